/* Stand-in for the rule engine's rule-base error: a rule set or rule that is not in the rule base, or a rule set file that cannot be read. */
package com.obmerex.shuffle.exception;

public class ShuffleException extends Exception {
	private static final long serialVersionUID = 1L;

	public ShuffleException(String message) {
		super(message);
	}

	public ShuffleException(String message, Throwable cause) {
		super(message, cause);
	}
}

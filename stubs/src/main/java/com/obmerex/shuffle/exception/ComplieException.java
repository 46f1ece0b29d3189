/* Stand-in for the rule engine's compile error (the maker's spelling): what a rule's syntax check reports; toString() is the bare message. */
package com.obmerex.shuffle.exception;

public class ComplieException extends Exception {
	private static final long serialVersionUID = 1L;

	public ComplieException(String message) {
		super(message);
	}

	/** The message alone, as the studio shows it to the user. */
	public String toString() {
		return getMessage();
	}
}

/* Stand-in for the rule engine's formula error: a rule text that cannot be parsed or evaluated, or a global function that refuses its arguments. */
package com.obmerex.shuffle.exception;

public class FormulaException extends Exception {
	private static final long serialVersionUID = 1L;

	public FormulaException(String message) {
		super(message);
	}

	public FormulaException(String message, Throwable cause) {
		super(message, cause);
	}
}

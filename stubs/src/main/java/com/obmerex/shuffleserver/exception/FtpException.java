/* Stand-in for the rule server's deployment failure: a file could not be handed to a deployment target. */
package com.obmerex.shuffleserver.exception;

public class FtpException extends Exception {
	private static final long serialVersionUID = 1L;

	public FtpException(String message) {
		super(message);
	}

	public FtpException(String message, Throwable cause) {
		super(message, cause);
	}
}

/* Stand-in for the EMP web framework's base checked exception: an error code and a message for the user beside the usual message and cause. */
package com.obmerex.emp.core;

public class EMPException extends Exception {
	private static final long serialVersionUID = 1L;

	private String errorCode;
	private String showMessage;

	public EMPException() {
		super();
	}

	public EMPException(String message) {
		super(message);
	}

	public EMPException(String errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public EMPException(String message, Throwable cause) {
		super(message, cause);
	}

	public EMPException(String errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public EMPException(Throwable cause) {
		super(cause);
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getShowMessage() {
		return showMessage;
	}

	public void setShowMessage(String showMessage) {
		this.showMessage = showMessage;
	}
}

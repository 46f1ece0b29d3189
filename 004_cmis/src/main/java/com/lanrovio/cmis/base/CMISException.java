/*
 * Extends EMPException so that each constructor taking a message also hands it to setShowMessage;
 * the (errorCode, cause) form sets only the error code, and the no-argument and cause-only forms
 * set neither.
 */
package com.lanrovio.cmis.base;

import com.obmerex.emp.core.EMPException;

/***
 * 继承EMPException处理错误
 */
public class CMISException extends EMPException {
	private static final long serialVersionUID = 1L;

	public CMISException() {
		super();
	}

	public CMISException(String message) {
		super(message);
        setShowMessage(message);
	}

	public CMISException(String errorCode, String message) {
		super(errorCode, message);
        setShowMessage(message);
	}

	public CMISException(String errorCode, Throwable cause) {
		super(cause);
		setErrorCode(errorCode);
	}

	public CMISException(String errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
        setShowMessage(message);
	}

	public CMISException(Throwable cause) {
		super(cause);
	}
}

/*
 * Exception for failures in page AJAX transactions, with constructors for a message, a message
 * plus cause, or a cause alone.
 */
package com.lanrovio.cmis.pub.exception;

import com.lanrovio.cmis.base.CMISException;

/**
 * 异步（页面AJAX）交易执行异常
 */
public class AsynException extends CMISException {
	private static final long serialVersionUID = 1L;

	public AsynException(String message) {
		super(message);
	}

	public AsynException(String message, Throwable cause) {
		// Passes null as the first argument of the three-argument CMISException constructor.
		super(null, message, cause);
	}

	public AsynException(Throwable cause) {
		super(cause);
	}
}

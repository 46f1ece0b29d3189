/*
 * Exception for failures while running a component, built from a message, a message with a cause,
 * or a cause alone.
 */
package com.lanrovio.cmis.pub.exception;

import com.lanrovio.cmis.base.CMISException;

/**
 * 组件（业务组件、数据操作）执行异常
 */
public class ComponentException extends CMISException {
	private static final long serialVersionUID = 1L;

	public ComponentException(String message) {
		super(message);
	}

	public ComponentException(String message, Throwable cause) {
		super(null, message, cause);
	}

	public ComponentException(Throwable cause) {
		super(cause);
	}
}

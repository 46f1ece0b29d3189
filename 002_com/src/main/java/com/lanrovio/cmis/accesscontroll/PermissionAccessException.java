package com.lanrovio.cmis.accesscontroll;

import com.obmerex.emp.core.EMPException;

/**
 * 无权访问异常，供权限控制类抛出 <br>
 */
public class PermissionAccessException extends EMPException {

	static final long serialVersionUID = 0L;

	/**
	 * Constructor for PermissionAccessException.
	 */
	public PermissionAccessException() {
		super();
	}

	/**
	 * Constructor for PermissionAccessException.
	 * 
	 * @param msg
	 *            String
	 */
	public PermissionAccessException(String msg) {
		super(msg);
	}

	/**
	 * Constructor for PermissionAccessException.
	 * 
	 * @param errCode
	 *            String
	 * @param msg
	 *            String
	 */
	public PermissionAccessException(String errCode, String msg) {
		super(errCode, msg);
	}

	/**
	 * Constructor for PermissionAccessException.
	 * 
	 * @param msg
	 *            String
	 * @param cause
	 *            Throwable
	 */
	public PermissionAccessException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * Constructor for PermissionAccessException.
	 * 
	 * @param errCode
	 *            String
	 * @param msg
	 *            String
	 * @param cause
	 *            Throwable
	 */
	public PermissionAccessException(String errCode, String msg, Throwable cause) {
		super(errCode, msg, cause);
	}

	/**
	 * Constructor for PermissionAccessException.
	 * 
	 * @param cause
	 */
	public PermissionAccessException(Throwable cause) {
		super(cause);
	}

}

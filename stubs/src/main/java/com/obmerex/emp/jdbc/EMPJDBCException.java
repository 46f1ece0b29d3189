/* Stand-in for the EMP framework's JDBC exception. */
package com.obmerex.emp.jdbc;

import com.obmerex.emp.core.EMPException;

public class EMPJDBCException extends EMPException {
	private static final long serialVersionUID = 1L;

	public EMPJDBCException(String message) {
		super(message);
	}

	public EMPJDBCException(String message, Throwable cause) {
		super(message, cause);
	}
}

/* Stand-in for the EMP framework's exception for a data name that a collection already holds. */
package com.obmerex.emp.data;

import com.obmerex.emp.core.EMPException;

public class DuplicatedDataNameException extends EMPException {
	private static final long serialVersionUID = 1L;

	public DuplicatedDataNameException(String message) {
		super(message);
	}
}

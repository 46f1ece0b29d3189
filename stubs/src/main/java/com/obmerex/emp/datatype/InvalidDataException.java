/* Stand-in for the EMP framework's exception of a value that its data type refuses. */
package com.obmerex.emp.datatype;

import com.obmerex.emp.core.EMPException;

public class InvalidDataException extends EMPException {
	private static final long serialVersionUID = 1L;

	public InvalidDataException(String message) {
		super(message);
	}
}

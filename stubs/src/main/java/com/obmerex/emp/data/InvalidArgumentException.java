/* Stand-in for the EMP framework's exception for a data name or element that cannot be used where it is given. */
package com.obmerex.emp.data;

import com.obmerex.emp.core.EMPException;

public class InvalidArgumentException extends EMPException {
	private static final long serialVersionUID = 1L;

	public InvalidArgumentException(String message) {
		super(message);
	}
}

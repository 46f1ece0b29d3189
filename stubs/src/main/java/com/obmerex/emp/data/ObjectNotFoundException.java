/* Stand-in for the EMP framework's exception for a data name that a collection or context does not hold. */
package com.obmerex.emp.data;

import com.obmerex.emp.core.EMPException;

public class ObjectNotFoundException extends EMPException {
	private static final long serialVersionUID = 1L;

	public ObjectNotFoundException(String message) {
		super(message);
	}
}

/* Stand-in for the EMP framework's exception of a refused record-level (data permission) check. */
package com.obmerex.emp.dbmodel;

import com.obmerex.emp.core.EMPException;

public class EMPRestrictException extends EMPException {
	private static final long serialVersionUID = 1L;

	public EMPRestrictException(String message) {
		super(message);
	}
}

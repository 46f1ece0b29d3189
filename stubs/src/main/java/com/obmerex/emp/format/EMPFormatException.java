/* Stand-in for the EMP framework's exception of a packet that cannot be formatted or read. */
package com.obmerex.emp.format;

import com.obmerex.emp.core.EMPException;

public class EMPFormatException extends EMPException {
	private static final long serialVersionUID = 1L;

	public EMPFormatException(String message) {
		super(message);
	}
}

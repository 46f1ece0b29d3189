/* Stand-in for the EMP framework's exception of request input that failed its checks. */
package com.obmerex.emp.web.servlet.mvc;

import com.obmerex.emp.core.EMPException;

public class InvalidInputException extends EMPException {
	private static final long serialVersionUID = 1L;

	public InvalidInputException() {
		super("invalid input");
	}
}

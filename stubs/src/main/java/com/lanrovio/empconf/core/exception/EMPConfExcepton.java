/* Stand-in for the config-centre client's checked exception (the name is spelled as the callers write it). */
package com.lanrovio.empconf.core.exception;

public class EMPConfExcepton extends Exception {
	private static final long serialVersionUID = 1L;

	public EMPConfExcepton(String message) {
		super(message);
	}
}

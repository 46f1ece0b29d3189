/* Stand-in for the EMP framework's service base: a named service that the host configures and registers in a context. */
package com.obmerex.emp.service;

public class EMPService {
	protected String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

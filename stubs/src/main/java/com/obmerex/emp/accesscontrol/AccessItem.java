/* Stand-in for the EMP framework's access item: an action id that an access controller guards, read from the access-control XML. */
package com.obmerex.emp.accesscontrol;

public class AccessItem {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}

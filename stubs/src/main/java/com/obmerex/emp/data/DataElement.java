/* Stand-in for the EMP framework's data element: the named node that fields, keyed collections and indexed collections share. */
package com.obmerex.emp.data;

import java.io.Serializable;

public abstract class DataElement implements Cloneable, Serializable {
	private static final long serialVersionUID = 1L;

	protected String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}

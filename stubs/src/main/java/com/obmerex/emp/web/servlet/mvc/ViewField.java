/* Stand-in for the EMP framework's view field: an input field whose value goes to another data name. */
package com.obmerex.emp.web.servlet.mvc;

import com.obmerex.emp.data.DataField;

public class ViewField extends DataField {
	private static final long serialVersionUID = 1L;

	private String dstDataName;

	public String getDstDataName() {
		return dstDataName;
	}

	public void setDstDataName(String dstDataName) {
		this.dstDataName = dstDataName;
	}
}

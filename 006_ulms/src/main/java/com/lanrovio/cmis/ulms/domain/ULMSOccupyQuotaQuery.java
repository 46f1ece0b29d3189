/*
 * Result payload of a quota check, holding a single flag string, checkThrough, stored and returned
 * unchanged; its allowed values are not defined here.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;

public class ULMSOccupyQuotaQuery implements Serializable {

	private static final long serialVersionUID = 3998736959076678176L;
	
	private String checkThrough; //额度查询可通过标志

	public String getCheckThrough() {
		return checkThrough;
	}

	public void setCheckThrough(String checkThrough) {
		this.checkThrough = checkThrough;
	}

}

/*
 * Read-only view of an S_BCH row: the constructor sets the table and its two-column key, and each
 * getter casts a dataPool value to String.
 */
package com.lanrovio.cmis.platform.organization.domain;

import com.lanrovio.cmis.pub.CMISDomain;

/**
 * Table [S_BCH]：机构（金融机构下的分支机构），主键为金融机构码加机构码
 */
public class SBch extends CMISDomain {
	private static final long serialVersionUID = 1L;

	public SBch() {
		tableName = "S_BCH";
		primaryKey = new String[] { "instu_cde", "bch_cde" };
	}

	public String getBchCde() {
		return (String) dataPool.get("bch_cde");
	}

	public String getBchDesc() {
		return (String) dataPool.get("bch_desc");
	}

	public String getInstuCde() {
		return (String) dataPool.get("instu_cde");
	}
}

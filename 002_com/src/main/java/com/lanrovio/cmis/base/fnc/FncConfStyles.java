/*
 * Domain row of table FNC_CONF_STYLES with primary key style_id; its fields live in the inherited
 * dataPool map, and getStyleId reads the style_id entry from that map.
 */
package com.lanrovio.cmis.base.fnc;

import com.lanrovio.cmis.pub.CMISDomain;

/**
 * Table [FNC_CONF_STYLES]：财务报表样式
 */
public class FncConfStyles extends CMISDomain {
	private static final long serialVersionUID = 1L;

	public FncConfStyles() {
		tableName = "FNC_CONF_STYLES";
		primaryKey = new String[] { "style_id" };
	}

	public String getStyleId() {
		return (String) dataPool.get("style_id");
	}
}

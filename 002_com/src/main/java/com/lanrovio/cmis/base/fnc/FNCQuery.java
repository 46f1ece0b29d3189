/*
 * Loads every row of the named SQL queryAllFncConfStyles on the caller's connection and indexes
 * the resulting report styles by style id in a HashMap.
 */
package com.lanrovio.cmis.base.fnc;

import com.obmerex.emp.core.Context;
import com.lanrovio.cmis.dao.SqlClient;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取全部财务报表样式
 */
public class FNCQuery {

	/**
	 * @return 报表样式编号 → 报表样式对象
	 */
	public Map getAllListFromDB(Context context, Connection conn) throws SQLException {
		Map<String, FncConfStyles> styles = new HashMap<String, FncConfStyles>();
		List list = SqlClient.queryList("queryAllFncConfStyles", null, conn);
		for (Object o : list) {
			FncConfStyles style = (FncConfStyles) o;
			// Rows that share a style id overwrite each other, so the last row returned wins.
			styles.put(style.getStyleId(), style);
		}
		return styles;
	}
}

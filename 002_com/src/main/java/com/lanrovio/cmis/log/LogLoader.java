/*
 * Loads every row of the S_RESC table into the shared static resourceMap. Each entry is keyed by
 * resource code, and its value is a KeyedCollection holding the row's four columns. Errors are
 * logged and rethrown, and the finally block closes the result set and statement on every path.
 */
package com.lanrovio.cmis.log;

import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.log.EMPLog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.TreeMap;

public class LogLoader{
	/**
	 * The map is not cleared before a load, so entries from earlier calls remain. Rows with the
	 * same code are overwritten.
	 */
	public static Map resourceMap = new TreeMap();

	public static void getResource(Connection connection) throws Exception {
		if (resourceMap == null) {
			resourceMap = new TreeMap();
		}
		String sqlStr = null;
		Statement state = null;
		ResultSet rs = null;
		try {
			state = connection.createStatement();
			sqlStr = "select a.RESC_CDE,a.RESC_RMK,a.RESC_URL,a.RESC_DESC from S_RESC a";
			rs = state.executeQuery(sqlStr);
			while (rs.next()) {
				String resourceid = rs.getString(1);
				String businessNum = rs.getString(2);
				String url = rs.getString(3);
				String menuName = rs.getString(4);
				KeyedCollection kColl = new KeyedCollection();

				// RESC_RMK is stored under "businessNum" and RESC_DESC under "menuName", so
				// readers must use these keys, not the column names.
				kColl.addDataField("RESC_CDE", resourceid);
				kColl.addDataField("businessNum", businessNum);
				kColl.addDataField("RESC_URL", url);
				kColl.addDataField("menuName", menuName);

				resourceMap.put(resourceid, kColl);
			}
			rs.close();
			// Nulled after closing so the finally block does not close them a second time.
			rs = null;
			state.close();
			state = null;
		} catch (Exception e) {
			EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "The getResourceMap occur an error:" + e.getMessage());
			throw(e);
		} finally {
			if (rs != null){
				try {
					rs.close();
				} catch (SQLException sqle){}
			}
			if (state != null){
				try {
					state.close();
				} catch (SQLException sqle){}
			}
		}
	}
}

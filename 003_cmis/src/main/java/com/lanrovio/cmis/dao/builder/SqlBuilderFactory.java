/*
 * Picks a SqlBuilder from the DatabaseType property and creates a new instance on every call. The
 * match is exact and case-sensitive, and any unmatched or missing value falls back to
 * OracleBuilder.
 */
package com.lanrovio.cmis.dao.builder;

import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.cache.util.CMISDaoPropertyManager;
import com.lanrovio.cmis.exception.CmisDaoException;

public class SqlBuilderFactory {
	public static SqlBuilder getBuilder() {

		SqlBuilder builder = null;
		try {
			String databaseType = CMISDaoPropertyManager.getInstance()
					.getPropertyValue("DatabaseType");
			if ("Oracle".equals(databaseType))
				builder = new OracleBuilder();
			else if ("MySQL".equals(databaseType))
				builder = new MySqlBuilder();
			else if ("SqlServer".equals(databaseType))
				builder = new SqlServerBuilder();
			else if ("SqlServer2012".equals(databaseType))
				builder = new SqlServer2012Builder();
			else if ("Db2".equals(databaseType))
				builder = new Db2Builder();
			else
				builder = new OracleBuilder();
		} catch (CmisDaoException e) {
			// When the property cannot be read, the error is logged and null is returned.
			EMPLog.log("SQL", EMPLog.ERROR, 0, "读取cmis-dao.property文件的DatabaseType出错",
					e);
		}

		return builder;
	}
}

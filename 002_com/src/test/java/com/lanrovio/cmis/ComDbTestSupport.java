package com.lanrovio.cmis;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import com.lanrovio.cmis.dao.config.SqlConfigLoader;

/** Connection to the test database (as 003's DaoTestSupport) and 002's SQL config. */
public class ComDbTestSupport {

	public static Connection connect() throws Exception {
		String url = System.getProperty("cmis.test.jdbc", "jdbc:mariadb://127.0.0.1:3306/cmis");
		return DriverManager.getConnection(url, "root", "");
	}

	/** Loads the folder of 002's sql/com.sql.xml. */
	public static void loadComSql() throws Exception {
		File file = new File(ComDbTestSupport.class.getResource("/sql/com.sql.xml").toURI());
		new SqlConfigLoader().loadSqlConfig(file.getParent());
	}

	public static void exec(Connection conn, String... sqls) throws Exception {
		Statement stmt = conn.createStatement();
		for (String sql : sqls) {
			stmt.execute(sql);
		}
		stmt.close();
	}
}

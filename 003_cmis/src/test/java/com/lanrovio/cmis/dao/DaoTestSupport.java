/*
 * Opens a JDBC connection to the test database, taken from the cmis.test.jdbc system property or
 * else a local MariaDB URL. It drops and recreates TEST_CMIS_DAO_TABLE with 20 rows and lc_appl
 * with three rows, then loads the SQL configuration from the /sql classpath directory. Each call
 * resets the data, and the caller must close the connection it gets.
 */
package com.lanrovio.cmis.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import com.lanrovio.cmis.dao.config.SqlConfigLoader;

/** Connection to the test database and the tables and SQL config that the DAO tests use. */
public class DaoTestSupport {

	public static Connection connect() throws Exception {
		String url = System.getProperty("cmis.test.jdbc", "jdbc:mariadb://127.0.0.1:3306/cmis");
		Connection conn = DriverManager.getConnection(url, "root", "");
		Statement stmt = conn.createStatement();
		stmt.execute("drop table if exists TEST_CMIS_DAO_TABLE");
		stmt.execute("create table TEST_CMIS_DAO_TABLE (t_id varchar(32) primary key, t_name varchar(80),"
				+ " t_age decimal(4), t_pay decimal(24,2), memo text)");
		for (int i = 0; i < 20; i++) {
			// Ids run from 10000 to 10019 and names from n0 to n19. Even i gets age 25 and pay
			// 5000.89, odd i gets 30 and 6000.89; for example i=3 gives '10003', 'n3', 30,
			// 6000.89. That makes 10 rows of each age.
			stmt.execute("insert into TEST_CMIS_DAO_TABLE values ('" + (10000 + i) + "', 'n" + i + "', "
					+ (i % 2 == 0 ? 25 : 30) + ", " + (i % 2 == 0 ? "5000.89" : "6000.89") + ", null)");
		}
		stmt.execute("drop table if exists lc_appl");
		stmt.execute("create table lc_appl (appl_seq varchar(32) primary key, crt_usr varchar(32), instu_cde varchar(32))");
		stmt.execute("insert into lc_appl values ('A1', 'u1', '001'), ('A2', 'u1', '002'), ('A3', 'u2', '001')");
		stmt.close();
		new SqlConfigLoader().loadSqlConfig(DaoTestSupport.class.getResource("/sql").getPath());
		return conn;
	}
}

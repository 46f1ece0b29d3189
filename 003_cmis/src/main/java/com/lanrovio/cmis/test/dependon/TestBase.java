/*
 * Shared JUnit fixture for the DAO tests. Before a test class runs, it opens one static Oracle
 * connection, recreates TEST_CMIS_DAO_TABLE, seeds twenty rows and loads the SQL statement file;
 * after the class, it drops the table and closes the connection. Subclasses reach the database
 * only through the static connection field, so init has to complete before any test runs and
 * destroy runs after all of them.
 */
package com.lanrovio.cmis.test.dependon;

import com.lanrovio.cmis.dao.config.SqlConfigLoader;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;

public class TestBase {

	/**
	 * Static, so every subclass test shares one connection; createConnection opens a new one only
	 * when this is null or closed.
	 */
	public static Connection connection = null;

	public static final String driver = "oracle.jdbc.driver.OracleDriver";
	public static final String url = "jdbc:oracle:thin:@203.0.113.10:1521:cmis";
	public static final String user = "cmis_plat";
	public static final String pass = "<db-password>";
	public static final String sql_file = "src/main/java/com/lanrovio/cmis/test/dependon/test.sql.xml";

	/**
	 * memo is a clob column that insertSql never sets, so every seeded row leaves it null.
	 */
	protected static final String createSql = "create table TEST_CMIS_DAO_TABLE("
			+ " t_id varchar2(32),"
			+ "t_name varchar2(80),"
			+ "t_age number(4), "
			+ "t_pay number(24,4), memo clob)";
	protected static final String insertSql = "insert into TEST_CMIS_DAO_TABLE(t_id,t_name,t_age,t_pay)values(?,?,?,?)";
	protected static final String dropSql = "drop table TEST_CMIS_DAO_TABLE";

	@BeforeClass
	public static void init() {

		createConnection();
		Statement stmt = null;
		try {
			stmt = connection.createStatement();
			stmt.execute(createSql);// 创建表
			initData();// 初始化表并插入数据
		} catch (Exception e) {
			try {// 表已存在时先删除再重建
				stmt.execute(dropSql);
				stmt.execute(createSql);// 创建表
				initData();// 初始化表并插入数据
			} catch (Exception e2) {
				throw new RuntimeException(e2);
			}
		}
		finally{
			try {
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Statements are loaded only after the table exists and is seeded; passing null selects
		// the default sql_file path.
		loadSqlFile(null);
	}

	/*
	 * 初始化数据
	 */
	private static void initData() {
		PreparedStatement stmt = null;
		try {
			stmt = connection.prepareStatement(insertSql);
			// Index i from 0 to 19 gives id "1000" + i, so i = 7 gives 10007 and i = 12 gives
			// 100012; even i gets age 25 and a pay built from the double 5000.89, odd i gets age
			// 30 and 6000.89.
			for (int i = 0; i < 20; i++) {
				stmt.setString(1, "1000" + i);
				stmt.setString(2, "小" + i);

				if (i % 2 == 0) {
					stmt.setInt(3, 25);
				} else {
					stmt.setInt(3, 30);
				}

				if (i % 2 == 0) {

					stmt.setBigDecimal(4, new BigDecimal(5000.89));
				} else {

					stmt.setBigDecimal(4, new BigDecimal(6000.89));
				}

				stmt.execute();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	@AfterClass
	public static void destroy() {
		// Failures while dropping the table are only printed, not thrown, so teardown never fails
		// the test class.
		Statement stmt = null;
		try {
			stmt = connection.createStatement();
			stmt.execute(dropSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			try {
				stmt.close();
				releaseConnection();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Create database connection.
	 */
	public static void createConnection() {
		try {
			// Errors from loading the driver or connecting are printed rather than thrown, which
			// leaves connection as it was.
			if (connection == null || connection.isClosed()) {
				Class.forName(driver);
				connection = DriverManager.getConnection(url, user, pass);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void loadSqlFile(String file) {
		SqlConfigLoader loader = new SqlConfigLoader();
		try {
			if (file == null) {
				loader.doDigestSQLFile(sql_file);
			} else {
				loader.doDigestSQLFile(file);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void releaseConnection() {
		try {
			connection.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

/* Stand-in for the rule engine's data sources: every data source name gives a new JDBC connection to the one database set by the system properties
   shuffle.jdbc.url (default jdbc:mariadb://127.0.0.1:3306/cmis), shuffle.jdbc.user (default root) and shuffle.jdbc.password (default empty), the keys of
   cmis-dao.properties' jdbc.url, jdbc.user and jdbc.password. */
package com.obmerex.shuffle.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DbControl {

	public static final String URL_PROPERTY = "shuffle.jdbc.url";
	public static final String USER_PROPERTY = "shuffle.jdbc.user";
	public static final String PASSWORD_PROPERTY = "shuffle.jdbc.password";

	private static final DbControl INSTANCE = new DbControl();

	private DbControl() {
	}

	public static DbControl getInstance() {
		return INSTANCE;
	}

	/** A new connection (the caller closes it); the name is not looked up, as there is one database. */
	public Connection getConnection(String dataSource) throws SQLException {
		return DriverManager.getConnection(setting(URL_PROPERTY, "jdbc:mariadb://127.0.0.1:3306/cmis"),
				setting(USER_PROPERTY, "root"), setting(PASSWORD_PROPERTY, ""));
	}

	private static String setting(String name, String defaultValue) {
		String value = System.getProperty(name);
		return value == null ? defaultValue : value.trim();
	}
}

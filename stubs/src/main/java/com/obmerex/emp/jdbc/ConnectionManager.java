/* Stand-in for the EMP framework's connection manager: takes connections from a data source and gives them back. */
package com.obmerex.emp.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public class ConnectionManager {

	public static Connection getConnection(DataSource dataSource) throws EMPJDBCException {
		try {
			return dataSource.getConnection();
		} catch (SQLException e) {
			throw new EMPJDBCException("can not get a connection", e);
		}
	}

	public static void releaseConnection(DataSource dataSource, Connection connection) throws EMPJDBCException {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			throw new EMPJDBCException("can not release the connection", e);
		}
	}
}

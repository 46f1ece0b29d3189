/*
 * Runs SqlOperator against a local MariaDB database, on a table created once for the class and
 * dropped afterwards. Results come back in a KeyedCollection: retValue holds an update count as a
 * string and resultSet an IndexedCollection of rows. In batch calls each of these keys is suffixed
 * [i]. The DataSource is either passed directly or looked up by service name in a Context.
 */
package com.obmerex.emp.dao;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mariadb.jdbc.MariaDbDataSource;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.jdbc.EMPJDBCException;

public class SqlOperatorTest {
	private static DataSource ds;
	/**
	 * nanoTime modulo 10^8, written in base 36, gives a short suffix so separate runs use separate
	 * tables.
	 */
	private static final String T = "T_SQLOP_" + Long.toString(System.nanoTime() % 100000000L, 36);

	@BeforeClass
	public static void setUp() throws Exception {
		ds = new MariaDbDataSource("jdbc:mariadb://127.0.0.1:3306/cmis?user=root");
		run("CREATE TABLE " + T + " (ID INT, NAME VARCHAR(20))");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		run("DROP TABLE IF EXISTS " + T);
	}

	/**
	 * The varargs become the statement parameters, bound in order.
	 */
	private static KeyedCollection run(String sql, Object... params) throws EMPException {
		return SqlOperator.createSqlOperator(sql, ds).executeSQL(Arrays.asList(params));
	}

	@Test
	public void updateCountsAndQueriesRowsThroughContextDataSource() throws Exception {
		assertEquals("1", run("INSERT INTO " + T + " VALUES (?, ?)", 1, "Ann").getDataValue("retValue"));
		Context ctx = new Context("ctx");
		ctx.addService("cmisDS", ds);
		KeyedCollection ret = SqlOperator.createSqlOperator("SELECT ID, NAME FROM " + T + " WHERE ID = ?", "cmisDS", ctx)
				.executeSQL(Arrays.asList((Object) 1));
		IndexedCollection rows = (IndexedCollection) ret.getDataElement("resultSet");
		assertEquals(1, rows.size());
		KeyedCollection row = (KeyedCollection) rows.get(0);
		// Column labels come back lowercase and values as strings, so ID 1 reads "1".
		assertEquals("1", row.getDataValue("id"));
		assertEquals("Ann", row.getDataValue("name"));
	}

	@Test
	public void batchKeysEachEntryByIndex() throws Exception {
		KeyedCollection ins = SqlOperator.createSqlOperator("INSERT INTO " + T + " VALUES (?, ?)", ds)
				.executeSQL(new List[] { Arrays.asList(2, "Bo"), Arrays.asList(3, "Cy") });
		assertEquals("1", ins.getDataValue("retValue[0]"));
		assertEquals("1", ins.getDataValue("retValue[1]"));
		KeyedCollection sel = SqlOperator.createSqlOperator("SELECT NAME FROM " + T + " WHERE ID = ?", ds)
				.executeSQL(new List[] { Arrays.asList(3), Arrays.asList(2) });
		// Results follow the order of the parameter lists, not the IDs: entry 0 asked for ID 3.
		assertEquals("Cy", ((KeyedCollection) ((IndexedCollection) sel.getDataElement("resultSet[0]")).get(0)).getDataValue("name"));
		assertEquals("Bo", ((KeyedCollection) ((IndexedCollection) sel.getDataElement("resultSet[1]")).get(0)).getDataValue("name"));
	}

	@Test
	public void commentsAreRefusedBeforeAConnectionIsTaken() throws Exception {
		String[][] cases = { { "SELECT * FROM " + T + " WHERE NAME='x'--", "\"--\"" }, { "SELECT /* c */ 1", "\"/*\"" } };
		for (String[] c : cases) {
			String sql = c[0];
			try {
				// no DataSource: reaching the connection would fail with a NullPointerException
				SqlOperator.createSqlOperator(sql, (DataSource) null).executeSQL((List) null);
				fail(sql);
			} catch (EMPJDBCException e) {
				// The quoted marker is checked in the message of the wrapped cause.
				assertTrue(e.getCause().getMessage().contains(c[1]));
			}
		}
	}

	@Test
	public void missingDataSourceAndSqlErrorsFail() throws Exception {
		try {
			// An unknown service name fails when the operator is created, and the message names
			// it.
			SqlOperator.createSqlOperator("SELECT 1", "noSuchDS", new Context("ctx"));
			fail();
		} catch (EMPException e) {
			assertTrue(e.getMessage().contains("noSuchDS"));
		}
		try {
			run("SELECT * FROM " + T + "_MISSING");
			fail();
		} catch (EMPJDBCException e) {
			// A database error is wrapped with the SQLException as cause.
			assertTrue(e.getCause() instanceof java.sql.SQLException);
		}
	}
}

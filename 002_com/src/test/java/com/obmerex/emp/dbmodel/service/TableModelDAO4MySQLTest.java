/*
 * Runs TableModelDAO4MySQL.queryList over two linked tables on the test database. Model tmA refers
 * one-to-one to tmB through refId and bid, so a column list may name tmB.title next to tmA's own
 * fields. Both tables share a time-based prefix, get five linked rows before each test and are
 * dropped after it.
 */
package com.obmerex.emp.dbmodel.service;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.Types;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.lanrovio.cmis.ComDbTestSupport;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.dbmodel.One2OneRef;
import com.obmerex.emp.dbmodel.TableModel;
import com.obmerex.emp.dbmodel.TableModelField;
import com.obmerex.emp.jdbc.EMPJDBCException;

public class TableModelDAO4MySQLTest {
	private static final String P = "T_TMDAO_" + Long.toString(System.nanoTime() % 100000000L, 36);
	/**
	 * Row a_i refers to b_i, and b_i has title T_i, for i from 1 to 5.
	 */
	private final String a = P + "_A", b = P + "_B";
	private Connection con;
	private final TableModelDAO4MySQL dao = new TableModelDAO4MySQL();

	@Before
	public void setUp() throws Exception {
		con = ComDbTestSupport.connect();
		ComDbTestSupport.exec(con, "CREATE TABLE " + a + " (id VARCHAR(8), ref_id VARCHAR(8))",
				"CREATE TABLE " + b + " (bid VARCHAR(8), title VARCHAR(20))");
		for (int i = 1; i <= 5; i++) {
			ComDbTestSupport.exec(con, "INSERT INTO " + a + " VALUES ('a" + i + "', 'b" + i + "')",
					"INSERT INTO " + b + " VALUES ('b" + i + "', 'T" + i + "')");
		}
		TableModel ma = new TableModel("tmA", a);
		ma.addModelField(new TableModelField("id", "id", Types.VARCHAR));
		ma.addModelField(new TableModelField("refId", "ref_id", Types.VARCHAR));
		// Links tmA's refId field to tmB's bid field.
		ma.addOne2OneRef(new One2OneRef("tmB", "refId", "bid"));
		TableModel mb = new TableModel("tmB", b);
		mb.addModelField(new TableModelField("bid", "bid", Types.VARCHAR));
		mb.addModelField(new TableModelField("title", "title", Types.VARCHAR));
		TableModelLoader loader = new TableModelLoader();
		loader.addTableModel(ma);
		loader.addTableModel(mb);
		dao.setModelLoader(loader);
	}

	@After
	public void tearDown() throws Exception {
		ComDbTestSupport.exec(con, "DROP TABLE IF EXISTS " + a, "DROP TABLE IF EXISTS " + b);
		con.close();
	}

	@Test
	public void joinedPageWithCount() throws Exception {
		PageInfo page = new PageInfo();
		page.pageIdx = 2;
		page.pageSize = 2;
		page.recordSize = -1;
		IndexedCollection rows = dao.queryList("tmA", Arrays.asList("id", "tmB.title"),
				"WHERE " + a + ".id >= 'a2' ORDER BY " + a + ".id", page, con);
		// ids a2 to a5 match, giving 4 rows; page 2 of size 2 gives a4 and a5, and beginIdx 3 and
		// endIdx 4 are written back.
		assertEquals(4, page.recordSize);
		assertEquals(2, rows.size());
		KeyedCollection first = (KeyedCollection) rows.get(0);
		assertEquals("a4", first.getDataValue("id"));
		// Joined values are keyed by the requested name, model id plus field.
		assertEquals("T4", first.getDataValue("tmB.title"));
		assertEquals("a5", ((KeyedCollection) rows.get(1)).getDataValue("id"));
		assertEquals(3, page.beginIdx);
		assertEquals(4, page.endIdx);
	}

	@Test
	public void unknownModelOrReferenceIsRefused() throws Exception {
		// An unknown model, an unknown reference model and an unknown field each fail.
		for (Object[] c : new Object[][] { { "tmX", Arrays.asList("id") }, { "tmA", Arrays.asList("tmX.title") },
				{ "tmA", Arrays.asList("nope") } }) {
			try {
				dao.queryList((String) c[0], (java.util.List) c[1], null, new PageInfo(), con);
				fail(String.valueOf(c[1]));
			} catch (EMPJDBCException expected) {
			}
		}
	}
}

/*
 * Runs TableModelDAO4Derby against an in-memory Derby database. Each test creates T_DRB, registers
 * the matching model tmD in a loader handed to the DAO, and drops the table afterwards, since the
 * named in-memory database lives on for the JVM. insert() adds a key that no model field has, to
 * show such keys are skipped.
 */
package com.obmerex.emp.dbmodel.service;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.lanrovio.cmis.dao.util.PageInfo;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.dbmodel.TableModel;
import com.obmerex.emp.dbmodel.TableModelField;
import com.obmerex.emp.jdbc.EMPJDBCException;

public class TableModelDAO4DerbyTest {
	private Connection con;
	private final TableModelDAO4Derby dao = new TableModelDAO4Derby();
	private final TableModel model = new TableModel("tmD", "T_DRB");

	@Before
	public void setUp() throws Exception {
		con = DriverManager.getConnection("jdbc:derby:memory:tmdao4derby;create=true");
		con.createStatement().execute("CREATE TABLE T_DRB (id INT PRIMARY KEY, name VARCHAR(20), amt DECIMAL(10,2))");
		model.addModelField(new TableModelField("id", "id", Types.INTEGER));
		model.addModelField(new TableModelField("name", "name", Types.VARCHAR));
		model.addModelField(new TableModelField("amt", "amt", Types.DECIMAL));
		TableModelLoader loader = new TableModelLoader();
		loader.addTableModel(model);
		dao.setModelLoader(loader);
	}

	@After
	public void tearDown() throws Exception {
		con.createStatement().execute("DROP TABLE T_DRB");
		con.close();
	}

	/**
	 * Returns the number of rows inserted, 1 on success.
	 */
	private int insert(Object id, Object amt) throws EMPJDBCException {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("id", id);
		values.put("name", "n" + id);
		values.put("amt", amt);
		values.put("extra", "ignored");
		return dao.insertSingleRecord(model, values, con);
	}

	@Test
	public void insertedRecordsArePaged() throws Exception {
		for (int i = 1; i <= 5; i++) {
			// Amounts are "1.5" to "4.5", and the fifth row gets a blank amount.
			assertEquals(1, insert(i, i == 5 ? " " : i + ".5"));
		}
		PageInfo page = new PageInfo();
		page.pageIdx = 2;
		page.pageSize = 2;
		// recordSize -1 asks queryList to count and write the total back: ids 2 to 5 give 4, and
		// page 2 of size 2 holds ids 4 and 5.
		page.recordSize = -1;
		IndexedCollection rows = dao.queryList("tmD", null, "WHERE id > 1", page, con);
		assertEquals(4, page.recordSize);
		assertEquals(2, rows.size());
		KeyedCollection row = (KeyedCollection) rows.get(0);
		assertEquals("4", row.getDataValue("id"));
		assertEquals("n4", row.getDataValue("name"));
		// DECIMAL(10,2) reads back as a string with the column's scale, so 4.5 gives "4.50".
		assertEquals("4.50", row.getDataValue("amt"));
		// a blank value of a non-character column is stored as NULL
		assertNull(((KeyedCollection) rows.get(1)).getDataValue("amt"));
	}

	@Test
	public void insertFailures() throws Exception {
		Map<String, Object> onlyUnknown = new HashMap<String, Object>();
		onlyUnknown.put("extra", "x");
		try {
			// A map with no model field fails with no cause attached.
			dao.insertSingleRecord(model, onlyUnknown, con);
			fail();
		} catch (EMPJDBCException expected) {
			assertNull(expected.getCause());
		}
		insert(1, "1");
		try {
			// A duplicate primary key fails with the SQLException as cause and adds no row, so the
			// count stays 1.
			insert(1, "2");
			fail();
		} catch (EMPJDBCException expected) {
			assertTrue(expected.getCause() instanceof SQLException);
		}
		try (ResultSet rs = con.createStatement().executeQuery("SELECT COUNT(*) FROM T_DRB")) {
			rs.next();
			assertEquals(1, rs.getInt(1));
		}
	}
}

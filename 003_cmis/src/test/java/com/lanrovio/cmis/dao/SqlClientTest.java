/*
 * Tests SqlClient's named statements, such as qryRows, qryName and insRow from the loaded SQL
 * configuration, against the tables DaoTestSupport builds. setUp reconnects before every test, so
 * each test starts from freshly recreated tables of 20 rows. The static connection holds only the
 * latest one, which tearDown closes. map turns alternating keys and values into a parameter map.
 */
package com.lanrovio.cmis.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.test.dependon.TestCmisDaoTable;
import com.obmerex.emp.data.KeyedCollection;

public class SqlClientTest {

	private static Connection conn;

	@Before
	public void setUp() throws Exception {
		if (conn != null) {
			conn.close();
		}
		conn = DaoTestSupport.connect();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		conn.close();
	}

	/**
	 * Keys must be Strings at even positions; an odd number of arguments throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	@Test
	public void conditionGroupsAreChosenByParametersOrByIds() throws Exception {
		assertEquals(20, SqlClient.queryList("qryRows", null, conn).size());
		// Age 30 matches the 10 odd-indexed rows, which come back as TestCmisDaoTable. compareTo
		// is used so that the decimal scale of the database does not matter.
		List rows = SqlClient.queryList("qryRows", map("t_age", "30"), conn);
		assertEquals(10, rows.size());
		TestCmisDaoTable row = (TestCmisDaoTable) rows.get(0);
		assertEquals(0, new BigDecimal(30).compareTo(row.getTAge()));
		assertEquals(0, new BigDecimal("6000.89").compareTo(row.getTPay()));

		// Both condition groups apply: of ids 10000, 10001 and 10003, only the odd-indexed 10001
		// and 10003 have age 30, giving 2.
		Map<String, Object> params = map("t_age", "30", "t_ids", Arrays.asList("10000", "10001", "10003"));
		assertEquals("both options apply by parameters", 2, SqlClient.queryList("qryRows", params, conn).size());
		assertEquals("only the named option applies", 3,
				SqlClient.queryList("qryRows", params, new String[] { "c_ids" }, null, 0, 0, conn).size());
		assertEquals(3, SqlClient.queryCount("qryRows", params, new String[] { "c_ids" }, null, conn));
	}

	@Test
	public void sortAndPagingWithRecordSize() throws Exception {
		Map<String, Object> params = map("t_age", "25", "sort_fields", "t_id desc");
		// Age 25 picks the even ids, sorted descending as 10018, 10016, and so on. Page 2 of size
		// 4 holds items 5 to 8, starting at 10010.
		List rows = SqlClient.queryList("qryRows", params, 2, 4, conn);
		assertEquals(4, rows.size());
		assertEquals("10010", ((TestCmisDaoTable) rows.get(0)).getTId());

		PageInfo pageInfo = new PageInfo();
		pageInfo.pageIdx = 3;
		pageInfo.pageSize = 4;
		// Page 3 of size 4 holds items 9 and 10, which are 10002 and 10000. The total of 10
		// matching rows is written back into pageInfo.recordSize.
		rows = SqlClient.queryList("qryRows", params, pageInfo, conn);
		assertEquals(10, pageInfo.recordSize);
		assertEquals(2, rows.size());
		assertEquals("10000", ((TestCmisDaoTable) rows.get(1)).getTId());
	}

	@Test
	public void resultClassesAndFirstRow() throws Exception {
		assertEquals("n3", SqlClient.querySingle("qryName", "10003", conn));
		assertEquals("n3", SqlClient.queryFirst("qryName", "10003", conn));
		// queryFirst gives null when no row matches.
		assertNull(SqlClient.queryFirst("qryName", "nope", conn));
		List rows = SqlClient.queryList("qryKColl", null, conn);
		// qryKColl yields KeyedCollection rows, and only one comes back: n0, from 10000.
		assertEquals("only the first row", 1, rows.size());
		assertEquals("n0", ((KeyedCollection) rows.get(0)).get("t_name"));
	}

	@Test
	public void insertUpdateDeleteByIdWithTheirGuards() throws Exception {
		KeyedCollection kColl = new KeyedCollection();
		kColl.put("t_id", "20000");
		kColl.put("t_name", "new");
		kColl.put("t_age", new BigDecimal(41));
		assertEquals(1, SqlClient.insert("insRow", kColl, conn));
		// "20000" is the key condition and the map holds the values to set.
		assertEquals(1, SqlClient.update("updName", "20000", map("t_name", "renamed"), conn));
		assertEquals("renamed", SqlClient.querySingle("qryName", "20000", conn));
		try {
			// Each guard below must throw SQLException, first for an update with a null condition.
			SqlClient.update("updName", null, map("t_name", "all"), conn);
			fail("an update without a condition must be refused");
		} catch (SQLException expected) {
		}
		try {
			SqlClient.delete("delRow", map("t_id", null), conn);
			fail("a delete without a condition value must be refused");
		} catch (SQLException expected) {
		}
		try {
			SqlClient.insert("insRow", map("t_id", "20001"), conn);
			fail("a missing value must be refused");
		} catch (SQLException expected) {
		}
		assertEquals(1, SqlClient.delete("delRow", map("t_id", "20000"), conn));
		// Back to 20 rows, so none of the refused calls changed data.
		assertEquals(20, SqlClient.queryCount("qryRows", null, conn));
	}

	@Test
	public void autoFormsWorkOnTheDomainTableAndKey() throws Exception {
		TestCmisDaoTable t = new TestCmisDaoTable();
		t.setTId("30000");
		t.setTName("auto");
		t.setTAge(new BigDecimal(50));
		assertEquals(1, SqlClient.insertAuto(t, conn));

		TestCmisDaoTable key = new TestCmisDaoTable();
		key.setTId("30000");
		TestCmisDaoTable loaded = (TestCmisDaoTable) SqlClient.queryAuto(key, conn);
		assertEquals("auto", loaded.getTName());
		assertEquals(0, new BigDecimal(50).compareTo(loaded.getTAge()));

		t.setTName(null);
		t.setTPay(new BigDecimal("1.50"));
		// updateAuto also writes the null name, as the assertion below shows.
		assertEquals(1, SqlClient.updateAuto(t, conn));
		loaded = (TestCmisDaoTable) SqlClient.queryAuto(key, conn);
		assertNull("null values are written too", loaded.getTName());
		// The pay column has scale 2, so 1.50 is read back, and compareTo treats it as equal to
		// 1.5.
		assertEquals(0, new BigDecimal("1.5").compareTo(loaded.getTPay()));

		assertEquals(1, SqlClient.deleteAuto(key, conn));
		assertNull(SqlClient.queryAuto(key, conn));
	}

	@Test
	public void batchAndDdl() throws Exception {
		CMISDomain[] domains = new CMISDomain[3];
		for (int i = 0; i < domains.length; i++) {
			TestCmisDaoTable t = new TestCmisDaoTable();
			t.setTId("4000" + i);
			t.setTName("b" + i);
			t.setTAge(new BigDecimal(i));
			domains[i] = t;
		}
		SqlClient.executeBatch("insRow", domains, conn);
		// 20 rows plus the 3 inserted by the batch, 40000 to 40002.
		assertEquals(23, SqlClient.queryCount("qryRows", null, conn));
		assertEquals("b2", SqlClient.querySingle("qryName", "40002", conn));
		conn.createStatement().execute("create table test_cmis_dao_tmp (a int)");
		// The table is created directly, so the dropTmp statement has something to drop.
		SqlClient.executeDdl("dropTmp", conn);
		assertTrue(!conn.getMetaData().getTables(null, null, "test_cmis_dao_tmp", null).next());
	}
}

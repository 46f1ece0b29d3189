/*
 * Exercises SqlClient's query helpers against the connection inherited from TestBase. Each test
 * names a SQL id such as test1-1 and asserts either row counts or the contents of one row. Tests
 * cover plain lists, a single id parameter, map parameters, named condition subsets, paging,
 * counting, first-row lookup and lookup from a domain object with only its id set. Rows with id
 * 10009 are checked field by field through assertObj. Any exception is printed and rethrown
 * unchecked, so JUnit fails the test with the original cause.
 */
package com.lanrovio.cmis.test;

import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.test.dependon.TestBase;
import com.lanrovio.cmis.test.dependon.TestCmisDaoTable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

public class QuerySqlClientTest extends TestBase {

	@Test
	public void test11() {
		List list;
		try {
			// A null parameter runs test1-1 unfiltered; the assertion expects all 20 rows, and
			// only the row with id 10009 is checked in detail.
			list = SqlClient.queryList("test1-1", null, connection);
			Assert.assertEquals(20, list.size());
			for (Object obj : list) {
				TestCmisDaoTable t = (TestCmisDaoTable) obj;
				if (t.getTId().equals("10009")) {
					assertObj(t);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Wrapping in RuntimeException keeps the test free of a throws clause while still
			// failing it with the original exception as cause.
			throw new RuntimeException(e);
		}
	}

	@Test
	public void test12() {
		try {
			// The raw List cast lets the untyped result be assigned to a typed list; elements are
			// only cast when the loop reads them, so a row of another type would fail there with
			// ClassCastException.
			List<TestCmisDaoTable> l = (List) SqlClient.queryList("test1-2", null, connection);
			Assert.assertEquals(20, l.size());
			for (TestCmisDaoTable obj : l) {
				TestCmisDaoTable t = obj;
				if (t.getTId().equals("10009")) {
					assertObj(t);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Test
	public void test13() {
		List<TestCmisDaoTable> l;
		try {
			// A single string is passed as the parameter for test1-3, and exactly one row, the one
			// checked by assertObj, is expected back.
			l = (List) SqlClient.queryList("test1-3", "10009", connection);
			Assert.assertEquals(1, l.size());
			TestCmisDaoTable obj = l.get(0);
			assertObj(obj);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * 测试查询条件为 map
	 */
	@Test
	public void test14() {
		List<TestCmisDaoTable> list;
		try {
			// 设置参数条件
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("t_age", "30");
			paramMap.put("t_pay", "6000.89");
			// Both map values are strings even though the fields they match come back as
			// BigDecimal; with age 30 and pay 6000.89 the query is expected to match 10 of the 20
			// rows.
			list = (List) SqlClient.queryList("test1-4", paramMap, connection);
			Assert.assertEquals(10, list.size());
			for (Object obj : list) {
				TestCmisDaoTable t = (TestCmisDaoTable) obj;
				if (t.getTId().equals("10009")) {
					assertObj(t);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Test
	public void test15() {
		List<TestCmisDaoTable> list;
		try {
			// 设置参数条件
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("t_age", "30");
			paramMap.put("t_pay", "6000.89");
			// Same parameters as test1-4, but test1-5 is expected to yield a single row.
			list = (List) SqlClient.queryList("test1-5", paramMap, connection);
			Assert.assertEquals(1, list.size());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * 测试查询条件为 sql id & 部分条件
	 */
	@Test
	public void test16() {
		List<TestCmisDaoTable> list;
		try {
			// 设置参数条件
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("t_age", "30");
			paramMap.put("t_pay", "6000.89");
			paramMap.put("t_id", "10009");

			// The string array picks which named conditions of test1-6 apply: with only condi3 the
			// result narrows to one row, while condi1 and condi2 together give 10 rows, the same
			// count test1-4 returns for this age and pay.
			list = (List) SqlClient.queryList("test1-6", paramMap, new String[] { "condi3" }, null, 0, 0, connection);
			Assert.assertEquals(1, list.size());

			list = (List) SqlClient.queryList("test1-6", paramMap, new String[] { "condi1", "condi2" }, null, 0, 0, connection);
			Assert.assertEquals(10, list.size());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Test
	public void test17() {
		List<TestCmisDaoTable> list;
		try {
			// 设置参数条件
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("t_age", "30");
			paramMap.put("t_pay", "6000.89");
			paramMap.put("t_id", "10009");
			paramMap.put("t_name", "小9");

			// All four keys are present here, so only the row 10009 is expected.
			list = (List) SqlClient.queryList("test1-7", paramMap, connection);
			Assert.assertEquals(1, list.size());

			paramMap = new HashMap<String, String>();
			paramMap.put("t_age", "30");
			paramMap.put("t_pay", "6000.89");

			// Without t_id and t_name the assertion expects no rows, so for test1-7 a missing key
			// does not simply drop its condition.
			list = (List) SqlClient.queryList("test1-7", paramMap, connection);
			Assert.assertEquals(0, list.size());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Test
	public void testPageInfo1() {
		List list;
		try {
			// The last two numbers act as a 1-based page number and a page size: of 20 rows, page
			// 2 of size 8 holds rows 9 to 16, page 3 of size 5 rows 11 to 15, and page 5 of size 3
			// rows 13 to 15, so each page is full.
			list = SqlClient.queryList("test1-1", null, 2, 8, connection);
			Assert.assertEquals(8, list.size());

			list = SqlClient.queryList("test1-1", null, 3, 5, connection);
			Assert.assertEquals(5, list.size());

			list = SqlClient.queryList("test1-1", null, 5, 3, connection);
			Assert.assertEquals(3, list.size());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Test
	public void testPageInfo2() {
		List<TestCmisDaoTable> list;
		try {
			// 设置参数条件
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("t_age", "30");
			paramMap.put("t_pay", "6000.89");
			// Paging the 10 filtered rows: page 1 of size 8 is full, page 2 of size 8 keeps the
			// remaining 10 - 8 = 2, and page 2 of size 6 keeps 10 - 6 = 4.
			list = (List) SqlClient.queryList("test1-4", paramMap, 1, 8, connection);
			Assert.assertEquals(8, list.size());

			list = (List) SqlClient.queryList("test1-4", paramMap, 2, 8, connection);
			Assert.assertEquals(2, list.size());

			list = (List) SqlClient.queryList("test1-4", paramMap, 2, 6, connection);
			Assert.assertEquals(4, list.size());

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Test
	public void testCount1() {
		int count;
		try {
			// The count for test1-2 must agree with the 20 rows its list query returns in test12.
			count = SqlClient.queryCount("test1-2", null, connection);
			Assert.assertEquals(20, count);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Test
	public void testCount2() {
		int count;
		try {
			// 设置参数条件
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("t_age", "30");
			paramMap.put("t_pay", "6000.89");
			// Must match the 10 rows test1-4 returns for the same map in test14.
			count = SqlClient.queryCount("test1-4", paramMap, connection);
			Assert.assertEquals(10, count);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Test
	public void testFirst1() {
		TestCmisDaoTable t;
		try {
			// Only non-null is checked, so whichever row comes first is acceptable.
			t = (TestCmisDaoTable) SqlClient.queryFirst("test1-2", null, connection);
			Assert.assertNotNull(t);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Test
	public void testFirst2() {
		TestCmisDaoTable t;
		try {
			// 设置参数条件
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("t_age", "30");
			paramMap.put("t_pay", "6000.89");
			t = (TestCmisDaoTable) SqlClient.queryFirst("test1-4", paramMap, connection);
			Assert.assertNotNull(t);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Test
	public void testQueryAuto() {
		try {
			// Only the id is set on the probe object; queryAuto is expected to return the stored
			// row with that id, with every other field filled in.
			TestCmisDaoTable domain = new TestCmisDaoTable();
			domain.setTId("10009");
			TestCmisDaoTable tmpDomain = (TestCmisDaoTable) SqlClient.queryAuto(domain, connection);
			assertObj(tmpDomain);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	// ************ private **************
	private void assertObj(TestCmisDaoTable obj) {
		// BigDecimal.equals also compares scale, so age must come back as 30 with scale 0 and pay
		// as 6000.89 with scale 2; a value such as 30.00 would fail here.
		Assert.assertEquals("10009", obj.getTId());
		Assert.assertEquals("小9", obj.getTName());
		Assert.assertEquals(new BigDecimal(30), obj.getTAge());
		Assert.assertEquals(new BigDecimal("6000.89"), obj.getTPay());
	}
}

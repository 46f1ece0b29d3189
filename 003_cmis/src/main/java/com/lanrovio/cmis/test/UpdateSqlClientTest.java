/*
 * Exercises SqlClient.update with several pairings of key argument and value argument (a plain id
 * string, KeyedCollection, Map and a TestCmisDaoTable instance), then SqlClient.updateAuto with a
 * populated domain object. All tests share the static connection that TestBase opens, and the
 * table it recreates and seeds before the class runs, so each test edits one seeded row with an id
 * from 10000 to 10007. Every test follows the same order: build the arguments, run the update,
 * require exactly one affected row, then read the row back through statement "test1-3" by id and
 * compare its fields. Any exception is rethrown as an AssertionError so that JUnit reports it as a
 * test failure.
 */
package com.lanrovio.cmis.test;

import com.obmerex.emp.data.KeyedCollection;
import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.test.dependon.TestBase;
import com.lanrovio.cmis.test.dependon.TestCmisDaoTable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

public class UpdateSqlClientTest extends TestBase {

	/*
	 * 参数为KeyedCollection，对主键参数进行赋值
	 * 设置表字段
	 * 
	 */
	@Test
	public void test21() {

		try {
			// 参数赋值
			KeyedCollection kColl = new KeyedCollection();
			// Keys are column names; seeded row 10000 started with name 小0 and a pay built from
			// 5000.89, so the assertions below can only pass if the update wrote these new values.
			kColl.addDataField("t_name", "更新10000");
			kColl.addDataField("t_pay", new BigDecimal("999999"));
			// The string "10000" is the key value for statement "test2-1"; a count of 1 confirms
			// that exactly one seeded row matched.
			int count = SqlClient.update("test2-1", "10000", kColl, connection);
			Assert.assertEquals(1, count);
			// Reading the row back through a separate query checks the stored column values rather
			// than the arguments; the cast relies on "test1-3" returning TestCmisDaoTable rows.
			TestCmisDaoTable obj = (TestCmisDaoTable) SqlClient.queryFirst(
					"test1-3", "10000", connection);
			Assert.assertEquals("更新10000", obj.getTName());
			Assert.assertEquals(new BigDecimal("999999"), obj.getTPay());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/*
	 * 参数为map
	 * 主键参数赋值
	 * 设置表字段
	 * 
	 */
	@Test
	public void test22() {
		try {

			// A raw Map with column-name keys replaces the KeyedCollection; otherwise this matches
			// test21, but on row 10001.
			Map paramMap = new HashMap();
			paramMap.put("t_name", "更新10001");
			paramMap.put("t_pay", new BigDecimal("999999"));
			int count = SqlClient.update("test2-2", "10001", paramMap,
					connection);
			Assert.assertEquals(1, count);

			TestCmisDaoTable obj = (TestCmisDaoTable) SqlClient.queryFirst(
					"test1-3", "10001", connection);
			Assert.assertEquals("更新10001", obj.getTName());
			Assert.assertEquals(new BigDecimal("999999"), obj.getTPay());

		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/*
	 * 主键参数为KeyedCollection,被更新数据参数为KeyedCollection
	 * 设置表字段
	 * 
	 */
	@Test
	public void test23() {

		try {
			KeyedCollection paramKColl = new KeyedCollection();
			// The key argument carries both the id and the name this row was seeded with ("1000" +
			// 2 gives 10002, with name 小2), so it matches the seeded row on either column.
			paramKColl.addDataField("t_id", "10002");
			paramKColl.addDataField("t_name", "小2");

			KeyedCollection valkColl = new KeyedCollection();
			// Only age and pay change; the seeded age for an even index is 25, so reading back 40
			// shows that the update was applied.
			valkColl.addDataField("t_age", new BigDecimal("40"));
			valkColl.addDataField("t_pay", new BigDecimal("999999"));

			int count = SqlClient.update("test2-3", paramKColl, valkColl,
					connection);
			Assert.assertEquals(1, count);

			TestCmisDaoTable obj = (TestCmisDaoTable) SqlClient.queryFirst(
					"test1-3", "10002", connection);
			Assert.assertEquals("10002", obj.getTId());
			Assert.assertEquals(new BigDecimal("40"), obj.getTAge());
			Assert.assertEquals(new BigDecimal("999999"), obj.getTPay());

		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/*
	 * 主键参数为KeyedCollection,被更新数据参数为Map
	 * 设置表字段
	 * 
	 */
	@Test
	public void test24() {
		try {
			KeyedCollection paramKColl = new KeyedCollection();
			paramKColl.addDataField("t_id", "10003");
			paramKColl.addDataField("t_name", "小3");

			Map valMap = new HashMap();
			// An Integer 40 goes into a number(4) column, yet the assertion expects it back as
			// BigDecimal 40, so the value type in the map need not match the getter type.
			valMap.put("t_age", 40);
			valMap.put("t_pay", new BigDecimal("999999"));
			int count = SqlClient.update("test2-4", paramKColl, valMap,
					connection);
			Assert.assertEquals(1, count);

			TestCmisDaoTable obj = (TestCmisDaoTable) SqlClient.queryFirst(
					"test1-3", "10003", connection);
			Assert.assertEquals("10003", obj.getTId());
			Assert.assertEquals(new BigDecimal("40"), obj.getTAge());
			Assert.assertEquals(new BigDecimal("999999"), obj.getTPay());

		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/*
	 * 主键参数为Map,被更新数据参数为KeyedCollection
	 * 设置表字段
	 * 
	 */
	@Test
	public void test25() {
		try {

			Map paramMap = new HashMap();
			paramMap.put("t_id", "10004");
			paramMap.put("t_name", "小4");

			KeyedCollection valKColl = new KeyedCollection();
			// addDataField also takes an Integer here, mirroring test24 with the key and value
			// argument kinds swapped.
			valKColl.addDataField("t_age", 40);
			valKColl.addDataField("t_pay", new BigDecimal("999999"));

			int count = SqlClient.update("test2-5", paramMap, valKColl,
					connection);
			Assert.assertEquals(1, count);

			TestCmisDaoTable obj = (TestCmisDaoTable) SqlClient.queryFirst(
					"test1-3", "10004", connection);
			Assert.assertEquals("10004", obj.getTId());
			Assert.assertEquals(new BigDecimal("40"), obj.getTAge());
			Assert.assertEquals(new BigDecimal("999999"), obj.getTPay());

		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/*
	 * 主键参数为Map,被更新数据参数为map
	 * 设置表字段
	 * 
	 */
	@Test
	public void test26() {
		try {

			Map paramMap = new HashMap();
			paramMap.put("t_id", "10005");
			paramMap.put("t_name", "小5");

			Map valMap = new HashMap();
			valMap.put("t_age", 40);
			valMap.put("t_pay", new BigDecimal("999999"));
			int count = SqlClient.update("test2-6", paramMap, valMap, connection);
			Assert.assertEquals(1, count);

			TestCmisDaoTable obj = (TestCmisDaoTable) SqlClient.queryFirst(
					"test1-3", "10005", connection);
			Assert.assertEquals("10005", obj.getTId());
			Assert.assertEquals(new BigDecimal("40"), obj.getTAge());
			Assert.assertEquals(new BigDecimal("999999"), obj.getTPay());

		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/*
	 * 主键参数为Map,被更新数据参数为map
	 * 设置表字段
	 * 
	 */
	@Test
	public void test27() {
		try {

			Map paramMap = new HashMap();
			paramMap.put("t_id", "10006");
			paramMap.put("t_name", "小6");

			Map valMap = new HashMap();
			// t_name appears both in the key map (小6) and in the values (更新小6); the assertions
			// below check id, age and pay but not the name.
			valMap.put("t_name", "更新小6");
			valMap.put("t_pay", new BigDecimal("999999"));
			int count = SqlClient.update("test2-7", paramMap, valMap, connection);
			Assert.assertEquals(1, count);

			TestCmisDaoTable obj = (TestCmisDaoTable) SqlClient.queryFirst(
					"test1-3", "10006", connection);
			Assert.assertEquals("10006", obj.getTId());
			Assert.assertEquals(new BigDecimal("40"), obj.getTAge());
			Assert.assertEquals(new BigDecimal("999999"), obj.getTPay());

		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/*
	 * 主键参数为Map,被更新数据参数为Class
	 * 设置表字段
	 * 
	 */
	@Test
	public void test28() {
		try {

			Map paramMap = new HashMap();
			paramMap.put("t_id", "10007");
			paramMap.put("t_name", "小7");

			// A domain object supplies the values; only age and pay are set, so its dataPool holds
			// no other entries.
			TestCmisDaoTable valObj = new TestCmisDaoTable();
			valObj.setTAge(new BigDecimal("40"));
			valObj.setTPay(new BigDecimal("999999"));
			int count = SqlClient.update("test2-8", paramMap, valObj, connection);
			Assert.assertEquals(1, count);

			TestCmisDaoTable obj = (TestCmisDaoTable) SqlClient.queryFirst(
					"test1-3", "10007", connection);
			Assert.assertEquals("10007", obj.getTId());
			Assert.assertEquals(new BigDecimal("40"), obj.getTAge());
			Assert.assertEquals(new BigDecimal("999999"), obj.getTPay());

		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/*
	 * 主键参数为Class,被更新数据参数为Class
	 * 设置表字段
	 * 
	 */
	@Test
	public void test29() {
		try {

			// Same row 10007 as test28, now identified by a domain object that carries the id and
			// the seeded name.
			TestCmisDaoTable paramObj = new TestCmisDaoTable();
			paramObj.setTId("10007");
			paramObj.setTName("小7");

			TestCmisDaoTable valObj = new TestCmisDaoTable();
			valObj.setTAge(new BigDecimal("40"));
			valObj.setTPay(new BigDecimal("999999"));
			int count = SqlClient.update("test2-9", paramObj, valObj, connection);
			Assert.assertEquals(1, count);

			TestCmisDaoTable obj = (TestCmisDaoTable) SqlClient.queryFirst(
					"test1-3", "10007", connection);
			Assert.assertEquals("10007", obj.getTId());
			Assert.assertEquals(new BigDecimal("40"), obj.getTAge());
			Assert.assertEquals(new BigDecimal("999999"), obj.getTPay());

		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void testAuto2() {

		try {

			// updateAuto takes no statement id; ct carries t_id, the column TestCmisDaoTable
			// declares as its primary key, plus every column to write.
			TestCmisDaoTable ct = new TestCmisDaoTable();
			ct.setTId("10007");
			ct.setTAge(new BigDecimal("40"));
			ct.setTName("更新小7");
			ct.setTPay(new BigDecimal("999999"));

			int count = SqlClient.updateAuto(ct, connection);
			Assert.assertEquals(1, count);

			TestCmisDaoTable obj = (TestCmisDaoTable) SqlClient.queryFirst(
					"test1-3", "10007", connection);
			Assert.assertEquals("10007", obj.getTId());
			Assert.assertEquals("更新小7", obj.getTName());
			Assert.assertEquals(new BigDecimal("40"), obj.getTAge());
			Assert.assertEquals(new BigDecimal("999999"), obj.getTPay());

		} catch (Exception e) {
			throw new AssertionError(e);
		}

	}

	@Test
	public void testAuto() {

		try {

			TestCmisDaoTable ct = new TestCmisDaoTable();
			ct.setTId("10006");
			ct.setTAge(new BigDecimal("40"));
			// Name and pay are set to null explicitly, and the assertions expect them to read back
			// as null, so updateAuto must write null-valued fields rather than leave those columns
			// unchanged.
			ct.setTName(null);
			ct.setTPay(null);

			int count = SqlClient.updateAuto(ct, connection);
			Assert.assertEquals(1, count);

			TestCmisDaoTable obj = (TestCmisDaoTable) SqlClient.queryFirst(
					"test1-3", "10006", connection);
			Assert.assertEquals("10006", obj.getTId());
			Assert.assertEquals(null, obj.getTName());
			Assert.assertEquals(new BigDecimal("40"), obj.getTAge());
			Assert.assertEquals(null, obj.getTPay());

		} catch (Exception e) {
			throw new AssertionError(e);
		}

	}

}

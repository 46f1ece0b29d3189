/*
 * Inserts one row per test through SqlClient, then reads it back by id with statement test1-3 and
 * checks the stored fields. test31 to test33 pass the values to named insert statements as a
 * TestCmisDaoTable, a Map and a KeyedCollection. The two testAuto cases instead call insertAuto
 * with only the object and no statement name. Each test uses its own id (20000 to 20003, then
 * 20008), so no two of them target the same row.
 */
package com.lanrovio.cmis.test;

import com.obmerex.emp.data.KeyedCollection;
import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.test.dependon.TestBase;
import com.lanrovio.cmis.test.dependon.TestCmisDaoTable;

import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

public class InsertSqlClientTest extends TestBase {

	@Test
	public void test31() {
		try {
			TestCmisDaoTable valObj = new TestCmisDaoTable();
			valObj.setTId("20000");
			valObj.setTName("插入20000");
			
			int count = SqlClient.insert("test3-1", valObj, connection);
			Assert.assertEquals(1, count);
			
			TestCmisDaoTable obj = (TestCmisDaoTable)SqlClient.queryFirst("test1-3", "20000", connection);
			Assert.assertNotNull(obj);
			Assert.assertEquals("插入20000", obj.getTName());
			// t_pay was never set on the object, so it is expected to come back null.
			Assert.assertEquals(null, obj.getTPay());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Test
	public void test32() {
		try {
			Map<String,String> paramMap = new HashMap<String,String>();
			paramMap.put("t_id", "20001");
			paramMap.put("t_name", "插入20001");
			
			int count = SqlClient.insert("test3-2", paramMap, connection);
			Assert.assertEquals(1, count);
			
			TestCmisDaoTable obj = (TestCmisDaoTable)SqlClient.queryFirst("test1-3", "20001", connection);
			Assert.assertNotNull(obj);
			Assert.assertEquals("插入20001", obj.getTName());
			Assert.assertEquals(null, obj.getTPay());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Test
	public void test33() {
		try {
			KeyedCollection kColl = new KeyedCollection();
			kColl.put("t_id", "20002");
			kColl.put("t_name", "插入20002");
			
			int count = SqlClient.insert("test3-3", kColl, connection);
			Assert.assertEquals(1, count);
			
			TestCmisDaoTable obj = (TestCmisDaoTable)SqlClient.queryFirst("test1-3", "20002", connection);
			Assert.assertNotNull(obj);
			Assert.assertEquals("插入20002", obj.getTName());
			Assert.assertEquals(null, obj.getTPay());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Test
	public void testAuto() {
		try {
			TestCmisDaoTable valObj = new TestCmisDaoTable();
			valObj.setTId("20003");
			valObj.setTName("插入20003");
			// No statement id is given, so the insert is driven by the object alone.
			int count = SqlClient.insertAuto(valObj, connection);
			Assert.assertEquals(1, count);
			TestCmisDaoTable obj = (TestCmisDaoTable)SqlClient.queryFirst("test1-3", "20003", connection);
			Assert.assertNotNull(obj);
			Assert.assertEquals("插入20003", obj.getTName());
			Assert.assertEquals(null, obj.getTPay());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Test
	public void testAuto2() {
		try {
			TestCmisDaoTable valObj = new TestCmisDaoTable();
			valObj.setTId("20008");
			// Name and age are set to null explicitly, checking that null fields are stored and
			// read back as null.
			valObj.setTName(null);
			valObj.setTAge(null);
			int count = SqlClient.insertAuto(valObj, connection);
			Assert.assertEquals(1, count);
			TestCmisDaoTable obj = (TestCmisDaoTable)SqlClient.queryFirst("test1-3", "20008", connection);
			Assert.assertNotNull(obj);
			Assert.assertEquals("20008", obj.getTId());
			Assert.assertEquals(null, obj.getTAge());
			Assert.assertEquals(null, obj.getTName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

/*
 * Deletes one fixture row per test through SqlClient.delete, each time passing the key in a
 * different form: a bare string, a Map, a TestCmisDaoTable or a KeyedCollection. Each test then
 * checks the affected-row count, the table total from statement test1-2, and that test1-3 no
 * longer finds the row. The expected totals fall from 19 to 16, so they hold only for one shared
 * table of 20 rows with the tests running in the order 41, 42, 43, 44.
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

public class DeleteSqlClientTest extends TestBase {

	@Test
	public void test41() {
		try {
			int count = SqlClient.delete("test4-1", "10000", connection);
			Assert.assertEquals(1, count);
			
			count = SqlClient.queryCount("test1-2", null, connection);
			// 20 rows before this test minus the one deleted gives 19.
			Assert.assertEquals(19, count);
			
			TestCmisDaoTable obj = (TestCmisDaoTable)SqlClient.queryFirst("test1-3", "10000", connection);
			// Statement test1-3 looks up by id; null means the deleted id is gone.
			Assert.assertEquals(null, obj);
			
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception becomes a JUnit failure carrying its message.
			Assert.fail(e.toString());
		}
	}
	
	@Test
	public void test42() {
		try {
			Map<String,String> paraMap = new HashMap<String,String>();
			paraMap.put("t_id", "10001");
			int count = SqlClient.delete("test4-2", paraMap, connection);
			Assert.assertEquals(1, count);
			
			count = SqlClient.queryCount("test1-2", null, connection);
			Assert.assertEquals(18, count);
			
			TestCmisDaoTable obj = (TestCmisDaoTable)SqlClient.queryFirst("test1-3", "10001", connection);
			Assert.assertEquals(null, obj);
		} catch (Exception e) {
			e.printStackTrace();
			Assert.fail(e.toString());
		}
	}
	
	@Test
	public void test43() {
		try {
			TestCmisDaoTable paramObj = new TestCmisDaoTable();
			paramObj.setTId("10002");
			paramObj.setTName("小2");
			
			int count = SqlClient.delete("test4-3", paramObj, connection);
			Assert.assertEquals(1, count);
			
			count = SqlClient.queryCount("test1-2", null, connection);
			Assert.assertEquals(17, count);
			
			TestCmisDaoTable obj = (TestCmisDaoTable)SqlClient.queryFirst("test1-3", "10002", connection);
			Assert.assertEquals(null, obj);
			
			
		} catch (Exception e) {
			e.printStackTrace();
			Assert.fail(e.toString());
		}
	}
	
	@Test
	public void test44() {
		try {
			KeyedCollection pColl = new KeyedCollection();
			pColl.put("t_id", "10003");
			pColl.put("t_name", "小3");
			
			int count = SqlClient.delete("test4-4", pColl, connection);
			Assert.assertEquals(1, count);
			
			count = SqlClient.queryCount("test1-2", null, connection);
			Assert.assertEquals(16, count);
			
			TestCmisDaoTable obj = (TestCmisDaoTable)SqlClient.queryFirst("test1-3", "10003", connection);
			Assert.assertEquals(null, obj);
		} catch (Exception e) {
			e.printStackTrace();
			Assert.fail(e.toString());
		}
	}
	
	
}

/*
 * Runs the named DDL statements test5-1, test5-2 and test5-3 through SqlClient.executeDdl, one per
 * test, on the connection inherited from TestBase.
 */
package com.lanrovio.cmis.test;

import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.test.dependon.TestBase;

import org.junit.Test;

public class DDLSqlClientTest extends TestBase {

	@Test
	public void test51() {
		try {
			SqlClient.executeDdl("test5-1", connection);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	@Test
	public void test52() {
		try {
			SqlClient.executeDdl("test5-2", connection);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	@Test
	public void test53() {
		try {
			SqlClient.executeDdl("test5-3", connection);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	
}

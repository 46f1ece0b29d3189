/*
 * Tests CMISDomain. The module id is derived from the table name: s_msg gives SMsg,
 * SF_RULE_SET_INFO gives SfRuleSetInfo, and a null table name gives null. The clone must copy the
 * data, the key and the table name.
 */
package com.lanrovio.cmis.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.junit.Test;

public class CMISDomainTest {

	static class SMsg extends CMISDomain {
		SMsg(String tableName) {
			this.tableName = tableName;
		}
	}

	@Test
	public void moduleIdComesFromTheTableName() {
		assertEquals("SMsg", new SMsg("s_msg").getModuleId());
		assertEquals("SfRuleSetInfo", new SMsg("SF_RULE_SET_INFO").getModuleId());
		assertNull(new SMsg(null).getModuleId());
	}

	@Test
	public void cloneKeepsTheDataAndKeys() throws Exception {
		SMsg msg = new SMsg("s_msg");
		msg.setPrimaryKey(new String[] { "msg_cde" });
		msg.putData(Collections.singletonMap("msg_cde", "M01"));
		// A null map is accepted and leaves the data already put in place.
		msg.putData(null);

		SMsg copy = (SMsg) msg.clone();

		assertNotSame(msg, copy);
		assertEquals("M01", copy.getDataMap().get("msg_cde"));
		assertEquals("msg_cde", copy.getPrimaryKey()[0]);
		assertEquals("s_msg", copy.getTableName());
	}
}

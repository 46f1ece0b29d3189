/*
 * Tests SessionUtil.session2Local. Session keys are looked up through the context's parent chain
 * and copied onto the current thread, and keys the context lacks clear the values left there by
 * earlier work.
 */
package com.lanrovio.cmis.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.obmerex.emp.core.Context;

public class SessionUtilTest {

	@Test
	public void session2LocalCopiesTheSessionKeysOfTheContextChain() throws Exception {
		Context session = new Context("session");
		session.addDataField("currentUserId", "admin");
		session.addDataField("organNo", "0101");
		session.addDataField("roleNoList", "R1,R2,");
		// The request context's parent is the session, so both request and session values are
		// found.
		Context request = new Context("request", session);
		request.addDataField("instuCde", "001");
		SessionUtil.setMenuId("stale");

		SessionUtil.session2Local(request);

		assertEquals("admin", SessionUtil.getCurrentUserId());
		assertEquals("0101", SessionUtil.getOrganNo());
		assertEquals("001", SessionUtil.getInstuCde());
		// The trailing comma leaves no empty role.
		assertArrayEquals(new String[] { "R1", "R2" }, SessionUtil.getRoleNoList());
		assertNull("a key the context lacks clears the thread's old value", SessionUtil.getMenuId());
		assertNull(SessionUtil.getDutyNoList());

		SessionUtil.clear();
		assertNull(SessionUtil.getCurrentUserId());
	}
}

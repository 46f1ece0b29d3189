/*
 * Tests RecordRestrict's record-level permissions on lc_appl. It uses the permission configuration
 * loaded by CRTemplateInfoLoad and a session for user u1 of institution 001, which SessionUtil
 * places on the thread. The query check returns condition ids that SqlClient applies to the
 * qryAppl statement. The update and delete checks are made against stored rows given by their key.
 */
package com.lanrovio.cmis.dao.restriction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lanrovio.cmis.dao.DaoTestSupport;
import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.util.SessionUtil;
import com.obmerex.emp.core.Context;

public class RecordRestrictTest {

	/** A row of LC_APPL, the model that datapermission.xml restricts. */
	public static class LcAppl extends CMISDomain {
		/**
		 * Only the table and key are set; the data map carries the flag and the key values.
		 */
		public LcAppl() {
			tableName = "lc_appl";
			primaryKey = new String[] { "appl_seq" };
		}
	}

	private static Connection conn;

	@BeforeClass
	public static void setUp() throws Exception {
		conn = DaoTestSupport.connect();
		CRTemplateInfoLoad.loadPermissionConfig();
		Context session = new Context("session");
		session.put("currentUserId", "u1");
		session.put("instuCde", "001");
		session.put("managInd", "N");
		session.put("extInd", "N");
		// The session values go to the current thread, and tearDown clears them after the class's
		// tests.
		SessionUtil.session2Local(session);
	}

	@AfterClass
	public static void tearDown() throws Exception {
		SessionUtil.clear();
		conn.close();
	}

	@Test
	public void queryRestrictionGivesThePublicConditionsOfTheModel() throws Exception {
		LcAppl query = new LcAppl();
		query.getDataMap().put("flag", "list");
		String[] ids = new RecordRestrict().judgeQueryRestrict(query, conn);
		assertArrayEquals(new String[] { "LCAPPL_C_1", "LCAPPL_C_3" }, ids);

		// The data map doubles as the query parameters. Of A1 (u1, 001), A2 (u1, 002) and A3 (u2,
		// 001), only A1 has both creator u1 and institution 001, and A1 is the one row returned.
		List rows = SqlClient.queryList("qryAppl", query.getDataMap(), null, ids, 0, 0, conn);
		assertEquals(1, rows.size());
		assertEquals("A1", ((Map) rows.get(0)).get("appl_seq"));
		assertEquals("without restriction the default condition applies", 3,
				SqlClient.queryList("qryAppl", null, conn).size());
	}

	@Test
	public void updateRestrictionComparesTheStoredCreator() throws Exception {
		LcAppl own = new LcAppl();
		own.getDataMap().put("appl_seq", "A2");
		// A2 was created by u1, so the update is allowed even though its institution is 002. A3
		// was created by u2, so the delete is refused.
		assertTrue(new RecordRestrict().judgeUpdateRestrict(own, true, conn));
		LcAppl other = new LcAppl();
		other.getDataMap().put("appl_seq", "A3");
		assertFalse(new RecordRestrict().judgeDeleteRestrict(other, true, conn));
	}
}

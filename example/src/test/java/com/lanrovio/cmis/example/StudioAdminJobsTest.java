/*
 * Covers log-in, roles, user roles, rule libraries, library access and studio permissions by
 * running studio actions through StudioExample. It also provides the static helpers that the other
 * studio tests import: sql, act, logIn, admin, session, rows and flag. fixture inserts two active
 * roles and an inactive one, user UT7USR holding the second and third roles, two libraries each
 * granted to one role, and one rule set per library. clean deletes every row keyed with a UT7
 * prefix, before and after the class.
 */
package com.lanrovio.cmis.example;

import static org.junit.Assert.*;

import java.sql.*;
import java.util.*;

import javax.servlet.http.*;

import org.junit.*;

import com.lanrovio.cmis.platform.permission.msi.PermissionServiceInterface;
import com.lanrovio.cmis.platform.shuffle.component.LimitLoginTimeComponent;
import com.lanrovio.cmis.pub.CMISModuleServiceFactory;
import com.lanrovio.cmis.pub.MD5;
import com.lanrovio.cmis.pub.exception.AsynException;
import com.obmerex.emp.core.*;
import com.obmerex.emp.data.*;
import com.obmerex.emp.session.Session;

/** Log-in, roles, users' roles, rule libraries, library access and studio permissions, run as StudioExample runs them. */
public class StudioAdminJobsTest {
	static final String U = "UT7USR", IN = "CMISUserCheckOperation", LIB = "SRuleLibOp";

	@BeforeClass public static void fixture() throws Exception {
		StudioOpsTest.freshHome();
		clean();
		sql("insert into S_ROLE (instu_cde,role_cde,role_name,role_sts) values ('0000','UT7RA','UT7甲','A'),('0000','UT7RB','UT7乙','A'),('0000','UT7RC','UT7丙','I')",
				"insert into S_USR values ('" + U + "','UT7','" + MD5.getMD5ofStr(U + "pw7") + "','0000','0000','N',null)",
				"insert into S_USR_ROLE values ('0000','" + U + "','UT7RB','A'),('0000','" + U + "','UT7RC','A')",
				"insert into SF_REPOS values ('UT7LIBA','UT7甲库','A'),('UT7LIBB','UT7乙库','A')",
				"insert into SF_ROLE_REPOS values ('0000','UT7RA','UT7LIBA'),('0000','UT7RB','UT7LIBB')",
				"insert into SF_RULESETINFO (name,sysid) values ('UT7SETA','UT7LIBA'),('UT7SETB','UT7LIBB')");
	}

	@AfterClass public static void clean() throws Exception {
		for (String t : "S_USR usr_cde,S_USR_ROLE usr_cde,S_ROLE role_cde,SF_REPOS sysid,SF_ROLE_REPOS sysid,SF_ROLE_REPOS role_cde,SF_RULESETINFO name,SF_STUDIO_RESC_AUTH role_cde"
				.split(",")) sql("delete from " + t.replace(" ", " where ") + " like 'UT7%'");
	}

	static void sql(String... statements) throws SQLException {
		// All statements share one connection and run in order; the first one that fails throws,
		// and the rest are skipped.
		try (Connection c = StudioOpsTest.db(); Statement s = c.createStatement()) {
			for (String q : statements) s.executeUpdate(q);
		}
	}

	/** An action in a new session or in session sid, as the studio's pages run it; "return" holds its result. */
	static Context act(String sid, String op, String action, String... args) throws Exception {
		List<String> a = new ArrayList<String>(Arrays.asList(args));
		// A given sid joins that session through EMP_SID and redirect=true; a null sid starts a
		// new session.
		if (sid != null) a.addAll(Arrays.asList("EMP_SID=" + sid, "redirect=true"));
		Context c = StudioExample.newContext(a.toArray(new String[0]));
		// String.valueOf stores a null result as the text "null".
		c.put("return", String.valueOf(StudioExample.run(op, action, c)));
		return c;
	}

	static String logIn(String user, String password) throws Exception {
		Context c = act(null, IN, "doExecute", "currentUserId=" + user, "password=" + password);
		assertEquals("default", c.get("return"));
		// Asserts the "default" outcome, then returns the id of the session that log-in stored on
		// the servlet request.
		return ((Session) ((HttpServletRequest) c.getDataValue(EMPConstance.SERVLET_REQUEST)).getAttribute(EMPConstance.EMP_SESSION)).getId();
	}

	static String admin() throws Exception {
		return logIn("superadmin", "admin123");
	}

	static Context session(String sid) throws Exception {
		// The session's data is the parent of a fresh request context that joins sid.
		return StudioExample.newContext("EMP_SID=" + sid, "redirect=true").getParent();
	}

	static String rows(Context c, String... fields) throws Exception {
		String s = "";
		// Per-field lists are concatenated, for example "[UT7R8][UT7复核主管]".
		for (String f : fields) s += StudioOpsTest.rows(c, f);
		return s;
	}

	static String flag(Context c) {
		// Either part prints as "null" when it is absent.
		return c.get("flag") + "|" + c.get("message");
	}

	@Test public void logInWithRightAndWrongPassword() throws Exception {
		Context s = session(logIn(U, "pw7"));
		// Only the active role UT7RB appears, not the inactive UT7RC, and the library is UT7LIBB,
		// the one granted to that role.
		assertEquals("UT7USR 0000 总行 UT7RB UT7LIBB", s.get("currentUserId") + " " + s.get("instuCde") + " " + s.get("organName") + " " + s.get("roleNoList") + " " + s.get("_sysid_"));
		assertEquals("fail", act(null, IN, "doExecute", "currentUserId=UT7NOBODY", "password=pw7").get("return"));
		try {
			// The third bad password already returns noAccessLog, and after that even the right
			// password is refused.
			String[] password = { "bad", "bad", "bad", "pw7" }, expected = { "fail", "fail", "noAccessLog", "noAccessLog" };
			for (int i = 0; i < 4; i++) assertEquals(expected[i], act(null, IN, "doExecute", "currentUserId=" + U, "password=" + password[i]).get("return"));
		} finally {
			// Clears the failure record so that later tests can still log in as UT7USR.
			new LimitLoginTimeComponent().deleteFailLoginMapById(U);
		}
	}

	@Test public void embeddedLogInNeedsTheHostSession() throws Exception {
		Context c = StudioExample.newContext("embeded=Y", "currentUserId=" + U, "EMP_SID=" + logIn(U, "pw7"), "s:_sysid_=STALE");
		assertEquals("default", StudioExample.run(IN, "doExecute", c));
		// The stale library in the host session is replaced by the user's library.
		assertEquals("UT7LIBB", c.getParent().get("_sysid_"));
		try {
			StudioExample.run(IN, "doExecute", StudioExample.newContext("embeded=Y", "currentUserId=" + U));
			fail("embedded log-in without a session");
		} catch (EMPException expected) {
		}
	}

	@Test public void roleJobs() throws Exception {
		String sid = admin(), op = "SRoleCRUDOp";
		String[] role = { "SRole.instu_cde=0000", "SRole.role_cde=UT7R9", "SRole.role_name=UT7审批员", "SRole.role_sts=A" };
		assertEquals("success", act(sid, op, "saveSRole", role).get("flag"));
		try {
			// Saving an existing role code throws AsynException instead of returning a flag.
			act(sid, op, "saveSRole", role);
			fail("a role saved twice");
		} catch (AsynException expected) {
		}
		role[2] = "SRole.role_name=UT7高级审批员";
		role[3] = "SRole.role_sts=I";
		assertEquals("success", act(sid, op, "updateSRole", role).get("flag"));
		String[] list = { "rows=10", "page=1", "like.role_name=UT7", "equals.role_sts=I", "sort=role_cde" };
		Context found = act(sid, op, "querySRoleList", list);
		// The filter matches the updated UT7R9 and the fixture's inactive UT7RC, and total counts
		// both.
		assertEquals("[UT7R9, UT7RC][UT7高级审批员, UT7丙]2", rows(found, "role_cde", "role_name") + found.get("total"));
		assertEquals("success", act(sid, op, "deleteSRole", "role_cde=UT7R9", "instu_cde=0000").get("flag"));
		assertEquals("[UT7RC]", rows(act(sid, op, "querySRoleList", list), "role_cde"));
		assertEquals("success", act(sid, op, "addSRole", "role_cde=UT7R8", "role_name=UT7复核员", "instu_cde=0000", "role_rmk=r", "role_sts=A").get("flag"));
		assertEquals("success", act(sid, op, "doSaveSRole", "inserted.dg[0].role_cde=UT7R7", "inserted.dg[0].role_name=UT7稽核员", "inserted.dg[0].instu_cde=0000",
				"updated.dg[0].role_cde=UT7R8", "updated.dg[0].role_name=UT7复核主管", "updated.dg[0].instu_cde=0000").get("flag"));
		found = act(sid, op, "querySRoleList", "rows=10", "page=1", "like.role_name=UT7复核", "sort=role_cde");
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		// substring(1, 11) skips the opening bracket and keeps the yyyy-MM-dd part of the change
		// date.
		assertEquals("[UT7R8][UT7复核主管][superadmin]" + today, rows(found, "role_cde", "role_name", "last_chg_usr") + rows(found, "last_chg_dt").substring(1, 11));
		assertEquals("[UT7稽核员]", rows(act(sid, op, "querySRoleList", "rows=10", "page=1", "like.role_name=UT7稽核"), "role_name"));
	}

	@Test public void usersRoles() throws Exception {
		Context c = act(logIn(U, "pw7"), "UserRoleOp", "querySUsrRoles", "rows=10", "page=1", "sort=role_cde");
		// This lists the user's inactive role as 失效, unlike the session's role list, which holds
		// only active roles.
		assertEquals("[UT7RB, UT7RC][UT7乙, UT7丙][总行, 总行][生效, 失效]2", rows(c, "role_cde", "role_name", "instu_name", "role_sts") + c.get("total"));
	}

	@Test public void ruleLibraryJobs() throws Exception {
		String sid = admin();
		assertEquals("success", act(sid, LIB, "addNewRuleLib", "sysid=UT7LIBC", "rname=UT7丙库", "rsts=启用", "roles=UT7RA").get("flag"));
		assertEquals("fail|该规则库已存在！", flag(act(sid, LIB, "addNewRuleLib", "sysid=UT7LIBC", "rname=x", "rsts=启用", "roles=UT7RA")));
		String[] list = { "rows=10", "page=1", "like.sysid=UT7LIBC" };
		assertEquals("[UT7LIBC][UT7丙库][启用]", rows(act(sid, LIB, "listRuleLibData", list), "sysid", "rname", "rsts"));
		// The comma-separated list sets the library's roles; the inactive UT7RC is then shown as
		// 失效.
		assertEquals("success", act(sid, LIB, "setRolesOfLib", "_sysid=UT7LIBC", "role_cde=UT7RA,UT7RC").get("flag"));
		assertEquals("[UT7RA, UT7RC][生效, 失效]", rows(act(sid, LIB, "queryRolesOfLib", "_sysid=UT7LIBC", "sort=role_cde"), "role_cde", "role_sts"));
		assertEquals("success", act(sid, LIB, "invalidRuleLib", "_sysid=UT7LIBC").get("flag"));
		assertEquals("[禁用]", rows(act(sid, LIB, "listRuleLibData", list), "rsts"));
		assertEquals("success", act(sid, LIB, "rebootRuleLib", "_sysid=UT7LIBC").get("flag"));
		assertEquals("[启用]", rows(act(sid, LIB, "listRuleLibData", list), "rsts"));
	}

	@Test public void libraryAccessFollowsTheUsersRoles() throws Exception {
		String sid = logIn(U, "pw7");
		assertEquals("[UT7LIBB]", rows(act(sid, LIB, "listRuleLibData", "rows=10", "page=1", "like.sysid=UT7LIB"), "sysid"));
		assertEquals("[UT7SETB]", rows(act(sid, LIB, "listRulesOfLib", "_sysid=UT7LIBB", "rows=10", "page=1"), "name"));
		// For a library the user cannot reach, rows is an empty string rather than an empty list.
		assertEquals("", act(sid, LIB, "listRulesOfLib", "_sysid=UT7LIBA").get("rows"));
		// The action refuses with the flag "faild" and a message instead of throwing.
		assertEquals("faild|无权操作该规则库!", flag(act(sid, LIB, "invalidRuleLib", "_sysid=UT7LIBA")));
	}

	@Test public void studioPermissionsOfARole() throws Exception {
		String sid = admin(), op = "RulePermissionOp";
		assertEquals(true, act(sid, op, "grantRuleRescAuth", "roleId=UT7RB", "roleAuthLst=ruleLib-view,ruleSet-edit").get("flag"));
		Context c = act(sid, op, "listRuleRescTree", "roleId=UT7RB");
		// The granted list is stored with a comma at each end.
		assertEquals(",ruleLib-view,ruleSet-edit,", c.get("roleAuthLst"));
		assertEquals(4, ((IndexedCollection) c.getDataElement("StudioResTree")).size());
		// UT7USR holds UT7RB, so a new log-in carries the grants made above.
		assertEquals(Arrays.asList("ruleLib-view", "ruleSet-edit"), session(logIn(U, "pw7")).get("permission_act_list"));
		try (Connection conn = StudioOpsTest.db()) {
			assertEquals(Arrays.asList("ruleLib-view", "ruleSet-edit"), ((PermissionServiceInterface) CMISModuleServiceFactory.getInstance()
					.getModuleServiceById("permissionService", "permission")).queryRolePerByUsrRoleAndUsrCde("0000", "UT7RB", conn));
		}
	}
}

/*
 * Runs each rule command through a live agent against sample data. It expects flag "01" for
 * application 1001, and flag "02" with a given error message for 1002. Some tests then read
 * LC_RISK_RESU_TMP directly to check the rows each rule stored. Setup order matters: properties
 * are set in the static block, sample data is loaded next, and only then is the agent started.
 */
package com.lanrovio.cmis.cloud;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Each command's chain on sample applications 1001 (passes) and 1002 (fails), through a running agent. */
public class AgentRuleChainsTest {
	static {
		AgentTestInstall.init();
	}

	private static Process agent;

	@BeforeClass
	public static void start() throws Exception {
		// The sample data is in place before the agent starts, so it exists before the agent
		// answers its first command.
		AgentTestInstall.runSql("sample-data.sql");
		agent = AgentTestInstall.startAgent();
	}

	@AfterClass
	public static void destroy() throws Exception {
		AgentTestInstall.destroy(agent);
	}

	/**
	 * Asserts RET "1" and puts the whole reply in the message, so a failing command shows every
	 * reply field.
	 */
	private static HashMap<String, Object> run(String cmd, String applSeq) {
		HashMap<String, Object> r = AgentTestInstall.request("CMD", cmd, "appl_seq", applSeq);
		assertEquals(cmd + " " + applSeq + ": " + r, "1", r.get("RET"));
		return r;
	}

	/**
	 * Passing needs flag 01 for 1001, and flag 02 for 1002 with an error_msg containing failMsg;
	 * contains lets the stored message carry more text, such as the customer's name.
	 */
	private static void assertFlags(String cmd, String failMsg) {
		assertEquals("01", run(cmd, "1001").get("flag"));
		HashMap<String, Object> r = run(cmd, "1002");
		assertEquals("02", r.get("flag"));
		assertTrue(cmd + " 1002: " + r, String.valueOf(r.get("error_msg")).contains(failMsg));
	}

	/** Rows of LC_RISK_RESU_TMP with pass_ind 'N' for appl_seq 1002. */
	private static int rejections(String ruleId, String errorMsg) throws Exception {
		// Counts only the rejected rows (pass_ind 'N') of application 1002 for the given rule and
		// exact message.
		try (Connection c = AgentTestInstall.connect(); PreparedStatement ps = c.prepareStatement("select count(*)"
				+ " from LC_RISK_RESU_TMP where appl_seq = 1002 and pass_ind = 'N' and rule_id = ? and error_msg = ?")) {
			ps.setString(1, ruleId);
			ps.setString(2, errorMsg);
			ResultSet rs = ps.executeQuery();
			// count(*) without group by always yields one row, so next() is not checked.
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void risk() throws Exception {
		assertFlags("Risk", "王五征信报告婚姻状况与申报婚姻状况不符");
		assertTrue(rejections("MarryMatch", "王五征信报告婚姻状况与申报婚姻状况不符") > 0);
		// Grouping 1001's rows of rule set CaLcRiskRuleSet by rule_id and expecting 1 each checks
		// that no rule's result is written more than once under the same id.
		try (Connection c = AgentTestInstall.connect(); ResultSet rs = c.createStatement().executeQuery("select rule_id, count(*)"
				+ " from LC_RISK_RESU_TMP where appl_seq = 1001 and rules_cde = 'CaLcRiskRuleSet' group by rule_id")) {
			while (rs.next()) {
				assertEquals("each rule's rows under its own id: " + rs.getString(1), 1, rs.getInt(2));
			}
		}
	}

	@Test
	public void autoPassAndAutoReject() throws Exception {
		assertFlags("AutoPass", "逾期");
		// Checks that the ratio rule's row is stored under its own rule_id, with its description.
		try (Connection c = AgentTestInstall.connect(); ResultSet rs = c.createStatement().executeQuery("select rule_desc from LC_RISK_RESU_TMP"
				+ " where appl_seq = 1001 and rule_id = 'ApplIncomDivOutComRatioMatch'")) {
			assertTrue("the ratio rule's row is stored under its own rule", rs.next());
			assertEquals("月支出与月收入之比不大于0.5", rs.getString(1));
		}
		assertFlags("AutoReject", "呆账数据");
	}

	@Test
	public void blackList() throws Exception {
		assertFlags("BlackList", "属于黑名单");
		assertTrue(rejections("ApplInBlack", "王五属于黑名单") > 0);
	}

	@Test
	public void pbcLevelAndPfkParam() {
		assertEquals("0", run("PBCLevel", "1001").get("allPayOverDueTimes"));
		assertEquals("7", run("PBCLevel", "1002").get("allPayOverDueTimes"));
		assertEquals("15", run("PFKParam", "1001").get("matchRatio"));
		assertEquals("12", run("PFKParam", "1002").get("matchRatio"));
	}

	@Test
	public void t1AndMissingApplSeq() {
		// T1 looks up a user by UsrId and returns the user's code and name in the reply.
		HashMap<String, Object> usr = AgentTestInstall.request("CMD", "T1", "UsrId", "admin");
		assertEquals("1", usr.get("RET"));
		assertEquals("admin", usr.get("usr_cde"));
		assertEquals("系统管理员", usr.get("usr_name"));

		// Risk without appl_seq is a command failure: RET "0" with a message, not a transport
		// code.
		HashMap<String, Object> r = AgentTestInstall.request("CMD", "Risk");
		assertEquals("0", r.get("RET"));
		assertNotNull(r.get("MSG"));
		assertEquals("a rule that fails is no success", "0", AgentTestInstall.request("CMD", "T2", "appl_seq", "x").get("RET"));
	}
}

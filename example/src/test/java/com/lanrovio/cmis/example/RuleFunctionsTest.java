/*
 * Calls rule-engine functions by name through StudioExample.callFunction with text arguments and a
 * variable map, then checks the return value, output variables left in that map, and LC_RISK_RESU
 * rows the functions write. Fixture rows for applications 911001 and 911002 are inserted once
 * before and removed once after the class; clean also deletes the result rows the functions add.
 */
package com.lanrovio.cmis.example;

import static com.lanrovio.cmis.example.StudioAdminJobsTest.sql;
import static org.junit.Assert.*;

import java.sql.*;
import java.util.*;

import org.junit.*;

import com.obmerex.shuffle.cloud.util.TransUtils;
import com.obmerex.shuffle.rule.RuleBase;
import com.obmerex.shuffle.rule.RuleSet;

/**
 * The rule-engine functions as the engine calls them. Application 911001 (UT11A) passes: no bad state, score 50, its newest
 * 24-month loan record (seq 911100) is clean while an older one (seq 91195) shows 5 months overdue. Application 911002 has two
 * main applicants: UT11B without a credit report, then UT11C with a bad debt. "'911001'" passes the number as text, as
 * $IN_申请流水号 reaches the function.
 */
public class RuleFunctionsTest {
	/**
	 * In-list of both applications, used by every cleanup delete.
	 */
	static final String APPLS = "(911001,911002)";

	@BeforeClass public static void fixture() throws Exception {
		clean();
		// 911001's single applicant scores 50; both 911002 applicants are type 01 at 80. Query
		// requests name UT11A for 911001 and only UT11C for 911002, so UT11B has no report. Seq
		// 91195 is numerically below 911100 but above it as text, so picking the newest record
		// needs numeric order.
		sql("insert into LC_APPL_APPT (appt_seq,appl_seq,appt_typ,cust_name,id_typ,id_no,sts,score) values "
				+ "(91100101,911001,'01','UT11甲','0','UT11A','A',50),(91100201,911002,'01','UT11乙','0','UT11B','A',80),(91100202,911002,'01','UT11丙','0','UT11C','A',80)",
				"insert into INTF_PBC_MESSAGEHEADER (intf_seq,appl_seq,querytime) values (911001,911001,'2024-05-10 09:00:00'),(911002,911002,'2024-05-10 09:00:00')",
				"insert into INTF_PBC_QUERYREQ (intf_seq,certtype_cde,certno) values (911001,'0','UT11A'),(911002,'0','UT11C')",
				"insert into INTF_PBC_LATEST24MONTHPAYMENTS values (91195,911001,'N5NNNNNNNNNNNNNNNNNNNNNN'),(911100,911001,'NNNNNNNNNNNNNNNNNNNNNNNN')",
				"insert into INTF_PBC_FELLBACKDEBTSUM values (911002,1)", "insert into INTF_PBC_ASSETDISPOSITIONSUM values (911002,0)",
				"insert into INTF_PBC_ASSUREERREPAYSUM values (911002,0)");
	}

	@AfterClass public static void clean() throws Exception {
		sql("delete from LC_APPL_APPT where appl_seq in " + APPLS, "delete from INTF_PBC_MESSAGEHEADER where intf_seq in " + APPLS,
				"delete from INTF_PBC_QUERYREQ where intf_seq in " + APPLS, "delete from INTF_PBC_LATEST24MONTHPAYMENTS where intf_seq in " + APPLS,
				"delete from INTF_PBC_FELLBACKDEBTSUM where intf_seq in " + APPLS, "delete from INTF_PBC_ASSETDISPOSITIONSUM where intf_seq in " + APPLS,
				"delete from INTF_PBC_ASSUREERREPAYSUM where intf_seq in " + APPLS, "delete from LC_RISK_RESU where appl_seq in " + APPLS);
	}

	/**
	 * Replaced by each fn call; outputs such as OUT_d land here, so read them before the next
	 * call.
	 */
	static Map<String, Object> values;

	static Object fn(String name, String... args) throws Exception {
		values = new HashMap<String, Object>();
		return StudioExample.callFunction(name, Arrays.asList(args), values).getValue();
	}

	/** The LC_RISK_RESU row the rule wrote last for the application: pass_ind, id_no, error_msg. */
	static List<String> row(int applSeq, String ruleId) throws SQLException {
		// Orders by result_seq descending and reads only the first row, so a rule written twice
		// shows its latest result; no row fails the test.
		try (Connection c = StudioOpsTest.db(); PreparedStatement ps = c.prepareStatement(
				"select pass_ind,id_no,error_msg from LC_RISK_RESU where appl_seq=? and rule_id=? order by result_seq desc")) {
			ps.setInt(1, applSeq);
			ps.setString(2, ruleId);
			ResultSet rs = ps.executeQuery();
			assertTrue(ruleId + " wrote no row", rs.next());
			return Arrays.asList(rs.getString(1), rs.getString(2), rs.getString(3));
		}
	}

	@Test public void riskFunctionWritesPassAndRejectRows() throws Exception {
		// Threshold 60: score 50 passes with 01 and a Y row; 911002's first applicant, UT11B at
		// 80, is rejected with 02 and a message naming the threshold.
		assertEquals("01", fn("PfkScoreMatch", "'911001'", "60", "OUT_d"));
		assertEquals("通过", values.get("OUT_d"));
		assertEquals(Arrays.asList("Y", "UT11A", null), row(911001, "autoRejectPFK"));
		assertEquals("02", fn("PfkScoreMatch", "'911002'", "60", "OUT_d"));
		assertEquals(Arrays.asList("N", "UT11B", "UT11乙评分卡评分在60以上"), row(911002, "autoRejectPFK"));
	}

	@Test public void stringFunctions() throws Exception {
		assertEquals(true, fn("IsContainSpecChars", "a#b", "@,#"));
		assertEquals(false, fn("IsContainSpecChars", "ab", "@,#"));
		assertEquals(3, fn("SpecCharCout", "abab a", "a,b"));
		assertEquals("axyc", fn("Replace", "a*b#c", "*:x", "b:y"));
		assertEquals("4,5,6,7", fn("GetOverDueMonth", "4"));
		assertEquals("1,2,3", fn("GetOverDueCanAppearDigital", "3"));
		// Whole years: one day short of the 24th anniversary gives 23, and swapping the dates
		// still gives 24, so argument order does not matter.
		assertEquals(23, fn("GetYearsByDate", "2000-05-10", "2024-05-09"));
		assertEquals(24, fn("GetYearsByDate", "2024-05-10", "2000-05-10"));
	}

	@Test public void stringMatcherScoresWithTheDictionary() throws Exception {
		double same = (Double) fn("StringMatcher", "上海浦东新区陆家嘴", "上海浦东新区陆家嘴", "1");
		double other = (Double) fn("StringMatcher", "上海浦东新区陆家嘴", "北京海淀区", "1");
		// Only the order is checked: identical texts must score higher than different ones.
		assertTrue(same + " > " + other, same > other);
	}

	@Test public void loopFiresTheRuleOncePerElement() throws Exception {
		// Builds and registers set UT11LOOP in memory, with rule ADD adding $T_amt to $total.
		RuleSet set = new RuleSet("UT11LOOP");
		com.obmerex.shuffle.rule.Rule r = new com.obmerex.shuffle.rule.Rule("ADD", set);
		r.consequence = "$total := $total + $T_amt";
		set.addRule(r);
		RuleBase.getInstance().generateRuleSet(set);
		// Each element's amt is set as T_amt before ADD fires: total becomes 0 + 3 + 4 = 7, and
		// T_amt keeps the last element's 4.
		assertEquals("0", fn("LoopExecutor", "ADD", "[{\"amt\":3},{\"amt\":4}]", "set=UT11LOOP", "$total=0"));
		assertEquals("7", String.valueOf(values.get("total")));
		assertEquals(4, values.get("T_amt"));
	}

	@Test public void overDueDigitsAreThoseAboveTheMaximum() throws Exception {
		// Digits above the maximum up to 7: "4" gives 5, 6, 7; "0" gives all seven; "7" gives
		// none.
		assertArrayEquals(new String[] { "5", "6", "7" }, TransUtils.getOverDueCanNotAppearDigital("4"));
		assertEquals(7, TransUtils.getOverDueCanNotAppearDigital("0").length);
		assertEquals(0, TransUtils.getOverDueCanNotAppearDigital("7").length);
	}

	@Test public void overDueLooksAtTheNewestRecordByNumber() throws Exception {
		// Threshold 4: the newest record, 911100, is clean, so it passes even though 91195 shows a
		// 5.
		assertEquals("01", fn("PBCOverDue", "'911001'", "4", "OUT_d"));
	}

	@Test public void badStateOfALaterApplicantRejects() throws Exception {
		// UT11B has no report, so the rejection comes from UT11C, whose bad-debt sum is 1, and the
		// row names UT11C.
		assertEquals("02", fn("IfExist4BadState", "'911002'", "OUT_d"));
		assertEquals("N", row(911002, "PBCNotExist4BadCond").get(0));
		assertEquals("UT11C", row(911002, "PBCNotExist4BadCond").get(1));
	}

	@Test public void repaymentPassRowNamesTheApplicant() throws Exception {
		assertEquals("03", fn("PBCLoanCardPay", "'911001'", "12", "OUT_d"));
		assertEquals(Arrays.asList("Y", "UT11A", null), row(911001, "PBCLoanCardPayMatch"));
	}

	@Test public void resultRowsUseColumnNamesAndAccumulate() throws Exception {
		values = new HashMap<String, Object>();
		List<String> args = new ArrayList<String>();
		// Placeholders v0 to v14, so each stored value can be traced to its argument position.
		for (int i = 0; i < 15; i++) args.add("v" + i);
		for (int i = 0; i < 2; i++) {
			StudioExample.callFunction("SaveRiskResult", args, values);
			StudioExample.callFunction("InsertRiskApplTmp", args, values);
		}
		// Results accumulate under a key per function: two calls give two entries, and
		// rule_res_type takes the fifth argument, v4.
		List<Map<String, Object>> risk = (List<Map<String, Object>>) values.get("风险控制结果信息");
		assertEquals(2, risk.size());
		assertEquals("v4", risk.get(0).get("rule_res_type"));
		assertEquals(2, ((List<?>) values.get("历史进程匹配结果")).size());
	}
}

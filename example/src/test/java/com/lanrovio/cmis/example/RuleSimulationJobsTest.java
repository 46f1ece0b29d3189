/*
 * Exercises rule simulation, batch tests and the rule-engine module service in one superadmin
 * session against library UT12LIB. fixture builds rule set UT12RS with two free rules and its
 * parameters, plus three sets with fixed ids that the module service's invoke methods read without
 * being given a set id. simulate, results and msi each reduce a call to a string or a map for
 * comparison, and batch builds the request keys of one batch-test row. clean removes the UT12
 * rows, score details and operation-log entries left by these calls.
 */
package com.lanrovio.cmis.example;

import static com.lanrovio.cmis.example.StudioAdminJobsTest.*;
import static org.junit.Assert.*;

import java.io.*;
import java.lang.reflect.InvocationTargetException;
import java.sql.*;
import java.util.*;

import javax.servlet.http.HttpServletRequest;

import org.apache.poi.hssf.usermodel.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import com.obmerex.emp.core.*;

/** Rule simulation, batch tests and the rule-engine module service, on library UT12LIB, as superadmin. */
public class RuleSimulationJobsTest {
	/**
	 * IN names the first input parameter; each call supplies that parameter's value separately.
	 */
	static final String S = "RuleSimulationOp", L = "sysid=UT12LIB", SET = "ruleSetId=UT12RS", IN = "inputParams.[0][paramNm]=月收入";
	static String sid;
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass public static void fixture() throws Exception {
		StudioOpsTest.freshHome();
		clean();
		sql("insert into SF_REPOS values ('UT12LIB','UT12库','A')", "insert into SF_ROLE_REPOS values ('0000','R001','UT12LIB')");
		sid = admin();
		a("SfRuleSetOp", "saveForder", "forder=UT12F", "cnname=UT12", "descinfo=d", L);
		// R1 has level 1 and R2 level 2; a simulation with the level options set runs R2 after R1.
		ruleSet("UT12RS", "R1", "如果 $月收入 > 5000 那么 { $审批结果 := \"通过\" } 否则 { $审批结果 := \"拒绝\" }", "R2", "$额度 := $月收入 * 10");
		// Each entry is "type name datatype", split on spaces.
		for (String p : "input-field 月收入 decimal,output 审批结果 string,output 额度 decimal".split(","))
			a("SfDomainOp", "saveParamByAdd", SET, "paramType=" + p.split(" ")[0], "refer_name=" + p.split(" ")[1], "data_type=" + p.split(" ")[2]);
		a("SfDomainOp", "saveParamByAdd", SET, "paramType=input-domain", "domain_id=LcApptIndiv", "domain_nm=申请人", "size=1", "row[0][field_id]=indiv_sex",
				"row[0][field_type]=string", "row[0][field_cnnm]=性别", "row[0][field_dic]=SEX");
		ruleSet("cmis_PBC", "loan_app_scorecard_rules", "$IN_AGE_score := $IN_AGE - 15 $IN_EDU_score := 8 $TOTAL := $IN_AGE_score + $IN_EDU_score");
		ruleSet("cmis_pricing_rules", "execution_rates_rule", "$利率 := $基准利率 * 1.1");
		ruleSet("cmisOrderWflist", "priority_score_fomular", "$优先级 := $金额 / 10000");
	}

	@AfterClass public static void clean() throws Exception {
		sql("delete from SF_REPOS where sysid like 'UT12%'", "delete from SF_ROLE_REPOS where sysid like 'UT12%'", "delete from SF_APPCLASSIFY where forder like 'UT12%'",
				"delete from SF_RULESETINFO where sysid like 'UT12%'", "delete from SFI_RULE_SCORE_DTL where biz_seq like 'UT12%'",
				"delete from SF_OPERATION where operation_content regexp 'UT12|cmis_PBC|cmis_pricing_rules|cmisOrderWflist' or operation_content = '批量仿真保存仿真参数'");
	}

	static Context a(String op, String action, String... args) throws Exception {
		return act(sid, op, action, args);
	}

	/** Free rules as id, text pairs; the n-th of level n. */
	static void ruleSet(String id, String... rules) throws Exception {
		// Pairs are read as rules[i] = id and rules[i+1] = text, with level i/2+1, so the first
		// pair is level 1 and the second level 2; an odd count throws
		// ArrayIndexOutOfBoundsException on the last id.
		a("SfRuleSetOp", "saveRuleSet", "ruleSetId=" + id, "ruleSetName=" + id + "集", "ruleSetDesc=d", "ruleSetLevel=1", "ruleSetType=1", "ruleSetSign=A", "forder=UT12F", L,
				"expiryDate=2030-12-31", "checkout=superadmin");
		for (int i = 0; i < rules.length; i += 2) {
			a("SfRuleOp", "addRule", "ruleSetId=" + id, "rule_id=" + rules[i], "rule_nm=" + rules[i] + "名", "rule_type=ruleFree", "levels=" + (i / 2 + 1), "rule_status=0");
			// Every text must save with message "success", so a rule that fails to parse stops the
			// fixture.
			assertEquals("success", a("RuleFreeOp", "ruleFreeSaveOp", "ruleSet_id=" + id, "rule_id=" + rules[i], "rule_content=" + rules[i + 1]).get("message"));
		}
	}

	static String simulate(String rule, String... more) throws Exception {
		List<String> args = new ArrayList<String>(Arrays.asList(more));
		// The caller's extra arguments come first, then the set and rule.
		args.addAll(Arrays.asList(SET, "ruleId=" + rule));
		// The result is the parameter-name list followed by the value list, for example
		// "[审批结果][通过]".
		return rows(a(S, "getRuleSimulationData", args.toArray(more)), "paramNm", "paramVal");
	}

	/** Batch-test rows as "id name value result", sorted: groups run in a thread pool. */
	static String results(String action) throws Exception {
		Context c = a(S, action);
		List<String> l = new ArrayList<String>(), id = StudioOpsTest.rows(c, "id"), nm = StudioOpsTest.rows(c, "paramNm"), v = StudioOpsTest.rows(c, "paramVal");
		// The four columns are read separately and joined by row index before sorting.
		for (int i = 0; i < id.size(); i++) l.add(id.get(i) + " " + nm.get(i) + " " + v.get(i) + " " + StudioOpsTest.rows(c, "result").get(i));
		Collections.sort(l);
		return l.toString();
	}

	static Object msi(String method, String... args) throws Exception {
		// Calls the named module-service method; an exception thrown inside it reaches the caller
		// wrapped in InvocationTargetException.
		return StudioExample.callService("ruleengine", "ruleEngineServiceInterface", method, Arrays.asList(args));
	}

	/** Row i of a batch test, group i: rule, input name and value, expected output name and value. */
	static List<String> batch(int i, String rule, String... v) {
		String r = "rows.[" + i + "][";
		// batch(1, "R1", ...) gives keys such as "rows.[1][id]=1" and "rows.[1][ruleId]=R1".
		return Arrays.asList(r + "id]=" + i, r + "ruleSetId]=UT12RS", r + "ruleId]=" + rule, r + "paramNm]=" + v[0], r + "paramVal]=" + v[1], r + "outparamNm]=" + v[2], r + "outparamVal]=" + v[3]);
	}

	@Test public void simulateARule() throws Exception {
		// 8000 > 5000, so R1 takes the "通过" branch.
		assertEquals("[审批结果][通过]", simulate("R1", "inputParams.total=1", IN, "inputParams.[0][paramVal]=8000"));
		// The padded " 300 " is read as 300, and 300 * 10 = 3000.
		assertEquals("[额度][3000]", simulate("R2", "inputParams.total=1", IN, "inputParams.[0][paramVal]= 300 "));
		assertEquals("[异常信息][规则集【UT12RSTEST】规则【R2】：运算 * 的左边不是数字：空值]", simulate("R2", "inputParams.total=0"));
		// With the level options set, R2 runs after R1: 100 gives 拒绝, and 100 * 10 = 1000.
		assertEquals("[审批结果, 额度][拒绝, 1000]", simulate("R1", "inputParams.total=1", IN, "inputParams.[0][paramVal]=100", "levelOption=1", "levelExecFirstOption=1"));
		assertEquals("[异常信息][规则集【UT12RSTEST】中没有规则【R9】]", simulate("R9", "inputParams.total=0"));
	}

	/** A group that fails to fire (no income for R2) is left out of the results. */
	@Test public void batchTestSavedRunListedAndExported() throws Exception {
		List<String> rows = new ArrayList<String>(Arrays.asList("rows.total=3", "s:currentUserId=superadmin"));
		rows.addAll(batch(0, "R1", "月收入", "8000", "审批结果", "通过"));
		// 100 is not above 5000, so R1 yields 拒绝 against the expected 通过; this row is the one that
		// fails.
		rows.addAll(batch(1, "R1", "月收入", "100", "审批结果", "通过"));
		rows.addAll(batch(2, "R2", "", "", "额度", "0"));
		assertEquals("success|保存成功", flag(a(S, "saveBatchTestData", rows.toArray(new String[0]))));
		// Every row has its own id, and each group reports a count of 1.
		assertEquals("[1, 1, 1]", a(S, "queryBatchTestInput").get("groupInfo").toString());
		assertEquals("success|仿真成功", flag(a(S, "doBatchTest")));
		assertEquals("[0 审批结果 通过 true, 1 审批结果 拒绝 false]", results("queryBatchTestResult"));
		assertEquals("[1 审批结果 拒绝 false]", results("queryBatchTestErrorResult"));
		Context e = a(S, "exportBatchTestResult", "r:rootPath=" + tmp.getRoot() + "/");
		File xls = new File(tmp.getRoot(), "download/" + ((HttpServletRequest) e.get(EMPConstance.SERVLET_REQUEST)).getAttribute("fileNm"));
		String red = "";
		try (InputStream in = new FileInputStream(xls)) {
			// Only the failing row's first cell has fill pattern 1, which is solid fill in POI, so
			// concatenating the fifth cell of filled rows gives that row's actual result alone.
			for (org.apache.poi.ss.usermodel.Row r : new HSSFWorkbook(in).getSheet("batchTestResult"))
				if (r.getLastCellNum() > 0 && r.getCell(0).getCellStyle().getFillPattern() == 1) red += r.getCell(4);
		}
		assertEquals("拒绝", red);
	}

	@Test public void batchTestImportedFromExcel() throws Exception {
		File xls = tmp.newFile("batch.xls");
		String[][] cells = { { "id", "set", "rule", "in", "value", "out", "value" }, { "A", "UT12RS", "R1", "月收入", "6000", "审批结果", "通过" },
				{ "B", "UT12RS", "R2", "月收入", "50", "额度", "600" } };
		try (HSSFWorkbook book = new HSSFWorkbook(); OutputStream out = new FileOutputStream(xls)) {
			HSSFSheet sheet = book.createSheet();
			for (int r = 0; r < cells.length; r++) {
				HSSFRow row = sheet.createRow(r);
				for (int c = 0; c < cells[r].length; c++) row.createCell(c).setCellValue(cells[r][c]);
			}
			book.write(out);
		}
		assertEquals("success|导入数据成功", flag(a(S, "importRuleBatchTestData", "upload=" + xls)));
		assertEquals("[A, B]", StudioOpsTest.rows(a(S, "queryBatchTestInput"), "id").toString());
		a(S, "doBatchTest");
		// A passes because 6000 > 5000; B yields 50 * 10 = 500 against the expected 600.
		assertEquals("[B 额度 500 false]", results("queryBatchTestErrorResult"));
	}

	@Test public void fireARuleThroughTheModuleService() throws Exception {
		// Inputs are passed as "name=value" strings after the set and rule ids.
		assertEquals("通过", ((Map<?, ?>) msi("fireTargetRule", "UT12RS", "R1", "月收入=9000")).get("审批结果"));
		try {
			msi("fireTargetRule", "UT12RS", "R9", "月收入=1");
			fail("unknown rule fired");
		} catch (InvocationTargetException e) {
			// The error for an unknown rule reaches the caller as the cause, carrying a fixed
			// message.
			assertEquals("调用规则异常", e.getCause().getMessage());
		}
	}

	@Test public void creditScorecardWritesOneRowPerIndicator() throws Exception {
		// The cmis_PBC rule gives 35 - 15 = 20 for age, a fixed 8 for education, and 20 + 8 = 28
		// in total.
		assertEquals("{IN_AGE=35, IN_AGE_score=20, IN_EDU=20, IN_EDU_score=8, TOTAL=28}",
				new TreeMap<Object, Object>((Map<?, ?>) msi("invokeCmisPbc", "UT12INST", "01", "IN_AGE=35", "IN_EDU=20")).toString());
		try (Connection c = StudioOpsTest.db(); ResultSet r = c.createStatement().executeQuery("select group_concat(concat_ws(' ',biz_typ,rule_cde,index_name,index_value,"
				+ "index_score) order by index_name) from SFI_RULE_SCORE_DTL where biz_seq='UT12INST'")) {
			assertTrue(r.next());
			assertEquals("01 cmis_PBC IN_AGE 35 20,01 cmis_PBC IN_EDU 20 8", r.getString(1));
		}
	}

	@Test public void pricingRulesAndOrderWorkList() throws Exception {
		// 4.35 * 1.1 = 4.785, and 250000 / 10000 = 25.
		assertEquals("4.785", ((Map<?, ?>) msi("invokeCmisPricingRules", "基准利率=4.35")).get("利率"));
		assertEquals("25", ((Map<?, ?>) msi("invokeOrderWfList", "金额=250000")).get("优先级"));
		// With no inputs the service returns an empty map rather than failing.
		assertEquals("{}", msi("invokeOrderWfList").toString());
	}

	/** A parameter that the rule set does not declare has no options (not those of the last parameter). */
	@Test public void parameterOptionsAndChainRules() throws Exception {
		// Options come from the parameter's dictionary; 月收入 has none and 无此参数 is not declared, so
		// both give an empty list.
		assertEquals("[1:男, 2:女] [] []", msi("getParameterInfo", "UT12RS", "申请人__性别") + " " + msi("getParameterInfo", "UT12RS", "月收入") + " "
				+ msi("getParameterInfo", "UT12RS", "无此参数"));
		a("TransOp", "addNewTrans", "transId=UT12T", "transName=UT12链", "transDesc=d", L);
		try {
			// The lower-case ut12rs entry is merged into UT12RS, and keys come back upper-cased,
			// as CMIS_PBC shows.
			a("TransOp", "saveTransEdit", "transId=UT12T", "rules=[{\"ruleSetId\":\"UT12RS\",\"ruleId\":\"R2\"},{\"ruleSetId\":\"ut12rs\",\"ruleId\":\"R1\"},"
					+ "{\"ruleSetId\":\"cmis_PBC\",\"ruleId\":\"loan_app_scorecard_rules\"}]");
			assertEquals("{CMIS_PBC=[loan_app_scorecard_rules], UT12RS=[R2, R1]}", new TreeMap<Object, Object>((Map<?, ?>) msi("getRuleMapByTransId", "UT12T")).toString());
		} finally {
			// Deleting the transaction in finally keeps it from outliving a failed assertion.
			a("TransOp", "deleteTheTrans", "transId=UT12T");
		}
	}
}

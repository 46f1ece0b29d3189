/*
 * Exercises each rule editor's save, check and view actions on one rule set, UT9RS, in library
 * UT9LIB. Before each test the rows and the library's wrapper folder are removed, then the
 * library, folder, rule set and two parameters, input 月收入 (alias income, decimal) and output 审批结果
 * (alias result, string), are created again, so every test starts from the same set. Rules each
 * test adds refer to those parameters. Every action goes through act, which demands return code 0,
 * and ok further demands flag success.
 */
package com.lanrovio.cmis.example;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import javax.servlet.http.HttpServletRequest;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.exception.AsynException;
import com.obmerex.emp.core.*;
import com.obmerex.shufflestudio.editor.RuleSetWrapper;
import com.obmerex.shufflestudio.editor.rulestable.model.RulesTableWrapper;

/** The rule editors' jobs (free rule, tree, score card, decision table, flow) on a rule set of the test's own library, as superadmin. */
public class RuleEditorJobsTest {
	/**
	 * One rule set id under the three parameter names different actions read. Q is a backslash
	 * followed by a quote, used where a quote must stay escaped inside the JSON built below.
	 */
	static final String SET = "ruleSetId=UT9RS", SET_ = "ruleSet_id=UT9RS", VIEW = "resc_cde=UT9RS", Q = "\\\"";
	/**
	 * Free-rule text: income above 5000 sets the result to one value, otherwise to the other; it
	 * uses only the two parameters created in ruleSet.
	 */
	static final String FREE = "如果 $月收入 > 5000 那么 { $审批结果 := \"通过\" } 否则 { $审批结果 := \"拒绝\" }";
	/**
	 * Static and assigned from system property shufflepath before clean runs, because clean
	 * resolves the wrapper folder from it.
	 */
	static Path home;
	String sid;
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Before public void ruleSet() throws Exception {
		home = Paths.get(System.getProperty("shufflepath"));
		// The home is rebuilt only when function.xml is missing.
		if (!Files.exists(home.resolve("function.xml"))) StudioOpsTest.freshHome();
		clean();
		StudioAdminJobsTest.sql("insert into SF_REPOS values ('UT9LIB','UT9库','A')", "insert into SF_ROLE_REPOS values ('0000','R001','UT9LIB')");
		sid = StudioAdminJobsTest.admin();
		ok("SfRuleSetOp", "saveForder", "forder=UT9F", "cnname=UT9分类", "descinfo=d", "sysid=UT9LIB");
		ok("SfRuleSetOp", "saveRuleSet", SET, "ruleSetName=UT9规则集", "ruleSetDesc=d", "ruleSetLevel=1", "ruleSetType=1", "ruleSetSign=A", "forder=UT9F",
				"sysid=UT9LIB", "expiryDate=2030-12-31", "checkout=superadmin");
		ok("SfDomainOp", "saveParamByAdd", SET, "paramType=input-field", "refer_name=月收入", "alias_name=income", "data_type=decimal");
		ok("SfDomainOp", "saveParamByAdd", SET, "paramType=output", "refer_name=审批结果", "alias_name=result", "data_type=string");
	}

	@After public void clean() throws Exception {
		StudioAdminJobsTest.sql("delete from SF_RULESETINFO where name='UT9RS'", "delete from SF_APPCLASSIFY where forder='UT9F'",
				"delete from SF_REPOS where sysid='UT9LIB'", "delete from SF_ROLE_REPOS where sysid='UT9LIB'");
		Path lib = home.resolve("wrappers/UT9LIB");
		// Reverse order of the walk puts each file before its directory, so every directory is
		// empty when deleted.
		if (Files.exists(lib)) for (Object p : Files.walk(lib).sorted(Comparator.reverseOrder()).toArray()) Files.delete((Path) p);
	}

	Context act(String op, String action, String... args) throws Exception {
		Context c = StudioAdminJobsTest.act(sid, op, action, args);
		// A nonzero return code fails the test; an exception thrown by the action propagates
		// instead, which the import test relies on.
		assertEquals("0", c.get("return"));
		return c;
	}

	void ok(String op, String action, String... args) throws Exception {
		Context c = act(op, action, args);
		// The action's message goes into the failure text, so a refused save shows its reason.
		assertEquals(op + "." + action + ": " + c.get("message"), "success", c.get("flag"));
	}

	void rules(String type, String... ids) throws Exception {
		for (String id : ids) ok("SfRuleOp", "addRule", SET, "rule_id=" + id, "rule_nm=" + id + "名", "rule_type=" + type, "levels=1", "rule_status=0", "rule_desc=d");
	}

	static List<Map<String, Object>> content(Context c) {
		// ruleContent holds a JSON array of nodes, each read as a map.
		return ShuffleUtils.parseJSON2List((String) c.get("ruleContent"));
	}

	/**
	 * Collects key from each map of a list, in list order; a missing key contributes null.
	 */
	static List<Object> each(Object maps, String key) {
		List<Object> l = new ArrayList<Object>();
		for (Object m : (List<?>) maps) l.add(((Map<?, ?>) m).get(key));
		return l;
	}

	@Test public void freeRuleSaveCheckView() throws Exception {
		rules("ruleFree", "UT9FA", "UT9FB");
		String op = "RuleFreeOp";
		assertEquals("success", act(op, "ruleFreeSaveOp", SET_, "rule_id=UT9FA", "rule_content=" + FREE).get("message"));
		// Saving accepts a reference to an undefined parameter; only the check below reports it.
		assertEquals("success", act(op, "ruleFreeSaveOp", SET_, "rule_id=UT9FB", "rule_content=$审批结果 := $未知参数").get("message"));
		assertEquals("success", act(op, "ruleFreeCheckOp", SET_, "rule_id=UT9FA").get("message"));
		assertEquals("规则【UT9FB】的规则文本中有未定义的参数：$未知参数", act(op, "ruleFreeCheckOp", SET_, "rule_id=UT9FB").get("message"));
		Context v = act(op, "ruleViewOp", VIEW, "rule_id=UT9FA");
		// The view returns the saved text unchanged, the name built in rules and the type in lower
		// case.
		assertEquals(FREE + "|UT9FA名|rulefree", v.get("ruleContent") + "|" + v.get("ruleName") + "|" + v.get("ruleType"));
	}

	/** Links are kept in execIndex order taken as numbers: "9" before "10". */
	@Test public void treeKeepsLinksInNumericExecOrder() throws Exception {
		rules("ruleTree", "UT9TA", "UT9TB");
		// n1 lists targets n3 then n2 with execIndex 10 and 9; after saving, the links read n2 (9)
		// then n3 (10), each keeping its own condition and label.
		String op = "RuleTreeOp", tree = "[{'id':'n1','x':10,'y':10,'desc':'收入判断','op':'','isStart':true,'target':['n3','n2'],'linkdesc':['低','高'],"
				+ "'linkcond':['','$月收入 > 5000'],'execIndex':['10','9']},{'id':'n2','x':10,'y':50,'desc':'通过','op':'$审批结果 := Q通过Q'},"
				+ "{'id':'n3','x':50,'y':50,'desc':'拒绝','op':'$审批结果 := Q拒绝Q'}]";
		// Single quotes become double quotes, then Q becomes an escaped quote, so the op strings
		// are valid JSON and come back with plain quotes.
		assertEquals("success", act(op, "ruleTreeSaveOp", SET, "ruleId=UT9TA", "jtopoJson=" + tree.replace('\'', '"').replace("Q", Q)).get("flag"));
		List<Map<String, Object>> nodes = content(act(op, "ruleViewOp", VIEW, "rule_id=UT9TA"));
		Object links = nodes.get(0).get("links");
		assertEquals("[n1, n2, n3][n2, n3][$月收入 > 5000, ][高, 低]", "" + each(nodes, "id") + each(links, "target") + each(links, "condition") + each(links, "desc"));
		assertEquals("$审批结果 := \"通过\"", nodes.get(1).get("op"));
		assertEquals("success", act(op, "ruleTreeCheckOp", SET_, "rule_id=UT9TA").get("message"));
		String code = (String) act(op, "getRuleTreePsCode", SET, "ruleId=UT9TA").get("content");
		// The generated code must start with the condition keyword and test income before the
		// reject value appears.
		assertTrue(code, code.startsWith("如果") && code.indexOf("$月收入 > 5000") < code.indexOf("拒绝"));
	}

	@Test public void scoreCardItemsRowsWeightsAndOutput() throws Exception {
		rules("ruleTable", "UT9CA", "UT9CB");
		String op = "RuleTableOp", r = "ruleId=UT9CA";
		Context items = act(op, "addRuleTableItem", SET, r, "paramNames=月收入");
		// Adding a parameter yields two item rows for alias income: one with an empty formula and
		// one for the default case.
		assertEquals("[, @缺省][income, income]", "" + StudioOpsTest.rows(items, "formula") + StudioOpsTest.rows(items, "id"));
		ok(op, "tableAdd", SET, r, "name=月收入", "formula=[0,5000)", "score=10", "weight=1");
		ok(op, "tableUpdate", SET, r, "sequence_id=1", "id=income", "name=月收入", "formula=[5000,+∞)", "score=20", "weight=1");
		ok(op, "modifyWeightField", SET, r, "weight=2", "id=income");
		ok(op, "setOutScoreField", SET, r, "outScoreField=月收入_score");
		ok(op, "tableDelete", SET, r, "sequence_id=2");
		Context list = act(op, "queryRuleTableList", SET, r);
		// Both remaining rows carry weight 2, set by parameter id through modifyWeightField.
		assertEquals("[[0,5000), [5000,+∞)][10, 20][2, 2]", StudioAdminJobsTest.rows(list, "formula", "score", "weight"));
		// The set is stored as a serialized RuleSetWrapper under wrappers/UT9LIB; reading it back
		// shows the output score field reached disk.
		try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(home.resolve("wrappers/UT9LIB/UT9RS.ruleset")))) {
			assertEquals("月收入_score", ((RulesTableWrapper) ((RuleSetWrapper) in.readObject()).getRule("UT9CA")).getOut_score());
		}
		assertEquals("success", act(op, "ruleTableCheckOp", SET_, "rule_id=UT9CA").get("message"));
	}

	String sheet(String r) throws Exception {
		// Condition column "0" and column rule of every row, as one string.
		return StudioAdminJobsTest.rows(act("RuleSheetOp", "queryRuleSheetList", SET, r), "0", "rule");
	}

	/** Export, delete a row, import the export back; a file that is no workbook is refused, the table unchanged. */
	@Test public void decisionTableExportAndImport() throws Exception {
		rules("ruleSheet", "UT9SA", "UT9SB");
		String op = "RuleSheetOp", r = "ruleId=UT9SA", yes = "$审批结果 := \"通过\"", no = "$审批结果 := \"拒绝\"";
		ok(op, "ruleSheetSave", SET, r, "columns.coltotal=2", "columns.col[0][title]=月收入", "columns.col[0][valueType]=decimal", "columns.col[1][title]=结果",
				"rows.[total]=2", "rows.[rows][0][0]=[5000,+∞)", "rows.[rows][0][rule]=" + yes, "rows.[rows][1][0]=[0,5000)", "rows.[rows][1][rule]=" + no);
		assertEquals("[[5000,+∞), [0,5000)][" + yes + ", " + no + "]", sheet(r));
		// r:rootPath puts the export under the temporary folder; the file name comes from request
		// attribute fileNm, in its download folder.
		Context export = act(op, "exportRuleSheet", SET, r, "r:rootPath=" + tmp.getRoot() + "/");
		File xls = new File(tmp.getRoot(), "download/" + ((HttpServletRequest) export.get(EMPConstance.SERVLET_REQUEST)).getAttribute("fileNm"));
		// Index 1 is the second row, the reject row, as the next check shows.
		ok(op, "deleteRow", SET, r, "index=1");
		assertEquals("[[5000,+∞)][" + yes + "]", sheet(r));
		act(op, "importRuleSheetData", SET, r, "upload=" + xls);
		// Import restores both rows, but interval conditions return rewritten as comparisons:
		// [0,5000) becomes ($月收入>=0) and ($月收入<5000).
		String imported = "[(($月收入>=5000)), ((($月收入>=0) and ($月收入<5000)))][" + yes + ", " + no + "]";
		assertEquals(imported, sheet(r));
		File bad = tmp.newFile("bad.xls");
		// Tab-separated text under an .xls name; import must throw and leave the table as the
		// successful import left it.
		Files.write(bad.toPath(), "月收入\t结果\n[0,5000)\t$审批结果 := 1\n".getBytes("UTF-8"));
		try {
			act(op, "importRuleSheetData", SET, r, "upload=" + bad);
			fail("text imported");
		} catch (AsynException expected) {
		}
		assertEquals(imported, sheet(r));
	}

	/** Each link of a node keeps its own target, condition and label, in numeric execIndex order; a blank target makes no link; a copy keeps the champion node. */
	@Test public void flowLinksKeepTheirOwnValues() throws Exception {
		rules("ruleFree", "UT9FA");
		rules("ruleTree", "UT9TA");
		rules("ruleFlow", "UT9LA");
		// The third target is blank and must yield no link; execIndex 10, 9, 11 puts c before a.
		// Node c is a champion node with a rule, strategy and a configMap list of id/value pairs.
		String op = "RuleFlowOp", r = "ruleId=UT9LA", flow = "[{'id':'s','x':0,'y':0,'desc':'开始','isStart':'true','target':['a','c',' '],'linkdesc':['高收入','其他',''],"
				+ "'condition':['$月收入 > 5000','',''],'execIndex':['10','9','11']},{'id':'a','x':10,'y':0,'desc':'自由规则','refRule':'UT9FA'},{'id':'c','x':20,'y':0,"
				+ "'desc':'冠军挑战','isChamptionNode':true,'chamption':'UT9TA','strategy':'S01','configMap':[{'id':'limit','value':'5000'}]}]";
		assertEquals("success", act(op, "ruleFlowSaveOp", SET, r, "jtopoJson=" + flow.replace('\'', '"')).get("flag"));
		List<Map<String, Object>> nodes = content(act(op, "queryRuleFlowContent", SET, r));
		Object links = nodes.get(0).get("links");
		assertEquals("[s, a, c][c, a][, $月收入 > 5000][其他, 高收入]", "" + each(nodes, "id") + each(links, "target") + each(links, "condition") + each(links, "desc"));
		Map<String, Object> c = nodes.get(2);
		// The champion rule is read back under key ChamptionRule, and configMap returns as a map
		// from limit to 5000.
		assertEquals("UT9TA|S01|{limit=5000}|UT9FA", c.get("ChamptionRule") + "|" + c.get("strategy") + "|" + c.get("configMap") + "|" + nodes.get(1).get("refRule"));
		assertEquals("success", act(op, "ruleFlowCheckOp", SET_, "rule_id=UT9LA").get("message"));
		assertEquals("3", String.valueOf(act(op, "ruleViewOp", VIEW, "rule_id=UT9LA").get("nodeNum")));
		// Copying gives the rule the id with suffix _1, as the query below expects; the copy must
		// keep the champion node's settings.
		act("SfRuleOp", "copyRule", SET, "ruleId=UT9LA");
		Map<String, Object> copied = content(act(op, "queryRuleFlowContent", SET, "ruleId=UT9LA_1")).get(2);
		assertEquals("UT9TA|S01|{limit=5000}", copied.get("ChamptionRule") + "|" + copied.get("strategy") + "|" + copied.get("configMap"));
	}
}

/*
 * Runs the rule-set actions end to end through StudioAdminJobsTest.act, all in one superadmin
 * session opened once in fixture, against library UT8LIB and its folder UT8F. fixture resets the
 * studio home, clears leftovers through clean, inserts the library and its grant to role R001,
 * logs in and creates the folder. Each test then creates its own rule set under a distinct UT8 id,
 * so one test's rows and files do not change another's assertions. Helpers wrap the common calls
 * and flatten result collections with col, so most assertions compare a single string. clean
 * deletes every row and file whose key contains UT8, and runs both before and after the class.
 */
package com.lanrovio.cmis.example;

import static com.lanrovio.cmis.example.StudioAdminJobsTest.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.*;
import java.sql.Connection;
import java.util.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import com.lanrovio.cmis.platform.shuffle.component.*;
import com.lanrovio.cmis.pub.CMISFactory;
import com.obmerex.emp.core.Context;
import com.obmerex.emp.data.*;
import com.obmerex.shufflestudio.editor.RuleSetWrapper;
import com.obmerex.shufflestudio.editor.rulesfree.RulesFreeWrapper;

/** The rule-set jobs, chained as the studio's pages chain them in one superadmin session, in library UT8LIB, folder UT8F. */
public class RuleSetJobsTest {
	/**
	 * S, R, D and F name the operation classes that act dispatches to. L is the library argument,
	 * and T is the folder's node id in the form the tree action reports it.
	 */
	static final String S = "SfRuleSetOp", R = "SfRuleOp", D = "SfDomainOp", F = "SfReferOp", L = "sysid=UT8LIB", T = "id=folder__UT8F__sysid__UT8LIB";
	/**
	 * Set once in fixture and used by every call made through a().
	 */
	static String sid;
	/**
	 * Reads and writes rule-set files directly, without going through any action.
	 */
	static RuleEngineComponent comp;
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Order matters: freshHome first, then clean, so rows left by an interrupted run cannot make
	 * the inserts below fail on duplicate keys.
	 */
	@BeforeClass public static void fixture() throws Exception {
		StudioOpsTest.freshHome();
		clean();
		sql("insert into SF_REPOS values ('UT8LIB','UT8库','A')", "insert into SF_ROLE_REPOS values ('0000','R001','UT8LIB')");
		sid = admin();
		comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
		// Only the first save of UT8F succeeds; foldersAndRuleSets relies on this folder already
		// existing when it expects a second save to fail.
		assertEquals("success", a(S, "saveForder", "forder=UT8F", "cnname=UT8贷款", "descinfo=d", L).get("flag"));
	}

	@AfterClass public static void clean() throws Exception {
		// Each entry is "TABLE column", and replacing the space builds the statement: "REPOS
		// sysid" becomes "delete from SF_REPOS where sysid like '%UT8%'".
		for (String t : "REPOS sysid,ROLE_REPOS sysid,APPCLASSIFY forder,RULESETINFO name,RULESETVERSION name,OPERATION operation_content".split(","))
			sql("delete from SF_" + t.replace(" ", " where ") + " like '%UT8%'");
		// Walking in reverse order lists a directory's files before the directory itself, so each
		// directory is already empty when Files.delete reaches it.
		for (String p : new String[] { "wrappers/UT8LIB", "deploy" })
			if (Files.exists(home(p))) for (Object f : Files.walk(home(p)).sorted(Comparator.reverseOrder()).toArray()) Files.delete((Path) f);
	}

	static Path home(String p) {
		return StudioOpsTest.home.resolve(p);
	}

	static Context a(String op, String action, String... args) throws Exception {
		return act(sid, op, action, args);
	}

	/** The field of every row of the collection "rows", or of the collection named before a dot. */
	static String col(Context c, String field) throws Exception {
		// The "rows." prefix lets a bare field name address the default collection: "rule_id"
		// splits into [rows, rule_id], while "params.name" splits into [rows, params, name], and
		// the last two parts pick the collection and the field.
		String[] n = ("rows." + field).split("\\.");
		List<Object> l = new ArrayList<Object>();
		for (Object r : (IndexedCollection) c.getDataElement(n[n.length - 2])) l.add(((KeyedCollection) r).get(n[n.length - 1]));
		// List.toString gives the "[a, b]" form the assertions compare; a missing field prints as
		// null.
		return l.toString();
	}

	static String set(String id, String name) throws Exception {
		// Returns only the flag: "success" for a new id and "failed" for an id already in use. The
		// set is created checked out to superadmin.
		return "" + a(S, "saveRuleSet", "ruleSetId=" + id, "ruleSetName=" + name, "ruleSetDesc=d", "ruleSetLevel=1", "ruleSetType=1", "ruleSetSign=A", "forder=UT8F",
				L, "expiryDate=2030-12-31", "checkout=superadmin").get("flag");
	}

	static String rule(String set, String id, String type) throws Exception {
		// Returns "flag|message", for example "success|新增规则【R0】成功!".
		return flag(a(R, "addRule", "ruleSetId=" + set, "rule_id=" + id, "rule_nm=规则" + id, "rule_type=" + type, "levels=1", "rule_status=0"));
	}

	static String versions(String set, String field) throws Exception {
		return col(a(S, "queryRuleVersion", "resc_cde=" + set), field);
	}

	static String tree(String... id) throws Exception {
		// With no argument the tree returns its top-level nodes; with "id=node" it returns that
		// node's children.
		return col(a(S, "querySfRuleSetTreeData", id), "id");
	}

	@Test public void foldersAndRuleSets() throws Exception {
		assertEquals("failed", a(S, "saveForder", "forder=UT8F", "cnname=x", "descinfo=d", L).get("flag"));
		assertEquals("success failed", set("UT8A", "UT8准入规则") + " " + set("UT8A", "x"));
		// The root node is "ruleSet", and library node sysid__UT8LIB has the folder as its only
		// child.
		assertEquals("[ruleSet][folder__UT8F__sysid__UT8LIB]", tree() + tree("id=sysid__UT8LIB"));
		assertTrue(tree("id=ruleSet").contains("sysid__UT8LIB") && tree(T).contains("UT8A"));
		assertEquals("[{\"id\":\"UT8F\",\"text\":\"UT8贷款\",\"children\":[{\"id\":\"UT8A\",\"text\":\"UT8准入规则\"}]}]",
				((IndexedCollection) a(S, "searchSpecialTreeData", "searchNm=UT8准入").getDataElement("rows")).toJSon());
		assertEquals("success", a(S, "isPassExpiryDate", "resc_cde=UT8A").get("message"));
		assertEquals("规则集ID【UT8NONE】对应的规则集文件不存在", a(S, "isPassExpiryDate", "resc_cde=UT8NONE").get("message"));
		// The outcome of the edit is not asserted here; the expiry check that follows shows
		// whether it took effect.
		a(S, "saveRuleSetByEdit", "ruleSet_id=UT8A", "ruleSet_name=UT8准入二", "ruleSet_desc=d2", "ruleSet_expiryDate=2000-01-01");
		assertEquals("规则集ID【UT8A】对应的规则集文件已过期!", a(S, "isPassExpiryDate", "resc_cde=UT8A").get("message"));
	}

	@Test public void ruleJobs() throws Exception {
		set("UT8B", "UT8规则");
		// The kinds are indexed to match ids R0 to R5, so the rule_type listing comes back in the
		// same order as the ids.
		String[] kinds = { "ruleFree", "ruleFormula", "ruleFlow", "ruleTable", "ruleSheet", "ruleTree" };
		for (int i = 0; i < 6; i++) assertEquals("success|新增规则【R" + i + "】成功!", rule("UT8B", "R" + i, kinds[i]));
		assertEquals("fail|该规则编码【R0】已存在！", rule("UT8B", "R0", "ruleFree"));
		Context list = a(S, "querySfRuleList", "resc_cde=UT8B"), flow = a(S, "ruleViewOp", "resc_cde=UT8B", "rule_id=R2");
		assertEquals("[R0, R1, R2, R3, R4, R5][自由规则, 表达式, 规则流, 评分卡, 决策表, 决策树]", col(list, "rule_id") + col(list, "rule_type"));
		// R2 is the flow rule; because it was just created, its flow has no nodes yet.
		assertEquals("ruleflow 0", flow.get("return") + " " + flow.get("nodeNum"));
		a(S, "extScriptSaveOp", "ruleSet_id=UT8B", "rule_id=R1", "extScript=$a := 1");
		assertEquals("$a := 1", a(S, "queryExtScriptOp", "ruleSet_id=UT8B", "rule_id=R1").get("extScript"));
		// The copy is stored as R0_1, and the next call renames it to R6 with status 2 and level
		// 3.
		a(R, "copyRule", "ruleSetId=UT8B", "ruleId=R0");
		a(R, "saveRuleByEdit", "ruleSetId=UT8B", "oldRuleId=R0_1", "ruleId=R6", "ruleNm=复制", "ruleDesc=d", "ruleStatus=2", "ruleType=rulefree", "rule_level=3");
		Context r6 = a(R, "queryRuleInfoDetail", "ruleSetId=UT8B", "ruleId=R6");
		assertEquals("复制 自由规则 3 2 d", r6.get("ruleNm") + " " + r6.get("ruleType") + " " + r6.get("rule_level") + " " + r6.get("ruleStatus") + " " + r6.get("ruleDesc"));
		// Each call flips the rule's state and returns the new one, so the second call below turns
		// R0 back on.
		assertEquals("停用", a(S, "queryStateChange", "resc_cde=UT8B", "rule_id=R0").get("result"));
		// R6 shows 停用 because it was saved with ruleStatus 2, while rules added with rule_status 0
		// show 启用.
		assertEquals("[停用, 启用, 启用, 启用, 启用, 启用, 停用]", col(a(S, "querySfRuleList", "resc_cde=UT8B"), "rule_state"));
		assertEquals("启用", a(S, "queryStateChange", "resc_cde=UT8B", "rule_id=R0").get("result"));
		a(R, "deleteRule", "ruleSetId=UT8B", "ruleId=R6");
		assertEquals("[R0, R1, R2, R3, R4, R5]", col(a(S, "querySfRuleList", "resc_cde=UT8B"), "rule_id"));
	}

	@Test public void parameterJobs() throws Exception {
		set("UT8C", "UT8参数");
		Context d = a(D, "getDomainFields", "domain_id=LcApptIndiv");
		assertEquals("[indiv_sex, indiv_edu, indiv_marital][SEX, EDU, MARITAL]", col(d, "field_id") + col(d, "field_dic"));
		// A domain input is named domain name, two underscores, field name, for example 申请人__性别,
		// and it takes the field's dictionary as its options.
		a(D, "saveParamByAdd", "ruleSetId=UT8C", "paramType=input-domain", "domain_id=LcApptIndiv", "domain_nm=申请人", "size=1", "row[0][field_id]=indiv_sex",
				"row[0][field_type]=string", "row[0][field_cnnm]=性别", "row[0][field_dic]=SEX");
		for (String t : "input-field 月收入,output 结果,temp 中间值,derived 年收入".split(","))
			a(D, "saveParamByAdd", "ruleSetId=UT8C", "paramType=" + t.split(" ")[0], "refer_name=" + t.split(" ")[1], "data_type=decimal", "d_formula=$月收入*12");
		// Parameter names must be unique across types, so a temp parameter cannot reuse the
		// input-field name 月收入.
		assertEquals("fail|参数【月收入】已存在，不能添加！", flag(a(D, "saveParamByAdd", "ruleSetId=UT8C", "paramType=temp", "refer_name=月收入")));
		d = a(S, "querySfRuleParamDetail", "ruleSetId=UT8C");
		assertEquals("[申请人__性别, 月收入, 结果, 中间值, 年收入][输入, 输入, 输出, 临时, 衍生][1:男;2:女, null, null, null, null]",
				col(d, "params.name") + col(d, "params.paramtype") + col(d, "params.options"));
		// Only the two input parameters are listed under the inputParam node.
		assertEquals("[申请人__性别, 月收入]", col(a(R, "queryRuleParam", "ruleSetId=UT8C", "id=inputParam"), "text"));
	}

	@Test public void checkInAndOutWithVersions() throws Exception {
		set("UT8D", "UT8版本");
		a(S, "checkIn", "resc_cde=UT8D", L, "versionDesc=第一版");
		// getCheckState returns "checkIn" for a checked-in set, and otherwise the id of the user
		// who holds the check-out.
		assertEquals("checkIn", a(S, "getCheckState", "resc_cde=UT8D").get("result"));
		a(S, "checkOut", "resc_cde=UT8D", L, "version=");
		assertEquals("superadmin", a(S, "getCheckState", "resc_cde=UT8D").get("result"));
		// Keeps the two check-ins more than a second apart so they produce two distinct versions,
		// which are then listed newest first.
		Thread.sleep(1100);
		a(S, "checkIn", "resc_cde=UT8D", L, "versionDesc=第二版");
		assertEquals("[第二版, 第一版][只读状态, 只读状态]", versions("UT8D", "versiondesc") + versions("UT8D", "checkout_state"));
		// The regex strips everything up to the last ", " and also the closing bracket, leaving
		// the oldest id: "[v2, v1]" becomes "v1".
		String first = versions("UT8D", "version").replaceAll(".*, |]", "");
		a(S, "deleteRulesetVersion", "rulesetId=UT8D", L, "version_id=" + first);
		assertEquals("[第二版]", versions("UT8D", "versiondesc"));
		// Deleting a version also deletes its file, named set id, version id, ".version".
		assertFalse(Files.exists(home("wrappers/UT8LIB/UT8D." + first + ".version")));
	}

	@Test public void downloadAndExport() throws Exception {
		set("UT8E", "UT8导出");
		rule("UT8E", "R1", "ruleFree");
		Context d = a(S, "ruleDownloadOp", "resc_cde=UT8E");
		// The download path points at the set's working .ruleset file inside the library's
		// wrappers directory.
		assertEquals("true " + home("wrappers/UT8LIB/UT8E.ruleset"), d.get("flag") + " " + d.get("filePath"));
		a(S, "exportRuleContent", "ruleSetId=UT8E", "r:rootPath=" + tmp.getRoot());
		assertEquals(1, new File(tmp.getRoot(), "download").list().length);
		a(S, "exportRuleLib", "path=" + tmp.getRoot());
		// exportRuleLib writes one file per set, as folder/set.ruleset, and reading that file back
		// shows the set's single rule.
		assertEquals("[R1]", comp.getFileContentByPath(tmp.getRoot() + "/UT8F/UT8E.ruleset").getAllRuleIds().toString());
	}

	@Test public void deployToATarget() throws Exception {
		set("UT8G", "UT8部署");
		a(S, "checkIn", "resc_cde=UT8G", L);
		// Removing non-word characters turns "[v]" into "v"; this works only because the set has
		// exactly one version.
		String v = versions("UT8G", "version").replaceAll("\\W", "");
		assertEquals("success", a(S, "deploySelected", "ruleSet_id=UT8G", "version_id=" + v, L, "appId=UT8APP", "ftpIp=127.0.0.1", "ftpPort=21", "ftpUsr=u",
				"ftpPwd=p", "deployPath=/rules", "deployType=1").get("message"));
		// The deployed copy is written under deploy/host_port followed by the deploy path, keeping
		// the version's own file name.
		assertTrue(Files.isRegularFile(home("deploy/127.0.0.1_21/rules/wrappers/UT8LIB/UT8G." + v + ".version")));
		assertEquals("[已发布]", versions("UT8G", "publish_state"));
	}

	/**
	 * R1 and R2 each call the other. The timeout turns an endless walk of that cycle into a test
	 * failure instead of a hang.
	 */
	@Test(timeout = 20000) public void whereUsed() throws Exception {
		set("UT8H", "UT8引用");
		rule("UT8H", "R1", "ruleFree");
		rule("UT8H", "R2", "ruleFree");
		// Rule texts are written straight into the set's file through the component, and the
		// reference actions below then read them from that file.
		try (Connection c = StudioOpsTest.db()) {
			RuleSetWrapper w = comp.getRuleSetWrapper("UT8H", c);
			((RulesFreeWrapper) w.getRule("R1")).setRulesText(new StringBuffer("如果\n$月收入>$$最低申请年龄 and @是否包含特定字符('a','b')\n那么{\n@规则调用('R2')\n}"));
			((RulesFreeWrapper) w.getRule("R2")).setRulesText(new StringBuffer("如果\n$月收入>1\n那么{\n@规则调用('R1')\n}"));
			comp.createRuleSetFile(w, ".ruleset", c);
		}
		// g is how global-reference results name a set: its id, "<br>", then its name.
		String h = "ruleSetId=UT8H", g = "[UT8H<br>UT8引用]";
		assertEquals("0", a(R, "getOutputParam", h, "ruleId=R1").get("return"));
		assertEquals("success", a(F, "isParamRefered", h, "paramNm=月收入").get("message"));
		assertEquals("规则集ID【UT8H】中的参数【结果】未被引用！", a(F, "isParamRefered", h, "paramNm=结果").get("message"));
		// R2 is referenced only by R1, through the 规则调用 call in R1's text.
		assertEquals("[R1<br>规则R1]", col(a(F, "queryReferData", h, "ruleId=R2"), "rule_id"));
		assertEquals(g + g, col(a(F, "queryGlobalReferData", "constNm=最低申请年龄"), "ruleSet_id") + col(a(F, "queryGlobalReferData", "funcNm=是否包含特定字符"), "ruleSet_id"));
		// Because 最低申请年龄 appears in R1, its check returns success; the unreferenced function is
		// reported by name.
		assertEquals("success 全局函数【征信评级设置输出】未被引用！", a(F, "isGlobalRefered", "constNm=最低申请年龄").get("message") + " "
				+ a(F, "isGlobalRefered", "functionNm=征信评级设置输出").get("message"));
	}

	@Test public void deleteOfASetInUseIsRefused() throws Exception {
		set("UT8I", "UT8交易用");
		NewTransComponent t = (NewTransComponent) CMISFactory.getComponent("transDefineComponent");
		// The transaction links set UT8I to rule id R2, which the set does not contain; the link
		// alone is enough to block the delete.
		t.addNewTrans("UT8T", "UT8交易", "", "UT8LIB");
		t.addNewRule("UT8T", "UT8I", "R2");
		try {
			assertEquals("failed|该规则集中的规则被交易调用，不能删除!", flag(a(S, "delRuleSet", "name=UT8I")));
		} finally {
			// Removing the transaction in finally means a failed assertion cannot leave the set
			// permanently in use.
			t.removeTheTrans("UT8T");
		}
		assertEquals("success", a(S, "delRuleSet", "name=UT8I").get("flag"));
		// A successful delete removes both the set's file and its tree node.
		assertFalse(Files.exists(home("wrappers/UT8LIB/UT8I.ruleset")) || tree(T).contains("UT8I"));
	}
}

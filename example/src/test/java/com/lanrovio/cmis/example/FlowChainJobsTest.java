/*
 * Drives the studio's flow, chain, deployment, monitor and upload actions through one superadmin
 * session: each test calls an action by name through a, then checks returned flags, messages or
 * lists, files written under the studio home, or database rows. The fixture creates two libraries,
 * grants role R001 only UT10LIB, logs in once and creates folder UT10F. Every test and the cleanup
 * share the static session id and the UT10 naming, so clean can remove all rows with one like
 * '%UT10%' match. Passing MINE narrows an action to UT10LIB, which is how the permission refusals
 * are provoked.
 */
package com.lanrovio.cmis.example;

import static com.lanrovio.cmis.example.StudioAdminJobsTest.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.sql.*;
import java.time.LocalDate;
import java.util.*;

import javax.servlet.http.HttpServletRequest;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import com.lanrovio.cmis.platform.common.upload.domain.FileUploadInfo;
import com.lanrovio.cmis.pub.exception.AsynException;
import com.obmerex.emp.core.*;
import com.obmerex.emp.data.KeyedCollection;

/** Decision flows, rule chains (transDefine.xml and SF_TRANS), deployment targets, the run monitor and uploads, in one superadmin session; library UT10LIB is the user's, UT10LIBB is not. */
public class FlowChainJobsTest {
	static final String MINE = "_sysid_=UT10LIB", TARGET = "rows.[0][ftpip]=127.0.0.1,rows.[0][ftpport]=21,rows.[0][ftpusr]=u,rows.[0][ftppwd]=p,rows.[0][type]=1,rows.[0][deploypath]=ut10";
	/**
	 * Set once in fixture and shared by every test, so the tests need no order among themselves
	 * but all rely on that one login.
	 */
	static String sid;
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass public static void fixture() throws Exception {
		StudioOpsTest.freshHome();
		clean();
		// UT10LIBB is never granted to R001; it exists so the cross-library cases have a library
		// to be refused.
		sql("insert into SF_REPOS values ('UT10LIB','UT10库','A'),('UT10LIBB','UT10乙库','A')", "insert into SF_ROLE_REPOS values ('0000','R001','UT10LIB')");
		sid = admin();
		a("SfRuleSetOp", "saveForder", "forder=UT10F", "cnname=UT10", "descinfo=d", "sysid=UT10LIB");
	}

	/**
	 * Also run first in fixture, to clear rows a failed earlier run left. Each entry is 'table
	 * column', and replacing the space gives, for 'SF_REPOS sysid', delete from SF_REPOS where
	 * sysid like '%UT10%'. Clearing SF_OPERATION is what lets the monitor test expect exactly one
	 * journal row.
	 */
	@AfterClass public static void clean() throws Exception {
		for (String t : "SF_REPOS sysid,SF_ROLE_REPOS sysid,SF_APPCLASSIFY forder,SF_RULESETINFO name,SF_RULESETVERSION name,SF_TRANS trans_id,SF_APPDEPLOY sysid,SF_OPERATION operation_content".split(","))
			sql("delete from " + t.replace(" ", " where ") + " like '%UT10%'");
	}

	static Context a(String op, String action, String... args) throws Exception {
		return act(sid, op, action, args);
	}

	/**
	 * Puts the set in folder UT10F of UT10LIB, checked out to superadmin with the given expiry,
	 * then adds each listed rule with the given type; results are not checked here.
	 */
	static void ruleSet(String id, String expiry, String type, String... rules) throws Exception {
		a("SfRuleSetOp", "saveRuleSet", "ruleSetId=" + id, "ruleSetName=" + id, "ruleSetDesc=d", "ruleSetLevel=1", "ruleSetType=1", "ruleSetSign=A", "forder=UT10F",
				"sysid=UT10LIB", "expiryDate=" + expiry, "checkout=superadmin");
		for (String r : rules) a("SfRuleOp", "addRule", "ruleSetId=" + id, "rule_id=" + r, "rule_nm=规则" + r, "rule_type=" + type, "levels=1", "rule_status=0");
	}

	/**
	 * Every rule is taken from set UT10S; each entry gets a leading comma and substring(1) drops
	 * the first. RC, RA gives rules=[{"ruleSetId":"UT10S","ruleId":"RC"},{...,"ruleId":"RA"}].
	 * With no rules, substring(1) on the empty string throws.
	 */
	static String chain(String... rules) {
		String s = "";
		for (String r : rules) s += ",{\"ruleSetId\":\"UT10S\",\"ruleId\":\"" + r + "\"}";
		return "rules=[" + s.substring(1) + "]";
	}

	static List<String> rows(Context c, String field) throws Exception {
		return StudioOpsTest.rows(c, field);
	}

	@Test public void decisionFlowsKeepToTheirSystem() throws Exception {
		String d = "DecisionFlowOp";
		assertEquals("success", a(d, "addDecisionFlow", "id=UT10DF", "name=UT10流", "desc=d", "sysid=UT10LIB").get("flag"));
		assertEquals("success", a(d, "addDecisionFlow", "id=UT10DFB", "name=UT10乙流", "sysid=UT10LIBB").get("flag"));
		assertEquals("决策流ID不能为空", a(d, "addDecisionFlow", "id=", "name=x", "sysid=UT10LIB").get("message"));
		assertEquals("权限不足", a(d, "addDecisionFlow", "id=UT10DFC", "name=x", "sysid=UT10LIBB", MINE).get("message"));
		// Start node s has two links with execIndex 10 and 9; the copy must list the second link
		// first, so links are ordered by execIndex as numbers, whereas text order would put "10"
		// before "9".
		String flow = "[{\"id\":\"s\",\"x\":0,\"y\":0,\"isStart\":\"Y\",\"actions\":[\"{type:'formula',content:'a=1'}\"],\"target\":[\"p\",\"r\"],"
				+ "\"condition\":[\"a>1\",\"a<=1\"],\"linkdesc\":[\"大\",\"小\"],\"execIndex\":[10,9]},{\"id\":\"p\",\"x\":1,\"y\":0},{\"id\":\"r\",\"x\":1,\"y\":1}]";
		assertEquals("success", a(d, "saveDecisionFlow", "id=UT10DF", MINE, "content=" + flow).get("flag"));
		assertEquals("success", a(d, "copyDecisionFlow", "srcid=UT10DF", "id=UT10DF2", "name=副本", "sysid=UT10LIB", MINE).get("flag"));
		assertTrue(((String) a(d, "flowViewOp", "id=UT10DF2", MINE).get("content")).contains("\"target\":[\"r\",\"p\"],\"linkdesc\":[\"小\",\"大\"]"));
		String both = "_sysid_=UT10LIB,UT10LIBB";
		// Moving the copy to UT10LIBB needs both libraries allowed; with MINE alone the refusal
		// arrives in content, not message.
		assertEquals("权限不足", a(d, "modifyDecisionFlow", "id=UT10DF2", "name=副本", "sysid=UT10LIBB", MINE).get("content"));
		assertEquals("success", a(d, "modifyDecisionFlow", "id=UT10DF2", "name=副本", "sysid=UT10LIBB", both).get("flag"));
		assertTrue(((String) a(d, "getDecisionFlowDetail", "id=UT10DF2", both).get("content")).contains("sysid:'UT10LIBB'"));
		// Moves the copy back to UT10LIB, which the MINE-restricted list check further down relies
		// on.
		a(d, "modifyDecisionFlow", "id=UT10DF2", "name=副本", "sysid=UT10LIB", both);
		assertEquals("权限不足", a(d, "getDecisionFlowDetail", "id=UT10DFB", MINE).get("content"));
		assertTrue(((String) a(d, "getDecisionFlowDetail", "id=UT10DF", MINE).get("content")).contains("sysid:'UT10LIB',sysName:'UT10库'"));
		ruleSet("UT10P", "2030-12-31", "ruleFree");
		Context folders = a(d, "getLibForders", "id=UT10DF", MINE);
		// Joins ids and texts of the folder rows: one folder, UT10F, named UT10; UT10P is created
		// just before so the folder holds a set.
		assertEquals("[UT10F][UT10]", rows(folders, "id").toString() + rows(folders, "text"));
		assertTrue(rows(a(d, "getRuleSetsByForder", "id=UT10DF", "forder=UT10F", MINE), "id").contains("UT10P"));
		// TreeSet removes any dependence on row order; UT10DFB is absent because MINE excludes its
		// library.
		assertEquals("[UT10DF, UT10DF2]", new TreeSet<String>(rows(a(d, "getDecisionFlowList", "id=flowForder", MINE), "id")).toString());
		List<String> deploy = new ArrayList<String>(Arrays.asList(TARGET.split(",")));
		deploy.addAll(Arrays.asList("id=UT10DF", "total=1"));
		assertEquals("success", a(d, "deploy2Targets", deploy.toArray(new String[0])).get("flag"));
		assertTrue(Files.exists(StudioOpsTest.home.resolve("deploy/127.0.0.1_21/ut10/trans/UT10DF.xml")));
		assertEquals("权限不足", a(d, "deleteDecisionFlow", "id=UT10DFB", MINE).get("message"));
		assertEquals("success", a(d, "deleteDecisionFlow", "id=UT10DF2", MINE).get("flag"));
		// Deleting a flow also removes its XML under trans in the studio home.
		assertFalse(Files.exists(StudioOpsTest.home.resolve("trans/UT10DF2.xml")));
	}

	@Test public void chainRulesKeepTheOrderTheyAreSavedIn() throws Exception {
		String t = "TransOp";
		ruleSet("UT10S", "2030-12-31", "ruleFree", "RA", "RB", "RC");
		assertEquals("success", a(t, "addNewTrans", "transId=UT10T", "transName=UT10链", "transDesc=d", "sysid=UT10LIB").get("flag"));
		// A chain in the other library, present only so getTransList with MINE can be seen to
		// leave it out.
		a(t, "addNewTrans", "transId=UT10TB", "transName=UT10乙链", "transDesc=d", "sysid=UT10LIBB");
		// Each save replaces the chain's whole rule list: the second save yields exactly RC, RA,
		// with RB gone.
		a(t, "saveTransEdit", "transId=UT10T", chain("RA", "RB", "RC"));
		assertEquals("[UT10S:RA, UT10S:RB, UT10S:RC]", rows(a(t, "getTransRuleList", "transid=UT10T"), "id").toString());
		a(t, "saveTransEdit", "transId=UT10T", chain("RC", "RA"));
		assertEquals("[UT10S:RC, UT10S:RA]", rows(a(t, "getTransRuleList", "transid=UT10T"), "id").toString());
		assertEquals("决策流编码或名称不能为空", a(t, "addNewTrans", "transId=", "transName=空", "sysid=UT10LIB").get("message"));
		assertEquals("权限不足", a(t, "addNewTrans", "transId=UT10TC", "transName=x", "sysid=UT10LIBB", MINE).get("message"));
		assertEquals("[UT10T]", rows(a(t, "getTransList", MINE), "id").toString());
		List<String> deploy = new ArrayList<String>(Arrays.asList(TARGET.split(",")));
		deploy.add("total=1");
		assertEquals("success", a(t, "deploy2Targets", deploy.toArray(new String[0])).get("flag"));
		// transDefine.xml is written at the target's path and must name the chain saved here.
		assertTrue(new String(Files.readAllBytes(StudioOpsTest.home.resolve("deploy/127.0.0.1_21/ut10/transDefine.xml")), "UTF-8").contains("UT10T"));
		a(t, "deleteTheTrans", "transId=UT10T");
		a(t, "deleteTheTrans", "transId=UT10TB");
		assertEquals("[]", rows(a(t, "getTransList", "_sysid_=UT10LIB,UT10LIBB"), "id").toString());
	}

	@Test public void sfTransChainsAreThoseOfTheUsersLibraries() throws Exception {
		String o = "SfTransCRUDOp";
		// Each entry is 'chain id,library': two chains in UT10LIB, one in UT10LIBB.
		for (String t : new String[] { "UT10A,UT10LIB", "UT10B,UT10LIB", "UT10C,UT10LIBB" })
			assertEquals("success", a(o, "addSfTrans", "SfTrans.trans_id=" + t.split(",")[0], "SfTrans.trans_name=链" + t, "SfTrans.sysid=" + t.split(",")[1]).get("flag"));
		// No MINE here, yet UT10C is not listed, while the session's role holds only UT10LIB.
		assertEquals("[UT10A, UT10B]", rows(a(o, "querySfTransList", "rows=10", "page=1", "like.trans_id=UT10"), "trans_id").toString());
		a(o, "updateSfTrans", "SfTrans.trans_id=UT10B", "SfTrans.trans_name=改名", "SfTrans.sysid=UT10LIB");
		assertEquals("改名", ((KeyedCollection) a(o, "querySfTransDetail", "SfTrans.trans_id=UT10B").getDataElement("SfTrans")).get("trans_name"));
		assertEquals("success", a(o, "removeSfTrans", "SfTrans.trans_id=UT10A").get("flag"));
		assertEquals("[UT10B]", rows(a(o, "querySfTransList", "rows=10", "page=1", "searchType=quickquery", "like.trans_name=改"), "trans_id").toString());
		try {
			// Re-adding an existing id must throw AsynException with the duplicate-data message.
			a(o, "addSfTrans", "SfTrans.trans_id=UT10B", "SfTrans.trans_name=重复", "SfTrans.sysid=UT10LIB");
			fail("a second chain UT10B was added");
		} catch (AsynException e) {
			assertTrue(e.getMessage().contains("数据已存在"));
		}
	}

	@Test public void deploymentTargets() throws Exception {
		String p = "SfAPPDeployOp";
		assertEquals("success", a(p, "tableAdd", "appId=UT10LIB", "sysNm=UT10本地", "deployPath=local", "deployType=0").get("flag"));
		a(p, "tableAdd", "appId=UT10LIB", "sysNm=UT10远程", "ftpIp=127.0.0.1", "ftpPort=21", "ftpUsr=u", "ftpPwd=p", "deployPath=/r", "deployType=1");
		Context c = a(p, "getDeployData", MINE);
		List<String> names = rows(c, "sysNm"), ids = rows(c, "seqId");
		// Deploy types come back as display labels for 0 and 1; TreeSet makes both checks
		// independent of row order.
		assertEquals("[UT10本地, UT10远程][本地部署, 远程部署]", new TreeSet<String>(names) + "" + new TreeSet<String>(rows(c, "deployType")));
		// Row ids are found by name because the list order is not asserted.
		String remote = ids.get(names.indexOf("UT10远程")), local = ids.get(names.indexOf("UT10本地"));
		assertEquals("success|更新成功", flag(a(p, "tableUpdate", "seqId=" + remote, "appId=UT10LIB", "sysNm=UT10远程二", "ftpIp=127.0.0.1", "ftpPort=22", "deployPath=/r2", "deployType=1")));
		assertEquals("success|删除成功", flag(a(p, "tableDelete", "seqId=" + local)));
		// The second delete of the same id fails, since the row is already gone.
		assertEquals("fail|删除失败", flag(a(p, "tableDelete", "seqId=" + local)));
		c = a(p, "getDeployData", MINE);
		assertEquals("[UT10远程二][22]", rows(c, "sysNm") + "" + rows(c, "ftpPort"));
	}

	@Test public void monitorListsExpiringSetsAndResetsOnlyLaterDates() throws Exception {
		// journal counts log rows for an expiry change of UT10M; clean removes such rows, so one
		// accepted reset leaves exactly one.
		String m = "RuleRunMonitorOp", journal = "select count(*) from SF_OPERATION where operation_content='修改规则集【UT10M】的有效期'";
		// Expiry five days ahead, near enough for the time-over list to mark the set as about to
		// expire.
		ruleSet("UT10M", LocalDate.now().plusDays(5).toString(), "ruleFormula", "RF");
		assertTrue(rows(a(m, "queryStartedRuleList", "rows=100", "page=1"), "ruleId").contains("RF"));
		Context over = a(m, "queryTimeOverList", "rows=100", "page=1");
		assertEquals("即将到期", rows(over, "descInfo").get(rows(over, "ruleSetId").indexOf("UT10M")));
		// A past date is refused and writes nothing; only the later date below is accepted and
		// journaled.
		assertEquals("fail|请设置晚于当前日期的有效期!", flag(a(m, "resetExpiryDate", "ruleSetId=UT10M", "expiryDate=2000-01-01")));
		assertEquals("success|重置成功", flag(a(m, "resetExpiryDate", "ruleSetId=UT10M", "expiryDate=2031-06-30")));
		try (Connection c = StudioOpsTest.db(); ResultSet r = c.createStatement().executeQuery(journal)) {
			r.next();
			assertEquals(1, r.getInt(1));
		}
		assertFalse(rows(a(m, "queryTimeOverList", "rows=100", "page=1"), "ruleSetId").contains("UT10M"));
		String pie = (String) a(m, "ruleProfilePie").get("data");
		// The profile is chart JSON text; the check looks for the pie series and one named slice.
		assertTrue(pie, pie.contains("\"series\": [{\"type\": \"pie\",\"data\": [{\"value\": ") && pie.contains("\"name\": \"表达式\""));
	}

	@SuppressWarnings("unchecked")
	static List<FileUploadInfo> uploaded(Object f) throws Exception {
		// Builds a context whose request carries upload=f and returns request attribute
		// uploadSuccessFileList; the test below expects null when the file is refused.
		Context c = StudioExample.newContext("upload=" + f);
		return (List<FileUploadInfo>) ((HttpServletRequest) c.getDataValue(EMPConstance.SERVLET_REQUEST)).getAttribute("uploadSuccessFileList");
	}

	@Test public void uploadsLandInADateFolderUnderTheSizeLimit() throws Exception {
		File f = tmp.newFile("UT10.csv"), big = tmp.newFile("UT10big.bin");
		Files.write(f.toPath(), "a".getBytes());
		// The leading comma puts an empty input before the file; the list must still hold one
		// entry, so empty inputs are skipped.
		List<FileUploadInfo> withAnEmptyInput = uploaded("," + f);
		File first = new File(withAnEmptyInput.get(0).getFilePath()), second = new File(uploaded(f).get(0).getFilePath());
		try {
			assertEquals(1, withAnEmptyInput.size());
			LocalDate d = LocalDate.now();
			// Folder expected to end year/month/day without zero padding, since getMonthValue and
			// getDayOfMonth are ints: month 5 gives "5", not "05".
			String day = File.separator + d.getYear() + File.separator + d.getMonthValue() + File.separator + d.getDayOfMonth();
			assertTrue(first.getParent(), first.getParent().endsWith(day));
			// The stored name starts with the base name and an underscore rather than being the
			// plain file name.
			assertTrue(second.getName().startsWith("UT10_") && first.exists() && second.exists());
		} finally {
			first.delete();
			second.delete();
		}
		try (RandomAccessFile r = new RandomAccessFile(big, "rw")) {
			// 11L << 20 is 11 × 1,048,576 = 11,534,336 bytes; this file must be refused by the
			// upload size limit.
			r.setLength(11L << 20);
		}
		assertNull(uploaded(big));
	}
}

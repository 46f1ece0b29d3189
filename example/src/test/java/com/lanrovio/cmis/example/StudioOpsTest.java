/*
 * Runs the studio's constant, function and strategy jobs through StudioExample and checks what
 * they change in the studio home's XML files and in the cmis database. Each job goes through run,
 * which builds a Context from "name=value" arguments, requires the result code "0", and hands the
 * context back so a test can read outputs such as flag, total or rows. The home is rebuilt once
 * per class from ../001_com/shufflehome, but the database is not reset, so journal checks compare
 * counts taken before and after a job.
 */
package com.lanrovio.cmis.example;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.*;
import java.sql.*;
import java.util.*;

import javax.servlet.http.HttpServletRequest;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import com.lanrovio.cmis.platform.shuffle.domain.SfConstant;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.obmerex.emp.core.*;
import com.obmerex.emp.data.*;
import com.obmerex.shuffleserver.factory.ServerFactory;
import com.obmerex.shufflestudio.editor.function.*;

/** The studio's constant, function and strategy jobs, run as StudioExample runs them, on a fresh studio home. */
public class StudioOpsTest {
	/**
	 * The user argument for journaled jobs; its id ut_studio is the user_id that journal counts.
	 */
	static final String U = "s:currentUserId=ut_studio";
	static Path home;
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Needs the shufflepath system property, because Paths.get throws NullPointerException on
	 * null.
	 */
	@BeforeClass public static void freshHome() throws Exception {
		home = Paths.get(System.getProperty("shufflepath"));
		// Reverse order deletes each file before its directory, since Files.delete fails on a
		// directory that is not empty.
		if (Files.exists(home)) for (Object p : Files.walk(home).sorted(Comparator.reverseOrder()).toArray()) Files.delete((Path) p);
		Path src = Paths.get("../001_com/shufflehome");
		// Files.walk yields each directory before its contents, so folders exist before their
		// files are copied; src itself relativizes to "" and resolves to home, which Files.copy
		// creates as an empty directory.
		for (Object p : Files.walk(src).toArray()) Files.copy((Path) p, home.resolve(src.relativize((Path) p).toString()));
	}

	/**
	 * Fails the test at once on any result code other than "0", so callers only inspect jobs that
	 * succeeded.
	 */
	static Context run(String op, String action, String... args) throws Exception {
		Context c = StudioExample.newContext(args);
		assertEquals("0", StudioExample.run(op, action, c));
		return c;
	}

	/**
	 * Context.get gives null when nothing holds the name, so a job that sets no flag compares as
	 * null.
	 */
	static Object flag(String op, String action, String... args) throws Exception {
		return run(op, action, args).get("flag");
	}

	/**
	 * String.valueOf turns a missing field into the text "null", so a row without grade's datatype
	 * reads as "null" in strategyJobs.
	 */
	static List<String> rows(Context c, String field) throws Exception {
		List<String> l = new ArrayList<String>();
		for (Object r : (IndexedCollection) c.getDataValue("rows")) l.add(String.valueOf(((KeyedCollection) r).get(field)));
		return l;
	}

	/**
	 * The local cmis database, which holds the SF_OPERATION and SF_APPDEPLOY tables these tests
	 * read and write.
	 */
	static Connection db() throws SQLException {
		return DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/cmis", "root", "");
	}

	/**
	 * Counts only exact matches of the journal text, so callers compare against a count taken
	 * before the job.
	 */
	static int journal(String text) throws SQLException {
		try (Connection c = db(); PreparedStatement s = c.prepareStatement("select count(*) from SF_OPERATION where user_id='ut_studio' and operation_content=?")) {
			s.setString(1, text);
			ResultSet r = s.executeQuery();
			r.next();
			return r.getInt(1);
		}
	}

	static Map<String, String> constants() throws Exception {
		Map<String, String> m = new HashMap<String, String>();
		// assertNull on put fails if a constant name appears twice, so every read also checks that
		// names stay unique.
		for (SfConstant c : ShuffleUtils.readConstantFromFile(home + "/globalConst.xml")) assertNull(m.put(c.getConstantName(), c.getConstantValue()));
		return m;
	}

	static FunctionsWrapper functions() {
		// Parsed again on each call, so it reflects function.xml as the last job left it.
		return new ServerFactory().getFunctions(home + "/function.xml");
	}

	@Test public void constantJobs() throws Exception {
		String op = "SfConstantOp";
		int added = journal("新增全局常量【最高额度】"), imported = journal("导入全局常量");
		assertEquals("success", flag(op, "saveConstByAdd", U, "id=C003", "name=最高额度", "type=decimal", "value=500000", "desc=单笔"));
		assertEquals("500000", constants().get("最高额度"));
		assertEquals(added + 1, journal("新增全局常量【最高额度】"));
		// A blank name and a repeated name are both rejected.
		assertEquals("fail", flag(op, "saveConstByAdd", U, "name= ", "value=1"));
		assertEquals("fail", flag(op, "saveConstByAdd", U, "name=最高额度", "value=1"));
		// With two rows per page, a total of 3 means the home starts with two constants, so page 2
		// holds only the new one.
		Context page = run(op, "querySfConstantList", "rows=2", "page=2");
		assertEquals("3", String.valueOf(page.get("total")));
		assertEquals(Arrays.asList("最高额度"), rows(page, "constant_name"));

		assertEquals("success", flag(op, "saveConstByEdit", U, "id=C003", "name=最高额度", "type=decimal", "value=800000"));
		assertEquals("800000", constants().get("最高额度"));
		Context export = run(op, "exportData", "r:rootPath=" + tmp.getRoot());
		// The export job names its file through the request attribute fileNm, under download/ in
		// the given root path.
		File xls = new File(tmp.getRoot(), "download/" + ((HttpServletRequest) export.get(EMPConstance.SERVLET_REQUEST)).getAttribute("fileNm"));
		assertEquals("success", flag(op, "delConst", U, "name=最高额度"));
		assertFalse(constants().containsKey("最高额度"));
		assertEquals("true", run(op, "importData", U, "upload=" + xls).get("status"));
		Map<String, String> now = constants();
		// Three constants after re-importing the full export means the deleted one came back, and
		// constants() would have failed on any duplicate.
		assertEquals(3, now.size());
		assertEquals("800000", now.get("最高额度"));
		assertEquals(imported + 1, journal("导入全局常量"));
	}

	@Test public void functionJobs() throws Exception {
		String op = "RuleFunctionOp", impl = "implClass=com.obmerex.shuffle.upgrade.function.SpecCharCout";
		assertEquals(Arrays.asList("全局函数"), rows(run(op, "getFunctionTreeData"), "id"));
		assertTrue(rows(run(op, "getFunctionTreeData", "id=全局函数"), "id").containsAll(Arrays.asList("字符串中特定字符出现的次数", "征信规则")));
		assertEquals("fail", flag(op, "addAppClassfy", "name="));
		assertEquals("success", flag(op, "addAppClassfy", "name=字符串处理"));
		String[] add = { U, "funcNm=StrLen", "appType=字符串处理", impl, "args=string;string", "refStr=StrLen", "retType=int" };
		assertEquals("success", flag(op, "saveFunctionByAdd", add));
		// Reuses the arguments with another name and implClass com.x.StrLen; this add is rejected,
		// and the category still lists one function.
		add[1] = "funcNm=Other";
		add[3] = "implClass=com.x.StrLen";
		assertEquals("fail", flag(op, "saveFunctionByAdd", add));
		assertEquals(1, ((List<?>) functions().functionMap.get("字符串处理")).size());

		KeyedCollection d = (KeyedCollection) run(op, "getFunctionDetails", "funcNm=StrLen").getDataValue("Function");
		assertEquals("字符串处理|string;string|int", d.get("appType") + "|" + d.get("args") + "|" + d.get("retType"));
		// The edit sends no appType; afterwards the edited function is the last in the list and
		// the category's list is empty.
		assertEquals("success", flag(op, "saveFunctionByEdit", U, "funcNm=StrLen", impl, "args=string", "refStr=@StrLen($s)", "retType=long"));
		FunctionsWrapper w = functions();
		Function f = w.getFunctionsList().get(w.getFunctionsList().size() - 1);
		assertEquals("StrLen|long|1", f.getName() + "|" + f.getRetType() + "|" + f.sizeArgsList());
		assertTrue(((List<?>) w.functionMap.get("字符串处理")).isEmpty());
		// The category stays listed even with no functions in it.
		assertEquals(Arrays.asList("征信规则", "字符串处理"), rows(run(op, "getClassfyData"), "id"));
		int deleted = journal("删除全局函数【StrLen】");
		assertEquals("success", flag(op, "delFunction", U, "funcNm=StrLen"));
		assertEquals(deleted + 1, journal("删除全局函数【StrLen】"));
		for (Function g : functions().getAllFunctionsList()) assertNotEquals("StrLen", g.getName());

		File cls = tmp.newFile("StrLen.class");
		Files.write(cls.toPath(), new byte[] { 1, 2, 3 });
		try (Connection c = db(); Statement s = c.createStatement()) {
			// Adds a deploy row pointing at the temporary folder, whose id is passed as id0, and
			// the finally block removes it even when the upload fails.
			s.executeUpdate("insert into SF_APPDEPLOY (pk_id, sysid, deploypath, type) values ('UT_STUDIO_FN', 'UTSYS', '" + tmp.getRoot() + "', '0')");
			try {
				assertEquals("true", run(op, "upLoadFunctionCls", "total=1", "id0=UT_STUDIO_FN", "upload=" + cls).get("status"));
			} finally {
				s.executeUpdate("delete from SF_APPDEPLOY where pk_id='UT_STUDIO_FN'");
			}
		}
		// The uploaded bytes must land unchanged in the home's functions/src folder.
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(home.resolve("functions/src/StrLen.class")));
	}

	@Test public void strategyJobs() throws Exception {
		String op = "ChamptionStrategyOp";
		assertEquals("success", run(op, "saveStrategy", "jtopoJson={\"id\":\"S01\",\"name\":\"额度策略\",\"implClass\":\"com.x.LimitStrategy\",\"fields\":[{\"id\":\"limit\",\"desc\":\"额度\","
				+ "\"datatype\":\"decimal\",\"defaultValue\":\"5000\",\"required\":\"是\"},{\"id\":\"grade\",\"options\":\"A;B;C\",\"required\":\"否\"}]}").get("flag"));
		String xml = new String(Files.readAllBytes(home.resolve("strategy.xml")), "UTF-8");
		// The options text "A;B;C" is stored as separate option elements.
		assertTrue(xml, xml.contains("id=\"S01\"") && xml.contains("<option>B</option>"));
		Context tree = run(op, "getStrategyTreeData", "id=rootStrategyTreeNode");
		assertTrue(rows(tree, "id").contains("S01") && rows(tree, "text").contains("额度策略"));
		Context view = run(op, "strategyView", "op=edit", "id=S01");
		assertEquals("额度策略|com.x.LimitStrategy", view.get("name") + "|" + view.get("implClass"));
		Context fields = run(op, "getConfigField", "id=S01");
		// Field properties that the JSON left out come back as null.
		assertEquals("[limit, grade][decimal, null][5000, null][null, A;B;C][是, 否]", "" + rows(fields, "id") + rows(fields, "datatype")
				+ rows(fields, "defaultValue") + rows(fields, "options") + rows(fields, "required"));

		Context none = run(op, "deleteStrategy");
		// A delete with no id gives the flag "faild" and a message rather than an error code, so
		// run still passes.
		assertEquals("faild|不能删除空策略", none.get("flag") + "|" + none.get("message"));
		assertEquals("success", flag(op, "deleteStrategy", "id=S01"));
		assertFalse(new String(Files.readAllBytes(home.resolve("strategy.xml")), "UTF-8").contains("S01"));
	}
}

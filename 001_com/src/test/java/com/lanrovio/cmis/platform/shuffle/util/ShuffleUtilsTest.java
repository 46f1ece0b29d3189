/*
 * Checks the ShuffleUtils helpers that the constant, function and strategy jobs rely on. It covers
 * XML save-and-read round trips for constants and functions, the null result on a path that cannot
 * be written, the accepted argument-type names, and JSON parsing into ordered maps and lists.
 * Files go to a temporary folder for each test. Function files are read back with ServerFactory,
 * so the written XML must match what the server parses.
 */
package com.lanrovio.cmis.platform.shuffle.util;

import static org.junit.Assert.*;

import java.io.File;
import java.math.BigDecimal;
import java.util.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import com.lanrovio.cmis.platform.shuffle.domain.SfConstant;
import com.obmerex.shuffleserver.factory.ServerFactory;
import com.obmerex.shufflestudio.editor.function.*;

/** The studio home's XML files, argument types and page JSON that the constant, function and strategy jobs rest on. */
public class ShuffleUtilsTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test public void constantsRoundTrip() throws Exception {
		SfConstant a = new SfConstant(), b = new SfConstant();
		a.setConstantId("C1");
		a.setConstantName("最低年龄");
		a.setConstantType("int");
		a.setConstantValue("18");
		// Markup characters and quotes in the description check that escaping survives the round
		// trip.
		a.setConstantDesc("<岁 & \"年\">");
		// b sets only a name, so its data map must read back with the same absent fields.
		b.setConstantName("B");
		String path = tmp.getRoot() + "/globalConst.xml";
		Long saved = ShuffleUtils.saveXmlFile(ShuffleUtils.buildConstantsNode(Arrays.asList(a, b)), path);
		// saveXmlFile returns the written file's last-modified time.
		assertEquals(Long.valueOf(new File(path).lastModified()), saved);
		List<SfConstant> read = ShuffleUtils.readConstantFromFile(path);
		assertEquals(a.getDataMap(), read.get(0).getDataMap());
		assertEquals(b.getDataMap(), read.get(1).getDataMap());
	}

	@Test public void functionsWithCategories() throws Exception {
		FunctionsWrapper w = new FunctionsWrapper();
		Function f = new Function("StrLen", "com.obmerex.shuffle.upgrade.function.SpecCharCout");
		f.setRefStr("@StrLen($s)");
		f.addArgsList("string");
		f.addArgsList("int");
		w.addFunctionsList(f);
		Function g = new Function("Level", "x.SetPBCLevel");
		g.setDsName("cmis");
		w.addFunctionsList("征信规则", g);
		// A category with no functions must still be written and read back as an empty list.
		w.functionMap.put("空分类", new ArrayList<Function>());
		String path = tmp.getRoot() + "/function.xml";
		assertNotNull(ShuffleUtils.saveXmlFile(ShuffleUtils.buildFunctionsNode(w), path));

		FunctionsWrapper r = new ServerFactory().getFunctions(path);
		Function rf = r.getFunctionsList().get(0);
		// The uncategorised function keeps its two argument types in order, and its unset return
		// type and data source read back as null.
		assertEquals("1 StrLen com.obmerex.shuffle.upgrade.function.SpecCharCout @StrLen($s) null null 2 string int", r.getFunctionsList().size() + " " + rf.getName() + " "
				+ rf.getImplClass() + " " + rf.getRefStr() + " " + rf.getRetType() + " " + rf.getDsName() + " " + rf.sizeArgsList() + " " + rf.getArgsListValue(0) + " " + rf.getArgsListValue(1));
		// Categories come back in the order they were added.
		assertEquals("[征信规则, 空分类]", r.functionMap.keySet().toString());
		Function rg = (Function) ((List<?>) r.functionMap.get("征信规则")).get(0);
		assertEquals("Level cmis null 0", rg.getName() + " " + rg.getDsName() + " " + rg.getRefStr() + " " + rg.sizeArgsList());
		assertTrue(((List<?>) r.functionMap.get("空分类")).isEmpty());
	}

	@Test public void saveXmlFileGivesNullOnUnwritablePath() {
		// The parent directory is not created, so the save fails and returns null instead of
		// throwing.
		assertNull(ShuffleUtils.saveXmlFile(ShuffleUtils.buildConstantsNode(new ArrayList<SfConstant>()), tmp.getRoot() + "/missing/globalConst.xml"));
	}

	@Test public void argTypes() {
		// Only these lowercase names pass; a different case, padding, an empty string, an unknown
		// name or null is rejected.
		for (String t : "string int integer long float double decimal biginteger boolean date list object".split(" ")) assertTrue(t, ShuffleUtils.isArgsValid(t));
		for (String t : new String[] { "String", " int", "", "char", null }) assertFalse(t, ShuffleUtils.isArgsValid(t));
	}

	@Test public void json() {
		Map<String, Object> m = ShuffleUtils.parseJSON2Map("{\"id\":\"S01\",\"fields\":[{\"opt\":{\"a\":1}}],\"n\":12345678901,\"d\":2.50,\"b\":true}");
		// Keys keep document order. An integer too large for int becomes a Long, a decimal becomes
		// a BigDecimal that keeps its scale, and a small integer becomes an Integer.
		assertEquals("[id, fields, n, d, b]", m.keySet().toString());
		assertEquals(1, ((Map<?, ?>) ((Map<?, ?>) ((List<?>) m.get("fields")).get(0)).get("opt")).get("a"));
		assertEquals(Arrays.asList(12345678901L, new BigDecimal("2.50"), true), Arrays.asList(m.get("n"), m.get("d"), m.get("b")));
		List<Map<String, Object>> l = ShuffleUtils.parseJSON2List("[{\"sub\":{\"k\":[\"v\"]}},{}]");
		assertEquals(Arrays.asList("v"), ((Map<?, ?>) l.get(0).get("sub")).get("k"));
		assertTrue(l.get(1).isEmpty());
		// parseJSON2List needs a top-level array of objects and parseJSON2Map needs a top-level
		// object. Null, blank or wrongly shaped input throws IllegalArgumentException.
		for (String bad : new String[] { null, " ", "[1]", "{}" }) assertThrows(bad, IllegalArgumentException.class, () -> ShuffleUtils.parseJSON2List(bad));
		for (String bad : new String[] { "", "\t", "[{}]" }) assertThrows(bad, IllegalArgumentException.class, () -> ShuffleUtils.parseJSON2Map(bad));
	}
}

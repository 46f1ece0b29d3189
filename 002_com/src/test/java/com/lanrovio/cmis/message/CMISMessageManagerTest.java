/*
 * Tests CMISMessageManager lookups from the test cmis-message.xml: formatting with arguments, the
 * per-group default fallback, choosing a group from an exception, and reloading.
 */
package com.lanrovio.cmis.message;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

import com.lanrovio.cmis.exception.CmisDaoException;
import com.lanrovio.cmis.pub.exception.ExcelReadException;

public class CMISMessageManagerTest {
	private static final String EXCEL = "com.lanrovio.cmis.pub.exception.ExcelReadException";

	@Before
	public void load() throws Exception {
		// Reloaded before every test, because the last test replaces the loaded messages with an
		// empty set.
		CMISMessageManager.initiateMessage(new File(getClass().getResource("/cmis-message.xml").toURI()).getPath());
	}

	@Test
	public void formatsWithArguments() {
		assertEquals("表格第二行的标题[姓名]与模板不符",
				CMISMessageManager.getMessage(EXCEL, "REP0000021", new Object[] { "姓名" }));
	}

	@Test
	public void unknownCodeFallsBackToGroupDefaultOnlyWhereDefined() {
		// The ExcelReadException group has a default message, the CmisDaoException group has none,
		// and an unknown group gives null.
		assertEquals("表格读取出错", CMISMessageManager.getMessage(EXCEL, "NOPE", new Object[] { "a" }));
		assertNull(CMISMessageManager.getMessage("CmisDaoException", "NOPE", null));
		assertNull(CMISMessageManager.getMessage("NoSuchGroup", "REP0000021", null));
	}

	@Test
	public void exceptionPicksGroupByFullThenSimpleName() {
		assertEquals("表格第二行的标题[{0}]与模板不符",
				CMISMessageManager.getMessage(new ExcelReadException("REP0000021", "x", "")));
		assertEquals("数据库操作失败：{0}",
				CMISMessageManager.getMessage(new CmisDaoException("DAO0000001", "shown")));
		// An unknown code in a group without a default returns the exception's own message.
		assertEquals("shown", CMISMessageManager.getMessage(new CmisDaoException("DAO9", "shown")));
	}

	@Test
	public void eachCallFormatsItsOwnArguments() {
		CMISMessage a = CMISMessageManager.getCMISMessage(EXCEL, "DIC0000010", new Object[] { "A" });
		CMISMessage b = CMISMessageManager.getCMISMessage(EXCEL, "DIC0000010", new Object[] { "B" });
		assertEquals("字典[A]中没有该字典项", a.getDisplay());
		assertEquals("字典[B]中没有该字典项", b.getDisplay());
	}

	@Test
	public void missingFileLeavesNoMessages() {
		CMISMessageManager.initiateMessage(new File("no-such-dir/cmis-message.xml").getPath());
		assertNull(CMISMessageManager.getMessage(EXCEL, "REP0000021", null));
	}
}

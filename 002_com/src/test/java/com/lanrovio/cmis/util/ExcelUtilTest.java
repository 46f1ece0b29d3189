/*
 * Checks ExcelUtil.getPojoFromExcelVo on an in-memory sheet. The sheet's first row holds header
 * descriptors (data field, title, dictionary), its second row the titles and the remaining rows
 * the data. A dictionary type with a random name is written to S_DIC and loaded into the shared
 * static context once for the class, then removed afterwards, so a column naming that dictionary
 * turns display text into codes.
 */
package com.lanrovio.cmis.util;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.*;

import com.lanrovio.cmis.ComDbTestSupport;
import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.dic.CMISDataDicService;
import com.lanrovio.cmis.pub.exception.ExcelReadException;
import com.lanrovio.pub.utils.excel.model.CellVO;
import com.lanrovio.pub.utils.excel.model.ExcelVO;
import com.lanrovio.pub.utils.excel.model.SheetVO;
import com.obmerex.emp.core.Context;

public class ExcelUtilTest {
	public static class Row extends CMISDomain {
	}

	/**
	 * The random suffix keeps this run's S_DIC rows apart from others; the delete before the
	 * insert clears rows of the same type.
	 */
	private static final String TYPE = "T_" + UUID.randomUUID().toString().substring(0, 6);
	/**
	 * An empty dictName copies the cell value unchanged.
	 */
	private static final String H1 = "{dataName='t_name';name='名称';dictName=''}";
	private static final String H2 = "{dataName='t_typ';name='类型';dictName='" + TYPE + "'}";
	private static Connection conn;
	private static Context ctx = new Context("ctx");

	@BeforeClass
	public static void loadDictionary() throws Exception {
		conn = ComDbTestSupport.connect();
		ComDbTestSupport.exec(conn, "delete from S_DIC where opttype = '" + TYPE + "'", "insert into S_DIC values ('"
				+ TYPE + "', '1', '个人', 1, null), ('" + TYPE + "', '2', '企业', 2, null)");
		CMISDataDicService dic = new CMISDataDicService();
		dic.setConditionCol("opttype = '" + TYPE + "'");
		dic.loadDicData(ctx, conn);
	}

	@AfterClass
	public static void close() throws Exception {
		ComDbTestSupport.exec(conn, "delete from S_DIC where opttype = '" + TYPE + "'");
		conn.close();
	}

	/**
	 * Each argument array becomes one sheet row, each string one cell value.
	 */
	private static ExcelVO excel(String[]... rows) {
		SheetVO sheet = new SheetVO();
		sheet.cells = new CellVO[rows.length][];
		for (int i = 0; i < rows.length; i++) {
			sheet.cells[i] = new CellVO[rows[i].length];
			for (int j = 0; j < rows[i].length; j++) {
				sheet.cells[i][j] = new CellVO();
				sheet.cells[i][j].cellvalue = rows[i][j];
			}
		}
		ExcelVO vo = new ExcelVO();
		vo.sheets = new SheetVO[] { sheet };
		return vo;
	}

	@Test
	public void dictionaryColumnsTurnDisplayNamesIntoCodes() throws Exception {
		List<? extends CMISDomain> list = ExcelUtil.getPojoFromExcelVo(ctx, excel(new String[] { H1, H2 },
				new String[] { "名称", "类型" }, new String[] { "甲", "企业" }, new String[] { "乙", "个人" }), new Row());
		assertEquals(2, list.size());
		assertTrue(list.get(0) instanceof Row);
		Map first = list.get(0).getDataMap();
		assertEquals("甲", first.get("t_name"));
		// "企业" becomes code 2 and "个人" code 1, as in the dictionary rows inserted above.
		assertEquals("2", first.get("t_typ"));
		assertEquals("1", list.get(1).getDataMap().get("t_typ"));
	}

	@Test
	public void titleThatDoesNotMatchTheHeaderIsRefused() throws Exception {
		try {
			ExcelUtil.getPojoFromExcelVo(ctx, excel(new String[] { H1, H2 }, new String[] { "名称", "种类" }), new Row());
			fail("title 种类 does not match 类型");
		} catch (ExcelReadException e) {
			// A title that differs from the header's name fails with REP0000021 and the offending
			// title as argument.
			assertEquals("REP0000021", e.getErrorCode());
			assertEquals("种类", e.getArg());
		}
	}
}

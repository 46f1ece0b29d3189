/*
 * Reads a workbook from one fixed local path, writes it back to a second path, and prints any
 * exception.
 */
package com.lanrovio.pub.utils.excel;

import com.lanrovio.pub.utils.excel.model.ExcelVO;

public class RWExcelTest {
	public static void main(String[] args) {	
		try {
			ExcelVO evo = ExcelTreat.readExcel("e:\\test.xls");
			ExcelTreat.writeExcel(evo,"e:\\test2.xls");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

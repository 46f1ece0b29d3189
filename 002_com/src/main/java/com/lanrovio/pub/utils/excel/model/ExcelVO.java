/*
 * Bare public holder for a workbook's sheets as an array, with no copying or checks.
 */
package com.lanrovio.pub.utils.excel.model;

/**
 * 表格数据：各表页
 */
public class ExcelVO {
	public SheetVO[] sheets;//表页
}

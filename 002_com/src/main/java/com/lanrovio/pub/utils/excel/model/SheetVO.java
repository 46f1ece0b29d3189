package com.lanrovio.pub.utils.excel.model;

public class SheetVO {		
	public String sheetname;//表页名称
	/**
	 * Counts are stored apart from cells, so nothing keeps them matching its size.
	 */
	public int rownum;//行数
	public int colnum;//列数
	public CellVO[][] cells;//单元格数据
}

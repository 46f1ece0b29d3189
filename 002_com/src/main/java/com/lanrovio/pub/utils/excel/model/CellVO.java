/*
 * Bare public holder for one cell's value, with no type conversion or checks.
 */
package com.lanrovio.pub.utils.excel.model;

/**
 * 单元格数据
 */
public class CellVO {
	public Object cellvalue;//单元格的值
}

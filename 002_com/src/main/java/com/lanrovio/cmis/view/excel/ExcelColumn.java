package com.lanrovio.cmis.view.excel;

/**
 * 表格导出配置中一个表页的列
 */
public class ExcelColumn {
}

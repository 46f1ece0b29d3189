/*
 * Holds the settings of one spreadsheet sheet: an id, a name, a title flag, a collection name and
 * an ordered list of columns filled through addExcelColumn.
 */
package com.lanrovio.cmis.view.excel;

import java.util.ArrayList;
import java.util.List;

public class ExcelSheet {
	private String id;
	private String name;
	private boolean isTitle;
	private String iCollName = null;
	private List excelColumns = new ArrayList();

	public List getExcelColumns() {
		return excelColumns;
	}
	/**
	 * Replaces the list outright, so later addExcelColumn calls append to the new list; passing
	 * null makes them throw.
	 */
	public void setExcelColumns(List excelColumns) {
		this.excelColumns = excelColumns;
	}
	public void addExcelColumn(ExcelColumn column){
		excelColumns.add(column);
	}

	public String getICollName() {
		return iCollName;
	}

	public void setICollName(String collName) {
		iCollName = collName;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}	
	public boolean isTitle() {
		return isTitle;
	}
	public void setIsTitle(boolean isTitle) {
		this.isTitle = isTitle;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}

/* Stand-in for the EMP framework's table model field: a data name bound to a column and its JDBC type, with its Chinese name and data dictionary, as set. */
package com.obmerex.emp.dbmodel;

import java.sql.Types;

public class TableModelField {
	private final String id;
	private final String columnName;
	private final int columnType;
	private boolean encrypted;
	private String cnname;
	private String dictname;
	private TableModel parentModel;

	public TableModelField(String id, String columnName, int columnType) {
		this.id = id;
		this.columnName = columnName;
		this.columnType = columnType;
	}

	public String getId() {
		return id;
	}

	public String getColumnName() {
		return columnName;
	}

	/** The column qualified by its table. */
	public String getColumnFullName() {
		return parentModel.getDbTableName() + "." + columnName;
	}

	public int getColumnType() {
		return columnType;
	}

	public boolean isCharType() {
		return columnType == Types.CHAR || columnType == Types.VARCHAR || columnType == Types.LONGVARCHAR
				|| columnType == Types.CLOB;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}

	/** The field's Chinese name; null until set. */
	public String getCnname() {
		return cnname;
	}

	public void setCnname(String cnname) {
		this.cnname = cnname;
	}

	/** The data dictionary of the field's values; null for none. */
	public String getDictname() {
		return dictname;
	}

	public void setDictname(String dictname) {
		this.dictname = dictname;
	}

	public TableModel getParentModel() {
		return parentModel;
	}

	void setParentModel(TableModel parentModel) {
		this.parentModel = parentModel;
	}
}

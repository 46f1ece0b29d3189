/* Stand-in for one cell of the rule studio's decision table: its column and row, id, column name, data type, expression and whether it is a condition (index) cell. */
package com.obmerex.shufflestudio.editor.rulessheet.model;

import java.io.Serializable;

public class CellModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private final int col;
	private final int row;
	private final String id;
	private final String name;
	private final String type;
	private final String exp;
	private final boolean idxFlag;

	/** idxFlag: true for a condition cell, false for the rule (action) cell that ends a row. */
	public CellModel(int col, int row, String id, String name, String type, String exp, boolean idxFlag) {
		this.col = col;
		this.row = row;
		this.id = id;
		this.name = name;
		this.type = type;
		this.exp = exp;
		this.idxFlag = idxFlag;
	}

	public int getCol() {
		return col;
	}

	public int getRow() {
		return row;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getExp() {
		return exp;
	}

	public boolean isIdxFlag() {
		return idxFlag;
	}
}

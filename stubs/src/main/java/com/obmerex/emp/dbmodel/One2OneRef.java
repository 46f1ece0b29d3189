/* Stand-in for the EMP framework's one-to-one reference of a table model: a field of this model joined to a field of another. */
package com.obmerex.emp.dbmodel;

public class One2OneRef {
	private String fromField;
	private String toField;
	private String refModelId;

	public One2OneRef(String refModelId, String fromField, String toField) {
		this.refModelId = refModelId;
		this.fromField = fromField;
		this.toField = toField;
	}

	public String getFromField() {
		return fromField;
	}

	public String getToField() {
		return toField;
	}

	public String getRefModelId() {
		return refModelId;
	}
}

/* Stand-in for the EMP framework's data field: a named value, with the data type and required flag that input checks read. */
package com.obmerex.emp.data;

public class DataField extends DataElement {
	private static final long serialVersionUID = 1L;

	private Object value;
	private boolean required;
	private String dataType;

	public DataField() {
	}

	public DataField(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}

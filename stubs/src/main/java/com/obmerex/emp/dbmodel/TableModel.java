/* Stand-in for the EMP framework's table model: a named model of a table, its Chinese name as set, its fields in order and its one-to-one references by the referred model's id. */
package com.obmerex.emp.dbmodel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TableModel {
	private final String id;
	private final String dbTableName;
	private String cnname;
	private final Map modelFields = new LinkedHashMap();
	private final Map<String, One2OneRef> one2OneRefs = new HashMap<String, One2OneRef>();

	public TableModel(String id, String dbTableName) {
		this.id = id;
		this.dbTableName = dbTableName;
	}

	public String getId() {
		return id;
	}

	public String getDbTableName() {
		return dbTableName;
	}

	/** The table's Chinese name; null until set. */
	public String getCnname() {
		return cnname;
	}

	public void setCnname(String cnname) {
		this.cnname = cnname;
	}

	public Map getModelFields() {
		return modelFields;
	}

	public TableModelField getModelField(String fieldId) {
		return (TableModelField) modelFields.get(fieldId);
	}

	public void addModelField(TableModelField field) {
		field.setParentModel(this);
		modelFields.put(field.getId(), field);
	}

	public One2OneRef getOne2OneRef(String refModelId) {
		return one2OneRefs.get(refModelId);
	}

	public void addOne2OneRef(One2OneRef ref) {
		one2OneRefs.put(ref.getRefModelId(), ref);
	}
}

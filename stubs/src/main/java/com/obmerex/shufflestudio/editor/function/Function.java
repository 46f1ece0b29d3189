/* Stand-in for the rule studio's global-function model: name, implementing class, reference form, return type, data source and argument types, as set. */
package com.obmerex.shufflestudio.editor.function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Function implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String implClass;
	private String refStr;
	private String retType;
	private String dsName;
	private final List<String> argsList = new ArrayList<String>();

	public Function(String name, String implClass) {
		this.name = name;
		this.implClass = implClass;
	}

	public String getName() {
		return name;
	}

	public String getImplClass() {
		return implClass;
	}

	public String getRefStr() {
		return refStr;
	}

	public void setRefStr(String refStr) {
		this.refStr = refStr;
	}

	public String getRetType() {
		return retType;
	}

	public void setRetType(String retType) {
		this.retType = retType;
	}

	public String getDsName() {
		return dsName;
	}

	public void setDsName(String dsName) {
		this.dsName = dsName;
	}

	/** Appends one argument type (string, int, float, ...). */
	public void addArgsList(String type) {
		argsList.add(type);
	}

	public int sizeArgsList() {
		return argsList.size();
	}

	public String getArgsListValue(int index) {
		return argsList.get(index);
	}
}

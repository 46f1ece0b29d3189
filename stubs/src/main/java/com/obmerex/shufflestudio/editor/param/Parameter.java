/* Stand-in for the rule studio's rule-set parameter: name, alias, data type, kind (输入/输出/临时/衍生), description, owning domain, derivation script and option list, as set. */
package com.obmerex.shufflestudio.editor.param;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Parameter implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The data types: string, float, integer, boolean, date, decimal, biginteger. */
	public static String[] Type = { "string", "float", "integer", "boolean", "date", "decimal", "biginteger" };

	private String name;
	private String alias;
	private String dataType;
	/** 输入 (input), 输出 (output), 临时 (temporary) or 衍生 (derived). */
	private String paramType;
	private String desc;
	private String ext;
	private String extScript;
	private ArrayList<String> selectList = new ArrayList<String>();

	public Parameter() {
	}

	public static Parameter createParam(String name, String dataType, String paramType) {
		Parameter p = new Parameter();
		p.name = name;
		p.dataType = dataType;
		p.paramType = paramType;
		return p;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/** Sets the data type (see Type), as setDataType. */
	public void setType(String type) {
		this.dataType = type;
	}

	public String getParamType() {
		return paramType;
	}

	public void setParamType(String paramType) {
		this.paramType = paramType;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	/** The domain the parameter was mapped from. */
	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getExt() {
		return ext;
	}

	/** A derived parameter's formula. */
	public void setExtScript(String extScript) {
		this.extScript = extScript;
	}

	public String getExtScript() {
		return extScript;
	}

	/** The option values: the live list, an ArrayList. */
	public List getSelectList() {
		return selectList;
	}

	/** Replaces the options with the given values; null leaves none. */
	public void setSelectList(List<String> list) {
		selectList = list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}

	public void addSelectList(String value) {
		selectList.add(value);
	}

	public int getSelectListSize() {
		return selectList.size();
	}

	public String getSelectValue(int index) {
		return selectList.get(index);
	}
}

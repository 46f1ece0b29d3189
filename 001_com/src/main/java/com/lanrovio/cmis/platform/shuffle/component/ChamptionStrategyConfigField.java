/*
 * Describes one configurable strategy field: id, description, optional default, required flag,
 * data type and an optional list of option strings. buildElement turns it into a field element
 * whose attribute names and option children match what ChamptionStrategyManager parses. copy
 * produces a duplicate whose option list can be edited separately.
 */
package com.lanrovio.cmis.platform.shuffle.component;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ChamptionStrategyConfigField {

	private String id;
	private String desc;
	private String defaultValue;
	private boolean required=false;
	private String dataType;
	private List<String> options;
	
	
	/**
	 * default is written only when set, and option children only when the list exists; id, desc,
	 * datatype and required are always written.
	 */
	public Element buildElement(Document doc) {
		Element rootElement=doc.createElement("field");
		rootElement.setAttribute("id", id);
		rootElement.setAttribute("desc", desc);
		if(defaultValue!=null) rootElement.setAttribute("default", defaultValue);
		rootElement.setAttribute("datatype", dataType);
		rootElement.setAttribute("required", String.valueOf(required));
		if(options!=null){
			for(int i = 0; i < options.size(); i++){
				Element optionElement=doc.createElement("option");
				optionElement.setTextContent(options.get(i));
				rootElement.appendChild(optionElement);
			}
			return rootElement;
		}else return rootElement;
		
	}
	/**
	 * The option list is copied into a new ArrayList, so adding options to the copy leaves this
	 * field's list unchanged; a null list stays null.
	 */
	public ChamptionStrategyConfigField copy(){
		ChamptionStrategyConfigField field=new ChamptionStrategyConfigField();
		field.setId(this.id);
		field.setDesc(this.desc);
		field.setDataType(this.dataType);
		field.setRequired(this.required);
		field.setDefault(this.defaultValue);
		if(options!=null){
			List<String> list=new ArrayList<String>();
			list.addAll(options);
			field.setOptions(list);
		}
		return field;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDesc() {
		return desc;
	}
	public void setDefault(String value) {
		this.defaultValue = value;
	}
	public String getDefault() {
		return defaultValue;
	}
	/**
	 * A null Boolean throws NullPointerException when it is unboxed into the primitive field.
	 */
	public void setRequired(Boolean bool) {
		this.required=bool;
	}
	public Boolean getRequired() {
		return required;
	}
	/**
	 * Creates the list on first use; a field that never gets an option keeps options null, and
	 * buildElement then writes no option children.
	 */
	public void addOption(String op) {
		if(options==null){
			options=new ArrayList<String>();
		}
		options.add(op);
	}
	public void setOptions(List<String> ops) {
		this.options=ops;
	}
	public List<String> getOptions() {
		return options;
	}
	public void setDataType(String type) {
		this.dataType=type;
	}
	public String getDataType() {
		return dataType;
	}


}

/*
 * Holds one strategy's id, name, description, class name, optional sysid and list of config
 * fields, and can turn them into a DOM "strategy" element or a copy. buildElement writes the
 * scalar values as attributes. It then appends one child per field, each built by that field's own
 * buildElement, in list order. copy rebuilds the list by calling copy on each field.
 */
package com.lanrovio.cmis.platform.shuffle.domain;

import com.lanrovio.cmis.platform.shuffle.component.ChamptionStrategyConfigField;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ChamptionStrategy{
	private String id ;
	private String name ;
	private String desc ;
	private String className ;
	private String sysid ;
	/**
	 * Stays null until setFieldList is called. buildElement and copy both skip the children when
	 * it is null, so a null list and an empty list produce the same element.
	 */
	private List<ChamptionStrategyConfigField> fieldList = null ;

	public Element buildElement(Document doc){
		Element rootElement = doc.createElement("strategy");
		rootElement.setAttribute("id", id) ;
		// A null desc is written as an empty attribute, but a null sysid is left off entirely. So
		// "desc" is on every element, and "sysid" appears only when it has been set.
		if(desc == null){
			rootElement.setAttribute("desc", "") ;
		}else{
			rootElement.setAttribute("desc", desc) ;
		}
		rootElement.setAttribute("name", name) ;
		rootElement.setAttribute("class", className) ;
		if(sysid != null){
			rootElement.setAttribute("sysid", sysid) ;
		}

		if( null != fieldList ){
			for( int i = 0 ; i < fieldList.size() ; i ++ ){
				ChamptionStrategyConfigField field = fieldList.get(i) ;
				Element fileElement = field.buildElement(doc) ;
				rootElement.appendChild(fileElement) ;
			}
		}
			
		return rootElement ;
	}
	
	/**
	 * The copy gets its own ArrayList of copied fields, so adding to or removing from the copy's
	 * list leaves this list unchanged. A null list stays null in the copy.
	 */
	public ChamptionStrategy copy(){
		ChamptionStrategy strategy = new ChamptionStrategy();
		strategy.setId(id);
		strategy.setClassName(className);
		strategy.setDesc(desc);
		strategy.setSysid(sysid);
		strategy.setName(name) ;
		if( null != fieldList ){
			List<ChamptionStrategyConfigField> list = new ArrayList<ChamptionStrategyConfigField>() ;
			for( int i = 0 ; i < fieldList.size() ; i ++ ){
				list.add(fieldList.get(i).copy()) ;
			}
			strategy.setFieldList(list);
		}
		return strategy ; 
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public void setFieldList(List<ChamptionStrategyConfigField> list) {
		this.fieldList = list ;
	}

	public List<ChamptionStrategyConfigField> getFieldList() {
		return fieldList;
	}
	
}

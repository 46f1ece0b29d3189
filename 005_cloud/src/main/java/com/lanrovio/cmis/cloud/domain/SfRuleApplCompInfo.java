/*
 * Holds a record of a person's identity, role and employer location as keyed entries in the
 * inherited dataPool map. The keys carry a pa_ prefix except appl_seq and cust_role. Both
 * constructors run init to set the table name and an empty primary-key list, and the Map
 * constructor then copies in the caller's entries unchanged. Only the sequence number is a
 * BigDecimal; each other field is a String. clone copies every entry into a new instance.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Each getter returns null for a missing key and throws ClassCastException if the stored value is
 * not of its declared type.
 */
public class SfRuleApplCompInfo extends CMISDomain {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 默认构造函数
	 */
	public SfRuleApplCompInfo() {
		init();
	}
	
	public SfRuleApplCompInfo(Map initData) {
		init();
		// Incoming keys must match the pa_-prefixed names exactly. An entry keyed cust_name, for
		// example, is kept but getPaCustName does not return it.
		dataPool.putAll(initData);
	}

	public void init() {
		// The table name is a literal equal to the class's simple name, and the empty key array
		// declares no primary-key columns.
		this.tableName = "SfRuleApplCompInfo";
		this.primaryKey = new String[]{};
	}
	
	public BigDecimal getApplSeq() {
		return dataPool.get("appl_seq") == null ? null : (BigDecimal) dataPool.get("appl_seq");
	}
	/**
	 * parameterType "5" is paired with the one BigDecimal setter here, and "1" with each String
	 * setter.
	 */
	@CMISDomainAnnotation(parameterType="5")
	public void setApplSeq(BigDecimal ApplSeq) {
		 dataPool.put("appl_seq", ApplSeq);
	}
	  
	 public String getPaCustName(){
		 return dataPool.get("pa_cust_name") == null ? null : (String) dataPool.get("pa_cust_name");
	 }
	 @CMISDomainAnnotation(parameterType="1")
	 public void setPaCustName(String PaCustName){
		 dataPool.put("pa_cust_name", PaCustName);
	 }

	 public String getPaIdTyp(){
		 return dataPool.get("pa_id_typ") == null ? null : (String) dataPool.get("pa_id_typ");
	 }
	 @CMISDomainAnnotation(parameterType="1")
	 public void setPaIdTyp(String PaIdTyp){
		 dataPool.put("pa_id_typ", PaIdTyp);
	 }
	 
	 public String getPaIdNo(){
		 return dataPool.get("pa_id_no") == null ? null : (String) dataPool.get("pa_id_no");
	 }
	 @CMISDomainAnnotation(parameterType="1")
	 public void setPaIdNo(String PaIdNo){
		 dataPool.put("pa_id_no", PaIdNo);
	 }
	 
	 public String getCustRole(){
		 return dataPool.get("cust_role") == null ? null : (String) dataPool.get("cust_role");
	 }
	 @CMISDomainAnnotation(parameterType="1")
	 public void setCustRole(String CustRole){
		 dataPool.put("cust_role", CustRole);
	 }
	 
	 public String getPaIndivEmpProvince(){
		 // The employer location is split across province, city, area and address keys. Each is
		 // read and written on its own, and nothing here joins them.
		 return dataPool.get("pa_indiv_emp_province") == null ? null : (String) dataPool.get("pa_indiv_emp_province");
	 }
	 @CMISDomainAnnotation(parameterType="1")
	 public void setPaIndivEmpProvince(String PaIndivEmpAddr){
		 dataPool.put("pa_indiv_emp_province", PaIndivEmpAddr);
	 }
	 
	 public String getPaIndivEmpCity(){
		 return dataPool.get("pa_indiv_emp_city") == null ? null : (String) dataPool.get("pa_indiv_emp_city");
	 }
	 @CMISDomainAnnotation(parameterType="1")
	 public void setPaIndivEmpCity(String PaIndivEmpAddr){
		 dataPool.put("pa_indiv_emp_city", PaIndivEmpAddr);
	 }
	 
	 public String getPaIndivEmpArea(){
		 return dataPool.get("pa_indiv_emp_area") == null ? null : (String) dataPool.get("pa_indiv_emp_area");
	 }
	 @CMISDomainAnnotation(parameterType="1")
	 public void setPaIndivEmpArea(String PaIndivEmpAddr){
		 dataPool.put("pa_indiv_emp_area", PaIndivEmpAddr);
	 }
	 
	 public String getPaIndivEmpAddr(){
		 return dataPool.get("pa_indiv_emp_addr") == null ? null : (String) dataPool.get("pa_indiv_emp_addr");
	 }
	 @CMISDomainAnnotation(parameterType="1")
	 public void setPaIndivEmpAddr(String PaIndivEmpAddr){
		 dataPool.put("pa_indiv_emp_addr", PaIndivEmpAddr);
	 }
	 
	 public String getPaIndivEmpName(){
		 return dataPool.get("pa_indiv_emp_name") == null ? null : (String) dataPool.get("pa_indiv_emp_name");
	 }
	 @CMISDomainAnnotation(parameterType="1")
	 public void setPaIndivEmpName(String pa_indiv_emp_name){
		 dataPool.put("pa_indiv_emp_name", pa_indiv_emp_name);
	 }

	@Override
	public Object clone() throws CloneNotSupportedException {
		// The new instance comes from the no-arg constructor, so init has already run on it before
		// the entries are copied.
		SfRuleApplCompInfo cloneObj = new SfRuleApplCompInfo();
		Map data = super.getDataMap();
		for (Object key : data.keySet()) {
			// Values are shared by reference between the original and the copy, while the two maps
			// stay separate.
			cloneObj.getDataMap().put(key, data.get(key));	
		}
		return cloneObj;
	}
}

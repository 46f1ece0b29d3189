/*
 * Wraps the inherited dataPool map as a typed record of an applicant and the employer's address
 * parts. The fields are sequence number, application code, identity, apply date, name, role, and
 * the employer's province, city, area and street. Each accessor maps to one snake_case key, so the
 * map is the only state. Build it empty or from a map; clone copies every entry.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Map;

public class SfRuleHisApplCompAddr extends CMISDomain {
	
    private static final long serialVersionUID = 1L;
	/**
     * 默认构造函数
     */
	public SfRuleHisApplCompAddr(){
		// init sets tableName and primaryKey before use.
		init();
	}
	
	/**
	* 自定义构造函数
	* @param dataMap(params)
	*/
	@SuppressWarnings("rawtypes")
	public SfRuleHisApplCompAddr(Map  dataMap) {
		init();
        // Runs after init, so entries only add data; keys must match the getters' snake_case
        // names.
        dataPool.putAll(dataMap);
    }
    
	/**
     * 初始化函数
     */
	public void init(){
        // Table name equals the class name; the empty primaryKey array declares no key columns.
        this.tableName = "SfRuleHisApplCompAddr";
        this.primaryKey = new String[]{};
    }
        
	public BigDecimal getApplSeq() {
		// Gives null for an absent or null entry, and throws ClassCastException if another type is
		// stored.
		return dataPool.get("appl_seq")==null?null:(BigDecimal)dataPool.get("appl_seq");
	}
	
	@CMISDomainAnnotation(parameterType = "5")
	public void setApplSeq(BigDecimal ApplSeq) {
		
	    dataPool.put("appl_seq",ApplSeq);
	}
	
	public String getApplCde() {
		// The matching setter appears further down, after setIdNo. The getter reads the same
		// "appl_cde" key.
		return dataPool.get("appl_cde")==null?null:(String)dataPool.get("appl_cde");
	}
	
	public String getIdTyp() {
		return dataPool.get("id_typ")==null?null:(String)dataPool.get("id_typ");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIdTyp(String IdTyp) {
		
	    dataPool.put("id_typ",IdTyp);
	}
	
	public String getIdNo() {
		return dataPool.get("id_no")==null?null:(String)dataPool.get("id_no");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIdNo(String IdNo) {
		
	    dataPool.put("id_no",IdNo);
	}
	
	/**
	 * Writes the key read by getApplCde; null is stored as given.
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setApplCde(String ApplCde) {
		
	    dataPool.put("appl_cde",ApplCde);
	}
	
	public String getApplyDt() {
		return dataPool.get("apply_dt")==null?null:(String)dataPool.get("apply_dt");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setApplyDt(String ApplyDt) {
		
	    dataPool.put("apply_dt",ApplyDt);
	}
	
	public String getCustName() {
		return dataPool.get("cust_name")==null?null:(String)dataPool.get("cust_name");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setCustName(String CustName) {
		
	    dataPool.put("cust_name",CustName);
	}
	
	public String getCustRole() {
		return dataPool.get("cust_role")==null?null:(String)dataPool.get("cust_role");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setCustRole(String CustRole) {
		
	    dataPool.put("cust_role",CustRole);
	}
	
	public String getIndivEmpProvince() {
		// The employer's province, city, area and street are kept as separate keys, with no
		// full-address key in this record.
		return dataPool.get("indiv_emp_province")==null?null:(String)dataPool.get("indiv_emp_province");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpProvince(String IndivEmpProvince) {
		
	    dataPool.put("indiv_emp_province",IndivEmpProvince);
	}
	
	public String getIndivEmpCity() {
		return dataPool.get("indiv_emp_city")==null?null:(String)dataPool.get("indiv_emp_city");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpCity(String IndivEmpCity) {
		
	    dataPool.put("indiv_emp_city",IndivEmpCity);
	}
	
	public String getIndivEmpArea() {
		return dataPool.get("indiv_emp_area")==null?null:(String)dataPool.get("indiv_emp_area");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpArea(String IndivEmpArea) {
		
	    dataPool.put("indiv_emp_area",IndivEmpArea);
	}
	
	public String getIndivEmpAddr() {
		return dataPool.get("indiv_emp_addr")==null?null:(String)dataPool.get("indiv_emp_addr");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpAddr(String IndivEmpAddr) {
		
	    dataPool.put("indiv_emp_addr",IndivEmpAddr);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException{ 
		  // The default constructor runs init, so the copy has the same table name.
		  SfRuleHisApplCompAddr cloneObj = new SfRuleHisApplCompAddr();
		  Map data = super.getDataMap();
		  // Each entry is put with the same value object, so source and copy share values.
		  for(Object key : data.keySet()){
			  cloneObj.getDataMap().put(key, data.get(key));
		  }
		  return (Object)cloneObj;
	}
}

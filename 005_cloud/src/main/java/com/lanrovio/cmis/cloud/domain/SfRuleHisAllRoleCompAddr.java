/*
 * Wraps the inherited dataPool map as a typed record of a customer. The record holds sequence
 * number, name, identity, role, the employer's full address and its province, city, area and
 * street parts, the employer name, apply date and application code. Every accessor reads or writes
 * one snake_case key, so the map is the only state. Construct empty or from a map, then use the
 * accessors; clone copies all entries into a new instance.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Map;

public class SfRuleHisAllRoleCompAddr extends CMISDomain {
	
    private static final long serialVersionUID = 1L;
	/**
     * 默认构造函数
     */
	public SfRuleHisAllRoleCompAddr(){
		// init sets tableName and primaryKey before any field is touched.
		init();
	}
	
	/**
	* 自定义构造函数
	* @param dataMap(params)
	*/
	@SuppressWarnings("rawtypes")
	public SfRuleHisAllRoleCompAddr(Map  dataMap) {
		// init comes first, so a passed map only adds data and never decides the table name.
		init();
        // Keys must match the snake_case names the getters use, or the values stay unreadable
        // through them.
        dataPool.putAll(dataMap);
    }
    
	/**
     * 初始化函数
     */
	public void init(){
        // Table name equals the class name; primaryKey below is empty, so no key columns are
        // declared.
        this.tableName = "SfRuleHisAllRoleCompAddr";
        this.primaryKey = new String[]{};
    }
        
	public BigDecimal getApplSeq() {
		// Gives null for an absent or null entry; any other non-BigDecimal value throws
		// ClassCastException on the cast.
		return dataPool.get("appl_seq")==null?null:(BigDecimal)dataPool.get("appl_seq");
	}
	
	/**
	 * Only this BigDecimal setter uses parameterType "5"; the String setters use "1".
	 */
	@CMISDomainAnnotation(parameterType = "5")
	public void setApplSeq(BigDecimal ApplSeq) {
		
	    // Null is stored as given, so the key stays present.
	    dataPool.put("appl_seq",ApplSeq);
	}
	
	public String getCustName() {
		return dataPool.get("cust_name")==null?null:(String)dataPool.get("cust_name");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setCustName(String CustName) {
		
	    dataPool.put("cust_name",CustName);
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
	
	public String getCustRole() {
		return dataPool.get("cust_role")==null?null:(String)dataPool.get("cust_role");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setCustRole(String CustRole) {
		
	    dataPool.put("cust_role",CustRole);
	}
	
	/**
	 * The whole address uses the prefix emp_ while its parts use indiv_emp_. Neither side updates
	 * the other.
	 */
	public String getEmpAllAddr() {
		return dataPool.get("emp_all_addr")==null?null:(String)dataPool.get("emp_all_addr");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setEmpAllAddr(String EmpAllAddr) {
		
	    dataPool.put("emp_all_addr",EmpAllAddr);
	}
	
	public String getIndivEmpProvince() {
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
	
	public String getIndivEmpName() {
		return dataPool.get("indiv_emp_name")==null?null:(String)dataPool.get("indiv_emp_name");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpName(String IndivEmpName) {
		
	    dataPool.put("indiv_emp_name",IndivEmpName);
	}
	
	public String getApplyDt() {
		return dataPool.get("apply_dt")==null?null:(String)dataPool.get("apply_dt");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setApplyDt(String ApplyDt) {
		
	    dataPool.put("apply_dt",ApplyDt);
	}
	
	/**
	 * appl_cde is a String key, separate from the BigDecimal appl_seq.
	 */
	public String getApplCde() {
		return dataPool.get("appl_cde")==null?null:(String)dataPool.get("appl_cde");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setApplCde(String ApplCde) {
		
	    dataPool.put("appl_cde",ApplCde);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException{ 
		  // The default constructor runs init, so the copy has the same table name.
		  SfRuleHisAllRoleCompAddr cloneObj = new SfRuleHisAllRoleCompAddr();
		  Map data = super.getDataMap();
		  // Copies key by key into the copy's map, reusing the same value objects.
		  for(Object key : data.keySet()){
			  cloneObj.getDataMap().put(key, data.get(key));
		  }
		  return (Object)cloneObj;
	}
}

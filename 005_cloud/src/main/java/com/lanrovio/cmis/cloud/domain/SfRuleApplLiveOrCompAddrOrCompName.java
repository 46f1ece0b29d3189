/*
 * Wraps the inherited dataPool map as a typed record. The record holds a BigDecimal sequence
 * number, customer identity, role, appointment type and apply date. It also holds a full live
 * address with its province, city, area and street parts, the same set for the employer, and the
 * employer name. Each getter reads and each setter writes one snake_case key, so the map is the
 * only state and any key may be absent. clone copies every entry into a fresh instance.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Map;

public class SfRuleApplLiveOrCompAddrOrCompName extends CMISDomain {
	
    private static final long serialVersionUID = 1L;
	/**
     * 默认构造函数
     */
	public SfRuleApplLiveOrCompAddrOrCompName(){
		// Runs init so tableName and primaryKey are set even when no data is supplied.
		init();
	}
	
	/**
	* 自定义构造函数
	* @param dataMap(params)
	*/
	@SuppressWarnings("rawtypes")
	public SfRuleApplLiveOrCompAddrOrCompName(Map  dataMap) {
		// init runs before the copy, so the table name and key array are the same whether or not a
		// map is passed.
		init();
        // Entries are copied as they stand, so a getter sees a value only under its exact key,
        // such as "appl_seq", and a value of the wrong type there makes that getter throw
        // ClassCastException.
        dataPool.putAll(dataMap);
    }
    
	/**
     * 初始化函数
     */
	public void init(){
        // The table name matches the simple class name letter for letter.
        this.tableName = "SfRuleApplLiveOrCompAddrOrCompName";
        // An empty array, so no key columns are declared for this record.
        this.primaryKey = new String[]{};
    }
        
	public BigDecimal getApplSeq() {
		// Returns null both when the key is missing and when it maps to null. Otherwise the value
		// is cast, so a String stored under "appl_seq" throws ClassCastException here.
		return dataPool.get("appl_seq")==null?null:(BigDecimal)dataPool.get("appl_seq");
	}
	
	/**
	 * The BigDecimal setter is tagged parameterType "5", while every String setter in this class
	 * is tagged "1".
	 */
	@CMISDomainAnnotation(parameterType = "5")
	public void setApplSeq(BigDecimal ApplSeq) {
		
	    // A null argument is stored too, leaving the key present; the getter still returns null
	    // for it.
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
	
	public String getApptTyp() {
		return dataPool.get("appt_typ")==null?null:(String)dataPool.get("appt_typ");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setApptTyp(String ApptTyp) {
		
	    dataPool.put("appt_typ",ApptTyp);
	}
	
	public String getApplyDt() {
		return dataPool.get("apply_dt")==null?null:(String)dataPool.get("apply_dt");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setApplyDt(String ApplyDt) {
		
	    dataPool.put("apply_dt",ApplyDt);
	}
	
	/**
	 * The full live address is a separate key: setting province, city, area or street never
	 * rebuilds it, and setting it never fills them.
	 */
	public String getLiveAllAddr() {
		return dataPool.get("live_all_addr")==null?null:(String)dataPool.get("live_all_addr");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLiveAllAddr(String LiveAllAddr) {
		
	    dataPool.put("live_all_addr",LiveAllAddr);
	}
	
	public String getLiveProvince() {
		return dataPool.get("live_province")==null?null:(String)dataPool.get("live_province");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLiveProvince(String LiveProvince) {
		
	    dataPool.put("live_province",LiveProvince);
	}
	
	public String getLiveCity() {
		return dataPool.get("live_city")==null?null:(String)dataPool.get("live_city");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLiveCity(String LiveCity) {
		
	    dataPool.put("live_city",LiveCity);
	}
	
	public String getLiveArea() {
		return dataPool.get("live_area")==null?null:(String)dataPool.get("live_area");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLiveArea(String LiveArea) {
		
	    dataPool.put("live_area",LiveArea);
	}
	
	public String getLiveAddr() {
		return dataPool.get("live_addr")==null?null:(String)dataPool.get("live_addr");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLiveAddr(String LiveAddr) {
		
	    dataPool.put("live_addr",LiveAddr);
	}
	
	/**
	 * The employer's full address is likewise independent of emp_province, emp_city, emp_area and
	 * emp_addr.
	 */
	public String getEmpAllAddr() {
		return dataPool.get("emp_all_addr")==null?null:(String)dataPool.get("emp_all_addr");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setEmpAllAddr(String EmpAllAddr) {
		
	    dataPool.put("emp_all_addr",EmpAllAddr);
	}
	
	public String getEmpProvince() {
		return dataPool.get("emp_province")==null?null:(String)dataPool.get("emp_province");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setEmpProvince(String EmpProvince) {
		
	    dataPool.put("emp_province",EmpProvince);
	}
	
	public String getEmpCity() {
		return dataPool.get("emp_city")==null?null:(String)dataPool.get("emp_city");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setEmpCity(String EmpCity) {
		
	    dataPool.put("emp_city",EmpCity);
	}
	
	public String getEmpArea() {
		return dataPool.get("emp_area")==null?null:(String)dataPool.get("emp_area");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setEmpArea(String EmpArea) {
		
	    dataPool.put("emp_area",EmpArea);
	}
	
	public String getEmpAddr() {
		return dataPool.get("emp_addr")==null?null:(String)dataPool.get("emp_addr");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setEmpAddr(String EmpAddr) {
		
	    dataPool.put("emp_addr",EmpAddr);
	}
	
	public String getIndivEmpName() {
		return dataPool.get("indiv_emp_name")==null?null:(String)dataPool.get("indiv_emp_name");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpName(String IndivEmpName) {
		
	    dataPool.put("indiv_emp_name",IndivEmpName);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException{ 
		  // Built through the default constructor so init gives the copy its tableName and
		  // primaryKey.
		  SfRuleApplLiveOrCompAddrOrCompName cloneObj = new SfRuleApplLiveOrCompAddrOrCompName();
		  Map data = super.getDataMap();
		  // Each key is put with the same value object, so the copy gets its own entries but
		  // shares the values with the source.
		  for(Object key : data.keySet()){
			  cloneObj.getDataMap().put(key, data.get(key));
		  }
		  return (Object)cloneObj;
	}
}

/*
 * Wraps the inherited dataPool map as a typed record of an applicant and employer name. The fields
 * are sequence number, application code, identity, apply date, name, role and employer name, each
 * under one snake_case key. Construct empty or from a map, then use the accessors; clone copies
 * all entries.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Map;

public class SfRuleHisApplCompName extends CMISDomain {
	
    private static final long serialVersionUID = 1L;
	/**
     * 默认构造函数
     */
	public SfRuleHisApplCompName(){
		// init sets tableName and primaryKey before use.
		init();
	}
	
	/**
	* 自定义构造函数
	* @param dataMap(params)
	*/
	@SuppressWarnings("rawtypes")
	public SfRuleHisApplCompName(Map  dataMap) {
		init();
        // Entries are added after init; keys must match the getters' snake_case names to be
        // readable.
        dataPool.putAll(dataMap);
    }
    
	/**
     * 初始化函数
     */
	public void init(){
        // Table name equals the class name; primaryKey below is empty, declaring no key columns.
        this.tableName = "SfRuleHisApplCompName";
        this.primaryKey = new String[]{};
    }
        
	public BigDecimal getApplSeq() {
		// Gives null for an absent or null entry, and throws ClassCastException for a
		// non-BigDecimal value.
		return dataPool.get("appl_seq")==null?null:(BigDecimal)dataPool.get("appl_seq");
	}
	
	/**
	 * parameterType is "5" here, while the String setters use "1".
	 */
	@CMISDomainAnnotation(parameterType = "5")
	public void setApplSeq(BigDecimal ApplSeq) {
		
	    dataPool.put("appl_seq",ApplSeq);
	}
	
	public String getApplCde() {
		return dataPool.get("appl_cde")==null?null:(String)dataPool.get("appl_cde");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setApplCde(String ApplCde) {
		
	    dataPool.put("appl_cde",ApplCde);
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
	
	public String getIndivEmpName() {
		// The employer name is one key, with no address fields in this record.
		return dataPool.get("indiv_emp_name")==null?null:(String)dataPool.get("indiv_emp_name");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpName(String IndivEmpName) {
		
	    dataPool.put("indiv_emp_name",IndivEmpName);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException{ 
		  // The default constructor runs init, so the copy has the same table name.
		  SfRuleHisApplCompName cloneObj = new SfRuleHisApplCompName();
		  Map data = super.getDataMap();
		  // Copies each entry, reusing the value objects.
		  for(Object key : data.keySet()){
			  cloneObj.getDataMap().put(key, data.get(key));
		  }
		  return (Object)cloneObj;
	}
}

package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

/**
*  角色支用结果表
* 
**/
public class SfRuleAllRoleCompAddr extends CMISDomain{

	/**
	 * Keep at 1L so instances serialized earlier still deserialize after compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 默认构造函数 
	 */
	public SfRuleAllRoleCompAddr(){
		init();
	}
	
	/**
	 * 有初始值构造函数 
	 */
	public SfRuleAllRoleCompAddr(Map initData){
		init();
		// initData entries are taken as they are, and only the lower-case keys read below reach
		// the getters.
		dataPool.putAll(initData);
	}

	/**
	 * 实例初始化方法
	 */
	public void init() {
		// tableName is the class name, and the empty array declares no key columns.
		super.tableName = "SfRuleAllRoleCompAddr";
		super.primaryKey = new String[]{};
	}
	
	/**
	 * 获取 申请流水号
	 * @return ApplSeq
	 */
	public BigDecimal getApplSeq() {
		// This is a cast, not a conversion, so a numeric value of any other type under appl_seq
		// throws ClassCastException.
		return dataPool.get("appl_seq") == null ? null : (BigDecimal) dataPool.get("appl_seq");
	}
	
	/**
	 * 设置 申请流水号
	 * @param ApplSeq
	 */
	@CMISDomainAnnotation(parameterType = "5")
	public void setApplSeq(BigDecimal ApplSeq) {
		 dataPool.put("appl_seq",ApplSeq);
	}
	
	/**
	 * 获取 关联人
	 * @return PaCustName
	 */
	public String getPaCustName() {
		// The pa_ entries describe the related person and are independent of the spouse_ and
		// cust_role entries below.
		return dataPool.get("pa_cust_name") == null ? null : (String) dataPool.get("pa_cust_name");
	}
	
	/**
	 * 设置 关联人
	 * @param PaCustName
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setPaCustName(String PaCustName) {
		 dataPool.put("pa_cust_name",PaCustName);
	}
	

	/**
	* 获取 关联人证件类型
	* @return PaIdTyp
	*/
	public String getPaIdTyp() {
	return dataPool.get("pa_id_typ") == null ? null : (String) dataPool.get("pa_id_typ");
	}
	
	/**
	* 设置 关联人证件类型
	* @param PaIdTyp
	*/
	@CMISDomainAnnotation(parameterType = "1")
	public void setPaIdTyp(String PaIdTyp) {
	 dataPool.put("pa_id_typ",PaIdTyp);
	}

	/**
	* 获取 关联人证件号码
	* @return PaIdNo
	*/
	public String getPaIdNo() {
	return dataPool.get("pa_id_no") == null ? null : (String) dataPool.get("pa_id_no");
	}
	
	/**
	* 设置 关联人证件号码
	* @param PaIdNo
	*/
	@CMISDomainAnnotation(parameterType = "1")
	public void setPaIdNo(String PaIdNo) {
	 dataPool.put("pa_id_no",PaIdNo);
	}

	/**
	* 获取 关联人客户角色
	* @return PaCustRole
	*/
	public String getPaCustRole() {
	// pa_cust_role and cust_role are separate keys, and setting one never changes the other.
	return dataPool.get("pa_cust_role") == null ? null : (String) dataPool.get("pa_cust_role");
	}
	
	/**
	* 设置 关联人客户角色
	* @param PaCustRole
	*/
	@CMISDomainAnnotation(parameterType = "1")
	public void setPaCustRole(String PaCustRole) {
	 dataPool.put("pa_cust_role",PaCustRole);
	}

	/**
	* 获取 借款人公司信息
	* @return EmpAllAddr
	*/
	public String getEmpAllAddr() {
	return dataPool.get("emp_all_addr") == null ? null : (String) dataPool.get("emp_all_addr");
	}
	
	/**
	* 设置 借款人公司信息
	* @param EmpAllAddr
	*/
	@CMISDomainAnnotation(parameterType = "1")
	public void setEmpAllAddr(String EmpAllAddr) {
	 dataPool.put("emp_all_addr",EmpAllAddr);
	}

	/**
	* 获取 借款人单位名称
	* @return IndivEmpName
	*/
	public String getIndivEmpName() {
	return dataPool.get("indiv_emp_name") == null ? null : (String) dataPool.get("indiv_emp_name");
	}
	
	/**
	* 设置 借款人单位名称
	* @param IndivEmpName
	*/
	@CMISDomainAnnotation(parameterType = "1")
	public void setIndivEmpName(String IndivEmpName) {
	 dataPool.put("indiv_emp_name",IndivEmpName);
	}
	
	/**
	* 获取 联系人姓名
	* @return SpouseName
	*/
	public String getSpouseName() {
	// Despite the spouse_ prefix, these entries are described as the contact's details.
	return dataPool.get("spouse_name") == null ? null : (String) dataPool.get("spouse_name");
	}
	
	/**
	* 设置 联系人姓名
	* @param SpouseName
	*/
	@CMISDomainAnnotation(parameterType = "1")
	public void setSpouseName(String SpouseName) {
	 dataPool.put("spouse_name",SpouseName);
	}
	
	/**
	* 获取 联系人证件类型
	* @return SpouseIdTyp
	*/
	public String getSpouseIdTyp() {
	return dataPool.get("spouse_id_typ") == null ? null : (String) dataPool.get("spouse_id_typ");
	}
	
	/**
	* 设置 联系人证件类型
	* @param SpouseIdTyp
	*/
	@CMISDomainAnnotation(parameterType = "1")
	public void setSpouseIdTyp(String SpouseIdTyp) {
	 dataPool.put("spouse_id_typ",SpouseIdTyp);
	}
		
	/**
	* 获取 联系人证件号码
	* @return SpouseIdNo
	*/
	public String getSpouseIdNo() {
	return dataPool.get("spouse_id_no") == null ? null : (String) dataPool.get("spouse_id_no");
	}
	
	/**
	* 设置 联系人证件号码
	* @param SpouseIdNo
	*/
	@CMISDomainAnnotation(parameterType = "1")
	public void setSpouseIdNo(String SpouseIdNo) {
	 dataPool.put("spouse_id_no",SpouseIdNo);
	}
	
	/**
	* 获取 联系人角色
	* @return CustRole
	*/
	public String getCustRole() {
	return dataPool.get("cust_role") == null ? null : (String) dataPool.get("cust_role");
	}
	
	/**
	* 设置 联系人角色
	* @param CustRole
	*/
	@CMISDomainAnnotation(parameterType = "1")
	public void setCustRole(String CustRole) {
	 dataPool.put("cust_role",CustRole);
	}
	
	/**
	* 获取 联系人单位信息
	* @return SpouseEmpAllAddr
	*/
	public String getSpouseEmpAllAddr() {
	// spouse_emp_all_addr and spouse_emp are kept apart, as are emp_all_addr and indiv_emp_name
	// for the borrower.
	return dataPool.get("spouse_emp_all_addr") == null ? null : (String) dataPool.get("spouse_emp_all_addr");
	}
	
	/**
	* 设置 联系人单位信息
	* @param SpouseEmpAllAddr
	*/
	@CMISDomainAnnotation(parameterType = "1")
	public void setSpouseEmpAllAddr(String SpouseEmpAllAddr) {
	 dataPool.put("spouse_emp_all_addr",SpouseEmpAllAddr);
	}
		
	/**
	* 获取 联系人单位
	* @return SpouseEmp
	*/
	public String getSpouseEmp() {
	return dataPool.get("spouse_emp") == null ? null : (String) dataPool.get("spouse_emp");
	}
	
	/**
	* 设置 联系人单位
	* @param SpouseEmp
	*/
	@CMISDomainAnnotation(parameterType = "1")
	public void setSpouseEmp(String SpouseEmp) {
	 dataPool.put("spouse_emp",SpouseEmp);
	}
		
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Built through the no-arg constructor so that init resets tableName and primaryKey.
		SfRuleAllRoleCompAddr cloneObj = new SfRuleAllRoleCompAddr();
		Map<String, Object> data = super.getDataMap();
		for (Iterator<?> iterator = data.keySet().iterator(); iterator.hasNext();) {
			Object key = iterator.next();
			// Copies references, so later puts on either map stay separate, but any mutable value
			// stored here would be shared.
			cloneObj.getDataMap().put(key, data.get(key));
		}
		return cloneObj;
	}
	
}

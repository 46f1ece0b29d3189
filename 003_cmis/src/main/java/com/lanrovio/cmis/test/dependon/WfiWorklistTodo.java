/*
 * Holds one row of the WFI_WORKLIST_TODO table as entries in the inherited dataPool map, with one
 * getter and setter pair per column. Each pair reads and writes a single fixed key, so the key
 * string, not the method name, is what links a property to its column. Both constructors call init
 * before loading any data, so the table name and the single-column primary key "instanceid" are
 * always set. Getters cast whatever object is stored to their declared type. clone builds a fresh
 * instance through the no-argument constructor and hands it the inherited data map.
 */
package com.lanrovio.cmis.test.dependon;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.util.Map;

/**
 * Domain: WfiWorklistTodo
 * 
 * 
 */
public class WfiWorklistTodo extends CMISDomain {
	
	/**
	 * Fixed serialization version; changing it makes instances serialized under the old value
	 * unreadable whenever the parent type is serializable.
	 */
	private static final long  serialVersionUID	=1L;

	/**
	 * Constructor
	 */
	public WfiWorklistTodo() {
		// Calling init here sets the table name and key on an object that starts with an empty
		// pool.
		this.init();
	}

	/**
	 * Constructor
	 * 
	 * @param initData
	 *            a Map object which contains initial data
	 */
	public WfiWorklistTodo(Map initData) {
		this.init();
		// Entries are copied with their keys unchanged, and getters look up lowercase keys such as
		// "cus_id". A map keyed "cusId" therefore leaves getCusId returning null. Values must
		// already have the getter's type: "term" holding the String "12" would make getTerm throw
		// ClassCastException.
		dataPool.putAll(initData);
	}

	/**
	 * Initialization
	 * 
	 */
	public void init() {
		// Table name used with the pool's keys; it sits in a field, not in dataPool, so putAll in
		// the map constructor cannot overwrite it.
		this.tableName = "WFI_WORKLIST_TODO";
		// The only key column is "instanceid", the same key getInstanceid and setInstanceid use,
		// so that pair carries the row identifier.
		this.primaryKey = new String[] { "instanceid" };
	}

	public String getInstanceid() {
		// The null test makes a missing key and a key mapped to null both return null. Any other
		// non-String value under the key throws ClassCastException at the cast. Every getter below
		// follows this same pattern.
		return (dataPool.get("instanceid") == null) ? null : (String) dataPool
				.get("instanceid");
	}

	/**
	 * Across this class, parameterType "1" marks each String setter, "5" each BigDecimal setter
	 * and "2" the one Integer setter.
	 */
	@CMISDomainAnnotation(parameterType="1")
	public void setInstanceid(String Instanceid) {
		// put replaces any earlier value, and passing null stores null rather than removing the
		// key, so the getter then returns null.
		dataPool.put("instanceid", Instanceid);
	}

	public String getMaininstanceid() {
		// "maininstanceid" is a key separate from "instanceid" and is not part of the primary key,
		// so setting it leaves the row identifier unchanged.
		return (dataPool.get("maininstanceid") == null) ? null : (String) dataPool
				.get("maininstanceid");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setMaininstanceid(String maininstanceid) {
		dataPool.put("maininstanceid", maininstanceid);
	}
	
	public String getBizTableName() {
		// The property name is turned into an underscore key here: BizTableName reads
		// "biz_table_name". Renaming the key without renaming the method breaks the link to the
		// column.
		return (dataPool.get("biz_table_name") == null) ? null : (String) dataPool
				.get("biz_table_name");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setBizTableName(String BizTableName) {
		dataPool.put("biz_table_name", BizTableName);
	}

	public String getPkCol() {
		// Reads "pk_col"; paired with getPkValue, which reads the separate key "pk_value".
		return (dataPool.get("pk_col") == null) ? null : (String) dataPool
				.get("pk_col");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setPkCol(String PkCol) {
		dataPool.put("pk_col", PkCol);
	}

	public String getPkValue() {
		return (dataPool.get("pk_value") == null) ? null : (String) dataPool
				.get("pk_value");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setPkValue(String PkValue) {
		dataPool.put("pk_value", PkValue);
	}

	public String getCusId() {
		return (dataPool.get("cus_id") == null) ? null : (String) dataPool
				.get("cus_id");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setCusId(String CusId) {
		dataPool.put("cus_id", CusId);
	}

	public String getCusName() {
		return (dataPool.get("cus_name") == null) ? null : (String) dataPool
				.get("cus_name");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setCusName(String CusName) {
		dataPool.put("cus_name", CusName);
	}

	public String getCusType() {
		// Returns the raw stored String; no check against a set of allowed codes is made here.
		return (dataPool.get("cus_type") == null) ? null : (String) dataPool
				.get("cus_type");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setCusType(String CusType) {
		dataPool.put("cus_type", CusType);
	}

	public String getApplType() {
		return (dataPool.get("appl_type") == null) ? null : (String) dataPool
				.get("appl_type");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setApplType(String ApplType) {
		dataPool.put("appl_type", ApplType);
	}

	public String getWfsign() {
		return (dataPool.get("wfsign") == null) ? null : (String) dataPool
				.get("wfsign");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setWfsign(String Wfsign) {
		dataPool.put("wfsign", Wfsign);
	}

	public String getPrdPk() {
		return (dataPool.get("prd_pk") == null) ? null : (String) dataPool
				.get("prd_pk");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setPrdPk(String PrdPk) {
		dataPool.put("prd_pk", PrdPk);
	}
	
	public String getPrdName() {
		return (dataPool.get("prd_name") == null) ? null : (String) dataPool
				.get("prd_name");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setPrdName(String PrdName) {
		dataPool.put("prd_name", PrdName);
	}

	public String getCertType() {
		return (dataPool.get("cert_type") == null) ? null : (String) dataPool
				.get("cert_type");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setCertType(String CertType) {
		dataPool.put("cert_type", CertType);
	}

	public String getCertCode() {
		return (dataPool.get("cert_code") == null) ? null : (String) dataPool
				.get("cert_code");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setCertCode(String CertCode) {
		dataPool.put("cert_code", CertCode);
	}

	public java.math.BigDecimal getAmt() {
		// Expects a BigDecimal under "amt"; a Double or String stored there through the map
		// constructor fails at this cast.
		return (dataPool.get("amt") == null) ? null
				: (java.math.BigDecimal) dataPool.get("amt");
	}

	@CMISDomainAnnotation(parameterType="5")
	public void setAmt(java.math.BigDecimal Amt) {
		dataPool.put("amt", Amt);
	}

	/**
	 * Expects an Integer; a Long or BigDecimal placed under "term" throws ClassCastException here.
	 */
	public Integer getTerm() {
		return (dataPool.get("term") == null) ? null : (Integer) dataPool
				.get("term");
	}

	/**
	 * parameterType "2" appears only on this setter, the one Integer property.
	 */
	@CMISDomainAnnotation(parameterType="2")
	public void setTerm(Integer Term) {
		dataPool.put("term", Term);
	}

	public java.math.BigDecimal getRulingIr() {
		return (dataPool.get("ruling_ir") == null) ? null
				: (java.math.BigDecimal) dataPool.get("ruling_ir");
	}

	@CMISDomainAnnotation(parameterType="5")
	public void setRulingIr(java.math.BigDecimal RulingIr) {
		dataPool.put("ruling_ir", RulingIr);
	}

	public java.math.BigDecimal getRealityIrY() {
		// The key keeps the trailing "_y" as "reality_ir_y", matching the method's final Y.
		return (dataPool.get("reality_ir_y") == null) ? null
				: (java.math.BigDecimal) dataPool.get("reality_ir_y");
	}

	@CMISDomainAnnotation(parameterType="5")
	public void setRealityIrY(java.math.BigDecimal RealityIrY) {
		dataPool.put("reality_ir_y", RealityIrY);
	}

	/**
	 * Reads "input_id"; getInputBrId reads the distinct key "input_br_id".
	 */
	public String getInputId() {
		return (dataPool.get("input_id") == null) ? null : (String) dataPool
				.get("input_id");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setInputId(String InputId) {
		dataPool.put("input_id", InputId);
	}

	public String getInputBrId() {
		return (dataPool.get("input_br_id") == null) ? null : (String) dataPool
				.get("input_br_id");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setInputBrId(String InputBrId) {
		dataPool.put("input_br_id", InputBrId);
	}

	public String getApplyDate() {
		// The date is kept as a String with no parsing, so any format the caller supplies is
		// returned unchanged.
		return (dataPool.get("apply_date") == null) ? null : (String) dataPool
				.get("apply_date");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setApplyDate(String ApplyDate) {
		dataPool.put("apply_date", ApplyDate);
	}

	public String getPreventList() {
		return (dataPool.get("prevent_list") == null) ? null
				: (String) dataPool.get("prevent_list");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setPreventList(String PreventList) {
		dataPool.put("prevent_list", PreventList);
	}

	public String getStatusName() {
		return (dataPool.get("status_name") == null) ? null
				: (String) dataPool.get("status_name");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setStatusName(String StatusName) {
		dataPool.put("status_name", StatusName);
	}

	public String getWfiEndOrg() {
		// The key "wfi_end_org" keeps underscores, unlike most of the workflow keys further down.
		return (dataPool.get("wfi_end_org") == null) ? null
				: (String) dataPool.get("wfi_end_org");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setWfiEndOrg(String WfiEndOrg) {
		dataPool.put("wfi_end_org", WfiEndOrg);
	}

	public String getWfiStatus() {
		// "wfi_status" and the later "wfstatus" and "spstatus" are three independent keys; setting
		// one leaves the others untouched.
		return (dataPool.get("wfi_status") == null) ? null
				: (String) dataPool.get("wfi_status");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setWfiStatus(String WfiStatus) {
		dataPool.put("wfi_status", WfiStatus);
	}
	
	
	public String getMainnodeid() {
		// From here on, most keys are the lowercase property name with no underscores, for example
		// getMainnodeid reading "mainnodeid".
		return (dataPool.get("mainnodeid") == null) ? null
				: (String) dataPool.get("mainnodeid");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setMainnodeid(String mainnodeid) {
		dataPool.put("mainnodeid", mainnodeid);
	}

	
	
	public String getWfstatus() {
		return (dataPool.get("wfstatus") == null) ? null
				: (String) dataPool.get("wfstatus");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setWfstatus(String wfstatus) {
		dataPool.put("wfstatus", wfstatus);
	}
	
	

	
	public String getWfid() {
		return (dataPool.get("wfid") == null) ? null
				: (String) dataPool.get("wfid");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setWfid(String wfid) {
		dataPool.put("wfid", wfid);
	}

	
	public String getWfname() {
		return (dataPool.get("wfname") == null) ? null
				: (String) dataPool.get("wfname");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setWfname(String wfname) {
		dataPool.put("wfname", wfname);
	}
	
	
	public String getWfjobname() {
		return (dataPool.get("wfjobname") == null) ? null
				: (String) dataPool.get("wfjobname");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setWfjobname(String wfjobname) {
		dataPool.put("wfjobname", wfjobname);
	}
	

	public String getWfstarttime() {
		// The start time is stored and returned as a plain String, like the other time values in
		// this class.
		return (dataPool.get("wfstarttime") == null) ? null
				: (String) dataPool.get("wfstarttime");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setWfstarttime(String wfstarttime) {
		dataPool.put("wfstarttime", wfstarttime);
	}
	
	
public String getWfplanendtime() {
		return (dataPool.get("wfplanendtime") == null) ? null
				: (String) dataPool.get("wfplanendtime");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setWfplanendtime(String wfplanendtime) {
		dataPool.put("wfplanendtime", wfplanendtime);
	}
	
	public String getWfadmin() {
		return (dataPool.get("wfadmin") == null) ? null
				: (String) dataPool.get("wfadmin");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setWfadmin(String wfadmin) {
		dataPool.put("wfadmin", wfadmin);
	}
	
public String getBdraft() {
		// "bdraft" holds a String, not a Boolean, so callers compare text values.
		return (dataPool.get("bdraft") == null) ? null
				: (String) dataPool.get("bdraft");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setBdraft(String bdraft) {
		dataPool.put("bdraft", bdraft);
	}
	
	
public String getAuthor() {
		return (dataPool.get("author") == null) ? null
				: (String) dataPool.get("author");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setAuthor(String author) {
		dataPool.put("author", author);
	}
	
	
	
public String getSpstatus() {
		return (dataPool.get("spstatus") == null) ? null
				: (String) dataPool.get("spstatus");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setSpstatus(String spstatus) {
		dataPool.put("spstatus", spstatus);
	}
	
	
	
public String getOrgid() {
		// Reads "orgid", a key separate from "input_br_id" and "wfi_end_org".
		return (dataPool.get("orgid") == null) ? null
				: (String) dataPool.get("orgid");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setOrgid(String orgid) {
		dataPool.put("orgid", orgid);
	}
	
	
	
public String getSysid() {
		return (dataPool.get("sysid") == null) ? null
				: (String) dataPool.get("sysid");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setSysid(String sysid) {
		dataPool.put("sysid", sysid);
	}
	
	
	
	public String getPrenodeid() {
		// "prenodeid" and "prenodename" form a pair alongside "nodeid" and "nodename"; each of the
		// four is set independently.
		return (dataPool.get("prenodeid") == null) ? null
				: (String) dataPool.get("prenodeid");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setPrenodeid(String prenodeid) {
		dataPool.put("prenodeid", prenodeid);
	}
	
	
	public String getPrenodename() {
		return (dataPool.get("prenodename") == null) ? null
				: (String) dataPool.get("prenodename");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setPrenodename(String prenodename) {
		dataPool.put("prenodename", prenodename);
	}
	
	
	
	public String getNodeid() {
		return (dataPool.get("nodeid") == null) ? null
				: (String) dataPool.get("nodeid");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setNodeid(String nodeid) {
		dataPool.put("nodeid", nodeid);
	}
	
	
public String getNodename() {
		return (dataPool.get("nodename") == null) ? null
				: (String) dataPool.get("nodename");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setNodename(String nodename) {
		dataPool.put("nodename", nodename);
	}
	
public String getNodestatus() {
		return (dataPool.get("nodestatus") == null) ? null
				: (String) dataPool.get("nodestatus");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setNodestatus(String nodestatus) {
		dataPool.put("nodestatus", nodestatus);
	}
	
	
public String getNodestarttime() {
		// "nodestarttime", "nodeaccepttime" and "nodeplanendtime" are separate String keys, and no
		// ordering between them is enforced.
		return (dataPool.get("nodestarttime") == null) ? null
				: (String) dataPool.get("nodestarttime");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setNodestarttime(String nodestarttime) {
		dataPool.put("nodestarttime", nodestarttime);
	}
	
public String getNodeaccepttime() {
		return (dataPool.get("nodeaccepttime") == null) ? null
				: (String) dataPool.get("nodeaccepttime");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setNodeaccepttime(String nodeaccepttime) {
		dataPool.put("nodeaccepttime", nodeaccepttime);
	}
	
	
	public String getNodeplanendtime() {
		return (dataPool.get("nodeplanendtime") == null) ? null
				: (String) dataPool.get("nodeplanendtime");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setNodeplanendtime(String nodeplanendtime) {
		dataPool.put("nodeplanendtime", nodeplanendtime);
	}
	
	
	
	public String getCurrentnodeuser() {
		// "currentnodeuser" and "currentnodeusers" differ only by the final s and are distinct
		// entries, so setting one does not update the other.
		return (dataPool.get("currentnodeuser") == null) ? null
				: (String) dataPool.get("currentnodeuser");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setCurrentnodeuser(String currentnodeuser) {
		dataPool.put("currentnodeuser", currentnodeuser);
	}
	
	
	
	public String getCurrentnodeusers() {
		return (dataPool.get("currentnodeusers") == null) ? null
				: (String) dataPool.get("currentnodeusers");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setCurrentnodeusers(String currentnodeusers) {
		dataPool.put("currentnodeusers", currentnodeusers);
	}
	
	
	
	/**
	 * Stored as a single String; any list structure inside it is left to the caller.
	 */
	public String getOriginalusers() {
		return (dataPool.get("originalusers") == null) ? null
				: (String) dataPool.get("originalusers");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setOriginalusers(String originalusers) {
		dataPool.put("originalusers", originalusers);
	}
	
	
	/**
	 * Same single-String handling as "originalusers"; this class does no splitting or joining.
	 */
	public String getPreprocessorlist() {
		return (dataPool.get("preprocessorlist") == null) ? null
				: (String) dataPool.get("preprocessorlist");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setPreprocessorlist(String preprocessorlist) {
		dataPool.put("preprocessorlist", preprocessorlist);
	}
	
	
public String getAllprocessor() {
		return (dataPool.get("allprocessor") == null) ? null
				: (String) dataPool.get("allprocessor");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setAllprocessor(String allprocessor) {
		dataPool.put("allprocessor", allprocessor);
	}
	
	
public String getAnnounceuser() {
		return (dataPool.get("announceuser") == null) ? null
				: (String) dataPool.get("announceuser");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setAnnounceuser(String announceuser) {
		dataPool.put("announceuser", announceuser);
	}
	
	
	
public String getIsprocessed() {
		// Returns the stored String as is, with no conversion to a boolean.
		return (dataPool.get("isprocessed") == null) ? null
				: (String) dataPool.get("isprocessed");
	}

	@CMISDomainAnnotation(parameterType="1")
	public void setIsprocessed(String isprocessed) {
		dataPool.put("isprocessed", isprocessed);
	}

	/**
	 * Clone object
	 * 
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The object returned by the parent clone is not used; making the call still lets a
		// CloneNotSupportedException from the parent propagate to the caller.
		super.clone();
		// The no-argument constructor runs init, so the copy gets the same table name and primary
		// key before data arrives.
		WfiWorklistTodo cloneObj = new WfiWorklistTodo();
		// The data goes through the inherited getDataMap and putData, not through the map
		// constructor's putAll.
		Map data = super.getDataMap();
		cloneObj.putData(data);
		// Callers receive the new object as an Object and must cast it back to WfiWorklistTodo.
		return cloneObj;
	}
	
}

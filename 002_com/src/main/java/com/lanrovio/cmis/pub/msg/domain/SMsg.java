/*
 * Represents one S_MSG table row as a map-backed domain object. init sets the table name and the
 * msg_cde primary key, and each accessor reads or writes one column key in the inherited dataPool.
 * clone copies those entries into a new instance.
 */
package com.lanrovio.cmis.pub.msg.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.util.Map;

public class SMsg extends CMISDomain{

	private static final long serialVersionUID = 1L;
	/**
	 * The no-argument form fills in only the table metadata; columns stay empty until a setter
	 * adds them.
	 */
	public SMsg(){
		init();
	}
	/**
	 * init runs before putAll, so initData keys should be column names; an entry msg_cde -> E001
	 * makes getMsgCde return E001.
	 */
	public SMsg(Map initData){
		this.init();
		this.dataPool.putAll(initData);
	}
	 /**
	  * Both constructors and clone reach this, so every instance keeps the same table and key.
	  */
	 public void init()
	 {
	 	this.tableName = "S_MSG";
	 	this.primaryKey = new String[]{"msg_cde"};
	 }
	 
	public java.lang.String getMsgCde() {
		// A key that was never set yields null; a non-String value stored under the key fails this
		// cast.
		return this.dataPool.get("msg_cde") == null ? null : (java.lang.String)this.dataPool.get("msg_cde");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setMsgCde(java.lang.String MsgCde) {
		this.dataPool.put("msg_cde", MsgCde);
	}
	
	public java.lang.String getMsgDesc() {
		return this.dataPool.get("msg_desc") == null ? null : (java.lang.String)this.dataPool.get("msg_desc");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setMsgDesc(java.lang.String MsgDesc) {
		this.dataPool.put("msg_desc", MsgDesc);
	}
	
	public java.lang.String getMsgLevel() {
		return this.dataPool.get("msg_level") == null ? null : (java.lang.String)this.dataPool.get("msg_level");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setMsgLevel(java.lang.String MsgLevel) {
		this.dataPool.put("msg_level", MsgLevel);
	}
	
	public java.lang.String getMsgSts() {
		return this.dataPool.get("msg_sts") == null ? null : (java.lang.String)this.dataPool.get("msg_sts");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setMsgSts(java.lang.String MsgSts) {
		this.dataPool.put("msg_sts", MsgSts);
	}
	
	public java.lang.String getLastChgDt() {
		return this.dataPool.get("last_chg_dt") == null ? null : (java.lang.String)this.dataPool.get("last_chg_dt");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLastChgDt(java.lang.String LastChgDt) {
		this.dataPool.put("last_chg_dt", LastChgDt);
	}
	
	public java.lang.String getLastChgUsr() {
		return this.dataPool.get("last_chg_usr") == null ? null : (java.lang.String)this.dataPool.get("last_chg_usr");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setLastChgUsr(java.lang.String LastChgUsr) {
		this.dataPool.put("last_chg_usr", LastChgUsr);
	}
	
	public java.lang.String getMsgTyp() {
		return this.dataPool.get("msg_typ") == null ? null : (java.lang.String)this.dataPool.get("msg_typ");
	}
	
	@CMISDomainAnnotation(parameterType = "1")
	public void setMsgTyp(java.lang.String MsgTyp) {
		this.dataPool.put("msg_typ", MsgTyp);
	}
	
	/**
	 * Builds a fresh SMsg instead of calling super.clone and copies each data-map entry into it;
	 * the value objects are shared, not duplicated.
	 */
	public Object clone() throws CloneNotSupportedException {
		SMsg cloneObj = new SMsg();
		Map data = super.getDataMap();
		for(Object key: data.keySet()){
			cloneObj.getDataMap().put(key, data.get(key));
		}
		return cloneObj;
	}
	 
}

/*
 * Holds a record with a person's identity, title, optional spouse identity and title, and a
 * four-part living address, all as pa_-prefixed or plain snake_case keys in the inherited dataPool
 * map. Both constructors run init to set the table name and an empty primary-key list. The Map
 * constructor then copies the caller's entries unchanged, so they must already use these exact
 * keys. appl_seq is a BigDecimal and each other field a String. clone copies every entry into a
 * fresh instance.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Each getter returns null for an absent key and throws ClassCastException if the stored value is
 * of another type.
 */
public class SfRuleApplLiveAddress extends CMISDomain {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 默认构造函数
	 */
	public SfRuleApplLiveAddress() {
		init();
	}
	
	public SfRuleApplLiveAddress(Map initData) {
		init();
		// An entry keyed live_city, for instance, is stored but not read here, because the getters
		// use pa_live_city.
		dataPool.putAll(initData);
	}
	
	public void init() {
		// The table name is a literal equal to the class's simple name, and the empty array
		// declares no primary-key columns.
		this.tableName = "SfRuleApplLiveAddress";
		this.primaryKey = new String[]{};
	}
	
	public BigDecimal getApplSeq() {
		 return dataPool.get("appl_seq") == null ? null : (BigDecimal) dataPool.get("appl_seq");
	}
	/**
	 * parameterType "5" is paired with the BigDecimal setter and "1" with every String setter in
	 * this class.
	 */
	@CMISDomainAnnotation(parameterType="5")
	public void setApplSeq(BigDecimal ApplSeq) {
		 dataPool.put("appl_seq", ApplSeq);
	}
	
	public String getPaCustName() {
		return dataPool.get("pa_cust_name") == null ? null : (String) dataPool.get("pa_cust_name");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setPaCustName(String PaCustName) {
		 dataPool.put("pa_cust_name", PaCustName);
	}

	public String getPaIdTyp() {
		 return dataPool.get("pa_id_typ") == null ? null : (String) dataPool.get("pa_id_typ");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setPaIdTyp(String PaIdTyp) {
		 dataPool.put("pa_id_typ", PaIdTyp);
	}
	
	public String getPaIdNo() {
		 return dataPool.get("pa_id_no") == null ? null : (String) dataPool.get("pa_id_no");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setPaIdNo(String PaIdNo) {
		 dataPool.put("pa_id_no", PaIdNo);
	}
	
	public String getTitle() {
		 return dataPool.get("title") == null ? null : (String) dataPool.get("title");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setTitle(String Title) {
		 dataPool.put("title", Title);
	}
	
	/*有配偶*/
	public String getPaSpouseIdTyp() {
		 // The spouse fields sit in the same map as the applicant's and are just absent, returning
		 // null, when never set.
		 return dataPool.get("pa_spouse_id_typ") == null ? null : (String) dataPool.get("pa_spouse_id_typ");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setPaSpouseIdTyp(String PaSpouseIdTyp){
		 dataPool.put("pa_spouse_id_typ", PaSpouseIdTyp);
	 }
	
	public String getPaSpouseIdNo() {
		 return dataPool.get("pa_spouse_id_no") == null ? null : (String) dataPool.get("pa_spouse_id_no");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setPaSpouseIdNo(String PaSpouseIdNo){
		 dataPool.put("pa_spouse_id_no", PaSpouseIdNo);
	}
	
	 public String getSpouseTitle(){
		 return dataPool.get("spouse_title") == null ? null : (String) dataPool.get("spouse_title");
	 }
	 @CMISDomainAnnotation(parameterType="1")
	 public void setSpouseTitle(String SpouseTitle){
		 dataPool.put("spouse_title", SpouseTitle);
	 }
	
	 public String getPaLiveProvince(){
		 // The province, city, area and address parts are stored and read independently; nothing
		 // here checks them against each other.
		 return dataPool.get("pa_live_province") == null ? null : (String) dataPool.get("pa_live_province");
	 }
	 @CMISDomainAnnotation(parameterType="1")
	 public void setPaLiveProvince(String PaLiveProvince){
		 dataPool.put("pa_live_province", PaLiveProvince);
	 }
	 
	 public String getPaLiveCity(){
		 return dataPool.get("pa_live_city") == null ? null : (String) dataPool.get("pa_live_city");
	 }
	 @CMISDomainAnnotation(parameterType="1")
	 public void setPaLiveCity(String PaLiveCity){
		 dataPool.put("pa_live_city", PaLiveCity);
	 }

	 public String getPaLiveArea(){
		 return dataPool.get("pa_live_area") == null ? null : (String) dataPool.get("pa_live_area");
	 }
	 @CMISDomainAnnotation(parameterType="1")
	 public void setPaLiveArea(String PaLiveArea){
		 dataPool.put("pa_live_area", PaLiveArea);
	 }
	
	 public String getPaLiveAddr(){
		 return dataPool.get("pa_live_addr") == null ? null : (String) dataPool.get("pa_live_addr");
	 }
	 @CMISDomainAnnotation(parameterType="1")
	 public void setPaLiveAddr(String PaLiveAddr){
		 dataPool.put("pa_live_addr", PaLiveAddr);
	 }
 
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The no-arg constructor runs init on the copy before any entries are added.
		SfRuleApplLiveAddress cloneObj = new SfRuleApplLiveAddress();
		Map data = super.getDataMap();
		for (Object key : data.keySet()) {
			// The copy receives the same value references and gets its own map, so later puts on
			// either instance stay separate.
			cloneObj.getDataMap().put(key, data.get(key));	
		}
		return cloneObj;
	}
}

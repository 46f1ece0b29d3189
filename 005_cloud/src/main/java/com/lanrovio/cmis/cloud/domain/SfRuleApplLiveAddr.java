/*
 * Holds a record of a person's identity, role and living address as keyed entries in the inherited
 * dataPool map, with one typed accessor pair per snake_case key. Both constructors call init to
 * fix the table name and an empty primary-key list, and the Map constructor copies the caller's
 * entries in as given. appl_seq is a BigDecimal and each other field a String. clone rebuilds an
 * instance and copies every entry across.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Each getter returns null when its key is absent and throws ClassCastException when the stored
 * value has another type.
 */
public class SfRuleApplLiveAddr extends CMISDomain {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 默认构造函数
	 */
	public SfRuleApplLiveAddr() {
		init();
	}
	
	public SfRuleApplLiveAddr(Map initData) {
		init();
		// Keys are copied unchanged, so only entries named exactly like the accessor keys, such as
		// live_city, are visible through the getters.
		dataPool.putAll(initData);
	}
	
	public void init() {
		// The table name is a literal equal to the class's simple name, and the empty array
		// declares no primary-key columns.
		this.tableName = "SfRuleApplLiveAddr";
		this.primaryKey = new String[]{};
	}
	
	public BigDecimal getApplSeq() {
		 return dataPool.get("appl_seq") == null ? null : (BigDecimal) dataPool.get("appl_seq");
	}
	/**
	 * parameterType "5" goes with the BigDecimal setter and "1" with each String setter in this
	 * class.
	 */
	@CMISDomainAnnotation(parameterType="5")
	public void setApplSeq(BigDecimal ApplSeq) {
		 dataPool.put("appl_seq", ApplSeq);
	}
	
	public String getCustName() {
		return dataPool.get("cust_name") == null ? null : (String) dataPool.get("cust_name");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setCustName(String CustName) {
		 dataPool.put("cust_name", CustName);
	}

	public String getIdTyp() {
		 return dataPool.get("id_typ") == null ? null : (String) dataPool.get("id_typ");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setIdTyp(String IdTyp) {
		 dataPool.put("id_typ", IdTyp);
	}
	
	public String getIdNo() {
		 return dataPool.get("id_no") == null ? null : (String) dataPool.get("id_no");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setIdNo(String IdNo) {
		 dataPool.put("id_no", IdNo);
	}
	
	public String getCustRole() {
		 return dataPool.get("cust_role") == null ? null : (String) dataPool.get("cust_role");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setCustRole(String CustRole) {
		 dataPool.put("cust_role", CustRole);
	}
	
	public String getLiveAllAddr() {
		// live_all_addr is a key of its own. Nothing here builds it from live_province, live_city,
		// live_area and live_addr, so it may disagree with them if callers set them separately.
		return dataPool.get("live_all_addr") == null ? null : (String) dataPool.get("live_all_addr");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setLiveAllAddr(String LiveAllAddr) {
		 dataPool.put("live_all_addr", LiveAllAddr);
	}
	
	public String getLiveProvince() {
		 return dataPool.get("live_province") == null ? null : (String) dataPool.get("live_province");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setLiveProvince(String LiveProvince) {
		 dataPool.put("live_province", LiveProvince);
	}
	
	public String getLiveCity() {
		 return dataPool.get("live_city") == null ? null : (String) dataPool.get("live_city");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setLiveCity(String LiveCity) {
		 dataPool.put("live_city", LiveCity);
	}
	
	public String getLiveArea() {
		 return dataPool.get("live_area") == null ? null : (String) dataPool.get("live_area");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setLiveArea(String LiveArea) {
		 dataPool.put("live_area", LiveArea);
	}
	
	public String getLiveAddr() {
		 return dataPool.get("live_addr") == null ? null : (String) dataPool.get("live_addr");
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setLiveAddr(String LiveAddr) {
		 dataPool.put("live_addr", LiveAddr);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Built through the no-arg constructor, so the copy already carries its own table name and
		// key list.
		SfRuleApplLiveAddr cloneObj = new SfRuleApplLiveAddr();
		Map data = super.getDataMap();
		for (Object key : data.keySet()) {
			// Value references are copied, not the values, while each instance keeps its own map.
			cloneObj.getDataMap().put(key, data.get(key));	
		}
		return cloneObj;
	}
}

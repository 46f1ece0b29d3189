/*
 * Holds the data used for a quota query as plain serializable properties: customer, product,
 * amount and industry, plus the legal-entity, area and branch institutions. Each getter returns
 * and each setter stores its field unchanged, with no validation. It resembles ULMSOccupyQuota but
 * has no business number, trade date or usage description. It also names the customer type cusTyp
 * and keeps the product id as an Integer.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class ULMSQuotaQuery implements Serializable{
	
	/**
	 * Explicit serialization id, checked against the stream whenever an instance is deserialized.
	 */
	private static final long serialVersionUID = -2641411152620220510L;
	private String sysId;              //源系统编号
	
	private String cusId;           //客户代码
	
	private String cusName;         //客户名称
	
	/**
	 * The accessors are getCusTyp and setCusTyp, so copying properties by name from
	 * ULMSOccupyQuota will not match this field to cusType.
	 */
	private String cusTyp;         //客户类型
	
	/**
	 * An Integer, so the String code "007" from ULMSOccupyQuota arrives here as 7, and a
	 * non-numeric code cannot be converted at all. Null means unset.
	 */
	private Integer useLimitPrdId; //占用产品编号
	                                
	private String useLimitPrdName; //占用产品名称
	
	private String currency;        //币种
	
	/**
	 * BigDecimal amount with no sign or scale rule; compare values with compareTo rather than
	 * equals.
	 */
	private BigDecimal occAmt;          //占用金额
	
	private String occIndustryType;  //占用行业
	
	private String occIndustryName; //占用行业名称
	
	private String instuCde;//法人管机构
	
	/**
	 * Area code and name are independent fields; setting one does not update the other.
	 */
	private String areaNo;          //归属区县分行
	
	private String areaName;//区县分行名称
	
	private String bchCde;//支行管机构
	private String bchName;//支行名称
	public String getSysId() {
		return sysId;
	}
	public void setSysId(String sysId) {
		this.sysId = sysId;
	}
	public String getCusId() {
		return cusId;
	}
	public void setCusId(String cusId) {
		this.cusId = cusId;
	}
	public String getCusName() {
		return cusName;
	}
	public void setCusName(String cusName) {
		this.cusName = cusName;
	}
	public String getCusTyp() {
		return cusTyp;
	}
	public void setCusTyp(String cusTyp) {
		this.cusTyp = cusTyp;
	}
	public Integer getUseLimitPrdId() {
		return useLimitPrdId;
	}
	public void setUseLimitPrdId(Integer useLimitPrdId) {
		this.useLimitPrdId = useLimitPrdId;
	}
	public String getUseLimitPrdName() {
		return useLimitPrdName;
	}
	public void setUseLimitPrdName(String useLimitPrdName) {
		this.useLimitPrdName = useLimitPrdName;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public BigDecimal getOccAmt() {
		return occAmt;
	}
	public void setOccAmt(BigDecimal occAmt) {
		this.occAmt = occAmt;
	}

	public String getOccIndustryType() {
		return occIndustryType;
	}
	public void setOccIndustryType(String occIndustryType) {
		this.occIndustryType = occIndustryType;
	}
	public String getOccIndustryName() {
		return occIndustryName;
	}
	public void setOccIndustryName(String occIndustryName) {
		this.occIndustryName = occIndustryName;
	}
	public String getAreaNo() {
		return areaNo;
	}
	public void setAreaNo(String areaNo) {
		this.areaNo = areaNo;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getInstuCde() {
		return instuCde;
	}
	public void setInstuCde(String instuCde) {
		this.instuCde = instuCde;
	}
	public String getBchCde() {
		return bchCde;
	}
	public void setBchCde(String bchCde) {
		this.bchCde = bchCde;
	}
	public String getBchName() {
		return bchName;
	}
	public void setBchName(String bchName) {
		this.bchName = bchName;
	}
	
}

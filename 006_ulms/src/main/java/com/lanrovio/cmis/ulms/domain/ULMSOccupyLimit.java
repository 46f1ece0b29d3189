/*
 * Describes one occupation of a credit limit. It names the limit and sub-item, the customer, the
 * occupying business number and stage, and the product, amount, margin ratio and guarantee method.
 * It also holds the industry, usage, dates, term and managing institutions. Every field is a plain
 * property with a getter and setter and no checks, so required-field and range rules belong to
 * whoever reads the object. Unlike ULMSOccupyQuota, it targets a limit and sub-item directly and
 * keeps the product id as an Integer.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class ULMSOccupyLimit implements Serializable{
	
	/**
	 * Explicit serialization id; it must stay fixed for previously serialized instances to keep
	 * deserializing.
	 */
	private static final long serialVersionUID = 2566875249489956752L;
	
	private String sysId;              //源系统编号
	
	private String limitId;          //额度编号
	
	private String limitItemId;     //额度分项编号
	
	private String cusId;           //客户代码
	
	private String cusName;         //客户名称
	
	private String cusType;         //客户类型
	
	private String occBusinessSeq;   //占用业务号
	
	private String occStage;        //占用阶段
	                                
	private String riskType;        //风险类型
                                    
	/**
	 * Integer, not int, so an unset product id stays null, and auto-unboxing it into an int throws
	 * NullPointerException. ULMSOccupyQuota holds the same id as a String, so copying between the
	 * two needs a conversion such as Integer.valueOf, which throws NumberFormatException on
	 * non-numeric text.
	 */
	private Integer useLimitPrdId; //占用产品编号
	                                
	private String useLimitPrdName; //占用产品名称
	
	private String currency;        //币种
	
	private String occGurtType;     //占用担保方式
	
	/**
	 * Amount as BigDecimal; nothing here limits its sign or scale.
	 */
	private BigDecimal occAmt;          //占用金额
	
	/**
	 * Margin ratio with no range check. This class does not fix whether it is a fraction or a
	 * percentage, so both 0.2 and 20 are accepted.
	 */
	private BigDecimal secPct;          //保证金比例
	
	/**
	 * Status kept as a free string; this class enforces no transitions between states.
	 */
	private String state;            //占用状态
                                    
	private String occIndustryType;  //占用行业
	
	private String occIndustryName; //占用行业名称
	
	/**
	 * Start and expiry dates are unparsed strings, so their format and their order relative to
	 * each other are not checked here.
	 */
	private String startDate; //开始日期
	
	private String expiDate;//到期日期
	
	private String termType;//期限类型
	
	/**
	 * Integer read together with termType. It is null when unset, and nothing here computes it
	 * from startDate and expiDate.
	 */
	private Integer term;//期限
	
	private String instuCde;//管机构
	
	private String bchCde;//支行管机构
	
	private String occUseCde;//占用用途

	private String occUseDesc;//占用用途描述

	public String getLimitId() {
		return limitId;
	}

	public void setLimitId(String limitId) {
		this.limitId = limitId;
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

	public String getOccBusinessSeq() {
		return occBusinessSeq;
	}

	public void setOccBusinessSeq(String occBusinessSeq) {
		this.occBusinessSeq = occBusinessSeq;
	}

	public String getOccStage() {
		return occStage;
	}

	public void setOccStage(String occStage) {
		this.occStage = occStage;
	}

	public String getRiskType() {
		return riskType;
	}

	public void setRiskType(String riskType) {
		this.riskType = riskType;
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

	public String getOccGurtType() {
		return occGurtType;
	}

	public void setOccGurtType(String occGurtType) {
		this.occGurtType = occGurtType;
	}

	public BigDecimal getOccAmt() {
		return occAmt;
	}

	public void setOccAmt(BigDecimal occAmt) {
		this.occAmt = occAmt;
	}

	public BigDecimal getSecPct() {
		return secPct;
	}

	public void setSecPct(BigDecimal secPct) {
		this.secPct = secPct;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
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

	public String getSysId() {
		return sysId;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	public String getLimitItemId() {
		return limitItemId;
	}

	public void setLimitItemId(String limitItemId) {
		this.limitItemId = limitItemId;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getExpiDate() {
		return expiDate;
	}

	public void setExpiDate(String expiDate) {
		this.expiDate = expiDate;
	}

	public String getOccUseCde() {
		return occUseCde;
	}

	public void setOccUseCde(String occUseCde) {
		this.occUseCde = occUseCde;
	}

	public String getOccUseDesc() {
		return occUseDesc;
	}

	public void setOccUseDesc(String occUseDesc) {
		this.occUseDesc = occUseDesc;
	}

	public String getCusType() {
		return cusType;
	}

	public void setCusType(String cusType) {
		this.cusType = cusType;
	}

	public String getTermType() {
		return termType;
	}

	public void setTermType(String termType) {
		this.termType = termType;
	}

	public Integer getTerm() {
		return term;
	}

	public void setTerm(Integer term) {
		this.term = term;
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
	
}

/*
 * Records one occupation of a limit: the limit and item it falls on, the business serial and core
 * deal numbers behind it, the product and risk category, the currency, the occupied amount and
 * exposure, any amount taken from another limit, the guarantee, a state and a time. All fields are
 * plain mutable state that start null. The class computes nothing, so no relation between occAmt
 * and occExposureAmt is checked here.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;

@Deprecated
public class ULMSLimitOccDetail implements Serializable {

	private static final long serialVersionUID = 1043459226065395236L;

	private String limitId; // 额度编号
	private String cusId; // 客户编号
	private String cusName; // 客户名称
	private String limitItemId; // 额度分项号
	private String occBusinessSeq; // 占用业务流水号
	private String dealNo; // 核心交易编号

	private String occStage; // 占用阶段
	/**
	 * occOtherUseLimitId and occOtherUseLimit pair another limit's number with the amount taken
	 * from it, and either one can be null regardless of the other.
	 */
	private String occOtherUseLimitId; // 占用其它限额编号
	private String riskType; // 风险类别
	private Integer useLimitPrdId; // 授信品种号
	private String useLimitPrdName; // 授信品种名称
	private String currency; // 币种
	private BigDecimal occOtherUseLimit; // 占用其它限额

	private String occGurtType; // 担保方式
	private BigDecimal occAmt; // 占用金额
	private BigDecimal occExposureAmt; // 占用敞口
	/**
	 * No code list is given for state; the setter stores whatever string the caller passes.
	 */
	private String state;
	/**
	 * Time is kept as a string in the caller's format, not as a date type.
	 */
	private String occTime; //占用时间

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

	public String getLimitItemId() {
		return limitItemId;
	}

	public void setLimitItemId(String limitItemId) {
		this.limitItemId = limitItemId;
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

	public BigDecimal getOccExposureAmt() {
		return occExposureAmt;
	}

	public void setOccExposureAmt(BigDecimal occExposureAmt) {
		this.occExposureAmt = occExposureAmt;
	}
	
	public BigDecimal getOccOtherUseLimit() {
		return occOtherUseLimit;
	}

	public void setOccOtherUseLimit(BigDecimal occOtherUseLimit) {
		this.occOtherUseLimit = occOtherUseLimit;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getOccOtherUseLimitId() {
		return occOtherUseLimitId;
	}

	public void setOccOtherUseLimitId(String occOtherUseLimitId) {
		this.occOtherUseLimitId = occOtherUseLimitId;
	}

	public String getOccTime() {
		return occTime;
	}

	public void setOccTime(String occTime) {
		this.occTime = occTime;
	}

	public String getDealNo() {
		return dealNo;
	}

	public void setDealNo(String dealNo) {
		this.dealNo = dealNo;
	}

}

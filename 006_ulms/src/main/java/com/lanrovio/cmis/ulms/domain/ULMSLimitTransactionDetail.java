/*
 * Holds one limit transaction record as plain serializable data, with no validation, defaults or
 * logic: each setter stores its argument unchanged, null included, and each getter returns it. No
 * field is derived from another. ULMSLimitTransactionDetailVo carries lists of these records.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class ULMSLimitTransactionDetail implements Serializable {
	
	/**
	 * Fixed serialization id. Changing it makes instances serialized earlier fail to deserialize
	 * with an InvalidClassException.
	 */
	private static final long serialVersionUID = -8127243066598166190L;
	
    private String limitId;      //额度编号
	
	private String cusId;          //客户代码
	 
	private String cusName;  //客户名称
	
	private String limitItemId;     //额度分项编号
	
	private String dealBizNo;      //交易业务号
	
	private String useLimitPrdId;      //产品编号
	
	private String useLimitPrdName;  //产品名称
	
	private String currency;       //币种
	
	/**
	 * No scale is set here, so compare amounts with compareTo. Under equals, 100.0 and 100.00 are
	 * different values.
	 */
	private BigDecimal amount;       // 交易金额
	
	/**
	 * Free-text link to another transaction's business number. Nothing here checks that the
	 * referenced record exists, and null is accepted.
	 */
	private String relBizNo;      //关联业务号（主交易指示子交易，子交易指示更上层的交易）
	
	private String transactionType;    //交易类型
	
	/**
	 * Stored as a String, not a date type. Fixed eight-digit values still sort correctly with
	 * plain string comparison.
	 */
	private String dealTime;           //交易发起日期  YYYYMMDD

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

	public String getDealBizNo() {
		return dealBizNo;
	}

	public void setDealBizNo(String dealBizNo) {
		this.dealBizNo = dealBizNo;
	}

	public String getUseLimitPrdId() {
		return useLimitPrdId;
	}

	public void setUseLimitPrdId(String useLimitPrdId) {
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

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getRelBizNo() {
		return relBizNo;
	}

	public void setRelBizNo(String relBizNo) {
		this.relBizNo = relBizNo;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getDealTime() {
		return dealTime;
	}

	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}
 
}

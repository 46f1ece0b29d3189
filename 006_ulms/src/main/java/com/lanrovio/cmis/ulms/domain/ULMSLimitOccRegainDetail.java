/*
 * Holds one transaction record against a limit item: the limit and item numbers, the customer, the
 * deal serial and the related deal serial, the product id and name, currency, amount, transaction
 * type and time. Fields start null and change only through their setters, and the class neither
 * computes nor validates anything.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class ULMSLimitOccRegainDetail implements Serializable {
	
	private static final long serialVersionUID = -8127243066598166190L;
	
	
	private String limitId; // 额度编号
	private String cusId; // 客户号
	private String cusName; // 客户名称
	private String limitItemId; // 额度分项号
	private String dealBizNo; // 交易流水号
	/**
	 * useLimitPrdId is a String here, while ULMSLimitOccDetail and ULMSLimitItem hold the product
	 * number as an Integer, so values must be converted when copied between them.
	 */
	private String useLimitPrdId; // 额度类型
	private String useLimitPrdName; // 额度类型
	private String currency; // 币种
	/**
	 * A single amount field serves every transaction type, and transactionType is the only field
	 * that tells the records apart.
	 */
	private BigDecimal amount; // 金额
	
	/**
	 * Links to another deal serial as plain text; nothing here resolves it.
	 */
	private String relBizNo; // 关联交易流水号
	private String transactionType; // 交易类型
	private String dealTime; // 交易时间
	
	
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

/*
 * Carries a request to release part of a frozen limit. It holds the limit and sub-item, customer,
 * amount, currency, margin ratio, transaction type, related business number, caller id and freeze
 * reason. It has the same fields as ULMSPartFreezeLimit plus cusId, each a plain property with no
 * validation. Values marked required in the comments can still be left null, since nothing here
 * checks them.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class ULMSPartThawLimit implements Serializable{
	
	private static final long serialVersionUID = 8785761944143396510L;
	
	private String limitId;      //原额度限额编号
	
	/**
	 * Present here but not in ULMSPartFreezeLimit, so code building a thaw request from a freeze
	 * request must supply the customer id separately.
	 */
	private String cusId;           //客户代码 ，必输
	
	private String limitItemId;     //额度分项编号
	
	/**
	 * Amount to release as BigDecimal; nothing here ties it to any amount frozen earlier.
	 */
	private BigDecimal amt;          //部分解冻金额，单位元，必输
	
	private String currency;        //币种 ,必输
	
	/**
	 * Reason text sent with the release. Unlike most fields it has no required marker and may stay
	 * null.
	 */
	private String freezeReason ; 
                                    
	private BigDecimal secPct;          //保证金比例，必输
	
	private String transactionType;      //交易类型  ，必输
	
	private String businessSeq;         //关联业务号，必输
	
	private String sysId;             //调用方标志 ，必输

	public String getFreezeReason() {
		return freezeReason;
	}

	public void setFreezeReason(String freezeReason) {
		this.freezeReason = freezeReason;
	}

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

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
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

	public BigDecimal getAmt() {
		return amt;
	}

	public void setAmt(BigDecimal amt) {
		this.amt = amt;
	}

	public String getBusinessSeq() {
		return businessSeq;
	}

	public void setBusinessSeq(String businessSeq) {
		this.businessSeq = businessSeq;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public BigDecimal getSecPct() {
		return secPct;
	}

	public void setSecPct(BigDecimal secPct) {
		this.secPct = secPct;
	}

}

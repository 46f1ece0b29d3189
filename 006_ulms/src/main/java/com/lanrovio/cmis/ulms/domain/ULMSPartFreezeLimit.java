/*
 * Carries a request to freeze part of a limit. It holds the limit and sub-item, amount, currency,
 * margin ratio, transaction type, related business number, caller id and reason. Fields marked
 * required in their comments are not enforced here, and every setter stores its argument
 * unchanged, including null. ULMSPartThawLimit is the matching release request and adds cusId.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class ULMSPartFreezeLimit implements Serializable{
	
	private static final long serialVersionUID = -6109835237351484261L;
	
	private String limitId;      //原额度限额编号
	
	private String limitItemId;     //额度分项编号
	
	/**
	 * Amount in yuan per its comment. BigDecimal keeps a value such as 0.10 exact, where a double
	 * would store an approximation.
	 */
	private BigDecimal amt;          //部分冻结金额，单位元，必输
	
	private String currency;        //币种，必输
                                    
	/**
	 * Margin ratio as BigDecimal with no range check; no relation to amt is computed here.
	 */
	private BigDecimal secPct;          //保证金比例，必输
	
	private String transactionType;      //交易类型，必输
	
	private String businessSeq;         //关联业务号，必输 
	
	private String sysId;             //调用方标志 ，必输
	/**
	 * Reason text sent with the freeze; the same field exists on ULMSPartThawLimit.
	 */
	private String freezeReason ;//冻结原因 ，必输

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

	public BigDecimal getSecPct() {
		return secPct;
	}

	public void setSecPct(BigDecimal secPct) {
		this.secPct = secPct;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

}

/*
 * Serializable carrier for one quota restore request, holding a source system, a deal serial, the
 * serial of the occupying business, and a currency with an amount. It is a plain bean: its setters
 * store each value unchecked, so null, empty or negative values pass through unchanged.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class ULMSQuotaRegain implements Serializable{

	private static final long serialVersionUID = -3747651887997524166L;
	private String sysId;//系统来源
	private String dealSerno;//交易流水
	private String occBusinessSeq;//占用业务流水
	private String currency;//币种
	/**
	 * BigDecimal keeps the amount free of binary rounding, and the setter keeps whatever scale and
	 * sign it is given.
	 */
	private BigDecimal regainAmt;//恢复金额
	
	public String getSysId() {
		return sysId;
	}
	public void setSysId(String sysId) {
		this.sysId = sysId;
	}
	public String getDealSerno() {
		return dealSerno;
	}
	public void setDealSerno(String dealSerno) {
		this.dealSerno = dealSerno;
	}
	public String getOccBusinessSeq() {
		return occBusinessSeq;
	}
	public void setOccBusinessSeq(String occBusinessSeq) {
		this.occBusinessSeq = occBusinessSeq;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public BigDecimal getRegainAmt() {
		return regainAmt;
	}
	public void setRegainAmt(BigDecimal regainAmt) {
		this.regainAmt = regainAmt;
	}
}

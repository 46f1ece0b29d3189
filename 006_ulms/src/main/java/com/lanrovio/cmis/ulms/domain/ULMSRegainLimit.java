/*
 * Serializable request holding the same five values as ULMSQuotaRegain, declared in a different
 * order. The two classes share no supertype, so moving data between them means copying it field by
 * field.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class ULMSRegainLimit implements Serializable{

	/**
	 * A fixed id keeps serialized instances readable after a recompile, provided the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 3774975160734428939L;
	
	private String sysId;
	private String dealSerno;//交易流水
	private String occBusinessSeq;
	private BigDecimal regainAmt;
	private String currency;//币种
	

	public String getSysId() {
		return sysId;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	public String getOccBusinessSeq() {
		return occBusinessSeq;
	}

	public void setOccBusinessSeq(String occBusinessSeq) {
		this.occBusinessSeq = occBusinessSeq;
	}

	public BigDecimal getRegainAmt() {
		return regainAmt;
	}

	public void setRegainAmt(BigDecimal regainAmt) {
		this.regainAmt = regainAmt;
	}

	public String getDealSerno() {
		return dealSerno;
	}

	public void setDealSerno(String dealSerno) {
		this.dealSerno = dealSerno;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
}

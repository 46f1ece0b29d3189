/*
 * Pairs an adjustment amount with the system number and limit-item number it applies to; all three
 * fields start null and are set only through their setters.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class ULMSLimitAmtAdjust implements Serializable {

	private static final long serialVersionUID = 1L;
	private String sysId; // 额度系统号
	private BigDecimal adjustAmt; // 调整可用限额金额
	private String limitId; // 额度分项号

	public String getSysId() {
		return sysId;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	
	public BigDecimal getAdjustAmt() {
		return adjustAmt;
	}

	public void setAdjustAmt(BigDecimal adjustAmt) {
		this.adjustAmt = adjustAmt;
	}

	public String getLimitId() {
		return limitId;
	}

	public void setLimitId(String limitId) {
		this.limitId = limitId;
	}
}

/*
 * Holds one currency code with the occupied total in that currency, both null until set; nothing
 * checks that the amount is non-negative or that the currency is filled.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class ULMSLimitCountUsage implements Serializable {

	private static final long serialVersionUID = -7835290522584490171L;
	
	private String currency; // 币种
	private BigDecimal totalLmtBlc; // 占用总额
	
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public BigDecimal getTotalLmtBlc() {
		return totalLmtBlc;
	}
	public void setTotalLmtBlc(BigDecimal totalLmtBlc) {
		this.totalLmtBlc = totalLmtBlc;
	}

}

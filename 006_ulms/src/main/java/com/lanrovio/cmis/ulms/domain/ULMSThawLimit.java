/*
 * Serializable request to thaw one limit. It has the same system, serial, transaction type and
 * reason fields as ULMSThawGrpLimit, plus a limit id and a list of limit item ids. Every value is
 * stored unchecked.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.util.List;

public class ULMSThawLimit implements Serializable{

	private static final long serialVersionUID = -4584006784676188253L;
	
	private String sysId;
	
	private String businessSeq;
	
	private String transactionType;
	
	/**
	 * Nothing here checks that the entries in limitItemIdList belong to this limit.
	 */
	private String limitId;
	
	private String thawReason;

	/**
	 * The setter stores the list by reference and the getter returns it as is, so later changes by
	 * the caller are visible here. The list is null until set, and an empty list is kept as empty.
	 */
	private List<String> limitItemIdList;

	public String getSysId() {
		return sysId;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	public String getBusinessSeq() {
		return businessSeq;
	}

	public void setBusinessSeq(String businessSeq) {
		this.businessSeq = businessSeq;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getLimitId() {
		return limitId;
	}

	public void setLimitId(String limitId) {
		this.limitId = limitId;
	}

	public String getThawReason() {
		return thawReason;
	}

	public void setThawReason(String thawReason) {
		this.thawReason = thawReason;
	}

	public List<String> getLimitItemIdList() {
		return limitItemIdList;
	}

	public void setLimitItemIdList(List<String> limitItemIdList) {
		this.limitItemIdList = limitItemIdList;
	}
	
}

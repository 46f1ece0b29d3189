/*
 * Serializable request to thaw a group credit limit, carrying the calling system, a transaction
 * serial and type, the group limit number and a reason. Unlike ULMSThawLimit it has no list of
 * item ids, so it names only the group limit itself.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;

public class ULMSThawGrpLimit implements Serializable {
	private static final long serialVersionUID = 6495556761037582108L;
	
	private String sysId;             //系统编号
	private String businessSeq;  //交易流水
	/**
	 * The transaction type is a free String, and this class accepts any value, including null.
	 */
	private String transactionType;  //交易类型
	private String grpLimitId;  //集团授信额度编号
	private String thawReason;   //解冻原因
	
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
	public String getGrpLimitId() {
		return grpLimitId;
	}
	public void setGrpLimitId(String grpLimitId) {
		this.grpLimitId = grpLimitId;
	}
	public String getThawReason() {
		return thawReason;
	}
	public void setThawReason(String thawReason) {
		this.thawReason = thawReason;
	}
}

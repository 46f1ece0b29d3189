/*
 * Serializable request to terminate one limit. It names the limit, the customer, the calling
 * system and a reason, all as unchecked Strings.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;

public class ULMSTerminateLimit implements Serializable {

	/**
	 * A fixed id keeps serialized instances compatible across recompiles while the fields are
	 * unchanged.
	 */
	private static final long serialVersionUID = 5770648439596234863L;
	
	private String limitId; //额度编号
	private String cusId; //客户编号
	private String sysId; //系统编号
	private String terminateReason; //终止原因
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
	public String getSysId() {
		return sysId;
	}
	public void setSysId(String sysId) {
		this.sysId = sysId;
	}
	public String getTerminateReason() {
		return terminateReason;
	}
	public void setTerminateReason(String terminateReason) {
		this.terminateReason = terminateReason;
	}

}

/*
 * Request holding the source system, limit number and customer code for a group limit detail
 * query, as three plain properties with no checks.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;

/**
 * 功能说明：集团额度明细查询请求域
 */
public class ULMSQueryGrpLimitDetail  implements Serializable{
	
	private static final long serialVersionUID = -2130255150059269758L;	
	
	private String sysId;			//分项所属系统
	/**
	 * Unlike ULMSQueryLimitDetail, this request also carries cusId. The required markers are not
	 * enforced, so unset values stay null.
	 */
	private String limitId;			//额度编号，必输
	private String cusId;           //客户代码，必输
	
	public String getSysId() {
		return sysId;
	}
	public void setSysId(String sysId) {
		this.sysId = sysId;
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
}

/*
 * Request with the source system and limit number for a limit detail query; both are stored as
 * given, and either may be null.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;

/**
 * 功能说明：额度明细查询请求域
 */
public class ULMSQueryLimitDetail implements Serializable {
	
	private static final long serialVersionUID = -294138291454708280L;
	
	private String sysId;			//分项所属系统
	private String limitId;			//额度编号
	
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

}

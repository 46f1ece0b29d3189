/*
 * Request naming the limit, sub-item and source system for a limit usage query. All three are
 * marked required in their comments, but the setters store any value, null included, without
 * checks.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;

/**
 * 功能说明：额度使用段查询请求域 
 */
public class ULMSQueryLimitUsage  implements Serializable{
	
	private static final long serialVersionUID = -330610783062203903L;
	
	private String limitId;			//额度编号,必输
	
	private String limitItemId;		//额度分项编号，必输
	
	private String sysId;			//源系统编号	，必输
	
	
	public String getLimitId() {
		return limitId;
	}
	public void setLimitId(String limitId) {
		this.limitId = limitId;
	}
	public String getLimitItemId() {
		return limitItemId;
	}
	public void setLimitItemId(String limitItemId) {
		this.limitItemId = limitItemId;
	}
	public String getSysId() {
		return sysId;
	}
	public void setSysId(String sysId) {
		this.sysId = sysId;
	}
	
}

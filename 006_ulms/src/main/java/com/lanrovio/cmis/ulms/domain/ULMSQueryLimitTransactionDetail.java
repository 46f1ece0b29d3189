/*
 * Request for a page of limit transaction records, filtered by source system, limit, sub-item and
 * transaction type. The paging values are plain ints stored without checks.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;

/**
 * 功能说明：额度交易流水查询请求域
 */
public class ULMSQueryLimitTransactionDetail implements Serializable {
	
	private static final long serialVersionUID = 122626247758175107L;

	private String sysId;			//源系统编号

	private String limitId;			//额度编号

	private String limitItemId;		//额度分项编号	

	private String transactionType;	//交易类型	

	/**
	 * Primitive int that defaults to 0. Unlike in ULMSQueryLimitList, its setter accepts zero and
	 * negative values as given.
	 */
	private int pageSize;  //每页显示条数
    
	/**
	 * Also defaults to 0 when never set; this class does not fix its numbering base.
	 */
	private int pageIndex;  //当前页数
	
	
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
	public String getLimitItemId() {
		return limitItemId;
	}
	public void setLimitItemId(String limitItemId) {
		this.limitItemId = limitItemId;
	}
	public String getTransactionType() {
		return transactionType;
	}
	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	
}

/*
 * Collects the filters for a limit list query: system, customer, certificate, limit id, type and
 * status, plus paging. Only the page size setter contains logic: it keeps the last positive value,
 * so page size reads 0 until a positive one is set. Every other setter stores its argument
 * unchanged.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;

/**
 * 功能说明：额度列表查询请求域
 */
public class ULMSQueryLimitList implements Serializable{
	
	private static final long serialVersionUID = -5812245505898394L;
	private String sysId;			//分项所属系统	
	private String cusId;//客戶号
	
	private String limitType;				//额度类型
	private String limitStatus;
	private String cusName;
	/**
	 * The field and its accessors are named limtId, so any mapping by property name must use that
	 * exact name.
	 */
	private String limtId;
	private String certCde;
	private String certTyp;
	
	/**
	 * Example: setPageSize(20) then setPageSize(0) leaves 20, while a new object reports 0 until a
	 * positive size arrives.
	 */
	private int pageSize=0;

	/**
	 * Starts at 0 and, unlike pageSize, accepts any int, negatives included. Whether pages count
	 * from 0 or 1 is not fixed here.
	 */
	private int pageIndex =0;
	
	public String getSysId() {
		return sysId;
	}
	public void setSysId(String sysId) {
		this.sysId = sysId;
	}
	public String getCusId() {
		return cusId;
	}
	public void setCusId(String cusId) {
		this.cusId = cusId;
	}
	public String getLimitStatus() {
		return limitStatus;
	}
	public void setLimitStatus(String limitStatus) {
		this.limitStatus = limitStatus;
	}
	public String getCusName() {
		return cusName;
	}
	public void setCusName(String cusName) {
		this.cusName = cusName;
	}
	public String getLimtId() {
		return limtId;
	}
	public void setLimtId(String limtId) {
		this.limtId = limtId;
	}
	public String getCertCde() {
		return certCde;
	}
	public void setCertCde(String certCde) {
		this.certCde = certCde;
	}
	public String getCertTyp() {
		return certTyp;
	}
	public void setCertTyp(String certTyp) {
		this.certTyp = certTyp;
	}
	public int getPageSize() {
		return pageSize;
	}
	// non-positive values keep the current page size
	public void setPageSize(int pageSize) {
		if(pageSize>0){
			this.pageSize = pageSize;
		}
		
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public String getLimitType() {
		return limitType;
	}
	public void setLimitType(String limitType) {
		this.limitType = limitType;
	}
	
}

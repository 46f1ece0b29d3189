/*
 * Serializable paged result of a limit query: totalCount is the total number of records, and
 * limitList holds the returned ULMSLimit entries.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 功能说明：额度列表查询返回数据（分页结果）
 */
public class ULMSLimitList implements Serializable {

	private static final long serialVersionUID = -2391757602946329716L;

	private int totalCount; // 总记录数
	private List<ULMSLimit> limitList; // 额度列表

	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public List<ULMSLimit> getLimitList() {
		return limitList;
	}
	public void setLimitList(List<ULMSLimit> limitList) {
		this.limitList = limitList;
	}
}

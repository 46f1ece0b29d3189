/*
 * Replace-limit request that inherits every field of ULMSAddLimit and adds the number of the limit
 * being replaced, a transaction type and a list of ULMSReplaceLimitItem entries.
 */
package com.lanrovio.cmis.ulms.domain;

import java.util.List;

public class ULMSReplaceLimit extends ULMSAddLimit{
	
	private static final long serialVersionUID = -8927060327611439555L;
	
	private String preLimitId;//被替换的额度编号
	private String transactionType;//交易类型
	
	/**
	 * The setter stores the list by reference, so a caller who changes it after setting also
	 * changes what this object holds; until set it is null.
	 */
	private List<ULMSReplaceLimitItem> ulmsReplaceLimitItemList;

	public String getPreLimitId() {
		return preLimitId;
	}

	public void setPreLimitId(String preLimitId) {
		this.preLimitId = preLimitId;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public List<ULMSReplaceLimitItem> getUlmsReplaceLimitItemList() {
		return ulmsReplaceLimitItemList;
	}

	public void setUlmsReplaceLimitItemList(List<ULMSReplaceLimitItem> ulmsReplaceLimitItemList) {
		this.ulmsReplaceLimitItemList = ulmsReplaceLimitItemList;
	}

	
	
}

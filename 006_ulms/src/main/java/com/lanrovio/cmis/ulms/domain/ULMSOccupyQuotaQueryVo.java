/*
 * Response object extending ULMSReturnMsgVo whose result data is one ULMSOccupyQuotaQuery carrying
 * the quota check flag.
 */
package com.lanrovio.cmis.ulms.domain;

public class ULMSOccupyQuotaQueryVo extends ULMSReturnMsgVo {

	private static final long serialVersionUID = 2852356181834835131L;
	
	private ULMSOccupyQuotaQuery resultData;

	public ULMSOccupyQuotaQuery getResultData() {
		return resultData;
	}

	public void setResultData(ULMSOccupyQuotaQuery resultData) {
		this.resultData = resultData;
	}

}

/*
 * Adds one ULMSLimitCountUsage result to the inherited ULMSReturnMsgVo fields; resultData stays
 * null until set.
 */
package com.lanrovio.cmis.ulms.domain;

public class ULMSLimitCountUsageVo extends ULMSReturnMsgVo {

	private static final long serialVersionUID = 469395441760919562L;
	
	private ULMSLimitCountUsage resultData;

	public ULMSLimitCountUsage getResultData() {
		return resultData;
	}

	public void setResultData(ULMSLimitCountUsage resultData) {
		this.resultData = resultData;
	}
	
}

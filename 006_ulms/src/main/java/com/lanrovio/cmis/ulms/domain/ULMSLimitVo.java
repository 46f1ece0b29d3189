/*
 * Response object extending ULMSReturnMsgVo that carries a single ULMSLimit as its result data,
 * stored and returned unchanged.
 */
package com.lanrovio.cmis.ulms.domain;

public class ULMSLimitVo extends ULMSReturnMsgVo {
	
	private static final long serialVersionUID = 191105291254488688L;
	
	private ULMSLimit resultData;

	public ULMSLimit getResultData() {
		return resultData;
	}

	public void setResultData(ULMSLimit resultData) {
		this.resultData = resultData;
	}
	
}

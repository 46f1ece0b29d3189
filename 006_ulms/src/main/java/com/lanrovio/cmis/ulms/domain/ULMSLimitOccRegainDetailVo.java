/*
 * Adds a list of ULMSLimitOccRegainDetail results to the inherited ULMSReturnMsgVo fields; the
 * getter returns the stored list itself, which is null until set.
 */
package com.lanrovio.cmis.ulms.domain;

import java.util.List;

public class ULMSLimitOccRegainDetailVo extends ULMSReturnMsgVo {

	private static final long serialVersionUID = -8184789511503642543L;
	
	private List<ULMSLimitOccRegainDetail> resultData;

	public List<ULMSLimitOccRegainDetail> getResultData() {
		return resultData;
	}

	public void setResultData(List<ULMSLimitOccRegainDetail> resultData) {
		this.resultData = resultData;
	}
	
}

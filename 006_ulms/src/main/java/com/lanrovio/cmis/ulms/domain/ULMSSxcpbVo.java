/*
 * Query response that adds a list of ULMSSxcpb product records to the inherited result, message
 * and code; the list stays null until set.
 */
package com.lanrovio.cmis.ulms.domain;

import java.util.List;

public class ULMSSxcpbVo extends ULMSReturnMsgVo{

	private static final long serialVersionUID = 7638915319387161859L;

	private List<ULMSSxcpb> resultData;

	public List<ULMSSxcpb> getResultData() {
		return resultData;
	}

	public void setResultData(List<ULMSSxcpb> resultData) {
		this.resultData = resultData;
	}
}

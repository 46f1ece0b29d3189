/*
 * Response object extending ULMSReturnMsgVo that carries a list of ULMSLimitTransactionDetail
 * records as its return data, stored as given.
 */
package com.lanrovio.cmis.ulms.domain;

import java.util.List;

public class ULMSLimitTransactionDetailVo extends ULMSReturnMsgVo {
	
	private static final long serialVersionUID = 6413753026317104037L;

	private List<ULMSLimitTransactionDetail> returnData;

	public List<ULMSLimitTransactionDetail> getReturnData() {
		return returnData;
	}

	public void setReturnData(List<ULMSLimitTransactionDetail> returnData) {
		this.returnData = returnData;
	}

}

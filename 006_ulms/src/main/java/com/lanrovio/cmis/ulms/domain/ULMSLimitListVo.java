/*
 * Wraps one response made of a status string, an ULMSLimitList payload, a message and an error
 * code, each null until set. It declares these fields itself and does not extend ULMSReturnMsgVo,
 * unlike the other Vo classes here.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;

public class ULMSLimitListVo implements Serializable {
	
	private static final long serialVersionUID = 8660019886550077452L;
	
	private String returnResult; // 交易响应状态
	private ULMSLimitList resultData; // 交易返回数据
	private String returnMsg; // 提示信息
	private String returnCde; // 错误编码
	
	public String getReturnResult() {
		return returnResult;
	}
	public void setReturnResult(String returnResult) {
		this.returnResult = returnResult;
	}
	public ULMSLimitList getResultData() {
		return resultData;
	}
	public void setResultData(ULMSLimitList resultData) {
		this.resultData = resultData;
	}
	public String getReturnMsg() {
		return returnMsg;
	}
	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}
	public String getReturnCde() {
		return returnCde;
	}
	public void setReturnCde(String returnCde) {
		this.returnCde = returnCde;
	}
	
}

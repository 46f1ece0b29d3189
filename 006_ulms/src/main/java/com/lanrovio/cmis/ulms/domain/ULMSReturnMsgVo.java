/*
 * Serializable result holder made of an outcome, a description and a code. Subclasses such as
 * ULMSSxcpbVo add a payload beside these three values.
 */
package com.lanrovio.cmis.ulms.domain;

import java.io.Serializable;

public class ULMSReturnMsgVo implements Serializable{
	private static final long serialVersionUID = -8666303292975072970L;
	private String returnResult;//处理结果
	private String returnMsg;//描述
	private String returnCde;//代码
	
	/**
	 * Leaves all three values null so that they can be filled through the setters.
	 */
	public ULMSReturnMsgVo(){
	}
	
	/**
	 * Arguments go in the order result, message, code; all three are Strings, so a swapped pair
	 * still compiles.
	 */
	public ULMSReturnMsgVo(String returnResult,String returnMsg,String returnCde){
		this.returnResult=returnResult;
		this.returnMsg=returnMsg;
		this.returnCde=returnCde;
	}
	
	public String getReturnResult() {
		return returnResult;
	}
	public void setReturnResult(String returnResult) {
		this.returnResult = returnResult;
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

package com.lanrovio.cmis.pub.exception;

import com.lanrovio.cmis.base.CMISException;

/**
 * 表格读取异常：错误码、出错的内容及说明
 */
public class ExcelReadException extends CMISException {
	private static final long serialVersionUID = 1L;

	private final String arg;

	/**
	 * @param code 错误码，如 REP0000021 表头不符、DIC0000010 字典项不存在
	 * @param arg 出错的内容
	 * @param msg 说明，为空时消息为“错误码[内容]”
	 */
	public ExcelReadException(String code, String arg, String msg) {
		super(code, msg == null || msg.trim().length() == 0 ? code + "[" + arg + "]" : msg);
		this.arg = arg;
	}

	public String getArg() {
		return arg;
	}
}

/*
 * Static helpers for converting column names and handling null or blank strings.
 */
package com.lanrovio.cmis.pub.util;

/** 字符串工具类
 */
public class StringUtil {

	/**
	 * 数据库字段名转为方法名部分，如 s_msg 转为 SMsg，last_chg_dt 转为 LastChgDt
	 * 
	 * @param fieldName 数据库字段名
	 * @return 首字母及下划线后字母大写、去掉下划线的名称
	 */
	public static String transDBField2MethodNm(String fieldName) {
		if (fieldName == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		boolean upper = true;
		// Lowercasing first gives S_MSG and s_msg the same result, SMsg. Underscores only set the
		// flag, so "__a_b" gives "AB", and an empty name gives "".
		for (char c : fieldName.toLowerCase().toCharArray()) {
			if (c == '_') {
				upper = true;
			} else {
				sb.append(upper ? Character.toUpperCase(c) : c);
				upper = false;
			}
		}
		return sb.toString();
	}

	/**
	 * 判断字符串是否为空（null 或去空格后为空串）
	 */
	public static boolean isStrNull(String str) {
		// trim removes characters up to the space, so tabs and newlines alone count as empty too.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 空值转为空串，其他取其字符串
	 */
	public static String checkNull(Object obj) {
		return obj == null ? "" : obj.toString();
	}
}

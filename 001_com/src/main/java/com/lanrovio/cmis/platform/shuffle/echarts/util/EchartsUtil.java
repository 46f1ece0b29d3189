/*
 * Checks for an optionally signed integer: "1.5", " 3", "+" and null all fail.
 */
package com.lanrovio.cmis.platform.shuffle.echarts.util;

/**
 * ECharts图表工具
 */
public class EchartsUtil {

	/**
	 * 是否为整数（可带正负号），如位置参数 "20"、"-5"
	 */
	public static boolean isInteger(String str) {
		return str != null && str.matches("[+-]?\\d+");
	}
}

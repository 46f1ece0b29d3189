/*
 * Helpers for rule checks: an emptiness test, numeric comparison of strings, and digit counting in
 * a repayment-state string. getDigtList extracts the digits, and isContainSpecDigts and
 * getSpecDigtCnt count how many of them fall in a given set.
 */
package com.lanrovio.cmis.cloud.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 规则判断用的转换工具
 */
public class TransUtil {

	/**
	 * 是否为空：null、空白字符串、空集合及数值0
	 */
	public static boolean isNull(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof String) {
			// A whitespace-only string counts as empty, e.g. "  ".
			return ((String) obj).trim().length() == 0;
		}
		if (obj instanceof Collection) {
			return ((Collection) obj).isEmpty();
		}
		if (obj instanceof BigDecimal) {
			// signum ignores scale, so a BigDecimal of 0.00 counts as empty; an Integer 0 does
			// not, because only BigDecimal is checked.
			return ((BigDecimal) obj).signum() == 0;
		}
		return false;
	}

	/**
	 * 按数值比较两个字符串：前者大于、等于、小于后者时返回1、0、-1；空值按0计
	 */
	public static int compare(String a, String b) {
		return toNumber(a).compareTo(toNumber(b));
	}

	private static BigDecimal toNumber(String s) {
		// A blank string counts as zero, so compare(" ", "0") returns 0; compareTo ignores scale,
		// so "1.0" equals "1"; non-numeric text throws NumberFormatException.
		return isNull(s) ? BigDecimal.ZERO : new BigDecimal(s.trim());
	}

	/**
	 * 取出还款状态串中的数字（逾期月数），如 "NN1N*2" 得 [1, 2]
	 */
	public static List<String> getDigtList(String states) {
		List<String> digits = new ArrayList<String>();
		for (char c : (states == null ? "" : states).toCharArray()) {
			if (Character.isDigit(c)) {
				digits.add(String.valueOf(c));
			}
		}
		return digits;
	}

	/**
	 * 数字列表中是否有指定的数字
	 */
	public static boolean isContainSpecDigts(String[] specDigits, List<String> digits) {
		return getSpecDigtCnt(specDigits, digits) > 0;
	}

	/**
	 * 数字列表中属于指定数字的个数
	 */
	public static int getSpecDigtCnt(String[] specDigits, List<String> digits) {
		List<String> spec = Arrays.asList(specDigits);
		int count = 0;
		// Repeated digits count each time: digits [1, 1, 2] with spec {"1"} gives 2.
		for (String d : digits) {
			if (spec.contains(d)) {
				count++;
			}
		}
		return count;
	}
}

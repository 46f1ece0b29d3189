/*
 * Adds two helpers to TransUtil for rule-engine functions: an in-place descending sort of domain
 * objects by one data-map field, and the overdue digits that may not appear above a given maximum.
 */
package com.obmerex.shuffle.cloud.util;

import com.lanrovio.cmis.cloud.util.TransUtil;
import com.lanrovio.cmis.pub.CMISDomain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 规则引擎全局函数用的转换工具：isNull、getDigtList、isContainSpecDigts等沿用TransUtil（005_cloud），
 * 这里只补排序和逾期数字两个方法。
 */
public class TransUtils extends TransUtil {

	/**
	 * 按实体数据中指定字段的数值降序排序（最新的流水号在前），空值按0计
	 */
	public static void sortBySpeciWord(List list, final String field) {
		Collections.sort(list, new Comparator<CMISDomain>() {
			public int compare(CMISDomain o1, CMISDomain o2) {
				// o2 comes before o1 to get descending order. Values are turned into strings, or
				// null, and compared with TransUtil.compare.
				return TransUtil.compare(text(o2.getDataMap().get(field)), text(o1.getDataMap().get(field)));
			}
		});
	}

	private static String text(Object value) {
		return value == null ? null : value.toString();
	}

	/**
	 * 最大逾期月数为max时还款状态中不能出现的数字：max+1到7，如"4"得{"5","6","7"}
	 */
	public static String[] getOverDueCanNotAppearDigital(String max) {
		List<String> digits = new ArrayList<String>();
		// Trace: max "2" gives 3 to 7, "9" gives an empty array, and "-1" is raised to 0 and gives
		// 1 to 7. Text that is not a number throws NumberFormatException.
		for (int i = Math.max(Integer.parseInt(max.trim()), 0) + 1; i <= 7; i++) {
			digits.add(String.valueOf(i));
		}
		return digits.toArray(new String[digits.size()]);
	}
}

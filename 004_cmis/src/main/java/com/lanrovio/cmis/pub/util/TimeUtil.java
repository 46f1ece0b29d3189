/*
 * Calculates whole years between two date strings.
 */
package com.lanrovio.cmis.pub.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtil {

	/**
	 * 计算两个日期（yyyy-MM-dd）之间相差的整年数（不分先后），如2000-05-10与2024-05-09相差23年
	 * 
	 * @param curDate1
	 *            日期1
	 * @param curDate2
	 *            日期2
	 * @return int
	 * @throws IllegalArgumentException
	 *             日期格式不正确
	 */
	public static int getBetweenYears(String curDate1, String curDate2) {
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			// SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
			// over instead of failing.
			SimpleDateFormat dateFormat = new SimpleDateFormat(DateUtil.DATE_PATTERN);
			c1.setTime(dateFormat.parse(curDate1));
			c2.setTime(dateFormat.parse(curDate2));
		} catch (ParseException e) {
			throw new IllegalArgumentException("日期格式不正确：" + curDate1 + "，" + curDate2, e);
		}
		// The swap lets the dates come in either order.
		if (c1.after(c2)) {
			Calendar c = c1;
			c1 = c2;
			c2 = c;
		}
		int years = c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
		c1.add(Calendar.YEAR, years);
		// For 2000-05-10 and 2024-05-09, years is 24, but 2000-05-10 plus 24 years falls after
		// 2024-05-09, so 23 is returned.
		return c1.after(c2) ? years - 1 : years;
	}
}

/*
 * Date helpers that work on "yyyy-MM-dd" strings. Most methods parse with a new SimpleDateFormat,
 * read or shift fields through a default Calendar, and format the result back. The quarter and
 * half-year helpers are built from getYear, getMonth, getQuarterOfMonth, getMonthDays and
 * addMonths. getBetweenDays and getBetweenMonths compare two parsed dates. Creating a format on
 * each call avoids sharing SimpleDateFormat, which is not thread-safe.
 */
package com.lanrovio.cmis.pub.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static final String DATE_PATTERN = "yyyy-MM-dd";// 标准日期格式

	/**
	 * 增加/减少天数，天数为负数时，减少天数
	 * 
	 * @param curDate
	 *            当前日期
	 * @param days
	 *            天数
	 * @return
	 * @throws ParseException
	 */
	public static String addDays(String curDate, int days) throws ParseException {
		// DateFormat.parse reads only a leading date, so "2017-03-01 12:00" parses as March 1.
		// Calendar.add carries over month ends, so "2017-01-30" plus 3 days gives "2017-02-02".
		DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
		Date date = dateFormat.parse(curDate);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, days);
		Date newDate = calendar.getTime();
		return dateFormat.format(newDate);
	}

	/**
	 * 增加/减少月份，月份为负数时，减少月份
	 * 
	 * @param curDate
	 *            当前日期
	 * @param months
	 *            月份
	 * @return
	 * @throws ParseException
	 */
	public static String addMonths(String curDate, int months) throws ParseException {
		// Adding months clamps the day to the target month's length, so "2017-01-31" plus 1 month
		// gives "2017-02-28".
		DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
		Date date = dateFormat.parse(curDate);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.MONTH, months);
		Date newDate = calendar.getTime();
		return dateFormat.format(newDate);
	}

	/**
	 * 增加/减少年数，年数为负数时，减少年数
	 * 
	 * @param curDate
	 *            当前日期
	 * @param years
	 *            年数
	 * @return
	 * @throws ParseException
	 */
	public static String addYears(String curDate, int years) throws ParseException {
		DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
		Date date = dateFormat.parse(curDate);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// A leap day clamps the same way: "2016-02-29" plus 1 year gives "2017-02-28".
		calendar.add(Calendar.YEAR, years);
		Date newDate = calendar.getTime();
		return dateFormat.format(newDate);
	}

    /**
     * 获取日期月份(一月为1)
     *
     * @param curDate 当前日期
     * @return
     * @throws ParseException 异常
     */
    public static int getMonth(String curDate) throws ParseException {
        DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
        Date date = dateFormat.parse(curDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based (January is 0), so 1 is added to return 1 to 12.
        int month = calendar.get(Calendar.MONTH);
        return month + 1;
    }

    /**
     * 获取日期月份(一月为01)
     *
     * @param curDate 当前日期
     * @return
     * @throws ParseException 异常
     */
    public static String getMonthStr(String curDate) throws ParseException {
        int month = getMonth(curDate);
        // Pads single digits, so month 3 becomes "03" and month 11 stays "11".
        if (month < 10) {
            return "0" + month;
        } else {
            return month + "";
        }
    }

	/**
	 * 获取本月的第几天
	 * 
	 * @param curDate
	 *            当前日期
	 * @return
	 * @throws ParseException
	 */
	public static int getDayOfMonth(String curDate) throws ParseException {
		DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
		Date date = dateFormat.parse(curDate);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		return dayOfMonth;
	}

	/**
	 * 获取本月的第几天(一号为01)
	 * 
	 * @param curDate
	 *            当前日期
	 * @return
	 * @throws ParseException
	 */
	public static String getDayOfMonthStr(String curDate) throws ParseException {
		int dayOfMonth = getDayOfMonth(curDate);
		// Pads the day the same way, so day 7 becomes "07".
		if (dayOfMonth < 10) {
			return "0" + dayOfMonth;
		} else {
			return dayOfMonth + "";
		}
	}

	/**
	 * 获取年份
	 * 
	 * @param curDate
	 *            当前日期
	 * @return
	 * @throws ParseException
	 */
	public static int getYear(String curDate) throws ParseException {
		DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
		Date date = dateFormat.parse(curDate);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		return year;
	}

	/**
	 * 获取某年某月的天数
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月
	 * @return
	 */
	public static int getMonthDays(int year, int month) {
		// The month argument is one-based and is converted by subtracting 1. The day is set to 1
		// so that the calendar's current day, such as 31, cannot spill into the next month. For
		// example, year 2016 and month 2 give 29.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DATE, 1);
		int maximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		return maximum;
	}

	/**
	 * 获取当前日期(标准格式:"yyyy-MM-dd")
	 * 
	 * @return
	 */
	public static String getCurDateStr() {
		return getCurDateStr(DATE_PATTERN);
	}

	/**
	 * 获取当前日期(指定格式)
	 * 
	 * @param pattern
	 *            日期格式,例如"yyyy-MM-dd","yyyy/MM/dd","yyyy-MM-dd HH:mm"
	 * @return
	 */
	public static String getCurDateStr(String pattern) {
		Date date = new Date();
		DateFormat dateFormat = new SimpleDateFormat(pattern);
		String strDate = dateFormat.format(date);
		return strDate;
	}

	/**
	 * 获取相距一定月份的日期数组
	 * 
	 * @param curDate
	 *            开始日期
	 * @param monthSpace
	 *            相距月份数
	 * @param dateCount
	 *            取值日期的个数
	 * @return String[]
	 * @throws ParseException
	 */
	public static String[] getSpaceMonths(String curDate, int monthSpace, int dateCount) throws ParseException {
		// Each later entry is shifted from curDate by a growing offset rather than from the
		// previous entry, so month-end clamping does not build up. "2017-01-31" with space 1 and
		// count 3 gives 2017-01-31, 2017-02-28 and 2017-03-31. A dateCount of 0 returns an empty
		// array, and a negative count throws NegativeArraySizeException.
		String[] dates = new String[dateCount];
		String tempDate = curDate;
		for (int i = 0; i < dateCount; i++) {
			dates[i] = tempDate;
			tempDate = DateUtil.addMonths(curDate, monthSpace * (i + 1));
		}
		return dates;
	}

	/**
	 * 获取月份所在季度
	 * 
	 * @param month
	 *            月
	 * @return
	 */
	public static int getQuarterOfMonth(int month) {
		// Months outside 1 to 12 return 0 instead of a quarter.
		if (month > 12 || month <= 0) {
			return 0;
		}
		// Month 5 gives 5/3+1 = 2, and month 6 gives 6/3 = 2.
		int quarter = month % 3 == 0 ? month / 3 : month / 3 + 1;
		return quarter;
	}

	/**
	 * 获取日期在本季度的第几天
	 * 
	 * @param curDate
	 *            当前日期
	 * @return
	 * @throws ParseException
	 *             异常
	 */
	public static int getCurDateDaysOfCurQuarter(String curDate) throws ParseException {
		// For "2017-05-15", the quarter starts on 2017-04-01, which is 44 days earlier, so the
		// result is 45.
		String firstDay = DateUtil.getFirstDayOfCurQuarter(curDate);
		int betweenDays = DateUtil.getBetweenDays(firstDay, curDate);
		return betweenDays + 1;
	}

	/**
	 * 获取当前日期所在季度的最后一天日期
	 * 
	 * @param curDate
	 *            当前日期
	 * @return
	 * @throws ParseException
	 *             异常
	 */
	public static String getLastDayOfCurQuarter(String curDate) throws ParseException {
		int year = DateUtil.getYear(curDate);
		int month = DateUtil.getMonth(curDate);
		int quarter = DateUtil.getQuarterOfMonth(month);
		// For "2017-05-15", the quarter is 2 and the last month is 6, which has 30 days, giving
		// "2017-06-30". The calendar's time of day stays set but is dropped when formatting.
		int lastMonth = quarter * 3;
		int lastDay = DateUtil.getMonthDays(year, lastMonth);
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, lastMonth - 1);
		calendar.set(Calendar.DATE, lastDay);
		DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * 获取当前日期所在季度的第一天日期
	 * 
	 * @param curDate
	 *            当前日期
	 * @return
	 * @throws ParseException
	 *             异常
	 */
	public static String getFirstDayOfCurQuarter(String curDate) throws ParseException {
		int year = DateUtil.getYear(curDate);
		int month = DateUtil.getMonth(curDate);
		int quarter = DateUtil.getQuarterOfMonth(month);
		// Quarter 2 gives first month 3*2-2 = 4, which is April.
		int firstMonth = quarter * 3 - 2;
		int firstDay = 1;
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, firstMonth - 1);
		calendar.set(Calendar.DATE, firstDay);
		DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * 获取当前日期对应的所在季度的最后一个月的日期
	 * 
	 * @param curDate
	 *            当前日期
	 * @return
	 * @throws ParseException
	 *             异常
	 */
	public static String getLastMonthCurDayOfCurQuarter(String curDate) throws ParseException {
		int month = DateUtil.getMonth(curDate);
		int quarter = DateUtil.getQuarterOfMonth(month);
		int lastMonth = quarter * 3;
		// Shifts to the quarter's last month while keeping the day where possible, so "2017-05-31"
		// becomes "2017-06-30" after clamping.
		String lastMonthCurDay = DateUtil.addMonths(curDate, lastMonth - month);
		return lastMonthCurDay;
	}

	/**
	 * 获取月份所在半年
	 * 
	 * @param month
	 *            月
	 * @return
	 */
	public static int getHalfYearOfMonth(int month) {
		if (month > 12 || month <= 0) {
			return 0;
		}
		// Months 1 to 6 are the first half and 7 to 12 the second.
		int halfYear = month <= 6 ? 1 : 2;
		return halfYear;
	}

	/**
	 * 获取当前日期对应的所在半年的最后一个月的日期
	 * 
	 * @param curDate
	 *            当前日期
	 * @return
	 * @throws ParseException
	 *             异常
	 */
	public static String getLastMonthCurDayOfCurHalfYear(String curDate) throws ParseException {
		int month = DateUtil.getMonth(curDate);
		int halfYear = DateUtil.getHalfYearOfMonth(month);
		int lastMonth = halfYear * 6;
		// "2017-08-15" is in half 2, whose last month is 12, so it is shifted 4 months to
		// "2017-12-15".
		String lastMonthCurDay = DateUtil.addMonths(curDate, lastMonth - month);
		return lastMonthCurDay;
	}

	/**
	 * 获取当前日期对应的所在年份的最后一个月的日期
	 * 
	 * @param curDate
	 *            当前日期
	 * @return
	 * @throws ParseException
	 *             异常
	 */
	public static String getLastMonthCurDayOfYear(String curDate) throws ParseException {
		int month = DateUtil.getMonth(curDate);
		int lastMonth = 12;
		// "2017-03-31" is shifted 9 months to "2017-12-31".
		String lastMonthCurDay = DateUtil.addMonths(curDate, lastMonth - month);
		return lastMonthCurDay;
	}

	/**
	 * 计算两个日期之间相差的天数
	 * 
	 * @param curDate1
	 *            当前日期1
	 * @param curDate2
	 *            当前日期2
	 * @return int
	 * @throws ParseException
	 *             异常
	 */
	public static int getBetweenDays(String curDate1, String curDate2) throws ParseException {
		DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
		Date date1 = dateFormat.parse(curDate1);
		Date date2 = dateFormat.parse(curDate2);
		long bTime = date2.getTime() - date1.getTime();
		// Divides the millisecond gap by 86,400,000 and rounds, so a 23- or 25-hour
		// daylight-saving day still counts as one day. Taking the absolute value makes the
		// argument order irrelevant; for example, "2017-03-01" and "2017-02-01" give 28.
		return Math.abs(Long.valueOf(Math.round((double) bTime / (1000 * 60 * 60 * 24))).intValue());
	}

	/**
	 * 
	 * 计算两个日期之间相差的月份
	 * 
	 * @param curDate1
	 *            当前日期1
	 * @param curDate2
	 *            当前日期2
	 * @return
	 * @throws ParseException
	 */
	public static int getBetweenMonths(String curDate1, String curDate2) throws ParseException {
		DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
		Date date1 = dateFormat.parse(curDate1);
		Date date2 = dateFormat.parse(curDate2);
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		// Puts the earlier date in c1. Equal dates take the else branch and give 0.
		if (date2.getTime() > date1.getTime()) {
			c1.setTime(date1);
			c2.setTime(date2);
		} else {
			c2.setTime(date1);
			c1.setTime(date2);
		}
		int months = 0;
		// Counts month steps by year and month only, ignoring the day. "2017-01-31" to
		// "2017-02-01" gives 1, and "2017-01-01" to "2017-01-31" gives 0.
		while (DateUtil.compareMonth(c1, c2) < 0) {
			months++;
			c1.add(Calendar.MONTH, 1);
		}
		return months;
	}

	/**
	 * Returns -1, 0 or 1 by comparing the year first, then the zero-based month.
	 */
	private static int compareMonth(Calendar c1, Calendar c2) {
		int y1 = c1.get(Calendar.YEAR);
		int y2 = c2.get(Calendar.YEAR);
		int m1 = c1.get(Calendar.MONTH);
		int m2 = c2.get(Calendar.MONTH);
		if (y1 > y2) {
			return 1;
		} else if (y2 > y1) {
			return -1;
		} else {
			if (m1 > m2) {
				return 1;
			} else if (m1 < m2) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * Prints 28, the number of days between February 1 and March 1, 2017.
	 */
	public static void main(String[] args) throws ParseException {
		System.out.println(getBetweenDays("2017-03-01", "2017-02-01"));
	}

}

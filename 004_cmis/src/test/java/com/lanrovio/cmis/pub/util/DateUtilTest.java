/*
 * Tests DateUtil arithmetic on yyyy-MM-dd strings across month and year ends and quarter and
 * half-year boundaries.
 */
package com.lanrovio.cmis.pub.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilTest {

	@Test
	public void addsAcrossMonthAndYearEnds() throws Exception {
		assertEquals("2017-03-01", DateUtil.addDays("2017-02-28", 1));
		// Adding a month clamps to the month's length: January 31 plus one month in leap 2016
		// gives February 29, and February 29 minus a year gives February 28.
		assertEquals("2016-02-29", DateUtil.addMonths("2016-01-31", 1));
		assertEquals("2015-02-28", DateUtil.addYears("2016-02-29", -1));
		// Each date is counted from the start date, not from the previous result, so March 31
		// follows February 28.
		assertArrayEquals(new String[] { "2017-01-31", "2017-02-28", "2017-03-31" },
				DateUtil.getSpaceMonths("2017-01-31", 1, 3));
	}

	@Test
	public void countsDaysAndMonthsBetweenInEitherOrder() throws Exception {
		// The difference is the same in either order; February 2017 has 28 days.
		assertEquals(28, DateUtil.getBetweenDays("2017-03-01", "2017-02-01"));
		assertEquals(13, DateUtil.getBetweenMonths("2018-02-01", "2017-01-31"));
	}

	@Test
	public void quartersAndHalfYears() throws Exception {
		assertEquals("2017-04-01", DateUtil.getFirstDayOfCurQuarter("2017-05-20"));
		assertEquals("2017-06-30", DateUtil.getLastDayOfCurQuarter("2017-05-20"));
		// May 20 is day 50 of the second quarter: 30 days of April plus 20.
		assertEquals(50, DateUtil.getCurDateDaysOfCurQuarter("2017-05-20"));
		assertEquals("2017-06-20", DateUtil.getLastMonthCurDayOfCurQuarter("2017-05-20"));
		assertEquals("2017-12-20", DateUtil.getLastMonthCurDayOfCurHalfYear("2017-07-20"));
		// A month outside 1 to 12 gives quarter 0.
		assertEquals(0, DateUtil.getQuarterOfMonth(13));
		assertEquals(29, DateUtil.getMonthDays(2016, 2));
	}
}

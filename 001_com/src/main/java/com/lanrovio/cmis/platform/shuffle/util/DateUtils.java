package com.lanrovio.cmis.platform.shuffle.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date texts of the rule studio.
 */
public class DateUtils {

	/** The day as yyyyMMdd, e.g. 20240501: the stamp of export file names. */
	public static String formatDayFormat(Date date) {
		return new SimpleDateFormat("yyyyMMdd").format(date);
	}
}

/*
 * Converts between strings and java.util.Date for three kinds picked by the type field: "DateType"
 * and "TimeType" (case-insensitive) use date-only or time-only forms, and any other value uses
 * date plus time. With inputFormat unset, parsing and formatting use the locale's MEDIUM
 * DateFormat. With inputFormat set, a strict SimpleDateFormat with the inputAmPm markers is used,
 * plus the extra checks in validateStringValue. When keepStringValue is on, valueFormat and
 * valueAmPm describe the stored string form: convertFromString produces that form and
 * getStringValue reads it back into the input form. All settings come from the setters.
 */
package com.obmerex.emp.datatype;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeType extends EMPDataType {
	/**
	 * Pattern for user input and for the output of getStringValue; null selects the locale MEDIUM
	 * path in every method that branches on it.
	 */
	String inputFormat = null;

	/**
	 * Pattern of the kept string form, used only when keepStringValue is on or the value is a
	 * String.
	 */
	String valueFormat = null;

	/**
	 * Two-element AM/PM markers for inputFormat parsing and output; setInputAmPm replaces the
	 * elements.
	 */
	String[] inputAmPm = { "上午", "下午" };

	String[] valueAmPm = { "上午", "下午" };

	/**
	 * Compared case-insensitively with DateType and TimeType; any other text, including this
	 * default, means date plus time.
	 */
	String type = "DateTimeType";

	/**
	 * 把输入格式的字符串转换成数据值对象
	 * 
	 * @param strValue
	 *            输入格式的字符串
	 * @param locale
	 * @return 数据对象，类型的值是java.util.Date；保持字符串值时返回格式化后的字符串
	 */
	@Override
	public Object convertFromString(String strValue, Locale locale)
			throws InvalidDataException {
		Date date = null;
		DateFormatSymbols symbol = new DateFormatSymbols();
		// A null strValue throws NullPointerException here, before any format is chosen.
		strValue = strValue.trim();

		if (this.inputFormat == null) { // 如果没设置format，应该可以转换任何合法的日期字符串
			try { // 判断格式的合法性，这是不能进行多个格式的判断,交给validateStringValue()方法检查
				// The check uses the same strict locale MEDIUM formatter kind as the parse below,
				// so a value that passes validation also parses.
				validateStringValue(strValue, locale);
			} catch (InvalidDataException e1) {
				throw e1;
			}
			try {
				DateFormat dateformat = null;
				if ("DateType".equalsIgnoreCase(this.type)) {
					dateformat = DateFormat.getDateInstance(DateFormat.MEDIUM,
							locale);
				} else if ("TimeType".equalsIgnoreCase(this.type)) {
					dateformat = DateFormat.getTimeInstance(DateFormat.MEDIUM,
							locale);
				} else {
					dateformat = DateFormat.getDateTimeInstance(
							DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
				}
				// Strict mode rejects out-of-range fields instead of rolling them over, so a 13th
				// month is an error rather than the first month of the next year.
				dateformat.setLenient(false);
				date = dateformat.parse(strValue);
			} catch (ParseException e) {
				throw new InvalidDataException(e.getMessage());
			}
		} else {
			try { // 判断格式的合法性,这里只能针对指定格式进行判断

				// This overload also enforces the four-digit year and the pattern-letter rules,
				// which the locale path does not.
				validateStringValue(strValue);

			} catch (InvalidDataException e) {
				throw e;
			}

			try { // 进行由String 转换 为 Date
				SimpleDateFormat inputField = new SimpleDateFormat(this.inputFormat);
				inputField.setLenient(false); // 将解析的方式转换成严格方式
				symbol.setAmPmStrings(inputAmPm);
				inputField.setDateFormatSymbols(symbol);
				date = inputField.parse(strValue);
			} catch (ParseException e) {
				throw new InvalidDataException(e.getMessage());
			}
		}

		// With keepStringValue on, the parsed Date is reformatted, so callers get a String in
		// valueFormat, or in locale MEDIUM if valueFormat is unset, instead of a Date.
		if (this.keepStringValue) {
			if (this.valueFormat == null) { // 没设置valueFormat时按locale的默认格式返回

				DateFormat valueformat = null;
				if ("DateType".equalsIgnoreCase(this.type)) {
					valueformat = DateFormat.getDateInstance(DateFormat.MEDIUM,
							locale);
				} else if ("TimeType".equalsIgnoreCase(this.type)) {
					valueformat = DateFormat.getTimeInstance(DateFormat.MEDIUM,
							locale);
				} else {
					valueformat = DateFormat.getDateTimeInstance(
							DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
				}

				return valueformat.format(date);
			} else { // 按照设定的format返回
				SimpleDateFormat valueField = new SimpleDateFormat(
						this.valueFormat);
				symbol.setAmPmStrings(valueAmPm);
				valueField.setDateFormatSymbols(symbol);
				return valueField.format(date);
			}
		}
		return date;
	}

	/**
	 * @param value
	 *            数据对象， java.util.Date类型
	 * @param locale
	 * @return String 输入格式的字符串
	 */
	@Override
	public String getStringValue(Object value, Locale locale) {
		String ret = null;
		// 字符串值先按valueFormat解析，再按输入格式输出
		DateFormatSymbols symbol = new DateFormatSymbols();
		if (this.inputFormat == null) {
			// A String or kept value is taken to be in valueFormat: it is parsed with that pattern
			// and re-rendered in the locale MEDIUM form.
			if (this.keepStringValue || value instanceof java.lang.String) {
				try {
					SimpleDateFormat valueField = new SimpleDateFormat(
							this.valueFormat);
					symbol.setAmPmStrings(valueAmPm);
					valueField.setDateFormatSymbols(symbol);
					// 首先使用valueFormat来进行转换
					DateFormat dateformat = null;
	

					if ("DateType".equalsIgnoreCase(this.type)) {
						dateformat = DateFormat.getDateInstance(
								DateFormat.MEDIUM, locale);
					} else if ("TimeType".equalsIgnoreCase(this.type)) {
						dateformat = DateFormat.getTimeInstance(
								DateFormat.MEDIUM, locale);
					} else {
						dateformat = DateFormat.getDateTimeInstance(
								DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
					}

					dateformat.setLenient(false);
					Date date = valueField.parse((String) value);
					ret = dateformat.format(date);


				} catch (Exception e) {
					// Any failure, such as a value not in valueFormat, returns the value's own
					// text unchanged.
					ret = value.toString();
				}
			} else {
				DateFormat dateformat = null;

				if ("DateType".equalsIgnoreCase(this.type)) {
					dateformat = DateFormat.getDateInstance(DateFormat.MEDIUM,
							locale);
				} else if ("TimeType".equalsIgnoreCase(this.type)) {
					dateformat = DateFormat.getTimeInstance(DateFormat.MEDIUM,
							locale);
				} else {
					dateformat = DateFormat.getDateTimeInstance(
							DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
				}

				dateformat.setLenient(false);
				// The value is formatted directly, so it must be a Date or Number that
				// DateFormat.format accepts.
				ret = dateformat.format(value);
			}
		} else {
			if (this.keepStringValue || value instanceof java.lang.String) {
				SimpleDateFormat inputField = new SimpleDateFormat(
						this.inputFormat);
				symbol.setAmPmStrings(inputAmPm);
				inputField.setDateFormatSymbols(symbol);
				try {
					// 首先使用valueField来进行转换
					SimpleDateFormat valueField = new SimpleDateFormat(
							this.valueFormat);
					symbol.setAmPmStrings(valueAmPm);
					valueField.setDateFormatSymbols(symbol);
					// The first attempt reads the value as valueFormat and rewrites it in
					// inputFormat.
					Date date = valueField.parse((String) value);
					ret = inputField.format(date);
				} catch (Exception e) {
					try {
						// 使用用户设定的locale来进行转换
						DateFormat dateformat = null;
						if ("DateType".equalsIgnoreCase(this.type)) {
							dateformat = DateFormat.getDateInstance(
									DateFormat.MEDIUM, locale);
						} else if ("TimeType".equalsIgnoreCase(this.type)) {
							dateformat = DateFormat.getTimeInstance(
									DateFormat.MEDIUM, locale);
						} else {
							dateformat = DateFormat.getDateTimeInstance(
									DateFormat.MEDIUM, DateFormat.MEDIUM,
									locale);
						}
						dateformat.setLenient(false);

						// The fallback reads the value in locale MEDIUM form; if this also throws
						// ParseException, ret stays null and null is returned.
						Date date = dateformat.parse((String) value);
						ret = inputField.format(date);
					} catch (ParseException pe) {
					}
				}
			} else {
				SimpleDateFormat inputField = new SimpleDateFormat(
						this.inputFormat);
				symbol.setAmPmStrings(inputAmPm);
				inputField.setDateFormatSymbols(symbol);
				// Non-String values go straight through the inputFormat pattern.
				ret = inputField.format(value);
			}
		}
		return ret;
	}

	/**
	 * 验证一个值符合不逻辑格式
	 * 
	 * @param value
	 *            用户输入的由数据字符组成的字符串
	 * @return boolean 符合逻辑格式时返回true, 不符合时抛出InvalidDataException
	 */
	@Override
	public boolean validateStringValue(String value) throws InvalidDataException {
		// Needs inputFormat, since it builds a SimpleDateFormat from it; convertFromString calls
		// this overload only when inputFormat is set.
		value = value.trim(); // 获得格式字符串时，一般有前导空格。
		SimpleDateFormat inputField = new SimpleDateFormat(this.inputFormat);

		DateFormatSymbols symbol = inputField.getDateFormatSymbols();
		symbol.setAmPmStrings(inputAmPm);
		inputField.setDateFormatSymbols(symbol);

		inputField.setLenient(false);
		try {
			inputField.parse(value);
		} catch (ParseException e) {
			throw new InvalidDataException("formatError!" + e.getMessage());
		}
		// 如果是兼容年度格式的话，则要判断长度
		if (this.inputFormat.indexOf("yyyy") != -1) {
			boolean tmpFlag = false;
			int n = 0;
			for (int i = 0; i < value.length() && !tmpFlag; i++) {
				if (n == 4) {
					tmpFlag = true;
					break;
				} else {
					if ('0' <= value.charAt(i) && value.charAt(i) <= '9') {
						n++;
					} else {
						n = 0;
					}
				}
			}
			// 四位数字位于字符串末尾时循环内不会判断到
			if (!tmpFlag && n == 4) {
				tmpFlag = true;
			}

			if (tmpFlag == false) {
				throw new InvalidDataException(
						"formatError!The year's length must be 4.");
			}

		}

		// These pattern-letter rules run after the value has parsed. A non-time type needs y, M or
		// d, and a non-date type needs h, H, m or s, so a DateTimeType with inputFormat
		// "yyyy-MM-dd" fails the second check.
		if (!"TimeType".equalsIgnoreCase(this.type)
				&& this.inputFormat.indexOf("y") == -1
				&& this.inputFormat.indexOf("M") == -1
				&& this.inputFormat.indexOf("d") == -1) { // 判断是不是含有日期格式
			throw new InvalidDataException("formatError!" + "The inputFormat["
					+ this.inputFormat + "]don't have the DateFormat "
					+ "while the type is" + this.type + ".");
		}
		if (!"DateType".equalsIgnoreCase(this.type)
				&& (this.inputFormat.indexOf("h") == -1 && this.inputFormat
						.indexOf("H") == -1)
				&& this.inputFormat.indexOf("m") == -1
				&& this.inputFormat.indexOf("s") == -1) { // 判断是不是含有时间格式
			throw new InvalidDataException("formatError!" + "The inputFormat["
					+ this.inputFormat + "]don't have the TimeFormat "
					+ "while the type is" + this.type + ".");
		}
		return true;
	}

	/**
	 * 按locale的默认格式验证一个值符合不逻辑格式
	 * 
	 * @param value
	 *            用户输入的由数据字符组成的字符串
	 * @return boolean 符合逻辑格式时返回true, 不符合时抛出InvalidDataException
	 */
	@Override
	public boolean validateStringValue(String value, Locale locale)
			throws InvalidDataException {
		// Performs only the strict locale MEDIUM parse, without the year-length or pattern-letter
		// checks of the other overload.
		value = value.trim();
		DateFormat dateformat = null;

		if ("DateType".equalsIgnoreCase(this.type)) {
			dateformat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
		} else if ("TimeType".equalsIgnoreCase(this.type)) {
			dateformat = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
		} else {
			dateformat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
					DateFormat.MEDIUM, locale);
		}

		dateformat.setLenient(false);
		try {
			dateformat.parse(value);
		} catch (ParseException e) {
			throw new InvalidDataException("formatError!" + e.getMessage());
		}
		return true;
	}

	/**
	 * Returns the same value as getInputFormat.
	 */
	public String getFormat() {
		return inputFormat;
	}

	/**
	 * The time bound depends on the hour letter in inputFormat: hh gives 12:00:00 (1–12 clock), KK
	 * 11:59:59 (0–11), kk 24:00:00 (1–24), and anything else 23:59:59. Date parts are month-day
	 * with no year, and inputFormat must be set unless the type is DateType.
	 */
	public String getMax() {
		String ret = null;
		if ("TimeType".equalsIgnoreCase(this.type)) {
			if (this.inputFormat.indexOf("hh") != -1) {
				ret = "12:00:00";
			} else if (this.inputFormat.indexOf("KK") != -1) {
				ret = "11:59:59";
			} else if (this.inputFormat.indexOf("kk") != -1) {
				ret = "24:00:00";
			} else {
				ret = "23:59:59";
			}
		} else if ("DateType".equalsIgnoreCase(this.type)) {
			ret = "12-31";
		} else {
			if (this.inputFormat.indexOf("hh") != -1) {
				ret = "12-31 12:00:00";
			} else if (this.inputFormat.indexOf("KK") != -1) {
				ret = "12-31 11:59:59";
			} else if (this.inputFormat.indexOf("kk") != -1) {
				ret = "12-31 24:00:00";
			} else {
				ret = "12-31 23:59:59";
			}
		}
		return ret;
	}

	/**
	 * Uses the same month-day and time text shapes as getMax, fixed no matter what inputFormat
	 * holds.
	 */
	public String getMin() {
		String ret = "";
		if ("TimeType".equalsIgnoreCase(this.type)) {
			ret = "00:00:00";
		} else if ("DateType".equalsIgnoreCase(this.type)) {
			ret = "01-01";
		} else {
			ret = "01-01 00:00:00";
		}
		return ret;
	}

	public void setInputFormat(String formatName) {
		// A null argument throws NullPointerException at trim; surrounding spaces never reach the
		// pattern.
		formatName = formatName.trim();
		this.inputFormat = formatName;
	}

	public void setValueFormat(String formatName) {
		formatName = formatName.trim();
		this.valueFormat = formatName;
	}

	public void setInputAmPm(String value) {
		value = value.trim();
		// The text must contain '|': what comes before the first one becomes the AM marker and the
		// rest the PM marker, so "am|pm" gives am and pm. Without '|', substring(0, -1) throws
		// StringIndexOutOfBoundsException.
		int idx = value.indexOf("|");
		this.inputAmPm[0] = value.substring(0, idx);
		this.inputAmPm[1] = value.substring(idx + 1);
	}

	public void setValueAmPm(String value) {
		value = value.trim();
		int idx = value.indexOf("|");
		this.valueAmPm[0] = value.substring(0, idx);
		this.valueAmPm[1] = value.substring(idx + 1);
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInputFormat() {
		return this.inputFormat;
	}

	public String getValueFormat() {
		return this.valueFormat;
	}

	/**
	 * Joins the two markers back into the "AM|PM" shape that setInputAmPm accepts.
	 */
	public String getInputAmPm() {
		String ret = inputAmPm[0];
		ret += "|" + inputAmPm[1];
		return ret;
	}

	public String getValueAmPm() {
		String ret = valueAmPm[0];
		ret += "|" + valueAmPm[1];
		return ret;
	}

	public String getType() {
		return this.type;
	}
	
	/* （非 Javadoc）
	 * @see com.obmerex.emp.datatype.DataType#getJavaTypeName()
	 */
	@Override
	public String getJavaTypeName() {
		// Returns the configured type text, not a Java class name.
		return this.type;
	}
}

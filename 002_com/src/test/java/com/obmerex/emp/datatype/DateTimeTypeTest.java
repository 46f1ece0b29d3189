/*
 * Checks DateTimeType conversion for the DateType, TimeType and DateTimeType kinds. An input
 * format governs convertFromString's argument and getStringValue's result, and a value format
 * governs the converted value. type() turns on keepStringValue so converted values stay strings,
 * and refused() expects validateStringValue to throw.
 */
package com.obmerex.emp.datatype;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class DateTimeTypeTest {
	static final Locale US = Locale.US;

	static DateTimeType type(String type, String in, String val) {
		DateTimeType t = new DateTimeType();
		t.setType(type);
		t.setInputFormat(in);
		t.setValueFormat(val);
		t.setKeepStringValue(true);
		return t;
	}

	static void refused(DateTimeType t, String v) {
		try {
			t.validateStringValue(v);
			fail(v);
		} catch (InvalidDataException expected) {
		}
	}

	@Test
	public void dateBetweenInputAndValueFormat() throws Exception {
		DateTimeType t = type("DateType", "yyyyMMdd", "yyyy-MM-dd");
		// Surrounding spaces are trimmed before parsing.
		assertEquals("2024-01-05", t.convertFromString(" 20240105 ", US));
		assertEquals("20240105", t.getStringValue("2024-01-05", US));
		// Without keepStringValue a Date comes back, and getStringValue formats it in the input
		// format.
		t.setKeepStringValue(false);
		Object d = t.convertFromString("20240105", US);
		assertTrue(d instanceof Date);
		assertEquals("20240105", t.getStringValue(d, US));
	}

	@Test
	public void timeWithOwnAmPmMarkers() throws Exception {
		DateTimeType t = type("TimeType", "hh:mm a", "hh:mm a");
		// Markers are pipe-separated, AM first then PM, so a PM input takes the value set's second
		// marker.
		t.setInputAmPm("AM|PM");
		t.setValueAmPm("上午|下午");
		assertEquals("02:30 下午", t.convertFromString("02:30 PM", US));
		assertEquals("02:30 PM", t.getStringValue("02:30 下午", US));
	}

	@Test
	public void dateTimeAndUnreadableValue() throws Exception {
		DateTimeType t = type("DateTimeType", "yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss");
		assertEquals("20240105235958", t.convertFromString("2024-01-05 23:59:58", US));
		assertEquals("2024-01-05 23:59:58", t.getStringValue("20240105235958", US));
		assertNull(t.getStringValue("garbage", US));
	}

	@Test
	public void invalidValuesRefused() throws Exception {
		// February 30 is refused, so dates are checked rather than rolled over.
		refused(type("DateType", "yyyyMMdd", "yyyy"), "20240230");
		refused(type("DateType", "yyyy-MM-dd", "yyyy"), "24-01-05");
		// A pattern that does not fit the kind is refused: a time type with a date pattern, then a
		// date type with a time pattern.
		refused(type("TimeType", "yyyy-MM-dd", "yyyy"), "2024-01-05");
		refused(type("DateType", "HH:mm", "yyyy"), "12:30");
		try {
			type("DateTimeType", "yyyy-MM-dd HH:mm:ss", "yyyy").convertFromString("2024-01-05 24:00:00", US);
			fail();
		} catch (InvalidDataException expected) {
		}
	}
}

/*
 * Tests that FixedLenFormat pads a value with '*' to the configured length by alignment, cuts
 * values that are too long, strips pads on unformat, and reports the field length from extract.
 * The helpers build a format from a len and an alignment, unformat text into a fresh DataField and
 * read its value back, or format a DataField holding a string.
 */
package com.obmerex.emp.format.String;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.obmerex.emp.data.DataField;
import com.obmerex.emp.format.Decorator;
import com.obmerex.emp.format.EMPFormatException;

public class FixedLenFormatTest {
	/**
	 * Every format built here pads with '*', so padding shows as stars in the expected strings;
	 * alignment text is passed as written, in lower or upper case.
	 */
	static FixedLenFormat fmt(String len, String align) {
		FixedLenFormat f = new FixedLenFormat();
		f.setLen(len);
		f.setAligment(align);
		f.setPadChar("*");
		return f;
	}

	static Object unf(FixedLenFormat f, String src) {
		DataField d = new DataField("a", null);
		f.unformat(src, d);
		return d.getValue();
	}

	static Object fm(FixedLenFormat f, String v) throws EMPFormatException {
		return f.format(new DataField("a", v));
	}

	@Test
	public void padsToLenAndStripsBack() throws Exception {
		FixedLenFormat f = fmt("6", "right");
		// Right alignment puts the pads in front, and unformat removes them again.
		assertEquals("****ab", fm(f, "ab"));
		assertEquals("ab", unf(f, "****ab"));
	}

	@Test
	public void alignmentDecidesPaddingCutAndStrip() throws Exception {
		assertEquals("ab****", fm(fmt("6", "LEFT"), "ab"));
		assertEquals("**ab**", fm(fmt("6", "center"), "ab"));
		assertEquals("******", fm(fmt("6", "left"), null));
		// A value longer than len is cut by alignment: left keeps the first 4 characters of
		// "abcdefgh", right keeps the last 4, and center drops 2 from each side to give "cdef".
		assertEquals("abcd", fm(fmt("4", "left"), "abcdefgh"));
		assertEquals("efgh", fm(fmt("4", "right"), "abcdefgh"));
		assertEquals("cdef", fm(fmt("4", "center"), "abcdefgh"));
		// Unformat strips pads only from the side that alignment padded: left removes trailing
		// stars and keeps the leading one, center removes both sides, and none leaves the text
		// untouched.
		assertEquals("*ab", unf(fmt("6", "left"), "*ab***"));
		assertEquals("ab", unf(fmt("6", "center"), "**ab**"));
		assertEquals("ab**", unf(fmt("4", "none"), "ab**"));
	}

	@Test
	public void extractGivesLenOrTheDecoratorsAnswer() throws Exception {
		assertEquals(8, fmt("8", "left").extract("x", 0));
		// A len of "10,2" still gives 10, the part before the comma.
		assertEquals(10, fmt("10,2", "left").extract("x", 0));
		FixedLenFormat f = fmt("8", "left");
		f.addDecorator(new Decorator() {
			public int extract(Object src, int offset) { return 3; }
			public String toString(int tabs) { return "<dec/>"; }
		});
		// Once a decorator is added, its extract answer replaces len; toString then prints the
		// format's own tag at the given tab depth, followed by the decorator's output on the next
		// line.
		assertEquals(3, f.extract("x", 0));
		f.setDataName("amt");
		assertEquals("\t<FixedLenFormat dataName=\"amt\" len=\"8\" padChar=\"*\" aligment=\"left\"/>\n<dec/>\n",
				f.toString(1));
	}

	@Test(expected = EMPFormatException.class)
	public void zeroLenRefused() throws Exception {
		fm(fmt("0", "left"), "x");
	}

}

/*
 * Checks DualbyteCharFixedLenFormat, whose len counts a char above 0xFF as two and which pads with
 * "*" by alignment. A "len,prec" setting treats the field as a number with prec implied decimals.
 */
package com.obmerex.emp.format.String;

import static com.obmerex.emp.format.String.FixedLenFormatTest.fm;
import static com.obmerex.emp.format.String.FixedLenFormatTest.unf;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.obmerex.emp.format.EMPFormatException;

public class DualbyteCharFixedLenFormatTest {
	static DualbyteCharFixedLenFormat fmt(String len, String align) {
		DualbyteCharFixedLenFormat f = new DualbyteCharFixedLenFormat();
		f.setLen(len);
		f.setAligment(align);
		f.setPadChar("*");
		return f;
	}

	/** Bytes as the class counts them: a char above \u00ff takes two. */
	static int bytes(Object s) {
		int n = 0;
		for (char c : ((String) s).toCharArray()) n += c > '\u00ff' ? 2 : 1;
		return n;
	}

	@Test
	public void chineseCharTakesTwoOfLen() throws Exception {
		// "ab中" counts 4, so two pad chars reach 6.
		assertEquals("ab中**", fm(fmt("6", "left"), "ab中"));
		assertEquals("**ab中", fm(fmt("6", "right"), "ab中"));
		assertEquals("ab中", unf(fmt("6", "left"), "ab中**"));
		// From offset 2, len 6 covers a, b, 中 and 文, 4 chars; the second extract takes 3 two-unit
		// chars.
		assertEquals(4, fmt("6", "left").extract("xxab中文yz", 2));
		assertEquals(3, fmt("6,2", "left").extract("中文字节", 0));
	}

	@Test
	public void lenCommaPrecImpliesDecimals() throws Exception {
		DualbyteCharFixedLenFormat f = fmt("8,2", "right");
		// 12.345 with 2 decimals gives 1234, cut rather than rounded as -1.239 shows, and a blank
		// gives 0.
		assertEquals("****1234", fm(f, "12.345"));
		assertEquals("****-123", fm(f, "-1.239"));
		assertEquals("*******0", fm(f, " "));
		assertEquals("12.34", unf(f, "****1234"));
		// A trailing minus is read as the sign, and short digits gain leading zeros, so 5 becomes
		// 0.05.
		assertEquals("-1.23", unf(f, "123-"));
		assertEquals("0.05", unf(f, "5"));
	}

	@Test
	public void nonIntegerPrecision() throws Exception {
		try {
			fm(fmt("8,x", "left"), "1");
			org.junit.Assert.fail();
		} catch (EMPFormatException expected) {
		}
		// Unformatting with a non-integer precision returns the digits with the padding removed.
		assertEquals("1234", unf(fmt("8,x", "right"), "**1234"));
	}

	@Test
	public void negativeShorterThanScale() {
		assertEquals("-0.05", DualbyteCharFixedLenFormat.unformatNumber("-5", 2));
	}

}

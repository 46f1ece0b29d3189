/*
 * Tests a round trip through Base64SerializationUtils and the refusal of bad input, and checks
 * that CheckPropertyManager reads its file as UTF-8 and gives an empty string for a missing key.
 */
package com.lanrovio.cmis.pub.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;

import org.junit.Test;

public class PropertyAndSerializationTest {

	@Test
	public void base64SerializationRoundTrips() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// A non-ASCII value makes the round trip cover the character encoding.
		map.put("usr_cde", "张三");
		String encoded = Base64SerializationUtils.serializeString(map);
		assertEquals(map, Base64SerializationUtils.deserializeString(encoded));
		try {
			// '*' lies outside the Base64 alphabet, so decoding must throw
			// IllegalArgumentException.
			Base64SerializationUtils.deserializeString("not*base64");
			fail("a bad encoding must be refused");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void checkPropertiesAreReadAsUtf8AndMissingKeysGiveEmpty() {
		CheckPropertyManager manager = CheckPropertyManager.getInstance();
		assertEquals("校验", manager.getPropertyValue("check.name"));
		assertEquals("", manager.getPropertyValue("no.such.key"));
	}
}

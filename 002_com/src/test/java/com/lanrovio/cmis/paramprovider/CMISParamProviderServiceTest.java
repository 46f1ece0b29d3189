/*
 * Tests that a parameter's value overrides its default, that updates change the value, and that
 * unknown ids stay unknown.
 */
package com.lanrovio.cmis.paramprovider;

import static org.junit.Assert.*;

import org.junit.Test;

public class CMISParamProviderServiceTest {
	@Test
	public void valueElseDefaultAndUpdate() {
		CMISParamProviderService s = new CMISParamProviderService();
		s.addCMISParam("maxLine", "max rows", null, "50");
		assertEquals("50", s.getValue("maxLine"));
		s.updateValue("maxLine", "80");
		assertEquals("80", s.getValue("maxLine"));
		assertEquals("max rows", s.getCMISParam("maxLine").getName());
		// Setting the value back to null exposes the default again.
		s.updateValue("maxLine", null);
		assertEquals("50", s.getValue("maxLine"));
	}

	@Test
	public void unknownIdsGiveNullAndUpdateCreatesNothing() {
		CMISParamProviderService s = new CMISParamProviderService();
		assertNull(s.getValue("p"));
		// Updating an id that was never added is ignored, whether or not other parameters exist.
		s.updateValue("p", "v");
		s.addCMISParam("q", "q", "1", "0");
		s.updateValue("p", "v");
		assertNull(s.getValue("p"));
		assertNull(s.getCMISParam("p"));
	}
}

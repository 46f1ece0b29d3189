/*
 * Tests CmisLicenseUtil. The platform licence found in the test environment fails the time check
 * and binds no MAC address. checkLicenseMAC, given the licensed MACs and the server's MACs,
 * accepts when the licence binds none or when any bound MAC is found on the server.
 */
package com.lanrovio.cmis.dao.util;

import static com.lanrovio.cmis.dao.util.CmisLicenseUtil.checkLicenseMAC;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.yuchenglicense.LicenseVerify;

public class CmisLicenseUtilTest {

	@Test
	public void theLicenceIsRefusedAndBindsNoMac() throws Exception {
		LicenseVerify lic = CmisLicenseUtil.getLicense(CmisLicenseUtil.PLAT_LIC_NAME);
		assertFalse(CmisLicenseUtil.checkLicenseTime(lic));
		assertEquals(Collections.emptyList(), CmisLicenseUtil.getLicenseMAC(lic));
	}

	@Test
	public void aMacBoundLicenceNeedsOneOfItsMacsOnTheServer() {
		List<String> none = Collections.emptyList();
		List<String> lic = asList("00-11-22-33-44-55", "AA-BB-CC-DD-EE-FF");
		assertTrue("unbound licence", checkLicenseMAC(none, asList("01-02-03-04-05-06")));
		assertFalse("no local MAC", checkLicenseMAC(lic, none));
		assertFalse("no match", checkLicenseMAC(lic, asList("01-02-03-04-05-06")));
		// One shared address is enough: the second local MAC matches the licence's second entry.
		assertTrue(checkLicenseMAC(lic, asList("01-02-03-04-05-06", "AA-BB-CC-DD-EE-FF")));
	}
}

/* Stand-in for the licence library's verifier. It stands for a licence server that always refuses: no licence is ever valid and none carries extended info. */
package com.yuchenglicense;

import java.util.HashMap;

public class LicenseVerify {

	public LicenseVerify(String filePath) {
	}

	public boolean licenseValid() {
		return false;
	}

	public HashMap getExpendInfo() {
		return new HashMap();
	}
}

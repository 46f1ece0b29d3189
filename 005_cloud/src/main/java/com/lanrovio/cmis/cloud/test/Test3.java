/*
 * Runs loadConfig on the shared DBTools instance, printing any exception's stack trace.
 */
package com.lanrovio.cmis.cloud.test;

import com.lanrovio.cmis.cloud.util.DBTools;

public class Test3 {
	public static void main(String[] args) {
		try {
			DBTools.getInstance().loadConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

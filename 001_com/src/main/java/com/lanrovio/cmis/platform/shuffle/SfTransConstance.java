/*
 * Holds a single constant string identifier, SF_TRANS_ID, and has no other state.
 */
package com.lanrovio.cmis.platform.shuffle;

public class SfTransConstance {

	public static final String SF_TRANS_ID = "sfTransComponent";

}

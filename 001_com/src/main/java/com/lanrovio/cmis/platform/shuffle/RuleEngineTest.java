/*
 * A no-argument constructor and an empty main; running it does nothing.
 */
package com.lanrovio.cmis.platform.shuffle;

public class RuleEngineTest{

	public RuleEngineTest() {}

	public static void main(String[] args) {}

}

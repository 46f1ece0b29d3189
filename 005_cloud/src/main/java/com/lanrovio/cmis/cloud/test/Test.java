/*
 * Loads the bundle com.lanrovio.cmis.cloud.shuffparam and prints two term types and two counts
 * from it. getString throws MissingResourceException for an absent key, ending the run before
 * anything prints.
 */
package com.lanrovio.cmis.cloud.test;

import java.util.ResourceBundle;

public class Test {
	public static void main(String[] args) {
		ResourceBundle bandle = ResourceBundle.getBundle("com.lanrovio.cmis.cloud.shuffparam");
		String term_type1 = bandle.getString("term_type1");
		String count1 = bandle.getString("count1");
		String term_type2 = bandle.getString("term_type2");
		String count2 = bandle.getString("count2");
		System.out.println("************************");
		System.out.println("term_type1: " + term_type1);
		System.out.println("count1: " + count1);
		System.out.println("term_type2: " + term_type2);
		System.out.println("count2: " + count2);
	
	}
}

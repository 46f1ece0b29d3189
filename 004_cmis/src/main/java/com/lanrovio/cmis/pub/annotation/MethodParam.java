/*
 * Names and describes one parameter in MethodService's inParam and outParam lists.
 */
package com.lanrovio.cmis.pub.annotation;

public @interface MethodParam {
	String paramName();
	String paramDesc();
}

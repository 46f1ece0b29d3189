/*
 * Marks methods with a parameterType string that defaults to "1", and is retained at runtime so
 * reflection can read it.
 */
package com.lanrovio.cmis.pub.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/***
 * Domain属性注解
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CMISDomainAnnotation {
	String parameterType() default "1";
}

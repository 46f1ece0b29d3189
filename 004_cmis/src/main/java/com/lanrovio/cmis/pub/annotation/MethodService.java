/*
 * Runtime annotation for service methods that records a name, a description, input and output
 * MethodParam lists, an example call and a JSP or JAVA method type.
 */
package com.lanrovio.cmis.pub.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 模块的服务注解,用户添加在每个Service接口的每个方法上
 * 
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MethodService {

	public static enum MethodType {
		JSP, JAVA
	}
	
	String method(); //方法名称
	String desc(); //方法描述
	/**
	 * The default is a one-element array holding a blank MethodParam rather than an empty array.
	 */
	MethodParam[] inParam() default { @MethodParam(paramName = "", paramDesc = "") }; // 输入参数
	MethodParam[] outParam() default { @MethodParam(paramName = "", paramDesc = "") };// 输出参数
	String example() default ""; //调用例子
	MethodType methodType() default MethodType.JAVA;//方法类型，默认JAVA方法

}

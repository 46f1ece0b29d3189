/*
 * Type-level annotation read at runtime that describes a service interface: its module id and
 * name, service bean id, class path and description, with every element required.
 */
package com.lanrovio.cmis.pub.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 模块的服务注解,添加在每个service接口上
 * 
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ModuleService {
	String moduleId(); //模块编号
	String moduleName(); // 模块名称
	String serviceId(); //服务的bean_id 
	String className(); //服务路径
	String serviceDesc(); // 服务描述
}

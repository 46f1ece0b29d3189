/*
 * Holds the module id and module service id under which the chart services are registered.
 */
package com.lanrovio.cmis.platform.shuffle.echarts;

public class EchartsConstance {
	/**
	 * 图表模块配置在系统中的模块编号
	 */
	public static final String SCOMCDE_MODULE_ID = "com.lanrovio.cmis.platform.shuffle";
	
	/**
	 * 图表模块配置在系统中注册该模块包含的服务的模块服务编号
	 */
	public static final String SCOMCDE_MODULESERVICE_ID = "echartsServices";
}

package com.lanrovio.cmis.platform.shuffle.echarts.msi;

import com.lanrovio.cmis.platform.shuffle.echarts.EchartsConstance;
import com.lanrovio.cmis.platform.shuffle.echarts.option.EchartsOption;
import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.ModuleService;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ids come from EchartsConstance, but className is a literal string: moving or renaming this
 * interface does not update it. Axis and legend parameters are LinkedHashMap rather than Map so
 * their iteration follows the caller's insertion order. The plain variants take CMISDomain rows;
 * the Map variants take string maps keyed by the axis code. Every method declares Exception, so
 * callers must handle failures raised while the chart is built.
 */
@ModuleService(serviceId = EchartsConstance.SCOMCDE_MODULESERVICE_ID, serviceDesc = "Echarts图表模块对外提供的常用服务接口", 
			   moduleId = EchartsConstance.SCOMCDE_MODULE_ID, moduleName = "ECharts图表服务", 
			   className = "com.lanrovio.cmis.platform.shuffle.echarts.msi.EchartsServiceInterface")
public interface EchartsServiceInterface {
	
	/****************************************
	1、折线图，以及带面积的折线图，域值轴与域名轴一样时
	快速生成
	@param title		折线图标题
	@param xAxisMap		折线图的域名轴定义	<域名轴英文编号，域名轴中文名称>
	@param legendMap	折线图的折线分类定义	<折线分类英文编号，折线分类中文名称>
	@param domains		折线图数据信息
	@return EchartsOption	Echarts布局选项
	@throws Exception
	****************************************/
	public EchartsOption createEchartsForLine(String title, LinkedHashMap<String, String> xAxisMap, LinkedHashMap<String, String> legendMap, 
			   List<? extends CMISDomain> domains) throws Exception;
	
	/****************************************
	2、折线图，以及带面积的折线图，域值轴与域名轴一样时
	自定义生成
	@param title		折线图标题
	@param xAxisMap		折线图的域名轴定义	<域名轴英文编号，域名轴中文名称>
	@param legendMap	折线图的折线分类定义	<折线分类英文编号，折线分类中文名称>
	@param mapList		折线图数据信息List<Map<域名轴英文编号，域值轴的值>>
	@return
	@throws Exception
	****************************************/
	public EchartsOption createEchartsForLineMap(String title, LinkedHashMap<String, String> xAxisMap, LinkedHashMap<String, String> legendMap, 
			   List<Map<String, String>> mapList) throws Exception;
	
	/****************************************
	3、柱状图，域值轴与域名轴需要一样
	快速生成
	@param title		柱状图标题
	@param xAxisMap		柱状图的域名轴定义	<域名轴英文编号，域名轴中文名称>
	@param legendMap	柱状图的折线分类定义	<折线分类英文编号，折线分类中文名称>
	@param domains		柱状图数据信息
	@return EchartsOption	Echarts布局选项
	@throws Exception
	****************************************/
	public EchartsOption createEchartsForBar(String title, LinkedHashMap<String, String> xAxisMap, LinkedHashMap<String, String> legendMap, 
			   List<? extends CMISDomain> domains) throws Exception;
	
	/****************************************
	4、柱状图，域值轴与域名轴需要一样
	自定义生成
	@param title		柱状图标题
	@param xAxisMap		柱状图的域名轴定义	<域名轴英文编号，域名轴中文名称>
	@param legendMap	柱状图的折线分类定义	<折线分类英文编号，折线分类中文名称>
	@param mapList		柱状图数据信息List<Map<域名轴英文编号，域值轴的值>>
	@return
	@throws Exception
	****************************************/
	public EchartsOption createEchartsForBarMap(String title, LinkedHashMap<String, String> xAxisMap, LinkedHashMap<String, String> legendMap, 
			   List<Map<String, String>> mapList) throws Exception;
	
	/****************************************
	5、饼状图
	自定义生成
	@param title		饼状图标题
	@param valueMap		饼状图的分类值定义	<分类编号，分类值>
	@return
	@throws Exception
	****************************************/
	public EchartsOption createEchartsForPie(String title, LinkedHashMap<String, String> valueMap) throws Exception;
	
	/****************************************
	6、单个仪表盘图
	自定义生成
	@param title		仪表盘标题
	@param gaugeName	仪表盘名称
	@param dataName		数值文字描述
	@param number		仪表盘的数值
	@return
	@throws Exception
	****************************************/
	public EchartsOption createEchartsForSingleGauge(String title, String gaugeName, String dataName, BigDecimal number) throws Exception;
	
}

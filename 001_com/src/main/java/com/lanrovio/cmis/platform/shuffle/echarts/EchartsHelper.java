/*
 * Builds ECharts option objects for line, bar, pie and gauge charts, plus helpers that set up or
 * copy title, toolbox and legend components. The line and bar builders share one flow: start an
 * EchartsOption, add a title, toolbox and item tooltip, turn each xAxisMap key into a category
 * axis read from every data row, turn each legendMap entry into one series read the same way, then
 * split the joined series names into legend entries. Rows come either as CMISDomain objects
 * through getDataMap or as string maps. The deprecated methods copy set fields into fresh
 * components on the given option.
 */
package com.lanrovio.cmis.platform.shuffle.echarts;

import com.github.abel533.echarts.Legend;
import com.github.abel533.echarts.Option;
import com.github.abel533.echarts.Timeline;
import com.github.abel533.echarts.Title;
import com.github.abel533.echarts.Toolbox;
import com.github.abel533.echarts.Tooltip;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.Magic;
import com.github.abel533.echarts.code.Orient;
import com.github.abel533.echarts.code.Tool;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.data.Data;
import com.github.abel533.echarts.data.PieData;
import com.github.abel533.echarts.feature.MagicType;
import com.github.abel533.echarts.series.Bar;
import com.github.abel533.echarts.series.Gauge;
import com.github.abel533.echarts.series.Line;
import com.github.abel533.echarts.series.Pie;
import com.github.abel533.echarts.series.Series;
import com.lanrovio.cmis.platform.shuffle.echarts.option.EchartsOption;
import com.lanrovio.cmis.platform.shuffle.echarts.util.EchartsUtil;
import com.lanrovio.cmis.pub.CMISDomain;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * <p>Title: 图表工具类</p>
 * <p>Description: 图表工具类</p>
 * @determine【1】
 * @category 图表工具类
 *
 */
public class EchartsHelper {
	
	/**
	 * 
	 * <p>Title: 设置折线图</p>
	 * <p>Description: 设置折线图</p>
	 * @determine【1】
	 * @category 设置折线图
	 *
	 * @param title 图表标题
	 * @param xAxisMap X轴数据
	 * @param legendMap 图例数据
	 * @param domains 数据List
	 * @return 图表对象
	 */
	public static EchartsOption createEchartsForLine(String title , LinkedHashMap<String, String> xAxisMap , LinkedHashMap<String, String> legendMap , List<? extends CMISDomain> domains) throws Exception{
		// A new option is built on every call, so the class keeps no state between calls.
		// calculable is switched on for every chart built here.
		EchartsOption option = new EchartsOption();
		option.calculable(true);
		/*标题*/
		if(StringUtils.isNotBlank(title)){
			option.title(title);
		}
		/*顶部工具栏*/
		Toolbox etoolbox = option.toolbox().show(true);
		// The toolbox offers mark, zoom, data view, a line/bar type switch, restore and
		// save-as-image, so the same data can be redrawn as bars.
		etoolbox.feature(Tool.mark , Tool.dataZoom , Tool.dataView , new MagicType(Magic.line, Magic.bar) , Tool.restore , Tool.saveAsImage );
		/*鼠标移动到图幅部分时，所显示内容的设置。*/
		option.tooltip().show(true).trigger(Trigger.item);
		
		/*图注内容设置*/
		StringBuilder legend = new StringBuilder("");
		// Stays null when legendMap is empty, and null is then what option.legend receives.
		Object[] legendArray = null;	//图注数组
		/*X轴文字描述*/
		Object[] legArry = null;		//X轴文字描述数组
		StringBuilder xAxisData = null;	//X轴数据
		// Each xAxisMap entry yields its own category axis, in the map's insertion order. Only the
		// key is read, never the entry's value. The buffers are reset at the start of each entry,
		// so values from one axis never carry into the next.
		for(Iterator<Map.Entry<String, String>> it = xAxisMap.entrySet().iterator(); it.hasNext();){
			Map.Entry<String, String> entry = it.next();
			xAxisData = new StringBuilder("");
			legArry = null;
			List<Object> xAxisValues = new ArrayList<Object>();
			if(domains.isEmpty()==false){
				for(int i=0 ;i<domains.size(); i++){
					// The key is looked up in each row's data map, giving one category per row in
					// list order. Example: two rows holding "01" and "02" under the key give
					// labels ["01","02"].
					Object value = domains.get(i).getDataMap().get(entry.getKey());
					// The text serves only as a non-empty test: even a null value appends "null,",
					// so the buffer is empty only when domains is empty.
					xAxisData = xAxisData.append(value+ ",");
					xAxisValues.add(value == null ? "" : value);
				}
			}
			// With no rows the axis gets null data rather than an empty array.
			if(xAxisData.toString().length()>0){
				// Each row gives exactly one label, kept as it is, so commas and empty values do
				// not change the number of labels. A null value becomes an empty label.
				legArry = xAxisValues.toArray();
			}
			CategoryAxis categoryAxis = new CategoryAxis();
			categoryAxis.data(legArry);
			option.xAxis(categoryAxis);
		}
		
		// Each legendMap entry becomes one smoothed line: the key picks the field read from each
		// row, and the value is both the series name and its legend label.
		List<Series> serieses = new ArrayList<Series>();
		for(Iterator<Map.Entry<String, String>> iterator = legendMap.entrySet().iterator(); iterator.hasNext();){
			Map.Entry<String, String> entry = iterator.next();
			legend = legend.append( entry.getValue() + ",");	//设置图注名
			StringBuilder legData = new StringBuilder("");		//数据源
			Object[] legArry2 = null;
			List<Object> legValues = new ArrayList<Object>();
			if(domains.isEmpty() == false){
				for(int i=0 ;i<domains.size(); i++){
					// Unlike the axis labels, a null value stays null here rather than becoming an
					// empty string.
					Object value = domains.get(i).getDataMap().get(entry.getKey());
					legData = legData.append(value+ ",");
					legValues.add(value);
				}
			}
			if(legData.toString().length()>0){
				// Like the x axis, each row gives exactly one point, kept as it is, so the series
				// has the same length as the category axis and its points line up with the labels.
				legArry2 = legValues.toArray();
			}
			Line line = new Line();
			// itemStyle().normal().lineStyle() only walks to the nested style objects; no style
			// value is set on them here.
			line.smooth(true).name(entry.getValue()).data(legArry2).itemStyle().normal().lineStyle();
			serieses.add(line);
		}
		option.series(serieses);
		// Names are joined with trailing commas, the last comma is cut off and the text is split
		// again. Example: names "Income" and "Cost" give "Income,Cost,", then "Income,Cost", then
		// ["Income","Cost"], in the same order as the series.
		if(legend.toString().length()>0){
			legendArray = legend.toString().substring(0, legend.toString().length()-1).split(",");
		}
		// legendArray is still null here when legendMap was empty.
		option.legend(legendArray);
		/*Y轴设置*/
		option.yAxis(new ValueAxis());
		
		return option;
	}
	
	/**
	 * 
	 * <p>Title: 设置折线图</p>
	 * <p>Description: 设置折线图</p>
	 * @determine【1】
	 * @category 设置折线图
	 *
	 * @param title 图表标题
	 * @param xAxisMap X轴数据
	 * @param legendMap 图例数据
	 * @param maps 数据List
	 * @return 图表对象
	 */
	public static EchartsOption createEchartsForLineMap(String title, LinkedHashMap<String, String> xAxisMap, LinkedHashMap<String, String> legendMap, List<Map<String,String>> maps) throws Exception {
		// Same steps as createEchartsForLine, but each row is a Map<String,String>, so values are
		// read directly as strings with no getDataMap call.
		EchartsOption option = new EchartsOption();
		option.calculable(true);
		/*标题*/
		if(StringUtils.isNotBlank(title)){
			option.title(title);
		}
		
		/*顶部工具栏*/
		Toolbox etoolbox = option.toolbox().show(true);
		etoolbox.feature(Tool.mark , Tool.dataZoom , Tool.dataView , new MagicType(Magic.line, Magic.bar) , Tool.restore , Tool.saveAsImage );
		/*鼠标移动到图幅部分时，所显示内容的设置。*/
		option.tooltip().show(true).trigger(Trigger.item);
		
		/*图注内容设置*/
		StringBuilder legend = new StringBuilder("");
		Object[] legendArray = null;	//图注数组
		/*X轴文字描述*/
		Object[] legArry = null;		//X轴文字描述数组
		StringBuilder xAxisData = null;	//X轴数据
		for(Iterator<Map.Entry<String, String>> it = xAxisMap.entrySet().iterator(); it.hasNext();){
			Map.Entry<String, String> entry = it.next();
			xAxisData = new StringBuilder("");
			legArry = null;
			List<Object> xAxisValues = new ArrayList<Object>();
			// As with domains, an appended "null," keeps the buffer non-empty whenever maps has at
			// least one row.
			if(maps.isEmpty() == false){
				for(int i=0 ;i<maps.size(); i++){
					// A key missing from a row map gives an empty label. As in the domain-based
					// version, each row gives exactly one label.
					String value = maps.get(i).get(entry.getKey());
					xAxisData = xAxisData.append( value + "," );
					xAxisValues.add(value == null ? "" : value);
				}
			}
			if(xAxisData.toString().length()>0){
				legArry = xAxisValues.toArray();
			}
			CategoryAxis categoryAxis = new CategoryAxis();
			categoryAxis.data(legArry);
			option.xAxis(categoryAxis);
		}
		
		List<Series> serieses = new ArrayList<Series>();
		for(Iterator<Map.Entry<String, String>> iterator = legendMap.entrySet().iterator(); iterator.hasNext();){
			Map.Entry<String, String> entry = iterator.next();
			legend = legend.append( entry.getValue() + "," );	//设置图注名
			StringBuilder legData = new StringBuilder("");		//数据源
			Object[] legArry2 = null;
			List<Object> legValues = new ArrayList<Object>();
			if(maps.isEmpty() == false){
				for(int i=0 ;i<maps.size(); i++){
					// A key absent from a row map gives null here, and it stays null in the
					// series.
					String value = maps.get(i).get(entry.getKey());
					legData = legData.append( value + "," );
					legValues.add(value);
				}
			}
			if(legData.toString().length()>0){
				legArry2 = legValues.toArray();
			}
			Line line = new Line();
			// As in the domain-based version, the entry value names the series and also becomes
			// its legend label.
			line.smooth(true).name(entry.getValue()).data(legArry2).itemStyle().normal().lineStyle();
			serieses.add(line);
		}
		option.series(serieses);
		if(legend.toString().length()>0){
			// Legend names are joined and split exactly as in createEchartsForLine.
			legendArray = legend.toString().substring(0, legend.toString().length()-1).split(",");
		}
		option.legend(legendArray);
		/*Y轴设置*/
		option.yAxis(new ValueAxis());
		
		return option;
	}
	
	/**
	 * 
	 * <p>Title: 设置柱状图</p>
	 * <p>Description: 设置柱状图</p>
	 * @determine【1】
	 * @category 设置柱状图
	 *
	 * @param title 标题
	 * @param xAxisMap X轴文字描述
	 * @param legendMap 图注数据
	 * @param domains 数据源
	 * @return 柱状图
	 * @throws Exception
	 */
	public static EchartsOption createEchartsForBar(String title , LinkedHashMap<String, String> xAxisMap , LinkedHashMap<String, String> legendMap , List<? extends CMISDomain> domains) throws Exception{
		// Bar version of createEchartsForLine: axes and legend are built the same way, and only
		// the series type differs.
		EchartsOption option = new EchartsOption();
		option.calculable(true);
		/*标题*/
		if(StringUtils.isNotBlank(title)){
			option.title(title);
		}
		/*顶部工具栏*/
		Toolbox etoolbox = option.toolbox().show(true);
		// The line/bar switch is offered here too, so the bar chart can be redrawn as lines.
		etoolbox.feature(Tool.mark , Tool.dataZoom , Tool.dataView , new MagicType(Magic.line, Magic.bar) , Tool.restore , Tool.saveAsImage );
		/*鼠标移动到图幅部分时，所显示内容的设置。*/
		option.tooltip().show(true).trigger(Trigger.item);
		
		/*图注内容设置*/
		StringBuilder legend = new StringBuilder("");
		Object[] legendArray = null;	//图注数组
		/*X轴文字描述*/
		Object[] legArry = null;		//X轴文字描述数组
		StringBuilder xAxisData = null;	//X轴数据
		// One category axis per xAxisMap key, filled with one label per row, as in the line
		// builders.
		for(Iterator<Map.Entry<String, String>> it = xAxisMap.entrySet().iterator(); it.hasNext();){
			Map.Entry<String, String> entry = it.next();
			xAxisData = new StringBuilder("");
			legArry = null;
			List<Object> xAxisValues = new ArrayList<Object>();
			if(domains.isEmpty()==false){
				for(int i=0 ;i<domains.size(); i++){
					// A null value becomes an empty label on the axis below but stays null in the
					// series further down.
					Object value = domains.get(i).getDataMap().get(entry.getKey());
					xAxisData = xAxisData.append(value+ ",");
					xAxisValues.add(value == null ? "" : value);
				}
			}
			if(xAxisData.toString().length()>0){
				legArry = xAxisValues.toArray();
			}
			CategoryAxis categoryAxis = new CategoryAxis();
			categoryAxis.data(legArry);
			option.xAxis(categoryAxis);
		}
		
		List<Series> serieses = new ArrayList<Series>();
		// Each legendMap key picks the field for one bar series; the entry value names it.
		for(Iterator<Map.Entry<String, String>> iterator = legendMap.entrySet().iterator(); iterator.hasNext();){
			Map.Entry<String, String> entry = iterator.next();
			legend = legend.append( entry.getValue() + ",");	//设置图注名
			StringBuilder legData = new StringBuilder("");		//数据源
			Object[] legArry2 = null;
			List<Object> legValues = new ArrayList<Object>();
			if(domains.isEmpty() == false){
				for(int i=0 ;i<domains.size(); i++){
					Object value = domains.get(i).getDataMap().get(entry.getKey());
					legData = legData.append(value+ ",");
					legValues.add(value);
				}
			}
			if(legData.toString().length()>0){
				legArry2 = legValues.toArray();
			}
			Bar bar = new Bar();
			// Bar series are not smoothed; name and data are set as in the line version, and the
			// style chain again sets no value.
			bar.name(entry.getValue()).data(legArry2).itemStyle().normal().lineStyle();
			serieses.add(bar);
		}
		option.series(serieses);
		if(legend.toString().length()>0){
			// The trailing comma is dropped before splitting, so two names give exactly two legend
			// entries.
			legendArray = legend.toString().substring(0, legend.toString().length()-1).split(",");
		}
		option.legend(legendArray);
		/*Y轴设置*/
		option.yAxis(new ValueAxis());
		
		return option;
	}
	
	/**
	 * Bar chart fed by string maps; it mirrors createEchartsForLineMap with Bar series in place of
	 * Line.
	 */
	public static EchartsOption createEchartsForBarMap(String title, LinkedHashMap<String, String> xAxisMap, LinkedHashMap<String, String> legendMap, List<Map<String,String>> maps) throws Exception{
		EchartsOption option = new EchartsOption();
		option.calculable(true);
		/*标题*/
		if(StringUtils.isNotBlank(title)){
			option.title(title);
		}
		/*顶部工具栏*/
		Toolbox etoolbox = option.toolbox().show(true);
		etoolbox.feature(Tool.mark , Tool.dataZoom , Tool.dataView , new MagicType(Magic.line, Magic.bar) , Tool.restore , Tool.saveAsImage );
		/*鼠标移动到图幅部分时，所显示内容的设置。*/
		option.tooltip().show(true).trigger(Trigger.item);
		
		/*图注内容设置*/
		StringBuilder legend = new StringBuilder( "" );
		Object[] legendArray = null;	//图注数组
		/*X轴文字描述*/
		Object[] legArry = null;		//X轴文字描述数组
		StringBuilder xAxisData = null;	//X轴数据
		for(Iterator<Map.Entry<String, String>> it = xAxisMap.entrySet().iterator(); it.hasNext();){
			Map.Entry<String, String> entry = it.next();
			xAxisData = new StringBuilder("");
			legArry = null;
			List<Object> xAxisValues = new ArrayList<Object>();
			if(maps.isEmpty() == false){
				for(int i=0 ;i<maps.size(); i++){
					// A missing key gives an empty label on the axis but a null entry in the
					// series below.
					String value = maps.get(i).get(entry.getKey());
					xAxisData = xAxisData.append( value + "," );
					xAxisValues.add(value == null ? "" : value);
				}
			}
			if(xAxisData.toString().length()>0){
				legArry = xAxisValues.toArray();
			}
			CategoryAxis categoryAxis = new CategoryAxis();
			categoryAxis.data(legArry);
			option.xAxis(categoryAxis);
		}
		
		List<Series> serieses = new ArrayList<Series>();
		for(Iterator<Map.Entry<String, String>> iterator = legendMap.entrySet().iterator(); iterator.hasNext();){
			Map.Entry<String, String> entry = iterator.next();
			legend = legend.append( entry.getValue() + "," );	//设置图注名
			StringBuilder legData = new StringBuilder("");		//数据源
			Object[] legArry2 = null;
			List<Object> legValues = new ArrayList<Object>();
			if(maps.isEmpty() == false){
				for(int i=0 ;i<maps.size(); i++){
					// One value per row, so each bar series has as many points as the axis has
					// labels.
					String value = maps.get(i).get(entry.getKey());
					legData = legData.append( value + "," );
					legValues.add(value);
				}
			}
			if(legData.toString().length()>0){
				legArry2 = legValues.toArray();
			}
			Bar bar = new Bar();
			bar.name(entry.getValue()).data(legArry2).itemStyle().normal().lineStyle();
			serieses.add(bar);
		}
		option.series(serieses);
		if(legend.toString().length()>0){
			// Same join-and-split of the series names as in the other builders.
			legendArray = legend.toString().substring(0, legend.toString().length()-1).split(",");
		}
		option.legend(legendArray);
		/*Y轴设置*/
		option.yAxis(new ValueAxis());
		
		return option;
	}
	
	/**
	 * 
	 * <p>Title: 设置饼状图</p>
	 * <p>Description: 设置饼状图</p>
	 * @determine【1】
	 * @category 设置饼状图
	 *
	 * @param title 标题
	 * @param valueMap 值描述
	 * @return 饼状图
	 * @throws Exception
	 */
	public static EchartsOption createEchartsForPie(String title , LinkedHashMap<String, String> valueMap) throws Exception{
		// Pie chart from one map: each key is a slice name and its value the slice value. No axes
		// are added.
		EchartsOption option = new EchartsOption();
		option.calculable(true);
		/*标题*/
		if(StringUtils.isNotBlank(title)){
			option.title(title);
		}
		/*顶部工具栏*/
		Toolbox etoolbox = option.toolbox().show(true);
		// Only the pie type is offered as a type switch, since a pie has no axes to switch
		// between.
		etoolbox.feature(Tool.mark , Tool.dataZoom , Tool.dataView , new MagicType(Magic.pie) , Tool.restore , Tool.saveAsImage );
		/*鼠标移动到图幅部分时，所显示内容的设置。*/
		option.tooltip().show(true).trigger(Trigger.item);
		
		/*图注内容设置*/
		StringBuilder legend = new StringBuilder("");
		Object[] legendArray = null;	//图注数组
		// The first pass builds the legend from the keys; LinkedHashMap order makes the legend
		// order match the slice order of the second pass.
		for(Iterator<Map.Entry<String, String>> iterator = valueMap.entrySet().iterator(); iterator.hasNext();){
			Map.Entry<String, String> entry = iterator.next();
			/*组装图注*/
			legend = legend.append( entry.getKey() + ",");
		}
		
		List<PieData> pieDatas = new ArrayList<PieData>();
		for(Iterator<Map.Entry<String, String>> iterator = valueMap.entrySet().iterator(); iterator.hasNext();){
			Map.Entry<String, String> entry = iterator.next();
			// The value is passed on as the map's string. Example: {"A"="3","B"="5"} gives slices
			// A with "3" and B with "5", and the legend ["A","B"].
			PieData data = new PieData(entry.getKey(), entry.getValue());
			pieDatas.add(data);
		}
		Pie pie = new Pie();
		pie.setData(pieDatas);
		
		// A single Pie series holds all slices.
		option.series(pie);
		if(legend.toString().length()>0){
			// With an empty valueMap the legend text stays empty and legendArray stays null.
			legendArray = legend.toString().substring(0, legend.toString().length()-1).split(",");
		}
		option.legend(legendArray);
		return option;
	}
	
	/**
	 * 
	 * <p>Title: 设置仪表图</p>
	 * <p>Description: 设置仪表图</p>
	 * @determine【1】
	 * @category 设置仪表图
	 *
	 * @param title 标题
	 * @param gaugeName 仪表图注释
	 * @param dataName 	数据显示
	 * @param number	数据数值
	 * @return 仪表图表
	 * @throws Exception
	 */
	public static EchartsOption createEchartsForSingleGauge(String title , String gaugeName , String dataName , BigDecimal number) throws Exception{
		// Single-value gauge: one Gauge series with one data point.
		EchartsOption option = new EchartsOption();
		option.calculable(true);
		/*标题*/
		if(StringUtils.isNotBlank(title)){
			option.title(title);
		}
		/*顶部工具栏*/
		Toolbox etoolbox = option.toolbox().show(true);
		// No zoom or type switch here: the toolbox has only mark, data view, restore and
		// save-as-image.
		etoolbox.feature(Tool.mark, Tool.dataView, Tool.restore , Tool.saveAsImage );
		/*鼠标移动到图幅部分时，所显示内容的设置。*/
		option.tooltip().show(true).trigger(Trigger.item);
		
		/*图注内容设置*/
		StringBuilder legend = new StringBuilder("");
		Object[] legendArray = null;	//图注数组
		
		Gauge gauge = new Gauge();
		
		/*无相关值时使用空数据*/
		Data data = new Data();
		if(StringUtils.isNotBlank(dataName) && number!=null){
			data = new Data(dataName,number);
		}
		// The series name is set only for a non-blank gaugeName; the same data object is attached
		// either way.
		if(StringUtils.isNotBlank(gaugeName)){
			gauge.name(gaugeName).data(data);
		}else{
			gauge.data(data);
		}
		option.series(gauge);;
		if(legend.toString().length()>0){
			legendArray = legend.toString().substring(0, legend.toString().length()-1).split(",");
		}
		option.legend(legendArray);
		return option;
	}
	
	/**
	 * <p>Title: 主标题组件</p>
	 * <p>Description: 主标题组件</p>
	 * @determine【1】
	 * @category 主标题组件
	 *
	 * @param isShow	是否是显示
	 * @param text		主标题文本，’\n’指定换行
	 * @param textLink	主标题文本超链接
	 * @param subtext	副标题文本，’\n’指定换行
	 * @param subLink	副标题文本超链接
	 * @param xalign	整体（包含 text 和 subtext）水平安放位置	参考：postion
	 * @param yalign	整体（包含 text 和 subtext）垂直安放位置	参考：postion
	 * @return 图表标题组件
	 */
	public static Title setOptionTitle(Boolean isShow, String text , String textLink, String subtext, String subLink, String xalign, String yalign){
		/*标题组件*/
		Title etitle= new Title();
		// show is written only when isShow is explicitly false, so null or true leave the
		// component's default.
		if(isShow!=null && !isShow){
			etitle.show(isShow);
		}
		// Each text field is copied only when non-blank, so a blank argument leaves the field
		// unset rather than empty.
		if( StringUtils.isNotBlank(text)){
			etitle.text(text);
		}
		if( StringUtils.isNotBlank(textLink)){
			etitle.link(textLink);
		}
		if( StringUtils.isNotBlank(subtext)){
			etitle.subtext(subtext);
		}
		if(StringUtils.isNotBlank(subLink)){
			etitle.sublink(subLink);
		}
		// Horizontal position accepts the keywords center, right or left; any other value is used
		// only when EchartsUtil.isInteger accepts it, and is otherwise ignored. Example: "left"
		// and "20" are set, "middle" is not.
		if(StringUtils.isNotBlank(xalign) && ("center".equals(xalign) || "right".equals(xalign) || "left".equals(xalign))){
			etitle.x(xalign);
		}else if(EchartsUtil.isInteger(xalign)){
			etitle.x(xalign);
		}
		// The vertical keywords are top, bottom and center; other values follow the same integer
		// rule.
		if(StringUtils.isNotBlank(yalign) && ("top".equals(yalign) || "bottom".equals(yalign) || "center".equals(yalign))){
			etitle.y(yalign);
		}else if(EchartsUtil.isInteger(yalign)){
			etitle.y(yalign);
		}
		return etitle;
	}
	
	/**
	 * <p>Title: 工具箱</p>
	 * <p>Description: 工具箱</p>
	 * @determine【1】
	 * @category 工具箱
	 *
	 * @param isShow	默认false，显示则true
	 * @param xalign	水平安放位置，参考：postion
	 * @param yalign	垂直安放位置，参考：postion
	 * @param markShow	标记
	 * @param dataZoomShow	数据区域缩放
	 * @param dataViewShow	数据视图
	 * @param magicTypeShow	直角系下：切换折线图，切换柱形图，平铺效果，堆积效果。
						极坐标系下的切换折线图，切换柱形图，直炉图，玫瑰图，堆积，平铺效果。
	 * @param magics		图表支持此属性配置项：line bar stack tiled map drill chord force pie funnel chord
	 * @param restoreShow	还原
	 * @param saveAsImageShow	保存图片
	 * @return 图表工具箱
	 */
	public static Toolbox setOptionToobox(Boolean isShow, String xalign, String yalign, Boolean markShow, Boolean dataZoomShow, Boolean dataViewShow, Boolean magicTypeShow, Magic[] magics, Boolean restoreShow, Boolean saveAsImageShow){
		/*工具箱*/
		Toolbox etoolbox = new Toolbox();
		// Unlike the title, show is written only when isShow is true; null or false leave it
		// unset.
		if(isShow!=null && isShow ){
			etoolbox.show(isShow);
		}
		// Alignment follows the same keyword-or-integer rule as setOptionTitle.
		if(StringUtils.isNotBlank(xalign) && ("center".equals(xalign) || "right".equals(xalign) || "left".equals(xalign))){
			etoolbox.x(xalign);
		}else if(EchartsUtil.isInteger(xalign)){
			etoolbox.x(xalign);
		}
		if(StringUtils.isNotBlank(yalign) && ("center".equals(yalign) || "top".equals(yalign) || "bottom".equals(yalign))){
			etoolbox.y(yalign);
		}else if(EchartsUtil.isInteger(yalign)){
			etoolbox.y(yalign);
		}
		
		/*banner 标记模式，支持模式：mark*/
		if(markShow!=null && markShow){
			etoolbox.feature(Tool.mark);
		}
		/*数据区域缩放*/
		if(dataZoomShow!=null && dataZoomShow){
			etoolbox.feature(Tool.dataZoom);
		}
		/*banner  工具箱，支持模式：dataview*/
		if(dataViewShow!=null && dataViewShow){
			etoolbox.feature(Tool.dataView);
		}
		/*选择图类型，支持模式：magicType */
		if(magicTypeShow!=null && magicTypeShow){
			// With a non-empty magics array the switch is limited to those types; a null or empty
			// array falls back to the plain Tool.magicType entry.
			if(magics!=null && magics.length>0){
				MagicType magicType = new MagicType(magics);
				etoolbox.feature( magicType );
			}else{
				etoolbox.feature( Tool.magicType );
			}
		}
		/*banner 重置，支持模式：restore*/
		if(restoreShow!=null && restoreShow){
			etoolbox.feature(Tool.restore);
		}
		/*保存为图片，支持模式：saveAsImage*/
		if(saveAsImageShow!=null && saveAsImageShow){
			etoolbox.feature(Tool.saveAsImage);
		}
		return etoolbox;
	}
	
	/*
	 * <p>Title: 图例</p>
	 * <p>Description: 图例</p>
	 * @determine【1】
	 * @category 图例
	 *
	 * @param legend 图例
	 * @param orientType 布局方式
	 * @param xalign String类型 参考：postion
	 * @param yalign String类型参考：postion
	 * @return 图例
	 */
	public static Legend setOptionLegend(Legend legend, Orient orientType, String xalign, String yalign){
		// A null legend is returned as null, untouched, so the caller must create the legend
		// first.
		if(legend!=null){
			// Only a non-null orient and accepted positions are written; other arguments leave the
			// legend's earlier settings in place.
			if(orientType!=null){
				legend.orient(orientType);
			}
			if(StringUtils.isNotBlank(xalign) && ("center".equals(xalign) || "right".equals(xalign) || "left".equals(xalign))){
				legend.x(xalign);
			}else if(EchartsUtil.isInteger(xalign)){
				legend.x(xalign);
			}
			if(StringUtils.isNotBlank(yalign) && ("center".equals(yalign) || "top".equals(yalign) || "bottom".equals(yalign))){
				legend.y(yalign);
			}else if(EchartsUtil.isInteger(yalign)){
				legend.y(yalign);
			}
		}
		return legend;
	}
	
	/*处理关于option的通用方法*/
	@Deprecated
	public static EchartsOption dealWithCommonOption(EchartsOption eOption, Option option){
		// eOption is changed in place and returned; a null option leaves it unchanged. calculable
		// is copied only when true and animation only when false, so the opposite values are never
		// written onto eOption.
		if (option != null) {
			if (option.getBackgroundColor() != null) {
				eOption.backgroundColor(option.getBackgroundColor());
			}
			if (option.getColor() != null) {
				eOption.color(option.getColor());
			}
			if (option.getRenderAsImage() != null) {
				eOption.renderAsImage(option.getRenderAsImage());
			}
			if (option.getCalculable() != null && option.getCalculable()) {
				eOption.calculable(option.getCalculable());
			}
			if (option.getAnimation() != null && !option.getAnimation()) {
				eOption.animation(option.getAnimation());
			}
		}
		return eOption;
	}
	
	@Deprecated
	public static EchartsOption dealWithTimeLine(EchartsOption eOption, Timeline timeline){
		// Only whether timeline is non-null matters: none of its fields are read, and eOption gets
		// a new, empty Timeline.
		if (timeline != null) {
			Timeline eTimeline=new Timeline();
			eOption.timeline(eTimeline);
		}
		return eOption;
	}
	
	/*处理title对象*/
	@Deprecated
	public static EchartsOption dealWithTitle(EchartsOption eOption, Title title){
		// Builds a fresh Title from the set fields of title and puts it on eOption. show is copied
		// only when false, strings only when non-blank, and other fields when non-null.
		if (title != null) {
			Title etitle = new Title();
			if (title.getShow() != null && !title.getShow()) {
				etitle.show(title.getShow());
			}
			if (title.getZ() != null) {
				etitle.z(title.getZ());
			}
			if (title.getZlevel() != null) {
				etitle.zlevel(title.getZlevel());
			}
			if (StringUtils.isNotBlank(title.getText())) {
				etitle.text(title.getText());
			}
			if (StringUtils.isNotBlank(title.getLink())) {
				etitle.link(title.getLink());
			}
			if (StringUtils.isNotBlank(title.getTarget())) {
				etitle.target(title.getTarget());
			}
			if (StringUtils.isNotBlank(title.getSubtext())) {
				etitle.subtext(title.getSubtext());
			}
			if (StringUtils.isNotBlank(title.getSublink())) {
				etitle.sublink(title.getSublink());
			}
			if (StringUtils.isNotBlank(title.getSubtarget())) {
				etitle.subtarget(title.getSubtarget());
			}
			if (title.getX() != null) {
				etitle.x(title.getX());
			}
			if (title.getY() != null) {
				etitle.y(title.getY());
			}
			if (title.getTextAlign() != null) {
				etitle.textAlign(title.getTextAlign());
			}
			if (StringUtils.isNotBlank(title.getBackgroundColor())) {
				etitle.backgroundColor(title.getBackgroundColor());
			}
			if (StringUtils.isNotBlank(title.getBorderColor())) {
				etitle.borderColor(title.getBorderColor());
			}
			if (title.getBorderWidth() != null) {
				etitle.borderWidth(title.getBorderWidth());
			}
			if (title.getPadding() != null) {
				etitle.setPadding(title.getPadding());
			}
			if (title.getItemGap() != null) {
				etitle.itemGap(title.getItemGap());
			}
			if (title.getTextStyle() != null) {
				etitle.textStyle(title.getTextStyle());
			}
			if (title.getSubtextStyle() != null) {
				etitle.subtextStyle(title.getSubtextStyle());
			}
			if (title.getOffsetCenter() != null) {
				etitle.offsetCenter(title.getOffsetCenter());
			}
			eOption.title(etitle);
		}
		return eOption;
	}

	/*处理工具栏ToolBox*/
	@Deprecated
	public static EchartsOption dealWithToolbox(EchartsOption eOption, Toolbox toolbox){
		if (toolbox != null) {
			// Same copying scheme as dealWithTitle, except that show is copied only when true and
			// showTitle only when false.
			Toolbox etoolbox = new Toolbox();
			if (toolbox.getShow() != null && toolbox.getShow()) {
				etoolbox.show(toolbox.getShow());
			}
			if (toolbox.getZlevel() != null) {
				etoolbox.zlevel(toolbox.getZlevel());
			}
			if (toolbox.getZ() != null) {
				etoolbox.z(toolbox.getZ());
			}
			if (toolbox.getX() != null) {
				etoolbox.x(toolbox.getX());
			}
			if (toolbox.getY() != null) {
				etoolbox.y(toolbox.getY());
			}
			if (StringUtils.isNotBlank(toolbox.getBackgroundColor())) {
				etoolbox.backgroundColor(toolbox.getBackgroundColor());
			}
			if (StringUtils.isNotBlank(toolbox.getBorderColor())) {
				etoolbox.borderColor(toolbox.getBorderColor());
			}
			if (toolbox.getBorderWidth() != null) {
				etoolbox.borderWidth(toolbox.getBorderWidth());
			}
			if (toolbox.getPadding() != null) {
				etoolbox.setPadding(toolbox.getPadding());
			}
			if (toolbox.getItemGap() != null) {
				etoolbox.itemGap(toolbox.getItemGap());
			}
			if (toolbox.getItemSize() != null) {
				etoolbox.itemSize(toolbox.getItemSize());
			}
			if (toolbox.getColor() != null) {
				etoolbox.color(toolbox.getColor());
			}
			if (StringUtils.isNotBlank(toolbox.getDisableColor())) {
				etoolbox.disableColor(toolbox.getDisableColor());
			}
			if (StringUtils.isNotBlank(toolbox.getEffectiveColor())) {
				etoolbox.effectiveColor(toolbox.getEffectiveColor());
			}
			if (toolbox.getShowTitle() != null && !toolbox.getShowTitle()) {
				etoolbox.showTitle(toolbox.getShowTitle());
			}
			if (toolbox.getFeature() != null) {
				etoolbox.feature(toolbox.getFeature());
			}
			eOption.toolbox(etoolbox);
		}
		return eOption;
	}
	
	/*处理提示框tooltip*/
	@Deprecated
	public static EchartsOption dealWithTooltip(EchartsOption eOption, Tooltip tooltip){
		if (tooltip != null) {
			// show and showContent are copied only when false and enterable only when true; the
			// other fields are copied when non-null or non-blank.
			Tooltip etooltip = new Tooltip();
			if (tooltip.getShow() != null && !tooltip.getShow()) {
				etooltip.show(tooltip.getShow());
			}
			if (tooltip.getZlevel() != null) {
				etooltip.zlevel(tooltip.getZlevel());
			}
			if (tooltip.getZ() != null) {
				etooltip.z(tooltip.getZ());
			}
			if (tooltip.getShowContent() != null && !tooltip.getShowContent()) {
				etooltip.showContent(tooltip.getShowContent());
			}
			if (tooltip.getTrigger() != null) {
				etooltip.trigger(tooltip.getTrigger());
			}
			if (tooltip.getPosition() != null) {
				etooltip.position(tooltip.getPosition());
			}
			if (tooltip.getFormatter() != null) {
				etooltip.formatter(tooltip.getFormatter());
			}
			if (StringUtils.isNotBlank(tooltip.getIslandFormatter())) {
				etooltip.islandFormatter(tooltip.getIslandFormatter());
			}
			if (tooltip.getShowDelay() != null) {
				etooltip.showDelay(tooltip.getShowDelay());
			}
			if (tooltip.getHideDelay() != null) {
				etooltip.hideDelay(tooltip.getHideDelay());
			}
			if (tooltip.getTransitionDuration() != null) {
				etooltip.transitionDuration(tooltip.getTransitionDuration());
			}
			if (tooltip.getEnterable() != null && tooltip.getEnterable()) {
				etooltip.enterable(tooltip.getEnterable());
			}
			if (StringUtils.isNotBlank(tooltip.getBackgroundColor())) {
				etooltip.backgroundColor(tooltip.getBackgroundColor());
			}
			if (StringUtils.isNotBlank(tooltip.getBorderColor())) {
				etooltip.borderColor(tooltip.getBorderColor());
			}
			if (tooltip.getBorderRadius() != null) {
				etooltip.borderRadius(tooltip.getBorderRadius());
			}
			if (tooltip.getBorderWidth() != null) {
				etooltip.borderWidth(tooltip.getBorderWidth());
			}
			if (tooltip.getPadding() != null) {
				etooltip.setPadding(tooltip.getPadding());
			}
			if (tooltip.getAxisPointer() != null) {
				etooltip.axisPointer(tooltip.getAxisPointer());
			}
			if (tooltip.getTextStyle() != null) {
				etooltip.textStyle(tooltip.getTextStyle());
			}
			eOption.tooltip(etooltip);
		}
		return eOption;
	}
		
	/*处理图例配置项legend*/
	@Deprecated
	public static EchartsOption dealWithLegend(EchartsOption eOption, Legend legend){
		if (legend != null) {
			// show is copied only when false; selected goes through setSelected, and the data list
			// is copied last, before the new legend is set on eOption.
			Legend elegend = new Legend();
			if (legend.getShow() != null && !legend.getShow()) {
				elegend.show(legend.getShow());
			}
			if (legend.getZlevel() != null) {
				elegend.zlevel(legend.getZlevel());
			}
			if (legend.getZ() != null) {
				elegend.z(legend.getZ());
			}
			if (legend.getOrient() != null) {
				elegend.orient(legend.getOrient());
			}
			if (legend.getX() != null) {
				elegend.x(legend.getX());
			}
			if (legend.getY() != null) {
				elegend.y(legend.getY());
			}
			if (StringUtils.isNotBlank(legend.getBackgroundColor())) {
				elegend.backgroundColor(legend.getBackgroundColor());
			}
			if (StringUtils.isNotBlank(legend.getBorderColor())) {
				elegend.borderColor(legend.getBorderColor());
			}
			if (legend.getBorderWidth() != null) {
				elegend.borderWidth(legend.getBorderWidth());
			}
			if (legend.getPadding() != null) {
				elegend.setPadding(legend.getPadding());
			}
			if (legend.getItemWidth() != null) {
				elegend.itemWidth(legend.getItemWidth());
			}
			if (legend.getItemHeight() != null) {
				elegend.itemHeight(legend.getItemHeight());
			}
			if (legend.getTextStyle() != null) {
				elegend.textStyle(legend.getTextStyle());
			}
			if (legend.getSelectedMode() != null) {
				elegend.selectedMode(legend.getSelectedMode());
			}
			if (legend.getSelected() != null) {
				elegend.setSelected(legend.getSelected());
			}
			if (legend.getData() != null) {
				elegend.data(legend.getData());
			}
			eOption.legend(elegend);
		}
		return eOption;
	}
	
	/*创建数值轴（X轴）*/
	@Deprecated
	public static EchartsOption createValueAxis(EchartsOption eOption, ValueAxis valueAxis){
		// Places the value axis on the x side; together with createCategoryAxis, which puts
		// categories on the y side, categories then run vertically.
		eOption.xAxis(valueAxis);
		return eOption;
	}
	
	/*创建类目轴（Y轴）*/
	@Deprecated
	public static EchartsOption createCategoryAxis(EchartsOption eOption, CategoryAxis categoryAxis){
		// Sets the category axis as the y axis and returns eOption for chaining.
		eOption.yAxis(categoryAxis);
		return eOption;
	}

}

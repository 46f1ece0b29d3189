/*
 * Exposes the chart-building service declared by EchartsServiceInterface, which its @ModuleService
 * annotation registers, by forwarding each call unchanged to the matching static method of
 * EchartsHelper. The class holds no state of its own, so every call is independent. Any exception
 * from EchartsHelper reaches the caller as is.
 */
package com.lanrovio.cmis.platform.shuffle.echarts.msi.msiimple;

import com.lanrovio.cmis.platform.shuffle.echarts.EchartsHelper;
import com.lanrovio.cmis.platform.shuffle.echarts.msi.EchartsServiceInterface;
import com.lanrovio.cmis.platform.shuffle.echarts.option.EchartsOption;
import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.CMISModuleService;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EchartsServiceImple extends CMISModuleService implements
		EchartsServiceInterface {

	@Override
	public EchartsOption createEchartsForLine(String title,
			LinkedHashMap<String, String> xAxisMap,
			LinkedHashMap<String, String> legendMap,
			List<? extends CMISDomain> domains) throws Exception {
		return EchartsHelper.createEchartsForLine(title, xAxisMap, legendMap, domains);
	}

	/**
	 * This parameter is named maps here and mapList in the interface; only the name differs. Per
	 * the interface's documentation, each map holds axis values keyed by x-axis code.
	 */
	@Override
	public EchartsOption createEchartsForLineMap(String title,
			LinkedHashMap<String, String> xAxisMap,
			LinkedHashMap<String, String> legendMap,
			List<Map<String, String>> maps) throws Exception {
		return EchartsHelper.createEchartsForLineMap(title, xAxisMap, legendMap, maps);
	}

	@Override
	public EchartsOption createEchartsForBar(String title,
			LinkedHashMap<String, String> xAxisMap,
			LinkedHashMap<String, String> legendMap,
			List<? extends CMISDomain> domains) throws Exception {
		return EchartsHelper.createEchartsForBar(title, xAxisMap, legendMap, domains);
	}

	@Override
	public EchartsOption createEchartsForBarMap(String title,
			LinkedHashMap<String, String> xAxisMap,
			LinkedHashMap<String, String> legendMap,
			List<Map<String, String>> maps) throws Exception {
		return EchartsHelper.createEchartsForBarMap(title, xAxisMap, legendMap, maps);
	}

	@Override
	public EchartsOption createEchartsForPie(String title,
			LinkedHashMap<String, String> valueMap) throws Exception {
		return EchartsHelper.createEchartsForPie(title, valueMap);
	}

	/**
	 * The gauge value stays a BigDecimal, so no rounding or conversion happens before
	 * EchartsHelper receives it.
	 */
	@Override
	public EchartsOption createEchartsForSingleGauge(String title,
			String gaugeName, String dataName,BigDecimal number) throws Exception {
		return EchartsHelper.createEchartsForSingleGauge(title, gaugeName, dataName, number);
	}

}

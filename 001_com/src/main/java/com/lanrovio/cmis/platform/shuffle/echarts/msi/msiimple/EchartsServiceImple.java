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

/**
 * Thin adapter. Every method passes its arguments unchanged to the matching static EchartsHelper
 * method and returns that result, so all behaviour, validation and exceptions come from
 * EchartsHelper.
 */
public class EchartsServiceImple extends CMISModuleService implements
		EchartsServiceInterface {

	@Override
	public EchartsOption createEchartsForLine(String title,
			LinkedHashMap<String, String> xAxisMap,
			LinkedHashMap<String, String> legendMap,
			List<? extends CMISDomain> domains) throws Exception {
		// The returned option is not wrapped or copied; the caller gets the object EchartsHelper
		// built.
		EchartsOption createEchartsForLine = EchartsHelper.createEchartsForLine(title, xAxisMap, legendMap, domains);
		
		return createEchartsForLine;
	}

	/**
	 * The list is named maps here but mapList in the interface. Callers bind by position, so only
	 * the order matters.
	 */
	@Override
	public EchartsOption createEchartsForLineMap(String title,
			LinkedHashMap<String, String> xAxisMap,
			LinkedHashMap<String, String> legendMap,
			List<Map<String, String>> maps) throws Exception {
		EchartsOption createEchartsForLineMap = EchartsHelper.createEchartsForLineMap(title, xAxisMap, legendMap, maps);
		
		return createEchartsForLineMap;
	}

	@Override
	public EchartsOption createEchartsForBar(String title,
			LinkedHashMap<String, String> xAxisMap,
			LinkedHashMap<String, String> legendMap,
			List<? extends CMISDomain> domains) throws Exception {
		EchartsOption createEchartsForBar = EchartsHelper.createEchartsForBar(title, xAxisMap, legendMap, domains);
		
		return createEchartsForBar;
	}

	@Override
	public EchartsOption createEchartsForBarMap(String title,
			LinkedHashMap<String, String> xAxisMap,
			LinkedHashMap<String, String> legendMap,
			List<Map<String, String>> maps) throws Exception {
		EchartsOption createEchartsForBarMap = EchartsHelper.createEchartsForBarMap(title, xAxisMap, legendMap, maps);
		
		return createEchartsForBarMap;
	}

	@Override
	public EchartsOption createEchartsForPie(String title,
			LinkedHashMap<String, String> valueMap) throws Exception {
		EchartsOption createEchartsForPie = EchartsHelper.createEchartsForPie(title, valueMap);
		
		return createEchartsForPie;
	}

	/**
	 * number goes through as given, null included; no range check is made here.
	 */
	@Override
	public EchartsOption createEchartsForSingleGauge(String title,
			String gaugeName, String dataName,BigDecimal number) throws Exception {
		EchartsOption createEchartsForSingleGauge = EchartsHelper.createEchartsForSingleGauge(title, gaugeName, dataName, number);
		
		return createEchartsForSingleGauge;
	}

}

package com.lanrovio.cmis.dao.restriction;

import com.lanrovio.cmis.pub.CMISDomain;

import java.util.List;

/**
 * 关于限权定制的RULE处理接口Interface
 * 其限权接口的实现类，必须实现该Interface，才可以通过 arbitrate-class=arbitrate rule implements class 定制一条RULE
 */
public interface ArbitrateRuleInterface {
	
	/**
	 * RULE定义配置中，一个BO对象的FIELD定义值，指定使用该RULE来处理该字段的真实值，
	 * 实现该方法的目的就是能实现 本人、本人客户、本机构等条件表达式的处理
	 * @param boObj
	 * @param opType
	 * @param checkResults
	 * @return Object , 本接口**不限制**返回类型!!!
	 */
	public Object doArbitrate(CMISDomain boObj,String opType,List<CheckTemplate> checkResults);
}

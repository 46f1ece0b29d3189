/*
 * Base rule-engine service. fireTargetRule requires both ids to be non-blank, builds a
 * RuleSetInstance for the rule set, fires the named rule on a HashMap copy of the input and turns
 * any engine failure into an EMPException. The ordering, scorecard and pricing entry points here
 * only throw UnsupportedOperationException, so a subclass must override them before they can be
 * called.
 */
package com.lanrovio.cmis.platform.shuffle.msi.msiimple;

import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.shuffle.upgrade.RuleSetInstance;
import com.lanrovio.cmis.platform.shuffle.msi.RuleEngineServiceInterface;
import com.lanrovio.cmis.pub.CMISModuleService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractShuffleServiceImple extends CMISModuleService implements RuleEngineServiceInterface {

	@Override
	public Map<String, Object> fireTargetRule(String rulesetId, String ruleId, Map<String, Object> param) throws EMPException {
		if(StringUtils.isBlank(rulesetId)){
			throw new IllegalArgumentException("规则集id为空");
		}
		if(StringUtils.isBlank(ruleId)){
			throw new IllegalArgumentException("规则id为空");
		}
		
		RuleSetInstance engin = new RuleSetInstance(rulesetId);
		try {
			// The copy keeps the engine from writing into the caller's map; a null param makes the
			// HashMap constructor throw NullPointerException here, which is wrapped in an
			// EMPException like any other failure.
			Map<String, Object> result =engin.fireTargetRules(ruleId, new HashMap<String, Object>(param));
			return result;
		} catch (Exception e) {
			EMPLog.log(this.getClass().getName(), EMPLog.ERROR, 0, "调用规则异常");
			throw new EMPException("调用规则异常",e);
		}
		
	}

	@Override
	public Map<String, Object> invokeOrderWfList(Map<String, Object> params) throws EMPException {
		throw new UnsupportedOperationException("该方法未实现");
	}

	public Map<String, Object> invokeCmisPbc(Map<String, Object> params)throws EMPException {
		throw new UnsupportedOperationException("该方法未实现");
	}
	@Override
	public Map<String, Object> invokeCmisPricingRules(Map<String, Object> params) throws EMPException {
		throw new UnsupportedOperationException("该方法未实现");
	}
	
	
}

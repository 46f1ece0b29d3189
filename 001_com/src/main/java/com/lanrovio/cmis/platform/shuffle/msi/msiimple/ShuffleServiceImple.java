/*
 * Implements the rule-engine services on top of fireTargetRule. The ordering, scorecard and
 * pricing calls each fire one fixed rule set and rule and return its result map, or an empty map
 * for null or empty input. The scorecard call also stores each indicator in the result as an
 * SfiRuleScoreDtl row on the caller's connection. The other methods read rule metadata from
 * ServerFactory and the RuleBase singleton.
 */
package com.lanrovio.cmis.platform.shuffle.msi.msiimple;

import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.shuffle.rule.RuleBase;
import com.obmerex.shuffle.rule.RuleSet;
import com.obmerex.shuffle.upgrade.trans.TransConfig;
import com.obmerex.shuffleserver.factory.ServerFactory;
import com.obmerex.shufflestudio.editor.RuleSetWrapper;
import com.obmerex.shufflestudio.editor.param.Parameter;
import com.obmerex.shufflestudio.editor.param.ParametersWrapper;
import com.obmerex.shufflestudio.ui.view.ReturnObj;
import com.lanrovio.cmis.platform.shuffle.component.SfiRuleScoreDtlComponent;
import com.lanrovio.cmis.platform.shuffle.domain.SfiRuleScoreDtl;
import com.lanrovio.cmis.platform.shuffle.param.OrderWfListParameter;
import com.lanrovio.cmis.pub.CMISFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 规则引擎对外提供服务的实现类
 */
public class ShuffleServiceImple extends AbstractShuffleServiceImple{
	
	@Override
	public Map<String, Object> invokeOrderWfList(Map<String, Object> params) throws EMPException {
		EMPLog.log(OrderWfListParameter.class.getName(), EMPLog.INFO, 0,
				"调用优先级排序规则集...");
		Map<String, Object> resultMap = new HashMap<String, Object>();
		if(params == null || params.isEmpty()) return resultMap;
		
		long sum=0;
		// The elapsed nanoseconds are printed to standard output only; they are neither logged nor
		// returned.
		long start=System.nanoTime();
		resultMap = fireTargetRule("cmisOrderWflist", 
					"priority_score_fomular", params);
		// 经过的时间
        sum += System.nanoTime() - start;
        System.out.println(sum);
		EMPLog.log(OrderWfListParameter.class.getName(), EMPLog.INFO, 0,
				"调用优先级排序规则集返回结果："+resultMap);
		return resultMap;
	}

	@Override
	public Map<String, Object> invokeCmisPbc(String instanceId, String applType, Map<String, Object> params,
			Connection connection) throws EMPException, SQLException {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		if(params == null || params.isEmpty()) { return resultMap;}
		long sum=0;
      	long start=System.nanoTime();
		resultMap = fireTargetRule("cmis_PBC", "loan_app_scorecard_rules", params);
		// 经过的时间
        sum += System.nanoTime() - start;
        System.out.println(sum);
        System.out.println(params);
        System.out.println(resultMap);
        
        /**将规则信息写入*/
        //初始化信贷评分卡规则记录明细信息组件
        SfiRuleScoreDtlComponent sfiRuleScoreDtlComponent = (SfiRuleScoreDtlComponent) CMISFactory.getComponent("sfiRuleScoreDtlComponent");
        
        Set keySet = resultMap.keySet();
        Iterator it = keySet.iterator();
        while(it.hasNext()) {
        	String key = (String) it.next();
        	//初始化信贷评分卡规则记录明细信息对象
        	SfiRuleScoreDtl sfiRuleScoreDtl = null;
        	// Only keys that start with IN_ and do not contain _score count as indicators. For key
        	// IN_age, the score is read from IN_age_score and the value from IN_age itself. Each
        	// row takes a fresh value from the getRuleEngineSeqForShuffle sequence before it is
        	// saved. Both map values are cast to String, so a non-String result throws
        	// ClassCastException.
        	if(key.indexOf("_score") < 0 && key.indexOf("IN_")==0) {
        		sfiRuleScoreDtl = new SfiRuleScoreDtl();
        		//设置业务流水号
        		sfiRuleScoreDtl.setBizSeq(instanceId);
        		//设置业务类型
        		sfiRuleScoreDtl.setBizTyp(applType);
        		//设置指标名称
        		sfiRuleScoreDtl.setIndexName(key);
        		//设置指标分数
        		sfiRuleScoreDtl.setIndexScore((String) resultMap.get(key + "_score"));
        		//设置规则编号
        		sfiRuleScoreDtl.setRuleCde("cmis_PBC");
        		//设置指标值
        		sfiRuleScoreDtl.setIndexValue((String) resultMap.get(key));
        		//设置规则记录流水号
        		sfiRuleScoreDtl.setSuffSeq(sfiRuleScoreDtlComponent.getOracleSeq("getRuleEngineSeqForShuffle", connection));
        		//保存领域对象
        		sfiRuleScoreDtlComponent.saveCMISDomain(sfiRuleScoreDtl, connection);
        	}
        }
		return resultMap;
	}
	
	@Override
	public Map<String, Object> invokeCmisPricingRules(Map<String, Object> params) throws EMPException {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		if(params == null || params.isEmpty()) return resultMap;
		long sum=0;
      	long start=System.nanoTime();
		resultMap = fireTargetRule("cmis_pricing_rules", "execution_rates_rule", params);
		// 经过的时间
        sum += System.nanoTime() - start;
        System.out.println(sum);
		return resultMap;
	}
	
	@Override
	public ArrayList getParameterInfo(String ruleSetId, String paramName) throws Exception {
		ServerFactory factory =new ServerFactory();
		Map map =new HashMap();
		map.put("ruleSetId", ruleSetId);
		ReturnObj obj = factory.getRuleSet(map);
		RuleSetWrapper ruleSet =  (RuleSetWrapper) obj.getObj();
		ParametersWrapper paramWrapper= ruleSet.getParamWrapper();
		List paramlist = paramWrapper.getParameters();
		Parameter parameter =null;
		// Scans the rule set's parameters in order and returns the option list of the first one
		// whose name equals paramName, or an empty list if none match. A null paramName throws
		// NullPointerException as soon as there is a parameter to compare.
		for(int i=0;i<paramlist.size();i++){
			parameter = (Parameter) paramlist.get(i);
			if(paramName.equals(parameter.getName())){
				// The select list is cast to ArrayList, so any other List implementation fails
				// with ClassCastException.
				return (ArrayList) parameter.getSelectList();
			}
		}
		return new ArrayList();
	}
	
	@Override
	public Map getRuleMapByTransId(String transId) throws Exception {
		TransConfig trans = RuleBase.getInstance().findTransById(transId);
	List<String> rules = trans.getRules();
	Map<String,List<String>> map = new HashMap<String,List<String>>();
	// 每条规则格式为 规则集id:规则id，按大写规则集id分组
	for(String tmp : rules) {
		
		// For example, cmis_PBC:r1 and CMIS_PBC:r2 both land under key CMIS_PBC as [r1, r2]. An
		// entry without a colon throws ArrayIndexOutOfBoundsException, and any text after a second
		// colon is dropped.
		String[] strs = tmp.split(":");
		String ruleSetId = strs[0];
		String ruleId = strs[1];
		if(map.containsKey(ruleSetId.toUpperCase())) {
			map.get(ruleSetId.toUpperCase()).add(ruleId);
		}else {
			List<String> ruleList =  new ArrayList<String>();
			ruleList.add(ruleId);
			map.put(ruleSetId.toUpperCase(), ruleList);
		}
		
	}
		return map;
	}
	
	@Override
	public String getRuleInfoDesc(String rule) throws Exception {
		String ruleInfo = "";
		// The $ is escaped because split takes a regex, so "CMIS_X$r1" gives rule set CMIS_X and
		// rule r1; input with no $ throws ArrayIndexOutOfBoundsException on the next line.
		String ruleSetId = rule.split("\\$")[0];
		String ruleId = rule.split("\\$")[1];
		// Only the rule-set id is upper-cased before the lookup; the rule id is used exactly as
		// given.
		ruleSetId = ruleSetId.toUpperCase();

		
		RuleSet ruleSet = RuleBase.getInstance().getRuleSet(ruleSetId);
		String rulesetname = ruleSet.name;
		String rulename = ruleSet.getRule(ruleId).name;
		// The result reads like CMIS_X 【set name】r1【rule name】, with a space only before the first
		// bracket.
		ruleInfo = ruleSetId +" 【"+rulesetname+"】" +ruleId+"【"+rulename+"】";
		
		return ruleInfo;
	}
	
}

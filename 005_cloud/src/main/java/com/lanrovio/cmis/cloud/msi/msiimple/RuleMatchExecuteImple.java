/*
 * Implements the rule-execution interface by relaying each call to the agent machine named AMC0.
 * Every method follows the same steps. A null or empty input returns an empty map. Otherwise the
 * method builds a request whose CMD entry names the rule set, copies the caller's parameters in,
 * sends it synchronously through a new AgentMachineClient, prints a banner to standard error and
 * returns the client's reply. No state is kept between calls, because each call creates its own
 * client and request map.
 */
package com.lanrovio.cmis.cloud.msi.msiimple;

import com.lanrovio.cmis.cloud.agent.AgentMachineClient;
import com.lanrovio.cmis.cloud.msi.RuleMatchExecuteInterface;

import java.util.HashMap;
import java.util.Map;

/** 
 * 功能描述： 执行任务请求
 */
public class RuleMatchExecuteImple implements RuleMatchExecuteInterface {
	/**
	 * @方法描述：任务调度调用
	 * */
	@Override
	public Map<String, Object> execRiskRules(Map<String, Object> paramMap){
		Map<String, Object> returnMap = new HashMap<String, Object>();
		// A null or empty parameter map ends the call here with a new empty HashMap, so nothing is
		// sent to the agent.
		if(paramMap == null || paramMap.isEmpty()){
			return returnMap;
		}
		AgentMachineClient amc = new AgentMachineClient("AMC0");
		HashMap<String, Object> reqData = new HashMap<String, Object>();
		reqData.put("CMD", "Risk");
		// putAll runs after CMD is set, so a CMD key in paramMap overrides the command: {CMD=X,
		// appl_seq=1} is sent as CMD=X, not Risk.
		reqData.putAll(paramMap);
		// request is the synchronous form, returning a map rather than a thread, and its reply is
		// returned to the caller as is.
		returnMap = amc.request(reqData);
		System.err.println("*************cloud  风险排查规则************************");
		return returnMap;
	}
	@Override
	public Map<String, Object> execAutoPassRules(
			Map<String, Object> paramMap) {
		Map<String, Object> returnMap = new HashMap<String, Object>();
		if(paramMap == null || paramMap.isEmpty()){
			return returnMap;
		}
		AgentMachineClient amc = new AgentMachineClient("AMC0");
		HashMap<String, Object> reqData = new HashMap<String, Object>();
		// Same relay as execRiskRules with command AutoPass; the null/empty check and the CMD
		// override by paramMap apply alike.
		reqData.put("CMD", "AutoPass");
		reqData.putAll(paramMap);
		returnMap = amc.request(reqData);
		System.err.println("*************cloud  自动通过规则************************");
		return returnMap;
	}
	@Override
	public Map<String, Object> execBlackListRules(
			Map<String, Object> paramMap) {
		Map<String, Object> returnMap = new HashMap<String, Object>();
		if(paramMap == null || paramMap.isEmpty()){
			return returnMap;
		}
		AgentMachineClient amc = new AgentMachineClient("AMC0");
		HashMap<String, Object> reqData = new HashMap<String, Object>();
		// Command BlackList; otherwise identical to the other relays.
		reqData.put("CMD", "BlackList");
		reqData.putAll(paramMap);
		returnMap = amc.request(reqData);
		System.err.println("*************cloud  黑名单规则************************");
		return returnMap;
	}
    @Override
    public Map<String, Object> execAutoRejectRules(
			Map<String, Object> paramMap) {
    	Map<String, Object> returnMap = new HashMap<String, Object>();
    	if(paramMap == null || paramMap.isEmpty()){
			return returnMap;
		}
		AgentMachineClient amc = new AgentMachineClient("AMC0");
		HashMap<String, Object> reqData = new HashMap<String, Object>();
		// Command AutoReject; otherwise identical to the other relays.
		reqData.put("CMD", "AutoReject");
		reqData.putAll(paramMap);
		returnMap = amc.request(reqData);
		System.err.println("*************cloud  自动拒绝规则************************");
		return returnMap;
	}
    @Override
    public Map<String, Object> execPFKParamtRules(Map<String, Object> paramMap) {
    	Map<String, Object> returnMap = new HashMap<String, Object>();
    	if(paramMap == null || paramMap.isEmpty()){
			return returnMap;
		}
		AgentMachineClient amc = new AgentMachineClient("AMC0");
		HashMap<String, Object> reqData = new HashMap<String, Object>();
		// Command PFKParam, the same request the Test5 harness sends by hand.
		reqData.put("CMD", "PFKParam");
		reqData.putAll(paramMap);
		returnMap = amc.request(reqData);
		System.err.println("*************cloud  自动拒绝规则************************");
    	return returnMap;
    }
    @Override
    public Map<String, Object> execPBCLevelRules(Map<String, Object> paramMap) {
    	Map<String, Object> returnMap = new HashMap<String, Object>();
    	if(paramMap == null || paramMap.isEmpty()){
			return returnMap;
		}
		AgentMachineClient amc = new AgentMachineClient("AMC0");
		HashMap<String, Object> reqData = new HashMap<String, Object>();
		// Command PBCLevel; otherwise identical to the other relays.
		reqData.put("CMD", "PBCLevel");
		reqData.putAll(paramMap);
		returnMap = amc.request(reqData);
		System.err.println("*************cloud  自动拒绝规则************************");
    	return returnMap;
    }
}

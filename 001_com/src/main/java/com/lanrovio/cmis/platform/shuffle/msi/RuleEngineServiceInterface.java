package com.lanrovio.cmis.platform.shuffle.msi;

import com.obmerex.emp.core.EMPException;
import com.lanrovio.cmis.pub.annotation.MethodParam;
import com.lanrovio.cmis.pub.annotation.MethodService;
import com.lanrovio.cmis.pub.annotation.ModuleService;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

/**
 * 规则引擎对外提供服务接口
 * 
 */
@ModuleService(serviceId = "ruleEngineServiceInterface", serviceDesc = "规则引擎对外提供的常用服务接口", moduleId = "ruleengine", moduleName = "规则引擎", className = "com.lanrovio.cmis.platform.shuffle.msi.RuleEngineServiceInterface")
public interface RuleEngineServiceInterface extends ShuffleService{

	/**
	 * 调用贷款排序规则
	 * 
	 * @param params
	 *            规则入参
	 * @return
	 * @throws EMPException
	 */
	@MethodService(method = "invokeOrderWfList", desc = "执行优先级排序规则，获取贷款申请得分", inParam = 
		@MethodParam(paramName = "params", paramDesc = "规则参数参数定义"),outParam =
		@MethodParam(paramName = "Map<String, Object>", paramDesc = "返回排序规则得分"))
	public Map<String, Object> invokeOrderWfList(Map<String, Object> params) throws EMPException;

	/**
	 * 调用信贷评分卡
	 * 
	 * @param instanceId
	 *            流程实例id
	 * @param applType
	 *            申请类型id
	 * @param params
	 *            规则入参
	 * @return
	 * @throws EMPException
	 * @throws SQLException
	 */
	@MethodService(method = "invokeCmisPbc", desc = "执行消费信贷贷款申请评分卡规则，获取申请得分", inParam = {
			@MethodParam(paramName = "instanceId", paramDesc = "流程实例Id"),
			@MethodParam(paramName = "applType", paramDesc = "申请类型id"),
			@MethodParam(paramName = "params", paramDesc = "规则参数参数定义"),
			@MethodParam(paramName = "connection", paramDesc = "数据库对象") },
			outParam = @MethodParam(paramName = "Map<String, Object>", paramDesc = "返回贷款申请得分"))
	public Map<String, Object> invokeCmisPbc(String instanceId, String applType, Map<String, Object> params,
			Connection connection) throws EMPException, SQLException;

	/**
	 * 调用定价规则
	 * 
	 * @param params
	 *            规则入参
	 * @return
	 * @throws EMPException
	 */
	@MethodService(method = "invokeCmisPricingRules", desc = "执行消费信贷贷款申请，申请定价规则，最终定价", inParam = 
		@MethodParam(paramName = "params", paramDesc = "规则参数参数定义"),outParam =
		@MethodParam(paramName = "Map<String, Object>", paramDesc = "返回最终定价"))
	public Map<String, Object> invokeCmisPricingRules(Map<String, Object> params) throws EMPException;
	

	/**
	 * 根据规则集id，参数名称查询查询指标下的所有选项信息
	 * @param ruleSetId
	 * @param paramName
	 * @return ArrayList<String> 规则下所有的选项信息[desc:code]
	 * @throws Exception
	 */
	@MethodService(method = "getParameterInfo", desc = "根据规则集id，参数名称查询查询指标下的所有选项信息", inParam = {
			@MethodParam(paramName = "ruleSetId", paramDesc = "规则集ID"),
			@MethodParam(paramName = "paramName", paramDesc = "参数名称") }, outParam = @MethodParam(paramName = "list", paramDesc = "ArrayList<String> 规则下所有的选项信息[desc:code]"))
	public ArrayList<?> getParameterInfo(String ruleSetId,String paramName) throws Exception;
	
	
	/**
	 * 根据规则交易id查询项下的匹配规则
	 * @param transId
	 * @return Map<String,List<String>> ruleMap
	 * ruleMap.put(rulesetid,List);List里面放ruleid
	 * rulesetid为大写格式
	 * @throws Exception
	 */
	@MethodService(method = "getRuleMapByTransId", desc = "根据规则交易id查询项下的匹配规则", inParam = 
		@MethodParam(paramName = "transId", paramDesc = "规则交易ID") , outParam =
		@MethodParam(paramName = "ruleMap", paramDesc = "ruleMap.put(rulesetid,List);List里面放ruleid,rulesetid为大写格式"))
	public Map<?,?> getRuleMapByTransId(String transId) throws Exception;
	
	/**
	 * 根据【规则集id】$【规则id】取得规则说明信息（id本身可含下划线，如CMIS_PBC$loan_app_scorecard_rules）
	 * @param rule 【规则集ID】$【规则ID】
	 * @return string 规则集ID【规则集名称】 规则ID【规则名称】
	 * @throws Exception
	 */
	@MethodService(method = "getRuleInfoDesc", desc = "根据【规则集id】$【规则id】取得规则说明信息", inParam = 
		@MethodParam(paramName = "rule", paramDesc = "【规则集ID】$【规则ID】") , outParam =
		@MethodParam(paramName = "string", paramDesc = "规则集ID【规则集名称】 规则ID【规则名称】"))
	public String getRuleInfoDesc(String rule) throws Exception;
	
}

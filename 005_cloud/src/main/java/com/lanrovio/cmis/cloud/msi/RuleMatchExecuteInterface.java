/*
 * Declares the cloud-side rule-execution service as six operations. Each takes a parameter map,
 * documented as carrying appl_seq, and returns a map of status and error information. Every
 * operation carries @MethodService and @MethodParam annotations giving its method name, a
 * description and the shape of its input and output. The implementing class forwards each
 * operation to an agent machine under its own command string, so a new operation here also needs a
 * matching command there.
 */
package com.lanrovio.cmis.cloud.msi;

import com.lanrovio.cmis.pub.annotation.MethodParam;
import com.lanrovio.cmis.pub.annotation.MethodService;

import java.util.Map;

/** 
 * 功能描述： 任务执行提供服务
 */
public  interface RuleMatchExecuteInterface {
	/**
	 * In every declaration here, the annotation's method attribute spells the Java method name
	 * exactly, so a rename should change both.
	 */
	@MethodService(method = "execRiskRules", 
			desc = "执行风险排查中征信数据等", 
			inParam = { 
				@MethodParam(paramName = "paramMap", paramDesc = "规则参数参数定义<'appl_seq',appl_seq>"), 
			}, 
			outParam = {@MethodParam(paramName = "Map<String, Object>", paramDesc = "返回状态信息，错误信息") 
		})
	public Map<String, Object> execRiskRules(Map<String, Object> paramMap);
	@MethodService(method = "execAutoPassRules", desc = "自动通过", inParam = { @MethodParam(paramName = "paramMap", paramDesc = "规则参数参数定义<'appl_seq',appl_seq>"), 
														}, 
							outParam = {@MethodParam(paramName = "Map<String, Object>", paramDesc = "返回状态信息，错误信息") 
	})
	public Map<String, Object> execAutoPassRules(Map<String, Object> paramMap);
	@MethodService(method = "execBlackListRules", desc = "黑名单", inParam = { @MethodParam(paramName = "paramMap", paramDesc = "规则参数参数定义<'appl_seq',appl_seq>"), 
													}, 
							outParam = {@MethodParam(paramName = "Map<String, Object>", paramDesc = "返回状态信息，错误信息") 
	})
	public Map<String, Object> execBlackListRules(Map<String, Object> paramMap);
	@MethodService(method = "execAutoRejectRules", desc = "自动拒绝", inParam = { @MethodParam(paramName = "paramMap", paramDesc = "规则参数参数定义<'appl_seq',appl_seq>"), 
													}, 
							outParam = {@MethodParam(paramName = "Map<String, Object>", paramDesc = "返回状态信息，错误信息") 
	})
	public Map<String, Object> execAutoRejectRules(Map<String, Object> paramMap);
	/**
	 * The annotation describes this as fetching scorecard parameters; the implementation sends it
	 * to the agent as command PFKParam.
	 */
	@MethodService(method = "execPFKParamtRules", desc = "获得评分卡卡参数", inParam = { @MethodParam(paramName = "paramMap", paramDesc = "规则参数参数定义<'appl_seq',appl_seq>"), 
													}, 
							outParam = {@MethodParam(paramName = "Map<String, Object>", paramDesc = "返回状态信息，错误信息") 
	})
	public Map<String, Object> execPFKParamtRules(Map<String, Object> paramMap);
	/**
	 * The annotation describes this as fetching a credit-report level; the implementation sends it
	 * as command PBCLevel.
	 */
	@MethodService(method = "execPBCLevelRules", desc = "获得征信等级", inParam = { @MethodParam(paramName = "paramMap", paramDesc = "规则参数参数定义<'appl_seq',appl_seq>"), 
													}, 
							outParam = {@MethodParam(paramName = "Map<String, Object>", paramDesc = "返回状态信息，错误信息") 
	})
	public Map<String, Object> execPBCLevelRules(Map<String, Object> paramMap);
}

package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds one row of LC_RISK_RESU_TMP as a map. Every accessor reads or writes dataPool under a
 * fixed lower-case key, so any map passed in must use the same keys.
 */
public class LcRiskResu extends CMISDomain{

	/**
	 * Keep at 1L so instances serialized earlier still deserialize after compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 默认构造函数 
	 */
	public LcRiskResu(){
		init();
	}
	
	/**
	 * 有初始值构造函数 
	 */
	public LcRiskResu(Map initData){
		// init only sets table metadata, so the entries copied in are kept as given, including
		// keys no accessor reads.
		init();
		dataPool.putAll(initData);
	}

	/**
	 * 互联网贷款规则检查结果实例初始化方法
	 */
	public void init() {
		super.tableName = "LC_RISK_RESU_TMP";
		// This name matches the map key used by getResultSeq and setResultSeq.
		super.primaryKey = new String[]{"result_seq"};//规则结果流水号(主键)
	}
	
	/**
	 * 获取 规则结果流水号(主键)
	 * @return ResultSeq
	 */
	public BigDecimal getResultSeq() {
		// Returns null when result_seq is absent or maps to null. A value of another type, such as
		// an Integer from initData, throws ClassCastException.
		return dataPool.get("result_seq") == null ? null : (BigDecimal) dataPool.get("result_seq");
	}
	
	/**
	 * 设置 规则结果流水号(主键)
	 * @param ResultSeq
	 */
	@CMISDomainAnnotation(parameterType = "5")
	public void setResultSeq(BigDecimal ResultSeq) {
		 dataPool.put("result_seq",ResultSeq);
	}
	
	/**
	 * 获取 申请流水号
	 * @return ApplSeq
	 */
	public BigDecimal getApplSeq() {
		return dataPool.get("appl_seq") == null ? null : (BigDecimal) dataPool.get("appl_seq");
	}
	
	/**
	 * 设置 申请流水号
	 * @param ApplSeq
	 */
	@CMISDomainAnnotation(parameterType = "5")
	public void setApplSeq(BigDecimal ApplSeq) {
		 dataPool.put("appl_seq",ApplSeq);
	}
	
	/**
	 * 获取 规则代码
	 * @return RuleId
	 */
	public String getRuleId() {
		// rule_id and rules_cde are separate entries even though both are described as rule code,
		// and setting one leaves the other unchanged.
		return dataPool.get("rule_id") == null ? null : (String) dataPool.get("rule_id");
	}
	
	/**
	 * 设置 规则代码
	 * @param RuleId
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setRuleId(String RuleId) {
		 dataPool.put("rule_id",RuleId);
	}
	
	/**
	 * 获取 规则类型
	 * @return RuleType
	 */
	public String getRuleType() {
		return dataPool.get("rule_type") == null ? null : (String) dataPool.get("rule_type");
	}
	
	/**
	 * 设置 规则类型
	 * @param RuleType
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setRuleType(String RuleType) {
		 dataPool.put("rule_type",RuleType);
	}
	
	/**
	 * 获取 返回类型
	 * @return RuleResType
	 */
	public String getRuleResType() {
		return dataPool.get("rule_res_type") == null ? null : (String) dataPool.get("rule_res_type");
	}
	
	/**
	 * 设置 返回类型
	 * @param RuleResType
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setRuleResType(String RuleResType) {
		 dataPool.put("rule_res_type",RuleResType);
	}
	
	/**
	 * 获取 请求
	 * @return RuleReq
	 */
	public String getRuleReq() {
		return dataPool.get("rule_req") == null ? null : (String) dataPool.get("rule_req");
	}
	
	/**
	 * 设置 请求
	 * @param RuleReq
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setRuleReq(String RuleReq) {
		 dataPool.put("rule_req",RuleReq);
	}
	
	/**
	 * 获取 规则描述
	 * @return RuleDesc
	 */
	public String getRuleDesc() {
		return dataPool.get("rule_desc") == null ? null : (String) dataPool.get("rule_desc");
	}
	
	/**
	 * 设置 规则描述
	 * @param RuleDesc
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setRuleDesc(String RuleDesc) {
		 dataPool.put("rule_desc",RuleDesc);
	}
	
	/**
	 * 获取 借款人证件类型
	 * @return IdTyp
	 */
	public String getIdTyp() {
		return dataPool.get("id_typ") == null ? null : (String) dataPool.get("id_typ");
	}
	
	/**
	 * 设置 借款人证件类型
	 * @param IdTyp
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setIdTyp(String IdTyp) {
		 dataPool.put("id_typ",IdTyp);
	}
	
	/**
	 * 获取 借款人证件号
	 * @return IdNo
	 */
	public String getIdNo() {
		return dataPool.get("id_no") == null ? null : (String) dataPool.get("id_no");
	}
	
	/**
	 * 设置 借款人证件号
	 * @param IdNo
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setIdNo(String IdNo) {
		 dataPool.put("id_no",IdNo);
	}
	
	/**
	 * 获取 最后修改时间
	 * @return LastChgDt
	 */
	public String getLastChgDt() {
		return dataPool.get("last_chg_dt") == null ? null : (String) dataPool.get("last_chg_dt");
	}
	
	/**
	 * 设置 最后修改时间
	 * @param LastChgDt
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setLastChgDt(String LastChgDt) {
		 dataPool.put("last_chg_dt",LastChgDt);
	}
	
	/**
	 * 获取 最后修改用户
	 * @return LastChgUsr
	 */
	public String getLastChgUsr() {
		return dataPool.get("last_chg_usr") == null ? null : (String) dataPool.get("last_chg_usr");
	}
	
	/**
	 * 设置 最后修改用户
	 * @param LastChgUsr
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setLastChgUsr(String LastChgUsr) {
		 dataPool.put("last_chg_usr",LastChgUsr);
	}
	
	/**
	 * 获取 通过标志
	 * @return PassInd
	 */
	public String getPassInd() {
		return dataPool.get("pass_ind") == null ? null : (String) dataPool.get("pass_ind");
	}
	
	/**
	 * 设置 通过标志
	 * @param PassInd
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setPassInd(String PassInd) {
		 dataPool.put("pass_ind",PassInd);
	}
	
	/**
	 * 获取 规则代码
	 * @return RulesCde
	 */
	public String getRulesCde() {
		return dataPool.get("rules_cde") == null ? null : (String) dataPool.get("rules_cde");
	}
	
	/**
	 * 设置 规则代码
	 * @param RulesCde
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setRulesCde(String RulesCde) {
		 dataPool.put("rules_cde",RulesCde);
	}
	
	/**
	 * 获取返回结果
	 * @return RulesDesc
	 */
	public String getRulesDesc() {
		return dataPool.get("rules_desc") == null ? null : (String) dataPool.get("rules_desc");
	}
	
	/**
	 * 设置 返回结果
	 * @param RulesDesc
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setRulesDesc(String RulesDesc) {
		 dataPool.put("rules_desc",RulesDesc);
	}
	
	/**
	 * 获取 错误信息
	 * @return ErrorMsg
	 */
	public String getErrorMsg() {
		return dataPool.get("error_msg") == null ? null : (String) dataPool.get("error_msg");
	}
	
	/**
	 * 设置 错误信息
	 * @param RulesDesc
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setErrorMsg(String RulesDesc) {
		 // The value goes under error_msg despite the parameter name, and rules_desc is left as it
		 // was.
		 dataPool.put("error_msg",RulesDesc);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Built through the no-arg constructor so that init sets tableName and primaryKey afresh
		// instead of copying them.
		LcRiskResu cloneObj = new LcRiskResu();

		Map<String, Object> data = super.getDataMap();
		for (Iterator<?> iterator = data.keySet().iterator(); iterator.hasNext();) {
			Object key = iterator.next();
			// Copies references, not values. The clone gets its own map entries, so later puts on
			// either object stay separate, but each stored object is shared with the source.
			cloneObj.getDataMap().put(key, data.get(key));
		}

		return cloneObj;
	}
}

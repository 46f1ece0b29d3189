/*
 * Carries one risk-rule result for an application in the inherited dataPool: the rule, its
 * description and message, the current application sequence, the applicant type and role, and
 * fields describing a historical application. init ties the record to LC_RISK_APPL_TMP with
 * result_seq as its key. Typed getters and setters each read or write one key, and clone copies
 * all entries into a new instance. Sequence numbers are BigDecimal; every other value, his_dt
 * included, is a String.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Map;

public class LcRiskAppl extends CMISDomain {
    
    private static final long serialVersionUID = 1L;

    /**
     * 以下做类初始化
     */
    public LcRiskAppl() {
        init();
    }

    public LcRiskAppl(Map initData) {
        super();
        init();
        // Entries come in unchecked after init. Because the getters cast, a result_seq supplied as
        // a Long instead of a BigDecimal makes getResultSeq throw ClassCastException.
        dataPool.putAll(initData);
    }

    /**
     * 以下为对domain键值的设定方法
     */
    public void init() {
        tableName = "LC_RISK_APPL_TMP";
        // result_seq is the one key column. A record built through setters has no key value until
        // setResultSeq is called.
        primaryKey = new String[] {"result_seq"};
    }

    /**
     * rule_id             规则编号
     * rules_cde           规则名称
     * rule_desc           规则描述
     * error_msg           错误信息
     * his_appl_seq        历史数据申请流水号
     * his_appl_cde        历史数据申请编号
     * his_dt              历史数据审批日期
     * his_role            历史数据申请人角色
     * his_cust_name       历史数据客户名称
     * his_emp_name        历史数据客户经理
     * his_province        历史数据所在省
     * his_city            历史数据所在市
     * his_area            历史数据所在区
     * his_addr            历史数据详细地址
     * appl_seq            当前数据申请流水号
     */

    public BigDecimal getHisApplSeq() {
        return (BigDecimal) (dataPool.get("his_appl_seq") == null ? null : dataPool.get("his_appl_seq"));
    }

    /**
     * Across these domain classes, parameterType "5" sits on every BigDecimal setter and "1" on
     * every String setter. A new setter should follow the same pairing.
     */
    @CMISDomainAnnotation(parameterType = "5")
    public void setHisApplSeq(BigDecimal HisApplSeq) {
        dataPool.put("his_appl_seq", HisApplSeq);
    }

    public BigDecimal getApplSeq() {
        // appl_seq uses the same key and BigDecimal type that ApplCompInfo uses for its
        // application sequence.
        return (BigDecimal) (dataPool.get("appl_seq") == null ? null : dataPool.get("appl_seq"));
    }

    @CMISDomainAnnotation(parameterType = "5")
    public void setApplSeq(BigDecimal ApplSeq) {
        dataPool.put("appl_seq", ApplSeq);
    }

    /**
     * his_dt is kept as text; nothing here parses or checks it as a date.
     */
    public String getHisDt() {
        return (String) (dataPool.get("his_dt") == null ? null : dataPool.get("his_dt"));
    }

    @CMISDomainAnnotation(parameterType = "1")
    public void setHisDt(String HisDt) {
        dataPool.put("his_dt", HisDt);
    }

    public String getHisRole() {
        return (String) (dataPool.get("his_role") == null ? null : dataPool.get("his_role"));
    }

    @CMISDomainAnnotation(parameterType = "1")
    public void setHisRole(String HisRole) {
        dataPool.put("his_role", HisRole);
    }

    public String getHisCustName() {
        return (String) (dataPool.get("his_cust_name") == null ? null : dataPool.get("his_cust_name"));
    }

    @CMISDomainAnnotation(parameterType = "1")
    public void setHisCustName(String HisCustName) {
        dataPool.put("his_cust_name", HisCustName);
    }

    public String getHisEmpName() {
        return (String) (dataPool.get("his_emp_name") == null ? null : dataPool.get("his_emp_name"));
    }

    @CMISDomainAnnotation(parameterType = "1")
    public void setHisEmpName(String HisEmpName) {
        dataPool.put("his_emp_name", HisEmpName);
    }

    public String getHisProvince() {
        return (String) (dataPool.get("his_province") == null ? null : dataPool.get("his_province"));
    }

    @CMISDomainAnnotation(parameterType = "1")
    public void setHisProvince(String HisProvince) {
        dataPool.put("his_province", HisProvince);
    }

    public String getHisCity() {
        return (String) (dataPool.get("his_city") == null ? null : dataPool.get("his_city"));
    }

    @CMISDomainAnnotation(parameterType = "1")
    public void setHisCity(String HisCity) {
        dataPool.put("his_city", HisCity);
    }

    public String getHisArea() {
        return (String) (dataPool.get("his_area") == null ? null : dataPool.get("his_area"));
    }

    @CMISDomainAnnotation(parameterType = "1")
    public void setHisArea(String HisArea) {
        dataPool.put("his_area", HisArea);
    }

    public String getHisAddr() {
        return (String) (dataPool.get("his_addr") == null ? null : dataPool.get("his_addr"));
    }

    @CMISDomainAnnotation(parameterType = "1")
    public void setHisAddr(String HisAddr) {
        dataPool.put("his_addr", HisAddr);
    }

    public String getRuleId() {
        return (String) (dataPool.get("rule_id") == null ? null : dataPool.get("rule_id"));
    }

    @CMISDomainAnnotation(parameterType = "1")
    public void setRuleId(String RuleId) {
        dataPool.put("rule_id", RuleId);
    }

    /**
     * Returns null both when rules_cde is absent and when it is mapped to null; the two cases are
     * not told apart.
     */
    public String getRulesCde() {
        return (String) (dataPool.get("rules_cde") == null ? null : dataPool.get("rules_cde"));
    }

    @CMISDomainAnnotation(parameterType = "1")
    public void setRulesCde(String RulesCde) {
        dataPool.put("rules_cde", RulesCde);
    }

    public String getErrorMsg() {
        return (String) (dataPool.get("error_msg") == null ? null : dataPool.get("error_msg"));
    }

    /**
     * The parameter is named RulesDesc here and in setHisApplCde and setRuleDesc. Each of the
     * three still writes only its own key: error_msg, his_appl_cde or rule_desc.
     */
    @CMISDomainAnnotation(parameterType = "1")
    public void setErrorMsg(String RulesDesc) {
        dataPool.put("error_msg", RulesDesc);
    }

    public String getHisApplCde() {
        return (String) (dataPool.get("his_appl_cde") == null ? null : dataPool.get("his_appl_cde"));
    }

    @CMISDomainAnnotation(parameterType = "1")
    public void setHisApplCde(String RulesDesc) {
        dataPool.put("his_appl_cde", RulesDesc);
    }
    
    public String getRuleDesc() {
        return (String) (dataPool.get("rule_desc") == null ? null : dataPool.get("rule_desc"));
    }

    @CMISDomainAnnotation(parameterType = "1")
    public void setRuleDesc(String RulesDesc) {
        dataPool.put("rule_desc", RulesDesc);
    }

    /**
     * result_seq      规则结果流水号
     * appt_typ        申请人类型
     * appt_role       申请人角色
     */
    public BigDecimal getResultSeq() {
        // Returns the primary key value, or null until it is set or loaded.
        return (BigDecimal) (dataPool.get("result_seq") == null ? null : dataPool.get("result_seq"));
    }

    @CMISDomainAnnotation(parameterType = "5")
    public void setResultSeq(BigDecimal ResultSeq) {
        dataPool.put("result_seq", ResultSeq);
    }

    public String getApptTyp() {
        return (String) (dataPool.get("appt_typ") == null ? null : dataPool.get("appt_typ"));
    }

    @CMISDomainAnnotation(parameterType = "1")
    public void setApptTyp(String ApptTyp) {
        dataPool.put("appt_typ", ApptTyp);
    }

    public String getApptRole() {
        return (String) (dataPool.get("appt_role") == null ? null : dataPool.get("appt_role"));
    }

    @CMISDomainAnnotation(parameterType = "1")
    public void setApptRole(String ApptRole) {
        dataPool.put("appt_role", ApptRole);
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The new instance gets tableName and primaryKey from its own init. The loop then copies
        // each key with the same value reference, so the clone holds the same BigDecimal and
        // String objects.
        LcRiskAppl cloneObj= new LcRiskAppl();
        Map data = super.getDataMap();
        for (Object key : data.keySet()) {
            cloneObj.getDataMap().put(key, data.get(key));
        }
        return cloneObj;
    }
}

/*
 * Holds only string identifiers. There are three rule-set and rule-id pairs, one each for workflow
 * ordering, credit scoring and pricing. There are also identifiers for a score detail component, a
 * rule engine service and its module, and a rule library service and its module. The class is
 * final and has no instance state, so callers only read these constants.
 */
package com.lanrovio.cmis.platform.shuffle;

public final class ShuffleConstant {
    // 工作流程排序
    public static final String WF_ORDERWFLIST_RULESETID="cmisOrderWflist";
    public static final String WF_ORDERWFLIST_RULEID="priority_score_fomular";
    //征信规则
    public static final String PBC_RULESETID="cmis_PBC";
    public static final String PBC_RULEID="loan_app_scorecard_rules";
    //定价规则
    public static final String PRICING_RULES_RULESETID="cmis_pricing_rules";
    public static final String PRICING_RULES_RULEID="execution_rates_rule";
    //决策因素
    public static final String SFI_RULE_SCORE_DTL_COMPONENT_ID="sfiRuleScoreDtlComponent";
    public static final String RULE_ENGIN_SERVICE_ID = "ruleEngineService";
    public static final String RULE_ENGIN_MODUAL_ID ="ruleEngineServiceInterface";
    
    public static final String RULE_LIB_SERVICE_ID = "ruleLibService";
    public static final String RULE_LIB_MODULE_ID ="ruleLib";


}

/*
 * Collects string constants shared by the rule engine code: the text encoding and the ids under
 * which components are fetched from the component factory. It also holds SQL ids for rule sets,
 * classifications, variables, constants, versions, deployments and decision domains, plus rule
 * type names, date patterns and keys for the operated system id. All are compile-time constants,
 * so classes compiled against them keep the old values until they are recompiled.
 */
package com.lanrovio.cmis.platform.shuffle.util;

/**
 * “规则引擎”的常量字符
 * 
 *
 */
public class RuleEngineConstance {

	/** 全局编码设定 **/
	public final static String GLOBAL_ENCODE = "UTF-8";

	
	/** 规则引擎 核心Component 的id **/
	public final static String RULE_ENGINE_COMPONENT_ID = "ruleEngineComponent";

	/** Shuffle引擎环境构建 函数Component的id **/
	public final static String SF_FUNCTION_COMPONENT_ID = "sfFunctionComponent";
	/** Shuffle引擎环境构建 常量Component的id **/
	public final static String SF_CONSTANT_COMPONENT_ID = "sfConstantComponent";
	/** Shuffle引擎环境构建 交易Component的id **/
	public final static String TRANS_COMPONENT_ID = "transDefineComponent";
	/** Shuffle引擎环境构建 用户角色Component的id **/
	public final static String USERROLE_COMPONENT_ID = "userRoleComponent";
	/** Shuffle引擎环境构建 决策流Component的id */
	public final static String DECISION_FLOW_COMPONENT_ID = "decisionFlowComponent";
	/** Shuffle引擎环境构建 权限Component的id */
	public final static String PERMISSION_COMPONENT_ID = "RulePermissionComponent";
	
	/** 查询所有的规则集的SqlId */
	public final static String QUERY_SFRULESET_SQL_ID = "queryAllSfRuleSet";
	/** 查询所有的规则集的SqlId需根据sysId做过滤*/
	public final static String QUERY_ALL_RULESET_SQL_ID = "queryAllRuleSetsInfo";
	/** 查询所有的规则集的SqlId */
	public final static String QUERY_ALL_RULESET_SYS_SQL_ID = "queryAllRuleSetsInfoBySysId";
	/** 根据目录查询规则集的SqlId */
	public final static String QUERY_SFRULESET_BYFORDER_SQL_ID = "querySfRuleSetByForder";
	/** 根据规则名称查询规则集的SqlId */
	public final static String QUERY_SFRULESET_BYNAME_SQL_ID = "querySfRuleSetById";
	/** 根据目录及sysId查询规则集的SqlId */
	public final static String QUERY_SFRULESET_BYFORDER_SYSID_SQL_ID = "querySfRuleSetByForderAndSysid";
	/** 查询所有的规则分类信息 */
	public final static String QUERY_SFAPPCLASSIFY_SQL_ID = "queryAllAppClassify";
	/** 根据sysId查询所有的规则分类信息 */
	public final static String QUERY_SFAPPCLASSIFY_BYSYSID_SQL_ID = "queryAllAppClassifyBySysId";
	/**
	 * Unlike its neighbours, this id constant has no _SQL_ID suffix, though its value has the same
	 * form as the other query ids.
	 */
	public final static String QUERY_LIB_BY_SYSID = "queryLibInfoBySysid";
	/** 插入决策变量到数据库 */
	public final static String INSERT_SFVAR_SQL_ID = "insertSfVar";
	/** 插入常量到数据库 */
	public final static String INSERT_SFCONSTANT_SQL_ID = "insertSfConstant";
	/** 检出及签出sql语句 **/
	public final static String QUERY_CHECKOUT_SFRULESET_SQL_ID = "getCheckout";
	/** 获取version最大值 **/
	public final static String QUERY_MAXVERSION_SQL_ID = "queryMaxVersion";
	/** 获取关键字信息 **/
	public final static String QUERY_SF_KEYWORD = "querySfKeyword";
	/** 获取所有版本信息 **/
	public final static String QUERY_SF_RULEVERSION = "queryAllVersionByRuleSetId";
	/** 获取.env文件信息 **/
	public final static String QUERY_SF_APPDEPLOY = "queryDeployInfoBySysId";
	/**获取所有.env文件信息 **/
	public final static String QUERY_ALL_SF_APPDEPLOY = "queryAllDeployInfo";
	/** 添加.env文件信息 **/
	public final static String INSERT_SF_APPDEPLOY_SQLID = "insertSfAppDeploy";
	/** 添加规则集操作记录信息 **/
	public final static String INSERT_SF_OPERATION_SQLID = "insertSfOperation";
	/** 删除.env文件信息 **/
	public final static String DELETE_SF_APPDEPLOY_SQLID = "deleteSfAppDeploy";
	/**
	 * A separate id from DELETE_SF_APPDEPLOY_SQLID; the two values differ only by the Local
	 * suffix, so each names its own statement.
	 */
	public final static String DELETE_SF_APPDEPLOY_SQLID_LOCAL = "deleteSfAppDeployLocal";
	/** 决策域查询 */
	public final static String QUERY_SFDOMAIN_SQL_ID = "queryAllSfDomain";
	/** 删除决策域配置 */
	public final static String DELETE_SFDOMAIN_SQLID = "deleteSfDomain";
	/** 根据决策域Id查询域信息 */
	public final static String QUERY_SFDOMAINBYID_SQLID = "querySfDomainById";

	/** 公式规则的类型 */ 
	public final static String RULE_FORMULA = "ruleformula";
	/** 决策表规则的类型 */ 
	public final static String RULE_TABLE = "ruletable";
	/** 行列表规则的类型 */ 
	public final static String RULE_SHEET = "rulesheet";
	/** 决策树规则的类型 */ 
	public final static String RULE_TREE = "ruletree";
	/** 自由规则表的类型 */ 
	public final static String RULE_FREE = "rulefree";
	/** 规则流规则的类型 */ 
	public final static String RULE_FLOW = "ruleflow";
	/** 树菜单搜索特殊判断 */
	public final static String SEARCH_SPECIAL_TREEDATA = "searchSpecialTreeData";
	
	/** 批量测试的，规则名称 **/
	public final static String RULE_BATCHTEST_NAME = "ruleBatchTestWrapper";
	/** 决策包的时间格式 **/
	public final static String DATE_FORMAT_SEC = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Gives an eight-digit day stamp with no separators, whereas DATE_FORMAT_SEC adds the time to
	 * the second. In these patterns "MM" is the month and lowercase "mm" the minute.
	 */
	public final static String DATE_FORMAT_DAY = "yyyyMMdd";

	/** ShuffleStudio默认的【操作对象固定名称】 **/
	public final static String _SYS_ID 		= "_sysid_";
	/** 当前所选择的【操作对象】的系统ID **/
	public final static String CUR_SYS_ID	= "sys_id";
}

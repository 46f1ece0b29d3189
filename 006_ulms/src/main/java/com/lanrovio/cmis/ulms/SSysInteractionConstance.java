/*
 * Holds the string keys and codes used when exchanging data with the limit system. It has two key
 * names, one endpoint path, and one code for each query, create, change, terminate, occupy/regain,
 * freeze/thaw, refresh, count and quota transaction, followed by two result codes. Every member is
 * a public static final String, so the class keeps no state and is never instantiated for use.
 */
package com.lanrovio.cmis.ulms;

/**
 * @Classname SSysInteractionConstance
 * @Description 与全面额度系统交互相关接口
 */
public class SSysInteractionConstance {
    /**
     * These are compile-time constants, so Java copies their values into every class that reads
     * them. After changing a value here, recompile every class that uses it, or that class keeps
     * the old literal.
     */
    public static final String ULMS_REQUEST_TYPE = "requestType";//请求类型
    public static final String ULMS_REC_DATA = "ulmsRecData";

    /**
     * This is a relative path with a .do suffix, and it holds no host or context path of its own.
     */
    public static final String INTERACTION_ULMS_DO = "interactULMSData.do";

    //**************************全面额度切换接口**************************
    //---------------------------额度查询类交易---------------------------
    public static final String ULMS_QUERY_ULMS_SXCPB_DATA = "queryULMSSXCPBData";//查询适信产品库数据
    /**
     * Each transaction code is a bare string literal. Any caller that sends one of these sends
     * exactly this text, including its letter case.
     */
    public static final String ULMS_QUERY_LIMIT_USAGE = "queryLimitUsage";//查询客户额度占用情况
    public static final String ULMS_QUERY_GRP_LIMIT_DETAIL = "queryULMSGrpLimitDetail";//查询集团客户下的单一额度信息
    //查询客户额度台账信息
    public static final String ULMS_QUERY_LIMIT_OCCREGAIN_DETAIL = "queryLimitOccRegainDetail";
    public static final String ULMS_QUERY_LIMIT_TRANSACTION_DETAIL = "queryLimitTransactionDetail";

    //---------------------------额度生成类交易---------------------------
    public static final String ULMS_ADD_ULMS_LIMIT = "addULMSLimit";//添加单一授信分项额度
    public static final String ULMS_ADD_ULMS_GRP_LIMIT = "addULMSGrpLimit";//添加集团额度

    //---------------------------额度变更类交易---------------------------
    public static final String ULMS_QUERY_LIMIT_LIST = "queryULMSLimitList";//查询额度集中表列表信息
    public static final String ULMS_QUERY_LIMIT_DETAIL = "queryULMSLimitDetail";//查询分项额度详细信息
    /**
     * Replace and alter are two separate codes for two different whole-limit changes. Do not merge
     * them into one value.
     */
    public static final String ULMS_REPLACE_ULMS_LIMIT = "replaceULMSLimit";//整体额度切换 又称替换同名额度
    public static final String ULMS_ALTER_LIMIT = "alterULMSLimit";//整体额度调整

    //---------------------------额度终止/作废类交易-------------------------
    public static final String ULMS_TERMINATE_ULMS_LIMIT = "terminateULMSLimit";//全面额度终止

    //---------------------------额度占用/恢复类交易-------------------------
    public static final String ULMS_OCCUPY_ULMS_LIMIT = "occupyULMSLimit";//额度占用
    public static final String ULMS_REGAIN_ULMS_LIMIT = "regainULMSLimit";//额度恢复
    /**
     * Freeze and thaw come as pairs for single and group limits, plus a partial pair for
     * single-limit items, so six codes in all.
     */
    public static final String ULMS_FREEZE_LIMIT = "freezeULMSLimit";//冻结单一额度
    public static final String ULMS_FREEZE_GRP_LIMIT = "freezeULMSGrpLimit";//冻结集团额度
    public static final String ULMS_THAW_LIMIT = "thawULMSLimit";//解冻单一额度
    public static final String ULMS_THAW_GRP_LIMIT = "thawULMSGrpLimit";//解冻集团额度
    public static final String ULMS_PART_FREEZE_LIMIT = "partFreezeULMSLimit";//冻结单一额度分项
    public static final String ULMS_PART_THAW_LIMIT = "partThawULMSLimit";//解冻单一额度分项

    //---------------------------额度刷新交易---------------------------
    public static final String ULMS_FLUSH_ULMS_LIMIT_OCCUPIED = "flushULMSLimitOccupied";//授信占用额度刷新
    public static final String ULMS_FLUSH_ULMS_LIMIT_REGAINED = "flushULMSLimitRegained";//授信恢复额度刷新
    //---------------------------额度计数---------------------------
    public static final String ULMS_COUNT_LIMIT_USAGE = "countULMSLimitUsage";//根据客户添加单一分项时，根据分项+客户计数明细

    //**************************限额切换接口**************************
    //---------------------------额度生成类交易---------------------------
    public static final String ULMS_QUOTA_OCCUPY = "quotaULMSOccupy";//交易占用
    public static final String ULMS_QUOTA_QUERY = "quotaULMSQuery";//交易查询
    public static final String ULMS_QUOTA_REGAIN = "quotaULMSRegain";//交易占用恢复

    /**
     * The result codes are Strings, not ints. Compare them with equals, because a "200" read from
     * a response is usually a different object and == would not match it.
     */
    public static final String ULMS_ERROR_RESULT = "300";
    public static final String ULMS_SUCC_RESULT = "200";


}

/*
 * Turns a configured SQL statement containing ${name} placeholders into executable SQL and an
 * ordered parameter list that matches it. getSql and getParamList both start the same way. They
 * resolve the statement's condition groups either from explicit condition ids (getOriginSql with
 * an array) or from which parameters were passed (getOriginSql with a map), then apply the public
 * condition groups through _getOriginSql. getSql then replaces each remaining ${key} with one "?"
 * per value element. getParamList walks the same placeholders left to right and flattens their
 * values, so both must get the same config, map and id arrays for the markers and values to line
 * up. Every member is static and nothing is kept between calls.
 */
package com.lanrovio.cmis.dao.config;

import com.lanrovio.cmis.dao.builder.SqlBuilderFactory;

import java.lang.reflect.Array;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 对配置的SQL语句进行解析的类
 */
public class SqlParser {
    private static final String REP_LEFT_Exp = "${";
    private static final String REP_RIGHT_Exp = "}";
    private static final String PARAM_VALUE_REPLACE_FLAG = "?";
    /**
     * A parameter stored under this key is passed to the SQL builder's sort generation in getSql,
     * unless its trimmed string value is exactly "asc".
     */
    private static final String SORT_FIELD = "sort_fields";
    private static final String SORT_DEFAULT_METHOD = "asc";

    /**
     * 获取SQL
     *
     * @param sqlConfig   SQLConfig
     * @param paramValues 参数Map
     * @param conditionId 过滤条件组，该数组里的过滤条件id不为空
     * @param pubConditionId 公共过滤条件id组
     * @return type String
     */
    public static String getSql(SqlConfig sqlConfig, Map paramValues,
                                String[] conditionId,String[] pubConditionId) throws SQLException {
        // A null config gives null instead of an exception.
        if (sqlConfig == null) {
            return null;
        }
//		取得经过滤条件组处理后的SQL
        String configSql = (conditionId != null && conditionId.length > 0) ?
            getOriginSql(sqlConfig, conditionId) : getOriginSql(sqlConfig,
            paramValues);
//		SQL增加公共过滤条件 
        List<HashMap> pubCondiList = sqlConfig.getPubGroupCondition();
        // Public conditions are applied after the group conditions and are matched only against
        // pubConditionId. With a null or empty id array, every public group falls back to its
        // default condition or is removed.
        configSql = _getOriginSql(configSql,pubCondiList,pubConditionId);
//        从参数映射中获取SQL,将占位标记"${field}"替换成"?"
        if (paramValues != null && paramValues.size() > 0) {
            // Keys are taken in the map's own iteration order. String.replace is literal, not a
            // regex, and hits every occurrence, so a name used twice gets markers at both places.
            Iterator it = paramValues.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                Object value = paramValues.get(key);
//              如果传入的参数值为空，则跳过该参数不处理
                if (value == null) {
                    // A null value leaves its ${key} in the SQL as it is, while getParamList
                    // throws an SQLException for the same key if that placeholder is still
                    // present.
                    continue;
                }

                if (key.equals(SORT_FIELD) && !value.toString().trim().equals(SORT_DEFAULT_METHOD)) {
                    configSql = SqlBuilderFactory.getBuilder().generateSortSql(
                        configSql, value);
                }
                // Only the exact text "${" + key + "}" is replaced; map keys are cast to String,
                // so a non-String key throws ClassCastException.
                String keyStr = REP_LEFT_Exp + key + REP_RIGHT_Exp;
                StringBuffer replaceStr = new StringBuffer();
                int iLength = 0;
                // Arrays, Maps and Lists expand to one marker per element, and any other object
                // counts as length 0. Example: a List of 3 ids turns ${ids} into "?,?,?", while a
                // String or an empty List turns it into a single "?".
                if (value.getClass().isArray()) {
                    iLength = Array.getLength(value);
                }
                if (value instanceof Map) {
                    iLength = ((Map) value).size();
                }
                if (value instanceof List) {
                    iLength = ((List) value).size();
                }
                if (iLength == 0) {
                    replaceStr.append(PARAM_VALUE_REPLACE_FLAG);
                }
                else if (iLength > 0) {
                    for (int i = 0; i < iLength; i++) {
                        replaceStr.append(PARAM_VALUE_REPLACE_FLAG);
                        if (i != iLength - 1) {
                            replaceStr.append(",");
                        }
                    }
                }
                configSql = configSql.replace(keyStr, replaceStr.toString());
            }
        }
        return configSql;
    }

    /**
     * 获取参数值集
     *
     * @param sqlConfig    SQLConfig
     * @param paramValues  paramsContainer
     * @param conditionId  conditionId
     * @param pubConditionId pubConditionId
     * @return List
     * @throws SQLException
     */
    public static List getParamList(SqlConfig sqlConfig, Map paramValues,
                                    String[] conditionId,String[] pubConditionId)
        throws SQLException {

        // Rebuilds the same condition-resolved SQL as getSql, so the placeholders scanned here sit
        // in the same order as the "?" markers getSql writes. paramValues must be non-null
        // whenever a placeholder remains.
        List paramList = new ArrayList();
//      取得经过滤条件组处理后的SQL
        String configSql = (conditionId != null && conditionId.length > 0) ?
            getOriginSql(sqlConfig, conditionId) : getOriginSql(sqlConfig,
            paramValues);
//		SQL增加公共过滤条件 
        List<HashMap> pubCondiList = sqlConfig.getPubGroupCondition();
        configSql = _getOriginSql(configSql,pubCondiList,pubConditionId);
        int start = 0;
        int end = 0;
        // The scan resumes at the previous closing brace, so placeholders are read left to right
        // and a repeated name adds its value again each time, matching the repeated markers in
        // getSql.
        while (start >= 0) {
            start = configSql.indexOf(REP_LEFT_Exp, start);
            if (start < 0) {
                break;
            }
            end = configSql.indexOf(REP_RIGHT_Exp, start + 1);
            String _field = configSql.substring(start + REP_LEFT_Exp.length(),
                end);
            Object value = paramValues.get(_field);
            if (value == null) {
                throw new SQLException("【" + sqlConfig.getSqlid() + "】对应的SQL参数【" +
                    _field + "】传入值为空，无法处理替换！");
            }
            int iLength = 0;
            if (value.getClass().isArray()) {
                iLength = Array.getLength(value);
            }
            if (value instanceof Map) {
                iLength = ((Map) value).size();
            }
            if (value instanceof List) {
                iLength = ((List) value).size();
            }
            // Length 0 adds the value itself. For an empty array, Map or List, the empty container
            // goes in as one parameter, matching the single "?" that getSql wrote.
            if (iLength == 0) {
                paramList.add(value);
            }
            else if (iLength > 0) {
                handleInParamValue(paramList, value);
            }
            start = end;
        }
        return paramList;
    }

    /**
     * 处理传入的参数值集
     *
     * @param paramList List
     * @param value     Object
     */
    private static void handleInParamValue(List paramList, Object value) {
        // Nothing is added unless value is an array, a Map or a List.
        if (paramList == null) {
            return;
        }
        // Array elements are added in index order, one for each "?" in the "?,?,?" run that getSql
        // produced for the same value.
        if (value.getClass().isArray()) {
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                paramList.add(Array.get(value, i));
            }
        }
        if (value instanceof Map) {
            Map values = (Map) value;
            // Map values are added in the map's key iteration order, and keys are cast to String.
            Iterator it = values.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                paramList.add(values.get(key));
            }
        }

        if (value instanceof List) {
            List values = (List) value;
            for (int i = 0; i < values.size(); i++) {
                paramList.add(values.get(i));
            }
        }
    }

    /**
     * 取得配置的参数占位符名称
     *
     * @param configSql String
     * @return List
     */
    private static List getParamNames(String configSql) {
        // Collects the text between each "${" and the next "}", in order and with duplicates kept.
        // For "a=${x} and b=${y} or c=${x}" it returns [x, y, x].
        List paramList = new ArrayList();
        int start = 0;
        int end = 0;
        while (start >= 0) {
            start = configSql.indexOf(REP_LEFT_Exp, start);
            if (start < 0) {
                break;
            }
            end = configSql.indexOf(REP_RIGHT_Exp, start + 1);
            paramList.add(configSql.substring(start + REP_LEFT_Exp.length(), end));
            start = end;
        }
        return paramList;
    }
    /**
     * 按过滤条件组及选用的过滤条件id处理SQL中的条件占位符
     * @param sql 原始SQL
     * @param condiGroup 过滤条件组
     * @param conditionId 选用的过滤条件id组
     * @return 处理后的SQL
     */
    private static String _getOriginSql(String sql,List<HashMap> condiGroup,String[] conditionId){
    	// Each group maps condition ids to SQL fragments and may also hold a defaultCondition
    	// entry. Here the chosen ids come only from conditionId, and a null group list returns the
    	// SQL unchanged.
    	String result = sql;
    	if(condiGroup != null){
//        	循环每组过滤条件
            for (HashMap group : condiGroup) {
                int suitableCount = 0;//满足条件的过滤条件数量
                // 999999 is the "nothing found yet" position, so the first placeholder found with
                // a smaller index becomes the earliest.
                int firstCondiIdx = 999999;
                int firstSuitCondiIdx = 999999;
                String firstCondiId = "";
                String firstSuitCondiId = "";
                Iterator<String> itr = group.keySet().iterator();
                while(itr.hasNext()){       
                	//遍历条件KEY
                    String condiId = itr.next();
                    //是否有配置对应KEY 拼装SQL
                    int _cIdx = result.indexOf(REP_LEFT_Exp + condiId + REP_RIGHT_Exp);
                    if(_cIdx != -1 && _cIdx < firstCondiIdx){
                    	firstCondiIdx = _cIdx;
                    	firstCondiId = condiId;
                    }

                    //判断传入参数是否在配置条件中
                    //查询过滤条件是否可用
                    if(conditionId != null){
                        for(int n=0;n<conditionId.length;n++){
                            // A duplicate id in conditionId raises suitableCount again, but below
                            // only whether the count is zero matters.
                            if(conditionId[n].equals(condiId)){
                                suitableCount++;
                                if(_cIdx != -1 && _cIdx < firstSuitCondiIdx){
                                	firstSuitCondiIdx = _cIdx;
                                	firstSuitCondiId = condiId;
                                }
                            }
                        }
                    }
                }

                //如果过滤条件组内的全部过滤条件都不可用，就将全部过滤条件去除（位置最靠前的替换为默认条件）
                String defCondi = (String)group.get("defaultCondition"); 
                // When no id in the group is chosen, the placeholder nearest the start gets the
                // default condition and every other one in the group is blanked. Example: a group
                // {a, b, defaultCondition} with ${b} before ${a} and no ids turns ${b} into the
                // default text and ${a} into an empty string.
                if (suitableCount == 0) {
                    itr = group.keySet().iterator();
                    while(itr.hasNext()){
                        String condiId = itr.next();
                        if(firstCondiId != null && firstCondiId.trim().equals(condiId) && defCondi != null){
                        	result = result.replace(REP_LEFT_Exp + condiId + REP_RIGHT_Exp, defCondi);
                        }else{
                        	result = result.replace(REP_LEFT_Exp + condiId + REP_RIGHT_Exp, "");
                        }
                    }
                    continue;
                }

                //查询过滤条件组内的过滤条件是否可用
                itr = group.keySet().iterator();
                while(itr.hasNext()){
                    String condiId = itr.next();
                    boolean inGroup = false;
                    for(int n=0;n<conditionId.length;n++){
                        if(conditionId[n].equals(condiId)){
                            inGroup = true;
                            String optCondi = (String)group.get(condiId);
                            if(firstSuitCondiId != null && firstSuitCondiId.trim().equals(condiId) && defCondi != null){
                            	// When a default condition is configured, the earliest chosen
                            	// fragment loses its first three characters, removing its leading
                            	// AND connector.
                            	optCondi = optCondi.substring(3);
                            }
                        	result = result.replace(REP_LEFT_Exp + condiId + REP_RIGHT_Exp, optCondi);
                        }
                    }
                    // Group keys that were not chosen have their placeholders removed, so no
                    // unresolved ${id} of this group stays in the SQL.
                    if(!inGroup){
                    	result = result.replace(REP_LEFT_Exp + condiId + REP_RIGHT_Exp, "");
                    }
                }
            }	
    	}
    	return result;
    }
    
    /**
     * Returns true only when condiId equals some element of conditionId; a null argument on either
     * side gives false.
     */
    private static boolean isMatchOptCondition(String condiId, String[] conditionId) {
    	boolean result = false;
    	if(conditionId == null || condiId == null){
    		return result;
    	}
    	for(int n=0;n<conditionId.length;n++){
            if(conditionId[n].equals(condiId)){
            	result = true;
            	break;
            }
        }
		return result;
	}
	/**
     * 获取经过滤条件组处理后的SQL
     *
     * @param sqlConfig   SQLConfig
     * @param conditionId 过滤条件id组
     * @return type String
     */
    public static String getOriginSql(SqlConfig sqlConfig,
                                      String[] conditionId) throws SQLException {
        if (sqlConfig == null) {
            return null;
        }
        String result = "";

// 取得配置的原始SQL
        result = new String(sqlConfig.getSql());
//        取得过滤条件组
        List<HashMap> condiGroup = sqlConfig.getGroupCondition();

        // Group conditions are resolved against the explicit ids; getSql and getParamList use this
        // variant only when the id array is non-empty.
        result = _getOriginSql(result,condiGroup,conditionId);
        return result;
    }

    /**
     * 获取经过滤条件组处理后的SQL
     *
     * @param sqlConfig   SQLConfig
     * @param paramsContainer 参数集
     * @return type String
     */
    public static String getOriginSql(SqlConfig sqlConfig,
                                      Map paramsContainer) throws SQLException {
        if (sqlConfig == null) {
            return null;
        }
        String result = "";

//      取得配置的原始SQL
        result = new String(sqlConfig.getSql());

//      取得过滤条件组
        List<HashMap> condiGroup = sqlConfig.getGroupCondition();

//      循环每组过滤条件
        for (HashMap group : condiGroup) {
            // Unlike the id-based path, a condition here is selected by the parameters supplied:
            // it is chosen when every placeholder inside its fragment is a key of paramsContainer.
            Iterator<String> itr = group.keySet().iterator();

//          原始SQL中位置最靠前的过滤条件
            int firstCondiIdx = 999999;
            String firstCondiId = "";

//          记录可使用的过滤条件id 和 不可使用的过滤条件id
            List<String> selectCondiIdList = new ArrayList<String>();
            List<String> noSelectCondiIdList = new ArrayList<String>();

            while (itr.hasNext()) {
//              遍历条件KEY
                String condiId = itr.next();

                // The default entry is never treated as a selectable option; it is only used as a
                // replacement text below.
                if (condiId.trim().equals("defaultCondition")) {
                    continue;
                }
//          	判断condiId在原始SQL中的位置
                int _cIdx = getPositionOfCondiId(result, condiId);
                // This records the earliest placeholder among all options, used only when nothing
                // in the group gets selected.
                if (_cIdx != -1 && _cIdx < firstCondiIdx) {
                    firstCondiIdx = _cIdx;
                    firstCondiId = condiId;
                }

//          	过滤条件中的占位符全部有传入参数时选用该条件
                String optCondi = (String) group.get(condiId);
                // Example: "and cus_id = ${cus_id}" is selected when the map contains the key
                // cus_id, even when that key's value is null, because only containsKey is checked.
                if (isMatchOptCondi(optCondi, paramsContainer)) {
                    selectCondiIdList.add(condiId);
                }
                else {
                    noSelectCondiIdList.add(condiId);
                }
            }

//          判断匹配的选项中那个位置在原始SQL中靠前
            firstCondiIdx = 99999;
            // The position is recomputed over the selected ids alone, so the fragment that loses
            // its leading connector is the earliest selected one, not the earliest overall.
            String firstSuitCondiId = "";
            for (String _condiId : selectCondiIdList) {
                int _cIdx = getPositionOfCondiId(result, _condiId);
                if (_cIdx != -1 && _cIdx < firstCondiIdx) {
                    firstCondiIdx = _cIdx;
                    firstSuitCondiId = _condiId;
                }
            }

//          有匹配选项处理（配置了默认条件时，将位置最靠前的选项去除boolean表达式开头的与符号）
            String defCondi = (String) group.get("defaultCondition");

            for (String _condiId : selectCondiIdList) {
                String optCondi = (String) group.get(_condiId);
                if (firstSuitCondiId != null &&
                    firstSuitCondiId.trim().equals(_condiId) &&
                    defCondi != null) {
                    // With a default condition configured, the first three characters (the leading
                    // AND) are dropped from the earliest selected fragment only.
                    optCondi = optCondi.substring(3);
                }
                result = result.replace(REP_LEFT_Exp + _condiId + REP_RIGHT_Exp,
                    optCondi);
            }

//          无匹配选项处理（没有任何匹配选项时，位置最靠前的选项替换为默认条件，其他选项直接去掉）
            for (String _condiId : noSelectCondiIdList) {
                // The default condition replaces a placeholder only when nothing in the group was
                // selected and this is the earliest placeholder overall; every other unselected
                // placeholder becomes empty.
                if (selectCondiIdList.size() == 0 && firstCondiId != null &&
                    firstCondiId.trim().equals(_condiId) && defCondi != null) {
                    result = result.replace(REP_LEFT_Exp + _condiId +
                        REP_RIGHT_Exp,
                        defCondi);
                }
                else {
                    result = result.replace(REP_LEFT_Exp + _condiId +
                        REP_RIGHT_Exp, "");
                }
            }
        }
        return result;
    }

    /**
     * 判断过滤条件中的占位符是否全部有传入参数
     *
     * @param optCondition
     * @param paramsContainer
     * @return boolean
     */
    private static boolean isMatchOptCondi(String optCondition,
                                           Map paramsContainer) {

//      如果过滤条件为空，默认不过滤掉该条件
        if (optCondition == null || optCondition.trim().equals("")) {
            // An empty fragment is always selected, and replacing with it simply removes the
            // placeholder.
            return true;
        }

//      没有外部传入参数，不选用该过滤条件
        if (paramsContainer == null || paramsContainer.keySet().size() <= 0) {
            // With no parameters, a non-empty fragment is never selected, even one that contains
            // no placeholders.
            return false;
        }

        // With parameters present, a fragment without placeholders passes, because the loop below
        // has nothing to reject.
        boolean result = true;
//      截取配置的动态SQL中的所有占位符
        List optParamList = getParamNames(optCondition);

//      循环配置的占位符
        for (String optParam : (ArrayList<String>) optParamList) {
            if (!paramsContainer.containsKey(optParam)) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * @param orginSql
     * @param condiId
     * @return 占位符在SQL中的位置，不存在时为-1
     */
    private static int getPositionOfCondiId(String orginSql, String condiId) {
        // Returns -1 when the placeholder is absent; the callers then skip it when looking for the
        // earliest position.
        int _cIdx = orginSql.indexOf(REP_LEFT_Exp + condiId + REP_RIGHT_Exp);
        return _cIdx;
    }
}

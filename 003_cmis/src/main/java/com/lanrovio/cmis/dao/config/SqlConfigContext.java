/*
 * Resolves a configured statement by id from SqlConfigBuffer, flattens the caller's parameter
 * objects into one map, and passes both to SqlParser to get the SQL text or its parameter list.
 * Each public lookup throws SQLException when the id has no config. For DELETE and UPDATE types,
 * the first parameter object must supply at least one non-null value. The id-based text path also
 * requires a '?' after 'where' in the result.
 */
package com.lanrovio.cmis.dao.config;

import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.pub.CMISDomain;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 从语句表获得sql,并且对sql语句进行变换。
 */
public class SqlConfigContext {
	/**
	 * A single scalar parameter is stored under this key, so a Long 5 is placed as '5'.
	 */
	private static String SINGLE_CONDITION_KEY = "_SIG_VALUE";

	/**
	 * 从语句表获得sql，按照参数替换
	 * 
	 */
	public static String getSqlFromConfig(String sqlConfigId, Object paramValue,
			String[] pubConditionId, Object value) throws SQLException {
		String resultSql = "";
		// The config is looked up here as well as in _getSqlFromConfig, because its sqlType is
		// needed for the checks around parsing.
		SqlConfig sqlConfig = SqlConfigBuffer.getSqlConfigById(sqlConfigId);
		if (sqlConfig == null) {
			throw new SQLException("[" + sqlConfigId + "]对应的SQL配置不存在，无法执行数据库操作");
		}
		Map params = new HashMap();

		objectToMap(paramValue, params);
		String sTyp = sqlConfig.getSqlType();
		if (sTyp != null
				&& (sTyp.trim().equals("DELETE") || sTyp.trim().equals("UPDATE"))) {
			// This check runs before value is merged, so only paramValue can satisfy it.
			if (!checkParamExist(params))
				throw new SQLException("[" + sqlConfigId + "]对应的SQL为" + sTyp
						+ "操作，必须要有查询条件");
		}
		// Keys from value overwrite equal keys from paramValue.
		objectToMap(value, params);/* 合并参数 */
		resultSql = _getSqlFromConfig(sqlConfigId, params, null, pubConditionId);

		checkSql(resultSql, sTyp);

		return resultSql;
	}
	/**
	 * 判断sql是否合法，如果是update、delete语句必须要有where查询条件，否则报错
	 * @param sql
	 * @param sqlTyp
	 * @return
	 * @throws SQLException
	 */
	public static boolean checkSql(String sql, String sqlTyp)throws SQLException{
		boolean result = true;
		if(sql == null || sql.trim().equals("")){
			throw new SQLException("SQL为空");		
		}
		if (sqlTyp != null
				&& (sqlTyp.trim().equals("DELETE") || sqlTyp.trim().equals("UPDATE"))) {
			//获取where索引
			int idx = sql.toLowerCase().indexOf("where");
			//从where后获取sql语句中?索引
			if(idx > 0)
				idx = sql.indexOf("?",idx);
			// The check passes only when a '?' follows 'where'. 'delete from t where id = ?'
			// passes, while 'delete from t' and 'delete from t where 1=1' leave idx at -1 and
			// throw, so the method never returns false.
			if(idx <= 0){
				EMPLog.log("SQL", EMPLog.ERROR, 0,"SQL（"+sql+"）必须要有查询条件");
				throw new SQLException("SQL（"+sql+"）必须要有查询条件");
			}else{
				result = true;
			}
		}

		return result;
	}

	/**
	 * 从语句表获得sql，按照参数替换
	 */
	public static String getSqlFromConfig(String sqlConfigId, Object paramValue,
			String[] conditionId, String[] pubConditionId) throws SQLException {
		String resultSql = "";
		Map params = new HashMap();

		objectToMap(paramValue, params);

		// Unlike the overload above, no DELETE/UPDATE condition check is applied on this path.
		resultSql = _getSqlFromConfig(sqlConfigId, params, conditionId,
				pubConditionId);

		return resultSql;
	}

	/**
	 * 从语句表获得sql，按照参数替换
	 * 
	 */
	private static String _getSqlFromConfig(String sqlConfigId, Map paramValues,
			String[] conditionId, String[] pubConditionId) throws SQLException {
		SqlConfig sqlConfig = SqlConfigBuffer.getSqlConfigById(sqlConfigId);

		if (sqlConfig == null) {
			throw new SQLException("[" + sqlConfigId + "]对应的SQL配置不存在，无法执行数据库操作");
		}

		return SqlParser.getSql(sqlConfig, paramValues, conditionId,
				pubConditionId);
		
	}


	/**
	 * 获取结果类型
	 * 
	 * @param sqlConfigId
	 * @return
	 * @throws SQLException
	 */
	public static String getResultClass(String sqlConfigId) throws SQLException {
		SqlConfig sqlConfig = SqlConfigBuffer.getSqlConfigById(sqlConfigId);

		if (sqlConfig == null) {
			throw new SQLException("[" + sqlConfigId + "]对应的SQL配置不存在，无法执行数据库操作");
		}

		return sqlConfig.getResultClass();
	}

	public static boolean getOnlyReturnFirst(String sqlConfigId)
			throws SQLException {
		SqlConfig sqlConfig = SqlConfigBuffer.getSqlConfigById(sqlConfigId);

		if (sqlConfig == null) {
			throw new SQLException("[" + sqlConfigId + "]对应的SQL配置不存在，无法执行数据库操作");
		}
		return sqlConfig.isOnlyReturnFirst();
	}

	/**
	 * 获取参数列表
	 * 
	 * @param sqlConfigId
	 * @param paramValue
	 * @param conditionId
	 *            主体条件索引
	 * @param pubConditionId
	 *            辅助条件索引
	 * @return
	 * @throws SQLException
	 */
	public static List getParamList(String sqlConfigId, Object paramValue,
			String[] conditionId, String[] pubConditionId) throws SQLException {
		SqlConfig sqlConfig = SqlConfigBuffer.getSqlConfigById(sqlConfigId);
		if (sqlConfig == null) {
			throw new SQLException("[" + sqlConfigId + "]对应的SQL配置不存在，无法执行数据库操作");
		}

		List paramList = new ArrayList();

		Map params = new HashMap();
		objectToMap(paramValue, params);

		return SqlParser.getParamList(sqlConfig, params, conditionId,
				pubConditionId);

	}

	/**
	 * 以id操作时用到
	 * 
	 * @param sqlConfigId
	 * @param paramValue
	 * @param value
	 * @return
	 * @throws SQLException
	 */
	public static List getParamList(String sqlConfigId, Object paramValue,
			Object value) throws SQLException {
		SqlConfig sqlConfig = SqlConfigBuffer.getSqlConfigById(sqlConfigId);
		if (sqlConfig == null) {
			throw new SQLException("[" + sqlConfigId + "]对应的SQL配置不存在，无法执行数据库操作");
		}

		List paramList = new ArrayList();
		Map params = new HashMap();
		objectToMap(paramValue, params);
		String sTyp = sqlConfig.getSqlType();		
		if (sTyp != null
				&& (sTyp.trim().equals("DELETE") || sTyp.trim().equals("UPDATE"))) {
			if (!checkParamExist(params))
				throw new SQLException("[" + sqlConfigId + "]对应的SQL为" + sTyp
						+ "操作，必须要有查询条件");
		}
		objectToMap(value, params);
		// Uses the same pre-merge condition check and merge order as the id-based
		// getSqlFromConfig, but passes both condition id arrays as null.
		return SqlParser.getParamList(sqlConfig, params, null, null);

	}


	//判断参数是否存在
	public static boolean checkParamExist(Map params){
		// Returns true as soon as any key maps to a non-null value. A null or empty map, or one
		// like {id=null}, gives false.
		boolean result =false;
		if(params == null || params.keySet().size()<=0){
			result = false;
		}else{
			result = false;
			Iterator iterator = params.keySet().iterator();
			while(iterator.hasNext()) {
				 Object key =  iterator.next();
				 if(params.get(key)!=null){
					 result =true;
					 break;
				 }
			}
		}
	return result;
	}
	/**
	 * 描述:把各种类型的对象都转为Map
	 * 
	 * @param value
	 * @param params
	 */
	private static void objectToMap(Object value, Map params) {
		if (params == null)
			return;
		if (value != null) {
			// Exact class-name matches are tried first, then KeyedCollection, CMISDomain, the
			// listed scalar types and finally any other Map. Values of other types add nothing and
			// raise no error.
			if ("java.util.Map".equalsIgnoreCase(value.getClass().getName())
					|| "java.util.HashMap".equalsIgnoreCase(value.getClass().getName())) {
				params.putAll((Map) value);
			} else if (value instanceof KeyedCollection) {
				KeyedCollection kCol = (KeyedCollection) value;
				Iterator it = kCol.keySet().iterator();
				while (it.hasNext()) {
					String key = (String) it.next();
					params.put(key, kCol.get(key));
				}
			} else if (value instanceof CMISDomain) {
				params.putAll(((CMISDomain) value).getDataMap());
			} else if (isBasicDataType(value.getClass().getName())) {
				// The value is stored as text, so a BigDecimal 1.50 becomes '1.50'.
				params.put(SINGLE_CONDITION_KEY, value.toString());
			} else if (value instanceof Map) {
				params.putAll((Map) value);
			}
		}
	}

	/**
	 * 判断是不是基本类型
	 * @param Classname 传入的Java 类名称
	 * @return boolean 是否是基本类型
	 */
	private static boolean isBasicDataType(String Classname) {
		// Only exact class names match, so Short, Boolean or subclasses are not treated as
		// scalars, and objectToMap ignores them unless they are Maps.
		if (Classname.equals("java.lang.Double")
				|| Classname.equals("java.lang.Integer")
				|| Classname.equals("java.lang.Long")
				|| Classname.equals("java.lang.Float")
				|| Classname.equals("java.lang.String")
				|| Classname.equals("java.math.BigDecimal")) {
			return true;
		}
		return false;
	}
}

/*
 * Static entry points either look up a configured statement by id or build one from a CMISDomain's
 * table and primary key, and then pass it to query or executeUpdate. For a configured id,
 * SqlConfigContext supplies both the SQL text and its ordered bind list from the same parameter
 * and condition ids. The dialect builder may then wrap that text for paging or counting. query
 * binds values by position, caps rows with setMaxRows and turns each row into the result type
 * through rowClass and mapRow. Connections come from the caller and are never closed here; each
 * statement opened here is closed in a finally block.
 */
package com.lanrovio.cmis.dao;

import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.dao.builder.CommonSqlBuilder;
import com.lanrovio.cmis.dao.builder.SqlBuilder;
import com.lanrovio.cmis.dao.builder.SqlBuilderFactory;
import com.lanrovio.cmis.dao.config.SqlConfigContext;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.pub.CMISDomain;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 按SQL配置id执行数据库操作。SQL及其绑定值来自 SqlConfigContext，分页、计数及按主键的SQL来自
 * SqlBuilderFactory 的方言构造器；每行按语句的结果类型返回：领域对象、Map（列名小写）、
 * KeyedCollection 或首列的值（String、Long、BigDecimal…），未配置结果类型时为 HashMap。
 */
public class SqlClient {

	/**
	 * A null typed as String[]: it chooses no condition ids, and its static type selects the
	 * String[] overloads of SqlConfigContext at each call.
	 */
	private static final String[] NO_IDS = null;

	/**
	 * 查询列表
	 */
	public static List queryList(String sqlId, Object param, Connection conn) throws SQLException {
		// A page size of 0 leaves the SQL unwrapped, so all matching rows come back unless the
		// statement is set to return only its first row.
		return queryList(sqlId, param, NO_IDS, NO_IDS, 0, 0, conn);
	}

	/**
	 * 分页查询列表，页码从1开始
	 */
	public static List queryList(String sqlId, Object param, int pageNo, int pageSize, Connection conn)
			throws SQLException {
		return queryList(sqlId, param, NO_IDS, NO_IDS, pageNo, pageSize, conn);
	}

	/**
	 * 分页查询列表，并把总记录数写入 pageInfo.recordSize
	 */
	public static List queryList(String sqlId, Object param, PageInfo pageInfo, Connection conn) throws SQLException {
		// The count runs first as a statement of its own with the same parameter; the page is then
		// read with pageIdx as the one-based page number.
		pageInfo.recordSize = queryCount(sqlId, param, conn);
		return queryList(sqlId, param, pageInfo.pageIdx, pageInfo.pageSize, conn);
	}

	/**
	 * 按过滤条件id及公共过滤条件id查询列表；pageSize 为0时不分页
	 */
	public static List queryList(String sqlId, Object param, String[] conditionId, String[] pubConditionId,
			int pageNo, int pageSize, Connection conn) throws SQLException {
		// The text and the bind list come from the same sqlId, parameter and condition ids, so the
		// placeholders and the values stay in the same order.
		String sql = SqlConfigContext.getSqlFromConfig(sqlId, param, conditionId, pubConditionId);
		List params = SqlConfigContext.getParamList(sqlId, param, conditionId, pubConditionId);
		if (pageSize > 0) {
			// Only the text is rewritten for paging; the same bind list is used for the wrapped
			// statement.
			sql = SqlBuilderFactory.getBuilder().generatePaginateSql(sql, pageNo, pageSize);
		}
		// A statement marked onlyReturnFirst is capped at one row; 0 means no cap, as JDBC
		// setMaxRows treats it.
		return query(sql, params, SqlConfigContext.getResultClass(sqlId),
				SqlConfigContext.getOnlyReturnFirst(sqlId) ? 1 : 0, conn);
	}

	/**
	 * 查询记录数
	 */
	public static int queryCount(String sqlId, Object param, Connection conn) throws SQLException {
		return queryCount(sqlId, param, NO_IDS, NO_IDS, conn);
	}

	public static int queryCount(String sqlId, Object param, String[] conditionId, String[] pubConditionId,
			Connection conn) throws SQLException {
		String sql = SqlConfigContext.getSqlFromConfig(sqlId, param, conditionId, pubConditionId);
		List params = SqlConfigContext.getParamList(sqlId, param, conditionId, pubConditionId);
		// The count SQL wraps the configured statement. With result class Number, mapRow returns
		// column 1 as the driver gives it, for example a Long or BigDecimal 42, and intValue turns
		// that into 42. get(0) expects the count to yield a row.
		Number count = (Number) query(SqlBuilderFactory.getBuilder().generateCountSql(sql), params,
				Number.class.getName(), 1, conn).get(0);
		return count.intValue();
	}

	/**
	 * 查询第一行，无记录时返回null
	 */
	public static Object queryFirst(String sqlId, Object param, Connection conn) throws SQLException {
		String sql = SqlConfigContext.getSqlFromConfig(sqlId, param, NO_IDS, NO_IDS);
		List params = SqlConfigContext.getParamList(sqlId, param, NO_IDS, NO_IDS);
		List rows = query(sql, params, SqlConfigContext.getResultClass(sqlId), 1, conn);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * 查询第一行第一列的值，无记录时返回null
	 */
	public static Object querySingle(String sqlId, Object param, Connection conn) throws SQLException {
		String sql = SqlConfigContext.getSqlFromConfig(sqlId, param, NO_IDS, NO_IDS);
		List params = SqlConfigContext.getParamList(sqlId, param, NO_IDS, NO_IDS);
		String resultClass = SqlConfigContext.getResultClass(sqlId);
		// A row-shaped result class (Map, domain, KeyedCollection, or blank, which means HashMap)
		// is replaced by Object, so the raw first column comes back. Any other class, such as
		// java.lang.Long, is requested through getObject(1, Long.class).
		List rows = query(sql, params, isRowClass(resultClass) ? Object.class.getName() : resultClass, 1, conn);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * 按主键查询领域对象，无记录时返回null
	 */
	public static Object queryAuto(CMISDomain domain, Connection conn) throws SQLException {
		// The bind values are the key values in getPrimaryKey order, and each row fills a new
		// instance of the domain's own class.
		List rows = query(SqlBuilderFactory.getBuilder().generateSelectByIdSql(domain), keyValues(domain),
				domain.getClass().getName(), 1, conn);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * 按SQL配置插入
	 */
	public static int insert(String sqlId, Object value, Connection conn) throws SQLException {
		return execute(sqlId, value, null, conn);
	}

	/**
	 * 按SQL配置更新：condition 对应条件占位符，value 对应更新值占位符
	 */
	public static int update(String sqlId, Object condition, Object value, Connection conn) throws SQLException {
		return execute(sqlId, condition, value, conn);
	}

	/**
	 * 按SQL配置删除
	 */
	public static int delete(String sqlId, Object condition, Connection conn) throws SQLException {
		return execute(sqlId, condition, null, conn);
	}

	/**
	 * 插入领域对象，数据池的全部键为列
	 */
	public static int insertAuto(CMISDomain domain, Connection conn) throws SQLException {
		// The bind values are the data map's values in its iteration order, so the generated
		// insert SQL must list its columns in that same order.
		return executeUpdate(SqlBuilderFactory.getBuilder().generateInsertSql(domain),
				new ArrayList(domain.getDataMap().values()), conn);
	}

	/**
	 * 按主键更新领域对象的全部非主键列（包括空值）
	 */
	public static int updateAuto(CMISDomain domain, Connection conn) throws SQLException {
		// The SET values come first, in updateColumns order and including nulls, followed by the
		// key values for the WHERE clause.
		List params = new ArrayList();
		for (String column : CommonSqlBuilder.updateColumns(domain)) {
			params.add(domain.getDataMap().get(column));
		}
		params.addAll(keyValues(domain));
		return executeUpdate(SqlBuilderFactory.getBuilder().generateUpdateByIdSql(domain), params, conn);
	}

	/**
	 * 按主键删除领域对象
	 */
	public static int deleteAuto(CMISDomain domain, Connection conn) throws SQLException {
		return executeUpdate(SqlBuilderFactory.getBuilder().generateDeleteByIdSql(domain), keyValues(domain), conn);
	}

	/**
	 * 执行DDL语句
	 */
	public static int executeDdl(String sqlId, Connection conn) throws SQLException {
		// A plain Statement with no bind values runs the configured text built with a null
		// parameter.
		Statement stmt = conn.createStatement();
		try {
			return stmt.executeUpdate(SqlConfigContext.getSqlFromConfig(sqlId, null, NO_IDS, NO_IDS));
		} finally {
			stmt.close();
		}
	}

	/**
	 * 以每个领域对象为参数批量执行同一SQL配置
	 */
	public static int[] executeBatch(String sqlId, CMISDomain[] domains, Connection conn) throws SQLException {
		// A null typed as Object, so the Object-valued overloads of getSqlFromConfig and
		// getParamList are chosen.
		Object noValue = null;
		String sql = null;
		PreparedStatement stmt = null;
		try {
			for (CMISDomain domain : domains) {
				// The statement is prepared once from the first domain's SQL and reused for all
				// later domains, so the generated text must not vary between domains; only the
				// bound values change.
				if (stmt == null) {
					sql = SqlConfigContext.getSqlFromConfig(sqlId, domain, NO_IDS, noValue);
					stmt = conn.prepareStatement(sql);
				}
				bind(stmt, SqlConfigContext.getParamList(sqlId, domain, noValue));
				stmt.addBatch();
			}
			// An empty array prepares nothing and returns an empty result.
			return stmt == null ? new int[0] : stmt.executeBatch();
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}

	/**
	 * condition fills the condition placeholders and value fills the update values; insert passes
	 * its row in the condition slot, and delete passes no value.
	 */
	private static int execute(String sqlId, Object condition, Object value, Connection conn) throws SQLException {
		String sql = SqlConfigContext.getSqlFromConfig(sqlId, condition, NO_IDS, value);
		return executeUpdate(sql, SqlConfigContext.getParamList(sqlId, condition, value), conn);
	}

	private static int executeUpdate(String sql, List params, Connection conn) throws SQLException {
		// Logs the SQL and its bind values at debug level; the statement is closed even when
		// binding or execution throws.
		EMPLog.log("SQL", EMPLog.DEBUG, 0, "执行SQL【" + sql + "】参数" + params);
		PreparedStatement stmt = conn.prepareStatement(sql);
		try {
			bind(stmt, params);
			return stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	/**
	 * 执行查询，maxRows 大于0时只取前 maxRows 行
	 */
	private static List query(String sql, List params, String resultClass, int maxRows, Connection conn)
			throws SQLException {
		EMPLog.log("SQL", EMPLog.DEBUG, 0, "执行SQL【" + sql + "】参数" + params);
		// The result class is resolved before any database work, so an unknown name fails with
		// IllegalArgumentException before a statement is prepared.
		Class rowClass = rowClass(resultClass);
		List rows = new ArrayList();
		PreparedStatement stmt = conn.prepareStatement(sql);
		try {
			bind(stmt, params);
			stmt.setMaxRows(maxRows);
			ResultSet rs = stmt.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();
			while (rs.next()) {
				rows.add(mapRow(rs, meta, rowClass));
			}
			// If reading fails, closing the statement in finally also closes its current result
			// set, as JDBC defines.
			rs.close();
		} finally {
			stmt.close();
		}
		return rows;
	}

	private static void bind(PreparedStatement stmt, List params) throws SQLException {
		// JDBC indices start at 1, so list element i goes to placeholder i + 1; a null list binds
		// nothing.
		for (int i = 0; params != null && i < params.size(); i++) {
			stmt.setObject(i + 1, params.get(i));
		}
	}

	private static List keyValues(CMISDomain domain) {
		List values = new ArrayList();
		for (String key : domain.getPrimaryKey()) {
			values.add(domain.getDataMap().get(key));
		}
		return values;
	}

	private static boolean isRowClass(String resultClass) {
		// True when rows of this class are built from all columns and not from the first column
		// alone.
		Class c = rowClass(resultClass);
		return Map.class.isAssignableFrom(c) || CMISDomain.class.isAssignableFrom(c)
				|| KeyedCollection.class.isAssignableFrom(c);
	}

	private static Class rowClass(String resultClass) {
		// A blank or missing result class means HashMap rows; other names are trimmed before
		// loading.
		if (resultClass == null || resultClass.trim().length() == 0) {
			return HashMap.class;
		}
		try {
			return Class.forName(resultClass.trim());
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("SQL结果类型[" + resultClass + "]不存在", e);
		}
	}

	private static Object mapRow(ResultSet rs, ResultSetMetaData meta, Class rowClass) throws SQLException {
		if (!Map.class.isAssignableFrom(rowClass) && !CMISDomain.class.isAssignableFrom(rowClass)
				&& !KeyedCollection.class.isAssignableFrom(rowClass)) {
			// Scalar classes read only column 1: Object and Number take the driver's value as it
			// is, and other classes ask the driver to convert it.
			return rowClass == Object.class || rowClass == Number.class ? rs.getObject(1) : rs.getObject(1, rowClass);
		}
		Map row = new HashMap();
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			String label = meta.getColumnLabel(i);
			// Only Map rows lowercase their keys, using Locale.ROOT so that the default locale has
			// no effect: the label USER_ID becomes user_id. Domains and KeyedCollections keep
			// labels as the driver reports them.
			row.put(Map.class.isAssignableFrom(rowClass) ? label.toLowerCase(Locale.ROOT) : label, rs.getObject(i));
		}
		try {
			// An interface such as Map cannot be instantiated, so the HashMap built above is
			// itself returned.
			if (rowClass.isInterface()) {
				return row;
			}
			// A concrete class needs an accessible no-argument constructor; failures surface as
			// SQLException.
			Object obj = rowClass.newInstance();
			if (obj instanceof CMISDomain) {
				((CMISDomain) obj).putData(row);
			} else if (obj instanceof Map) {
				((Map) obj).putAll(row);
			} else {
				// Reaching here means rowClass passed the row check without being a domain or a
				// Map, so it is a KeyedCollection.
				for (Object key : row.keySet()) {
					((KeyedCollection) obj).put(key, row.get(key));
				}
			}
			return obj;
		} catch (InstantiationException e) {
			throw new SQLException("无法创建结果对象" + rowClass.getName(), e);
		} catch (IllegalAccessException e) {
			throw new SQLException("无法创建结果对象" + rowClass.getName(), e);
		}
	}
}

/*
 * Runs one fixed SQL statement against a DataSource, which is either given directly or looked up
 * as a named service in a Context, and packs the results into KeyedCollection and
 * IndexedCollection structures. Each executeSQL call runs checkSql on the statement, borrows a
 * connection from ConnectionManager, binds positional parameters and executes once per parameter
 * list. It releases the connection in finally whenever one was obtained. A query becomes an
 * IndexedCollection of per-row KeyedCollections cloned from a column template, and any other
 * statement yields its update count as a string field. Instances come only from the static
 * factories, and sql and dataSource never change afterward.
 */
package com.obmerex.emp.dao;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.jdbc.ConnectionManager;
import com.obmerex.emp.jdbc.EMPJDBCException;
import com.obmerex.emp.log.EMPLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

/**
 * SqlOperator 类实现了 SQL 语句的准备（set参数值），执行，需要连接池的配合。
 */
public class SqlOperator {
	/**
	 * Statement text set once by the factory and reused unchanged by every execute call; checkSql
	 * screens it again on each call.
	 */
	private String sql;
	/**
	 * The same object is passed to ConnectionManager both to borrow and to release a connection,
	 * so the pair stays matched.
	 */
	private DataSource dataSource;
	
	/**
	 * Private so that construction goes through createSqlOperator; no null checks are made here.
	 */
	private SqlOperator(String sql, DataSource dataSource){
		this.sql =sql;
		this.dataSource =dataSource;
	}

	/**
	 * 执行一条SQL语句。 
	 * <p />
	 * 如果当前的SQL语句是一条查询语句，则查询完成后会把每条记录分别解析到一个KeyedCollection中，然后再把这些KeyedCollection按照顺序放到一个IndexedCollection（数据集）中。
	 * 所有的数据集加到一个 KeyedCollection中，最后放在返回的 KeyedCollection 中。所有列名称会转换为小写。 
	 * 
	 * @param inputValue 执行SQL语句的参数。
	 * @return retKColl keyedCollection对象，如果当前的SQL语句是一条查询语句，则查询结果保存在其中。
	 * @exception EMPJDBCException
	 */
	public KeyedCollection executeSQL(List inputValue) throws EMPJDBCException {
		Connection connection = null;
		PreparedStatement pState = null;
		try {
			EMPLog.log(EMPConstance.EMP_JDBC, EMPLog.DEBUG, 0,"Execute SQL: " + sql);
			
			//判断非法的SQL语句
			checkSql(sql);
			
			//从连接池中得到一个Connection
			connection = ConnectionManager.getConnection(dataSource);
			// List index i binds to JDBC placeholder i+1, so a list [a, b] fills the first and
			// second '?'.
			pState = connection.prepareStatement(sql);
			if (inputValue != null) {
				for (int i = 0; i < inputValue.size(); i++) {
					Object obj = inputValue.get(i);
					if (obj != null) {
						EMPLog.log(EMPConstance.EMP_JDBC, EMPLog.DEBUG, 0, "Set param[" + (i + 1) + "]'s value = " + obj);
						pState.setObject(i + 1, obj);
					} else {
						EMPLog.log(EMPConstance.EMP_JDBC, EMPLog.DEBUG, 0, "Set param[" + (i + 1) + "]'s value with null");
						// A null element binds an empty string through setString rather than a
						// typed SQL NULL.
						pState.setString(i + 1, "");
					}
				}
			}
			
			// execute() returns true when the first result is a ResultSet, which selects the query
			// branch; otherwise the update count is read.
			boolean isRS = pState.execute();	//执行SQL语句
			KeyedCollection retKColl = new KeyedCollection();
			if (isRS) {
				// 取得查询结果集对象
				ResultSet rs = pState.getResultSet();
				// 取得查询数据元数据对象
				ResultSetMetaData metaData = rs.getMetaData();
				
				// 初始化一个IndexedCollection用于存放结果数据
				IndexedCollection iColl = new IndexedCollection("resultSet");
				// 初始化一个KeyedCollection作为每条记录的模板
				KeyedCollection kColl = new KeyedCollection();
				List columnList = new ArrayList();
				for (int i = 1; i <= metaData.getColumnCount(); i++) {
					// 取得列名并转化为小写形式
					String column = metaData.getColumnName(i).toLowerCase();
					// Lowercased names serve both as template field keys and as labels for
					// rs.getString, so a column reported as USER_ID is stored under user_id.
					kColl.addDataField(column, null);
					columnList.add(column);
				}
				// The empty template becomes the collection's element definition, so even a query
				// with zero rows still carries its column names.
				iColl.setDataElement(kColl); //存放元数据信息

				//保存rs的每一条记录
				while (rs.next()) {
					// 克隆此KeyedCollection
					KeyedCollection aKColl = (KeyedCollection) kColl.clone(); 
					for (int i = 0; i < columnList.size(); i++) {
						String column = (String) columnList.get(i);
						// Every value is read through getString, so numbers and dates arrive as
						// the driver's string form and SQL NULL arrives as null.
						String value = rs.getString(column);
						aKColl.setDataValue(column, value);
					}
					iColl.addDataElement(aKColl);
				}
				// 关闭查询结果集
				rs.close();
				// The rows are stored under the name resultSet inside the returned collection.
				retKColl.addDataElement(iColl);
			}else{
				//如果是修改，则返回修改的记录数目
		        int retValue = pState.getUpdateCount();    
		        // The count is stored as a string under retValue; JDBC getUpdateCount gives -1
		        // when there is no count.
		        retKColl.addDataField("retValue", String.valueOf(retValue));
			}
			// 关闭PrepareStatement
			pState.close();
			// Nulling the reference after the explicit close keeps finally from closing it a
			// second time.
			pState = null;
			return retKColl;
		} catch (SQLException se) {
			EMPLog.log(EMPConstance.EMP_JDBC, EMPLog.ERROR, 0, "Failed to Execute SQL [" + sql + "] due to SQLException !", se);
			// Both caught kinds are logged with the SQL text and rethrown wrapped, so these
			// failures reach callers as EMPJDBCException.
			throw new EMPJDBCException("Failed to Execute SQL [" + sql + "] due to SQLException !", se);
		} catch (EMPException ee) {
			EMPLog.log(EMPConstance.EMP_JDBC, EMPLog.ERROR, 0, "Failed to Execute SQL [" + sql + "] !", ee);
			throw new EMPJDBCException("Failed to Execute SQL [" + sql + "] !", ee);
		} finally {
			// This is non-null only when an exception cut the normal path short; a close failure
			// is swallowed so the pending exception and the connection release both go ahead.
			if (pState != null) {
				try {
					pState.close();
				} catch (SQLException e) {
				}
			}

			//把连接释放
			if (connection != null){
				// Runs on success and failure alike, handing the connection back through the same
				// DataSource it came from.
				ConnectionManager.releaseConnection(dataSource, connection);
			}
		}
	}
	
	/**
	 * 执行一条SQL语句。 
	 * 
	 * 如果当前的SQL语句是一条查询语句，则查询完成后会把每条记录分别解析到一个KeyedCollection中，
	 *              然后再把这些KeyedCollection按照顺序放到一个IndexedCollection（数据集）中。 
	 *              所有的数据集加到一个 KeyedCollection中，最后放在返回的 KeyedCollection 中。
	 *              所有列名称会转换为小写。 
	 * 
	 * @param inputValues 执行SQL语句批量参数。
	 * @return retKColl keyedCollection对象，如果当前的SQL语句是一条查询语句，则查询结果保存在其中。
	 * @exception EMPJDBCException
	 */
	public KeyedCollection executeSQL(List[] inputValues) throws EMPJDBCException {
		Connection connection = null;
		PreparedStatement pState = null;
		try {
			EMPLog.log(EMPConstance.EMP_JDBC, EMPLog.DEBUG, 0,"Execute SQL: " + sql);
			
			//判断非法的SQL语句
			checkSql(sql);
			
			//从连接池中得到一个Connection
			connection = ConnectionManager.getConnection(dataSource);
			pState = connection.prepareStatement(sql);
			KeyedCollection retKColl = new KeyedCollection();
			// Each list runs as its own execute on the one prepared statement, not as a JDBC
			// batch. A null array throws NullPointerException here, and an empty array returns an
			// empty collection without executing anything.
			for (int j =0; j < inputValues.length; j++) {
				List inputValue = inputValues[j];
				// Clearing keeps values from the previous list from staying bound when the current
				// list is shorter or null.
				pState.clearParameters();
				if (inputValue != null) {
					for (int i = 0; i < inputValue.size(); i++) {
						Object obj = inputValue.get(i);
						if (obj != null) {
							EMPLog.log(EMPConstance.EMP_JDBC, EMPLog.DEBUG, 0, "Set param[" + (i + 1) + "]'s value = " + obj);
							pState.setObject(i + 1, obj);
						} else {
							EMPLog.log(EMPConstance.EMP_JDBC, EMPLog.DEBUG, 0, "Set param[" + (i + 1) + "]'s value with null");
							pState.setString(i + 1, "");
						}
					}
				}
				
				boolean isRS = pState.execute();	//执行SQL语句
				if (isRS) {
					// 取得查询结果集对象
					ResultSet rs = pState.getResultSet();
					// 取得查询数据元数据对象
					ResultSetMetaData metaData = rs.getMetaData();
					
					// 初始化一个IndexedCollection用于存放结果数据
					IndexedCollection iColl = new IndexedCollection("resultSet[" +j + "]");
					// 初始化一个KeyedCollection作为每条记录的模板
					KeyedCollection kColl = new KeyedCollection();
					List columnList = new ArrayList();
					for (int i = 1; i <= metaData.getColumnCount(); i++) {
						// 取得列名并转化为小写形式
						String column = metaData.getColumnName(i).toLowerCase();
						kColl.addDataField(column, null);
						columnList.add(column);
					}
					iColl.setDataElement(kColl); //存放元数据信息

					//保存rs的每一条记录
					while (rs.next()) {
						// 克隆此KeyedCollection
						KeyedCollection aKColl = (KeyedCollection) kColl.clone(); 
						for (int i = 0; i < columnList.size(); i++) {
							String column = (String) columnList.get(i);
							String value = rs.getString(column);
							aKColl.setDataValue(column, value);
						}
						iColl.addDataElement(aKColl);
					}
					// 关闭查询结果集
					rs.close();
					retKColl.addDataElement(iColl);
				}else{
					//如果是修改，则返回修改的记录数目
			        int retValue = pState.getUpdateCount();    
			        // Counts are keyed by index too: three update lists give retValue[0],
			        // retValue[1] and retValue[2].
			        retKColl.addDataField("retValue[" + j + "]", String.valueOf(retValue));
				}
			}
			
			// 关闭PrepareStatement
			pState.close();
			pState = null;
			return retKColl;
		} catch (SQLException se) {
			EMPLog.log(EMPConstance.EMP_JDBC, EMPLog.ERROR, 0, "Failed to Execute SQL [" + sql + "] due to SQLException !", se);
			throw new EMPJDBCException("Failed to Execute SQL [" + sql + "] due to SQLException !", se);
		} catch (EMPException ee) {
			EMPLog.log(EMPConstance.EMP_JDBC, EMPLog.ERROR, 0, "Failed to Execute SQL [" + sql + "] !", ee);
			throw new EMPJDBCException("Failed to Execute SQL [" + sql + "] !", ee);
		} finally {
			if (pState != null) {
				try {
					pState.close();
				} catch (SQLException e) {
				}
			}

			//把连接释放
			if (connection != null){
				ConnectionManager.releaseConnection(dataSource, connection);
			}
		}
	}
	
	 //判断是非法的SQL语句：引号后紧跟"--"注释，或含有闭合的"/* */"注释
	protected void checkSql(String sql) throws EMPJDBCException {
		// Only the first "--" is inspected. The text before it is trimmed and rejected if it ends
		// in a quote, so "select * from t where a='x'--" fails while "select 1 -- note" passes.
		int idx = sql.indexOf("--");
		if (idx != -1) {
			String tmpSql = sql.substring(0, idx);
			if (tmpSql != null) {
				tmpSql = tmpSql.trim();
				if (tmpSql.endsWith("'") || tmpSql.endsWith("\"")) {
					throw new EMPJDBCException("Invalid SQL with mark \"--\" !");
				}
			}
		}

		idx = sql.indexOf("/*");
		if (idx != -1) {
			sql = sql.substring(idx + 2);
			if (sql != null && sql.indexOf("*/") > -1) {
				throw new EMPJDBCException("Invalid SQL with mark \"/*\" !");
			}
		}
	}
	

	
	public static SqlOperator createSqlOperator(String sql, String dataSourceName, Context context) throws EMPException {
		// The named service is cast to DataSource, so a service of another type fails with
		// ClassCastException rather than the not-found error below.
		DataSource dataSource = (DataSource) context.getService(dataSourceName);
		if(dataSource == null){
			throw new EMPException("DataSource ["+dataSourceName+"] not found!");
		}
		return new SqlOperator(sql, dataSource);
	}

	/**
	 * Unlike the Context-based factory, this one does no null check.
	 */
	public static SqlOperator createSqlOperator(String sql, DataSource dataSource) throws EMPException {
		return new SqlOperator(sql, dataSource);
	}
	
}

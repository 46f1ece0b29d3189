/*
 * Base class for operations that borrow a JDBC connection from the context's data source service
 * and give it back, and that run a transaction through doExecute, which here always throws until a
 * subclass overrides it. getConnection always uses the dataSource name, so release through the
 * two-argument form or pass that same name to the three-argument one.
 */
package com.lanrovio.cmis.operation;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.DataElement;
import com.obmerex.emp.data.DuplicatedDataNameException;
import com.obmerex.emp.data.InvalidArgumentException;
import com.obmerex.emp.jdbc.ConnectionManager;
import com.obmerex.emp.jdbc.EMPJDBCException;

import java.sql.Connection;

import javax.sql.DataSource;

/**
 * CMIS业务操作的基类：每个公共的 String xxx(Context) 方法为一个交易；
 * 数据库连接取自上下文中名为 dataSource 的数据源服务。
 */
public class CMISOperation {
	/** 上下文中数据源服务的缺省名称 */
	public static final String DATA_SOURCE = "dataSource";

	public CMISOperation() {
	}

	/**
	 * 单一交易的操作执行入口
	 */
	public String doExecute(Context context) throws EMPException {
		throw new EMPException(getClass().getName() + " 未实现 doExecute");
	}

	/**
	 * 从上下文的数据源取得连接
	 */
	public Connection getConnection(Context context) throws EMPJDBCException {
		// A service of another type registered under this name fails the cast with
		// ClassCastException; only a null lookup is turned into EMPJDBCException.
		DataSource dataSource = (DataSource) context.getService(DATA_SOURCE);
		if (dataSource == null) {
			throw new EMPJDBCException("上下文中没有数据源服务[" + DATA_SOURCE + "]");
		}
		return ConnectionManager.getConnection(dataSource);
	}

	public void releaseConnection(Context context, Connection connection) throws EMPJDBCException {
		releaseConnection(context, DATA_SOURCE, connection);
	}

	/**
	 * 把连接还给上下文中指定名称的数据源
	 */
	public void releaseConnection(Context context, String dataSourceName, Connection connection)
			throws EMPJDBCException {
		ConnectionManager.releaseConnection((DataSource) context.getService(dataSourceName), connection);
	}

	/**
	 * 把数据元素放入上下文，替换同名的元素
	 */
	protected void putDataElement2Context(DataElement element, Context context) throws InvalidArgumentException {
		// Removing first lets addDataElement accept a name that is already present, so the new
		// element replaces the old one.
		context.removeDataElement(element.getName());
		try {
			context.addDataElement(element);
		} catch (DuplicatedDataNameException e) {
			throw new InvalidArgumentException(e.getMessage());
		}
	}
}

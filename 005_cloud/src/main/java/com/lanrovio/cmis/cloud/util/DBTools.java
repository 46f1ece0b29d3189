/*
 * Parses the database config XML under the install path into a static map of connection settings
 * keyed by id and picks a default id. It then opens auto-commit JDBC connections from that map
 * through DriverManager. loadConfig has to run before either getConnection overload: until then
 * the map is empty and the default id is blank, so getConnection() ends in a RuntimeException. The
 * static helpers fetch a sequence value through SqlClient and close a connection, only printing
 * failures.
 */
package com.lanrovio.cmis.cloud.util;

import com.lanrovio.cmis.dao.SqlClient;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DBTools {

	/**
	 * Created eagerly at class load; getInstance returns this same object, and all the state it
	 * reads is static.
	 */
	private static DBTools dbtool = new DBTools();

	private static String DB_CFG_FILE_PATH = "";
	/**
	 * Set by loadConfig to the last connection marked default="true", otherwise to the first
	 * connection's id.
	 */
	private static String defaultConnId = "";

	/**
	 * Filled only by loadConfig and never cleared, so a second loadConfig run rejects its first id
	 * as a duplicate.
	 */
	private static HashMap<String, ConnectionInfo> connInfoBuf = new HashMap<String, ConnectionInfo>();

	public static DBTools getInstance() {
		return dbtool;
	}

	/**
	 * 载入配置文件
	 * 
	 * @throws Exception
	 */
	public void loadConfig() throws Exception {
		// 初始化
		DocumentBuilderFactory doBuilderFactory = DocumentBuilderFactory.newInstance();
		// Parser setup, parse and I/O failures are rethrown as RuntimeException carrying only the
		// message; the Exceptions thrown below for a missing file, driver or id pass out
		// unchanged.
		try {
			// 禁止解析外部实体
			doBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			doBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			doBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			doBuilderFactory.setExpandEntityReferences(false);
			// 数据库连接配置文件默认位置
			DB_CFG_FILE_PATH = new StringBuilder(SystemEnv.getAgentInstallPath()).append("/")
					.append(SystemEnv.CONFIG_PATH).append("/DBConnectionCfg.xml").toString();
			Log.debug(new StringBuilder("DB Connection config file: ").append(DB_CFG_FILE_PATH).toString());

			DocumentBuilder doBuilder = doBuilderFactory.newDocumentBuilder();
			// 创建文档
			File configfile = new File(DB_CFG_FILE_PATH);
			if (!configfile.exists()) {
				throw new Exception(new StringBuilder("数据库配置文件【").append(DB_CFG_FILE_PATH)
						.append("】不存在，无法初始化数据库连接").toString());
			}
			Document doc = doBuilder.parse(configfile);
			doc.getDocumentElement().normalize();
			// 根据db标记取到db节点
			NodeList dbNodeLst = doc.getElementsByTagName("db");
			// Only the first db element is read, and its driver attribute is used for every
			// connection; with no db element or no driver attribute, the following lookup throws
			// NullPointerException.
			Node dbNode = dbNodeLst.item(0);
			String driver = dbNode.getAttributes().getNamedItem("driver").getNodeValue();
			if (driver == null || driver.trim().equals("")) {
				throw new Exception("没有指定数据库驱动，无法初始化数据库连接");
			}
			// getOwnerDocument returns the whole parsed document, so connection elements are
			// collected from anywhere in the file, not only inside the db element.
			Document docCon = dbNode.getOwnerDocument();
			docCon.getDocumentElement().normalize();
			// 根据connection标记取到connection节点列表
			NodeList conNodeLst = docCon.getElementsByTagName("connection");
			String _firstConnId = null;
			for (int n = 0; n < conNodeLst.getLength(); n++) {
				Node conNode = conNodeLst.item(n);
				if (conNode == null) {
					continue;
				}
				// 设置连接信息
				ConnectionInfo connInfo = new ConnectionInfo();
				Node _nId = conNode.getAttributes().getNamedItem("id");
				String connId = null;
				if (_nId != null) {
					connId = _nId.getNodeValue();
				}
				if (connId == null || connId.trim().equals("")) {
					throw new Exception("没有指定连接ID（<connect>的id属性），无法初始化数据库连接");
				}
				Node _nDef = conNode.getAttributes().getNamedItem("default");
				String defInd = null;
				if (_nDef != null) {
					defInd = _nDef.getNodeValue();
				}
				connInfo.setDriver(driver);
				connInfo.setId(connId);
				if (n == 0) {
					_firstConnId = connId;
				}
				// Boolean.parseBoolean is true only for "true" in any letter case, so "yes" counts
				// as false; with connections a and b both marked true, defaultConnId ends as b.
				if (defInd == null || defInd.trim().equals("")) {
					connInfo.setDefaultInd(false);
				} else {
					boolean isDefault = Boolean.parseBoolean(defInd);
					connInfo.setDefaultInd(isDefault);
					if (isDefault) {
						defaultConnId = connId;
					}
				}
				// Children whose names start with # are text or comment nodes and are skipped;
				// unknown tags are ignored, and a missing url, user or passwd element stores null
				// over the empty default.
				NodeList propList = conNode.getChildNodes();
				String _url = null;
				String _user = null;
				String _passwd = null;
				if (propList != null) {
					for (int k = 0; k < propList.getLength(); k++) {
						String tagNm = propList.item(k).getNodeName();
						if (tagNm.startsWith("#")) {
							// 非标记数据取到下一条
							continue;
						}
						String prop = propList.item(k).getTextContent();
						if (tagNm.equals("url")) {
							_url = prop;
						} else if (tagNm.equals("user")) {
							_user = prop;
						} else if (tagNm.equals("passwd")) {
							_passwd = prop;
						}
					}
					connInfo.setUrl(_url);
					connInfo.setUser(_user);
					connInfo.setPasswd(_passwd);
				}
				// 将连接信息放入连接信息缓冲区
				if (connInfoBuf.containsKey(connId)) {
					throw new Exception("指定的连接ID（<connect>的id属性）重复，无法初始化数据库连接");
				}
				connInfoBuf.put(connId, connInfo);
			}
			// With no default marked this falls back to the first connection; with no connection
			// elements it becomes null, and getConnection() then throws from getConnectionInfo.
			if (defaultConnId == null || defaultConnId.trim().equals("")) {
				defaultConnId = _firstConnId;
			}
			try {
				// A missing driver class is only printed here, so the failure shows up later when
				// DriverManager is asked for a connection.
				Class.forName(driver);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			// Goes through ConnectionInfo.toString, which masks the password.
			System.err.println(connInfoBuf.toString());
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.error(e.getMessage());
			throw new RuntimeException(e.getMessage());
		} catch (SAXException e) {
			e.printStackTrace();
			Log.error(e.getMessage());
			throw new RuntimeException(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			Log.error(e.getMessage());
			throw new RuntimeException(e.getMessage());
		}
	}

	public Connection getConnection() throws Exception {
		return getConnection(defaultConnId);
	}

	/**
	 * Throws a checked Exception when the id has no loaded entry; each returned connection has
	 * auto-commit on, and the caller must close it.
	 */
	public Connection getConnection(String connId) throws Exception {
		ConnectionInfo connInfo = getConnectionInfo(connId);
		if (connInfo == null) {
			throw new Exception(new StringBuilder("没有获得【").append(connId)
					.append("】指定的DB连接配置信息，无法得到DB连年").toString());
		}
		Connection conn = null;
		conn = DriverManager.getConnection(connInfo.getUrl(), connInfo.getUser(), connInfo.getPasswd());
		conn.setAutoCommit(true);
		return conn;
	}

	/**
	 * A null or blank id is a RuntimeException, while a well-formed but unknown id yields null for
	 * getConnection to report.
	 */
	private ConnectionInfo getConnectionInfo(String connId) {
		if (connId == null || connId.trim().equals("")) {
			throw new RuntimeException("没有获得连接ID，无法从DB连接信息池中得到DB连接配置");
		}
		return connInfoBuf.get(connId);
	}

	/**
	 * Inner holder for one connection element; loadConfig always replaces the Oracle driver
	 * default through setDriver.
	 */
	class ConnectionInfo {

		private String driver = "oracle.jdbc.driver.OracleDriver";
		private String id = "";
		private String url = "";
		private String user = "";
		private String passwd = "";
		private boolean defaultInd = false;

		public String getDriver() {
			return driver;
		}

		public void setDriver(String driver) {
			this.driver = driver;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUser() {
			return user;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public String getPasswd() {
			return passwd;
		}

		public void setPasswd(String passwd) {
			this.passwd = passwd;
		}

		public boolean isDefaultInd() {
			return defaultInd;
		}

		public void setDefaultInd(boolean defaultInd) {
			this.defaultInd = defaultInd;
		}

		@Override
		public String toString() {
			return new StringBuilder(String.valueOf(getId())).append(" ").append(getUrl()).append(" ")
					.append(getUser()).append(" ").append("******").append(" ")
					.append(isDefaultInd()).toString();
		}
	}

	/**
	 * Upper-cases the sequence name, runs the SqlClient statement getSequenceSeq on the caller's
	 * connection, and converts the first value with transSequeneValueTyp.
	 */
	public static BigDecimal getSequence(String seqId, Connection conn) throws SQLException {
		Object seqVal = SqlClient.queryFirst("getSequenceSeq", seqId.toUpperCase(), conn);
		return transSequeneValueTyp(seqVal);
	}

	/**
	 * 关闭连接，关闭失败只打印
	 */
	public static void close(Connection conn) {
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Expects a Long: 42L becomes BigDecimal 42, null stays null, and any other type throws
	 * ClassCastException.
	 */
	public static BigDecimal transSequeneValueTyp(Object seqVal) {
		if (seqVal == null)
			return null;
		return new BigDecimal(((Long) seqVal).longValue());
	}
}

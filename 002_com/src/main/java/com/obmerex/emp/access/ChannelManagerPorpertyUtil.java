/*
 * Reads the channel settings (log path, encoding, layout pattern, backup count, maximum file size,
 * handler class name and log level) once from the "channelmanager" resource bundle into static
 * fields. Every getter is static and only returns the stored field, so init() or getInstance()
 * must run first or the getters return null (or 10 for the backup count). The singleton instance
 * holds no state of its own.
 */
package com.obmerex.emp.access;

import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.log.EMPLog;

import java.util.ResourceBundle;

import org.apache.log4j.Level;

// 配置文件配置信息的工具类
public class ChannelManagerPorpertyUtil {

	private static ChannelManagerPorpertyUtil instance = new ChannelManagerPorpertyUtil();

	private static ResourceBundle res = null;

	/**
	 * Guards init(); it is set only after the bundle loads.
	 */
	private static boolean isInit = false;

	// 配置文件默认的
	private static String FILE_NAME = "channelmanager";

	private static String channelLogPath = null; // 日志存放路径

	private static String channelEncoding = null; // 日志编码编码方式

	private static Level channelLogLevel = null;

	private static String channelConversionPattern = null; // 日志输出文体的具体格式

	private static int channelMaxBackUp = 10; // 日志文件备份数目

	private static String channelMaxFileSize = null; // 日志文件最大大小

	private static String ChannelHandlerExtImpl = null;

	public static ChannelManagerPorpertyUtil getInstance() {
		init();
		return instance;
	}

	public static void init() {
		if (isInit)
			return;
		// This call sits outside the try, so a missing bundle throws out of init() and isInit
		// stays false, letting a later call try again.
		res = ResourceBundle.getBundle(FILE_NAME);
		// Keys are read in order, so a missing key or a non-numeric channelMaxBackUp leaves that
		// field and every later one at its default.
		try {
			channelLogPath = res.getString("channelLogPath");
			channelEncoding = res.getString("channelEncoding");
			channelConversionPattern = res.getString("channelConversionPattern");
			channelMaxBackUp = Integer.parseInt(res.getString("channelMaxBackUp"));
			channelMaxFileSize = res.getString("channelMaxFileSize");
			ChannelHandlerExtImpl = res.getString("ChannelHandlerExtImpl");
			// toLevel falls back to DEBUG when the upper-cased name is not a known level.
			channelLogLevel = Level.toLevel(res.getString("channelLogLevel").toUpperCase());
		} catch (Exception e) {
			EMPLog.log(EMPConstance.EMP_TCPIP, EMPLog.ERROR, 0, "加载channelmanager.properties出错!", e);
		}
		// Set even after a caught error, so a partly loaded configuration is never reloaded.
		isInit = true;
	}

	public static String getChannelLogPath() {
		return channelLogPath;
	}

	public static String getChannelEncoding() {
		return channelEncoding;
	}

	public static String getChannelConversionPattern() {
		return channelConversionPattern;
	}

	public static int getChannelMaxBackUp() {
		return channelMaxBackUp;
	}

	public static String getChannelMaxFileSize() {
		return channelMaxFileSize;
	}

	public static String getChannelHandlerExtImpl() {
		return ChannelHandlerExtImpl;
	}

	public static Level getChannelLogLevel() {
		return channelLogLevel;
	}
	

}

/*
 * Configures log4j once at class load from config/log4j.properties under the install path. Trace
 * messages (debug, info, warn, error) go to one logger, and business input and error messages go
 * to two others, falling back to System.err when the matching logger field is null. Loading this
 * class first triggers SystemEnv's initializer, whose Log.info call runs while the loggers are
 * still null and so prints to System.err.
 */
package com.lanrovio.cmis.cloud.util;

import java.io.File;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * LOG4J日志工具模块
 *
 */
public class Log {

	public static final String LOG_FILE_TYPE_SCH_SID = "SID"; //调度任务序号日志类型
	public static final String LOG_FILE_TYPE_SCH_SID_ERR = "SIDERR"; //调度任务序号日志类型,错误级别日志
	public static final String LOG_FILE_TYPE_BIZ = "BIZ"; //直接业务数据文件类型
	public static final String LOG_FILE_TYPE_BIZ_ERR = "BIZERR"; //业务错误数据文件类型

	public static final String SCHEDULE_LOG_FILENAME_PREFIX = "sch";  //调度任务日志文件前缀
	public static final String BIZ_LOG_FILENAME_PREFIX = "biz";  //业务日志文件前缀

	private static Logger logger4trace = null;
	private static Logger logger4bizInp = null;
	private static Logger logger4bizErr = null;
	
	static {
		// A missing or blank AGENT_INSTALL_PATH throws from here and fails class initialization; a
		// missing properties file just leaves log4j unconfigured.
		initConfig("");
		
		logger4trace = Logger.getLogger("com.lanrovio.cmis.batch");
		logger4bizInp = Logger.getLogger("com.lanrovio.cmis.biz.inp");
		logger4bizErr = Logger.getLogger("com.lanrovio.cmis.biz.err");
	}
	
	public static void debug(String msg) {
		if (logger4trace != null) {
			logger4trace.debug(msg);
		}
		else {
			System.err.println(msg);
		}
	}
	
	public static void info(String msg) {
		if (logger4trace != null) {
			logger4trace.info(msg);
		}
		else {
			System.err.println(msg);
		}
	}

	public static void error(String msg) {
		if (logger4trace != null) {
			logger4trace.error(msg);
		}
		else {
			System.err.println(msg);
		}
	}
	
	public static void warn(String msg) {
		if (logger4trace != null) {
			logger4trace.warn(msg);
		}
		else {
			System.err.println(msg);
		}
	}
	
	public static void bizInput(String msg) {
		if (logger4bizInp != null) {
			logger4bizInp.info(msg);
		}
		else {
			System.err.println(msg);
		}
	}
	
	public static void bizError(String msg) {
		if (logger4bizErr != null) {
			logger4bizErr.error(msg);
		}
		else {
			System.err.println(msg);
		}
	}

	
	/**
	 * 初始化配置信息
	 * 
	 * @param siid 调度任务实例ID
	 */

	public static void initConfig(String siid) {
		String logcfgfile = new StringBuilder(SystemEnv.getAgentInstallPath()).append("/")
				.append(SystemEnv.CONFIG_PATH).append("/log4j.properties").toString();
		File lfile = new File(logcfgfile);
		if (lfile.exists()) {
			// Set before configure so the properties file can refer to ${siid} and ${installPath},
			// which PropertyConfigurator fills from system properties; the static initializer
			// passes an empty siid.
			System.setProperty("siid", siid);
			System.setProperty("installPath", SystemEnv.getAgentInstallPath());
			PropertyConfigurator.configure(logcfgfile);
		}
	}
}

/*
 * Looks up runtime settings by key, checking a JVM system property before the environment variable
 * of the same name, and classifies the operating system once at class load. Each getter looks its
 * key up again on every call; the static path and id fields only record the last value returned.
 * The install path and machine id are required and throw RuntimeException when absent or blank,
 * while the other settings fall back to fixed defaults.
 */
package com.lanrovio.cmis.cloud.util;

import java.lang.management.ManagementFactory;

/**
 * 系统级参数信息
 *
 */
public class SystemEnv {
	/**
	 * Stays 0 only if the OS name is null; otherwise the initializer sets 1, 2 or 3.
	 */
	public static int OperationSystemType = 0; // 操作系统类型   WINDOWS操作系统:1    AIX操作系统:2     Linux操作系统:3
	
	public static final String CONFIG_PATH = "config";
	public static final String CONTROL_PATH = "ctrl";
	public static final String SQL_PATH = "sql";
	public static final String LOG_PATH = "log";
	public static final String TEMP_PATH = "temp";

	public static final int SYS_FILE_TYPE_LOG = 1;
	public static final int SYS_FILE_TYPE_CONFIG = 2;
	
	public static final String SCHEDULECARD_FILENAME_PREFIX = "ScheduleCard";  //调度卡文件前缀

	// 操作系统类型定义
	public static final int OS_TYPE_WIN = 1;
	public static final int OS_TYPE_AIX = 2;
	public static final int OS_TYPE_LINUX = 3;
	
	private static String agentInstallPath = null;
	private static String agentMachineId = null;
	private static String bizDefaultPath = null;
	
	static {
		// 检查操作系统类型
		String _os = ManagementFactory.getOperatingSystemMXBean().getName();
		// If Log is still initializing (its own initializer reaches this class through
		// getAgentInstallPath), this message goes to System.err because the logger is not yet set.
		Log.info(new StringBuilder("Current agent run at ").append(_os).toString());
		if (_os != null) {
			// Matching is a case-insensitive substring test in this order, and any unmatched name
			// is also treated as Linux; e.g. "Windows Server" gives 1, "SunOS" gives 3.
			if (_os.toUpperCase().indexOf("WINDOW") >= 0) {
				setOperationSystemType(OS_TYPE_WIN); // WINDOWS操作系统
			} else if(_os.toUpperCase().indexOf("AIX") >= 0) {
				setOperationSystemType(OS_TYPE_AIX); // AIX操作系统
			} else if(_os.toUpperCase().indexOf("LINUX") >= 0){
				setOperationSystemType(OS_TYPE_LINUX); // Linux操作系统
			} else{
				setOperationSystemType(OS_TYPE_LINUX); // Linux操作系统
			}
		}
	}

	/**
	 * 得到agent的安装路径
	 * 
	 * @return
	 */
	public static String getAgentInstallPath() {
		String _instPath = getSystemEnv("AGENT_INSTALL_PATH"); 
		if (_instPath != null) {
			agentInstallPath = _instPath;
			// Whitespace-only values count as blank and are rejected like a missing key.
			if (agentInstallPath.trim().equals("")) {
				Log.error("Env parameter 'AGENT_INSTALL_PATH' is null!");
				throw new RuntimeException("Env parameter 'AGENT_INSTALL_PATH' is null!");
			}
			return agentInstallPath;
		}
		else {
			Log.error("Env parameter 'AGENT_INSTALL_PATH' is not exist!");
			throw new RuntimeException("Env parameter 'AGENT_INSTALL_PATH' is not exist!");
		}
	}

	/**
	 * 得到agent的ID
	 * 
	 * @return
	 */
	public static String getAgentMachineId() {
		String _macId = getSystemEnv("AGENT_MACHINE_ID"); 
		if (_macId != null) {
			agentMachineId = _macId;
			if (agentMachineId.trim().equals("")) {
				Log.error("Env parameter 'AGENT_MACHINE_ID' is null!");
				throw new RuntimeException("Env parameter 'AGENT_MACHINE_ID' is null!");
			}
			return agentMachineId;
		}
		else {
			Log.error("Env parameter 'AGENT_MACHINE_ID' is not exist!");
			throw new RuntimeException("Env parameter 'AGENT_MACHINE_ID' is not exist!");
		}
	}

	/**
	 * 得到业务层固定的绝对路径
	 * 
	 * @return
	 */
	public static String getBizDefaultPath() {
		String _defPath = getSystemEnv("BIZ_DEFAULT_PATH"); 
		if (_defPath != null) {
			bizDefaultPath = _defPath;
		}
		else {
			bizDefaultPath = "";
		}
		return bizDefaultPath;
	}
	
	/**
	 * 得到最大支持的并发处理进程数
	 * 
	 * @return
	 */
	public static int getMaxProccessCount() {
		String _mpc = getSystemEnv("MAX_PROCCESS_COUNT"); 
		try {
			// Integer.parseInt(null) also throws NumberFormatException, so a missing key gets the
			// default 50, as do "abc" and " 8" with its untrimmed space.
			return Integer.parseInt(_mpc);
		}
		catch(NumberFormatException nfe) {
			return 50;
		}
	}
	
	/**
	 * 得到最大支持的排队等待的调度数
	 * 
	 * @return
	 */
	public static int getMaxWaitCount() {
		String _mwc = getSystemEnv("MAX_WAIT_COUNT"); 
		try {
			return Integer.parseInt(_mwc);
		}
		catch(NumberFormatException nfe) {
			return 50;
		}
	}
	
	/**
	 * 得到HTTP连接超时时间设置毫秒数
	 * 
	 * @return
	 */
	public static int getConnectTimeout() {
		String _cto = getSystemEnv("CONNECT_TIMEOUT"); 
		try {
			// The default of 180000 ms is 3 minutes; as with the other limits, a missing or
			// non-numeric value falls back.
			return Integer.parseInt(_cto);
		}
		catch(NumberFormatException nfe) {
			return 180000;
		}
	}
	
	/**
	 * 得到HTTP读取超时时间设置毫秒数
	 * 
	 * @return
	 */
	public static int getReadTimeout() {
		String _rto = getSystemEnv("READ_TIMEOUT"); 
		try {
			return Integer.parseInt(_rto);
		}
		catch(NumberFormatException nfe) {
			// 300000 ms is 5 minutes.
			return 300000;
		}
	}

	/**
	 * 得到服务器操作系统类型
	 * 
	 * @return
	 */
	public static int getOperationSystemType() {
		return OperationSystemType;
	}

	/**
	 * 设置服务器操作系统类型
	 * 
	 * @param operationSystemType
	 *   WINDOWS操作系统:1    AIX操作系统:2     Linux操作系统:3
	 */
	public static void setOperationSystemType(int operationSystemType) {
		OperationSystemType = operationSystemType;
	}
	
	/**
	 * 得到系统环境变量设置值
	 * 
	 * @return
	 * 		 获取失败返回null
	 */
	public static String getSystemEnv(String key) {
		// A -D system property wins, so -DREAD_TIMEOUT=1000 overrides a READ_TIMEOUT environment
		// variable.
		String val = System.getProperty(key);
		if(val == null) {
			val = System.getenv(key);
		}
		return val;
	}

	

}

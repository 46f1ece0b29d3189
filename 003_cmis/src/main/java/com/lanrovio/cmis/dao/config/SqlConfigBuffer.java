/*
 * Process-wide cache of SqlConfig by id in one static map, guarded by class-level synchronization.
 * Re-adding an id replaces its entry, and an unknown id returns null.
 */
package com.lanrovio.cmis.dao.config;

import java.util.HashMap;

public class SqlConfigBuffer {

	private static HashMap<String,SqlConfig> cfgBuf;

	static {
		cfgBuf = new HashMap<String,SqlConfig>();
	}

	public SqlConfigBuffer() {
		super();
	}

	public static synchronized SqlConfig getSqlConfigById(String sqlId) {
		return cfgBuf.get(sqlId);
	}

	/**
	 * 设置sql缓存：向缓存中加入sql语句
	 * 
	 * @param sqlId
	 * @param sqlConfig
	 */
	public static synchronized void setSqlConfig(String sqlId,
			SqlConfig sqlConfig) {
		cfgBuf.put(sqlId, sqlConfig);

	}

}

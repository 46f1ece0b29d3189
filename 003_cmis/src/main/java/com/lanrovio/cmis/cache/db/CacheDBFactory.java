/*
 * Lazily builds one shared CacheDBInterface by reflection from the class name in the
 * "cachedb.implement.class" property. The synchronized getter builds it on the first successful
 * call, then returns that same object.
 */
package com.lanrovio.cmis.cache.db;

import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.cache.util.CMISDaoPropertyManager;

public class CacheDBFactory {
	
	//缓存数据库操作接口实例
	private static CacheDBInterface instance = null;

	//私有构造函数，避免实例化
	private CacheDBFactory() {}
	
	/**
	 * 根据缓存数据库操作接口的实现类全路径名，返回一个缓存数据库操作接口实现类实例
	 * @return CacheDBInterface接口的实现类
	 */
	public synchronized static CacheDBInterface getCacheDBClass() {
		if (instance == null) {
			try {
				//从配置文件中读取缓存数据库操作接口的实现类全路径名
				String implClass = CMISDaoPropertyManager.getInstance().getPropertyValue("cachedb.implement.class");
				// A missing or blank name is only logged here, so Class.forName still runs,
				// throws, and is logged in the catch.
				if (implClass == null || implClass.trim().equals("")) {
					EMPLog.log("CMIS-DAO", EMPLog.ERROR, 0, "实例化缓存接口实现类失败，请检查cmis-dao.properties中cachedb.implement.class配置项是否正确！");
				}

				instance = (CacheDBInterface)Class.forName(implClass).newInstance();
			} catch (Exception e) {
				EMPLog.log("CMIS-DAO", EMPLog.ERROR, 0, "实例化缓存接口实现类失败，请检查cmis-dao.properties中cachedb.implement.class配置项是否正确！", e);
			}
		}
		// After a failure instance stays null, so callers get null and the next call tries again.
		return instance;
	}
}

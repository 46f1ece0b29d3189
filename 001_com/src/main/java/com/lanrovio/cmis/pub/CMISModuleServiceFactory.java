/*
 * Singleton that returns one kept service object per module and service id pair, built through
 * CMISFactory.newInstance under a key made from both ids.
 */
package com.lanrovio.cmis.pub;

import com.lanrovio.cmis.pub.exception.ComponentException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 模块服务（MSI）工厂：按服务id和模块id取得服务实现，实现类登记在 cmis-components.properties 的
 * msi.&lt;模块id&gt;.&lt;服务id&gt; 下
 */
public class CMISModuleServiceFactory {
	private static final CMISModuleServiceFactory instance = new CMISModuleServiceFactory();
	private final Map<String, Object> services = new ConcurrentHashMap<String, Object>();

	public static CMISModuleServiceFactory getInstance() {
		return instance;
	}

	public Object getModuleServiceById(String serviceId, String moduleId) throws ComponentException {
		// For example, serviceId userparamService and moduleId userparamModule give the key
		// msi.userparamModule.userparamService.
		String key = "msi." + moduleId + "." + serviceId;
		Object service = services.get(key);
		if (service == null) {
			service = CMISFactory.newInstance(key);
			services.put(key, service);
		}
		return service;
	}
}

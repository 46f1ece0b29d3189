/*
 * Creates business components by id from a registry of class names that is loaded lazily from a
 * classpath properties file. getComponent keeps one instance per component id. newInstance does
 * the work and is shared with the module-service factory: under the class lock it loads the
 * registry on first use, looks up the key and builds the named class with its no-argument
 * constructor.
 */
package com.lanrovio.cmis.pub;

import com.lanrovio.cmis.pub.exception.ComponentException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 组件工厂：按组件id创建业务组件。组件及模块服务的实现类登记在类路径的 cmis-components.properties 中
 * （component.&lt;组件id&gt;=类名，msi.&lt;模块id&gt;.&lt;服务id&gt;=类名）。
 */
public class CMISFactory {
	private static final String REGISTRY = "cmis-components.properties";
	private static Properties registry;
	private static final Map<String, Object> components = new ConcurrentHashMap<String, Object>();

	public static Object getComponent(String componentId) throws ComponentException {
		Object component = components.get(componentId);
		// Only the first request for an id builds an instance; later calls return the one kept in
		// the map.
		if (component == null) {
			component = newInstance("component." + componentId);
			components.put(componentId, component);
		}
		return component;
	}

	/**
	 * 创建登记在给定键下的类的实例
	 */
	static synchronized Object newInstance(String key) throws ComponentException {
		// The file is read on the first call only. If it is missing or unreadable, an exception is
		// thrown and registry stays null, so the next call tries again.
		if (registry == null) {
			Properties p = new Properties();
			InputStream in = CMISFactory.class.getClassLoader().getResourceAsStream(REGISTRY);
			if (in == null) {
				throw new ComponentException("类路径上没有组件登记文件" + REGISTRY);
			}
			try {
				p.load(in);
				in.close();
			} catch (IOException e) {
				throw new ComponentException("读取组件登记文件" + REGISTRY + "出错", e);
			}
			// Assigned only after a full load, so a failed read never leaves a partial registry in
			// place.
			registry = p;
		}
		String className = registry.getProperty(key);
		if (className == null) {
			throw new ComponentException(REGISTRY + "中没有登记[" + key + "]");
		}
		try {
			// The trim lets stray spaces around the class name in the properties value pass. Any
			// failure, such as an unknown class or no usable no-argument constructor, becomes a
			// ComponentException that names the key.
			return Class.forName(className.trim()).newInstance();
		} catch (Exception e) {
			throw new ComponentException("无法创建[" + key + "]的实现类" + className, e);
		}
	}
}

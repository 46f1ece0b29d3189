/* Stand-in for the EMP framework's component factory: factories are registered under their names when the host creates them. */
package com.obmerex.emp.component.factory;

import java.util.concurrent.ConcurrentHashMap;

public class ComponentFactory {
	private static final ConcurrentHashMap<String, ComponentFactory> factories = new ConcurrentHashMap<String, ComponentFactory>();

	protected String name;

	public ComponentFactory() {
	}

	public ComponentFactory(String name) {
		this.name = name;
		factories.put(name, this);
	}

	public String getName() {
		return name;
	}

	public static ComponentFactory getComponentFactory(String name) {
		return factories.get(name);
	}
}

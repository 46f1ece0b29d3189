/* Stand-in for the EMP framework's component factory: factories are registered under their names when the host creates them, and hold the parser that builds their components from XML. */
package com.obmerex.emp.component.factory;

import java.util.concurrent.ConcurrentHashMap;

import com.obmerex.emp.component.xml.GeneralComponentParser;

public class ComponentFactory {
	private static final ConcurrentHashMap<String, ComponentFactory> factories = new ConcurrentHashMap<String, ComponentFactory>();

	protected String name;
	protected GeneralComponentParser componentParser;

	public ComponentFactory() {
	}

	public ComponentFactory(String name) {
		this.name = name;
		factories.put(name, this);
	}

	public String getName() {
		return name;
	}

	public void setComponentParser(GeneralComponentParser componentParser) {
		this.componentParser = componentParser;
	}

	public static ComponentFactory getComponentFactory(String name) {
		return factories.get(name);
	}
}

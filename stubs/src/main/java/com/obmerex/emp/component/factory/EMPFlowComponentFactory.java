/* Stand-in for the EMP framework's flow component factory: it knows the business root folder, holds the root Context that the host fills with its services, and makes the named contexts that sessions and flows use under it. */
package com.obmerex.emp.component.factory;

import com.obmerex.emp.core.Context;

public class EMPFlowComponentFactory extends ComponentFactory {
	private final String rootPath;
	private final Context rootContext;

	public EMPFlowComponentFactory(String name, String rootPath) {
		super(name);
		this.rootPath = rootPath;
		this.rootContext = new Context(name);
	}

	public String getRootPath() {
		return rootPath;
	}

	public Context getRootContext() {
		return rootContext;
	}

	/** A new, empty context of the name, under the given parent (the root context when null). */
	public Context getContext(Context parent, String ctxName) {
		return new Context(ctxName, parent == null ? rootContext : parent);
	}
}

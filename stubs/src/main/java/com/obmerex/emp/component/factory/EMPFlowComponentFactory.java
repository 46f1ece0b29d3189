/* Stand-in for the EMP framework's flow component factory: it knows the business root folder and makes the named contexts that sessions and flows use. */
package com.obmerex.emp.component.factory;

import com.obmerex.emp.core.Context;

public class EMPFlowComponentFactory extends ComponentFactory {
	private final String rootPath;

	public EMPFlowComponentFactory(String name, String rootPath) {
		super(name);
		this.rootPath = rootPath;
	}

	public String getRootPath() {
		return rootPath;
	}

	/** A new, empty context of the name, under the given parent (null for a top context). */
	public Context getContext(Context parent, String ctxName) {
		return new Context(ctxName, parent);
	}
}

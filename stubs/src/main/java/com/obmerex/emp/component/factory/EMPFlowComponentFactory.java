/* Stand-in for the EMP framework's flow component factory: it knows the business root folder, holds the root Context that the host fills with its services, and makes the named contexts that sessions and flows use under it. */
package com.obmerex.emp.component.factory;

import java.util.HashMap;
import java.util.Map;

import com.obmerex.emp.core.Context;

public class EMPFlowComponentFactory extends ComponentFactory {
	private final String rootPath;
	private final Context rootContext;
	private final Map<String, String[]> contextFields = new HashMap<String, String[]>();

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

	/** Declares the data fields that every new context of the name starts with, as the web application's context definitions do. */
	public void defineContext(String ctxName, String... fieldNames) {
		contextFields.put(ctxName, fieldNames);
	}

	/** A new context of the name, with the fields declared for it, under the given parent (the root context when null). */
	public Context getContext(Context parent, String ctxName) {
		Context context = new Context(ctxName, parent == null ? rootContext : parent);
		if (contextFields.containsKey(ctxName)) {
			for (String fieldName : contextFields.get(ctxName)) {
				context.put(fieldName, null);
			}
		}
		return context;
	}
}

/* Stand-in for the rule studio's global-function list: the default category's functions plus, in functionMap, each application category's name mapped to its list of functions. */
package com.obmerex.shufflestudio.editor.function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FunctionsWrapper implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Application category name to its List of Function, in file order. */
	public Map functionMap = new LinkedHashMap();

	private final List<Function> functionsList = new ArrayList<Function>();

	/** The default category's functions: the live list. */
	public List<Function> getFunctionsList() {
		return functionsList;
	}

	/** Every function, the default category's first, then each application category's; a new list. */
	public List<Function> getAllFunctionsList() {
		List<Function> all = new ArrayList<Function>(functionsList);
		for (Iterator it = functionMap.values().iterator(); it.hasNext();) {
			all.addAll((List<Function>) it.next());
		}
		return all;
	}

	public void addFunctionsList(Function f) {
		functionsList.add(f);
	}

	/** Adds to the named application category, creating it when missing. */
	public void addFunctionsList(String appType, Function f) {
		List<Function> list = (List<Function>) functionMap.get(appType);
		if (list == null) {
			list = new ArrayList<Function>();
			functionMap.put(appType, list);
		}
		list.add(f);
	}
}

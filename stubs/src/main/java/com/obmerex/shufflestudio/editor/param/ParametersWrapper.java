/* Stand-in for the rule studio's parameter list of a rule set: the parameters in the order added, found by name. */
package com.obmerex.shufflestudio.editor.param;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParametersWrapper implements Serializable {
	private static final long serialVersionUID = 1L;

	private final List<Parameter> parameters = new ArrayList<Parameter>();

	public ParametersWrapper() {
	}

	/** The live list. */
	public List<Parameter> getParameters() {
		return parameters;
	}

	public int getParamListSize() {
		return parameters.size();
	}

	/** The first parameter of that name, or null. */
	public Parameter getParam(String name) {
		for (Parameter p : parameters) {
			if (p.getName() != null && p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}

	public void addParameters(Parameter p) {
		parameters.add(p);
	}

	public void removeParameters(Parameter p) {
		parameters.remove(p);
	}
}

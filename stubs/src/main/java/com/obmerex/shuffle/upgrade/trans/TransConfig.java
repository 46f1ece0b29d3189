/* Stand-in for the rule engine's transaction: a named, ordered list of rules (entries "ruleSetId:ruleId") read from transDefine.xml. */
package com.obmerex.shuffle.upgrade.trans;

import java.util.ArrayList;
import java.util.List;

public class TransConfig {

	private final String id;
	private final String name;
	private final List<String> rules = new ArrayList<String>();

	public TransConfig(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** The rules in order, each "ruleSetId:ruleId": the live list. */
	public List<String> getRules() {
		return rules;
	}
}

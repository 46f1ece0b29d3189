/* Stand-in for the rule engine's compiled rule set: the header, the parameters by name (and by alias) and the rules in firing order. */
package com.obmerex.shuffle.rule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.obmerex.shuffle.upgrade.rule.RulesParameter;

public class RuleSet {

	/** The key in the rule base: the rule set id in upper case. */
	private final String key;

	/** The rule set id as written. */
	public String ids;
	public String name;
	public String desc;
	public String levels;
	public String type;
	public String appsign;
	public String version;
	public String filepath;
	public String classname;
	/** yyyy-MM-dd, or null/blank for none. */
	public String expiryDate;
	/** Parameter name to RulesParameter. */
	public Map paramMap = new LinkedHashMap();
	/** Parameter alias to RulesParameter. */
	public Map paramAliasMap = new LinkedHashMap();

	private final List<Rule> rules = new ArrayList<Rule>();

	public RuleSet(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/** Adds the parameter under its name, and under its alias when it has one. */
	public void addParameter(String name, RulesParameter param) {
		paramMap.put(name, param);
		if (param.alias != null && param.alias.trim().length() > 0) {
			paramAliasMap.put(param.alias, param);
		}
	}

	public boolean containsRule(String ruleId) {
		return getRule(ruleId) != null;
	}

	/** Appends the rule; a rule of the same id is replaced in its place. */
	public void addRule(Rule rule) {
		for (int i = 0; i < rules.size(); i++) {
			if (rules.get(i).id != null && rules.get(i).id.equals(rule.id)) {
				rules.set(i, rule);
				return;
			}
		}
		rules.add(rule);
	}

	/** The rule of this id, or null. */
	public Rule getRule(String ruleId) {
		for (Rule r : rules) {
			if (r.id != null && r.id.equals(ruleId)) {
				return r;
			}
		}
		return null;
	}

	/** The rules in firing order: a new array. */
	public Rule[] getRules() {
		return rules.toArray(new Rule[rules.size()]);
	}

	/** Orders the rules by salience, highest first; rules of equal salience keep the order they were added in. */
	public void sortOrder() {
		Collections.sort(rules, new Comparator<Rule>() {
			public int compare(Rule a, Rule b) {
				return b.salience < a.salience ? -1 : (b.salience == a.salience ? 0 : 1);
			}
		});
	}
}

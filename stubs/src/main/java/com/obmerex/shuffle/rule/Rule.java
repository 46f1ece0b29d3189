/* Stand-in for the rule engine's compiled rule: the header copied from the studio's model, its body in rule language (consequence) or, for a rule flow, its flow, and its constants. */
package com.obmerex.shuffle.rule;

import java.util.ArrayList;
import java.util.List;

import com.obmerex.shuffle.upgrade.rule.RuleFlow;

public class Rule {

	public String id;
	public String name;
	public String desc;
	public String levels;
	public String type;
	public String appsign;
	public String extClassName;
	public String extScript;
	/** The rule kind: rulefree, ruleformula, ruletable, rulesheet, ruletree or ruleflow. */
	public String ruletype;
	public String version;
	public String alertTarget;
	public String alertType;
	public String riskvalue;
	/** 0 enabled, 1 trial run (fired as enabled), 2 stopped (never fired). */
	public int runStatus;
	public char isolation;
	public int salience;
	/** The rule's statements in rule language (every kind but the rule flow). */
	public String consequence;
	/** The rule's RuleConstant objects. */
	public List ruleConstants = new ArrayList();
	/** A rule flow's nodes and links (RuleFlowParser); null for the other kinds. */
	public RuleFlow flow;

	private final RuleSet ruleSet;

	public Rule(String id, RuleSet ruleSet) {
		this.id = id;
		this.ruleSet = ruleSet;
	}

	/** The rule set the rule was made for. */
	public RuleSet getRuleSet() {
		return ruleSet;
	}
}

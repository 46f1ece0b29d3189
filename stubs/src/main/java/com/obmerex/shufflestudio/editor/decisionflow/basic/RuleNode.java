/* Stand-in for a rule action of the rule studio's decision flow: run rule ruleId of rule set ruleSetId (of rule library sysid). */
package com.obmerex.shufflestudio.editor.decisionflow.basic;

public class RuleNode extends Node {
	private static final long serialVersionUID = 1L;

	private final String ruleSetId;
	private final String ruleId;
	private final String sysid;

	public RuleNode(String ruleSetId, String ruleId, String sysid) {
		this.ruleSetId = ruleSetId;
		this.ruleId = ruleId;
		this.sysid = sysid;
	}

	public String getRuleSetId() {
		return ruleSetId;
	}

	public String getRuleId() {
		return ruleId;
	}

	public String getSysid() {
		return sysid;
	}
}

/* Stand-in for the rule studio's champion/challenger node of a rule flow (the maker's spelling): a flow node with the champion rule, the strategy and the strategy's settings, as set. */
package com.obmerex.shufflestudio.editor.rulesflow.model;

import java.util.Map;

public class ChamptionNode extends FlowNode {
	private static final long serialVersionUID = 1L;

	private String champtionRuleId;
	private String strategyId;
	private Map<String, String> configMap;

	public ChamptionNode(String id, String desc, String x, String y) {
		super(id, desc, x, y);
	}

	public String getChamptionRuleId() {
		return champtionRuleId;
	}

	public void setChamptionRuleId(String champtionRuleId) {
		this.champtionRuleId = champtionRuleId;
	}

	public String getStrategyId() {
		return strategyId;
	}

	public void setStrategyId(String strategyId) {
		this.strategyId = strategyId;
	}

	/** Setting id to value; null until set. */
	public Map getConfigMap() {
		return configMap;
	}

	public void setConfigMap(Map<String, String> configMap) {
		this.configMap = configMap;
	}
}

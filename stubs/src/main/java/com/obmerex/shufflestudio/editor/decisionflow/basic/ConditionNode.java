/* Stand-in for a link of the rule studio's decision flow: the condition (rule language) under which the flow goes on to the target step, and a description, as set. */
package com.obmerex.shufflestudio.editor.decisionflow.basic;

public class ConditionNode extends Node {
	private static final long serialVersionUID = 1L;

	private String content;
	private PositionNode target;

	public ConditionNode() {
	}

	/** The condition; null or blank for a link always taken. */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Node getTarget() {
		return target;
	}

	public void setTarget(PositionNode target) {
		this.target = target;
	}
}

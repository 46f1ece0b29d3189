/* Stand-in for a step of the rule studio's decision flow: id, position, the actions run there (FormulaNode, RuleNode, NextFlowNode) and the conditions (ConditionNode) that lead on, in the order they are tried, as set. */
package com.obmerex.shufflestudio.editor.decisionflow.basic;

import java.util.ArrayList;
import java.util.List;

public class PositionNode extends Node {
	private static final long serialVersionUID = 1L;

	private final String id;
	private float x;
	private float y;
	private List<Node> actions = new ArrayList<Node>();
	private List<Node> links = new ArrayList<Node>();

	public PositionNode(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	/** The actions in order: the live list. */
	public List<Node> getActions() {
		return actions;
	}

	public void setActions(List<Node> actions) {
		this.actions = actions == null ? new ArrayList<Node>() : actions;
	}

	/** The ConditionNodes leading on, in the order they are tried: the live list. */
	public List<Node> getLinks() {
		return links;
	}

	public void setLinks(List<Node> links) {
		this.links = links == null ? new ArrayList<Node>() : links;
	}
}

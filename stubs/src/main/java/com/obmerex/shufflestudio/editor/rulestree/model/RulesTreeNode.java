/* Stand-in for a node of the rule studio's decision tree (the old model, and the base of MultTreeNode): id, label, position and the operations run at the node, as set. The old model's branches are not kept here; MultTreeNode holds the branches. */
package com.obmerex.shufflestudio.editor.rulestree.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RulesTreeNode implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String desc;
	private double x;
	private double y;
	private final List<String> operations = new ArrayList<String>();

	public RulesTreeNode() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	/** The statements run at the node, in order: the live list. */
	public List<String> getOperations() {
		return operations;
	}

	public void addOperation(String operation) {
		operations.add(operation);
	}
}

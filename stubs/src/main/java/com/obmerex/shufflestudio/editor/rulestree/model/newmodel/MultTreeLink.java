/* Stand-in for a branch of the rule studio's multi-way decision tree: id, label, condition and target node, as set. */
package com.obmerex.shufflestudio.editor.rulestree.model.newmodel;

import java.io.Serializable;

import com.obmerex.shufflestudio.editor.rulestree.model.RulesTreeNode;

public class MultTreeLink implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String desc;
	private String condStr;
	private RulesTreeNode targetNode;

	public MultTreeLink() {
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

	/** The condition in rule language; blank for a branch always taken. */
	public String getCondStr() {
		return condStr;
	}

	public void setCondStr(String condStr) {
		this.condStr = condStr;
	}

	public RulesTreeNode getTargetNode() {
		return targetNode;
	}

	public void setTargetNode(RulesTreeNode targetNode) {
		this.targetNode = targetNode;
	}
}

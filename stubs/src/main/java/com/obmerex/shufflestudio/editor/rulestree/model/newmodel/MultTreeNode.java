/* Stand-in for a node of the rule studio's multi-way decision tree: a tree node with its outgoing branches (MultTreeLink) in the order they are tried, as set. */
package com.obmerex.shufflestudio.editor.rulestree.model.newmodel;

import java.util.ArrayList;
import java.util.List;

import com.obmerex.shufflestudio.editor.rulestree.model.RulesTreeNode;

public class MultTreeNode extends RulesTreeNode {
	private static final long serialVersionUID = 1L;

	private List<MultTreeLink> linksList = new ArrayList<MultTreeLink>();

	public MultTreeNode() {
	}

	public MultTreeNode(String desc) {
		setDesc(desc);
	}

	/** The branches: the live list, empty for a leaf. */
	public List<MultTreeLink> getLinksList() {
		return linksList;
	}

	public void setLinksList(List<MultTreeLink> linksList) {
		this.linksList = linksList == null ? new ArrayList<MultTreeLink>() : linksList;
	}
}

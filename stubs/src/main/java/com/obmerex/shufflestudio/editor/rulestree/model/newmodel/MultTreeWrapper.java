/* Stand-in for the rule studio's multi-way decision tree (the model that replaced RulesTreeWrapper): its root as set, the conversion of an old-model tree and the tree's text in rule language. */
package com.obmerex.shufflestudio.editor.rulestree.model.newmodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import com.obmerex.shufflestudio.editor.rulestree.model.RulesTreeNode;
import com.obmerex.shufflestudio.editor.rulestree.model.RulesTreeWrapper;

public class MultTreeWrapper extends RulesTreeWrapper {
	private static final long serialVersionUID = 1L;

	/** A decision tree (type "ruletree") without nodes. */
	public MultTreeWrapper(String id, String name) {
		super(id, name);
	}

	public void setRootTreeNode(MultTreeNode root) {
		this.rootTreeNode = root;
	}

	/**
	 * A new MultTreeWrapper with the tree's header (id, name, desc, levels, type, appsign, version,
	 * alert target and type, risk value, run status, external script and a copy of the constant
	 * list) and its root: a root that is a MultTreeNode is kept (shared), an old-model node becomes
	 * a MultTreeNode with the same id, label, position and operations.
	 */
	public static MultTreeWrapper createRuleWrapper(RulesTreeWrapper tree) {
		MultTreeWrapper m = new MultTreeWrapper(tree.id, tree.name);
		m.desc = tree.desc;
		m.levels = tree.levels;
		m.type = tree.type;
		m.appsign = tree.appsign;
		m.version = tree.version;
		m.alertTarget = tree.alertTarget;
		m.alertType = tree.alertType;
		m.riskvalue = tree.riskvalue;
		m.runStatus = tree.runStatus;
		m.setExtScript(tree.getExtScript());
		m.setRuleConstants(tree.ruleConstants == null ? null : new ArrayList(tree.ruleConstants));
		m.rootTreeNode = toMultNode(tree.getRootTreeNode());
		return m;
	}

	/**
	 * The tree from this node in rule language. A node gives its operations, one a line, then its
	 * branches in order as a chain "如果\n(condition)\n那么{\n...\n}否则{\n...\n}": each branch's
	 * subtree runs when its condition holds and no earlier one did; a branch with a blank condition
	 * is the final else (branches after it are never taken). A node met again on its own path is
	 * left out. Null gives "".
	 */
	public static String parseTree(MultTreeNode root) {
		Set<RulesTreeNode> path = Collections.newSetFromMap(new IdentityHashMap<RulesTreeNode, Boolean>());
		return text(root, path);
	}

	private static String text(MultTreeNode node, Set<RulesTreeNode> path) {
		if (node == null || !path.add(node)) {
			return "";
		}
		List<String> parts = new ArrayList<String>();
		for (String op : node.getOperations()) {
			if (op != null && op.trim().length() > 0) {
				parts.add(op.trim());
			}
		}
		StringBuilder chain = new StringBuilder();
		int open = 0;
		List<MultTreeLink> links = node.getLinksList();
		for (int i = 0; i < links.size(); i++) {
			MultTreeLink link = links.get(i);
			if (link == null) {
				continue;
			}
			String cond = link.getCondStr() == null ? "" : link.getCondStr().trim();
			String body = text(toMultNode(link.getTargetNode()), path);
			if (cond.length() == 0) {
				chain.append(body);
				break;
			}
			chain.append("如果\n(").append(cond).append(")\n那么{\n").append(body);
			if (body.length() > 0) {
				chain.append('\n');
			}
			chain.append('}');
			if (i < links.size() - 1) {
				chain.append("否则{\n");
				open++;
			}
		}
		for (; open > 0; open--) {
			chain.append("\n}");
		}
		if (chain.length() > 0) {
			parts.add(chain.toString());
		}
		path.remove(node);
		StringBuilder out = new StringBuilder();
		for (String part : parts) {
			if (out.length() > 0) {
				out.append('\n');
			}
			out.append(part);
		}
		return out.toString();
	}

	private static MultTreeNode toMultNode(RulesTreeNode node) {
		if (node == null || node instanceof MultTreeNode) {
			return (MultTreeNode) node;
		}
		MultTreeNode m = new MultTreeNode(node.getDesc());
		m.setId(node.getId());
		m.setX(node.getX());
		m.setY(node.getY());
		for (String op : node.getOperations()) {
			m.addOperation(op);
		}
		return m;
	}
}

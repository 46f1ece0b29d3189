/* Stand-in for the rule studio's decision tree (the old model, and the base of MultTreeWrapper): its root node, its text in rule language and its syntax check. */
package com.obmerex.shufflestudio.editor.rulestree.model;

import java.util.List;

import com.obmerex.shuffle.exception.ComplieException;
import com.obmerex.shufflestudio.editor.ModelWrapper;
import com.obmerex.shufflestudio.editor.function.Function;
import com.obmerex.shufflestudio.editor.rulestree.model.newmodel.MultTreeNode;
import com.obmerex.shufflestudio.editor.rulestree.model.newmodel.MultTreeWrapper;

public class RulesTreeWrapper extends ModelWrapper {
	private static final long serialVersionUID = 1L;

	protected RulesTreeNode rootTreeNode;

	/** A decision tree (type "ruletree") without nodes. */
	protected RulesTreeWrapper(String id, String name) {
		super(id, name, "ruletree");
	}

	/** The root, or null. */
	public RulesTreeNode getRootTreeNode() {
		return rootTreeNode;
	}

	/** The tree in rule language, as MultTreeWrapper.parseTree writes it ("" for no root). */
	public String translate2Text() {
		return MultTreeWrapper.parseTree((MultTreeNode) MultTreeWrapper.createRuleWrapper(this).getRootTreeNode());
	}

	/** Checks the tree's text (translate2Text): known parameters, rules and functions, paired brackets. */
	public void validate(List params, List ruleIds, List<Function> functions) throws ComplieException {
		checkText("的决策树", translate2Text(), params, ruleIds, functions);
	}
}

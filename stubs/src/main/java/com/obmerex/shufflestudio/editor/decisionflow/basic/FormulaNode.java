/* Stand-in for a formula action of the rule studio's decision flow: a script in rule language. */
package com.obmerex.shufflestudio.editor.decisionflow.basic;

public class FormulaNode extends Node {
	private static final long serialVersionUID = 1L;

	private final String content;

	public FormulaNode(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}

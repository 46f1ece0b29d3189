/* Stand-in for the base of the rule studio's decision-flow nodes (positions, conditions, formulas, rule calls, calls of another flow, and the flow itself): a description, as set. */
package com.obmerex.shufflestudio.editor.decisionflow.basic;

import java.io.Serializable;

public abstract class Node implements Serializable {
	private static final long serialVersionUID = 1L;

	private String desc;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}

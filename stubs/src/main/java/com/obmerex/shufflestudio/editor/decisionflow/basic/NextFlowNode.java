/* Stand-in for an action of the rule studio's decision flow that runs another decision flow: its id, description and rule library (sysid). */
package com.obmerex.shufflestudio.editor.decisionflow.basic;

public class NextFlowNode extends Node {
	private static final long serialVersionUID = 1L;

	private final String id;
	private final String sysid;

	public NextFlowNode(String id, String desc, String sysid) {
		this.id = id;
		this.sysid = sysid;
		setDesc(desc);
	}

	/** The id of the flow to run. */
	public String getId() {
		return id;
	}

	public String getSysid() {
		return sysid;
	}
}

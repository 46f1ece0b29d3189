/* Stand-in for a link of the rule studio's rule flow: id, target node id, label, condition and source node, as set. */
package com.obmerex.shufflestudio.editor.rulesflow.model;

import java.io.Serializable;

public class Link implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String target;
	private String desc;
	private String condition = "";
	private FlowNode srcNode;

	public Link() {
	}

	public Link(String id, String target, String desc) {
		this.id = id;
		this.target = target;
		this.desc = desc;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** The id of the node the link leads to. */
	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/** The condition in rule language; "" (always taken) until set. */
	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public void setSrcNode(FlowNode srcNode) {
		this.srcNode = srcNode;
	}
}

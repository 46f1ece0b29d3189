/* Stand-in for a node of the rule studio's rule flow: id, label, position, whether the flow starts here, the rules it runs and its outgoing links, as set. */
package com.obmerex.shufflestudio.editor.rulesflow.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlowNode implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String desc;
	private String x;
	private String y;
	private boolean start;
	private List<String> refRules = new ArrayList<String>();
	private List<Link> links = new ArrayList<Link>();

	public FlowNode() {
	}

	public FlowNode(String id, String desc, String x, String y) {
		this.id = id;
		this.desc = desc;
		this.x = x;
		this.y = y;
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

	/** The name shown for the node: "开始" for the start node, else its label (desc). */
	public String getName() {
		return start ? "开始" : desc;
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

	public boolean isStart() {
		return start;
	}

	public void setStart(boolean start) {
		this.start = start;
	}

	/** "true" (any case, blanks around ignored) marks the start node; anything else does not. */
	public void setStart(String start) {
		this.start = start != null && Boolean.parseBoolean(start.trim());
	}

	/** The ids of the rules the node runs, in order: the live list. */
	public List<String> getRefRules() {
		return refRules;
	}

	public void setRefRules(List<String> refRules) {
		this.refRules = refRules == null ? new ArrayList<String>() : refRules;
	}

	/** The index-th rule id, or null past the end. */
	public String getRefRulesValue(int index) {
		return index < refRules.size() ? refRules.get(index) : null;
	}

	/** The outgoing links in the order they are tried: the live list. */
	public List<Link> getLinks() {
		return links;
	}

	public void setLinks(List<Link> links) {
		this.links = links == null ? new ArrayList<Link>() : links;
	}

	public Link getLinkListValue(int index) {
		return links.get(index);
	}

	public void addLink(Link link) {
		links.add(link);
	}
}

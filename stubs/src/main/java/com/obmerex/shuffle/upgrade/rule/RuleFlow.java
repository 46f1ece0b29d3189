/* Stand-in for the rule engine's compiled rule flow: its nodes (the rules each runs, a champion rule) and their links with conditions, as RuleFlowParser reads them. */
package com.obmerex.shuffle.upgrade.rule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RuleFlow {

	/** Node id to node, in file order. */
	public final Map<String, Node> nodes = new LinkedHashMap<String, Node>();
	/** The id of the start node, or null. */
	public String startId;

	public static class Node {
		public String id;
		/** Ids of the rules (of the same rule set) the node runs, in order. */
		public final List<String> rules = new ArrayList<String>();
		/** A champion node's champion rule, or null. */
		public String championRuleId;
		public final List<Link> links = new ArrayList<Link>();
	}

	public static class Link {
		public String target;
		/** Rule-language condition; blank for a link always taken. */
		public String condition;
	}
}

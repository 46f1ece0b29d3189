/* Stand-in for the rule engine's rule-flow parser: reads the <ruleflow> element of RulesFlowWrapper.createRuleFlowXML into a rule that runs the flow (RuleFlow). */
package com.obmerex.shuffle.upgrade.rule.parser;

import org.w3c.dom.Element;

import com.obmerex.shuffle.rule.Rule;
import com.obmerex.shuffle.rule.RuleSet;
import com.obmerex.shuffle.upgrade.rule.RuleFlow;

public class RuleFlowParser {

	public RuleFlowParser() {
	}

	/**
	 * The rule flow as a rule (kind "ruleflow") carrying its nodes: each &lt;node id start
	 * championRuleId&gt; with its &lt;refRule&gt; rule ids and its &lt;link target&gt;condition
	 * links in order. The start node is the one marked start="true", else the first. The second
	 * argument is not used.
	 */
	public Rule parseElement(Element element, Object unused, RuleSet ruleSet) {
		Rule rule = ParserSupport.header(element, ruleSet, "ruleflow");
		RuleFlow flow = new RuleFlow();
		for (Element n : ParserSupport.children(element, "node")) {
			RuleFlow.Node node = new RuleFlow.Node();
			node.id = ParserSupport.attribute(n, "id");
			for (Element ref : ParserSupport.children(n, "refRule")) {
				String id = ref.getTextContent() == null ? "" : ref.getTextContent().trim();
				if (id.length() > 0) {
					node.rules.add(id);
				}
			}
			node.championRuleId = ParserSupport.attribute(n, "championRuleId");
			for (Element l : ParserSupport.children(n, "link")) {
				RuleFlow.Link link = new RuleFlow.Link();
				link.target = ParserSupport.attribute(l, "target");
				link.condition = l.getTextContent();
				node.links.add(link);
			}
			flow.nodes.put(node.id, node);
			if (flow.startId == null && "true".equals(n.getAttribute("start"))) {
				flow.startId = node.id;
			}
		}
		if (flow.startId == null && !flow.nodes.isEmpty()) {
			flow.startId = flow.nodes.keySet().iterator().next();
		}
		rule.flow = flow;
		return rule;
	}
}

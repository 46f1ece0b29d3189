/* Stand-in for the rule studio's rule flow: its nodes by id, as set, its element for the engine's RuleFlowParser and its syntax check. */
package com.obmerex.shufflestudio.editor.rulesflow.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.obmerex.shuffle.exception.ComplieException;
import com.obmerex.shufflestudio.editor.ModelWrapper;
import com.obmerex.shufflestudio.editor.function.Function;

public class RulesFlowWrapper extends ModelWrapper {
	private static final long serialVersionUID = 1L;

	private final Map<String, FlowNode> flowNodes = new LinkedHashMap<String, FlowNode>();

	/** A rule flow (type "ruleflow") with no nodes. */
	public RulesFlowWrapper(String id, String name) {
		super(id, name, "ruleflow");
	}

	/** Node id to node, in the order added: the live map. */
	public Map<String, FlowNode> getFlowNodes() {
		return flowNodes;
	}

	/** Adds the node under its id, replacing a node of the same id. */
	public void addFlowNode(FlowNode node) {
		flowNodes.put(node.getId(), node);
	}

	public int sizeFlowNode() {
		return flowNodes.size();
	}

	/** The nodes, in the order added. */
	public Iterator<FlowNode> getMapValueIterator() {
		return flowNodes.values().iterator();
	}

	/**
	 * The flow as the element &lt;ruleflow&gt; (rule attributes as ModelWrapper.ruleElement writes
	 * them, no constants) with one &lt;node id desc x y start&gt; per node, in order; a champion
	 * node also has champion="true", championRuleId and strategyId. A node holds one
	 * &lt;refRule&gt;rule id&lt;/refRule&gt; per rule it runs, a champion node one &lt;config id
	 * value/&gt; per setting, then one &lt;link id target desc&gt;condition&lt;/link&gt; per link in
	 * the order they are tried.
	 */
	public static Element createRuleFlowXML(RulesFlowWrapper flow, Document doc) {
		Element e = ruleElement(flow, doc, "ruleflow", false);
		for (FlowNode node : flow.flowNodes.values()) {
			Element n = doc.createElement("node");
			attribute(n, "id", node.getId());
			attribute(n, "desc", node.getDesc());
			attribute(n, "x", node.getX());
			attribute(n, "y", node.getY());
			n.setAttribute("start", String.valueOf(node.isStart()));
			for (String ruleId : node.getRefRules()) {
				Element ref = doc.createElement("refRule");
				ref.setTextContent(ruleId);
				n.appendChild(ref);
			}
			if (node instanceof ChamptionNode) {
				ChamptionNode champ = (ChamptionNode) node;
				n.setAttribute("champion", "true");
				attribute(n, "championRuleId", champ.getChamptionRuleId());
				attribute(n, "strategyId", champ.getStrategyId());
				Map config = champ.getConfigMap();
				if (config != null) {
					for (Object o : config.entrySet()) {
						Map.Entry entry = (Map.Entry) o;
						Element c = doc.createElement("config");
						attribute(c, "id", String.valueOf(entry.getKey()));
						attribute(c, "value", entry.getValue() == null ? null : String.valueOf(entry.getValue()));
						n.appendChild(c);
					}
				}
			}
			for (Link link : node.getLinks()) {
				if (link == null) {
					continue;
				}
				Element l = doc.createElement("link");
				attribute(l, "id", link.getId());
				attribute(l, "target", link.getTarget());
				attribute(l, "desc", link.getDesc());
				l.setTextContent(link.getCondition() == null ? "" : link.getCondition());
				n.appendChild(l);
			}
			e.appendChild(n);
		}
		return e;
	}

	/**
	 * Checks the flow: a flow with nodes must have a start node; every rule a node runs (and a
	 * champion node's champion rule) must be a rule of the set; every link must lead to a node of
	 * the flow and its condition name only known parameters, rules and functions.
	 */
	public void validate(List params, List ruleIds, List<Function> functions) throws ComplieException {
		boolean hasStart = false;
		for (FlowNode node : flowNodes.values()) {
			hasStart |= node.isStart();
		}
		if (!flowNodes.isEmpty() && !hasStart) {
			throw new ComplieException("规则【" + id + "】没有开始节点");
		}
		for (FlowNode node : flowNodes.values()) {
			String where = "规则【" + id + "】的节点【" + node.getId() + "】";
			for (String ruleId : node.getRefRules()) {
				if (ruleIds == null || !ruleIds.contains(ruleId)) {
					throw new ComplieException(where + "引用了未定义的规则：" + ruleId);
				}
			}
			if (node instanceof ChamptionNode) {
				String champ = ((ChamptionNode) node).getChamptionRuleId();
				if (champ != null && (ruleIds == null || !ruleIds.contains(champ))) {
					throw new ComplieException(where + "的冠军规则未定义：" + champ);
				}
			}
			for (Link link : node.getLinks()) {
				if (link == null) {
					continue;
				}
				if (!flowNodes.containsKey(link.getTarget())) {
					throw new ComplieException(where + "的连线指向不存在的节点：" + link.getTarget());
				}
				checkText("的节点【" + node.getId() + "】的连线条件", link.getCondition(), params, ruleIds, functions);
			}
		}
	}
}

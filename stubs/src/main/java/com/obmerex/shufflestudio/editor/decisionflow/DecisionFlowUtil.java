/* Stand-in for the rule studio's decision-flow file reader: a flow file (as DecisionFlowManager writes it, DecisionFlowNode.createElement's element inside a root element) back into its model. */
package com.obmerex.shufflestudio.editor.decisionflow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import com.obmerex.shufflestudio.editor.decisionflow.basic.ConditionNode;
import com.obmerex.shufflestudio.editor.decisionflow.basic.DecisionFlowNode;
import com.obmerex.shufflestudio.editor.decisionflow.basic.FormulaNode;
import com.obmerex.shufflestudio.editor.decisionflow.basic.NextFlowNode;
import com.obmerex.shufflestudio.editor.decisionflow.basic.PositionNode;
import com.obmerex.shufflestudio.editor.decisionflow.basic.RuleNode;

public class DecisionFlowUtil {

	private DecisionFlowUtil() {
	}

	/**
	 * Reads the flow in the file: its &lt;decisionflow&gt; element (the document element or a child
	 * of it; format in DecisionFlowNode.createElement) with its steps, actions and links. The root
	 * is the step marked start="true", else the first step; a link to an unknown step has no
	 * target. The file path is not set. A file without a &lt;decisionflow id&gt; element, or with a
	 * bad number, throws SAXException; DOCTYPEs are refused.
	 */
	public static DecisionFlowNode parstTheFile(String path) throws ParserConfigurationException, IOException,
			SAXException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		dbf.setExpandEntityReferences(false);
		Element root = dbf.newDocumentBuilder().parse(new File(path)).getDocumentElement();
		Element flow = "decisionflow".equals(root.getTagName()) ? root : firstChild(root, "decisionflow");
		if (flow == null || flow.getAttribute("id").length() == 0) {
			throw new SAXException("决策流文件" + path + "中没有带id的<decisionflow>元素");
		}
		DecisionFlowNode node = new DecisionFlowNode(flow.getAttribute("id"), attribute(flow, "name"));
		node.setDesc(attribute(flow, "desc"));
		node.setSysid(attribute(flow, "sysid"));
		node.setExt(attribute(flow, "ext"));
		try {
			Map<String, PositionNode> steps = new LinkedHashMap<String, PositionNode>();
			List<Element> stepElements = children(flow, "position");
			PositionNode start = null;
			for (Element pe : stepElements) {
				PositionNode p = new PositionNode(attribute(pe, "id"));
				p.setX(number(pe, "x"));
				p.setY(number(pe, "y"));
				p.setDesc(attribute(pe, "desc"));
				for (Node c = pe.getFirstChild(); c != null; c = c.getNextSibling()) {
					if (!(c instanceof Element)) {
						continue;
					}
					Element ae = (Element) c;
					if ("formula".equals(ae.getTagName())) {
						p.getActions().add(new FormulaNode(ae.getTextContent()));
					} else if ("rule".equals(ae.getTagName())) {
						p.getActions().add(new RuleNode(attribute(ae, "ruleSetId"), attribute(ae, "ruleId"),
								attribute(ae, "sysid")));
					} else if ("next".equals(ae.getTagName())) {
						p.getActions().add(new NextFlowNode(attribute(ae, "id"), attribute(ae, "desc"),
								attribute(ae, "sysid")));
					}
				}
				steps.put(p.getId(), p);
				if (start == null && "true".equals(pe.getAttribute("start"))) {
					start = p;
				}
			}
			for (Element pe : stepElements) {
				PositionNode p = steps.get(attribute(pe, "id"));
				for (Element ce : children(pe, "condition")) {
					ConditionNode c = new ConditionNode();
					c.setTarget(steps.get(attribute(ce, "target")));
					c.setDesc(attribute(ce, "desc"));
					c.setContent(ce.getTextContent());
					p.getLinks().add(c);
				}
			}
			if (start == null && !steps.isEmpty()) {
				start = steps.values().iterator().next();
			}
			node.setRootNode(start);
		} catch (NumberFormatException e) {
			throw new SAXException("决策流文件" + path + "中的坐标不是数字：" + e.getMessage(), e);
		}
		return node;
	}

	private static Element firstChild(Element parent, String tag) {
		List<Element> list = children(parent, tag);
		return list.isEmpty() ? null : list.get(0);
	}

	private static List<Element> children(Element parent, String tag) {
		List<Element> list = new ArrayList<Element>();
		for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c instanceof Element && tag.equals(((Element) c).getTagName())) {
				list.add((Element) c);
			}
		}
		return list;
	}

	private static String attribute(Element e, String name) {
		return e.hasAttribute(name) ? e.getAttribute(name) : null;
	}

	private static float number(Element e, String name) {
		return e.hasAttribute(name) ? Float.parseFloat(e.getAttribute(name)) : 0f;
	}
}

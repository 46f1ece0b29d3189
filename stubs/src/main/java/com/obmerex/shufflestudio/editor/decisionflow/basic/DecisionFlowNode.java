/* Stand-in for the rule studio's decision flow: id, name, description, rule library (sysid), extra info, file and first step (root), as set; its XML element (read back by DecisionFlowUtil.parstTheFile), its JSON for the flow page and a deep copy. */
package com.obmerex.shufflestudio.editor.decisionflow.basic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class DecisionFlowNode extends Node {
	private static final long serialVersionUID = 1L;

	private final String id;
	private String name;
	private String sysid;
	private String ext;
	private String filePath;
	private Node rootNode;

	public DecisionFlowNode(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/** The first step (a PositionNode), or null for an empty flow. */
	public Node getRootNode() {
		return rootNode;
	}

	public void setRootNode(Node rootNode) {
		this.rootNode = rootNode;
	}

	/** A deep copy (the whole graph of steps, by serialization). */
	public Object copy() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(this);
			out.close();
			return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (IOException e) {
			throw new IllegalStateException("cannot copy decision flow " + id, e);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("cannot copy decision flow " + id, e);
		}
	}

	/**
	 * The flow as &lt;decisionflow id name desc sysid ext&gt; (unset attributes left out) holding one
	 * &lt;position id x y desc&gt; per step reachable from the root, the root first with
	 * start="true". A position holds its actions in order (&lt;formula&gt;script&lt;/formula&gt;,
	 * &lt;rule ruleSetId ruleId sysid/&gt;, &lt;next id desc sysid/&gt;), then its links in order
	 * (&lt;condition target desc&gt;condition&lt;/condition&gt;, target being the step's id).
	 */
	public Element createElement(Document doc) {
		Element e = doc.createElement("decisionflow");
		attribute(e, "id", id);
		attribute(e, "name", name);
		attribute(e, "desc", getDesc());
		attribute(e, "sysid", sysid);
		attribute(e, "ext", ext);
		for (PositionNode p : positions()) {
			Element pe = doc.createElement("position");
			attribute(pe, "id", p.getId());
			pe.setAttribute("x", String.valueOf(p.getX()));
			pe.setAttribute("y", String.valueOf(p.getY()));
			attribute(pe, "desc", p.getDesc());
			if (p == rootNode) {
				pe.setAttribute("start", "true");
			}
			for (Node action : p.getActions()) {
				Element ae;
				if (action instanceof FormulaNode) {
					ae = doc.createElement("formula");
					String content = ((FormulaNode) action).getContent();
					ae.setTextContent(content == null ? "" : content);
				} else if (action instanceof RuleNode) {
					RuleNode r = (RuleNode) action;
					ae = doc.createElement("rule");
					attribute(ae, "ruleSetId", r.getRuleSetId());
					attribute(ae, "ruleId", r.getRuleId());
					attribute(ae, "sysid", r.getSysid());
				} else if (action instanceof NextFlowNode) {
					NextFlowNode n = (NextFlowNode) action;
					ae = doc.createElement("next");
					attribute(ae, "id", n.getId());
					attribute(ae, "desc", n.getDesc());
					attribute(ae, "sysid", n.getSysid());
				} else {
					continue;
				}
				pe.appendChild(ae);
			}
			for (Node link : p.getLinks()) {
				if (!(link instanceof ConditionNode)) {
					continue;
				}
				ConditionNode c = (ConditionNode) link;
				Element ce = doc.createElement("condition");
				if (c.getTarget() instanceof PositionNode) {
					attribute(ce, "target", ((PositionNode) c.getTarget()).getId());
				}
				attribute(ce, "desc", c.getDesc());
				ce.setTextContent(c.getContent() == null ? "" : c.getContent());
				pe.appendChild(ce);
			}
			e.appendChild(pe);
		}
		return e;
	}

	/**
	 * The steps as the flow page sends them to be saved: a JSON array with one object per step
	 * reachable from the root (root first) holding id, x, y, desc, isStart ("true", root only),
	 * actions (each a JSON text in single quotes: {'type':'formula','content':...},
	 * {'type':'rule','ruleSetId':...,'ruleId':...} or {'type':'next','id':...,'desc':...,'sysid':...}),
	 * and, per link in order, target (step id), linkdesc, condition and execIndex ("0", "1", ...).
	 */
	public String buildJson() {
		List<Map<String, Object>> steps = new ArrayList<Map<String, Object>>();
		for (PositionNode p : positions()) {
			Map<String, Object> step = new LinkedHashMap<String, Object>();
			step.put("id", p.getId());
			step.put("x", Float.valueOf(p.getX()));
			step.put("y", Float.valueOf(p.getY()));
			step.put("desc", p.getDesc());
			if (p == rootNode) {
				step.put("isStart", "true");
			}
			List<String> actions = new ArrayList<String>();
			for (Node action : p.getActions()) {
				Map<String, String> a = new LinkedHashMap<String, String>();
				if (action instanceof FormulaNode) {
					a.put("type", "formula");
					a.put("content", ((FormulaNode) action).getContent());
				} else if (action instanceof RuleNode) {
					a.put("type", "rule");
					a.put("ruleSetId", ((RuleNode) action).getRuleSetId());
					a.put("ruleId", ((RuleNode) action).getRuleId());
				} else if (action instanceof NextFlowNode) {
					a.put("type", "next");
					a.put("id", ((NextFlowNode) action).getId());
					a.put("desc", action.getDesc());
					a.put("sysid", ((NextFlowNode) action).getSysid());
				} else {
					continue;
				}
				actions.add(JSON.toJSONString(a, SerializerFeature.UseSingleQuotes));
			}
			step.put("actions", actions);
			List<String> target = new ArrayList<String>();
			List<String> linkdesc = new ArrayList<String>();
			List<String> condition = new ArrayList<String>();
			List<String> execIndex = new ArrayList<String>();
			for (Node link : p.getLinks()) {
				if (!(link instanceof ConditionNode)) {
					continue;
				}
				ConditionNode c = (ConditionNode) link;
				target.add(c.getTarget() instanceof PositionNode ? ((PositionNode) c.getTarget()).getId() : "");
				linkdesc.add(c.getDesc() == null ? "" : c.getDesc());
				condition.add(c.getContent() == null ? "" : c.getContent());
				execIndex.add(String.valueOf(execIndex.size()));
			}
			step.put("target", target);
			step.put("linkdesc", linkdesc);
			step.put("condition", condition);
			step.put("execIndex", execIndex);
			steps.add(step);
		}
		return JSON.toJSONString(steps, SerializerFeature.WriteMapNullValue);
	}

	/** The steps reachable from the root through the links, each once, root first, breadth first. */
	private List<PositionNode> positions() {
		List<PositionNode> list = new ArrayList<PositionNode>();
		Set<PositionNode> seen = Collections.newSetFromMap(new IdentityHashMap<PositionNode, Boolean>());
		if (rootNode instanceof PositionNode) {
			list.add((PositionNode) rootNode);
			seen.add((PositionNode) rootNode);
		}
		for (int i = 0; i < list.size(); i++) {
			for (Node link : list.get(i).getLinks()) {
				if (link instanceof ConditionNode && ((ConditionNode) link).getTarget() instanceof PositionNode) {
					PositionNode target = (PositionNode) ((ConditionNode) link).getTarget();
					if (seen.add(target)) {
						list.add(target);
					}
				}
			}
		}
		return list;
	}

	private static void attribute(Element e, String name, String value) {
		if (value != null) {
			e.setAttribute(name, value);
		}
	}
}

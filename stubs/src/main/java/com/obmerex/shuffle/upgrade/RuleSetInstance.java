/* Stand-in for the rule engine's entry point: fires the rules of a rule set of the rule base (or a decision flow of the studio home's trans folder) over a parameter map. */
package com.obmerex.shuffle.upgrade;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.obmerex.shuffle.common.PropertiesLoader;
import com.obmerex.shuffle.exception.FormulaException;
import com.obmerex.shuffle.exception.ShuffleException;
import com.obmerex.shuffle.formula.FormulaValue;
import com.obmerex.shuffle.formula.RuleScript;
import com.obmerex.shuffle.rule.Rule;
import com.obmerex.shuffle.rule.RuleBase;
import com.obmerex.shuffle.rule.RuleConstant;
import com.obmerex.shuffle.rule.RuleSet;
import com.obmerex.shuffle.upgrade.function.ExtendedFunction;
import com.obmerex.shuffle.upgrade.rule.RuleFlow;
import com.obmerex.shuffle.upgrade.rule.RulesParameter;
import com.obmerex.shuffleserver.factory.ServerFactory;
import com.obmerex.shufflestudio.editor.decisionflow.DecisionFlowUtil;
import com.obmerex.shufflestudio.editor.decisionflow.basic.ConditionNode;
import com.obmerex.shufflestudio.editor.decisionflow.basic.DecisionFlowNode;
import com.obmerex.shufflestudio.editor.decisionflow.basic.FormulaNode;
import com.obmerex.shufflestudio.editor.decisionflow.basic.NextFlowNode;
import com.obmerex.shufflestudio.editor.decisionflow.basic.Node;
import com.obmerex.shufflestudio.editor.decisionflow.basic.PositionNode;
import com.obmerex.shufflestudio.editor.decisionflow.basic.RuleNode;
import com.obmerex.shufflestudio.editor.function.Function;

/**
 * Firing works on the map given (a null map on a new HashMap) and returns that same map: the
 * inputs, and every parameter the rules set, numbers and booleans written as text (see
 * RuleScript.stored). A rule of run status 2 (stopped) is skipped. Rule-language errors and
 * functions' refusals throw FormulaException, a rule set or rule that is not in the rule base
 * ShuffleException.
 * <p>
 * In rule text, $name reads the map: a parameter declared numeric (integer, int, long, float,
 * double, decimal, biginteger) whose value reads as a number is a number, one declared boolean a
 * boolean, others as they are; a name missing from the map is read under the parameter's alias,
 * and an unknown name is null. $$name is the rule's constant, else the global constant of
 * &lt;shufflepath&gt;/globalConst.xml, by id or by name. @name(...) calls the global function of
 * function.xml (ServerFactory.getFunctions), a new object of its class for each call, bound to the
 * firing (see ExtendedFunction).
 */
public class RuleSetInstance {

	private static final int MAX_DEPTH = 64;
	private static final int MAX_FLOW_STEPS = 10000;

	private static final Map<Rule, Object[]> COMPILED = Collections.synchronizedMap(new WeakHashMap<Rule, Object[]>());
	private static final Map<String, Class<?>> FUNCTION_CLASSES = new ConcurrentHashMap<String, Class<?>>();
	private static final Object[] FUNCTIONS = new Object[2];
	private static final Object[] CONSTANTS = new Object[2];

	private final String ruleSetId;
	private final String ruleId;

	/** An instance for decision flows. */
	public RuleSetInstance() {
		this(null, null);
	}

	/** An instance that fires the whole rule set, or one rule named at firing. */
	public RuleSetInstance(String ruleSetId) {
		this(ruleSetId, null);
	}

	/** An instance that fires one rule of the rule set. */
	public RuleSetInstance(String ruleSetId, String ruleId) {
		this.ruleSetId = ruleSetId;
		this.ruleId = ruleId;
	}

	/** Fires the instance's rule, or every rule of the rule set in order when the instance names none. */
	public Map<String, Object> fireTargetRules(Map map) throws ShuffleException, FormulaException {
		return fireTargetRulesWithConnection(map, null);
	}

	/** Fires one rule of the instance's rule set. */
	public Map<String, Object> fireTargetRules(String ruleId, Map map) throws ShuffleException, FormulaException {
		Firing f = new Firing(ruleSet(), map, null);
		f.fire(rule(f.set, ruleId));
		return f.values;
	}

	/** As fireTargetRules(Map), the functions using the connection given (left open). */
	public Map<String, Object> fireTargetRulesWithConnection(Map map, Connection connection) throws ShuffleException,
			FormulaException {
		Firing f = new Firing(ruleSet(), map, connection);
		if (ruleId != null) {
			f.fire(rule(f.set, ruleId));
		} else {
			for (Rule r : f.set.getRules()) {
				f.fire(r);
			}
		}
		return f.values;
	}

	/**
	 * Fires the rule set level by level: its rules ordered by level (numbers ascending, then text,
	 * blank last; rules of one level in rule-set order); with onlyExecFirst, only the rules of the
	 * first level. The instance's rule, if any, does not matter.
	 */
	public Map<String, Object> fireTargetRuleSetByLevel(Map map, boolean onlyExecFirst) throws ShuffleException,
			FormulaException {
		return fireTargetRuleSetByLevelWithConnection(map, onlyExecFirst, null);
	}

	public Map<String, Object> fireTargetRuleSetByLevelWithConnection(Map map, boolean onlyExecFirst, Connection connection)
			throws ShuffleException, FormulaException {
		Firing f = new Firing(ruleSet(), map, connection);
		List<Rule> rules = new ArrayList<Rule>(Arrays.asList(f.set.getRules()));
		Collections.sort(rules, new Comparator<Rule>() {
			public int compare(Rule a, Rule b) {
				return compareLevels(a.levels, b.levels);
			}
		});
		String first = rules.isEmpty() ? null : rules.get(0).levels;
		for (Rule r : rules) {
			if (onlyExecFirst && compareLevels(r.levels, first) != 0) {
				break;
			}
			f.fire(r);
		}
		return f.values;
	}

	private static int compareLevels(String a, String b) {
		boolean blankA = a == null || a.trim().length() == 0;
		boolean blankB = b == null || b.trim().length() == 0;
		if (blankA || blankB) {
			return blankA == blankB ? 0 : blankA ? 1 : -1;
		}
		BigDecimal x = RuleScript.number(a);
		BigDecimal y = RuleScript.number(b);
		if (x != null && y != null) {
			return x.compareTo(y);
		}
		if (x != null || y != null) {
			return x != null ? -1 : 1;
		}
		return a.trim().compareTo(b.trim());
	}

	/**
	 * Runs the decision flow of this id, read from &lt;shufflepath&gt;/trans (the file
	 * &lt;id&gt;.xml, else any file of the folder and its subfolders whose flow has this id): from
	 * its first step, each step runs its actions in order (a formula as rule-language statements, a
	 * rule of a rule set, another decision flow) and goes on along its first link whose condition
	 * holds (a blank one always does); the flow ends at a step with none.
	 */
	public Map<String, Object> fireTargetDecisionFlow(String flowId, Map map) throws ShuffleException, FormulaException {
		Firing f = new Firing(null, map, null);
		runDecisionFlow(flowId, f, 0);
		return f.values;
	}

	private void runDecisionFlow(String flowId, Firing f, int depth) throws ShuffleException, FormulaException {
		if (depth > MAX_DEPTH) {
			throw new FormulaException("决策流【" + flowId + "】调用层次过深");
		}
		DecisionFlowNode flow = decisionFlow(flowId);
		f.record("决策流【" + flowId + "】开始");
		Node step = flow.getRootNode();
		for (int steps = 0; step instanceof PositionNode; steps++) {
			if (steps > MAX_FLOW_STEPS) {
				throw new FormulaException("决策流【" + flowId + "】执行步数过多，可能存在循环");
			}
			PositionNode p = (PositionNode) step;
			for (Node action : p.getActions()) {
				if (action instanceof FormulaNode) {
					RuleScript.compile(((FormulaNode) action).getContent()).execute(f);
				} else if (action instanceof RuleNode) {
					RuleNode rn = (RuleNode) action;
					RuleSet set = RuleBase.getInstance().getRuleSet(rn.getRuleSetId());
					if (set == null) {
						throw new ShuffleException("规则集【" + rn.getRuleSetId() + "】不在规则库中");
					}
					new Firing(set, f.values, f.connection).fire(rule(set, rn.getRuleId()));
				} else if (action instanceof NextFlowNode) {
					runDecisionFlow(((NextFlowNode) action).getId(), f, depth + 1);
				}
			}
			Node nextStep = null;
			for (Node link : p.getLinks()) {
				if (link instanceof ConditionNode
						&& RuleScript.compileCondition(((ConditionNode) link).getContent()).test(f)) {
					nextStep = ((ConditionNode) link).getTarget();
					break;
				}
			}
			step = nextStep;
		}
	}

	private static DecisionFlowNode decisionFlow(String flowId) throws ShuffleException {
		File dir = new File(PropertiesLoader.getInstance().getShufflepath(), "trans");
		List<File> files = new ArrayList<File>();
		xmlFiles(dir, files);
		File named = new File(dir, flowId + ".xml");
		if (named.isFile()) {
			files.remove(named);
			files.add(0, named);
		}
		for (File file : files) {
			try {
				DecisionFlowNode node = DecisionFlowUtil.parstTheFile(file.getPath());
				if (flowId != null && flowId.equals(node.getId())) {
					return node;
				}
			} catch (Exception e) {
				// not a decision flow file
			}
		}
		throw new ShuffleException("决策流【" + flowId + "】不存在");
	}

	private static void xmlFiles(File dir, List<File> out) {
		File[] list = dir.listFiles();
		if (list == null) {
			return;
		}
		Arrays.sort(list);
		for (File f : list) {
			if (f.isDirectory()) {
				xmlFiles(f, out);
			} else if (f.getName().endsWith(".xml")) {
				out.add(f);
			}
		}
	}

	private RuleSet ruleSet() throws ShuffleException {
		RuleSet set = ruleSetId == null ? null : RuleBase.getInstance().getRuleSet(ruleSetId);
		if (set == null) {
			throw new ShuffleException("规则集【" + ruleSetId + "】不在规则库中");
		}
		return set;
	}

	private static Rule rule(RuleSet set, String id) throws ShuffleException {
		Rule r = set.getRule(id);
		if (r == null) {
			throw new ShuffleException("规则集【" + set.ids + "】中没有规则【" + id + "】");
		}
		return r;
	}

	private static RuleScript compiled(Rule r) throws FormulaException {
		String text = r.consequence == null ? "" : r.consequence;
		Object[] entry = COMPILED.get(r);
		if (entry != null && entry[0].equals(text)) {
			return (RuleScript) entry[1];
		}
		RuleScript script = RuleScript.compile(text);
		COMPILED.put(r, new Object[] { text, script });
		return script;
	}

	// ------------------------------------------------------------ global functions and constants

	private static Function function(String name) throws FormulaException {
		File file = new File(PropertiesLoader.getInstance().getFunctionFilePath());
		List<Function> all;
		synchronized (FUNCTIONS) {
			String stamp = file.getAbsolutePath() + "|" + file.lastModified();
			if (!stamp.equals(FUNCTIONS[0])) {
				try {
					FUNCTIONS[1] = file.isFile() ? new ServerFactory().getFunctions(file.getPath()).getAllFunctionsList()
							: new ArrayList<Function>();
				} catch (RuntimeException e) {
					throw new FormulaException("全局函数文件" + file + "读取失败：" + e.getMessage(), e);
				}
				FUNCTIONS[0] = stamp;
			}
			all = (List<Function>) FUNCTIONS[1];
		}
		for (Function fn : all) {
			if (name.equals(fn.getName())) {
				return fn;
			}
		}
		throw new FormulaException("未定义的函数：@" + name);
	}

	/** The global constants: id and name to {type, value}. */
	private static Map<String, String[]> globalConstants() throws FormulaException {
		File file = new File(PropertiesLoader.getInstance().getShufflepath(), "globalConst.xml");
		synchronized (CONSTANTS) {
			String stamp = file.getAbsolutePath() + "|" + file.lastModified();
			if (!stamp.equals(CONSTANTS[0])) {
				Map<String, String[]> map = new HashMap<String, String[]>();
				if (file.isFile()) {
					try {
						DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
						dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
						dbf.setExpandEntityReferences(false);
						NodeList list = dbf.newDocumentBuilder().parse(file).getElementsByTagName("constant");
						for (int i = 0; i < list.getLength(); i++) {
							Element c = (Element) list.item(i);
							String[] tv = { c.getAttribute("type"), c.getAttribute("value") };
							if (c.getAttribute("name").length() > 0 && !map.containsKey(c.getAttribute("name"))) {
								map.put(c.getAttribute("name"), tv);
							}
							if (c.getAttribute("id").length() > 0) {
								map.put(c.getAttribute("id"), tv);
							}
						}
					} catch (Exception e) {
						throw new FormulaException("全局常量文件" + file + "读取失败：" + e.getMessage(), e);
					}
				}
				CONSTANTS[1] = map;
				CONSTANTS[0] = stamp;
			}
			return (Map<String, String[]>) CONSTANTS[1];
		}
	}

	private static boolean isNumericType(String type) {
		if (type == null) {
			return false;
		}
		String t = type.trim().toLowerCase();
		return "integer".equals(t) || "int".equals(t) || "long".equals(t) || "float".equals(t) || "double".equals(t)
				|| "decimal".equals(t) || "biginteger".equals(t) || "number".equals(t);
	}

	/** A value read from the map or a constant, by its declared type (see the class comment). */
	private static Object typed(Object raw, String type) {
		if (raw instanceof String) {
			if (isNumericType(type)) {
				BigDecimal n = RuleScript.number(raw);
				return n != null ? n : raw;
			}
			if (type != null && "boolean".equalsIgnoreCase(type.trim())) {
				String s = ((String) raw).trim();
				if ("true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s)) {
					return Boolean.valueOf(s.toLowerCase());
				}
			}
			return raw;
		}
		if (raw instanceof Number && !(raw instanceof BigDecimal)) {
			BigDecimal n = RuleScript.number(raw);
			return n != null ? n : raw;
		}
		return raw;
	}

	private static FormulaValue argument(Object v) {
		FormulaValue fv = new FormulaValue();
		if (v == null) {
			fv.nDataType = 9;
			return fv;
		}
		if (v instanceof BigDecimal) {
			BigDecimal n = ((BigDecimal) v).stripTrailingZeros();
			if (n.scale() <= 0 && n.compareTo(BigDecimal.valueOf(Integer.MAX_VALUE)) <= 0
					&& n.compareTo(BigDecimal.valueOf(Integer.MIN_VALUE)) >= 0) {
				fv.setValue(Integer.valueOf(n.intValue()));
			} else if (n.scale() <= 0 && n.compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) <= 0
					&& n.compareTo(BigDecimal.valueOf(Long.MIN_VALUE)) >= 0) {
				fv.setValue(Long.valueOf(n.longValue()));
			} else {
				fv.setValue(v);
			}
			return fv;
		}
		fv.setValue(v);
		return fv;
	}

	private static Object result(FormulaValue fv) {
		if (fv == null) {
			return null;
		}
		Object v = fv.getValue();
		if (v instanceof Number) {
			BigDecimal n = RuleScript.number(v);
			return n != null ? n : v;
		}
		return v;
	}

	// ------------------------------------------------------------ one firing

	/** One firing over one map: what the rule text reads and writes. */
	private static final class Firing implements RuleScript.Env {
		final RuleSet set;
		final Map values;
		final Map params;
		final Connection connection;
		Rule current;
		int depth;

		Firing(RuleSet set, Map map, Connection connection) {
			this.set = set;
			this.values = map == null ? new HashMap() : map;
			this.params = set == null ? new LinkedHashMap() : new LinkedHashMap(set.paramMap);
			this.connection = connection;
		}

		void record(String message) {
			RuleBase.getInstance().getSupport().record(message);
		}

		void fire(Rule r) throws FormulaException {
			if (r.runStatus == 2) {
				record("规则集【" + set.ids + "】规则【" + r.id + "】已停用，不执行");
				return;
			}
			if (depth > MAX_DEPTH) {
				throw new FormulaException("规则调用层次过深（规则【" + r.id + "】）");
			}
			record("规则集【" + set.ids + "】执行规则【" + r.id + "】");
			Rule outer = current;
			current = r;
			depth++;
			try {
				if (r.flow != null) {
					runFlow(r);
				} else {
					compiled(r).execute(this);
				}
			} catch (FormulaException e) {
				String prefix = "规则集【" + set.ids + "】规则【";
				if (e.getMessage() != null && e.getMessage().startsWith(prefix)) {
					throw e;
				}
				throw new FormulaException(prefix + r.id + "】：" + e.getMessage(), e);
			} finally {
				depth--;
				current = outer;
			}
		}

		private void runFlow(Rule r) throws FormulaException {
			RuleFlow.Node node = r.flow.startId == null ? null : r.flow.nodes.get(r.flow.startId);
			for (int steps = 0; node != null; steps++) {
				if (steps > MAX_FLOW_STEPS) {
					throw new FormulaException("规则流执行步数过多，可能存在循环");
				}
				for (String id : node.rules) {
					callRule(id);
				}
				if (node.championRuleId != null && node.championRuleId.length() > 0
						&& !node.rules.contains(node.championRuleId)) {
					callRule(node.championRuleId);
				}
				RuleFlow.Node next = null;
				for (RuleFlow.Link link : node.links) {
					if (RuleScript.compileCondition(link.condition).test(this)) {
						next = r.flow.nodes.get(link.target);
						if (next == null) {
							throw new FormulaException("规则流的连线指向不存在的节点：" + link.target);
						}
						break;
					}
				}
				node = next;
			}
		}

		private RulesParameter declared(String name) {
			RulesParameter p = (RulesParameter) params.get(name);
			if (p == null && set != null) {
				p = (RulesParameter) set.paramAliasMap.get(name);
			}
			return p;
		}

		public Object getParam(String name) {
			RulesParameter p = declared(name);
			Object raw = values.get(name);
			if (raw == null && !values.containsKey(name) && p != null) {
				String other = name.equals(p.name) ? p.alias : p.name;
				if (other != null && other.length() > 0) {
					raw = values.get(other);
				}
			}
			return typed(raw, p == null ? null : p.dataType);
		}

		public void setParam(String name, Object value) {
			values.put(name, RuleScript.stored(value));
		}

		public Object getConstant(String name) throws FormulaException {
			if (current != null && current.ruleConstants != null) {
				for (int pass = 0; pass < 2; pass++) {
					for (Object o : current.ruleConstants) {
						if (o instanceof RuleConstant) {
							RuleConstant c = (RuleConstant) o;
							if (name.equals(pass == 0 ? c.id : c.name)) {
								return typed(c.value, c.type);
							}
						}
					}
				}
			}
			String[] global = globalConstants().get(name);
			if (global == null) {
				throw new FormulaException("未定义的常量：$$" + name);
			}
			return typed(global[1], global[0]);
		}

		public Object callFunction(String name, List<Object> args) throws FormulaException {
			Function fn = function(name);
			ExtendedFunction impl;
			try {
				Class<?> c = FUNCTION_CLASSES.get(fn.getImplClass());
				if (c == null) {
					ClassLoader loader = Thread.currentThread().getContextClassLoader();
					c = Class.forName(fn.getImplClass(), true, loader != null ? loader : RuleSetInstance.class.getClassLoader());
					FUNCTION_CLASSES.put(fn.getImplClass(), c);
				}
				impl = (ExtendedFunction) c.newInstance();
			} catch (Throwable e) {
				throw new FormulaException("全局函数@" + name + "的实现类【" + fn.getImplClass() + "】无法使用：" + e, e);
			}
			List<FormulaValue> list = new ArrayList<FormulaValue>();
			for (Object a : args) {
				list.add(argument(a));
			}
			impl.bindEngine(set == null ? null : set.ids, values, params, connection, fn.getDsName());
			try {
				return result(impl.getValue(list));
			} catch (RuntimeException e) {
				throw new FormulaException("全局函数@" + name + "执行异常：" + e, e);
			} finally {
				try {
					impl.freeConnection();
				} catch (Exception e) {
					record("全局函数@" + name + "的数据库连接关闭失败：" + e);
				}
			}
		}

		public void callRule(String ruleId) throws FormulaException {
			if (set == null) {
				throw new FormulaException("决策流的公式中不能调用规则：" + ruleId);
			}
			Rule r = set.getRule(ruleId);
			if (r == null) {
				throw new FormulaException("规则集【" + set.ids + "】中没有规则【" + ruleId + "】");
			}
			fire(r);
		}
	}
}

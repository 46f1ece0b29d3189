package com.lanrovio.cmis.platform.shuffle.util;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.platform.shuffle.component.SfConstantComponent;
import com.lanrovio.cmis.platform.shuffle.domain.SfConstant;
import com.lanrovio.cmis.platform.shuffle.domain.SfOperation;
import com.lanrovio.cmis.platform.shuffle.exception.RuleengineException;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.util.UNIDProducer;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.shuffle.rule.RuleConstant;
import com.obmerex.shufflestudio.editor.ModelWrapper;
import com.obmerex.shufflestudio.editor.RuleSetWrapper;
import com.obmerex.shufflestudio.editor.function.Function;
import com.obmerex.shufflestudio.editor.function.FunctionsWrapper;
import com.obmerex.shufflestudio.editor.param.Parameter;
import com.obmerex.shufflestudio.editor.rulesflow.model.ChamptionNode;
import com.obmerex.shufflestudio.editor.rulesflow.model.FlowNode;
import com.obmerex.shufflestudio.editor.rulesflow.model.Link;
import com.obmerex.shufflestudio.editor.rulesflow.model.RulesFlowWrapper;
import com.obmerex.shufflestudio.editor.rulesformula.RulesFormulaWrapper;
import com.obmerex.shufflestudio.editor.rulesfree.RulesFreeWrapper;
import com.obmerex.shufflestudio.editor.rulessheet.model.CellModel;
import com.obmerex.shufflestudio.editor.rulessheet.model.RulesSheetWrapper;
import com.obmerex.shufflestudio.editor.rulestable.model.RulesTableWrapper;
import com.obmerex.shufflestudio.editor.rulestree.model.RulesTreeNode;
import com.obmerex.shufflestudio.editor.rulestree.model.RulesTreeWrapper;
import com.obmerex.shufflestudio.editor.rulestree.model.newmodel.MultTreeLink;
import com.obmerex.shufflestudio.editor.rulestree.model.newmodel.MultTreeNode;
import com.obmerex.shufflestudio.editor.rulestree.model.newmodel.MultTreeWrapper;

/**
 * Helpers of the rule studio: the operation journal, the studio's XML files, the JSON that the
 * pages send, the clean-up of typed rule text, a rule's text for the where-used search, its
 * constants, the graphs of the flow and tree editors and the comparison of two rule set versions.
 * <p>
 * globalConst.xml: {@code <constants><constant id name type value desc/>…</constants>}.<br>
 * function.xml (read by the rule server's {@code ServerFactory.getFunctions}): {@code <functions>}
 * holds the default category's {@code <function>} elements, then one {@code <category name>} per
 * application category holding its own; {@code <function name class refStr retType dsName>} has one
 * {@code <arg>type</arg>} per argument. Absent attributes stand for unset values.
 */
public class ShuffleUtils {

	private static final Log log = LogFactory.getLog(ShuffleUtils.class);

	/** The argument types a global function may declare. */
	private static final String[] ARG_TYPES = { "string", "int", "integer", "long", "float", "double",
			"decimal", "biginteger", "boolean", "date", "list", "object" };

	/**
	 * Writes one row of the operation journal SF_OPERATION, as RuleEngineComponent's twin does: a
	 * new id, the time now (yyyy-MM-dd HH:mm:ss), the user, the kind of object (transType: 0 rule,
	 * 2 function, 3 transaction, 4 constant, …), the operation (opType: 0 add, 1 edit, 2 delete)
	 * and its text. A failed insert is logged and gives 0, so the journal never fails the
	 * operation it records.
	 */
	public static int recordShuffleOperation(String usr, String transType, String opType, String text,
			Connection conn) {
		SfOperation op = new SfOperation();
		op.setOperationId(getNextSNa());
		op.setOperationTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		op.setUserId(usr);
		op.setTransType(transType);
		op.setOperationType(opType);
		op.setOperationContent(text);
		try {
			return SqlClient.insertAuto(op, conn);
		} catch (SQLException e) {
			log.error("记录操作日志失败[" + text + "]：" + e.getMessage(), e);
			return 0;
		}
	}

	/** A new unique id: 32 hexadecimal digits. */
	public static String getNextSNa() {
		return new UNIDProducer().getUNID();
	}

	/** True when type is one of the argument types: string, int, integer, long, float, double, decimal, biginteger, boolean, date, list, object. */
	public static boolean isArgsValid(String type) {
		for (String t : ARG_TYPES) {
			if (t.equals(type)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes the document to path as indented UTF-8 XML, through a temporary file beside it, and
	 * gives the written file's last-modified time; null when it cannot be written.
	 */
	public static Long saveXmlFile(Document doc, String path) {
		File file = new File(path);
		File tmp = new File(file.getPath() + ".tmp");
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.transform(new DOMSource(doc), new StreamResult(tmp));
			Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return Long.valueOf(file.lastModified());
		} catch (Exception e) {
			log.error("保存XML文件[" + path + "]失败：" + e.getMessage(), e);
			tmp.delete();
			return null;
		}
	}

	/** The global constants as a globalConst.xml document. */
	public static Document buildConstantsNode(List<SfConstant> list) {
		Document doc = newDocument();
		Element root = doc.createElement("constants");
		doc.appendChild(root);
		for (SfConstant c : list) {
			Element e = doc.createElement("constant");
			setAttribute(e, "id", c.getConstantId());
			setAttribute(e, "name", c.getConstantName());
			setAttribute(e, "type", c.getConstantType());
			setAttribute(e, "value", c.getConstantValue());
			setAttribute(e, "desc", c.getConstantDesc());
			root.appendChild(e);
		}
		return doc;
	}

	/** Reads globalConst.xml into a new, changeable list; a missing or malformed file, or a constant without name, throws. */
	public static List<SfConstant> readConstantFromFile(String path) throws RuleengineException {
		Document doc;
		try {
			doc = readXmlFile(path);
		} catch (Exception e) {
			throw new RuleengineException("读取全局常量文件" + path + "失败：" + e.getMessage(), e);
		}
		List<SfConstant> list = new ArrayList<SfConstant>();
		for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element) || !"constant".equals(n.getNodeName())) {
				continue;
			}
			Element e = (Element) n;
			if (!e.hasAttribute("name")) {
				throw new RuleengineException("全局常量文件" + path + "中有未定义name的常量");
			}
			SfConstant c = new SfConstant();
			c.setConstantName(e.getAttribute("name"));
			if (e.hasAttribute("id")) {
				c.setConstantId(e.getAttribute("id"));
			}
			if (e.hasAttribute("type")) {
				c.setConstantType(e.getAttribute("type"));
			}
			if (e.hasAttribute("value")) {
				c.setConstantValue(e.getAttribute("value"));
			}
			if (e.hasAttribute("desc")) {
				c.setConstantDesc(e.getAttribute("desc"));
			}
			list.add(c);
		}
		return list;
	}

	/** The global functions as a function.xml document. */
	public static Document buildFunctionsNode(FunctionsWrapper wrapper) {
		Document doc = newDocument();
		Element root = doc.createElement("functions");
		doc.appendChild(root);
		for (Function f : wrapper.getFunctionsList()) {
			root.appendChild(functionElement(doc, f));
		}
		for (Iterator it = wrapper.functionMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			Element category = doc.createElement("category");
			category.setAttribute("name", String.valueOf(entry.getKey()));
			for (Object f : (List) entry.getValue()) {
				category.appendChild(functionElement(doc, (Function) f));
			}
			root.appendChild(category);
		}
		return doc;
	}

	/**
	 * A JSON object as a map: objects become LinkedHashMaps, arrays ArrayLists, and values
	 * String, Boolean, Integer, Long or BigDecimal. Blank text or anything but an object throws
	 * IllegalArgumentException.
	 */
	public static Map<String, Object> parseJSON2Map(String json) {
		Object value = parseJSON(json);
		if (!(value instanceof Map)) {
			throw new IllegalArgumentException("not a JSON object: " + json);
		}
		return (Map<String, Object>) value;
	}

	/** A JSON array of objects as a list of maps (see parseJSON2Map); anything else throws IllegalArgumentException. */
	public static List<Map<String, Object>> parseJSON2List(String json) {
		Object value = parseJSON(json);
		if (!(value instanceof List)) {
			throw new IllegalArgumentException("not a JSON array: " + json);
		}
		for (Object element : (List) value) {
			if (!(element instanceof Map)) {
				throw new IllegalArgumentException("not a JSON array of objects: " + json);
			}
		}
		return (List<Map<String, Object>>) value;
	}

	private static Object parseJSON(String json) {
		if (json == null || json.trim().length() == 0) {
			throw new IllegalArgumentException("no JSON text");
		}
		return plain(JSON.parse(json, Feature.OrderedField, Feature.DisableSpecialKeyDetect));
	}

	private static Object plain(Object value) {
		if (value instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Object o : ((Map) value).entrySet()) {
				Map.Entry entry = (Map.Entry) o;
				map.put(String.valueOf(entry.getKey()), plain(entry.getValue()));
			}
			return map;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object o : (List) value) {
				list.add(plain(o));
			}
			return list;
		}
		return value;
	}

	private static Element functionElement(Document doc, Function f) {
		Element e = doc.createElement("function");
		setAttribute(e, "name", f.getName());
		setAttribute(e, "class", f.getImplClass());
		setAttribute(e, "refStr", f.getRefStr());
		setAttribute(e, "retType", f.getRetType());
		setAttribute(e, "dsName", f.getDsName());
		for (int i = 0; i < f.sizeArgsList(); i++) {
			Element arg = doc.createElement("arg");
			arg.setTextContent(f.getArgsListValue(i));
			e.appendChild(arg);
		}
		return e;
	}

	private static void setAttribute(Element e, String name, String value) {
		if (value != null) {
			e.setAttribute(name, value);
		}
	}

	private static Document newDocument() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Parses an XML file of the studio home; DOCTYPEs (and so external entities) are refused. */
	public static Document readXmlFile(String path) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		dbf.setExpandEntityReferences(false);
		return dbf.newDocumentBuilder().parse(new File(path));
	}

	// ---------------------------------------------------------------------------------------------
	// Text that users type into the rule editors
	// ---------------------------------------------------------------------------------------------

	/**
	 * The text with the full-width punctuation that a Chinese input method types turned into the
	 * ASCII signs of the rule language: the full-width signs U+FF01-U+FF0F, U+FF1A-U+FF20,
	 * U+FF3B-U+FF40 and U+FF5B-U+FF5E (（ ）， ； ： ！ ＝ ＞ ＜ ＋ － ＊ ／ ％ ＄ ＠ ［ ］ ｛ ｝ …), the
	 * quotes ‘ ’ “ ” and 【 】 (as [ ]). Quoted text ('…' or "…", opened and closed by an ASCII or
	 * a full-width quote) is kept as it is, so messages keep their Chinese punctuation; the quotes
	 * themselves become ASCII. Full-width letters and digits are kept. Null gives null.
	 */
	public static String replacePunctuation(String text) {
		return normalize(text, true);
	}

	/**
	 * The text with its odd blanks made plain: line ends \r\n and \r become \n; the full-width
	 * space U+3000, the no-break spaces U+00A0, U+202F and U+205F and the spaces U+2000-U+200A
	 * become an ASCII space; the zero-width characters U+200B-U+200D and U+FEFF are dropped.
	 * Quoted text keeps its blanks (only its line ends are made \n). Null gives null.
	 */
	public static String replaceSpace(String text) {
		return normalize(text, false);
	}

	private static String normalize(String text, boolean punctuation) {
		if (text == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(text.length());
		char quote = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\r') {
				if (punctuation) {
					out.append(c);
				} else if (i + 1 >= text.length() || text.charAt(i + 1) != '\n') {
					out.append('\n');
				}
				continue;
			}
			char q = quoteOf(c);
			if (quote != 0) {
				if (q == quote) {
					out.append(punctuation ? q : c);
					quote = 0;
				} else {
					out.append(c);
				}
				continue;
			}
			if (punctuation) {
				out.append(asciiSign(c));
			} else if (isZeroWidth(c)) {
				// dropped
			} else {
				out.append(isOddSpace(c) ? ' ' : c);
			}
			if (q != 0) {
				quote = q;
			}
		}
		return out.toString();
	}

	/** ' or " for an ASCII or full-width quote, else 0. */
	private static char quoteOf(char c) {
		if (c == '\'' || c == '\u2018' || c == '\u2019' || c == '\uFF07') {
			return '\'';
		}
		if (c == '"' || c == '\u201C' || c == '\u201D' || c == '\uFF02') {
			return '"';
		}
		return 0;
	}

	private static char asciiSign(char c) {
		if ((c >= '\uFF01' && c <= '\uFF0F') || (c >= '\uFF1A' && c <= '\uFF20') || (c >= '\uFF3B' && c <= '\uFF40')
				|| (c >= '\uFF5B' && c <= '\uFF5E')) {
			return (char) (c - 0xFEE0);
		}
		switch (c) {
		case '\u2018':
		case '\u2019':
			return '\'';
		case '\u201C':
		case '\u201D':
			return '"';
		case '\u3010':
			return '[';
		case '\u3011':
			return ']';
		default:
			return c;
		}
	}

	private static boolean isOddSpace(char c) {
		return c == '\u3000' || c == '\u00A0' || c == '\u202F' || c == '\u205F' || (c >= '\u2000' && c <= '\u200A');
	}

	private static boolean isZeroWidth(char c) {
		return (c >= '\u200B' && c <= '\u200D') || c == '\uFEFF';
	}

	// ---------------------------------------------------------------------------------------------
	// A rule's text: where-used search, output parameters and rule constants
	// ---------------------------------------------------------------------------------------------

	/**
	 * The rule's content in rule language, one statement or line per line (\n), as the output
	 * parameter search of SfRuleOp reads it: see buildFormula, buildRuleTableString,
	 * buildRuleSheetString, buildTreeString and buildFlowString for each kind; a free rule gives
	 * its text. The external script is not part of it. Null gives "".
	 */
	public static String getRuleContentByRuleId(ModelWrapper rule) {
		return ruleText(rule, "\n");
	}

	/**
	 * A formula rule as the where-used search shows it (lines joined by &lt;br&gt;):
	 * "如果", the condition, "那么{", the script run when it holds, "}否则{", the script run when
	 * it does not, "}".
	 */
	public static String buildFormula(RulesFormulaWrapper formula) {
		return ruleText(formula, BR);
	}

	/**
	 * A score card as the where-used search shows it (lines joined by &lt;br&gt;): one line per row,
	 * "指标$name 权重w 如果(formula)那么得分:score", the indicator written as the parameter
	 * "$name"; then "总分输出:$field" when the output field of the total score is set. A search
	 * for "$p" so finds every score card that scores or fills the parameter p.
	 */
	public static String buildRuleTableString(RulesTableWrapper table) {
		return ruleText(table, BR);
	}

	/**
	 * A decision table as the where-used search shows it (lines joined by &lt;br&gt;): first
	 * "条件列:$a,$b" naming the parameters of the condition columns (every column but the last, the
	 * rule column), then per row "如果" with its non-blank condition cells joined by " and ",
	 * "那么{", the rule cell, "}".
	 */
	public static String buildRuleSheetString(RulesSheetWrapper sheet) {
		return ruleText(sheet, BR);
	}

	/**
	 * A decision tree (old model or MultTreeWrapper) as the where-used search shows it: its text in
	 * rule language (RulesTreeWrapper.translate2Text), lines joined by &lt;br&gt;.
	 */
	public static String buildTreeString(RulesTreeWrapper tree) {
		return ruleText(tree, BR);
	}

	/**
	 * A rule flow as the where-used search shows it (lines joined by &lt;br&gt;), node by node in
	 * the flow's order: "节点[id]label" ("(开始)" added for the start node), one
	 * "执行@规则调用('ruleId')" per rule the node runs, for a champion node
	 * "冠军规则@规则调用('ruleId')" and "策略:strategyId", then one "连线->target 条件:condition"
	 * (condition "无" when blank) per link in the order they are tried. Rules run by a flow are
	 * written as calls, so a search for a rule's call finds the flows that run it.
	 */
	public static String buildFlowString(RulesFlowWrapper flow) {
		return ruleText(flow, BR);
	}

	private static final String BR = "<br>";

	private static String ruleText(ModelWrapper rule, String br) {
		if (rule == null) {
			return "";
		}
		List<String> lines = new ArrayList<String>();
		if (rule instanceof RulesFreeWrapper) {
			lines.add(((RulesFreeWrapper) rule).getRulesText().toString().replace("\r\n", "\n"));
		} else if (rule instanceof RulesFormulaWrapper) {
			RulesFormulaWrapper f = (RulesFormulaWrapper) rule;
			lines.add("如果");
			lines.add(text(f.formula));
			lines.add("那么{");
			lines.add(text(f.runScript));
			lines.add("}否则{");
			lines.add(text(f.runScriptElse));
			lines.add("}");
		} else if (rule instanceof RulesTableWrapper) {
			RulesTableWrapper t = (RulesTableWrapper) rule;
			for (Object o : t.getListUO()) {
				if (!(o instanceof Map)) {
					continue;
				}
				Map row = (Map) o;
				lines.add("指标" + param(text(row.get("name"))) + " 权重" + text(row.get("weight")) + " 如果("
						+ text(row.get("formula")) + ")那么得分:" + text(row.get("score")));
			}
			if (t.getOut_score() != null && t.getOut_score().trim().length() > 0) {
				lines.add("总分输出:" + param(t.getOut_score().trim()));
			}
		} else if (rule instanceof RulesSheetWrapper) {
			RulesSheetWrapper s = (RulesSheetWrapper) rule;
			List<String> cols = s.getColNames();
			StringBuilder head = new StringBuilder("条件列:");
			for (int i = 0; i < cols.size() - 1; i++) {
				head.append(i > 0 ? "," : "").append(param(text(cols.get(i))));
			}
			lines.add(head.toString());
			for (List<CellModel> row : s.getListUO()) {
				if (row == null || row.isEmpty()) {
					continue;
				}
				StringBuilder cond = new StringBuilder();
				for (int i = 0; i < row.size() - 1; i++) {
					String exp = row.get(i) == null ? "" : text(row.get(i).getExp()).trim();
					if (exp.length() > 0) {
						cond.append(cond.length() > 0 ? " and " : "").append(exp);
					}
				}
				CellModel action = row.get(row.size() - 1);
				lines.add("如果");
				lines.add(cond.toString());
				lines.add("那么{");
				lines.add(action == null ? "" : text(action.getExp()));
				lines.add("}");
			}
		} else if (rule instanceof RulesTreeWrapper) {
			lines.add(((RulesTreeWrapper) rule).translate2Text());
		} else if (rule instanceof RulesFlowWrapper) {
			for (FlowNode node : ((RulesFlowWrapper) rule).getFlowNodes().values()) {
				if (node == null) {
					continue;
				}
				lines.add("节点[" + text(node.getId()) + "]" + text(node.getDesc()) + (node.isStart() ? "(开始)" : ""));
				for (String ruleId : node.getRefRules()) {
					lines.add("执行@规则调用('" + ruleId + "')");
				}
				if (node instanceof ChamptionNode) {
					ChamptionNode champ = (ChamptionNode) node;
					if (champ.getChamptionRuleId() != null) {
						lines.add("冠军规则@规则调用('" + champ.getChamptionRuleId() + "')");
					}
					if (champ.getStrategyId() != null) {
						lines.add("策略:" + champ.getStrategyId());
					}
				}
				for (Link link : node.getLinks()) {
					if (link == null) {
						continue;
					}
					String cond = text(link.getCondition()).trim();
					lines.add("连线->" + text(link.getTarget()) + " 条件:" + (cond.length() == 0 ? "无" : cond));
				}
			}
		}
		StringBuilder out = new StringBuilder();
		for (String line : lines) {
			if (out.length() > 0) {
				out.append(br);
			}
			out.append(br.equals("\n") ? line : line.replace("\n", br));
		}
		return out.toString();
	}

	/** The parameter as the rule language writes it: "$name" ("$name" itself when it already has the $). */
	private static String param(String name) {
		return name.startsWith("$") ? name : "$" + name;
	}

	private static String text(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	/**
	 * The global constants that the rule uses, as RuleConstant objects (id, name, type, value and
	 * desc of globalConst.xml, through the sfConstantComponent): every "$$name" in the rule's
	 * content (getRuleContentByRuleId) and its external script, name being the letters, digits and
	 * underscores after the $$, each constant once, in order of first use. A name that is no
	 * global constant is left out; an unknown rule, a rule without constants, or a constants file
	 * that cannot be read (logged) gives an empty list. The list is new and the caller's to change.
	 */
	public static List<RuleConstant> getRuleConstant(RuleSetWrapper wrapper, String ruleId) {
		List<RuleConstant> result = new ArrayList<RuleConstant>();
		ModelWrapper rule = wrapper == null ? null : wrapper.getRule(ruleId);
		if (rule == null) {
			return result;
		}
		String text = getRuleContentByRuleId(rule) + "\n" + text(rule.getExtScript());
		Set<String> names = new LinkedHashSet<String>();
		for (int i = text.indexOf("$$"); i >= 0; i = text.indexOf("$$", i + 2)) {
			int end = i + 2;
			while (end < text.length() && (Character.isLetterOrDigit(text.charAt(end)) || text.charAt(end) == '_')) {
				end++;
			}
			if (end > i + 2) {
				names.add(text.substring(i + 2, end));
			}
		}
		if (names.isEmpty()) {
			return result;
		}
		List<SfConstant> globals;
		try {
			SfConstantComponent comp = (SfConstantComponent) CMISFactory
					.getComponent(RuleEngineConstance.SF_CONSTANT_COMPONENT_ID);
			globals = comp.queryGlobalConstant();
		} catch (Exception e) {
			log.warn("读取全局常量失败，规则【" + ruleId + "】的常量未能设置：" + e.getMessage(), e);
			return result;
		}
		for (String name : names) {
			for (SfConstant c : globals) {
				if (name.equals(c.getConstantName())) {
					RuleConstant rc = new RuleConstant();
					rc.id = c.getConstantId();
					rc.name = c.getConstantName();
					rc.type = c.getConstantType();
					rc.value = c.getConstantValue();
					rc.desc = c.getConstantDesc();
					result.add(rc);
					break;
				}
			}
		}
		return result;
	}

	// ---------------------------------------------------------------------------------------------
	// The graphs of the rule flow and decision tree editors
	// ---------------------------------------------------------------------------------------------

	/**
	 * The rule flow for the flow editor: IndexedCollection "ruleFlow" with one KeyedCollection per
	 * node in the flow's order holding id, desc, isStart (Boolean), x, y, refRule (the ids of the
	 * rules the node runs joined by ";", the form the editor sends back), linksNum and links (an
	 * IndexedCollection of {target, condition, desc} per link, in the order they are tried); a
	 * champion node also has isChamptionNode (true), ChamptionRule, strategy and configMap (the
	 * setting map) where set.
	 */
	public static IndexedCollection buildFlowIColl(RulesFlowWrapper flow) {
		IndexedCollection iColl = new IndexedCollection("ruleFlow");
		if (flow == null) {
			return iColl;
		}
		for (FlowNode node : flow.getFlowNodes().values()) {
			if (node == null) {
				continue;
			}
			KeyedCollection kColl = new KeyedCollection();
			kColl.put("id", node.getId());
			kColl.put("desc", node.getDesc());
			kColl.put("isStart", Boolean.valueOf(node.isStart()));
			kColl.put("x", node.getX());
			kColl.put("y", node.getY());
			StringBuilder refRule = new StringBuilder();
			for (String ruleId : node.getRefRules()) {
				refRule.append(refRule.length() > 0 ? ";" : "").append(ruleId);
			}
			kColl.put("refRule", refRule.toString());
			if (node instanceof ChamptionNode) {
				ChamptionNode champ = (ChamptionNode) node;
				kColl.put("isChamptionNode", Boolean.TRUE);
				if (champ.getChamptionRuleId() != null) {
					kColl.put("ChamptionRule", champ.getChamptionRuleId());
				}
				if (champ.getStrategyId() != null) {
					kColl.put("strategy", champ.getStrategyId());
				}
				if (champ.getConfigMap() != null) {
					kColl.put("configMap", champ.getConfigMap());
				}
			}
			IndexedCollection links = new IndexedCollection("links");
			for (Link link : node.getLinks()) {
				if (link == null) {
					continue;
				}
				KeyedCollection linkColl = new KeyedCollection();
				linkColl.put("target", link.getTarget());
				linkColl.put("condition", link.getCondition());
				linkColl.put("desc", link.getDesc());
				links.add(linkColl);
			}
			kColl.put("linksNum", Integer.valueOf(links.size()));
			kColl.put("links", links);
			iColl.add(kColl);
		}
		return iColl;
	}

	/**
	 * The decision tree for the tree editor: IndexedCollection "ruleTree" with one KeyedCollection
	 * per node reachable from the root (the root first, then breadth first, each node once) holding
	 * id, desc, isStart (Boolean, true for the root), x, y (Double), op (the node's operations
	 * joined by ";", the form the editor sends back), linksNum and links (an IndexedCollection of
	 * {target, condition, desc} per branch, in the order they are tried). A node without id (from
	 * an old-model tree) is given "node" plus a number that no other node has; a branch without
	 * target node has target "". A tree without root gives an empty collection.
	 */
	public static IndexedCollection buildTreeIColl(MultTreeWrapper tree) {
		IndexedCollection iColl = new IndexedCollection("ruleTree");
		if (tree == null || tree.getRootTreeNode() == null) {
			return iColl;
		}
		List<RulesTreeNode> order = new ArrayList<RulesTreeNode>();
		Map<RulesTreeNode, Boolean> seen = new IdentityHashMap<RulesTreeNode, Boolean>();
		Set<String> usedIds = new HashSet<String>();
		order.add(tree.getRootTreeNode());
		seen.put(tree.getRootTreeNode(), Boolean.TRUE);
		for (int i = 0; i < order.size(); i++) {
			RulesTreeNode node = order.get(i);
			if (node.getId() != null && node.getId().trim().length() > 0) {
				usedIds.add(node.getId());
			}
			if (node instanceof MultTreeNode) {
				for (MultTreeLink link : ((MultTreeNode) node).getLinksList()) {
					RulesTreeNode target = link == null ? null : link.getTargetNode();
					if (target != null && !seen.containsKey(target)) {
						seen.put(target, Boolean.TRUE);
						order.add(target);
					}
				}
			}
		}
		Map<RulesTreeNode, String> ids = new IdentityHashMap<RulesTreeNode, String>();
		int n = 0;
		for (RulesTreeNode node : order) {
			String id = node.getId();
			if (id == null || id.trim().length() == 0) {
				do {
					id = "node" + (++n);
				} while (usedIds.contains(id));
				usedIds.add(id);
			}
			ids.put(node, id);
		}
		for (RulesTreeNode node : order) {
			KeyedCollection kColl = new KeyedCollection();
			kColl.put("id", ids.get(node));
			kColl.put("desc", node.getDesc());
			kColl.put("isStart", Boolean.valueOf(node == tree.getRootTreeNode()));
			kColl.put("x", Double.valueOf(node.getX()));
			kColl.put("y", Double.valueOf(node.getY()));
			StringBuilder op = new StringBuilder();
			for (String operation : node.getOperations()) {
				op.append(op.length() > 0 ? ";" : "").append(operation);
			}
			kColl.put("op", op.toString());
			IndexedCollection links = new IndexedCollection("links");
			if (node instanceof MultTreeNode) {
				for (MultTreeLink link : ((MultTreeNode) node).getLinksList()) {
					if (link == null) {
						continue;
					}
					KeyedCollection linkColl = new KeyedCollection();
					linkColl.put("target", link.getTargetNode() == null ? "" : ids.get(link.getTargetNode()));
					linkColl.put("condition", text(link.getCondStr()));
					linkColl.put("desc", link.getDesc());
					links.add(linkColl);
				}
			}
			kColl.put("linksNum", Integer.valueOf(links.size()));
			kColl.put("links", links);
			iColl.add(kColl);
		}
		return iColl;
	}

	// ---------------------------------------------------------------------------------------------
	// Comparing two versions of a rule set (RuleEngineComponent.versionCompare)
	// ---------------------------------------------------------------------------------------------

	/**
	 * Compares the parameters of two versions of a rule set by name and adds one row per parameter
	 * to result: objType "参数", objId the name, objName the alias, content1 and content2 the
	 * parameter in each version (alias, data type, kind, description, options, derivation formula;
	 * null where the version lacks it) and status "相同" (same), "修改" (changed), "新增" (only in
	 * version 2) or "删除" (only in version 1). Rows come in version 1's order, then the
	 * parameters new in version 2. With onlyDifferent the "相同" rows are left out.
	 */
	public static void handleParameter(RuleSetWrapper v1, RuleSetWrapper v2, List<Map<String, String>> result,
			boolean onlyDifferent) {
		Map<String, String[]> items1 = new LinkedHashMap<String, String[]>();
		Map<String, String[]> items2 = new LinkedHashMap<String, String[]>();
		for (Parameter p : v1.getParamWrapper().getParameters()) {
			items1.put(p.getName(), new String[] { p.getAlias(), parameterText(p) });
		}
		for (Parameter p : v2.getParamWrapper().getParameters()) {
			items2.put(p.getName(), new String[] { p.getAlias(), parameterText(p) });
		}
		compare("参数", items1, items2, result, onlyDifferent);
	}

	/** As handleParameter, for the formula rules (objType "表达式") by rule id; objName is the rule name. */
	public static void handleFormula(RuleSetWrapper v1, RuleSetWrapper v2, List<Map<String, String>> result,
			boolean onlyDifferent) {
		compareRules("表达式", v1.getRulesFormulaList(), v2.getRulesFormulaList(), result, onlyDifferent);
	}

	/** As handleParameter, for the free rules (objType "自由规则") by rule id. */
	public static void handleFreeScript(RuleSetWrapper v1, RuleSetWrapper v2, List<Map<String, String>> result,
			boolean onlyDifferent) {
		compareRules("自由规则", v1.getRulesFreeList(), v2.getRulesFreeList(), result, onlyDifferent);
	}

	/**
	 * As handleParameter, for the tables by rule id: the score cards (objType "评分卡"), then the
	 * decision tables (objType "决策表"), which versionCompare has no handler of their own for.
	 */
	public static void handleRuleTable(RuleSetWrapper v1, RuleSetWrapper v2, List<Map<String, String>> result,
			boolean onlyDifferent) {
		compareRules("评分卡", v1.getRulesTableList(), v2.getRulesTableList(), result, onlyDifferent);
		compareRules("决策表", v1.getRulesSheetList(), v2.getRulesSheetList(), result, onlyDifferent);
	}

	/** As handleParameter, for the decision trees (objType "决策树") by rule id. */
	public static void handleDecisionTree(RuleSetWrapper v1, RuleSetWrapper v2, List<Map<String, String>> result,
			boolean onlyDifferent) {
		compareRules("决策树", v1.getRulesTreeList(), v2.getRulesTreeList(), result, onlyDifferent);
	}

	/** As handleParameter, for the rule flows (objType "规则流") by rule id. */
	public static void handleRuleFlow(RuleSetWrapper v1, RuleSetWrapper v2, List<Map<String, String>> result,
			boolean onlyDifferent) {
		compareRules("规则流", v1.getRulesFlowList(), v2.getRulesFlowList(), result, onlyDifferent);
	}

	private static String parameterText(Parameter p) {
		StringBuilder options = new StringBuilder();
		for (Object o : p.getSelectList()) {
			options.append(options.length() > 0 ? ";" : "").append(o);
		}
		return "别名:" + text(p.getAlias()) + BR + "数据类型:" + text(p.getDataType()) + BR + "参数类型:"
				+ text(p.getParamType()) + BR + "说明:" + text(p.getDesc()) + BR + "可选值:" + options + BR + "衍生公式:"
				+ text(p.getExtScript());
	}

	private static void compareRules(String objType, List<? extends ModelWrapper> rules1,
			List<? extends ModelWrapper> rules2, List<Map<String, String>> result, boolean onlyDifferent) {
		Map<String, String[]> items1 = new LinkedHashMap<String, String[]>();
		Map<String, String[]> items2 = new LinkedHashMap<String, String[]>();
		for (ModelWrapper rule : rules1) {
			items1.put(rule.getId(), new String[] { rule.getName(), ruleCompareText(rule) });
		}
		for (ModelWrapper rule : rules2) {
			items2.put(rule.getId(), new String[] { rule.getName(), ruleCompareText(rule) });
		}
		compare(objType, items1, items2, result, onlyDifferent);
	}

	/** Name, level, run state and description, the content and the external script of a rule. */
	private static String ruleCompareText(ModelWrapper rule) {
		String state = rule.getRunStatus() == 0 ? "启用" : rule.getRunStatus() == 1 ? "试运行" : "停用";
		String ext = text(rule.getExtScript()).trim();
		return "规则名称:" + text(rule.getName()) + BR + "规则级别:" + text(rule.getLevels()) + BR + "状态:" + state + BR
				+ "描述:" + text(rule.getDesc()) + BR + ruleText(rule, BR)
				+ (ext.length() == 0 ? "" : BR + "外部脚本:" + ext.replace("\n", BR));
	}

	/** items: id to {name, content}. */
	private static void compare(String objType, Map<String, String[]> items1, Map<String, String[]> items2,
			List<Map<String, String>> result, boolean onlyDifferent) {
		for (Map.Entry<String, String[]> e : items1.entrySet()) {
			String[] other = items2.get(e.getKey());
			String status = other == null ? "删除" : e.getValue()[1].equals(other[1]) ? "相同" : "修改";
			if (onlyDifferent && "相同".equals(status)) {
				continue;
			}
			result.add(compareRow(objType, e.getKey(), other == null ? e.getValue()[0] : other[0], e.getValue()[1],
					other == null ? null : other[1], status));
		}
		for (Map.Entry<String, String[]> e : items2.entrySet()) {
			if (!items1.containsKey(e.getKey())) {
				result.add(compareRow(objType, e.getKey(), e.getValue()[0], null, e.getValue()[1], "新增"));
			}
		}
	}

	private static Map<String, String> compareRow(String objType, String id, String name, String content1,
			String content2, String status) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("objType", objType);
		row.put("objId", id);
		row.put("objName", name);
		row.put("content1", content1);
		row.put("content2", content2);
		row.put("status", status);
		return row;
	}

	// ---------------------------------------------------------------------------------------------
	// Domain modules
	// ---------------------------------------------------------------------------------------------

	/**
	 * Adds to domainNmList the names of the domain modules (table model definitions) under
	 * rootPath: the base name (without ".xml") of every .xml file in the folder and its
	 * sub-folders, in name order, each name once and only when the list does not hold it yet. A
	 * null, blank or missing path adds nothing.
	 */
	public static void queryAllDomains(String rootPath, List<String> domainNmList) {
		if (rootPath == null || rootPath.trim().length() == 0 || domainNmList == null) {
			return;
		}
		File root = new File(rootPath);
		if (!root.isDirectory()) {
			return;
		}
		Set<String> names = new TreeSet<String>();
		List<File> folders = new ArrayList<File>();
		folders.add(root);
		for (int i = 0; i < folders.size(); i++) {
			File[] files = folders.get(i).listFiles();
			if (files == null) {
				continue;
			}
			for (File f : files) {
				if (f.isDirectory()) {
					folders.add(f);
				} else if (f.getName().toLowerCase().endsWith(".xml") && f.getName().length() > 4) {
					names.add(f.getName().substring(0, f.getName().length() - 4));
				}
			}
		}
		for (String name : names) {
			if (!domainNmList.contains(name)) {
				domainNmList.add(name);
			}
		}
	}
}

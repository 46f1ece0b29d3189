/* Stand-in for the rule studio's base of the rule models (free text, formula, score card, decision table, decision tree, rule flow): the rule's header, external script and constants as set, and the syntax check the kinds share. */
package com.obmerex.shufflestudio.editor;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.obmerex.shuffle.exception.ComplieException;
import com.obmerex.shufflestudio.editor.function.Function;

public abstract class ModelWrapper implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String desc;
	public String levels;
	/** The rule kind: "rulefree", "ruleformula", "ruletable", "rulesheet", "ruletree" or "ruleflow". */
	public String type;
	public String appsign;
	public String version;
	public String alertTarget;
	public String alertType;
	public String riskvalue;
	/** 0 enabled (启用), 1 trial run (试运行), 2 stopped (停用). */
	public int runStatus;
	/** The rule's constants, com.obmerex.shuffle.rule.RuleConstant objects (held untyped so the model does not depend on the engine). */
	public List ruleConstants = new ArrayList();

	private String extScript;
	private String extclassname;

	protected ModelWrapper(String id, String name, String type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLevels() {
		return levels;
	}

	public void setLevels(String levels) {
		this.levels = levels;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAppsign() {
		return appsign;
	}

	public String getVersion() {
		return version;
	}

	public int getRunStatus() {
		return runStatus;
	}

	public void setRunStatus(int runStatus) {
		this.runStatus = runStatus;
	}

	public String getExtScript() {
		return extScript;
	}

	public void setExtScript(String extScript) {
		this.extScript = extScript;
	}

	/** The class that runs the external script; none is generated here, so null. */
	public String getExtclassname() {
		return extclassname;
	}

	/** Replaces the constants; null leaves none. */
	public void setRuleConstants(List ruleConstants) {
		this.ruleConstants = ruleConstants == null ? new ArrayList() : ruleConstants;
	}

	/**
	 * Checks one text of the rule language: "$name" must be one of params, "@规则调用('id')" must
	 * name one of ruleIds, any other "@name" one of functions; "$$name" (a global constant) and
	 * quoted text are taken as they are; brackets (), [] and {} must pair. The first fault is
	 * thrown with the rule id and part in its message.
	 */
	protected void checkText(String part, String text, List params, List ruleIds, List<Function> functions)
			throws ComplieException {
		checkText(part, text, params, ruleIds, functions, true);
	}

	/** As above; without pairBrackets the brackets are not checked (a score card's ranges such as [0,10)). */
	protected void checkText(String part, String text, List params, List ruleIds, List<Function> functions,
			boolean pairBrackets) throws ComplieException {
		if (text == null) {
			return;
		}
		String where = "规则【" + id + "】" + part;
		Deque<Character> open = new ArrayDeque<Character>();
		int n = text.length();
		int i = 0;
		while (i < n) {
			char c = text.charAt(i);
			if (c == '\'' || c == '"') {
				int end = text.indexOf(c, i + 1);
				if (end < 0) {
					throw new ComplieException(where + "中的字符串未结束：" + text.substring(i));
				}
				i = end + 1;
			} else if (c == '$') {
				boolean constant = i + 1 < n && text.charAt(i + 1) == '$';
				int start = constant ? i + 2 : i + 1;
				int end = nameEnd(text, start);
				String nm = text.substring(start, end);
				if (nm.length() == 0) {
					throw new ComplieException(where + "中的" + (constant ? "$$" : "$") + "后缺少名称");
				}
				if (!constant && (params == null || !params.contains(nm))) {
					throw new ComplieException(where + "中有未定义的参数：$" + nm);
				}
				i = end;
			} else if (c == '@') {
				int end = nameEnd(text, i + 1);
				String nm = text.substring(i + 1, end);
				if (nm.length() == 0) {
					throw new ComplieException(where + "中的@后缺少名称");
				}
				if ("规则调用".equals(nm)) {
					String ruleId = quotedArgument(text, end);
					if (ruleId == null) {
						throw new ComplieException(where + "中的@规则调用须写作@规则调用('规则ID')");
					}
					if (ruleIds == null || !ruleIds.contains(ruleId)) {
						throw new ComplieException(where + "中调用了未定义的规则：" + ruleId);
					}
				} else if (!isFunction(functions, nm)) {
					throw new ComplieException(where + "中有未定义的函数：@" + nm);
				}
				i = end;
			} else {
				if (!pairBrackets) {
					// brackets are not checked
				} else if (c == '(' || c == '[' || c == '{') {
					open.push(Character.valueOf(c));
				} else if (c == ')' || c == ']' || c == '}') {
					char expected = c == ')' ? '(' : c == ']' ? '[' : '{';
					if (open.isEmpty() || open.pop().charValue() != expected) {
						throw new ComplieException(where + "中的括号不匹配：多余的" + c);
					}
				}
				i++;
			}
		}
		if (!open.isEmpty()) {
			throw new ComplieException(where + "中的括号不匹配：" + open.peek() + "未闭合");
		}
	}

	private static int nameEnd(String text, int from) {
		int i = from;
		while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_')) {
			i++;
		}
		return i;
	}

	/** The text inside ('...') starting at from (blanks allowed around the bracket), or null. */
	private static String quotedArgument(String text, int from) {
		int i = skipBlanks(text, from);
		if (i >= text.length() || text.charAt(i) != '(') {
			return null;
		}
		i = skipBlanks(text, i + 1);
		if (i >= text.length() || text.charAt(i) != '\'') {
			return null;
		}
		int end = text.indexOf('\'', i + 1);
		return end < 0 ? null : text.substring(i + 1, end);
	}

	private static int skipBlanks(String text, int i) {
		while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
			i++;
		}
		return i;
	}

	private static boolean isFunction(List<Function> functions, String nm) {
		if (functions != null) {
			for (Function f : functions) {
				if (f != null && nm.equals(f.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The element of one rule for the engine's parsers: tag with attributes id, name, desc, levels,
	 * type, appsign, version, runStatus, alertTarget, alertType, riskvalue, extClassName (unset ones
	 * left out), an <extScript> child holding the external script when there is one, and, when
	 * withConstants, one <constant id name type value desc/> child per rule constant.
	 */
	protected static Element ruleElement(ModelWrapper w, Document doc, String tag, boolean withConstants) {
		Element e = doc.createElement(tag);
		attribute(e, "id", w.id);
		attribute(e, "name", w.name);
		attribute(e, "desc", w.desc);
		attribute(e, "levels", w.levels);
		attribute(e, "type", w.type);
		attribute(e, "appsign", w.appsign);
		attribute(e, "version", w.version);
		attribute(e, "runStatus", String.valueOf(w.runStatus));
		attribute(e, "alertTarget", w.alertTarget);
		attribute(e, "alertType", w.alertType);
		attribute(e, "riskvalue", w.riskvalue);
		attribute(e, "extClassName", w.extclassname);
		if (w.extScript != null) {
			Element script = doc.createElement("extScript");
			script.setTextContent(w.extScript);
			e.appendChild(script);
		}
		if (withConstants && w.ruleConstants != null) {
			for (Object c : w.ruleConstants) {
				if (c == null) {
					continue;
				}
				Element ce = doc.createElement("constant");
				for (String field : new String[] { "id", "name", "type", "value", "desc" }) {
					Object value = null;
					try {
						value = c.getClass().getField(field).get(c);
					} catch (Exception noSuchField) {
						// a constant without this field writes no attribute
					}
					attribute(ce, field, value == null ? null : String.valueOf(value));
				}
				e.appendChild(ce);
			}
		}
		return e;
	}

	protected static void attribute(Element e, String name, String value) {
		if (value != null) {
			e.setAttribute(name, value);
		}
	}
}

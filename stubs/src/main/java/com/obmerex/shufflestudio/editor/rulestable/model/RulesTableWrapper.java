/* Stand-in for the rule studio's score card: its rows and the output field of the total score, as set, its element for the engine's RuleTableParser and its syntax check. */
package com.obmerex.shufflestudio.editor.rulestable.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.obmerex.shuffle.exception.ComplieException;
import com.obmerex.shufflestudio.editor.ModelWrapper;
import com.obmerex.shufflestudio.editor.function.Function;

public class RulesTableWrapper extends ModelWrapper {
	private static final long serialVersionUID = 1L;

	/** The keys of a row that the engine reads. */
	private static final String[] ROW_KEYS = { "type", "id", "name", "weight", "value", "formula", "score", "list" };

	/** The output field that receives the total score. */
	public String out_score;

	/** Rows: Maps with the String entries type, id, name, weight, value, formula, score and, for option lists, list. */
	private List listUO = new ArrayList();

	/** A score card (type "ruletable") with no rows. */
	public RulesTableWrapper(String id, String name) {
		super(id, name, "ruletable");
	}

	/** The live row list. */
	public List getListUO() {
		return listUO;
	}

	public void setListUO(List listUO) {
		this.listUO = listUO == null ? new ArrayList() : listUO;
	}

	public String getOut_score() {
		return out_score;
	}

	public void setOut_score(String out_score) {
		this.out_score = out_score;
	}

	/**
	 * The score card table as the element &lt;ruletable&gt; (rule attributes as
	 * ModelWrapper.ruleElement writes them, plus outScore) with one &lt;item&gt; per row, in row
	 * order, whose attributes are the row's type, id, name, weight, value, formula, score and list
	 * (absent ones left out); constants only when withConstants.
	 */
	public Element createRuleTableXML(RulesTableWrapper table, Document doc, boolean withConstants) {
		Element e = ruleElement(table, doc, "ruletable", withConstants);
		attribute(e, "outScore", table.out_score);
		for (Object o : table.listUO) {
			Map row = (Map) o;
			Element item = doc.createElement("item");
			for (String key : ROW_KEYS) {
				Object value = row.get(key);
				attribute(item, key, value == null ? null : String.valueOf(value));
			}
			e.appendChild(item);
		}
		return e;
	}

	/**
	 * Checks every row: its indicator (name) must be a parameter, its weight blank or a number, and
	 * its formula (unless blank or "@缺省") and score must name only known parameters, rules and
	 * functions; brackets are paired in scores, not in formulas (ranges such as [0,10)).
	 */
	public void validate(List params, List ruleIds, List<Function> functions) throws ComplieException {
		for (int i = 0; i < listUO.size(); i++) {
			Map row = (Map) listUO.get(i);
			String part = "的第" + (i + 1) + "行";
			String indicator = text(row.get("name"));
			if (params == null || !params.contains(indicator)) {
				throw new ComplieException("规则【" + id + "】" + part + "的指标【" + indicator + "】不是规则集的参数");
			}
			String weight = text(row.get("weight")).trim();
			if (weight.length() > 0) {
				try {
					Double.parseDouble(weight);
				} catch (NumberFormatException e) {
					throw new ComplieException("规则【" + id + "】" + part + "的权重【" + weight + "】不是数字");
				}
			}
			String formula = text(row.get("formula")).trim();
			if (formula.length() > 0 && !"@缺省".equals(formula)) {
				checkText(part + "的条件", formula, params, ruleIds, functions, false);
			}
			checkText(part + "的得分", text(row.get("score")), params, ruleIds, functions);
		}
	}

	private static String text(Object value) {
		return value == null ? "" : String.valueOf(value);
	}
}

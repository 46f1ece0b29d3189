/* Stand-in for the rule engine's score-card parser: reads the <ruletable> element of RulesTableWrapper.createRuleTableXML into a rule whose consequence scores each indicator. */
package com.obmerex.shuffle.upgrade.rule.parser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import com.obmerex.shuffle.rule.Rule;
import com.obmerex.shuffle.rule.RuleSet;

public class RuleTableParser {

	public RuleTableParser() {
	}

	/**
	 * The score card as a rule (kind "ruletable"). Its rows (&lt;item name formula score weight type
	 * list&gt;) are grouped by indicator (name) in order; for each indicator the first row whose
	 * condition (formula, see ParserSupport.condition; blank rows are skipped) holds, else its
	 * "@缺省" row, gives &lt;indicator&gt;_score = score × weight (score and weight may be
	 * expressions; blank score 0, blank weight 1), and 0 when none does; the outScore parameter,
	 * when set, receives the sum of the indicators' scores. The second argument is not used.
	 */
	public Rule parseElement(Element element, Object unused, RuleSet ruleSet) {
		Rule rule = ParserSupport.header(element, ruleSet, "ruletable");
		Map<String, List<Element>> groups = new LinkedHashMap<String, List<Element>>();
		for (Element item : ParserSupport.children(element, "item")) {
			String name = ParserSupport.attribute(item, "name");
			if (name == null || name.trim().length() == 0) {
				continue;
			}
			if (!groups.containsKey(name.trim())) {
				groups.put(name.trim(), new ArrayList<Element>());
			}
			groups.get(name.trim()).add(item);
		}
		StringBuilder text = new StringBuilder();
		List<String> scores = new ArrayList<String>();
		for (Map.Entry<String, List<Element>> group : groups.entrySet()) {
			String target = "$" + group.getKey() + "_score";
			scores.add(target);
			text.append(target).append(" := 0\n");
			String otherwise = null;
			int open = 0;
			for (Element item : group.getValue()) {
				String formula = blankTo(ParserSupport.attribute(item, "formula"), "");
				String score = "(" + blankTo(ParserSupport.attribute(item, "score"), "0") + ")*("
						+ blankTo(ParserSupport.attribute(item, "weight"), "1") + ")";
				if ("@缺省".equals(formula)) {
					if (otherwise == null) {
						otherwise = score;
					}
					continue;
				}
				if (formula.length() == 0) {
					continue;
				}
				String condition = ParserSupport.condition(group.getKey(), ParserSupport.attribute(item, "type"), formula);
				text.append("如果 ").append(condition).append(" 那么 {\n").append(target).append(" := ").append(score)
						.append("\n} 否则 {\n");
				open++;
			}
			if (otherwise != null) {
				text.append(target).append(" := ").append(otherwise).append('\n');
			}
			for (; open > 0; open--) {
				text.append("}\n");
			}
		}
		String out = ParserSupport.attribute(element, "outScore");
		if (out != null && out.trim().length() > 0) {
			text.append('$').append(out.trim()).append(" := ");
			if (scores.isEmpty()) {
				text.append('0');
			}
			for (int i = 0; i < scores.size(); i++) {
				text.append(i > 0 ? " + " : "").append(scores.get(i));
			}
			text.append('\n');
		}
		rule.consequence = text.toString();
		return rule;
	}

	private static String blankTo(String value, String otherwise) {
		return value == null || value.trim().length() == 0 ? otherwise : value.trim();
	}
}

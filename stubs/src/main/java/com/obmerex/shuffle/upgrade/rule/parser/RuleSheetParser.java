/* Stand-in for the rule engine's decision-table parser: reads the <rulesheet> element of RulesSheetWrapper.createRuleSheetXML into a rule whose consequence runs the first matching row. */
package com.obmerex.shuffle.upgrade.rule.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import com.obmerex.shuffle.rule.Rule;
import com.obmerex.shuffle.rule.RuleSet;

public class RuleSheetParser {

	public RuleSheetParser() {
	}

	/**
	 * The decision table as a rule (kind "rulesheet"): the rows are tried in order and the first
	 * whose condition cells (idxFlag="true") all hold runs its rule cells (their text, statements
	 * such as "$grade:=10"). A condition cell holding "$" or "@" is a condition itself; a blank or
	 * "-" cell holds always; any other is read against its column's parameter as
	 * ParserSupport.condition reads it. The second argument is not used.
	 */
	public Rule parseElement(Element element, Object unused, RuleSet ruleSet) {
		Rule rule = ParserSupport.header(element, ruleSet, "rulesheet");
		Map<String, String> columns = new HashMap<String, String>();
		for (Element c : ParserSupport.children(element, "column")) {
			columns.put(c.getAttribute("index"), ParserSupport.attribute(c, "name"));
		}
		StringBuilder text = new StringBuilder();
		int open = 0;
		for (Element row : ParserSupport.children(element, "row")) {
			List<String> conditions = new ArrayList<String>();
			StringBuilder actions = new StringBuilder();
			for (Element cell : ParserSupport.children(row, "cell")) {
				String exp = cell.getTextContent() == null ? "" : cell.getTextContent().trim();
				if ("true".equals(cell.getAttribute("idxFlag"))) {
					if (exp.length() == 0 || "-".equals(exp)) {
						continue;
					}
					String name = columns.get(cell.getAttribute("col"));
					if (name == null) {
						name = ParserSupport.attribute(cell, "name");
					}
					conditions.add(ParserSupport.condition(name, ParserSupport.attribute(cell, "type"), exp));
				} else if (exp.length() > 0) {
					actions.append(exp).append('\n');
				}
			}
			text.append("如果 ");
			for (int i = 0; i < conditions.size(); i++) {
				text.append(i > 0 ? " and " : "").append(conditions.get(i));
			}
			text.append(" 那么 {\n").append(actions).append("} 否则 {\n");
			open++;
		}
		for (; open > 0; open--) {
			text.append("}\n");
		}
		rule.consequence = text.toString();
		return rule;
	}
}

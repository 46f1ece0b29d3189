/* Stand-in for the rule studio's free-text rule: the rule text as set and its syntax check. */
package com.obmerex.shufflestudio.editor.rulesfree;

import java.util.List;

import com.obmerex.shuffle.exception.ComplieException;
import com.obmerex.shufflestudio.editor.ModelWrapper;
import com.obmerex.shufflestudio.editor.function.Function;

public class RulesFreeWrapper extends ModelWrapper {
	private static final long serialVersionUID = 1L;

	private StringBuffer rulesText = new StringBuffer();

	/** A free rule (type "rulefree") with empty text. */
	public RulesFreeWrapper(String id, String name) {
		super(id, name, "rulefree");
	}

	/** The text; never null. */
	public StringBuffer getRulesText() {
		return rulesText;
	}

	public void setRulesText(StringBuffer rulesText) {
		this.rulesText = rulesText == null ? new StringBuffer() : rulesText;
	}

	/** Checks the text: every $parameter, @规则调用('rule') and @function must be known, brackets must pair. */
	public void validate(List params, List ruleIds, List<Function> functions) throws ComplieException {
		checkText("的规则文本", rulesText.toString(), params, ruleIds, functions);
	}
}

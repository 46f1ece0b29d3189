/* Stand-in for the rule studio's formula rule: the condition, the scripts run when it holds and when it does not, and the run type, as set. */
package com.obmerex.shufflestudio.editor.rulesformula;

import com.obmerex.shufflestudio.editor.ModelWrapper;

public class RulesFormulaWrapper extends ModelWrapper {
	private static final long serialVersionUID = 1L;

	/** The condition; "" until set. */
	public String formula = "";
	/** Run when the condition holds; "" until set. */
	public String runScript = "";
	/** Run when it does not; "" until set. */
	public String runScriptElse = "";
	public String runType = "";

	/** A formula rule (type "ruleformula") with empty texts. */
	public RulesFormulaWrapper(String id, String name) {
		super(id, name, "ruleformula");
	}
}

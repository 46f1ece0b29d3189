/* Stand-in for the rule studio's rule set (written to .ruleset/.version files by ObjectOutputStream): its header, parameters and rules of every kind, kept in the order added. */
package com.obmerex.shufflestudio.editor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.obmerex.shufflestudio.editor.param.Parameter;
import com.obmerex.shufflestudio.editor.param.ParametersWrapper;
import com.obmerex.shufflestudio.editor.rulesflow.model.RulesFlowWrapper;
import com.obmerex.shufflestudio.editor.rulesformula.RulesFormulaWrapper;
import com.obmerex.shufflestudio.editor.rulesfree.RulesFreeWrapper;
import com.obmerex.shufflestudio.editor.rulessheet.model.RulesSheetWrapper;
import com.obmerex.shufflestudio.editor.rulestable.model.RulesTableWrapper;
import com.obmerex.shufflestudio.editor.rulestree.model.RulesTreeWrapper;

/**
 * The add and remove methods take a tag naming the change ("MODLE_ADD", "MODLE_DEL",
 * "RuleTree_Add", ...) for the studio's editors; no editor listens here, so the tag changes nothing.
 * The per-kind lists are new lists on each call; the rules themselves are shared.
 */
public class RuleSetWrapper implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String desc;
	public String levels;
	public String type;
	public String appsign;
	public String version;
	public String publishExtClass;
	/** yyyy-MM-dd, or null/blank for none. */
	public String expiryDate;

	private final ParametersWrapper paramWrapper = new ParametersWrapper();
	private final List<ModelWrapper> rules = new ArrayList<ModelWrapper>();

	/** A new rule set with no parameters and no rules. */
	public static RuleSetWrapper createRuleSet(String id, String name) {
		RuleSetWrapper w = new RuleSetWrapper();
		w.id = id;
		w.name = name;
		return w;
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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLevels() {
		return levels;
	}

	public String getType() {
		return type;
	}

	public String getAppsign() {
		return appsign;
	}

	public String getVersion() {
		return version;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	/** The parameters; never null. */
	public ParametersWrapper getParamWrapper() {
		return paramWrapper;
	}

	/** The names of all parameters, in order. */
	public List<String> getAllParamNms() {
		List<String> names = new ArrayList<String>();
		for (Parameter p : paramWrapper.getParameters()) {
			names.add(p.getName());
		}
		return names;
	}

	/** The ids of all rules, in order. */
	public List<String> getAllRuleIds() {
		List<String> ids = new ArrayList<String>();
		for (ModelWrapper rule : rules) {
			ids.add(rule.id);
		}
		return ids;
	}

	/** Rule id to rule name, in order. */
	public Map<String, String> AllRules() {
		Map<String, String> all = new LinkedHashMap<String, String>();
		for (ModelWrapper rule : rules) {
			all.put(rule.id, rule.name);
		}
		return all;
	}

	/** The first rule with this id (exact match), or null. */
	public ModelWrapper getRule(String ruleId) {
		for (ModelWrapper rule : rules) {
			if (rule.id != null && rule.id.equals(ruleId)) {
				return rule;
			}
		}
		return null;
	}

	/** Every rule, in the order added. */
	public List<ModelWrapper> getAllRulesWrapper() {
		return new ArrayList<ModelWrapper>(rules);
	}

	/** Removes the rule (the same object); null or a rule not in the set changes nothing. */
	public void newRemoveRulesListValue(ModelWrapper rule) {
		removeRule(rule);
	}

	public List<RulesFreeWrapper> getRulesFreeList() {
		return rulesOf(RulesFreeWrapper.class);
	}

	public List<RulesFormulaWrapper> getRulesFormulaList() {
		return rulesOf(RulesFormulaWrapper.class);
	}

	public List<RulesTableWrapper> getRulesTableList() {
		return rulesOf(RulesTableWrapper.class);
	}

	public List<RulesSheetWrapper> getRulesSheetList() {
		return rulesOf(RulesSheetWrapper.class);
	}

	/** The decision trees, of the old model and of MultTreeWrapper. */
	public List<RulesTreeWrapper> getRulesTreeList() {
		return rulesOf(RulesTreeWrapper.class);
	}

	public List<RulesFlowWrapper> getRulesFlowList() {
		return rulesOf(RulesFlowWrapper.class);
	}

	public void addRulesFreeList(RulesFreeWrapper rule, String tag) {
		rules.add(rule);
	}

	public void addRulesFormulaList(RulesFormulaWrapper rule, String tag) {
		rules.add(rule);
	}

	public void addRulesTableList(RulesTableWrapper rule, String tag) {
		rules.add(rule);
	}

	public void addRulesSheetList(RulesSheetWrapper rule, String tag) {
		rules.add(rule);
	}

	public void addRulesTreeList(RulesTreeWrapper rule, String tag) {
		rules.add(rule);
	}

	public void addRulesFlowList(RulesFlowWrapper rule, String tag) {
		rules.add(rule);
	}

	public void removeRulesTreeListValue(RulesTreeWrapper rule, String tag) {
		removeRule(rule);
	}

	public int sizeRulesTableList() {
		return getRulesTableList().size();
	}

	public RulesTableWrapper getRulesTableListValue(int index) {
		return getRulesTableList().get(index);
	}

	public int sizeRulesFlowList() {
		return getRulesFlowList().size();
	}

	public RulesFlowWrapper getRulesFlowListValue(int index) {
		return getRulesFlowList().get(index);
	}

	private void removeRule(ModelWrapper rule) {
		for (int i = 0; i < rules.size(); i++) {
			if (rules.get(i) == rule) {
				rules.remove(i);
				return;
			}
		}
	}

	private <T extends ModelWrapper> List<T> rulesOf(Class<T> kind) {
		List<T> list = new ArrayList<T>();
		for (ModelWrapper rule : rules) {
			if (kind.isInstance(rule)) {
				list.add(kind.cast(rule));
			}
		}
		return list;
	}
}

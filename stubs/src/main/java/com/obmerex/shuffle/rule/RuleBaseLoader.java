/* Stand-in for the rule engine's loader: turns the studio's rule set (RuleSetWrapper, read from the wrappers folder) into a RuleSet of the rule base, and changes a
   deployed rule set's file (a rule's run status, the expiry date) and refreshes the rule base. */
package com.obmerex.shuffle.rule;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

import com.obmerex.shuffle.common.RuleSetFiles;
import com.obmerex.shuffle.exception.ShuffleException;
import com.obmerex.shuffle.upgrade.rule.RulesParameter;
import com.obmerex.shuffle.upgrade.rule.parser.RuleFlowParser;
import com.obmerex.shuffle.upgrade.rule.parser.RuleSheetParser;
import com.obmerex.shuffle.upgrade.rule.parser.RuleTableParser;
import com.obmerex.shufflestudio.editor.ModelWrapper;
import com.obmerex.shufflestudio.editor.RuleSetWrapper;
import com.obmerex.shufflestudio.editor.param.Parameter;
import com.obmerex.shufflestudio.editor.rulesflow.model.RulesFlowWrapper;
import com.obmerex.shufflestudio.editor.rulesformula.RulesFormulaWrapper;
import com.obmerex.shufflestudio.editor.rulesfree.RulesFreeWrapper;
import com.obmerex.shufflestudio.editor.rulessheet.model.RulesSheetWrapper;
import com.obmerex.shufflestudio.editor.rulestable.model.RulesTableWrapper;
import com.obmerex.shufflestudio.editor.rulestree.model.RulesTreeWrapper;
import com.obmerex.shufflestudio.editor.rulestree.model.newmodel.MultTreeNode;
import com.obmerex.shufflestudio.editor.rulestree.model.newmodel.MultTreeWrapper;

public class RuleBaseLoader {

	private RuleBaseLoader() {
	}

	/**
	 * Sets the run status ("0" enabled, "1" trial run, "2" stopped) of a rule in the file that the
	 * rule base runs for the rule set (see RuleSetFiles.runnableFile), rewrites the file and drops
	 * the rule set from the rule base so that it is read again.
	 */
	public static void saveAndRefreshRuleFile(String ruleSetId, String ruleId, String runStatus) throws ShuffleException {
		int status;
		try {
			status = Integer.parseInt(runStatus.trim());
		} catch (RuntimeException e) {
			throw new ShuffleException("规则状态【" + runStatus + "】不是0、1或2");
		}
		if (status < 0 || status > 2) {
			throw new ShuffleException("规则状态【" + runStatus + "】不是0、1或2");
		}
		File file = runnableFile(ruleSetId);
		RuleSetWrapper wrapper = read(file);
		ModelWrapper rule = wrapper.getRule(ruleId);
		if (rule == null) {
			throw new ShuffleException("规则集【" + ruleSetId + "】中没有规则【" + ruleId + "】");
		}
		rule.runStatus = status;
		write(file, wrapper, ruleSetId);
	}

	/** Sets the expiry date (yyyy-MM-dd) of the rule set in the file that the rule base runs, and refreshes the rule base. */
	public static void resetExpiryDate(String ruleSetId, String expiryDate) throws ShuffleException {
		File file = runnableFile(ruleSetId);
		RuleSetWrapper wrapper = read(file);
		wrapper.setExpiryDate(expiryDate);
		write(file, wrapper, ruleSetId);
	}

	private static File runnableFile(String ruleSetId) throws ShuffleException {
		try {
			File dir = ruleSetId == null ? null : RuleSetFiles.findDir(ruleSetId, null, true);
			String fileId = dir == null ? null : RuleSetFiles.fileId(dir, ruleSetId, true);
			File file = fileId == null ? null : RuleSetFiles.runnableFile(dir, fileId);
			if (file == null) {
				throw new ShuffleException("规则集【" + ruleSetId + "】不在规则库中");
			}
			return file;
		} catch (IOException e) {
			throw new ShuffleException("规则集【" + ruleSetId + "】的文件读取失败：" + e.getMessage(), e);
		}
	}

	private static RuleSetWrapper read(File file) throws ShuffleException {
		try {
			return RuleSetFiles.read(file);
		} catch (IOException e) {
			throw new ShuffleException("规则集文件" + file + "读取失败：" + e.getMessage(), e);
		}
	}

	private static void write(File file, RuleSetWrapper wrapper, String ruleSetId) throws ShuffleException {
		try {
			RuleSetFiles.write(file, wrapper);
		} catch (IOException e) {
			throw new ShuffleException("规则集文件" + file + "写入失败：" + e.getMessage(), e);
		} finally {
			RuleBase.getInstance().forget(ruleSetId);
		}
	}

	/**
	 * The rule set of the rule base for a studio rule set read from file: key the id in upper
	 * case, the header, the parameters (a repeated name or alias is left out) and the rules in the
	 * studio's order — formula rules as "如果 formula 那么{runScript}否则{runScriptElse}", free
	 * rules as their text, decision trees as MultTreeWrapper.parseTree writes them, score cards,
	 * decision tables and rule flows through their parsers.
	 */
	static RuleSet toRuleSet(RuleSetWrapper w, String id, File file) {
		RuleSet rs = new RuleSet(id.toUpperCase());
		rs.ids = id;
		rs.name = w.getName();
		rs.desc = w.getDesc();
		rs.levels = w.getLevels();
		rs.type = w.getType();
		rs.appsign = w.getAppsign() == null ? "" : w.getAppsign();
		rs.version = w.getVersion() == null ? "1.0" : w.getVersion();
		rs.filepath = file.getPath();
		rs.classname = "com.obmerex.shuffle." + id.toUpperCase();
		rs.expiryDate = w.getExpiryDate();
		for (Parameter p : w.getParamWrapper().getParameters()) {
			String alias = p.getAlias() == null ? "" : p.getAlias();
			if (p.getName() == null || rs.paramMap.containsKey(p.getName()) || rs.paramAliasMap.containsKey(p.getName())
					|| (alias.length() > 0 && (rs.paramMap.containsKey(alias) || rs.paramAliasMap.containsKey(alias)))) {
				continue;
			}
			rs.addParameter(p.getName(), new RulesParameter(p.getName(), alias, p.getDataType(), p.getParamType()));
		}
		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException("no XML document builder: " + e.getMessage(), e);
		}
		for (ModelWrapper m : w.getAllRulesWrapper()) {
			if (m.id == null || rs.containsRule(m.id)) {
				continue;
			}
			Rule r;
			if (m instanceof RulesTableWrapper) {
				RulesTableWrapper t = (RulesTableWrapper) m;
				r = new RuleTableParser().parseElement(t.createRuleTableXML(t, doc, true), null, rs);
			} else if (m instanceof RulesSheetWrapper) {
				RulesSheetWrapper s = (RulesSheetWrapper) m;
				r = new RuleSheetParser().parseElement(s.createRuleSheetXML(s, doc, true), null, rs);
			} else if (m instanceof RulesFlowWrapper) {
				r = new RuleFlowParser().parseElement(RulesFlowWrapper.createRuleFlowXML((RulesFlowWrapper) m, doc), null, rs);
				copyConstants(m, r);
			} else {
				r = header(m, rs);
				if (m instanceof RulesFormulaWrapper) {
					RulesFormulaWrapper f = (RulesFormulaWrapper) m;
					r.consequence = "如果\n#表达式条件#\n" + f.formula + "\n那么{\n" + f.runScript + "}否则{\n" + f.runScriptElse
							+ "\n}\n";
				} else if (m instanceof RulesFreeWrapper) {
					r.consequence = ((RulesFreeWrapper) m).getRulesText().toString();
				} else if (m instanceof RulesTreeWrapper) {
					RulesTreeWrapper t = (RulesTreeWrapper) m;
					MultTreeWrapper tree = t instanceof MultTreeWrapper ? (MultTreeWrapper) t : MultTreeWrapper.createRuleWrapper(t);
					r.consequence = MultTreeWrapper.parseTree((MultTreeNode) tree.getRootTreeNode());
				} else {
					r.consequence = "";
				}
				copyConstants(m, r);
			}
			rs.addRule(r);
		}
		rs.sortOrder();
		return rs;
	}

	private static Rule header(ModelWrapper m, RuleSet rs) {
		Rule r = new Rule(m.id, rs);
		r.name = m.name;
		r.desc = m.desc;
		r.levels = m.levels;
		r.type = m.type;
		r.ruletype = m.type;
		r.appsign = m.appsign == null ? "" : m.appsign;
		r.extClassName = m.getExtclassname() == null ? "" : m.getExtclassname();
		r.extScript = m.getExtScript();
		r.version = m.version == null ? "1.0" : m.version;
		r.alertTarget = m.alertTarget;
		r.alertType = m.alertType;
		r.riskvalue = m.riskvalue;
		r.runStatus = m.getRunStatus();
		r.isolation = '1';
		r.salience = 1;
		return r;
	}

	private static void copyConstants(ModelWrapper m, Rule r) {
		List constants = m.ruleConstants;
		if (constants == null) {
			return;
		}
		for (Object o : constants) {
			if (o instanceof RuleConstant) {
				RuleConstant c = (RuleConstant) o;
				RuleConstant copy = new RuleConstant();
				copy.id = c.id;
				copy.name = c.name;
				copy.type = c.type;
				copy.value = c.value;
				copy.desc = c.desc;
				r.ruleConstants.add(copy);
			}
		}
	}
}

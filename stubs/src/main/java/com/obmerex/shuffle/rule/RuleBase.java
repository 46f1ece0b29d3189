/* Stand-in for the rule engine's rule base: the rule sets by upper-case id — those generated in memory (simulation) and those read from the studio home's wrappers
   folder through RuleBaseLoader (re-read when their file changes) — the transactions of transDefine.xml and the support that passes firing records to listeners. */
package com.obmerex.shuffle.rule;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.obmerex.shuffle.common.PropertiesLoader;
import com.obmerex.shuffle.common.RuleSetFiles;
import com.obmerex.shuffle.exception.FormulaException;
import com.obmerex.shuffle.formula.RuleScript;
import com.obmerex.shuffle.record.listener.PushMessageListener;
import com.obmerex.shuffle.upgrade.rule.RuleFlow;
import com.obmerex.shuffle.upgrade.trans.TransConfig;

public class RuleBase {

	private static final RuleBase INSTANCE = new RuleBase();

	private final Map<String, RuleSet> generated = new LinkedHashMap<String, RuleSet>();
	/** Upper-case id to {file, lastModified, length, RuleSet}. */
	private final Map<String, Object[]> loaded = new HashMap<String, Object[]>();
	private final Support support = new Support();

	private RuleBase() {
	}

	public static RuleBase getInstance() {
		return INSTANCE;
	}

	/**
	 * Puts a rule set made in memory into the rule base under its key, after compiling the text of
	 * each of its rules and the conditions of its rule flows; a rule that does not compile throws
	 * FormulaException and leaves the rule base as it was.
	 */
	public void generateRuleSet(RuleSet ruleSet) throws FormulaException {
		for (Rule r : ruleSet.getRules()) {
			try {
				if (r.flow != null) {
					for (RuleFlow.Node n : r.flow.nodes.values()) {
						for (RuleFlow.Link l : n.links) {
							RuleScript.compileCondition(l.condition);
						}
					}
				} else {
					RuleScript.compile(r.consequence);
				}
			} catch (FormulaException e) {
				throw new FormulaException("规则集【" + ruleSet.ids + "】的规则【" + r.id + "】编译失败：" + e.getMessage(), e);
			}
		}
		synchronized (this) {
			generated.put(ruleSet.getKey().toUpperCase(), ruleSet);
		}
	}

	/**
	 * The rule set of this id (case is ignored): one generated in memory, else the one read from
	 * the wrappers folder (see RuleSetFiles.runnableFile); null when there is none or its file
	 * cannot be read.
	 */
	public RuleSet getRuleSet(String id) {
		if (id == null) {
			return null;
		}
		String key = id.toUpperCase();
		synchronized (this) {
			RuleSet g = generated.get(key);
			if (g != null) {
				return g;
			}
		}
		try {
			File dir = RuleSetFiles.findDir(id, null, true);
			String fileId = dir == null ? null : RuleSetFiles.fileId(dir, id, true);
			File file = fileId == null ? null : RuleSetFiles.runnableFile(dir, fileId);
			if (file == null) {
				forget(key);
				return null;
			}
			synchronized (this) {
				Object[] entry = loaded.get(key);
				if (entry != null && entry[0].equals(file) && ((Long) entry[1]).longValue() == file.lastModified()
						&& ((Long) entry[2]).longValue() == file.length()) {
					return (RuleSet) entry[3];
				}
			}
			RuleSet rs = RuleBaseLoader.toRuleSet(RuleSetFiles.read(file), fileId, file);
			synchronized (this) {
				loaded.put(key, new Object[] { file, Long.valueOf(file.lastModified()), Long.valueOf(file.length()), rs });
			}
			return rs;
		} catch (Exception e) {
			support.record("规则集【" + id + "】读取失败：" + e);
			return null;
		}
	}

	/** Drops a rule set read from a file, so that the next getRuleSet reads it again. */
	synchronized void forget(String key) {
		loaded.remove(key.toUpperCase());
	}

	/** The keys (upper-case ids) of every rule set: those in the wrappers folder, then those generated in memory. */
	public List<String> findRuleSetIdList() {
		List<String> ids = new ArrayList<String>();
		for (String id : RuleSetFiles.allIds()) {
			ids.add(id.toUpperCase());
		}
		synchronized (this) {
			for (String key : generated.keySet()) {
				if (!ids.contains(key)) {
					ids.add(key);
				}
			}
		}
		return ids;
	}

	/**
	 * The transaction of this id in &lt;shufflepath&gt;/transDefine.xml (a &lt;trans id name&gt;
	 * with &lt;rule rulesetid ruleid/&gt; children, anywhere in the file); null when the file or
	 * the transaction is missing.
	 */
	public TransConfig findTransById(String transId) {
		File file = new File(PropertiesLoader.getInstance().getShufflepath(), "transDefine.xml");
		if (transId == null || !file.isFile()) {
			return null;
		}
		Document doc;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			dbf.setExpandEntityReferences(false);
			doc = dbf.newDocumentBuilder().parse(file);
		} catch (Exception e) {
			support.record("交易配置文件" + file + "读取失败：" + e);
			return null;
		}
		NodeList list = doc.getElementsByTagName("trans");
		for (int i = 0; i < list.getLength(); i++) {
			Element t = (Element) list.item(i);
			if (!transId.equals(t.getAttribute("id"))) {
				continue;
			}
			TransConfig trans = new TransConfig(transId, t.getAttribute("name"));
			for (Node c = t.getFirstChild(); c != null; c = c.getNextSibling()) {
				if (c instanceof Element && "rule".equals(c.getNodeName())) {
					Element r = (Element) c;
					trans.getRules().add(r.getAttribute("rulesetid") + ":" + r.getAttribute("ruleid"));
				}
			}
			return trans;
		}
		return null;
	}

	public Support getSupport() {
		return support;
	}

	/** Passes the engine's firing records (rules fired and skipped, failures) to the listeners added. */
	public static class Support {
		private final List<PushMessageListener> listeners = new CopyOnWriteArrayList<PushMessageListener>();

		public void addRecordListener(PushMessageListener listener) {
			if (listener != null) {
				listeners.add(listener);
			}
		}

		/** Removes the listener once (it may have been added more than once). */
		public void removeRecordListener(PushMessageListener listener) {
			listeners.remove(listener);
		}

		public void record(String message) {
			for (PushMessageListener l : listeners) {
				l.record(message);
			}
		}
	}
}

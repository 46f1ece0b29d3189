/*
 * Reads SQL configuration XML with DOM and turns each SQL element into a SqlConfig, registered in
 * SqlConfigBuffer under its id. loadSqlConfig scans one folder and passes each .xml file to
 * doDigestSQLFile. That method fills in the attributes, joins the element's text into the raw SQL,
 * and collects every CONDI_GROUP into an id-to-fragment map through loadOptConditionNode.
 */
package com.lanrovio.cmis.dao.config;

import com.obmerex.emp.log.EMPLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * SQL配置文件加载器。每个文件中的每个 SQL 元素为一条语句：
 * <pre>
 * &lt;SQL id="querySRole" sqlType="SELECT" resultClass="类名" onlyReturnFirst="false"&gt;
 *   &lt;![CDATA[select * from s_role where 1=1 ${c1}]]&gt;
 *   &lt;CONDI_GROUP defaultCondition="默认条件"&gt;&lt;OPTION id="c1"&gt;and role_cde=${role_cde}&lt;/OPTION&gt;&lt;/CONDI_GROUP&gt;
 * &lt;/SQL&gt;
 * </pre>
 * 语句的文本节点拼成原始SQL，CONDI_GROUP 为其过滤条件组，加载后放入 SqlConfigBuffer。
 */
public class SqlConfigLoader {

	public SqlConfigLoader() {
	}

	/**
	 * 加载目录下全部以 .xml 结尾的SQL配置文件
	 */
	public void loadSqlConfig(String dirPath) throws ParserConfigurationException, SAXException, IOException {
		// listFiles gives null when the path is missing or is not a folder, which is reported as
		// IOException.
		File[] files = new File(dirPath).listFiles();
		if (files == null) {
			throw new IOException("SQL配置目录[" + dirPath + "]不存在");
		}
		for (File file : files) {
			// Only regular files directly in the folder are read, with the .xml check ignoring
			// case; subfolders are skipped.
			if (file.isFile() && file.getName().toLowerCase().endsWith(".xml")) {
				doDigestSQLFile(file.getPath());
			}
		}
	}

	/**
	 * 加载一个SQL配置文件
	 */
	public void doDigestSQLFile(String path) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		// The parser fetches no external DTD and does not expand entity references.
		dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbFactory.setExpandEntityReferences(false);
		Document doc = dbFactory.newDocumentBuilder().parse(new File(path));
		// Finds SQL elements at any depth in document order, and each one becomes its own
		// SqlConfig.
		NodeList sqlList = doc.getElementsByTagName("SQL");
		for (int n = 0; n < sqlList.getLength(); n++) {
			Element sqlElem = (Element) sqlList.item(n);
			SqlConfig cfg = new SqlConfig();
			cfg.setSqlid(sqlElem.getAttribute("id"));
			// sqlType is stored trimmed and upper-cased, so " select " becomes SELECT.
			cfg.setSqlType(sqlElem.getAttribute("sqlType").trim().toUpperCase());
			cfg.setResultClass(sqlElem.getAttribute("resultClass").trim());
			// Only the text true, in any case, sets onlyReturnFirst; any other value, or no value,
			// leaves it false.
			cfg.setOnlyReturnFirst("true".equalsIgnoreCase(sqlElem.getAttribute("onlyReturnFirst").trim()));
			StringBuilder sql = new StringBuilder();
			NodeList children = sqlElem.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node child = children.item(i);
				// Text and CDATA children are joined in order, so SQL text split around
				// CONDI_GROUP elements reads as one statement; other child elements are ignored.
				if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
					sql.append(child.getNodeValue());
				} else if ("CONDI_GROUP".equals(child.getNodeName())) {
					Element groupElem = (Element) child;
					HashMap<String, String> group = new HashMap<String, String>();
					// The default condition is stored under the key defaultCondition only when the
					// attribute is present.
					if (groupElem.hasAttribute("defaultCondition")) {
						group.put("defaultCondition", groupElem.getAttribute("defaultCondition"));
					}
					loadOptConditionNode(groupElem.getChildNodes(), group);
					cfg.addGroupCondition(group);
				}
			}
			// Surrounding whitespace is trimmed after all the pieces are joined.
			cfg.setSql(sql.toString().trim());
			SqlConfigBuffer.setSqlConfig(cfg.getSqlid(), cfg);
		}
		EMPLog.log("SQL", EMPLog.INFO, 0, "加载SQL配置文件[" + path + "]，语句" + sqlList.getLength() + "条");
	}

	/**
	 * 读取过滤条件组的选项：每个带 id 的元素为一个选项，其文本为SQL片段
	 */
	public static void loadOptConditionNode(NodeList children, HashMap<String, String> group) {
		// Any direct child element with an id counts, whatever its tag, and its text is trimmed. A
		// repeated id overwrites the earlier one, and an option with the id defaultCondition would
		// replace the group's default.
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child instanceof Element && ((Element) child).hasAttribute("id")) {
				group.put(((Element) child).getAttribute("id"), child.getTextContent().trim());
			}
		}
	}
}

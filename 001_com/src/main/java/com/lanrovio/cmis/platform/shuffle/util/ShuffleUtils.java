package com.lanrovio.cmis.platform.shuffle.util;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.platform.shuffle.domain.SfConstant;
import com.lanrovio.cmis.platform.shuffle.domain.SfOperation;
import com.lanrovio.cmis.platform.shuffle.exception.RuleengineException;
import com.obmerex.shufflestudio.editor.function.Function;
import com.obmerex.shufflestudio.editor.function.FunctionsWrapper;

/**
 * Helpers of the rule studio: the operation journal, the studio's XML files and the JSON that the
 * pages send.
 * <p>
 * globalConst.xml: {@code <constants><constant id name type value desc/>…</constants>}.<br>
 * function.xml (read by the rule server's {@code ServerFactory.getFunctions}): {@code <functions>}
 * holds the default category's {@code <function>} elements, then one {@code <category name>} per
 * application category holding its own; {@code <function name class refStr retType dsName>} has one
 * {@code <arg>type</arg>} per argument. Absent attributes stand for unset values.
 */
public class ShuffleUtils {

	private static final Log log = LogFactory.getLog(ShuffleUtils.class);

	/** The argument types a global function may declare. */
	private static final String[] ARG_TYPES = { "string", "int", "integer", "long", "float", "double",
			"decimal", "biginteger", "boolean", "date", "list", "object" };

	/**
	 * Writes one row of the operation journal SF_OPERATION, as RuleEngineComponent's twin does: a
	 * new id, the time now (yyyy-MM-dd HH:mm:ss), the user, the kind of object (transType: 0 rule,
	 * 2 function, 3 transaction, 4 constant, …), the operation (opType: 0 add, 1 edit, 2 delete)
	 * and its text. A failed insert is logged and gives 0, so the journal never fails the
	 * operation it records.
	 */
	public static int recordShuffleOperation(String usr, String transType, String opType, String text,
			Connection conn) {
		SfOperation op = new SfOperation();
		op.setOperationId(getNextSNa());
		op.setOperationTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		op.setUserId(usr);
		op.setTransType(transType);
		op.setOperationType(opType);
		op.setOperationContent(text);
		try {
			return SqlClient.insertAuto(op, conn);
		} catch (SQLException e) {
			log.error("记录操作日志失败[" + text + "]：" + e.getMessage(), e);
			return 0;
		}
	}

	/** A new unique id: 32 hexadecimal digits. */
	public static String getNextSNa() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** True when type is one of the argument types: string, int, integer, long, float, double, decimal, biginteger, boolean, date, list, object. */
	public static boolean isArgsValid(String type) {
		for (String t : ARG_TYPES) {
			if (t.equals(type)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes the document to path as indented UTF-8 XML, through a temporary file beside it, and
	 * gives the written file's last-modified time; null when it cannot be written.
	 */
	public static Long saveXmlFile(Document doc, String path) {
		File file = new File(path);
		File tmp = new File(file.getPath() + ".tmp");
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.transform(new DOMSource(doc), new StreamResult(tmp));
			Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return Long.valueOf(file.lastModified());
		} catch (Exception e) {
			log.error("保存XML文件[" + path + "]失败：" + e.getMessage(), e);
			tmp.delete();
			return null;
		}
	}

	/** The global constants as a globalConst.xml document. */
	public static Document buildConstantsNode(List<SfConstant> list) {
		Document doc = newDocument();
		Element root = doc.createElement("constants");
		doc.appendChild(root);
		for (SfConstant c : list) {
			Element e = doc.createElement("constant");
			setAttribute(e, "id", c.getConstantId());
			setAttribute(e, "name", c.getConstantName());
			setAttribute(e, "type", c.getConstantType());
			setAttribute(e, "value", c.getConstantValue());
			setAttribute(e, "desc", c.getConstantDesc());
			root.appendChild(e);
		}
		return doc;
	}

	/** Reads globalConst.xml into a new, changeable list; a missing or malformed file, or a constant without name, throws. */
	public static List<SfConstant> readConstantFromFile(String path) throws RuleengineException {
		Document doc;
		try {
			doc = readXmlFile(path);
		} catch (Exception e) {
			throw new RuleengineException("读取全局常量文件" + path + "失败：" + e.getMessage(), e);
		}
		List<SfConstant> list = new ArrayList<SfConstant>();
		for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element) || !"constant".equals(n.getNodeName())) {
				continue;
			}
			Element e = (Element) n;
			if (!e.hasAttribute("name")) {
				throw new RuleengineException("全局常量文件" + path + "中有未定义name的常量");
			}
			SfConstant c = new SfConstant();
			c.setConstantName(e.getAttribute("name"));
			if (e.hasAttribute("id")) {
				c.setConstantId(e.getAttribute("id"));
			}
			if (e.hasAttribute("type")) {
				c.setConstantType(e.getAttribute("type"));
			}
			if (e.hasAttribute("value")) {
				c.setConstantValue(e.getAttribute("value"));
			}
			if (e.hasAttribute("desc")) {
				c.setConstantDesc(e.getAttribute("desc"));
			}
			list.add(c);
		}
		return list;
	}

	/** The global functions as a function.xml document. */
	public static Document buildFunctionsNode(FunctionsWrapper wrapper) {
		Document doc = newDocument();
		Element root = doc.createElement("functions");
		doc.appendChild(root);
		for (Function f : wrapper.getFunctionsList()) {
			root.appendChild(functionElement(doc, f));
		}
		for (Iterator it = wrapper.functionMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			Element category = doc.createElement("category");
			category.setAttribute("name", String.valueOf(entry.getKey()));
			for (Object f : (List) entry.getValue()) {
				category.appendChild(functionElement(doc, (Function) f));
			}
			root.appendChild(category);
		}
		return doc;
	}

	/**
	 * A JSON object as a map: objects become LinkedHashMaps, arrays ArrayLists, and values
	 * String, Boolean, Integer, Long or BigDecimal. Blank text or anything but an object throws
	 * IllegalArgumentException.
	 */
	public static Map<String, Object> parseJSON2Map(String json) {
		Object value = parseJSON(json);
		if (!(value instanceof Map)) {
			throw new IllegalArgumentException("not a JSON object: " + json);
		}
		return (Map<String, Object>) value;
	}

	/** A JSON array of objects as a list of maps (see parseJSON2Map); anything else throws IllegalArgumentException. */
	public static List<Map<String, Object>> parseJSON2List(String json) {
		Object value = parseJSON(json);
		if (!(value instanceof List)) {
			throw new IllegalArgumentException("not a JSON array: " + json);
		}
		for (Object element : (List) value) {
			if (!(element instanceof Map)) {
				throw new IllegalArgumentException("not a JSON array of objects: " + json);
			}
		}
		return (List<Map<String, Object>>) value;
	}

	private static Object parseJSON(String json) {
		if (json == null || json.trim().length() == 0) {
			throw new IllegalArgumentException("no JSON text");
		}
		return plain(JSON.parse(json, Feature.OrderedField, Feature.DisableSpecialKeyDetect));
	}

	private static Object plain(Object value) {
		if (value instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Object o : ((Map) value).entrySet()) {
				Map.Entry entry = (Map.Entry) o;
				map.put(String.valueOf(entry.getKey()), plain(entry.getValue()));
			}
			return map;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object o : (List) value) {
				list.add(plain(o));
			}
			return list;
		}
		return value;
	}

	private static Element functionElement(Document doc, Function f) {
		Element e = doc.createElement("function");
		setAttribute(e, "name", f.getName());
		setAttribute(e, "class", f.getImplClass());
		setAttribute(e, "refStr", f.getRefStr());
		setAttribute(e, "retType", f.getRetType());
		setAttribute(e, "dsName", f.getDsName());
		for (int i = 0; i < f.sizeArgsList(); i++) {
			Element arg = doc.createElement("arg");
			arg.setTextContent(f.getArgsListValue(i));
			e.appendChild(arg);
		}
		return e;
	}

	private static void setAttribute(Element e, String name, String value) {
		if (value != null) {
			e.setAttribute(name, value);
		}
	}

	private static Document newDocument() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Parses an XML file of the studio home; DOCTYPEs (and so external entities) are refused. */
	private static Document readXmlFile(String path) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		dbf.setExpandEntityReferences(false);
		return dbf.newDocumentBuilder().parse(new File(path));
	}
}

/* Stand-in for the rule server's entry point; here it only reads the global-function file.
   function.xml: <functions> holds the default category's <function> elements and <category name="..."> groups of them;
   <function name="..." class="..." refStr="..." retType="..." dsName="..."> has one <arg>type</arg> per argument. */
package com.obmerex.shuffleserver.factory;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.obmerex.shufflestudio.editor.function.Function;
import com.obmerex.shufflestudio.editor.function.FunctionsWrapper;

public class ServerFactory {

	public ServerFactory() {
	}

	/** Reads a function file; a missing or malformed file throws IllegalArgumentException. */
	public FunctionsWrapper getFunctions(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			throw new IllegalArgumentException("function file " + path + " does not exist");
		}
		Document doc;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			dbf.setExpandEntityReferences(false);
			doc = dbf.newDocumentBuilder().parse(file);
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot read function file " + path + ": " + e.getMessage(), e);
		}
		FunctionsWrapper wrapper = new FunctionsWrapper();
		for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element e = (Element) n;
			if ("function".equals(e.getTagName())) {
				wrapper.addFunctionsList(readFunction(e, path));
			} else if ("category".equals(e.getTagName())) {
				String appType = e.getAttribute("name");
				if (appType.length() == 0) {
					throw new IllegalArgumentException("a <category> without name in " + path);
				}
				if (!wrapper.functionMap.containsKey(appType)) {
					wrapper.functionMap.put(appType, new ArrayList<Function>());
				}
				for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
					if (c instanceof Element && "function".equals(c.getNodeName())) {
						wrapper.addFunctionsList(appType, readFunction((Element) c, path));
					}
				}
			}
		}
		return wrapper;
	}

	private static Function readFunction(Element e, String path) {
		String name = e.getAttribute("name");
		if (name.length() == 0) {
			throw new IllegalArgumentException("a <function> without name in " + path);
		}
		Function f = new Function(name, attribute(e, "class"));
		f.setRefStr(attribute(e, "refStr"));
		f.setRetType(attribute(e, "retType"));
		f.setDsName(attribute(e, "dsName"));
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c instanceof Element && "arg".equals(c.getNodeName())) {
				f.addArgsList(c.getTextContent().trim());
			}
		}
		return f;
	}

	private static String attribute(Element e, String name) {
		return e.hasAttribute(name) ? e.getAttribute(name) : null;
	}
}

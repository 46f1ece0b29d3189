/* Stand-in for the EMP framework's component parser: an element becomes a bean of the class named by its "class" attribute, each other attribute is set through its setter, and each child element becomes a bean handed to the parent's add<Tag> (or set<Tag>) method. */
package com.obmerex.emp.component.xml;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GeneralComponentParser {

	public Object parseTheElement(Document document, Node node) throws Exception {
		Element element = (Element) node;
		Object bean = Class.forName(element.getAttribute("class")).newInstance();
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Node attr = attrs.item(i);
			if (!"class".equals(attr.getNodeName())) {
				invoke(bean, "set", attr.getNodeName(), attr.getNodeValue());
			}
		}
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child instanceof Element && ((Element) child).hasAttribute("class")) {
				Object childBean = parseTheElement(document, child);
				if (!invoke(bean, "add", child.getNodeName(), childBean)) {
					invoke(bean, "set", child.getNodeName(), childBean);
				}
			}
		}
		return bean;
	}

	/** Calls the one-argument method prefix+Name whose parameter takes the value, converting text to a number or boolean. */
	private boolean invoke(Object bean, String prefix, String name, Object value) throws Exception {
		String methodName = prefix + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (Method m : bean.getClass().getMethods()) {
			if (!m.getName().equals(methodName) || m.getParameterTypes().length != 1) {
				continue;
			}
			Class<?> type = m.getParameterTypes()[0];
			Object arg = value;
			if (value instanceof String && (type == boolean.class || type == Boolean.class)) {
				arg = Boolean.valueOf((String) value);
			} else if (value instanceof String && (type == int.class || type == Integer.class)) {
				arg = Integer.valueOf((String) value);
			} else if (value instanceof String && (type == long.class || type == Long.class)) {
				arg = Long.valueOf((String) value);
			} else if (!type.isInstance(value)) {
				continue;
			}
			m.invoke(bean, arg);
			return true;
		}
		return false;
	}
}

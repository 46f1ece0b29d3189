/* Stand-in for the EMP framework's indexed collection: a named list of rows (usually keyed collections), with the row template that new rows are made from. */
package com.obmerex.emp.data;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IndexedCollection extends DataElement implements Iterable<Object> {
	private static final long serialVersionUID = 1L;

	private List<Object> rows = new ArrayList<Object>();
	private DataElement template;

	public IndexedCollection() {
	}

	public IndexedCollection(String name) {
		this.name = name;
	}

	public void setDataElement(DataElement template) {
		this.template = template;
	}

	public DataElement getDataElement() {
		return template;
	}

	public void addDataElement(DataElement element) {
		rows.add(element);
	}

	public DataElement getElementAt(int index) {
		return (DataElement) rows.get(index);
	}

	public boolean add(Object row) {
		return rows.add(row);
	}

	public Object get(int index) {
		return rows.get(index);
	}

	public boolean remove(Object row) {
		return rows.remove(row);
	}

	public int size() {
		return rows.size();
	}

	public boolean isEmpty() {
		return rows.isEmpty();
	}

	public void clear() {
		rows.clear();
	}

	public Iterator<Object> iterator() {
		return rows.iterator();
	}

	/**
	 * The rows as a JSON array: a KeyedCollection row is an object of its elements in order (a
	 * field its value, a nested keyed collection an object, a nested indexed collection an array),
	 * a Map an object, a List an array; numbers and booleans are bare, null is null, any other
	 * value is its text.
	 */
	public String toJSon() {
		StringBuilder sb = new StringBuilder();
		json(this, sb);
		return sb.toString();
	}

	private static void json(Object v, StringBuilder sb) {
		if (v instanceof DataField) {
			json(((DataField) v).getValue(), sb);
		} else if (v instanceof KeyedCollection) {
			KeyedCollection k = (KeyedCollection) v;
			sb.append('{');
			boolean first = true;
			for (String key : k.keySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				string(key, sb);
				sb.append(':');
				try {
					json(k.getDataElement(key), sb);
				} catch (InvalidArgumentException e) {
					sb.append("null");
				}
			}
			sb.append('}');
		} else if (v instanceof IndexedCollection || v instanceof List) {
			sb.append('[');
			boolean first = true;
			for (Object row : (Iterable<?>) v) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				json(row, sb);
			}
			sb.append(']');
		} else if (v instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Object o : ((Map<?, ?>) v).entrySet()) {
				Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
				if (!first) {
					sb.append(',');
				}
				first = false;
				string(String.valueOf(e.getKey()), sb);
				sb.append(':');
				json(e.getValue(), sb);
			}
			sb.append('}');
		} else if (v == null) {
			sb.append("null");
		} else if (v instanceof Boolean || v instanceof Integer || v instanceof Long || v instanceof Short
				|| v instanceof Byte || v instanceof java.math.BigInteger) {
			sb.append(v);
		} else if (v instanceof BigDecimal) {
			sb.append(((BigDecimal) v).toPlainString());
		} else if (v instanceof Number && !Double.isNaN(((Number) v).doubleValue())
				&& !Double.isInfinite(((Number) v).doubleValue())) {
			sb.append(v);
		} else {
			string(String.valueOf(v), sb);
		}
	}

	private static void string(String s, StringBuilder sb) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (c < 0x20 || c == '\u2028' || c == '\u2029') {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		sb.append('"');
	}

	@Override
	public Object clone() {
		IndexedCollection copy = (IndexedCollection) super.clone();
		copy.rows = new ArrayList<Object>();
		for (Object row : rows) {
			copy.rows.add(row instanceof DataElement ? ((DataElement) row).clone() : row);
		}
		return copy;
	}

	@Override
	public String toString() {
		return name + rows;
	}
}

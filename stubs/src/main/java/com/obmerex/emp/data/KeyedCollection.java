/* Stand-in for the EMP framework's keyed collection: named elements kept in the order they were added, read and set by name or by a dotted path ("pageInfo.maxLine"); get and put work on field values. */
package com.obmerex.emp.data;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class KeyedCollection extends DataElement {
	private static final long serialVersionUID = 1L;

	private LinkedHashMap<String, DataElement> elements = new LinkedHashMap<String, DataElement>();

	public KeyedCollection() {
	}

	public KeyedCollection(String name) {
		this.name = name;
	}

	/** The element of a name or dotted path, or null when there is none. */
	public DataElement getDataElement(String name) throws InvalidArgumentException {
		if (name == null) {
			throw new InvalidArgumentException("data name is null");
		}
		DataElement e = elements.get(name);
		int dot = name.indexOf('.');
		if (e == null && dot > 0) {
			DataElement head = elements.get(name.substring(0, dot));
			if (head instanceof KeyedCollection) {
				return ((KeyedCollection) head).getDataElement(name.substring(dot + 1));
			}
		}
		return e;
	}

	public DataElement getDataElement(int index) {
		Iterator<DataElement> it = elements.values().iterator();
		for (int i = 0; i < index; i++) {
			it.next();
		}
		return it.next();
	}

	public Object getDataValue(String name) throws ObjectNotFoundException, InvalidArgumentException {
		DataElement e = getDataElement(name);
		if (e == null) {
			throw new ObjectNotFoundException("data [" + name + "] not found in [" + this.name + "]");
		}
		return e instanceof DataField ? ((DataField) e).getValue() : e;
	}

	public void setDataValue(String name, Object value) throws ObjectNotFoundException, InvalidArgumentException {
		DataElement e = getDataElement(name);
		if (e == null) {
			throw new ObjectNotFoundException("data [" + name + "] not found in [" + this.name + "]");
		}
		if (!(e instanceof DataField)) {
			throw new InvalidArgumentException("data [" + name + "] is not a field");
		}
		((DataField) e).setValue(value);
	}

	public void addDataField(String name, Object value) throws InvalidArgumentException, DuplicatedDataNameException {
		addDataElement(new DataField(name, value));
	}

	public void addDataElement(DataElement element) throws InvalidArgumentException, DuplicatedDataNameException {
		if (element == null || element.getName() == null) {
			throw new InvalidArgumentException("data element or its name is null");
		}
		if (elements.containsKey(element.getName())) {
			throw new DuplicatedDataNameException("data [" + element.getName() + "] already in [" + name + "]");
		}
		elements.put(element.getName(), element);
	}

	public void addKeyedCollection(KeyedCollection kColl) throws InvalidArgumentException, DuplicatedDataNameException {
		addDataElement(kColl);
	}

	public void addIndexedCollection(IndexedCollection iColl) throws InvalidArgumentException, DuplicatedDataNameException {
		addDataElement(iColl);
	}

	public void removeDataElement(String name) {
		elements.remove(name);
	}

	public boolean containsKey(Object name) {
		return elements.containsKey(name);
	}

	public Set<String> keySet() {
		return elements.keySet();
	}

	public int size() {
		return elements.size();
	}

	public void clear() {
		elements.clear();
	}

	public Object remove(Object name) {
		return elements.remove(name);
	}

	/** The value of a field, the element itself for a collection, null when absent. */
	public Object get(Object name) {
		DataElement e = elements.get(name);
		return e instanceof DataField ? ((DataField) e).getValue() : e;
	}

	/** Sets the value of a field, adding the field when absent; a collection value takes the name's place. */
	public Object put(Object name, Object value) {
		String key = (String) name;
		DataElement old = elements.get(key);
		if (value instanceof DataElement && !(value instanceof DataField)) {
			((DataElement) value).setName(key);
			elements.put(key, (DataElement) value);
		} else if (old instanceof DataField) {
			((DataField) old).setValue(value);
		} else {
			elements.put(key, new DataField(key, value));
		}
		return old instanceof DataField ? ((DataField) old).getValue() : old;
	}

	@Override
	public Object clone() {
		KeyedCollection copy = (KeyedCollection) super.clone();
		copy.elements = new LinkedHashMap<String, DataElement>();
		for (Map.Entry<String, DataElement> e : elements.entrySet()) {
			copy.elements.put(e.getKey(), (DataElement) e.getValue().clone());
		}
		return copy;
	}

	@Override
	public String toString() {
		return name + elements.values();
	}
}

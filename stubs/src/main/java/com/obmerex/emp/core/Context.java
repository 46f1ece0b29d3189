/* Stand-in for the EMP framework's context: a root keyed collection, the parent context it falls back on (the session context of a request) and the services that the host registers by name. */
package com.obmerex.emp.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.obmerex.emp.data.DataElement;
import com.obmerex.emp.data.DuplicatedDataNameException;
import com.obmerex.emp.data.InvalidArgumentException;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.data.ObjectNotFoundException;

public class Context {
	private final KeyedCollection data;
	private final Context parent;
	private final Map<String, Object> services = new HashMap<String, Object>();

	public Context(String name) {
		this(name, null);
	}

	public Context(String name, Context parent) {
		this.data = new KeyedCollection(name);
		this.parent = parent;
	}

	public String getName() {
		return data.getName();
	}

	public Context getParent() {
		return parent;
	}

	/** This context's own data. */
	public DataElement getDataElement() {
		return data;
	}

	/** The element of a name here or, failing that, in the parent contexts. */
	public DataElement getDataElement(String name) throws ObjectNotFoundException, InvalidArgumentException {
		DataElement e = data.getDataElement(name);
		if (e != null) {
			return e;
		}
		if (parent != null) {
			return parent.getDataElement(name);
		}
		throw new ObjectNotFoundException("data [" + name + "] not found in context [" + getName() + "]");
	}

	public Object getDataValue(String name) throws ObjectNotFoundException, InvalidArgumentException {
		if (data.getDataElement(name) == null && parent != null && parent.containsKey(name)) {
			return parent.getDataValue(name);
		}
		return data.getDataValue(name);
	}

	public void setDataValue(String name, Object value) throws ObjectNotFoundException, InvalidArgumentException {
		if (data.getDataElement(name) == null && parent != null && parent.containsKey(name)) {
			parent.setDataValue(name, value);
		} else {
			data.setDataValue(name, value);
		}
	}

	public void addDataField(String name, Object value) throws InvalidArgumentException, DuplicatedDataNameException {
		data.addDataField(name, value);
	}

	public void addDataElement(DataElement element) throws InvalidArgumentException, DuplicatedDataNameException {
		data.addDataElement(element);
	}

	public void removeDataElement(String name) {
		data.removeDataElement(name);
	}

	/** Whether the name or dotted path is held here or in a parent context. */
	public boolean containsKey(String name) {
		try {
			return data.getDataElement(name) != null || (parent != null && parent.containsKey(name));
		} catch (InvalidArgumentException e) {
			return false;
		}
	}

	/** The value of a name here or in a parent context, null when none holds it. */
	public Object get(Object name) {
		try {
			return containsKey((String) name) ? getDataValue((String) name) : null;
		} catch (EMPException e) {
			return null;
		}
	}

	/** Sets a value in this context's own data, adding the field when absent. */
	public Object put(String name, Object value) {
		return data.put(name, value);
	}

	public Set<String> keySet() {
		return data.keySet();
	}

	public void clear() {
		data.clear();
	}

	public void addService(String name, Object service) {
		services.put(name, service);
	}

	/** The service of a name registered here or in a parent context. */
	public Object getService(String name) {
		Object s = services.get(name);
		return s == null && parent != null ? parent.getService(name) : s;
	}

	public void terminate() {
		data.clear();
		services.clear();
	}

	@Override
	public String toString() {
		return data.toString();
	}
}

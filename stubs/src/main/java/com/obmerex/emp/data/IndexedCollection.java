/* Stand-in for the EMP framework's indexed collection: a named list of rows (usually keyed collections), with the row template that new rows are made from. */
package com.obmerex.emp.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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

/* Stand-in for the EMP framework's field format: formats one data field into a packet and reads it back, with the decorators that may decide a field's extent. */
package com.obmerex.emp.format;

import java.util.ArrayList;
import java.util.List;

import com.obmerex.emp.data.DataField;

public abstract class FormatField extends FormatElement {
	private String dataName;
	private final List decorators = new ArrayList();

	public String getDataName() {
		return dataName;
	}

	public void setDataName(String dataName) {
		this.dataName = dataName;
	}

	public List getDecorators() {
		return decorators;
	}

	public void addDecorator(Decorator decorator) {
		decorators.add(decorator);
	}

	public abstract Object format(DataField dataField) throws EMPFormatException;

	public abstract void unformat(Object src, DataField dataField) throws EMPFormatException;

	/** The extent that the first deciding decorator gives, or -1. */
	public int extract(Object src, int offset) throws EMPFormatException {
		for (Object decorator : decorators) {
			int len = ((Decorator) decorator).extract(src, offset);
			if (len != -1) {
				return len;
			}
		}
		return -1;
	}
}

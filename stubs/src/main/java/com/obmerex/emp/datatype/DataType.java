/* Stand-in for the EMP framework's data type: converts and checks the text of an input field. */
package com.obmerex.emp.datatype;

import java.util.Locale;

public interface DataType {
	Object convertFromString(String value, Locale locale) throws InvalidDataException;

	String getStringValue(Object value, Locale locale);

	boolean validateStringValue(String value) throws InvalidDataException;

	boolean validateStringValue(String value, Locale locale) throws InvalidDataException;

	String getJavaTypeName();
}

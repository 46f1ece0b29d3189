/* Stand-in for the rule engine's value of a formula: a value and its type code, as the global functions read and write them. */
package com.obmerex.shuffle.formula;

import java.math.BigDecimal;

/**
 * Type codes (nDataType): 0 whole number, 1 decimal number, 2 text, 3 boolean, 9 any other object
 * (a List, a Map, ...); -1 until a value is set. setValue sets the code from the value; a code set
 * afterwards stands.
 */
public class FormulaValue {

	public int nDataType = -1;

	private Object value;

	public FormulaValue() {
	}

	public Object getValue() {
		return value;
	}

	/** Sets the value and the type code that fits it (null leaves the code as it is). */
	public void setValue(Object value) {
		this.value = value;
		if (value instanceof String) {
			nDataType = 2;
		} else if (value instanceof Integer || value instanceof Long || value instanceof Short
				|| value instanceof Byte || value instanceof java.math.BigInteger) {
			nDataType = 0;
		} else if (value instanceof Number) {
			nDataType = 1;
		} else if (value instanceof Boolean) {
			nDataType = 3;
		} else if (value != null) {
			nDataType = 9;
		}
	}

	/** The text of the value: "" for null, numbers in plain notation. */
	public String sStringValue() {
		if (value == null) {
			return "";
		}
		if (value instanceof BigDecimal) {
			return ((BigDecimal) value).toPlainString();
		}
		return String.valueOf(value);
	}

	/** The value as a whole number: numbers are truncated, text is parsed, true is 1; anything else throws NumberFormatException. */
	public int nIntValue() {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue() ? 1 : 0;
		}
		if (value == null) {
			throw new NumberFormatException("the formula value is empty");
		}
		return new BigDecimal(String.valueOf(value).trim()).intValue();
	}

	/** Sets a whole-number value (type code 0). */
	public void nIntValue(int value) {
		setValue(Integer.valueOf(value));
	}

	public String toString() {
		return sStringValue();
	}
}

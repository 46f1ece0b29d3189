/* Stand-in for the EMP framework's format decorator: may decide how many characters a field takes from a packet (-1 when it does not). */
package com.obmerex.emp.format;

public abstract class Decorator extends FormatElement {
	public abstract int extract(Object src, int offset) throws EMPFormatException;
}

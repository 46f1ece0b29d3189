/* Stand-in for the EMP framework's format element: a node of a packet format that prints itself as XML. */
package com.obmerex.emp.format;

public abstract class FormatElement {
	public abstract String toString(int tabCount);
}

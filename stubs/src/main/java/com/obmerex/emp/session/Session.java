/* Stand-in for the EMP framework's session: named attributes under a session id. */
package com.obmerex.emp.session;

import java.util.Enumeration;

public interface Session {
	String getId();

	Object getAttribute(String name);

	void setAttribute(String name, Object value);

	void removeAttribute(String name);

	Enumeration getAttributeNames();
}

/* Stand-in for the EMP framework's session manager: finds or creates the session of a request. */
package com.obmerex.emp.session;

public interface SessionManager {
	Session getSession(Object request, Object response, boolean create);

	void removeSession(String sessionId);

	void removeSession(Session session);

	void sessionRequestEnd(Session session);
}

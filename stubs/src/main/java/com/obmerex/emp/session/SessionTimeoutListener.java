/* Stand-in for the EMP framework's listener that a session manager tells of each timed-out session. */
package com.obmerex.emp.session;

import com.obmerex.emp.core.Context;

public interface SessionTimeoutListener {
	void sessionTimeout(String sessionId, Context sessionContext);
}

/* Stand-in for the EMP framework's session manager base: the settings the host gives it (trace by cookie 0 or by id 1, the id label, cookie and client-IP binding, timeout and check interval in ms), the local session map, session ids and the check timer. */
package com.obmerex.emp.session;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;

public abstract class EMPSessionManager implements SessionManager {
	protected String name;
	protected Map sessions = new HashMap();
	protected int sessionTraceType = 0;
	protected String sessionIdLabel = "EMP_SID";
	protected boolean bindCookie;
	protected boolean bindClientIP;
	protected long sessionTimeOut = 30 * 60 * 1000L;
	protected long sessionCheckInterval = 60 * 1000L;
	protected Timer timer;
	protected SessionTimeoutListener sessionTimeoutListener;

	public abstract void initialize();

	public abstract int getSessionCount();

	public abstract Map getSessions();

	public abstract void setSessions(Map sessions);

	protected String generateSessionId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public void terminate() {
		if (timer != null) {
			timer.cancel();
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSessionTraceType(int sessionTraceType) {
		this.sessionTraceType = sessionTraceType;
	}

	public void setSessionIdLabel(String sessionIdLabel) {
		this.sessionIdLabel = sessionIdLabel;
	}

	public void setBindCookie(boolean bindCookie) {
		this.bindCookie = bindCookie;
	}

	public void setBindClientIP(boolean bindClientIP) {
		this.bindClientIP = bindClientIP;
	}

	public void setSessionTimeOut(long sessionTimeOut) {
		this.sessionTimeOut = sessionTimeOut;
	}

	public void setSessionCheckInterval(long sessionCheckInterval) {
		this.sessionCheckInterval = sessionCheckInterval;
	}

	public void setSessionTimeoutListener(SessionTimeoutListener sessionTimeoutListener) {
		this.sessionTimeoutListener = sessionTimeoutListener;
	}
}

/* Stand-in for the EMP framework's session base: the session id and last access time; attributes are kept by the subclass. */
package com.obmerex.emp.session;

public abstract class EMPSession implements Session {
	private String sessionId;
	private long lastAccessTime = System.currentTimeMillis();

	public String getId() {
		return sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public long getLastAccessTime() {
		return lastAccessTime;
	}

	public void setLastAccessTime(long lastAccessTime) {
		this.lastAccessTime = lastAccessTime;
	}
}

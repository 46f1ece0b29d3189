/* Stand-in for the rule studio's record of a user logged in to the rule server: the user, the session and the time the user was registered. */
package com.obmerex.shufflestudio.permission;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String userName;
	private final String sessionId;
	private final long timestamp;

	public UserInfo(String userName, String sessionId, long timestamp) {
		this.userName = userName;
		this.sessionId = sessionId;
		this.timestamp = timestamp;
	}

	public String getUserName() {
		return userName;
	}

	public String getSessionId() {
		return sessionId;
	}

	/** Milliseconds since the epoch. */
	public long getTimestamp() {
		return timestamp;
	}
}

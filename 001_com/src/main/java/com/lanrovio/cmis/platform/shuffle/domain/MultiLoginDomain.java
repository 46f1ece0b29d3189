package com.lanrovio.cmis.platform.shuffle.domain;

import com.lanrovio.cmis.pub.CMISDomain;

/**
 * One online user as MultiLoginComponent records it: the user code, the IP and session of the
 * latest recorded login, and its time in milliseconds.
 */
public class MultiLoginDomain extends CMISDomain {

	private static final long serialVersionUID = 1L;
	private String usrCde;
	private String loginIp;
	private String sessionId;
	private long lastLoginTime;

	public void setUsrCde(String usrCde) {
		this.usrCde = usrCde;
	}

	public String getLoginIp() {
		return loginIp;
	}

	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public long getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
}

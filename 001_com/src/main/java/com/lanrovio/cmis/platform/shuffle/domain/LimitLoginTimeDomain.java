/*
 * Tracks login activity for one user code: a login count and the first and last login times held
 * as long values. clone builds a new instance from these four fields.
 */
package com.lanrovio.cmis.platform.shuffle.domain;

import com.lanrovio.cmis.pub.CMISDomain;

public class LimitLoginTimeDomain extends CMISDomain {

	private static final long serialVersionUID = 1L;
	private String usrCde;
	private int count;
	private long firstLoginTime;
	private long lastLoginTime;
	public String getUsrCde() {
		return usrCde;
	}
	public void setUsrCde(String usrCde) {
		this.usrCde = usrCde;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
	public long getFirstLoginTime() {
		return firstLoginTime;
	}
	public void setFirstLoginTime(long firstLoginTime) {
		this.firstLoginTime = firstLoginTime;
	}
	public long getLastLoginTime() {
		return lastLoginTime;
	}
	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	
	/**
	 * The value returned by super.clone() is not used. The result is a new instance that carries
	 * only the four fields declared here, set through their setters.
	 */
	public Object clone() throws CloneNotSupportedException{
		super.clone();
		LimitLoginTimeDomain limitLoginTimeDomain = new LimitLoginTimeDomain();
		limitLoginTimeDomain.setLastLoginTime(this.lastLoginTime);
		limitLoginTimeDomain.setFirstLoginTime(firstLoginTime);
		limitLoginTimeDomain.setCount(count);
		limitLoginTimeDomain.setUsrCde(usrCde);
		return limitLoginTimeDomain;
	}
	
	
}

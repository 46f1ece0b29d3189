/* Stand-in for the rule studio's deployment target of a rule set: application id and name, kind ("1" remote over FTP, "0" local), deployment folder and FTP address and account, as set. */
package com.obmerex.shufflestudio.ui.view;

import java.io.Serializable;

public class DeployInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String appId;
	private String appNm;
	private String type;
	private String deployPath;
	private String ftpIp;
	private String ftpPort;
	private String ftpUsr;
	private String ftpPwd;

	public DeployInfo() {
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppNm() {
		return appNm;
	}

	public void setAppNm(String appNm) {
		this.appNm = appNm;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDeployPath() {
		return deployPath;
	}

	public void setDeployPath(String deployPath) {
		this.deployPath = deployPath;
	}

	public String getFtpIp() {
		return ftpIp;
	}

	public void setFtpIp(String ftpIp) {
		this.ftpIp = ftpIp;
	}

	public String getFtpPort() {
		return ftpPort;
	}

	public void setFtpPort(String ftpPort) {
		this.ftpPort = ftpPort;
	}

	public String getFtpUsr() {
		return ftpUsr;
	}

	public void setFtpUsr(String ftpUsr) {
		this.ftpUsr = ftpUsr;
	}

	public String getFtpPwd() {
		return ftpPwd;
	}

	public void setFtpPwd(String ftpPwd) {
		this.ftpPwd = ftpPwd;
	}
}

/*
 * Domain row of S_USR_ROLE linking a user to a role within an institution by a three-column key;
 * only sts can be set, and the instu_cde and usr_cde getters read dataPool.
 */
package com.lanrovio.cmis.platform.organization.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

/**
 * Table [S_USR_ROLE]：用户角色，主键为金融机构码、用户码加角色码；sts 为该关联的状态
 */
public class SUsrRole extends CMISDomain {
	private static final long serialVersionUID = 1L;

	public SUsrRole() {
		tableName = "S_USR_ROLE";
		primaryKey = new String[] { "instu_cde", "usr_cde", "role_cde" };
	}

	public String getInstuCde() {
		return (String) dataPool.get("instu_cde");
	}

	public String getUsrCde() {
		return (String) dataPool.get("usr_cde");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setSts(String sts) {
		dataPool.put("sts", sts);
	}
}

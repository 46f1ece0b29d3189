/*
 * Domain row of table S_ROLE keyed by instu_cde plus role_cde; each setter writes into the
 * inherited dataPool under its column name, and the getters cast those values back to String.
 */
package com.lanrovio.cmis.platform.organization.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

/**
 * Table [S_ROLE]：角色，主键为金融机构码加角色码；role_sts 为 A 时生效。
 * 最后修改人、时间（last_chg_usr、last_chg_dt）由 EUIUtil.setLastChgInfo 直接写入数据池。
 */
public class SRole extends CMISDomain {
	private static final long serialVersionUID = 1L;

	/**
	 * The table and key are set in the constructor itself, not in an init method as SComCde does.
	 */
	public SRole() {
		tableName = "S_ROLE";
		primaryKey = new String[] { "instu_cde", "role_cde" };
	}

	public String getInstuCde() {
		return (String) dataPool.get("instu_cde");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setInstuCde(String instuCde) {
		dataPool.put("instu_cde", instuCde);
	}

	public String getRoleCde() {
		return (String) dataPool.get("role_cde");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setRoleCde(String roleCde) {
		dataPool.put("role_cde", roleCde);
	}

	public String getRoleName() {
		return (String) dataPool.get("role_name");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setRoleName(String roleName) {
		dataPool.put("role_name", roleName);
	}

	/**
	 * role_rmk and role_sts have setters but no getters here, so they are only written into
	 * dataPool.
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setRoleRmk(String roleRmk) {
		dataPool.put("role_rmk", roleRmk);
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setRoleSts(String roleSts) {
		dataPool.put("role_sts", roleSts);
	}
}

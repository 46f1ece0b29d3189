/*
 * Looks up branches, users and a user's roles by putting the codes into a HashMap under their
 * column names and handing it, with the caller's connection, to a named SqlClient statement. The
 * single-row lookups use queryFirst and the role lookup uses queryList. A null code stops the call
 * before any SQL runs: the single lookups return null and the role lookup returns a new empty
 * list.
 */
package com.lanrovio.cmis.platform.organization.msi.msiimple;

import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.platform.organization.domain.SBch;
import com.lanrovio.cmis.platform.organization.domain.SRole;
import com.lanrovio.cmis.platform.organization.domain.SUsr;
import com.lanrovio.cmis.platform.organization.msi.OrganizationServiceInterface;
import com.lanrovio.cmis.pub.CMISModuleService;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机构、用户及角色服务的实现：按SQL配置（shuffle.sql.xml）读表 S_BCH、S_USR、S_USR_ROLE 及 S_ROLE，
 * 使用调用方的连接，不提交也不关闭。任一代码为null时不查询：查无此项。
 */
public class OrganizationServiceImple extends CMISModuleService implements OrganizationServiceInterface {

	public SBch getSBchByInstuCdeAndBchCde(String instuCde, String bchCde, Connection conn) throws SQLException {
		if (instuCde == null || bchCde == null) {
			return null;
		}
		// The keys instu_cde and bch_cde are the same column names that SBch reads from its
		// dataPool.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("instu_cde", instuCde);
		param.put("bch_cde", bchCde);
		return (SBch) SqlClient.queryFirst("querySBchByInstuCdeAndBchCde", param, conn);
	}

	/**
	 * queryList's result is cast to a list of SRole without a per-element check.
	 */
	@SuppressWarnings("unchecked")
	public List<SRole> getRolesByInstuCdeAndUsrCde(String instuCde, String usrCde, Connection conn) throws SQLException {
		// A new empty list, not null, so callers can iterate the result without a null check.
		if (instuCde == null || usrCde == null) {
			return new ArrayList<SRole>();
		}
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("instu_cde", instuCde);
		param.put("usr_cde", usrCde);
		return (List<SRole>) SqlClient.queryList("queryRolesByInstuCdeAndUsrCde", param, conn);
	}

	public SUsr getUsrByInstuCdeAndUsrCde(String instuCde, String usrCde, Connection conn) throws SQLException {
		if (instuCde == null || usrCde == null) {
			return null;
		}
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("instu_cde", instuCde);
		param.put("usr_cde", usrCde);
		return (SUsr) SqlClient.queryFirst("queryUsrByInstuCdeAndUsrCde", param, conn);
	}
}

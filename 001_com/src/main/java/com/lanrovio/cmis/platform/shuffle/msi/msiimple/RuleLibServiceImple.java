/*
 * Answers rule-library lookups by running named SqlClient queries on the caller's connection, and
 * for menu and button permissions delegates to RulePermissionComponent. The two sysid queries turn
 * the sysid column of each result row into a string. The sysid and user lookups rethrow failures
 * as RuleengineException, while the permission lookup lets its exceptions through. The caller owns
 * the connection and its transaction.
 */
package com.lanrovio.cmis.platform.shuffle.msi.msiimple;

import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.platform.organization.domain.SUsr;
import com.lanrovio.cmis.platform.shuffle.component.RulePermissionComponent;
import com.lanrovio.cmis.platform.shuffle.exception.RuleengineException;
import com.lanrovio.cmis.platform.shuffle.msi.RuleLibServiceInterface;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.CMISModuleService;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 规则库对外提供服务的实现类
 */
public class RuleLibServiceImple extends CMISModuleService implements
		RuleLibServiceInterface {

	@Override
	public List<String> querySysidByInstuCdeAndRoleCde(String instuCde,
			String roles, Connection conn) throws RuleengineException {
		List<String> retList = new ArrayList<String>();
		
		// Roles arrive comma-separated, so "R1,R2" becomes {"R1","R2"} and is passed as the
		// role_cde array; a null roles string throws NullPointerException before any query runs.
		String[] roleList = roles.split(",");
		
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("instu_cde", instuCde);
		param.put("role_cde", roleList);
		
		List<Map<String, String>> list;
		try {
			list = (List<Map<String, String>>)SqlClient.queryList("querySysidByInstuCdeAndRoleCde",param, conn);
			for(Map<String, String> map : list) {
				// String.valueOf turns a missing sysid column into the text "null" rather than a
				// null list entry.
				retList.add(String.valueOf(map.get("sysid")));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuleengineException(e);
		}
		return retList;
	}
	@Override
	public List<String> queryAllSysid(Connection conn) throws RuleengineException {
		List<String> retList = new ArrayList<String>();
		
		List<Map<String, String>> list;
		try {
			// No parameters are passed, so the mapped query alone decides which sysid rows come
			// back.
			list = (List<Map<String, String>>)SqlClient.queryList("queryAllSysidForSuperAdmin", null, conn);
			for(Map<String, String> map : list) {
				retList.add(String.valueOf(map.get("sysid")));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuleengineException(e);
		}
		return retList;
	}
	@Override
	public SUsr getUsrByUsrCde(String usrCde, Connection connection) throws RuleengineException{
		SUsr usr = null;
		SUsr paramUsr = new SUsr();
		paramUsr.setUsrCde(usrCde);
		try {
			// The lookup uses only the user code; any exception from the query, not just
			// SQLException, is wrapped in RuleengineException.
			usr = (SUsr) SqlClient.queryFirst("queryUsrByUsrCde",
					paramUsr, connection);
		} catch (Exception e) {
			throw new RuleengineException(e);
		}
		return usr;
	}
	@Override
	public List<String> queryRolePerByUsrRoleAndUsrCde(String instuCde,
			String roleCde, Connection conn) throws Exception {
		// The component is fetched from CMISFactory on every call and is given only the role codes
		// and the connection; its exceptions propagate unwrapped.
		RulePermissionComponent compPerm = (RulePermissionComponent) CMISFactory.getComponent("RulePermissionComponent");
		List<String> resAuthLst = compPerm.queryStudioResAuthByRoles(roleCde, conn);
		
		return resAuthLst;
	}

}

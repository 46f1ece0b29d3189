/*
 * Answers role-based resource permission queries for the decision engine. It overrides the
 * inherited permission service lookup and passes the query to the rule permission component taken
 * from the component factory.
 */
package com.lanrovio.cmis.platform.shuffle.permission;

import com.lanrovio.cmis.platform.permission.msi.PermissionServiceInterface;
import com.lanrovio.cmis.platform.permission.msi.msiimple.PermissionServiceImple;
import com.lanrovio.cmis.platform.shuffle.component.RulePermissionComponent;
import com.lanrovio.cmis.platform.shuffle.util.RuleEngineConstance;
import com.lanrovio.cmis.pub.CMISFactory;

import java.sql.Connection;
import java.util.List;

/**
 * 决策引擎权限扩展接口实现
 * 
 *
 */
public class PermissionService4RuleImpl extends PermissionServiceImple
		implements PermissionServiceInterface {
	/**
	 * 根据用户角色查询资源权限
	 * 
	 * @param instuCde
	 * @param roleCde
	 * @param conn
	 * @return
	 * @throws Exception
	 */
	public List<String> queryRolePerByUsrRoleAndUsrCde(String instuCde, String roleCde, Connection conn) throws Exception {
		List<String> resAuthLst = null;
		// The factory returns whatever is registered under "RulePermissionComponent"; if that is
		// not a RulePermissionComponent, the cast throws ClassCastException.
		RulePermissionComponent compPerm = (RulePermissionComponent) CMISFactory.getComponent(RuleEngineConstance.PERMISSION_COMPONENT_ID);
		// Only the role code and the caller's connection are handed on, and the connection is left
		// open here.
		resAuthLst = compPerm.queryStudioResAuthByRoles(roleCde, conn);
		return resAuthLst;
	}
}

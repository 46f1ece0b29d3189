/*
 * Platform default of the permission service: every call, whatever the institution, role codes or
 * connection, returns a new empty list, and nothing is read from the database.
 */
package com.lanrovio.cmis.platform.permission.msi.msiimple;

import com.lanrovio.cmis.platform.permission.msi.PermissionServiceInterface;
import com.lanrovio.cmis.pub.CMISModuleService;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限服务的平台实现。菜单、按钮由宿主系统定义，本项目不保存平台菜单的授权，所以任何角色在这里都没有
 * 权限（空列表）；各模块以子类扩展，如规则引擎的 PermissionService4RuleImpl 返回建模资源的授权。
 */
public class PermissionServiceImple extends CMISModuleService implements PermissionServiceInterface {

	public List<String> queryRolePerByUsrRoleAndUsrCde(String instuCde, String roleCde, Connection conn)
			throws Exception {
		return new ArrayList<String>();
	}
}

package com.lanrovio.cmis.platform.permission.msi;

import com.lanrovio.cmis.pub.annotation.MethodParam;
import com.lanrovio.cmis.pub.annotation.MethodService;
import com.lanrovio.cmis.pub.annotation.ModuleService;

import java.sql.Connection;
import java.util.List;

/**
 * 权限对外提供的服务接口：角色所拥有的菜单、按钮权限
 */
@ModuleService(serviceId = "permissionService", serviceDesc = "权限对外提供的服务接口", moduleId = "permission", moduleName = "权限模块", className = "com.lanrovio.cmis.platform.permission.msi.PermissionServiceInterface")
public interface PermissionServiceInterface {

	/**
	 * 根据金融机构码、角色查询菜单、按钮权限
	 * @param instuCde 金融机构码
	 * @param roleCde 角色码，多个以,分隔
	 * @param conn 数据库连接
	 * @return 权限列表，每项为"菜单ID-按钮ID"
	 */
	@MethodService(method = "queryRolePerByUsrRoleAndUsrCde", desc = "根据金融机构码、角色查询菜单、按钮权限，多个角色以,分隔", inParam = {
			@MethodParam(paramName = "instuCde", paramDesc = "金融机构码"),
			@MethodParam(paramName = "roleCde", paramDesc = "角色码，多个以,分隔"),
			@MethodParam(paramName = "conn", paramDesc = "数据库连接") }, outParam = @MethodParam(paramName = "List", paramDesc = "菜单ID-按钮ID"))
	List<String> queryRolePerByUsrRoleAndUsrCde(String instuCde, String roleCde, Connection conn) throws Exception;
}

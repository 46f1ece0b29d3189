package com.lanrovio.cmis.platform.organization.msi;

import com.lanrovio.cmis.platform.organization.domain.SBch;
import com.lanrovio.cmis.platform.organization.domain.SRole;
import com.lanrovio.cmis.platform.organization.domain.SUsr;
import com.lanrovio.cmis.pub.annotation.MethodParam;
import com.lanrovio.cmis.pub.annotation.MethodService;
import com.lanrovio.cmis.pub.annotation.ModuleService;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * 机构、用户及角色对外提供的服务接口
 */
@ModuleService(serviceId = "organizationServices", serviceDesc = "机构、用户及角色对外提供的服务接口", moduleId = "organization", moduleName = "机构用户模块", className = "com.lanrovio.cmis.platform.organization.msi.OrganizationServiceInterface")
public interface OrganizationServiceInterface {

	/**
	 * 根据金融机构码及机构码查询机构
	 * @return 机构，不存在时为null
	 */
	@MethodService(method = "getSBchByInstuCdeAndBchCde", desc = "根据金融机构码及机构码查询机构", inParam = {
			@MethodParam(paramName = "instuCde", paramDesc = "金融机构码"),
			@MethodParam(paramName = "bchCde", paramDesc = "机构码"),
			@MethodParam(paramName = "conn", paramDesc = "数据库连接") }, outParam = @MethodParam(paramName = "SBch", paramDesc = "机构"))
	SBch getSBchByInstuCdeAndBchCde(String instuCde, String bchCde, Connection conn) throws SQLException;

	/**
	 * 查询用户在金融机构下生效（role_sts 为 A）的角色，按角色码排序
	 * @return 角色列表，没有时为空列表
	 */
	@MethodService(method = "getRolesByInstuCdeAndUsrCde", desc = "查询用户在金融机构下生效的角色", inParam = {
			@MethodParam(paramName = "instuCde", paramDesc = "金融机构码"),
			@MethodParam(paramName = "usrCde", paramDesc = "用户码"),
			@MethodParam(paramName = "conn", paramDesc = "数据库连接") }, outParam = @MethodParam(paramName = "List<SRole>", paramDesc = "角色列表"))
	List<SRole> getRolesByInstuCdeAndUsrCde(String instuCde, String usrCde, Connection conn) throws SQLException;

	/**
	 * 根据金融机构码及用户码查询用户
	 * @return 用户，不存在时为null
	 */
	@MethodService(method = "getUsrByInstuCdeAndUsrCde", desc = "根据金融机构码及用户码查询用户", inParam = {
			@MethodParam(paramName = "instuCde", paramDesc = "金融机构码"),
			@MethodParam(paramName = "usrCde", paramDesc = "用户码"),
			@MethodParam(paramName = "conn", paramDesc = "数据库连接") }, outParam = @MethodParam(paramName = "SUsr", paramDesc = "用户"))
	SUsr getUsrByInstuCdeAndUsrCde(String instuCde, String usrCde, Connection conn) throws SQLException;
}

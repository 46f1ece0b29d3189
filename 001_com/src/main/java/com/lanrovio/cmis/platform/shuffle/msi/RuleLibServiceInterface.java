package com.lanrovio.cmis.platform.shuffle.msi;

import com.lanrovio.cmis.platform.organization.domain.SUsr;
import com.lanrovio.cmis.platform.shuffle.exception.RuleengineException;
import com.lanrovio.cmis.pub.annotation.MethodParam;
import com.lanrovio.cmis.pub.annotation.MethodService;
import com.lanrovio.cmis.pub.annotation.ModuleService;

import java.sql.Connection;
import java.util.List;

/**
 * 规则库对外提供服务接口
 */
@ModuleService(serviceId = "ruleLibService", serviceDesc = "规则库对外提供的服务接口", moduleId = "ruleLib", moduleName = "规则库模块", className = "com.lanrovio.cmis.platform.shuffle.msi.RuleLibServiceInterface")
public interface RuleLibServiceInterface {

/**
 * 根据机构以及所传递的角色 
 * （多个角色，角色之间采用,分割）
 * 查询满足条件的sysid
 * @param instuCde 机构
 * @param roles    角色
 * @param conn    数据库连接
 * @return sysid列表
 */
	List<String> querySysidByInstuCdeAndRoleCde(String instuCde, String roles,
			Connection conn) throws RuleengineException;

	/**
	 * 查询所有sysid
	 * @param conn    数据库连接
	 * @return sysid列表
	 */
	List<String> queryAllSysid(Connection conn) throws RuleengineException;
	
	/**
	 * 根据用户号获取该用户信息
	 * @param usrCde 用户码
	 * @param connection 数据库连接
	 * @return 用户信息
	 */
	@MethodService(method = "getUsrByUsrCde", desc = "根据用户号获取该用户信息", inParam = {
			@MethodParam(paramName = "usrCde", paramDesc = "用户码"),
			@MethodParam(paramName = "connection", paramDesc = "数据库连接")
			}, outParam = @MethodParam(paramName = "SUsr", paramDesc = "用户信息"))
	public SUsr getUsrByUsrCde(String usrCde, Connection connection) throws RuleengineException;
	
	/**
	 * 根据金融机构码、角色查询菜单、按钮权限，多个按钮以,分隔
	 * @param instuCde 金融机构码
	 * @param roleCde 角色码，多个以,分隔
	 * @param conn 数据库连接
	 * @return 菜单ID-按钮ID
	 * @throws Exception 
	 */
	@MethodService(method = "queryUsrButtonPerByUsrRole", desc = "根据金融机构码、角色查询菜单、按钮权限，多个按钮以,分隔", inParam = {
		@MethodParam(paramName = "instuCde", paramDesc="金融机构码"),
		@MethodParam(paramName = "roleCde", paramDesc = "角色码，多个以,分隔"),
		@MethodParam(paramName = "conn", paramDesc = "数据库连接")}, outParam = @MethodParam(paramName = "List", paramDesc = "菜单ID-按钮ID"))
	public List<String> queryRolePerByUsrRoleAndUsrCde(String instuCde, String roleCde, 
				Connection conn) throws Exception;

}

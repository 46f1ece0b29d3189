package com.lanrovio.cmis.platform.userparam.msi;

import com.lanrovio.cmis.platform.userparam.domain.SLayoutSkin;
import com.lanrovio.cmis.pub.annotation.MethodParam;
import com.lanrovio.cmis.pub.annotation.MethodService;
import com.lanrovio.cmis.pub.annotation.ModuleService;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * 用户个性化参数对外提供的服务接口。本项目没有它的实现：唯一的调用者
 * CMISUserCheckOperation.setUserLayout 从不被调用。
 */
@ModuleService(serviceId = "userparamService", serviceDesc = "用户个性化参数对外提供的服务接口", moduleId = "userparamModule", moduleName = "用户参数模块", className = "com.lanrovio.cmis.platform.userparam.msi.UserparamServiceInterface")
public interface UserparamServiceInterface {

	/**
	 * 查询用户的首页布局、皮肤、背景图片及分辨率
	 * @return 用户的设置，没有时为null
	 */
	@MethodService(method = "querySLayoutskin", desc = "查询用户的首页布局、皮肤、背景图片及分辨率", inParam = {
			@MethodParam(paramName = "usrCde", paramDesc = "用户码"),
			@MethodParam(paramName = "conn", paramDesc = "数据库连接") }, outParam = @MethodParam(paramName = "SLayoutSkin", paramDesc = "布局皮肤"))
	SLayoutSkin querySLayoutskin(String usrCde, Connection conn) throws SQLException;
}

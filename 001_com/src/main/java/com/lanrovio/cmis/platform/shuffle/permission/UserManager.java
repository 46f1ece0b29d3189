/*
 * Implements the shuffle server's user manager contract with fixed answers: every lookup returns
 * null or false, so no user is found, exists, passes a permission check or verifies. init only
 * builds the path of studioDefine.xml under the configured shuffle directory, using the platform
 * separator.
 */
package com.lanrovio.cmis.platform.shuffle.permission;

import com.obmerex.shuffle.common.PropertiesLoader;
import com.obmerex.shuffleserver.manager.PermissionException;
import com.obmerex.shuffleserver.manager.UserManagerImpl;
import com.obmerex.shufflestudio.permission.UserInfo;

import java.io.File;

/**
 * 用户管理类
 * 
 *
 */
public class UserManager implements UserManagerImpl{
	
	/**
	 * 初始化定义文件 
	 */
	@Override
	public void init() throws Exception {
		String file = PropertiesLoader.getInstance().getShufflepath()+File.separator+"studioDefine.xml";
	}
	
	@Override
	public UserInfo getUserInfo(String userName) {
		return null;
	}

	@Override
	public boolean userExist(String userName) {
		return false;
	}

	@Override
	public boolean verifyPermission(String userName, String permissionType) {
		return false;
	}

	@Override
	public UserInfo verifyUser(String userName, String password)
			throws PermissionException {
		return null;
	}
}

/* Stand-in for the rule server's user-manager plug-in interface: the server asks the configured implementation who its users are and what they may do. */
package com.obmerex.shuffleserver.manager;

import com.obmerex.shufflestudio.permission.UserInfo;

public interface UserManagerImpl {

	void init() throws Exception;

	UserInfo getUserInfo(String userName);

	boolean userExist(String userName);

	boolean verifyPermission(String userName, String permissionType);

	UserInfo verifyUser(String userName, String password) throws PermissionException;
}

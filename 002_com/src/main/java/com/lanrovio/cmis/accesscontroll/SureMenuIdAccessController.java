/*
 * Rejects a request whose "actid" parameter names a button not granted for the session's current
 * menu. Grants are listed in permission_act_list as "menuId-actid", so menu "M01" with actid "B02"
 * needs the entry "M01-B02". The check is skipped when there is no session, request, actid, menuId
 * or list.
 */
package com.lanrovio.cmis.accesscontroll;

import com.obmerex.emp.accesscontrol.EMPAccessController;
import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class SureMenuIdAccessController  extends EMPAccessController {

	public Object checkAccess(Context sessionContext, Object requestObj, String actionId) throws EMPException {
		if(sessionContext != null && requestObj != null){
			HttpServletRequest request = (HttpServletRequest) requestObj;
			String menuId = (String) sessionContext.getDataValue("menuId");
			String actid = request.getParameter("actid");
			if(actid != null){
				List<String> perList = null;
				if(sessionContext.containsKey("permission_act_list")){
					perList = (List) sessionContext.getDataValue("permission_act_list");
				}
				// 按钮权限以"菜单编号-按钮编号"的形式登记在权限列表中
				if(menuId != null && perList != null && actid != null && !perList.contains(menuId + "-" + actid)){
					throw new EMPException("请您确认你是否存在该菜单的按钮权限！");
				}
			}
			return null;
		}
		return null;
	}
}

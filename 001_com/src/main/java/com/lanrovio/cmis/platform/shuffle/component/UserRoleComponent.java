/*
 * Looks up user roles with the named SQL query "querySUsrRoles", passing the caller's parameter
 * map and PageInfo straight to SqlClient.
 */
package com.lanrovio.cmis.platform.shuffle.component;

import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.pub.CMISComponent;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class UserRoleComponent extends CMISComponent{
	
	public List<Map> querySUsrRoles(Map params,PageInfo pageinfo, Connection conn) throws SQLException{
		List<Map> retList = null;
		String sqlId = "querySUsrRoles";
		retList = (List<Map>)SqlClient.queryList(sqlId, params, pageinfo,conn);
		return retList;
	}
}

/*
 * Reads, grants and revokes a role's studio resource authorizations through named SqlClient
 * statements on a connection the caller supplies. Both query methods collect the non-blank act_cde
 * values from the result rows. A grant first deletes all of the role's existing rows and then
 * inserts one row per non-blank code, so it replaces the whole set.
 */
package com.lanrovio.cmis.platform.shuffle.component;

import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.pub.CMISComponent;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RulePermissionComponent extends CMISComponent {

	/**
	 * Returns an empty list, not null, when the role has no rows.
	 */
	public List<String> queryStudioResAuthByRole(String roleId, Connection conn) throws Exception{
		
		// 查找规则角色
		Collection<HashMap> col = SqlClient.queryList("queryStudioResAuthByRole", roleId, conn);
		List<String> resLst = new ArrayList<String>();
		for(Iterator<HashMap> itr=col.iterator();itr.hasNext();){
			HashMap resAuth = itr.next();
			if(resAuth != null){
				String res = (String)resAuth.get("act_cde");
				if(res !=null && !res.trim().equals("")){
					resLst.add(res);
				}
			}
		}
		return resLst;
	}

	/**
	 * Ids are split on commas and passed as an array under "roleLst". Example: "R1,R2" gives
	 * ["R1","R2"]. Blank input returns null, unlike the single-role query. Codes repeated across
	 * rows are kept.
	 */
	public List<String> queryStudioResAuthByRoles(String roleIdLst, Connection con) throws Exception{
		if(roleIdLst==null || roleIdLst.trim().equals("")){
			return null;
		}
		HashMap param = new HashMap();
		param.put("roleLst", roleIdLst.split(","));
		
		Collection<HashMap> col = SqlClient.queryList("queryStudioResAuthByRoles", param, con);
		List<String> resLst = new ArrayList<String>();
		for(Iterator<HashMap> itr=col.iterator();itr.hasNext();){
			HashMap resAuth = itr.next();
			if(resAuth != null){
				String res = (String)resAuth.get("act_cde");
				if(res !=null && !res.trim().equals("")){
					resLst.add(res);
				}
			}
		}
		return resLst;
	}
	public boolean grantStudioResAuthCfg(String roleId, List<String> roleAuthLst, Connection conn) throws Exception{
		if(roleId==null || roleId.trim().equals("")){
			throw new Exception("未指定待分配权限的角色ID");
		}
		if(roleAuthLst==null){
			throw new Exception("未指定待分配权限的资源");
		}
		// The revoke result is ignored, so a role with no previous rows still goes on to the
		// inserts.
		this.revokeStudioResAuthByRole(roleId, conn);
		try{
			int n=0;
			for(String auth:roleAuthLst){
				if(auth != null && !auth.trim().equals("")){
					HashMap<String,String> value = new HashMap<String,String>();
					value.put("role_cde", roleId);
					value.put("act_cde", auth);
					n+=SqlClient.insert("insertStudioRescAuth", value, conn);
					
				}
			}
			// Blank entries are skipped but still counted in the size. Example: ["A",""] inserts 1
			// row against a size of 2 and returns false.
			if(n==roleAuthLst.size()){
				return true;
			}else{
				return false;
			}
		}catch(SQLException e){
			throw new SQLException("回收权限异常："+e.getMessage());
		}
		
	}
	
	public boolean revokeStudioResAuthByRole(String roleId, Connection conn) throws Exception{
		try{
			if(roleId==null || roleId.trim().equals("")){
				throw new Exception("未指定回收权限的角色ID");
			}
			int n = SqlClient.delete("deleteStudioResAuthByRole", roleId, conn);
			// Returns false when no rows were deleted, which can simply mean the role had none.
			if(n > 0 ){
				EMPLog.log("permission",EMPLog.DEBUG,0,"成功执行deleteStudioResAuthByRole删除"+n+"条权限记录");
				return true;
			}else{
				EMPLog.log("permission",EMPLog.INFO,0,"执行deleteStudioResAuthByRole删除0条权限记录");
				return false;
			}
		}catch(SQLException e){
			throw new SQLException("回收权限异常："+e.getMessage());
		}
	}
	
}

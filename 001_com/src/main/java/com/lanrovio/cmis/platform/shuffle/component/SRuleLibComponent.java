package com.lanrovio.cmis.platform.shuffle.component;

import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.pub.CMISComponent;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data access for rule libraries: each method runs one named SqlClient statement on the caller's
 * connection and neither commits nor closes it.
 */
public class SRuleLibComponent extends CMISComponent {
	
	
	/**
	 * 取规则库
	 * @return
	 * @throws SQLException
	 */
	public List<Map> queryRuleLibData(Map params,PageInfo pageinfo, Connection conn) throws SQLException{
		List<Map> retList = new ArrayList<Map>();
		String sqlId = "queryRuleLibData";
		retList = (List) SqlClient.queryList(sqlId, params, pageinfo, conn);
		return retList;
	}
	
	public List<Map> queryRuleLibDataForQuick(Map params,PageInfo pageinfo, Connection conn) throws SQLException{
		List<Map> retList = new ArrayList<Map>();
		String sqlId = "queryRuleLibDataForQuick";
		retList = (List) SqlClient.queryList(sqlId, params, pageinfo, conn);
		return retList;
	}
	
	/**
	 * 取得用户可用的规则文件名称
	 * @return 规则文件列表
	 * @throws SQLException
	 */
	public List<Map> getUsrRulelibList(String sysid,Connection conn) throws SQLException{
		List<Map> retList = null;
		// Reuses the paged list statement without paging, filtered to status "A" and to the given
		// ids.
		String sqlId = "queryRuleLibData";
		HashMap hm = new HashMap();
		hm.put("rsts", "A");
		// The comma-separated sysid becomes an array so one call can match several libraries, e.g.
		// "L1,L2" gives {"L1","L2"}.
		hm.put("_sysid", sysid.split(","));
		retList = (List) SqlClient.queryList(sqlId, hm, conn);
		return retList;
	}
	
	/**
	 * 查询规则库中的所有记录
	 * @param pageinfo
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	public List<Map> queryRulesOfLib(Map params,PageInfo pageinfo, Connection conn) throws SQLException{
		List<Map> retList = new ArrayList<Map>();
		String sqlId = "queryRulesOfLib";
		retList = (List) SqlClient.queryList(sqlId, params, pageinfo, conn);
		return retList;
	}
	
	/**
	 * 查询规则库所属角色
	 * @param params
	 * @param pageinfo
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	public List<Map> queryRolesOfLib(Map params,PageInfo pageinfo, Connection conn) throws SQLException{
		List<Map> retList = new ArrayList<Map>();
		String sqlId = "queryRolesOfLib";
		retList = (List) SqlClient.queryList(sqlId, params, pageinfo, conn);
		return retList;
	}
	
	
	/**
	 * 激活规则库
	 * @param sysid 规则库id
	 * @param conn	
	 * @throws SQLException
	 */
	public void rebootRuleLib(String sysid, Connection conn) throws SQLException{
		SqlClient.update("rebootRuleLib", sysid, null, conn);
	}
	
	/**
	 * 废止规则库
	 * @param sysid 规则库id
	 * @param conn
	 * @throws SQLException
	 */
	public void invalidRuleLib(String sysid, Connection conn) throws SQLException{
		SqlClient.update("invalidRuleLib", sysid, null, conn);
	}
	
	/**
	 * 增加新规则库
	 * @param values
	 * @param conn
	 * @throws SQLException
	 */
	public void addNewRuleLib(HashMap values, Connection conn) throws SQLException{
		SqlClient.insert("addNewRuleLib",values,conn);
	}
	
	/**
	 * 更新规则库信息
	 * @param values
	 * @param conn
	 * @throws SQLException
	 */
	public void updateRuleLibInfo(HashMap values, Connection conn) throws SQLException{
		SqlClient.update("updateRuleLib",values,null,conn);
	}
	
	/**
	 * 添加规则库角色关联信息
	 * @param values
	 * @param conn
	 * @throws SQLException
	 */
	public void addNewRuleLibRoleMap(HashMap values, Connection conn) throws SQLException{
		//防止重复添加,判断是否已经存在
		int count = SqlClient.queryCount("queryRuleLibRoleInfoExist", values, conn);
		// An existing mapping makes this a silent no-op, so repeated calls insert at most one row.
		if(count > 0){
			return ;
		}
		SqlClient.insert("addNewRuleLibRoleMap",values,conn);
	}
	
	/**
	 * 保存规则库的角色信息
	 * @param instuCde
	 * @param roleList
	 * @throws SQLException
	 */
	public void setRolesOfLib(String instuCde,String sysid, String[] roleList,Connection conn) throws SQLException{
		// A null or empty role list returns before the delete, so the library keeps its current
		// roles rather than losing them all.
		if(roleList == null || roleList.length <= 0)return;
		Map params = new HashMap();
		//删除规则库原有的角色关联
		params.put("instuCde", instuCde);
		params.put("sysid", sysid);
		// Old links for this institution and library are removed first, so roleList replaces the
		// role set instead of merging into it.
		SqlClient.delete("deleteRowFromSFRoleRepos",params,conn);
		
		//逐个新增角色关联
		for(int i=0;i<roleList.length;i++){
			// A fresh map per role keeps each insert's parameters to instu_cde, sysid and
			// role_cde.
			params = new HashMap();
			params.put("instu_cde", instuCde);
			params.put("sysid",sysid);
			params.put("role_cde", roleList[i]);
			// Unlike addNewRuleLibRoleMap there is no existence check; a role code repeated in
			// roleList is inserted once per occurrence.
			SqlClient.insert("addNewRuleLibRoleMap",params,conn);
		}
		return;
	}
	
	/**
	 * 取得规则库当前信息，用于修改时显示用
	 * @param sysid
	 * @return
	 * @throws SQLException
	 */
	public Map getRuleLibInfo(String sysid, Connection conn) throws SQLException{
		Map result = (Map)SqlClient.queryFirst("getRuleLibInfo",sysid,conn);
		return result;
	}
	
	/**
	 * 根据规则库id取得规则代码
	 * @param sysid
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	public String queryRuleCdeBySysid(String sysid,Connection conn) throws SQLException{
		String result = (String)SqlClient.queryFirst("queryRuleCdeBySysid",sysid,conn);
		return result;
	}
	
}

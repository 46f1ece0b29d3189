package com.lanrovio.cmis.platform.shuffle.component;

import com.obmerex.emp.core.EMPException;
import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.platform.organization.domain.SRole;
import com.lanrovio.cmis.platform.organization.domain.SUsrRole;
import com.lanrovio.cmis.pub.CMISComponent;
import com.lanrovio.cmis.pub.exception.AsynException;
import com.lanrovio.cmis.pub.exception.ComponentException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Role access built on named SqlClient statements. Each method uses the caller's connection.
 */
public class SRoleComponent extends CMISComponent {

	/**
	 * 查询角色信息列表（多条）
	 * @param map
	 * @param pageInfo
	 * @param connection
	 * @return
	 * @throws EMPException
	 * @throws SQLException
	 */
	public List<SRole> querySRoleList(Map map,PageInfo pageInfo,Connection connection) throws EMPException, SQLException{
		
		// Paged through pageInfo. queryAllSRoleList runs the same "querySRole" statement without
		// paging.
		List<SRole> roleList = null;
		roleList = (List)SqlClient.queryList("querySRole",map,pageInfo,connection);
	
		return roleList;
	}
	
	public List<SRole> queryAllSRoleList(Map map,Connection connection) throws EMPException, SQLException{
		
		List<SRole> roleList = null;
		roleList = (List)SqlClient.queryList("querySRole",map,connection);
	
		return roleList;
	}
	
	/**
	 * 查询角色信息列表（多条）SearchBox使用
	 * @param map
	 * @param pageInfo
	 * @param connection
	 * @return
	 * @throws EMPException
	 * @throws SQLException
	 */
	public List<SRole> querySRoleListSearchBox(Map map,PageInfo pageInfo,Connection connection) throws EMPException, SQLException{
		
		List<SRole> roleList = null;
		roleList = (List)SqlClient.queryList("querySRoleSearchBox",map,pageInfo,connection);
	
		return roleList;
	}
	
	/**
	 * 查询角色信息（单条）
	 * @param instuCde
	 * @param roleCde
	 * @param connection
	 * @return
	 * @throws EMPException
	 * @throws SQLException
	 */
	public SRole querySRole(String instuCde,String roleCde,Connection connection) throws EMPException, SQLException{
		
		// Looks up a single role by institution code plus role code.
		SRole role = null;
		SRole paramRole = new SRole();
		paramRole.setInstuCde(instuCde);
		paramRole.setRoleCde(roleCde);
		role = (SRole)SqlClient.queryAuto(paramRole, connection);

		return role;
	}
	
	/**
	 * 保存角色信息
	 * @param role
	 * @param connection
	 * @throws EMPException
	 * @throws SQLException
	 */
	public void saveSRole(SRole role,Connection connection) throws EMPException, SQLException{
		
		// A count above zero for this institution and role code throws AsynException, and no
		// insert is made.
		int count = SqlClient.queryCount("querySRoleCount", role, connection);	
		if(count>0){
			throw new AsynException("该金融机构["+role.getInstuCde()+"]下，角色["+role.getRoleCde()+"]已存在！");
		}else
			SqlClient.insertAuto(role, connection);

	}
	
	/**
	 * 删除角色信息
	 * @param role
	 * @param connection
	 * @throws EMPException
	 * @throws SQLException
	 */
	public void deleteSRole(SRole role,Connection connection) throws EMPException, SQLException{
		
		SqlClient.deleteAuto(role, connection);

	}
	
	/**
	 * 修改角色信息
	 * @param role
	 * @param connection
	 * @throws EMPException
	 * @throws SQLException
	 */
	public void updateSRole(SRole role,Connection connection) throws EMPException, SQLException{
		
		SqlClient.updateAuto(role, connection);

	}
	
	/**
	 * 新增角色
	 * @param sRole
	 * @param connection
	 * @return
	 * @throws ComponentException
	 */
	public boolean addSRole(SRole sRole,Connection connection) throws ComponentException {
		
		// Inserts without a duplicate check. Returns true only when exactly one row was inserted.
		boolean result = false;
		int count = -1;
		try{
			count = SqlClient.insertAuto(sRole, connection);
		}catch(SQLException e){
			e.printStackTrace();
			throw new ComponentException(e);			
		}
		
		if(count==1){
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 修改角色信息
	 * @param role
	 * @param connection
	 * @return
	 * @throws ComponentException
	 */
	public boolean updateRole(SRole role,Connection connection) throws ComponentException {
		
		// Returns true only when exactly one row was updated; zero or several rows give false.
		boolean result = false;
		int count = -1;
		try{
			
			count = SqlClient.updateAuto(role, connection);
		}catch(SQLException e){
			e.printStackTrace();
			throw new ComponentException(e);			
		}
		
		if(count==1){
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 检查角色是否重复
	 * @param paramMap
	 * @param connection
	 * @return boolean
	 * @throws EMPException
	 * @throws SQLException
	 */
	public boolean validateSRole(Map paramMap,Connection connection) throws EMPException, SQLException{
		// True means no row matched, so the role is not a duplicate.
		boolean flag=true;
		int count = SqlClient.queryCount("querySRole", paramMap, connection);
		if(count>0){
			flag=false;
		}
	
		return flag;
	}
	
	/**
	 * 根据角色，查询对应角色的用户（多条）
	 * @param map
	 * @param pageInfo
	 * @param connection
	 * @return
	 * @throws EMPException
	 * @throws SQLException
	 */
	public List<SUsrRole> queryUsrListByRole(Map map,PageInfo pageInfo,Connection connection) throws EMPException, SQLException{
		
		List<SUsrRole> roleList = null;
		roleList = (List)SqlClient.queryList("queryUsrListByRole",map,pageInfo,connection);
	
		return roleList;
	}
	
	
	/**
	 * 根据forRoles中的角色编号，查找对应的角色名称
	 * @param forRoles
	 * @param instuCde
	 * @param connection
	 * @return
	 * @throws EMPException
	 * @throws SQLException
	 */
	public String querySRoleNames(String forRoles,String instuCde,Connection connection) throws EMPException, SQLException{
		// Role codes are split on commas, and blank codes are skipped. Names keep the input order,
		// e.g. "R1,R2" gives "name1,name2". String.split drops trailing empty entries, so "R1,R2,"
		// behaves like "R1,R2".
		StringBuffer roleNames = new StringBuffer(0);
		if(!StringUtils.isEmpty(forRoles)){
			String roles[] = forRoles.split(",");
			for(int i=0;i<roles.length;i++){
				if(!StringUtils.isEmpty(roles[i])){
					SRole role = querySRole(instuCde,roles[i],connection);
					if(role==null){
						continue;
					}
					if(roleNames.length()>0){
						roleNames.append(",");
					}
					roleNames.append(role.getRoleName());
				}	
			}
		}
		return roleNames.toString();
	}
}

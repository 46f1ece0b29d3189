/*
 * Serves role maintenance requests. Each public method takes the request Context, opens a
 * connection through the base operation, and reads request fields. It then delegates to the role
 * component looked up under "shuffleRoleComponent", or in two cases writes straight through
 * SqlClient. Results, or a flag and message, go back into the Context, and the connection is
 * released in finally. Query methods rethrow EMPException unchanged and wrap other exceptions,
 * while the write and validation methods turn every failure into an AsynException carrying only
 * the message text. The class holds no fields, so calls share nothing but the Context they are
 * given.
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.organization.domain.SRole;
import com.lanrovio.cmis.platform.organization.domain.SUsr;
import com.lanrovio.cmis.platform.organization.domain.SUsrRole;
import com.lanrovio.cmis.platform.organization.msi.OrganizationServiceInterface;
import com.lanrovio.cmis.platform.shuffle.component.SRoleComponent;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.CMISModuleServiceFactory;
import com.lanrovio.cmis.pub.exception.AsynException;
import com.lanrovio.cmis.pub.util.StringUtil;
import com.lanrovio.cmis.util.DataObjectSwitch;
import com.lanrovio.cmis.util.EUIUtil;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Title: SRoleCRUDOp.java
 * </p>
 * 
 * <p>
 * Description: 角色管理业务CRUD操作
 * </p>
 * 
 */
public class SRoleCRUDOp extends CMISOperation {
	
	/**
	 * 
	 * <p>
	 * Title: querySRoleList
	 * </p>
	 * 
	 * <p>
	 * Description:获取角色列表
	 * </p>
	 */
	public String querySRoleList(Context context) throws EMPException {
		// Declared outside the try so that finally can release it; it stays null, and release is
		// skipped, if getConnection itself fails.
		Connection connection = null;
		try {
			connection = this.getConnection(context); // 获取数据库连接
			String searchType = null; 
			// If searchType cannot be read, it falls back to "0", which later selects the standard
			// list query rather than the quick query.
			try {
				searchType = (String)context.getDataValue("searchType");
			} catch(Exception e) {
				searchType = "0";
			}
			
			Map paramMap = new HashMap();
			EUIUtil.assembleOrderParamerter(context, paramMap);
			// When the assembled ordering is just "asc" with no column (for example "asc "), it is
			// replaced so rows come newest last change first.
			if (paramMap.get("sort_fields").toString().trim().equals("asc")) {
				paramMap.put("sort_fields", " last_chg_dt desc");
			}
			
			// Equality and like-style search conditions are both merged into the same paramMap
			// that the component query receives.
			EUIUtil.assembleSearchParamerter(context, "equals", 0, paramMap);
			EUIUtil.assembleSearchParamerter(context, "like", 1, paramMap);
			PageInfo pageInfo = EUIUtil.assemblePageInfo(context, 10);
			SRoleComponent sRoleComponent = (SRoleComponent) CMISFactory.getComponent("shuffleRoleComponent");
			List<SRole> srlist = null;
			
			// Only the exact value "quickquery" uses the search-box query; any other value,
			// including the "0" fallback, uses querySRoleList with the same map and paging.
			if (searchType.equals("quickquery")) {			//查询条件：模糊查询
				srlist = sRoleComponent.querySRoleListSearchBox(paramMap, pageInfo, connection);
			} else {
				srlist = sRoleComponent.querySRoleList(paramMap, pageInfo, connection);
			}
			
			// Publishes the rows together with pageInfo, which the component call may have filled,
			// so the table can show paging.
			EUIUtil.putTableData2Context(context, srlist, pageInfo);
		} catch (EMPException ee) {
			throw ee;
		} catch (Exception e) {
			throw new EMPException(e);
		} finally {
			if (connection != null) {
				releaseConnection(context, connection);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * <p>
	 * Title: queryAllSRoleList
	 * </p>
	 * 
	 * <p>
	 * Description:获取金融机构下的所有角色列表
	 * </p>
	 */
	public String queryAllSRoleList(Context context) throws EMPException {
		Connection connection = null;
		try {
			connection = this.getConnection(context); // 获取数据库连接
			
			Map paramMap = new HashMap();
			// Read with context.get under the camelCase key and passed on under the column-style
			// key instu_cde.
			String instuCde = (String)context.get("instuCde");
			paramMap.put("instu_cde", instuCde);
			
			SRoleComponent sRoleComponent = (SRoleComponent) CMISFactory.getComponent("shuffleRoleComponent");
			List<SRole> srlist = null;

			srlist = sRoleComponent.queryAllSRoleList(paramMap, connection);
			
			// A null PageInfo is passed because the whole list for the institution is returned
			// without paging.
			EUIUtil.putTableData2Context(context, srlist, null);
		} catch (EMPException ee) {
			throw ee;
		} catch (Exception e) {
			throw new EMPException(e);
		} finally {
			if (connection != null) {
				releaseConnection(context, connection);
			}
		}
		return "0";
	}

	/**
	 * 
	 * <p>
	 * Title: saveSRole
	 * </p>
	 * 
	 * <p>
	 * Description: 保存角色
	 * </p>
	 */
	public String saveSRole(Context context) throws EMPException {
		Connection connection = null;
		try {
			connection = this.getConnection(context); // 获取数据库连接
			SRole sRole = new SRole();
			EUIUtil.getPojoFromContext(context, sRole); // 从页面表单获取数据
			// Only the role code is checked here; a missing institution code is left for saveSRole
			// to deal with.
			if (sRole.getRoleCde() == null) {
				throw new AsynException("获取角色对象【SRole】失败!");
			} else {
				SRoleComponent sRoleComponent = (SRoleComponent) CMISFactory.getComponent("shuffleRoleComponent");
	
				sRoleComponent.saveSRole(sRole, connection);
					
				context.addDataField("flag", "success");
				context.addDataField("message", "该金融机构["+sRole.getInstuCde()+"]下，角色["+sRole.getRoleCde()+"]保存成功!");
				
			}
		} catch (EMPException ee) {
			// Unlike the query methods, even EMPException is converted to AsynException, keeping
			// the message but not the original exception as a cause.
			throw new AsynException(ee.getMessage());
		} catch (Exception e) {
			throw new AsynException(e.getMessage());
		} finally {
			if (connection != null) {
				releaseConnection(context, connection);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * <p>
	 * Title: deleteSRole
	 * </p>
	 * 
	 * <p>
	 * Description: 删除角色
	 * </p>
	 */
	public String deleteSRole(Context context) throws EMPException {
		Connection connection = null;
		try {
			connection = this.getConnection(context); // 获取数据库连接
			String roleCde = null;
			String instuCde = null;
			// If either field cannot be read, the same role-code error is raised, whichever one
			// failed.
			try {
				roleCde = (String) context.getDataValue("role_cde");
				instuCde = (String) context.getDataValue("instu_cde");
			}
			catch (Exception e) {
				throw new AsynException("获取角色编号失败！");
			}
			SRole sRole = new SRole();
			sRole.setRoleCde(roleCde);
			sRole.setInstuCde(instuCde);
			
			SRoleComponent sRoleComponent = (SRoleComponent) CMISFactory.getComponent("shuffleRoleComponent");

			sRoleComponent.deleteSRole(sRole, connection);
				
			context.addDataField("flag", "success");
			context.addDataField("message", "金融机构["+instuCde+"]下，角色["+roleCde+"]删除成功!");
			
		} catch (EMPException ee) {
			throw new AsynException(ee.getMessage());
		} catch (Exception e) {
			throw new AsynException(e.getMessage());
		} finally {
			if (connection != null) {
				releaseConnection(context, connection);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * <p>
	 * Title: updateSRole
	 * </p>
	 * 
	 * <p>
	 * Description: 更新角色
	 * </p>
	 */
	public String updateSRole(Context context) throws EMPException {
		Connection connection = null;
		try {
			connection = this.getConnection(context); // 获取数据库连接
			SRole sRole = new SRole();
			EUIUtil.getPojoFromContext(context, sRole); // 从页面表单获取数据
			if (sRole.getRoleCde() == null) {
				throw new AsynException("获取表单【SRole】信息失败!");
			} else {
				SRoleComponent sRoleComponent = (SRoleComponent) CMISFactory.getComponent("shuffleRoleComponent");
	
				sRoleComponent.updateSRole(sRole, connection);
					
				context.addDataField("flag", "success");
				context.addDataField("message", "金融机构["+sRole.getInstuCde()+"]下，角色["+sRole.getRoleCde()+"]更新成功!");
				
			}
		} catch (EMPException ee) {
			throw new AsynException(ee.getMessage());
		} catch (Exception e) {
			throw new AsynException(e.getMessage());
		} finally {
			if (connection != null) {
				releaseConnection(context, connection);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * <p>
	 * Title: querySRoleById
	 * </p>
	 * 
	 * <p>
	 * Description:根据角色编号获取角色信息
	 * </p>
	 */
	public String querySRoleById(Context context) throws EMPException {
		Connection connection = null;
		try {
			connection = this.getConnection(context); // 获取数据库连接
			String roleCde = null; 
			String instuCde = null;
			try {
				roleCde = (String) context.getDataValue("role_cde");
				instuCde = (String) context.getDataValue("instu_cde");
			}
			catch (Exception e) {
				throw new AsynException("获取角色编号失败！");
			}
			
			SRoleComponent sRoleComponent = (SRoleComponent) CMISFactory.getComponent("shuffleRoleComponent");
			// querySRole takes the institution code first and the role code second.
			SRole sRole = sRoleComponent.querySRole(instuCde, roleCde, connection);
			
			// Converts the role into a KeyedCollection named "SRole" and copies its elements into
			// the context for the form.
			KeyedCollection kColl = DataObjectSwitch.domain2KColl(sRole, "SRole");
			this.putDataElement2Context(kColl, context);
			
		} catch (EMPException ee) {
			throw new AsynException(ee.getMessage());
		} catch (Exception e) {
			throw new AsynException(e.getMessage());
		} finally {
			if (connection != null) {
				releaseConnection(context, connection);
			}
		}
		return "0";
	}

	
	/**
	 * 验证是否存在相同【增加】
	 */
	public String doValidateAdd(Context context) throws AsynException,EMPException {
		Connection conn = null;
		try {
			conn = this.getConnection(context);
			SRoleComponent RoleCmpt = (SRoleComponent) CMISFactory.getComponent("shuffleRoleComponent");
			// Both keys are read with context.get and passed through StringUtil.checkNull before
			// the lookup.
			String instuCde = StringUtil.checkNull(context.get("instu_cde"));
			String roleCde = StringUtil.checkNull(context.get("role_cde"));
			SRole role = RoleCmpt.querySRole(instuCde, roleCde, conn);
			// A null lookup means the institution and role pair is unused. Otherwise flag carries
			// the rejection text instead of "success", so callers must compare against "success".
			if(role == null) {
				context.put("flag", "success");
			}
			else {
				context.put("flag", "该角色代码【"+roleCde+"】已存在，不能重复添加");
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new AsynException(e.getMessage());
		} finally {
			if(conn!=null) { releaseConnection(context, conn); }
		}
		// Returns "validate" rather than the "0" used by the CRUD methods.
		return "validate";
	}
	
	/**
	 * 批量保存表格中新增和修改的角色
	 */
	public String doSaveSRole(Context context) throws AsynException,EMPException {
		// The same empty SRole is passed to getPojoListFromKColl for both the inserted and updated
		// batches.
		SRole role = new SRole();
		Connection conn = null;
		try {
			SRoleComponent RoleCmpt = (SRoleComponent) CMISFactory.getComponent("shuffleRoleComponent");
			conn = this.getConnection(context);
			KeyedCollection kColl = null;

			// A missing "inserted" element is only logged, and the method carries on as if there
			// were no new rows.
			try {
				kColl = (KeyedCollection) context.getDataElement("inserted");
			} catch (Exception e) {
				EMPLog.log(EMPConstance.EMP_COMM, EMPLog.ERROR, 0, e.toString());
			}
			if (kColl != null) {
				List listAdd = (List) EUIUtil.getPojoListFromKColl(kColl, "dg", role);
				if ((listAdd != null) && (listAdd.size() > 0)) {
					// Every new row is checked before any is inserted, so the first existing
					// institution and role pair aborts the call before this loop's inserts run.
					for (int i = 0; i < listAdd.size(); i++) {
						SRole sRole = (SRole) listAdd.get(i);

						if (RoleCmpt.querySRole(sRole.getInstuCde(),sRole.getRoleCde(), conn) != null) {
							throw new AsynException("金融机构["+(String)context.getDataValue("instuCde")+"]下角色代码["+sRole.getRoleCde()+"]已存在，请重新输入!");
						}
					}
					
					//添加SRole
					for (int i = 0; i < listAdd.size(); i++) {
						SRole sRole = (SRole) listAdd.get(i);	
						// Stamps last-change information from the context onto each row before
						// insert.
						EUIUtil.setLastChgInfo(context, sRole);
						RoleCmpt.addSRole(sRole, conn);
					}
				}
			}

			// Reset so that, if reading "updated" throws, the inserted collection is not processed
			// again as updates.
			kColl = null;
			try {
				kColl = (KeyedCollection) context.getDataElement("updated");
			} catch (Exception e) {
				EMPLog.log(EMPConstance.EMP_COMM, EMPLog.ERROR, 0, e.toString());
			}
			if (kColl != null) {
				List listUpd = (List) EUIUtil.getPojoListFromKColl(kColl, "dg", role);
				if ((listUpd != null) && (listUpd.size() > 0)) {
					for (int i = 0; i < listUpd.size(); i++) {
						SRole sRole = (SRole) listUpd.get(i);
						EUIUtil.setLastChgInfo(context, sRole);
						// Updated rows are written without an existence check, through updateRole
						// rather than the updateSRole used by updateSRole above.
						RoleCmpt.updateRole(sRole, conn);
					}
				}
			}
			// Success is reported only after both the insert and update phases complete without an
			// exception.
			context.put("flag", "success");
		} catch (Exception e) {
			throw new AsynException(e.getMessage());
		} finally {
			if(conn!=null) { releaseConnection(context, conn); }
		}
		return "save";
	}
	
	/**
	 * 
	 * <p>
	 * Title:validateSRoleCde
	 * </p>
	 * 
	 * <p>
	 * Description: 根据role代码和金融机构代码验证role是否存在
	 * </p>
	 * 
	 */
	public String validateSRoleCde(Context context) throws EMPException{
		Connection connection = null;
		try {
			connection = this.getConnection(context);
			// If role_cde cannot be read, the empty catch leaves it as the empty string and
			// validation still runs.
			String roleCde = "";
			try {
				roleCde = (String)context.getDataValue("role_cde");
			}
			catch(Exception e) {}
			Map map = new HashMap();
			map.put("role_cde", roleCde);
			// The institution code is read without a guard, so a failure here reaches the outer
			// catch and becomes an AsynException.
			map.put("instu_cde", (String)context.getDataValue("instuCde"));
			
			SRoleComponent sRoleComponent = (SRoleComponent)CMISFactory.getComponent("shuffleRoleComponent");
			boolean flag = false;
			
			flag = sRoleComponent.validateSRole(map, connection);
			
			// Stores the component's boolean result directly as the flag field.
			context.addDataField("flag", flag);
		}
		catch(Exception e) {
			throw new AsynException(e.getMessage());
		}
		finally {
			releaseConnection(context, connection);
		}
		return "0";
	}

	/**
	 * 添加角色
	 */
	public String addSRole(Context context) throws EMPException {
		Connection connection = null;
		try {
			connection = this.getConnection(context); // 获取数据库连接
			SRole sRole = new SRole();
			// None of these reads is guarded, so any missing field fails the whole add through the
			// catch below.
			String role_cde = (String) context.getDataValue("role_cde");
			String role_name = (String) context.getDataValue("role_name");
			String instu_cde = (String) context.getDataValue("instu_cde");
			String role_rmk = (String) context.getDataValue("role_rmk");
			String role_sts = (String) context.getDataValue("role_sts");
			sRole.setRoleCde(role_cde);
			sRole.setRoleName(role_name);
			sRole.setInstuCde(instu_cde);
			sRole.setRoleRmk(role_rmk);
			sRole.setRoleSts(role_sts);
			
			EUIUtil.setLastChgInfo(context, sRole);
			// Inserts directly through SqlClient.insertAuto instead of the component, and runs no
			// existence check in this method.
			SqlClient.insertAuto(sRole, connection);
			
			context.put("flag", "success");
			
		} catch (Exception e) {
			throw new AsynException(e.getMessage());
		} finally {
			releaseConnection(context, connection);
		}
		return "0";
	}
	
	/**
	 * 更新表格中编辑的角色
	 */
	public String tableUpdate4SRole(Context context) throws EMPException {
		Connection connection = null;
		try {
			connection = this.getConnection(context); // 获取数据库连接
			SRole sRole = new SRole();
			
			String role_cde = (String) context.getDataValue("role_cde");
			String role_name = (String) context.getDataValue("role_name");
			String instu_cde = (String) context.getDataValue("instu_cde");
			String role_rmk = (String) context.getDataValue("role_rmk");
			String role_sts = (String) context.getDataValue("role_sts");

			sRole.setRoleCde(role_cde);
			sRole.setRoleName(role_name);
			sRole.setInstuCde(instu_cde);
			sRole.setRoleRmk(role_rmk);
			sRole.setRoleSts(role_sts);
			
			EUIUtil.setLastChgInfo(context, sRole);
			// Same field mapping as addSRole, but persisted with SqlClient.updateAuto.
			SqlClient.updateAuto(sRole, connection);
			
			context.put("flag", "success");
			
		} catch (Exception e) {
			throw new AsynException(e.getMessage());
		} finally {
			releaseConnection(context, connection);
		}
		return "0";
	}
	
	/**
	 * 
	 * <p>
	 * Title: queryUsrListByRole
	 * </p>
	 * 
	 * <p>
	 * Description:获取角色下的用户
	 * </p>
	 */
	public String queryUsrListByRole(Context context) throws EMPException {
		Connection connection = null;
		try {
			connection = this.getConnection(context); // 获取数据库连接
			String roleCode = null;
			String instuCode = null;

			try {
				// Role and institution codes come from the keys RoleNo and InstuNo, unlike the
				// role_cde and instu_cde keys used elsewhere, and each read has its own error
				// text.
				roleCode = (String) context.getDataValue("RoleNo");
				
			} catch (Exception e) {
				throw new AsynException(e.getMessage() + "获取机构码失败");
				
			}
			try {
				instuCode = (String) context.getDataValue("InstuNo");
				
			} catch (Exception e) {
				throw new AsynException(e.getMessage() + "获取金融机构码失败");
				
			}
			

			Map paramMap = new HashMap();			
			paramMap.put("role_cde",roleCode);
			paramMap.put("instu_cde", instuCode);

			// The PageInfo is built here rather than from the request, with page size set to the
			// string "0".
			PageInfo pageInfo = new PageInfo();
			pageInfo.setPageSize("0");
			SRoleComponent sRoleComponent = (SRoleComponent) CMISFactory
					.getComponent("shuffleRoleComponent");

			List<SUsrRole> srlist = null;

			srlist = sRoleComponent.queryUsrListByRole(paramMap, pageInfo,
					connection);
			
			//关联查询usr_name
			OrganizationServiceInterface orgMsi = null;
			// The organization module service is used to look up user names that the role
			// component does not return.
			orgMsi = (OrganizationServiceInterface) CMISModuleServiceFactory.getInstance().getModuleServiceById("organizationServices", "organization");
			SUsr sUsr = null;
			// Runs one user lookup per row on the same connection. When a user is found, its name
			// is written into the row's sts field, and rows without a match keep their existing
			// sts value.
			for(int i=0; i<srlist.size(); i++) {
				sUsr = orgMsi.getUsrByInstuCdeAndUsrCde(srlist.get(i).getInstuCde(), srlist.get(i).getUsrCde(), connection);
				if(sUsr!=null)
					srlist.get(i).setSts(sUsr.getUsrName());
			}
			
			EUIUtil.putTableData2Context(context, srlist, pageInfo);
			
		} catch (EMPException ee) {
			throw ee;
		} catch (Exception e) {
			throw new EMPException(e);
		} finally {
			if (connection != null) {
				releaseConnection(context, connection);
			}
		}
		return "0";
	}
}

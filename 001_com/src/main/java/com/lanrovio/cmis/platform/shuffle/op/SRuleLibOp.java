/*
 * Serves the rule library screens: listing libraries, listing a user's libraries, listing the
 * rules and roles of a library, and creating, enabling, disabling and re-roling a library, plus
 * fetching one library's details. Each public method takes a connection from the context, reads
 * request fields, calls the SRuleLibComponent obtained from CMISFactory and releases the
 * connection in a finally block. Results go back either as an IndexedCollection named "rows" of
 * KeyedCollections or as "flag"/"message" fields. The context value "_sysid_" holds the
 * comma-separated library codes the user may access; the read and write actions check the
 * requested "_sysid" against it, and addRuleLib2Role appends new codes to it on the parent
 * context. Every method that returns normally returns "0".
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.DataElement;
import com.obmerex.emp.data.DuplicatedDataNameException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.InvalidArgumentException;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.shuffle.component.SRuleLibComponent;
import com.lanrovio.cmis.platform.shuffle.exception.RuleengineException;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.exception.ComponentException;
import com.lanrovio.cmis.util.EUIUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SRuleLibOp extends CMISOperation {

	/**
	 * Lists libraries limited to the user's own codes, since "_sysid_" is split into an array and
	 * passed as "_sysid". Order, exact-match (index 0) and like-match (index 1) filters come from
	 * EUIUtil, and paging comes from assemblePageInfo with the value 10.
	 */
	public String listRuleLibData(Context context) throws EMPException {
		Connection conn = null;
		try {
			conn = this.getConnection(context);// 取得连接
			String flag = null;
			String _sysid = "";
			try {
				// getDataValue throws when the field is absent, so the catch is the path taken for
				// requests that carry no "searchType".
				flag = (String) context.getDataValue("searchType");// 判断是否是快速查询

			} catch (Exception ex) {
				flag = "0";
			}
			_sysid = (String) context.get("_sysid_");
			Map param = new HashMap();
			// For example, "L01,L02" becomes ["L01","L02"] in the query parameters.
			param.put("_sysid", _sysid.split(","));
			EUIUtil.assembleOrderParamerter(context, param);
			EUIUtil.assembleSearchParamerter(context, "equals", 0, param);// 精确查询
			EUIUtil.assembleSearchParamerter(context, "like", 1, param);// 模糊查询
			PageInfo pageInfo = EUIUtil.assemblePageInfo(context, 10);
			// 获得组件
			SRuleLibComponent ruleLibComponent = (SRuleLibComponent) CMISFactory
					.getComponent("sRuleLibComponent");
			List<Map> roleList = null;
			String searchType = null;
			// The exception is swallowed, which leaves searchType null so the request falls
			// through to the advanced query branch.
			try{
				searchType  = (String) context.getDataValue("searchType");// 如果不是快速查询没有改输入项
			}catch(Exception ex){
			
			}
			// Only the exact value "quickquery" selects the quick query; any other value,
			// including null, uses queryRuleLibData.
			if (searchType != null && searchType.equals("quickquery")) {// 快速查询
				roleList = ruleLibComponent.queryRuleLibDataForQuick(param,
						pageInfo, conn);
			} else {// 高级查询
				roleList = ruleLibComponent.queryRuleLibData(param,
						pageInfo, conn);
			}
			// 将查询结果放入队列
			IndexedCollection iColl = new IndexedCollection("rows");
			if (roleList != null) {
				Iterator<Map> it = roleList.iterator();
				while (it.hasNext()) {
					Map hm = it.next();
					KeyedCollection kColl = new KeyedCollection();
					kColl.addDataField("sysid", hm.get("sysid"));
					kColl.addDataField("rname", hm.get("rname"));
					// The status code is turned into display text: "A" in any case, such as "a",
					// becomes 启用, and every other value becomes 禁用.
					String status = (String) hm.get("rsts");
					if(status.equalsIgnoreCase("A")){
						kColl.addDataField("rsts", "启用");
					}else{
						kColl.addDataField("rsts", "禁用");
					}
					iColl.addDataElement(kColl);
				}
			}
			// Read after the component call, so the count reported is whatever recordSize holds on
			// pageInfo once the query has run, not the number of rows on this page.
			context.put("total", pageInfo.recordSize);
			// Uses the override at the end of this class, so an existing "rows" element is
			// replaced rather than causing a duplicate-name failure.
			this.putDataElement2Context(iColl, context);
		} catch (EMPException ee) {
			throw ee;
		} catch (Exception e) {
			throw new EMPException(e);
		} finally {
			// Runs on every exit path, including the early returns and thrown exceptions in the
			// try block.
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
	 * @param context
	 * @return
	 * @throws EMPException
	 * @注释 用户规则列表
	 */
	public String getUsrRulelibList(Context context) throws EMPException {
		Connection conn = null;
		try {
			conn = this.getConnection(context);//取得连接
			// The whole comma-separated string is handed to the component, unlike listRuleLibData,
			// which splits it first.
			String sysid = (String)context.get("_sysid_");
			SRuleLibComponent comp = (SRuleLibComponent) CMISFactory.getComponent("sRuleLibComponent");
			List<Map> list = comp.getUsrRulelibList(sysid,conn);
			IndexedCollection iColl = new IndexedCollection("rows");
			if(list != null){
				for(int i = 0; i < list.size(); i++){
					Map temp = list.get(i);
					// Each library becomes an id/text pair, with id taken from sysid and text
					// taken from rname.
					KeyedCollection kColl = new KeyedCollection();
					kColl.put("id", temp.get("sysid"));
					kColl.put("text", temp.get("rname"));
					iColl.addDataElement(kColl);
				}
			}
			this.putDataElement2Context(iColl, context);
		}catch (EMPException ee) {
			throw ee;
		}catch (Exception e) {
			throw new EMPException(e);
		} finally {
			// 释放数据库连接
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	/**op层，查询规则库关联的规则列表 **/
	public String listRulesOfLib(Context context) throws EMPException {
		Connection conn = null;
		try {
			conn = this.getConnection(context);//取得连接
			String flag = null;
			String _sysid = "";
			try{
				flag = (String) context.getDataValue("searchType");//判断是否是快速查询
			}catch(Exception ex){
				flag = "0";
			}
			String sysidStr = (String)context.get("_sysid_");
			String[] sysidArr = sysidStr.split(",");
			List<String> sysidList = new ArrayList<String>();
			for(int i = 0; i < sysidArr.length; i++){
				sysidList.add(sysidArr[i]);
			}
			if(context.containsKey("_sysid")){
				_sysid = (String) context.getDataValue("_sysid");
			}
			// For example, with "_sysid_" = "L01,L02" and "_sysid" = "L03", "rows" is set to an
			// empty string and no query runs; the finally block still releases the connection.
			if(_sysid.equals("") || !sysidList.contains(_sysid)){
				context.put("rows", "");
				return "0";
			}
			Map param = new HashMap();
			// Unlike listRuleLibData, only the one requested code is passed, under the key
			// "sysid".
			param.put("sysid", _sysid);
			EUIUtil.assembleOrderParamerter(context, param);
			EUIUtil.assembleSearchParamerter(context, "equals", 0, param);//精确查询
			EUIUtil.assembleSearchParamerter(context, "like", 1, param);//模糊查询
			PageInfo pageInfo = EUIUtil.assemblePageInfo(context, 10);
			//获得组件
			SRuleLibComponent ruleLibComponent = (SRuleLibComponent) CMISFactory.getComponent("sRuleLibComponent");
			List<Map> roleList = null;
			roleList = ruleLibComponent.queryRulesOfLib(param, pageInfo ,conn);
			//将查询结果放入队列
			IndexedCollection iColl = new IndexedCollection("rows");
			int total = 0;
			if(roleList!=null){
				Iterator<Map> it = roleList.iterator();
				while(it.hasNext()){
					Map hm = it.next();
					total++;
					KeyedCollection kColl = new KeyedCollection();
					kColl.addDataField("name", hm.get("name"));
					kColl.addDataField("cnname", hm.get("cnname"));
					kColl.addDataField("descinfo", hm.get("descinfo"));
					kColl.addDataField("sysid", hm.get("sysid"));
					iColl.addDataElement(kColl);
				}
			}
			this.putDataElement2Context(iColl, context);
			
			// The total reported to the page is pageInfo.recordSize, not the local counter above.
			context.put("total", pageInfo.recordSize);
		} catch (EMPException ee) {
			throw ee;
		} catch (Exception e) {
			throw new EMPException(e);
		} finally {
			if(conn != null){
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	} 
	
	/**
	 * Lists the roles linked to one library after the same access check through isUserRuleLib. The
	 * institution code from the context is sent as "instu_cde" together with the library code.
	 */
	public String queryRolesOfLib(Context context) throws EMPException {
		Connection conn = null;
		try {
			conn = this.getConnection(context);// 取得连接
			String flag = null;
			String _sysid = "";
			try {
				flag = (String) context.getDataValue("searchType");// 判断是否是快速查询

			} catch (Exception ex) {
				flag = "0";
			}
			if(context.containsKey("_sysid")){
				_sysid = (String) context.getDataValue("_sysid");
			}
			if(_sysid.equals("") || !this.isUserRuleLib(context, _sysid)){
				context.put("rows", "");
				return "0";
			}
			Map param = new HashMap();
			// Read with context.get rather than getDataValue, so a missing value is passed on as
			// whatever get returns instead of raising the lookup exception.
			String instu_cde = (String)context.get("instuCde");
			param.put("sysid", _sysid);
			param.put("instu_cde",instu_cde);
			EUIUtil.assembleOrderParamerter(context, param);
			EUIUtil.assembleSearchParamerter(context, "equals", 0, param);// 精确查询
			EUIUtil.assembleSearchParamerter(context, "like", 1, param);// 模糊查询
			PageInfo pageInfo = EUIUtil.assemblePageInfo(context, 10);
			// 获得组件
			SRuleLibComponent ruleLibComponent = (SRuleLibComponent) CMISFactory
					.getComponent("sRuleLibComponent");
			List<Map> roleList = null;
			roleList = ruleLibComponent.queryRolesOfLib(param,
						pageInfo, conn);
			// 将查询结果放入队列
			IndexedCollection iColl = new IndexedCollection("rows");
			int total = 0;
			if (roleList != null) {
				Iterator<Map> it = roleList.iterator();
				while (it.hasNext()) {
					Map hm = it.next();
					total++;
					KeyedCollection kColl = new KeyedCollection();
					kColl.addDataField("instu_name", hm.get("instu_name"));
					kColl.addDataField("role_cde", hm.get("role_cde"));
					kColl.addDataField("role_name", hm.get("role_name"));
					kColl.addDataField("role_rmk",hm.get("role_rmk"));
					// "A" in any case becomes 生效; every other status becomes 失效.
					String status = (String) hm.get("role_sts");
					if(status.equalsIgnoreCase("A")){
						kColl.addDataField("role_sts", "生效");
					}else{
						kColl.addDataField("role_sts", "失效");
					}
					iColl.addDataElement(kColl);
				}
			}
			this.putDataElement2Context(iColl, context);
			context.put("total", pageInfo.recordSize);
		} catch (EMPException ee) {
			throw ee;
		} catch (Exception e) {
			throw new EMPException(e);
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	/**
	 * 
	 * 添加规则库与角色的映射，同时刷新父层规则库sysid
	 *
	 * @param sysid 规则库编码
	 * @param role_cde 角色代码
	 * @param instuCde 机构代码
	 * @param context context对象
	 * @param conn 数据库连接
	 * @throws RuleengineException
	 */
	private void addRuleLib2Role(String sysid, String role_cde, String instuCde, Context context, Connection conn) throws RuleengineException{
		SRuleLibComponent ruleLibComponent = null;
		try {
			// A lookup failure is rewrapped as RuleengineException, so addNewRuleLib's catch
			// reports it as a failed insert instead of letting it propagate.
			ruleLibComponent = (SRuleLibComponent) CMISFactory.getComponent("sRuleLibComponent");
		} catch (ComponentException e1) {
			throw new RuleengineException(e1);
		}
		HashMap hm = new HashMap();
		//放入addNewRuleLibRoleMap需要的参数
		hm.put("sysid", sysid);
		hm.put("role_cde", role_cde);
		hm.put("instu_cde", instuCde);
		try {
			ruleLibComponent.addNewRuleLibRoleMap(hm, conn);
		} catch (SQLException e) {
			throw new RuleengineException(e);
		}
		//刷新父层规则库sysid
		String sysidStr = (String)context.get("_sysid_");
		// For example, "L01" plus new code "L09" gives "L01,L09". The result is written to the
		// parent context, so later isUserRuleLib checks can accept the new library.
		sysidStr += "," + sysid;
		context.getParent().put("_sysid_", sysidStr);
	}
	
	/**
	 * 
	 * 新增规则库事务
	 *
	 * @param context
	 * @return 规则库新增成功标识
	 * @throws EMPException
	 */
	public String addNewRuleLib(Context context) throws EMPException{
		Connection conn = null;
		try {
			conn = this.getConnection(context);//取得连接
			String sysid = "";
			String rname = "";
			String rsts = "";
			String roles = "";
			if(context.containsKey("sysid")){
				sysid = (String)context.getDataValue("sysid");
			}
			if(context.containsKey("rname")){
				rname = (String)context.getDataValue("rname");
			}
			if(context.containsKey("rsts")){
				// Any non-empty status other than the literal 启用 is stored as "I". When the field
				// is absent, rsts stays empty and the check below rejects it.
				rsts = (String)context.getDataValue("rsts");
				if(rsts.equals("启用")){
					rsts = "A";
				}else{
					rsts = "I";
				}
			}
			if(context.containsKey("roles")){
				roles = (String)context.getDataValue("roles");
			}
			if(sysid.equals("")){
				context.addDataField("flag", "fail");
				context.addDataField("message", "规则库编码不能为空");
				return "0";
			}
			if(rname.equals("")){
				context.addDataField("flag", "fail");
				context.addDataField("message", "规则库名称不能为空");
				return "0";
			}
			if(rsts.equals("")){
				context.addDataField("flag", "fail");
				context.addDataField("message", "规则库状态不能为空");
				return "0";
			}
			if(roles.equals("")){
				context.addDataField("flag", "fail");
				context.addDataField("message", "默认角色不能为空");
				return "0";
			}
			HashMap hm = new HashMap();
			//放入addNewRuleLib需要的参数
			hm.put("sysid", sysid);
			hm.put("rname", rname);
			hm.put("rsts", rsts);
			SRuleLibComponent ruleLibComponent = (SRuleLibComponent) CMISFactory
			.getComponent("sRuleLibComponent");
			// A non-null map means the code already exists, so nothing is inserted.
			Map map = ruleLibComponent.getRuleLibInfo(sysid, conn);
			if(map != null){
				String roleCde = ruleLibComponent.queryRuleCdeBySysid(sysid, conn);
				// The whole roles string is compared, so roles "R1,R2" against a stored "R1" gives
				// the "created under another role" message.
				if(roles.equals(roleCde)){
					context.addDataField("message", "该规则库已存在！");
				}else{
					context.addDataField("message", "该规则库已在其他角色下创建！");
				}
				context.addDataField("flag", "fail");
				return "0";
			}
			// The library row is inserted first, then one mapping per role on the same connection.
			ruleLibComponent.addNewRuleLib(hm, conn);
			// For example, "R1,R2" calls addRuleLib2Role twice, once with "R1" and once with "R2".
			String[] rolesArr = roles.split(",");
			String instuCde = (String)context.get("instuCde");
			for(int i = 0; i < rolesArr.length; i++){
				this.addRuleLib2Role(sysid,rolesArr[i], instuCde, context, conn);
			}
			context.addDataField("flag", "success");
			context.addDataField("message", "新增成功!");
		} catch (SQLException e) {
			context.addDataField("flag", "fail");
			context.addDataField("message", "新增失败");
			EMPLog.log("ruleEngineComponent", EMPLog.ERROR, 0, e.getMessage()==null?"由于数据库操作原因新增失败":e.getMessage());
		}catch(RuleengineException re){
			context.addDataField("flag", "fail");
			context.addDataField("message", "新增失败");
			EMPLog.log("ruleEngineComponent", EMPLog.ERROR, 0, re.getMessage()==null?"新增失败":re.getMessage());
		}finally {
			//释放数据库连接
			if(conn != null){
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 启用规则库事务
	 *
	 * @param context
	 * @return 成功标识
	 * @throws EMPException
	 */
	public String rebootRuleLib(Context context) throws EMPException{
		Connection conn = null;
		try {
			conn = this.getConnection(context);//取得连接
			String _sysid = "";
			if(context.containsKey("_sysid")){
				_sysid = (String)context.getDataValue("_sysid");
			}
			if(_sysid.equals("")){
				context.addDataField("flag", "faild");
				context.addDataField("message", "规则库编码不能为空!");
				return "0";
			}
			// Only codes in the user's "_sysid_" list may be changed; the same check guards
			// invalidRuleLib and setRolesOfLib.
			if(!this.isUserRuleLib(context, _sysid)){
				context.addDataField("flag", "faild");
				context.addDataField("message", "无权操作该规则库!");
				return "0";
			}
			SRuleLibComponent ruleLibComponent = (SRuleLibComponent) CMISFactory
			.getComponent("sRuleLibComponent");
			ruleLibComponent.rebootRuleLib(_sysid, conn);
			context.addDataField("flag", "success");
			context.addDataField("message", "启用成功!");
		} catch (EMPException ee) {
			throw ee;
		} catch (Exception e) {
			throw new EMPException(e);
		}finally {
			//释放数据库连接
			if(conn != null){
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 禁用规则库事务
	 *
	 * @param context
	 * @return 成功标识
	 * @throws EMPException
	 */
	public String invalidRuleLib(Context context) throws EMPException{
		Connection conn = null;
		try {
			conn = this.getConnection(context);//取得连接
			String _sysid = "";
			if(context.containsKey("_sysid")){
				_sysid = (String)context.getDataValue("_sysid");
			}
			if(_sysid.equals("")){
				context.addDataField("flag", "faild");
				context.addDataField("message", "规则库编码不能为空!");
				return "0";
			}
			if(!this.isUserRuleLib(context, _sysid)){
				context.addDataField("flag", "faild");
				context.addDataField("message", "无权操作该规则库!");
				return "0";
			}
			SRuleLibComponent ruleLibComponent = (SRuleLibComponent) CMISFactory
			.getComponent("sRuleLibComponent");
			ruleLibComponent.invalidRuleLib(_sysid, conn);
			context.addDataField("flag", "success");
			context.addDataField("message", "禁用成功!");
		} catch (EMPException ee) {
			throw ee;
		} catch (Exception e) {
			throw new EMPException(e);
		}finally {
			//释放数据库连接
			if(conn != null){
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 设置规则库对应的角色
	 *
	 * @param context
	 * @return 成功标识
	 * @throws EMPException
	 */
	public String setRolesOfLib(Context context) throws EMPException{
		Connection conn = null;
		try {
			conn = this.getConnection(context);//取得连接
			String _sysid = "";
			if(context.containsKey("_sysid")){
				_sysid = (String)context.getDataValue("_sysid");
			}
			if(_sysid.equals("")){
				context.addDataField("flag", "faild");
				context.addDataField("message", "规则库编码不能为空!");
				return "0";
			}
			if(!this.isUserRuleLib(context, _sysid)){
				context.addDataField("flag", "faild");
				context.addDataField("message", "无权操作该规则库!");
				return "0";
			}
			String roleStr = "";
			if(context.containsKey("role_cde")){
				roleStr = (String)context.getDataValue("role_cde");
			}
			String[] roleArry = roleStr.split(",");
			// "".split(",") yields one empty element, so the empty string is checked explicitly
			if(roleStr.equals("") || roleArry.length <= 0){
				context.addDataField("flag", "faild");
				context.addDataField("message", "规则库对应角色不能为空!");
				return "0";
			}
			SRuleLibComponent ruleLibComponent = (SRuleLibComponent) CMISFactory
			.getComponent("sRuleLibComponent");
			String instuCde = (String)context.get("instuCde");
			// For example, "R1,R2" is passed as ["R1","R2"] together with the context's
			// institution code.
			ruleLibComponent.setRolesOfLib(instuCde, _sysid, roleArry ,conn);
			context.addDataField("flag", "success");
			context.addDataField("message", "设置成功!");
		} catch (EMPException ee) {
			throw ee;
		} catch (Exception e) {
			throw new EMPException(e);
		}finally {
			//释放数据库连接
			if(conn != null){
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 获取规则库信息
	 *
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String getRuleLibInfo(Context context) throws EMPException{
		Connection conn = null;
		try{
			conn = this.getConnection(context);
			// getDataValue throws when "sysid" is absent, so a request without it ends in the
			// catch below.
			String sysid = (String)context.getDataValue("sysid");
			SRuleLibComponent ruleLibComponent = (SRuleLibComponent) CMISFactory.getComponent("sRuleLibComponent");
			Map info = ruleLibComponent.getRuleLibInfo(sysid,conn);
			context.addDataField("rulelibid", info.get("sysid"));
			context.addDataField("rulelibname", info.get("rname"));
			context.addDataField("rulelibsts", info.get("rsts"));
		} catch(Exception e){
			e.printStackTrace();
			throw new EMPException("获取规则库信息失败");
		}finally{
			//释放数据库连接
			if(conn != null){
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
	 * 判断规则库编码是否属于当前用户的规则库列表
	 */
	private boolean isUserRuleLib(Context context, String sysid) throws EMPException {
		// With no "_sysid_" in the context, every code is refused.
		String sysidStr = (String)context.get("_sysid_");
		if(sysidStr == null){
			return false;
		}
		// Matching is exact on whole elements: with "L01,L02", "L02" is accepted but "L0" is not.
		return Arrays.asList(sysidStr.split(",")).contains(sysid);
	}
	
	/**
	 * Adds the element and, on a duplicate name, removes the existing one and adds it again. This
	 * lets the list methods replace "rows" left by an earlier call.
	 */
	@Override
	protected void putDataElement2Context(DataElement DE, Context context)
	throws InvalidArgumentException {
		try{
			context.addDataElement(DE);
		}  catch (InvalidArgumentException invalidargumentexception) {
			// Invalid argument errors pass through; only duplicate names are treated as a replace.
			throw invalidargumentexception;
		}catch(DuplicatedDataNameException eee){
			// replace the existing element of the same name
			context.removeDataElement(DE.getName());
			// A second duplicate-name failure after the removal is ignored, so the method returns
			// without the element added.
			try{
				context.addDataElement(DE);
			}catch(DuplicatedDataNameException ee){
				
			}
		} 
	}
}

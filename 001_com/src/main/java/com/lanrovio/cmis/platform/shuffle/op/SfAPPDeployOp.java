/*
 * Serves the rule engine's deployment-configuration and rule-version screens. Each public method
 * reads request fields from the EMP Context, opens a connection with getConnection, hands the
 * query or write to the RuleEngineComponent looked up from CMISFactory, and writes the result back
 * into the Context. Query methods publish a "rows" IndexedCollection, some with paging totals. The
 * edit methods (tableAdd, tableDelete, tableUpdate) set "flag" and "message". On normal completion
 * every method returns "0" and gives the connection back in finally; most failures are wrapped in
 * AsynException, while isVersionFileExist reports them only through "message".
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.DuplicatedDataNameException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.InvalidArgumentException;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.shuffle.component.RuleEngineComponent;
import com.lanrovio.cmis.platform.shuffle.domain.SfAppDeploy;
import com.lanrovio.cmis.platform.shuffle.exception.RuleengineException;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.exception.AsynException;
import com.lanrovio.cmis.util.DataObjectSwitch;
import com.lanrovio.cmis.util.EUIUtil;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class declares no fields, so each call works only on the Context it is given and the
 * connection it opens.
 */
public class SfAPPDeployOp extends CMISOperation {

	/**
	 * 获取所有的组装规则应用的配置节点
	 * 
	 * @param context
	 * @return
	 */
	public String getDeployData(Context context) throws EMPException {
		Connection conn = null;
		try {
			String sysid = "";
			conn = this.getConnection(context);
			sysid = (String) context.get("_sysid_");
			RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");
			// Page size defaults to 10, but the deployment list below is not cut to one page;
			// pageInfo is used only to report the total count.
			PageInfo pageInfo = EUIUtil.assemblePageInfo(context, 10);
			List<SfAppDeploy> list = (List<SfAppDeploy>) comp.queryDeployList(sysid, conn);
			IndexedCollection retIColl = new IndexedCollection("rows");
			for (int i = 0, size = list.size(); i < size; i++) {
				SfAppDeploy deploy = list.get(i);
				KeyedCollection retKColl = new KeyedCollection("");
				// The system id goes out under "appId", the same key tableAdd and tableUpdate read
				// back when the row is saved.
				retKColl.put("appId",deploy.getSysId());
				retKColl.put("sysNm", deploy.getSysNm());
				// Type "1" marks a remote FTP deployment and copies the FTP fields; any other type
				// blanks them. In both branches ftpPwd is sent as an empty string, so the stored
				// password does not reach the client.
				if(deploy.getType().equals("1")){
					retKColl.put("ftpIp", deploy.getFtpIp());
					retKColl.put("ftpPort",deploy.getFtpPort());
					retKColl.put("ftpUsr", deploy.getFtpUsr());
					retKColl.put("ftpPwd", "");
					retKColl.put("deployPath", deploy.getDeployPath());
					retKColl.put("deployType", "远程部署");
					// "seqId" carries the primary key, which tableDelete and tableUpdate read to
					// find the record.
					retKColl.put("seqId", deploy.getPkId());
					retIColl.add(retKColl);
				}else{
					retKColl.put("ftpIp","");
					retKColl.put("ftpPort","");
					retKColl.put("ftpUsr","");
					retKColl.put("ftpPwd","");
					retKColl.put("deployPath", deploy.getDeployPath());
					retKColl.put("deployType", "本地部署");
					retKColl.put("seqId", deploy.getPkId());
					retIColl.add(retKColl);
				}
			}

			// If the Context already holds a "rows" element, the old one is removed and the new
			// one added, so repeated calls replace the earlier result. An InvalidArgumentException
			// is rethrown and then wrapped by the outer catch.
			try {
				context.addDataElement(retIColl);
			} catch (InvalidArgumentException e) {
				EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
				"获取版本部署信息异常:" + e.getMessage());
				throw e;
			} catch (DuplicatedDataNameException e) {
				context.removeDataElement(retIColl.getName());
				context.addDataElement(retIColl);
			}
			
			if(pageInfo!=null){
				// The total is the full list size; for example, 23 deployments give total 23 and
				// page 10 under the default page size.
				pageInfo.recordSize = list.size();
				context.put("total", pageInfo.recordSize);
				context.put("page", pageInfo.pageSize);
			}

			return "0";
		} catch (Exception e) {
			// "message" is set to "fail" before the exception is wrapped and rethrown, so the
			// caller gets both the failure flag and the exception.
			context.addDataField("message", "fail");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
			"获取版本部署信息异常:" + e.getMessage());
			throw new AsynException(e);
		} finally {
			// Checked for null because getConnection may throw before conn is assigned.
			if (conn != null)
				this.releaseConnection(context, conn);
		}
	}
	

	/*
	 * 加载规则集下的所有版本
	 */
	public String getVersionData(Context context)throws EMPException{
		Connection conn = null;
		try{
			String sysid = "";
		    String ruleSetId ="";
			conn = this.getConnection(context);
			// Missing keys leave the ids as empty strings, and the component is still queried with
			// them.
			if(context.containsKey("_sysid_")) sysid = (String)context.getDataValue("_sysid_");
			if(context.containsKey("ruleSetId")) ruleSetId = (String)context.getDataValue("ruleSetId");
			RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");
			PageInfo pageInfo = EUIUtil.assemblePageInfo(context, 10);
			List<KeyedCollection> list = comp.queryAllRuleVersions("queryAllVersionByRuleSetId",ruleSetId,sysid,conn);
			IndexedCollection retIColl = new IndexedCollection("rows");
			for(int i=0,size = list.size();i<size;i++){
				KeyedCollection temp = list.get(i);
				String checkout = (String)temp.get("checkout");
				// "checkIn" is shown as read-only. Any other value is taken as the name of whoever
				// has the version checked out; for example, "u01" becomes "【u01】在编辑". The
				// component's own rows are changed in place and then added.
				if(checkout.equals("checkIn")){
				   temp.setDataValue("checkout","只读状态");	
				}else{
					temp.setDataValue("checkout", "【"+checkout+"】"+"在编辑");
				}
				retIColl.add(temp);
			}
			
			try {
				context.addDataElement(retIColl);
			} catch (InvalidArgumentException e) {
				EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
				"获取版本信息异常:" + e.getMessage());
				throw e;
			} catch (DuplicatedDataNameException e) {
				context.removeDataElement(retIColl.getName());
				context.addDataElement(retIColl);
			}
			
			if(pageInfo!=null){
				pageInfo.recordSize = list.size();
				context.put("total", pageInfo.recordSize);
				context.put("page", pageInfo.pageSize);
			}

			return "0";
		
		}catch (Exception e) {
			context.addDataField("message", "fail");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
			"获取版本信息异常:" + e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null)
				this.releaseConnection(context, conn);
		}
	}
	
	/*
	 * 两个版本内容比较
	 */
	public String  contentCompare(Context context)throws EMPException{
		Connection conn = null;
		try{
			String sysid = "";
		    String ruleSetId = "";
		    String version1 = "";
		    String version2 = "";
		    // "dif" defaults to "true". Boolean.valueOf turns any value other than a
		    // case-insensitive "true" into false.
		    String dif ="true";
			conn = this.getConnection(context);
			if(context.containsKey("sysid")) sysid = (String)context.getDataValue("_sysid_");
			if(context.containsKey("ruleSet_id")) ruleSetId = (String)context.getDataValue("ruleSet_id");
			if(context.containsKey("dif")) dif = (String)context.getDataValue("dif");
			// With no rule set id, an empty "rows" collection is published and the method returns
			// without calling the component, so the grid simply shows nothing.
			if(ruleSetId.trim().length()==0){
				IndexedCollection retIColl = new IndexedCollection("rows");
				try {
					context.addDataElement(retIColl);
				} catch (InvalidArgumentException e) {
					EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
					"版本内容比较异常:" + e.getMessage());
					throw e;
				} catch (DuplicatedDataNameException e) {
					context.removeDataElement(retIColl.getName());
					context.addDataElement(retIColl);
				}
				return "0";
			}
			if(context.containsKey("version1")) version1 = (String)context.getDataValue("version1");
			if(context.containsKey("version2")) version2 = (String)context.getDataValue("version2");
			RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");
			// The two version ids may be empty if absent; the comparison result comes back as a
			// list of maps, one per row.
			List<Map<String,Object>> list = comp.versionCompare(version1,version2,ruleSetId,Boolean.valueOf(dif),conn);
			
			// Each map becomes one row of the "rows" collection expected by the grid.
			IndexedCollection retIColl = DataObjectSwitch.map2IColl(list, "rows");
			
			try {
				context.addDataElement(retIColl);
			} catch (InvalidArgumentException e) {
				EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
				"版本内容比较异常:" + e.getMessage());
				throw e;
			} catch (DuplicatedDataNameException e) {
				context.removeDataElement(retIColl.getName());
				context.addDataElement(retIColl);
			}

			return "0";
		
		}catch (Exception e) {
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
			"版本内容比较异常:" + e.getMessage());
			// Any failure, including the rethrown InvalidArgumentException, surfaces as this fixed
			// comparison-failed message with the cause attached.
			throw new AsynException("规则文件版本内容比对失败",e);
		} finally {
			if (conn != null)
				this.releaseConnection(context, conn);
		}
	
	}
	
	
	/**
	 * 表格新增
	 * 
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String tableAdd(Context context) throws EMPException {

		Connection connection = null;

		try {
			connection = this.getConnection(context);

			String appId = "";
			if (context.containsKey("appId")) {
				appId = (String) context.getDataValue("appId");
			}
			String sysNm = "";
			if (context.containsKey("sysNm")) {
				sysNm = (String) context.getDataValue("sysNm");
			}
			String ftpIp = "";
			if (context.containsKey("ftpIp")) {
				ftpIp = (String) context.getDataValue("ftpIp");
			}
			String ftpPort = "";
			if (context.containsKey("ftpPort")) {
				ftpPort = (String) context.getDataValue("ftpPort");
			}
			String ftpUsr = "";
			if (context.containsKey("ftpUsr")) {
				ftpUsr = (String) context.getDataValue("ftpUsr");
			}
			String ftpPwd = "";
			if (context.containsKey("ftpPwd")) {
				ftpPwd = (String) context.getDataValue("ftpPwd");
			}
			String deployPath = "";
			if (context.containsKey("deployPath")) {
				deployPath = (String) context.getDataValue("deployPath");
			}
			String deployType = "";
			if (context.containsKey("deployType")) {
				deployType = (String) context.getDataValue("deployType");
			}
			SfAppDeploy deployInfo = new SfAppDeploy();
			// A new primary key is generated here, so any "seqId" sent with an add request is
			// ignored.
			deployInfo.setPkId(ShuffleUtils.getNextSNa());
			deployInfo.setSysId(appId);
			deployInfo.setSysNm(sysNm);
			deployInfo.setFtpIp(ftpIp);
			deployInfo.setFtpPort(ftpPort);
			deployInfo.setFtpUsr(ftpUsr);
			deployInfo.setFtpPwd(ftpPwd);
			deployInfo.setDeployPath(deployPath);
			// Both the display label "远程部署" produced by getDeployData and the code "1" are
			// accepted after trimming, for example " 1 " or "远程部署". Anything else, including an
			// empty value, is stored as local type "0".
			if(deployType.trim().equalsIgnoreCase("远程部署")||deployType.trim().equalsIgnoreCase("1")){
				deployInfo.setType("1");
			}else{
				deployInfo.setType("0");
			}
		
			// The single record is wrapped in an array because saveCMISDomainList takes a list,
			// and it runs the "insertSfAppDeploy" statement on it.
			SfAppDeploy[] list = { deployInfo };
			RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");
			boolean flag = comp.saveCMISDomainList("insertSfAppDeploy",list, connection);
			// A false result from the save is reported as failure in the Context but is not
			// thrown.
			if(flag){
				context.put("flag", "success");
				context.put("message", "新增成功");
			}else{
				context.put("flag", "fail");
				context.put("message", "新增失敗");
			}
		} catch (Exception e) {
			context.put("flag", "fail");
			context.put("message", e.getMessage());
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
			"新增部署信息异常："
					+ e.getMessage());
			// Only the exception message is carried into AsynException; "flag" and "message" are
			// already set to fail before it is thrown.
			throw new AsynException(e.getMessage());
		} finally {
			this.releaseConnection(context, connection);
		}
		return "0";
	}

	/**
	 * 表格删除
	 * 
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String tableDelete(Context context) throws EMPException {

		Connection connection = null;

		try {
			connection = this.getConnection(context);

			String pkId = "";
			if (context.containsKey("seqId")) {
				pkId = (String) context.getDataValue("seqId");
			}
			Map<String,String> parameters =  new HashMap<String,String>();
			// The record is deleted by "pk_id". If "seqId" was absent, an empty key is sent and
			// the delete normally affects no rows.
			parameters.put("pk_id",pkId);
			RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");
			int size = comp.deleteCmisObject(parameters, connection, "deleteSfAppDeploy");
			// Zero affected rows is reported as failure, for example when the key no longer
			// exists.
			if(size ==0){
				context.put("flag", "fail");
				context.put("message", "删除失败");
			}else{
				context.put("flag", "success");
				context.put("message", "删除成功");
			}
		} catch (Exception e) {
			context.put("flag", "fail");
			context.put("message", e.getMessage());
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
			"删除部署信息异常："
					+ e.getMessage());
			throw new AsynException(e.getMessage());
		} finally {
			this.releaseConnection(context, connection);
		}
		return "0";
	}
	
	/**
	 * 表格修改
	 * 
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String tableUpdate(Context context) throws EMPException {

		Connection connection = null;

		try {
			connection = this.getConnection(context);
			
			String pkId ="";
			if(context.containsKey("seqId")){
				pkId =(String)context.getDataValue("seqId");
			}
			String appId = "";
			if (context.containsKey("appId")) {
				appId = (String) context.getDataValue("appId");
			}
			String sysNm = "";
			if (context.containsKey("sysNm")) {
				sysNm = (String) context.getDataValue("sysNm");
			}
			String ftpIp = "";
			if (context.containsKey("ftpIp")) {
				ftpIp = (String) context.getDataValue("ftpIp");
			}
			String ftpPort = "";
			if (context.containsKey("ftpPort")) {
				ftpPort = (String) context.getDataValue("ftpPort");
			}
			String ftpUsr = "";
			if (context.containsKey("ftpUsr")) {
				ftpUsr = (String) context.getDataValue("ftpUsr");
			}
			String ftpPwd = "";
			if (context.containsKey("ftpPwd")) {
				ftpPwd = (String) context.getDataValue("ftpPwd");
			}
			String deployPath = "";
			if (context.containsKey("deployPath")) {
				deployPath = (String) context.getDataValue("deployPath");
			}
			String deployType = "";
			if (context.containsKey("deployType")) {
				deployType = (String) context.getDataValue("deployType");
			}
			// getDeployData always sends the password blank, so an edit form that leaves it blank
			// would otherwise overwrite the stored password with an empty one. When the password
			// is empty, the key is known and "_sysid_" is present, the system's deployment list is
			// scanned and the stored password of the row with the same key is reused. If no row
			// matches, the password stays empty.
			if (ftpPwd.length() == 0 && pkId.length() > 0 && context.containsKey("_sysid_")) {
				RuleEngineComponent oldComp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");
				List<SfAppDeploy> olds = (List<SfAppDeploy>) oldComp.queryDeployList((String) context.get("_sysid_"), connection);
				for (SfAppDeploy old : olds) {
					if (pkId.equals(old.getPkId())) ftpPwd = old.getFtpPwd();
				}
			}
			SfAppDeploy deployInfo = new SfAppDeploy();
			deployInfo.setPkId(pkId);
			deployInfo.setSysId(appId);
			deployInfo.setSysNm(sysNm);
			deployInfo.setFtpIp(ftpIp);
			deployInfo.setFtpPort(ftpPort);
			deployInfo.setFtpUsr(ftpUsr);
			deployInfo.setFtpPwd(ftpPwd);
			deployInfo.setDeployPath(deployPath);
			// The same type mapping as tableAdd: the label "远程部署" or "1" gives remote type "1",
			// anything else gives local type "0".
			if(deployType.trim().equalsIgnoreCase("远程部署")||deployType.trim().equalsIgnoreCase("1")){
				deployInfo.setType("1");
			}else{
				deployInfo.setType("0");
			}
			
			RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");
			// The component updates the record identified by the pkId set above; zero affected
			// rows means no record had that key.
			int size = comp.updateCmisObject(deployInfo, connection);
			if(size ==0){
				context.put("flag", "fail");
				context.put("message", "更新失败");
			}else{
				context.put("flag", "success");
				context.put("message", "更新成功");
			}
		} catch (Exception e) {
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
			"更新部署信息异常："
					+ e.getMessage());
			throw new AsynException(e.getMessage());
		} finally {
			this.releaseConnection(context, connection);
		}
		return "0";
	}

	/**
	 * 检验规则配置文件对应的版本的文件（ruleSetId.version.version）是否存在
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String isVersionFileExist(Context context)throws EMPException{
		String ruleSetId = "";
		String version_id = "";
		Connection conn = null;
		try{
			conn = this.getConnection(context);
			// The rule set id is read from "resc_cde" and the version from "versionId"; either
			// stays empty if absent.
			if(context.containsKey("resc_cde")) ruleSetId = (String)context.getDataValue("resc_cde");
			if(context.containsKey("versionId")) version_id = (String)context.getDataValue("versionId");
			RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");
			// "success" means the version file exists. Otherwise the message names the expected
			// file ruleSetId.versionId.version; for example, rule set RS01 and version 3 give
			// RS01.3.version.
			if(comp.isVersionFileExist(ruleSetId,version_id,conn)){
				context.addDataField("message", "success");
			}else{
				context.addDataField("message", "规则集ID【"+ruleSetId+"】版本号【"+version_id+"】对应的规则集文件【"+ruleSetId+"."+version_id+".version】不存在！");
			}
		}catch(RuleengineException e){
			context.addDataField("message",e.getMessage()==null?("规则集ID【"+ruleSetId+"】版本号【"+version_id+"】对应的规则集文件【"+ruleSetId+"."+version_id+".version】不存在！"):e.getMessage());
		}
		catch (Exception e) {
			context.addDataField("message",e.getMessage()==null?("规则集ID【"+ruleSetId+"】版本号【"+version_id+"】对应的规则集文件【"+ruleSetId+"."+version_id+".version】不存在！"):e.getMessage());
			e.printStackTrace();
		} finally {
			// Called without a null check even when getConnection failed, unlike the query methods
			// above.
			this.releaseConnection(context, conn);
		}
		return "0";
		
	}
}

/*
 * Wraps the shared DecisionFlowManager singleton for callers that list, create, fetch, save,
 * delete and check decision flows. It also runs three SqlClient queries on a Connection the caller
 * passes in, and uploads a flow's XML file over FTP. Every flow operation fetches the singleton on
 * each call, so all instances of this component see the same in-memory index. createDecisionFlow
 * writes the file but leaves the node out of the index; addDecisionFlow or modifyDecisionFlow must
 * register it before it is listed or saved.
 */
package com.lanrovio.cmis.platform.shuffle.component;

import com.obmerex.shuffleserver.exception.FtpException;
import com.obmerex.shuffleserver.service.FtpFileService;
import com.obmerex.shufflestudio.editor.decisionflow.basic.DecisionFlowNode;
import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.pub.CMISComponent;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新决策流的component类。
 */
public class DecisionFlowComponent extends CMISComponent{

	/*
	 * 获取模块下所有决策流
	 */
	public List<DecisionFlowNode> getDecisionFlowList(String[] sysid){
		// Keeps each node whose sysid equals any entry of sysid, in the order the manager returns
		// them; an empty array gives an empty list. Example: nodes with sysids A, B and C and
		// sysid {A, C, A} give the A and C nodes, each once, because the inner break stops after
		// the first match.
		List<DecisionFlowNode> list = new ArrayList<DecisionFlowNode>();
		List<DecisionFlowNode> all = DecisionFlowManager.getInstance().getDecisionFlowList();
		for(int i=0;i<all.size();i++){
			DecisionFlowNode node = all.get(i);
			for(int j=0;j<sysid.length;j++){
				if(node.getSysid().equals(sysid[j])){
					list.add(node);
					break;
				}
			}
		}
		return list;
	}
	
	/*
	 * 增加一个新的决策流
	 */
	public void addDecisionFlow(String id,String name,String desc,String sysid)throws Exception {
		DecisionFlowManager instance = DecisionFlowManager.getInstance();
		// createNewDecisionFlow returns null when the id is already indexed, and the manager's
		// addDecisionFlow ignores a null node, so a duplicate id leaves the existing flow
		// untouched.
		DecisionFlowNode node = instance.createNewDecisionFlow(id,name, desc, sysid,null);
		instance.addDecisionFlow(node);
	}
	
	
	
	/**
	 * 创建新的决策流文件，但在此组件中仅创建文件
	 * 并不会在DecisionFlowManger中保存此文件
	 * @param id name desc sysid
	 * @return new created DecisionFlowNode
	 * @throws Exception 
	 */
	public DecisionFlowNode createDecisionFlow(String id,String name,String desc,String sysid)throws Exception {
		DecisionFlowManager instance = DecisionFlowManager.getInstance();
		// Returns null, and writes no file, when the id is already indexed.
		DecisionFlowNode node = instance.createNewDecisionFlow(id,name, desc, sysid,null);
		return node;
	}
	
	/**
	 * 获取决策流文件
	 * @param id
	 * @return 决策流文件
	 */
	public DecisionFlowNode getDecisionFlow(String id){
		DecisionFlowManager instance = DecisionFlowManager.getInstance();
		// The manager returns a copy, reparsed from disk first if the file is newer than its
		// recorded time, so edits to the returned node stay local until they are passed to
		// modifyDecisionFlow.
		DecisionFlowNode node = instance.getDecisionFlow(id);
		return node;
	}
	
	/**
	 * 删除决策流
	 * @param id
	 */
	public void deleteDecisionFlow(String id){
		DecisionFlowManager instance = DecisionFlowManager.getInstance();
		// Removes both the index entry and the XML file; an unknown id does nothing.
		instance.deleteDecisionFlow(id);
	}
	/**
	 * 保存决策流
	 * @param node
	 */
	public void modifyDecisionFlow(DecisionFlowNode node){
		DecisionFlowManager instance = DecisionFlowManager.getInstance();
		try {
			// The node must be registered first, because saveAllChange looks it up by id and
			// writes nothing when it is absent. Exceptions are rethrown unchecked to the caller.
			instance.addDecisionFlow(node);
			instance.saveAllChange(node.getId());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 检测此决策流是否存在
	 * @param id
	 * @return true:存在;false:不存在
	 */
	public boolean checkExisted(String id){
		DecisionFlowManager instance = DecisionFlowManager.getInstance();
		return instance.isExisted(id);
	}
	
	/**
	 * 表快捷方式
	 * @param sysid
	 * @param conn
	 * @return
	 */
	public String getSysidName(String sysid,Connection conn) {
		String retName = "";
		try {
			HashMap hm=new HashMap();
			hm.put("sysid", sysid);
			// Returns the rname column of the first row for this sysid; an SQLException leaves the
			// empty string.
			HashMap ret =(HashMap)SqlClient.queryFirst("queryRuleLibDataForQuick", hm, conn);
			retName = (String)ret.get("rname");
		} catch (SQLException e) {}
		return retName;
	}
	
	public List<HashMap> getLibForders(String sysid,Connection conn) {
		List<HashMap> retList = null;
        try {
            // Passes sysid directly as the parameter, not in a map as the other queries do; on
            // SQLException the trace is printed and null is returned.
            retList = (List<HashMap>) SqlClient.queryList("queryFordersOfLib", sysid, conn);
        } catch (SQLException e) {
            e.printStackTrace();
        }
		return retList;
	}
	
	public List<HashMap> getRuleSetsByForder(String sysid,String forder,Connection conn) {
		List<HashMap> retList = null;
		try {
			HashMap hm=new HashMap();
			hm.put("sysid", sysid);
			hm.put("forder", forder);
			// Failures here are rethrown unchecked instead of becoming null.
			retList = (List<HashMap>)SqlClient.queryList("getRuleSetsByForder", hm, conn);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return retList;
	}
	
	public void deployTheFlow(String flowId,String url,String port,String usrNm,String usrpwd,String deployPath,String type) throws FtpException {
		// Only remote deployment uploads. A type of '本地部署' or '0' (case ignored) returns at once,
		// and so does any other type with a null or empty url.
		if(!type.equalsIgnoreCase("本地部署") && !type.equalsIgnoreCase("0")){
			if(url ==null || url.equals("")){
				return;	
			}
		}else{
			return;
		}
		DecisionFlowNode node = this.getDecisionFlow(flowId);
		// An unknown flowId returns before any FTP connection is created.
		if(node == null)
			return;
		FtpFileService service = new FtpFileService(url,Integer.parseInt(port),usrNm,usrpwd);
		
		//修改服务器地址
		if(!deployPath.endsWith("\\") && !deployPath.endsWith("/"))
			deployPath = deployPath + File.separator;
		// Together with the check above, makes deployPath start and end with a separator. For
		// example, 'deploy' becomes '/deploy/' where the separator is '/'.
		if(!deployPath.startsWith("\\") && !deployPath.startsWith("/"))
			deployPath = File.separator + deployPath;
		
		String filePath = node.getFilePath();
		//修改本地目录
		filePath = filePath.replace("\\", "/");
		// Splits at the last '/'. For example, 'C:\shuffle\trans\f1.xml' gives directory
		// 'C:/shuffle/trans/' and name 'f1.xml'; with no separator idx is -1, giving an empty
		// directory and the whole path as the name.
		int idx = filePath.lastIndexOf("/");
		String path = filePath.substring(0,idx+1);
		String name = filePath.substring(idx+1);
		
		deployPath = deployPath.replace("\\", "/");
		// Uploads into the trans/ subfolder of the normalised path, e.g. '/deploy/trans/'.
		service.upLoad(true,name, deployPath+"trans/", path);
	}
}

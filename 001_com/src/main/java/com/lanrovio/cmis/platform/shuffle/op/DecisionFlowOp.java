/*
 * Serves the decision-flow editing and testing requests: each public method reads its inputs from
 * the Context, loads flows through DecisionFlowComponent and writes its results back into the
 * Context as flag, message or content fields or as IndexedCollections. Every public method that
 * returns a value returns "0", so callers learn the outcome only from those fields. Most methods
 * allow access only when the flow's sysid is one of the comma-separated entries of the context's
 * "_sysid_" value. Saving turns the editor's JSON node list into a PositionNode graph
 * (parseJson2Node with sortList), and the parameter queries later walk that graph recursively,
 * asking RuleEngineComponent for rule-set parameters and searching rule bodies with isParamExists.
 * Methods that take a Connection get it from getConnection and release it in a finally block,
 * which also runs on their early returns.
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.data.DuplicatedDataNameException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.InvalidArgumentException;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.jdbc.EMPJDBCException;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.shuffle.upgrade.RuleSetInstance;
import com.obmerex.shufflestudio.editor.ModelWrapper;
import com.obmerex.shufflestudio.editor.RuleSetWrapper;
import com.obmerex.shufflestudio.editor.decisionflow.basic.ConditionNode;
import com.obmerex.shufflestudio.editor.decisionflow.basic.DecisionFlowNode;
import com.obmerex.shufflestudio.editor.decisionflow.basic.FormulaNode;
import com.obmerex.shufflestudio.editor.decisionflow.basic.NextFlowNode;
import com.obmerex.shufflestudio.editor.decisionflow.basic.Node;
import com.obmerex.shufflestudio.editor.decisionflow.basic.PositionNode;
import com.obmerex.shufflestudio.editor.decisionflow.basic.RuleNode;
import com.obmerex.shufflestudio.editor.param.Parameter;
import com.obmerex.shufflestudio.editor.param.ParametersWrapper;
import com.obmerex.shufflestudio.editor.rulesflow.model.ChamptionNode;
import com.obmerex.shufflestudio.editor.rulesflow.model.FlowNode;
import com.obmerex.shufflestudio.editor.rulesflow.model.Link;
import com.obmerex.shufflestudio.editor.rulesflow.model.RulesFlowWrapper;
import com.obmerex.shufflestudio.editor.rulesformula.RulesFormulaWrapper;
import com.obmerex.shufflestudio.editor.rulesfree.RulesFreeWrapper;
import com.obmerex.shufflestudio.editor.rulessheet.model.RulesSheetWrapper;
import com.obmerex.shufflestudio.editor.rulestable.model.RulesTableWrapper;
import com.obmerex.shufflestudio.editor.rulestree.model.RulesTreeWrapper;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.shuffle.component.DecisionFlowComponent;
import com.lanrovio.cmis.platform.shuffle.component.RuleEngineComponent;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISFactory;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DecisionFlowOp extends CMISOperation {
	
	/**
	 * Builds a two-level tree: with no "id" in the request it returns one collapsed folder row,
	 * and with any id it returns one row per flow in every system the caller holds. The id value
	 * itself never narrows the list.
	 */
	public String getDecisionFlowList(Context context){
		try {
			String cur_id = null;
			if(context.containsKey("id")){
				cur_id = (String) context.getDataValue("id");
			}
			// cur_id is null only when "id" is absent or holds null, so any non-null id, even an
			// empty one, takes the child-list path.
			if(cur_id == null){
				//如果是父节点，只需要构建一个决策流节点
				IndexedCollection iColl = new IndexedCollection("rows");
				KeyedCollection kColl = new KeyedCollection();
				kColl.addDataField("id", "flowForder");
				kColl.addDataField("name", "决策流");
				kColl.addDataField("state", "closed");
				kColl.addDataField("iconCls", "icon-trans");
				iColl.add(kColl);
				this.putDataElement2Context(iColl, context);
				return "0";
			}
			//否则需要构建决策流父节点下的决策流子列表
			String sysid = (String)context.get("_sysid_");
			DecisionFlowComponent comp = (DecisionFlowComponent)CMISFactory.getComponent("decisionFlowComponent");
			List<DecisionFlowNode> list = comp.getDecisionFlowList(sysid.split(","));
			IndexedCollection iColl = new IndexedCollection("rows");
			for(int i=0;i<list.size();i++){
				KeyedCollection kColl = new KeyedCollection();
				kColl.addDataField("id", list.get(i).getId());
				kColl.addDataField("name", list.get(i).getName());
				kColl.addDataField("desc", list.get(i).getDesc());
				kColl.addDataField("sysid", list.get(i).getSysid());
				kColl.addDataField("ext", list.get(i).getExt());
				
				//构建流名字以及描述前面的图标
				kColl.addDataField("iconCls", "icon-mini-operator");
				iColl.add(kColl);
			}
			this.putDataElement2Context(iColl, context);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				context.addDataField("flag", "faild");
				context.addDataField("message", "获取决策流列表失败");
			} catch (InvalidArgumentException e1) {
				e1.printStackTrace();
			} catch (DuplicatedDataNameException e1) {
				e1.printStackTrace();
			}
		}
		return "0";
	}
	
	/**
	 * Given one flow id, lists every flow that shares that flow's sysid. The sysid comes from the
	 * stored flow rather than from the request, and a blank id yields an empty "rows" collection
	 * so the response always carries the key.
	 */
	public String getLibDataList(Context context){
		try {
			String id = null;
			if(context.containsKey("id")){
				id = (String) context.getDataValue("id");
			}
			IndexedCollection iColl = new IndexedCollection("rows");
			if(id==null || id.equals("")){
				this.putDataElement2Context(iColl, context);
				return "0";
			}
			DecisionFlowComponent comp = (DecisionFlowComponent)CMISFactory.getComponent("decisionFlowComponent");
			// If no flow has this id, node is null and the next line throws; the catch then
			// reports a list failure instead of returning empty rows.
			DecisionFlowNode node = comp.getDecisionFlow(id);
			String sysid = node.getSysid();
			List<DecisionFlowNode> list = comp.getDecisionFlowList(sysid.split(","));
			for(int i=0;i<list.size();i++){
				KeyedCollection kColl = new KeyedCollection();
				kColl.addDataField("id", list.get(i).getId());
				kColl.addDataField("name", list.get(i).getName());
				kColl.addDataField("desc", list.get(i).getDesc());
				kColl.addDataField("sysid", list.get(i).getSysid());
				kColl.addDataField("ext", list.get(i).getExt());
				iColl.add(kColl);
			}
			this.putDataElement2Context(iColl, context);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				context.addDataField("flag", "faild");
				context.addDataField("message", "获取决策流列表失败");
			} catch (InvalidArgumentException e1) {
				e1.printStackTrace();
			} catch (DuplicatedDataNameException e1) {
				e1.printStackTrace();
			}
		}
		return "0";
	}
	
	//获取决策流详细信息
	public String getDecisionFlowDetail(Context context)throws EMPJDBCException{
		Connection conn = null;
		try {
			conn = this.getConnection(context);
			String id = null;
			if(context.containsKey("id")){
				id = (String)context.getDataValue("id");
			}
			if(id == null || id.trim().equals("")){
				context.addDataField("flag", "faild");
				context.addDataField("content", "决策流ID不能为空");
				return "0";
			}
			DecisionFlowComponent comp = (DecisionFlowComponent)CMISFactory.getComponent("decisionFlowComponent");
			DecisionFlowNode node = comp.getDecisionFlow(id);
			if(node == null){
				context.addDataField("flag", "faild");
				context.addDataField("content", "决策流"+id+"不存在");
				return "0";
			}
			
			// Access rule used throughout this class: the flow's sysid must equal one of the
			// comma-separated entries exactly. For "_sysid_" = "A,B", a flow in "B" matches, but
			// one stored as " B" or "b" does not.
			String _sysid_ = (String)context.get("_sysid_");
			String sysids []= _sysid_.split(",");
			String sysid = node.getSysid();
			for(int i = 0;i<sysids.length;i++){
				if(sysids[i].equals(sysid)){
					context.addDataField("flag", "success");
					// Output shape example:
					// {id:'f1',desc:'d',name:'n',sysid:'A',sysName:'...',ext:'...'}. A null field
					// is written as the text null, because escapeJs applies String.valueOf.
					StringBuffer buffer = new StringBuffer();
					buffer.append("{id:'");
					buffer.append(escapeJs(node.getId()));
					buffer.append("',desc:'");
					buffer.append(escapeJs(node.getDesc()));
					buffer.append("',name:'");
					buffer.append(escapeJs(node.getName()));
					buffer.append("',sysid:'");
					String sqlSysid = node.getSysid();
					buffer.append(escapeJs(sqlSysid));
					buffer.append("',sysName:'");
					buffer.append(escapeJs(comp.getSysidName(sqlSysid,conn)));
					buffer.append("',ext:'");
					buffer.append(escapeJs(node.getExt()));
					buffer.append("'}");
					context.addDataField("content", buffer.toString());
					return "0";
				}
			}
			// Reached only when the loop found no matching system id.
			context.addDataField("flag", "faild");
			context.addDataField("content", "权限不足");
		} catch (Exception e) {
			
		}finally{
			if(conn != null){
				releaseConnection(context, conn);
			}
		}
		
		return "0";
	}
	
	//获取决策流流程图信息
	public String flowViewOp(Context context){
		try {
			String id = null;
			if(context.containsKey("id")){
				id = (String)context.getDataValue("id");
			}
			if(id == null || id.trim().equals("")){
				context.addDataField("flag", "faild");
				context.addDataField("content", "决策流ID不能为空");
				return "0";
			}
			DecisionFlowComponent comp = (DecisionFlowComponent)CMISFactory.getComponent("decisionFlowComponent");
			DecisionFlowNode node = comp.getDecisionFlow(id);
			if(node == null){
				context.addDataField("flag", "faild");
				context.addDataField("content", "决策流"+id+"不存在");
				return "0";
			}
			
			String _sysid_ = (String)context.get("_sysid_");
			String sysids []= _sysid_.split(",");
			String sysid = node.getSysid();
			for(int i = 0;i<sysids.length;i++){
				if(sysids[i].equals(sysid)){
					context.addDataField("flag", "success");
					context.addDataField("content", node.buildJson());
					return "0";
				}
			}
			context.addDataField("flag", "faild");
			context.addDataField("content", "权限不足");
		} catch (Exception e) {
		}
		return "0";
	}
	
	//addDecisionFlow:(新增决策流)
	public String addDecisionFlow(Context context){
		try {
			String id = null;
			if (context.containsKey("id")) {
				id = (String)context.getDataValue("id");
			}
			if(id == null || id.trim().equals("") ){
				context.addDataField("flag", "faild");
				context.addDataField("message", "决策流ID不能为空");
				return "0";
			}
			
			String name = null;
			if (context.containsKey("name")) {
				name = (String)context.getDataValue("name");
			}
			if(name == null || name.trim().equals("")){
				context.addDataField("flag", "faild");
				context.addDataField("message", "决策流 名称不能为空");
				return "0";
			}
			
			String desc = null;
			if (context.containsKey("desc")) {
				desc = (String)context.getDataValue("desc");
			}
			
			String _sysid = null;
			if (context.containsKey("sysid")) {
				_sysid = (String)context.getDataValue("sysid");
			}
			if(_sysid == null || _sysid.trim().equals("")){
				context.addDataField("flag", "faild");
				context.addDataField("message", "决策流 所属规则库不能为空");
				return "0";
			}
			
			// For example, "_sysid_" = "A,B" with sysid "C" is refused here, before the component
			// is reached.
			if(!hasSysid((String)context.get("_sysid_"), _sysid)){
				context.addDataField("flag", "faild");
				context.addDataField("message", "权限不足");
				return "0";
			}
			
			//开始新增决策流
			DecisionFlowComponent comp = (DecisionFlowComponent)CMISFactory.getComponent("decisionFlowComponent");
			comp.addDecisionFlow(id, name, desc, _sysid);
			
			context.addDataField("flag", "success");
			context.addDataField("message", "新增决策流成功 ");
		} catch (Exception e) {
			try {
				context.addDataField("flag", "faild");
				context.addDataField("message", "新增决策流失败 ");
			} catch (InvalidArgumentException e1) {
				e1.printStackTrace();
			} catch (DuplicatedDataNameException e1) {
				e1.printStackTrace();
			}
			
		}
		return "0";
	}
	
	//deleteDecisionFlow:(删除决策流)
	public String deleteDecisionFlow(Context context){
		try {
			String id = null;
			if(context.containsKey("id")){
				id = (String)context.getDataValue("id");
			}
			if(id == null || id.trim().equals("")){
				context.addDataField("flag", "faild");
				context.addDataField("message", "决策流ID不能为空");
				return "0";
			}
			
			DecisionFlowComponent comp = (DecisionFlowComponent)CMISFactory.getComponent("decisionFlowComponent");
			DecisionFlowNode node = comp.getDecisionFlow(id);
			if(node == null){
				context.addDataField("flag", "faild");
				context.addDataField("message", "决策流"+id+"不存在");
				return "0";
			}
			
			String _sysid_ = (String)context.get("_sysid_");
			String sysids []= _sysid_.split(",");
			String sysid = node.getSysid();
			for(int i = 0;i<sysids.length;i++){
				if(sysids[i].equals(sysid)){
					comp.deleteDecisionFlow(id);
					context.addDataField("flag", "success");
					// node was loaded before the delete, so the reply carries the JSON of the flow
					// that was just removed.
					context.addDataField("message", node.buildJson());
					return "0";
				}
			}
			context.addDataField("flag", "faild");
			context.addDataField("message", "权限不足");
		}  catch (Exception e) {
			e.printStackTrace();
			try {
				context.addDataField("flag", "faild");
				context.addDataField("message", "删除决策流失败");
			} catch (InvalidArgumentException e1) {
				e1.printStackTrace();
			} catch (DuplicatedDataNameException e1) {
				e1.printStackTrace();
			}
		}
		return "0";
	}
	
	//modifyDecisionFlow:(修改决策流)
	public String modifyDecisionFlow(Context context){
		try {
			String id = null;
			if (context.containsKey("id")) {
				id = (String)context.getDataValue("id");
			}
			if(id == null || id.trim().equals("") ){
				context.addDataField("flag", "faild");
				context.addDataField("message", "决策流ID不能为空");
				return "0";
			}
			
			String name = null;
			if (context.containsKey("name")) {
				name = (String)context.getDataValue("name");
			}
			if(name == null || name.trim().equals("")){
				context.addDataField("flag", "faild");
				context.addDataField("message", "决策流 名称不能为空");
				return "0";
			}
			
			String desc = null;
			if (context.containsKey("desc")) {
				desc = (String)context.getDataValue("desc");
			}
			
			String _sysid = null;
			if (context.containsKey("sysid")) {
				_sysid = (String)context.getDataValue("sysid");
			}
			if(_sysid == null || _sysid.trim().equals("")){
				context.addDataField("flag", "faild");
				context.addDataField("message", "决策流 所属规则库不能为空");
				return "0";
			}
			
			DecisionFlowComponent comp = (DecisionFlowComponent)CMISFactory.getComponent("decisionFlowComponent");
			DecisionFlowNode node = comp.getDecisionFlow(id);
			// Not-found and access results in this method use the "content" key, while the input
			// checks above use "message".
			if(node == null){
				context.addDataField("flag", "faild");
				context.addDataField("content", "决策流"+id+"不存在");
				return "0";
			}
			
			String _sysid_ = (String)context.get("_sysid_");
			String sysids []= _sysid_.split(",");
			String sysid = node.getSysid();
			for(int i = 0;i<sysids.length;i++){
				if(sysids[i].equals(sysid)){
					// break leaves the loop and falls through to the lines below that report the
					// access failure.
					if(!hasSysid(_sysid_, _sysid)){
						break;
					}
					// desc is written as read, so an absent desc field sets the description to
					// null.
					node.setDesc(desc);
					node.setName(name);
					node.setSysid(_sysid);
					comp.modifyDecisionFlow(node);
					context.addDataField("flag", "success");
					context.addDataField("content", node.buildJson());
					return "0";
				}
			}
			context.addDataField("flag", "faild");
			context.addDataField("content", "权限不足");
			context.addDataField("flag", "success");
			context.addDataField("message", "新增决策流成功 ");
			
		} catch (Exception e) {
			try {
				context.addDataField("flag", "faild");
				context.addDataField("message", "新增决策流失败 ");
			} catch (InvalidArgumentException e1) {
				e1.printStackTrace();
			} catch (DuplicatedDataNameException e1) {
				e1.printStackTrace();
			}
		}
		return "0";
	}
	
	//复制决策流
	public String copyDecisionFlow(Context context){
		try {
			String id = null;
			String srcid = null;
			if (context.containsKey("srcid")) {
				srcid = (String)context.getDataValue("srcid");
			}
			if(srcid == null || srcid.trim().equals("") ){
				context.addDataField("flag", "faild");
				context.addDataField("message", "被复制决策流ID不能为空");
				return "0";
			}
			if (context.containsKey("id")) {
				id = (String)context.getDataValue("id");
			}
			if(id == null || id.trim().equals("") ){
				context.addDataField("flag", "faild");
				context.addDataField("message", "决策流ID不能为空");
				return "0";
			}
			
			DecisionFlowComponent comp = (DecisionFlowComponent)CMISFactory.getComponent("decisionFlowComponent");
			// checkExisted runs before the name and sysid checks, so a taken id is reported even
			// when other fields are missing.
			if(comp.checkExisted(id)){
				context.addDataField("flag", "faild");
				context.addDataField("message", "决策流"+id+"已存在");
				return "0";
			}
			String name = null;
			if (context.containsKey("name")) {
				name = (String)context.getDataValue("name");
			}
			if(name == null || name.trim().equals("")){
				context.addDataField("flag", "faild");
				context.addDataField("message", "决策流 名称不能为空");
				return "0";
			}
			
			String desc = null;
			if (context.containsKey("desc")) {
				desc = (String)context.getDataValue("desc");
			}
			
			String _sysid = null;
			if (context.containsKey("sysid")) {
				_sysid = (String)context.getDataValue("sysid");
			}
			if(_sysid == null || _sysid.trim().equals("")){
				context.addDataField("flag", "faild");
				context.addDataField("message", "决策流 所属规则库不能为空");
				return "0";
			}
			
			DecisionFlowNode node = comp.getDecisionFlow(srcid);//先以srcid获取被复制的节点
			if(node == null){
				context.addDataField("flag", "faild");
				context.addDataField("message", "决策流"+srcid+"不存在");
				return "0";
			}
			
			String _sysid_ = (String)context.get("_sysid_");
			String sysids []= _sysid_.split(",");
			String sysid = node.getSysid();
			for(int i = 0;i<sysids.length;i++){
				if(sysids[i].equals(sysid)){
					if(!hasSysid(_sysid_, _sysid)){
						break;
					}
					//开始复制
					DecisionFlowNode newNode = comp.createDecisionFlow(id, name, desc, _sysid);
					newNode.setRootNode(node.getRootNode());
					comp.modifyDecisionFlow(newNode);
					context.addDataField("flag", "success");
					context.addDataField("message", "复制决策流成功 ");
					return "0";
				}
			}
			context.addDataField("flag", "faild");
			context.addDataField("content", "权限不足");
		} catch (Exception e) {
			try {
				context.addDataField("flag", "faild");
				context.addDataField("message", "复制决策流失败 ");
			} catch (InvalidArgumentException e1) {
				e1.printStackTrace();
			} catch (DuplicatedDataNameException e1) {
				e1.printStackTrace();
			}
		}
		return "0";
	}
	
	//saveDecisionFlow:(保存决策流)
	public String saveDecisionFlow(Context context){
		try {
			String id = null;
			String content = null;
			List<Map<String,Object>> nodes = null;
			
			if(context.containsKey("id")){
				id = (String)context.getDataValue("id");
			}
			if(context.containsKey("content")){
				content = (String) context.getDataValue("content");
			}
			if(id == null || id.trim().equals("")){
				context.addDataField("flag", "faild");
				context.addDataField("message", "决策流ID不能为空");
				return "0";
			}
			
			nodes =  ShuffleUtils.parseJSON2List(content);
			
			DecisionFlowComponent comp = (DecisionFlowComponent)CMISFactory.getComponent("decisionFlowComponent");
			DecisionFlowNode node = comp.getDecisionFlow(id);
			if(node == null){
				context.addDataField("flag", "faild");
				context.addDataField("message", "决策流"+id+"不存在");
				return "0";
			}
			
			String _sysid_ = (String)context.get("_sysid_");
			String sysids []= _sysid_.split(",");
			String sysid = node.getSysid();
			for(int i = 0;i<sysids.length;i++){
				if(sysids[i].equals(sysid)){
					// Exceptions from parsing, such as a missing execIndex, abort the save before
					// setRootNode, so the stored flow keeps its old graph.
					Node root = this.parseJson2Node(nodes,sysid);
					node.setRootNode(root);
					comp.modifyDecisionFlow(node);
					context.addDataField("flag", "success");
					context.addDataField("message", node.buildJson());
					return "0";
				}
			}
			context.addDataField("flag", "faild");
			context.addDataField("content", "权限不足");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				context.addDataField("flag", "faild");
				context.addDataField("message", "保存决策流失败 ");
			} catch (InvalidArgumentException e1) {
				e1.printStackTrace();
			} catch (DuplicatedDataNameException e1) {
				e1.printStackTrace();
			}
		}
		return "0";
	}
	
	/**
	 * Works in two passes over the same list. The first creates one PositionNode per JSON node,
	 * keyed by id in hm, with its position, description and actions. The second wires links
	 * between them, which can only happen after every node exists, because a link may point to a
	 * node listed later. It returns the node that carries an isStart field, the last one if
	 * several do, or null if none does.
	 */
	private Node parseJson2Node(List<Map<String,Object>> nodes,String sysid) throws Exception{
		PositionNode root = null;
		HashMap<String,PositionNode> hm = new HashMap<String,PositionNode>();
		
		int size = nodes.size();
		for(int i=0;i<size;i++){
			Map<String,Object> temp = nodes.get(i);
			List actionList = null;
			// String.valueOf accepts numeric or string JSON values; a missing coordinate becomes
			// the text null, and Float.valueOf below then throws NumberFormatException.
			String x = String.valueOf(temp.get("x"));
			String y = String.valueOf(temp.get("y"));
			String nodeId = (String) temp.get("id");
			String nodeDesc = null;
			String isStart = null;
			if(temp.containsKey("desc")){
				nodeDesc = (String) temp.get("desc");
			}
			if(temp.containsKey("isStart")){
				isStart = (String) temp.get("isStart");
			}
			if(temp.containsKey("actions")){
				actionList = (List) temp.get("actions");
			}
			List<Node> actionNodes = new ArrayList<Node>();
			if(actionList!=null){
				for(int j=0;j<actionList.size();j++){
					// Each action is itself a JSON string. All double quotes are stripped before
					// parseJSON2Map, so any double quote inside an action value is lost too.
					String op = (String) actionList.get(j);
					op = op.replace("\"", "");
					Map<String,Object> action = ShuffleUtils.parseJSON2Map(op);
					// An action without a type throws here; an action with an unrecognised type is
					// left out of the node.
					String type = (String) action.get("type");
					if(type.equals("formula")){
						String content = (String) action.get("content");
						FormulaNode formula = new FormulaNode(content);
						actionNodes.add(formula);
					}else if(type.equals("rule")){
						String ruleSetId = (String) action.get("ruleSetId");
						String ruleId = (String) action.get("ruleId");
						// Rule actions get the owning flow's sysid, whereas next-flow actions
						// below keep the sysid written in the action itself.
						RuleNode rule = new RuleNode(ruleSetId,ruleId,sysid);
						actionNodes.add(rule);
					}else if(type.equals("next")){
						String id = (String) action.get("id");
						String desc = (String) action.get("desc");
						String _sysid = (String) action.get("sysid");
						NextFlowNode nextFlow = new NextFlowNode(id,desc,_sysid);
						actionNodes.add(nextFlow);
					}
				}
			}
			
			PositionNode posNode = null;
			posNode = new PositionNode(nodeId);
			posNode.setX(Float.valueOf(x));
			posNode.setY(Float.valueOf(y));
			posNode.setDesc(nodeDesc);
			posNode.setActions(actionNodes);
			
			hm.put(nodeId, posNode);
			// Any non-null isStart value marks the root; its content is not inspected.
			if(isStart != null){
				root = posNode;
			}
		}
		
		//通过hashmap再次遍历node节点
		for(int i=0;i<size;i++){
			// target, linkdesc, condition and execIndex are parallel lists: entry j of each
			// describes the node's j-th outgoing link.
			Map temp = nodes.get(i);
			List target = null;
			List linkDesc = null;
			List condition = null;
			List execIndex = null;
			String nodeId = (String)temp.get("id");
			if(temp.containsKey("target")){
				target = (List) temp.get("target");
			}
			if(temp.containsKey("linkdesc")){
				linkDesc = (List) temp.get("linkdesc");
			}
			if(temp.containsKey("condition")){
				condition = (List) temp.get("condition");
			}
			if(temp.containsKey("execIndex")){
				execIndex = (List) temp.get("execIndex");
			}
			
			if(target != null){
				Map<String,List<ConditionNode>> linkMap = new HashMap<String,List<ConditionNode>>();
				for(int j=0;j<target.size();j++){
					ConditionNode codNode = new ConditionNode();
					String key = ((String) target.get(j)).trim();
					// A blank target is skipped, but index j still addresses the other lists, so
					// their entries stay aligned with target.
					if(key.equals("")){
						continue;
					}
					// An id missing from hm leaves the link with a null target; the parameter
					// walks later skip links whose target is null.
					codNode.setTarget(hm.get(key));
					if(condition == null){
						codNode.setContent("");
					}else if(condition.get(j) != null){
						// Conditions pass through ShuffleUtils.replacePunctuation before storage;
						// a missing list or a null entry gives an empty condition.
						String con = ShuffleUtils.replacePunctuation((String)condition.get(j));
						codNode.setContent(con);
					}else{
						codNode.setContent("");
					}
					if(linkDesc == null){
						codNode.setDesc("");
					}else if(linkDesc.get(j) != null){
						codNode.setDesc((String) linkDesc.get(j));
					}else{
						codNode.setDesc("");
					}
					// execIndex is required as soon as a node has at least one non-blank target,
					// and the thrown message reaches saveDecisionFlow's catch.
					if(execIndex==null){
						throw new Exception("执行顺序不能为空");
					}
					// Links are grouped by the string form of their execution index; links that
					// share an index keep their list order inside the group.
					String idx = execIndex.get(j).toString();
					if(!linkMap.containsKey(idx)){
						linkMap.put(idx, new ArrayList<ConditionNode>());
					}
					linkMap.get(idx).add(codNode);
				}
				
				PositionNode node = hm.get(nodeId);
				// sortList removes every element from the list it is given, so execIndex is left
				// empty after this call.
				List<String> resortIndex = sortList(execIndex);
				List<Node> linkList = new ArrayList<Node>();
				// Links are ordered by ascending index. Worked example: targets [B,C,D] with
				// execIndex [2,1,2] give groups {"2":[B,D],"1":[C]} and sorted indexes
				// ["1","2","2"], so the links become C, B, D. An index whose target was blank
				// finds no group and is skipped.
				for(int j=0;j<target.size();j++){
					List<ConditionNode> links = linkMap.get(resortIndex.get(j).toString());
					if(links != null && !links.isEmpty()){
						linkList.add(links.remove(0));
					}
				}
				node.setLinks(linkList);
			}
		}
		return root;
	}
	
	/**
	 * Repeatedly picks the smallest remaining value and moves it to the result, so it does O(n²)
	 * work. The argument ends up empty, and the result holds the original strings in ascending
	 * numeric order. With ties, the first occurrence is taken first because the comparison is
	 * strict. Example: [3,1,2] gives ["1","2","3"]. A non-numeric entry throws
	 * NumberFormatException.
	 */
	public static List<String> sortList(List list){
		List<String> retList = new ArrayList<String>();
		int size = list.size();
		int index = 0;
		for(int i=0;i<size;i++){
			// Each round starts from the current first element and only moves on when it finds a
			// strictly smaller one.
			String minStr = list.get(0).toString();
			index = 0;
			for(int j=0;j<list.size();j++){
				// execution order numbers compare as numbers, so 10 comes after 9
				if(Double.parseDouble(minStr) > Double.parseDouble(list.get(j).toString())){
					minStr = list.get(j).toString();
					index = j;
				}
			}
			retList.add(minStr);
			list.remove(index);
		}
		return retList;
	}
	
	//获取规则库目录树
	public String getLibForders(Context context) throws EMPJDBCException{
		Connection conn = null;
		try {
			conn = this.getConnection(context);
			String id = null;
			IndexedCollection iColl = new IndexedCollection("rows");
			if(context.containsKey("id")){
				id = (String) context.getDataValue("id");
			}
			if(id==null || id.equals("")){
				this.putDataElement2Context(iColl, context);
				return "0";
			}
			DecisionFlowComponent comp = (DecisionFlowComponent)CMISFactory.getComponent("decisionFlowComponent");
			DecisionFlowNode node = comp.getDecisionFlow(id);
			if(node == null){
				this.putDataElement2Context(iColl, context);
				return "0";
			}
			String _sysid_ = (String)context.get("_sysid_");
			String sysids []= _sysid_.split(",");
			String sysid = node.getSysid();
			for(int i = 0;i<sysids.length;i++){
				if(sysids[i].equals(sysid)){
					// The folder query uses the flow's sysid, not the caller's whole list.
					List<HashMap> list = comp.getLibForders(sysid, conn);
					if(list != null){
						for(int j = 0 ; j < list.size(); j++){
							HashMap temp = list.get(j);
							KeyedCollection kColl = new KeyedCollection();
							kColl.addDataField("id", temp.get("forder"));
							kColl.addDataField("text", temp.get("cnname"));
							iColl.add(kColl);
						}
						
					}
					this.putDataElement2Context(iColl, context);
					return "0";
				}
			}
			this.putDataElement2Context(iColl, context);
			return "0";
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(conn != null){
				releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	//根据库目录获取具体规则集
	public String getRuleSetsByForder(Context context) throws EMPJDBCException{
		Connection conn = null;
		try {
			conn = this.getConnection(context);
			String id = null;
			String forder = null;
			IndexedCollection iColl = new IndexedCollection("rows");
			if(context.containsKey("id")){
				id = (String) context.getDataValue("id");
			}
			if(context.containsKey("forder")){
				forder = (String) context.getDataValue("forder");
			}
			if(id==null || id.equals("")){
				this.putDataElement2Context(iColl, context);
				return "0";
			}
			if(forder==null || forder.equals("")){
				this.putDataElement2Context(iColl, context);
				return "0";
			}
			
			DecisionFlowComponent comp = (DecisionFlowComponent)CMISFactory.getComponent("decisionFlowComponent");
			DecisionFlowNode node = comp.getDecisionFlow(id);
			if(node == null){
				this.putDataElement2Context(iColl, context);
				return "0";
			}
			String _sysid_ = (String)context.get("_sysid_");
			String sysids []= _sysid_.split(",");
			String sysid = node.getSysid();
			for(int i = 0;i<sysids.length;i++){
				if(sysids[i].equals(sysid)){
					List<HashMap> list = comp.getRuleSetsByForder(sysid, forder, conn);
					if(list != null){
						for(int j = 0 ; j < list.size(); j++){
							HashMap temp = list.get(j);
							KeyedCollection kColl = new KeyedCollection();
							kColl.addDataField("id", temp.get("name"));
							kColl.addDataField("text", temp.get("cnname"));
							iColl.add(kColl);
						}
						
					}
					this.putDataElement2Context(iColl, context);
					return "0";
				}
			}
			this.putDataElement2Context(iColl, context);
			return "0";
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(conn != null){
				releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
	 * Lists the rules of one rule set, whose id arrives as "resc_cde", as rows of ModelWrapper id
	 * and name.
	 */
	public String getRulesOfRuleSet(Context context) throws EMPJDBCException{
		Connection conn = null;
		try {
			conn = this.getConnection(context);
			String ruleSetId = null;
			if(context.containsKey("resc_cde")){
				ruleSetId = (String)context.getDataValue("resc_cde");
			}
			RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");
			List list = null;
			// A blank id, the literal value ruleSet, or an unknown rule set all give an empty list
			// rather than an error.
			if(ruleSetId!=null && !ruleSetId.equalsIgnoreCase("") && !ruleSetId.equals("ruleSet") ){
				RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId,conn);
				if(wrapper == null)list = new ArrayList();
				else list = wrapper.getAllRulesWrapper();
			}else{
				list = new ArrayList();
			}
			IndexedCollection retIColl = new IndexedCollection("rows");
			int size = list.size();
			for(int i=0;i<size;i++){
				Object modelWrapper = list.get(i);
				KeyedCollection retKColl = new KeyedCollection("");
				retKColl.put("id",((ModelWrapper)modelWrapper).id);
				retKColl.put("text",((ModelWrapper)modelWrapper).name);
				retIColl.add(retKColl);
			}
			this.putDataElement2Context(retIColl, context);
			return "0";
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(conn != null){
				releaseConnection(context, conn);
			}
		}
		return "0";
		
	}
	
	/**
	 * Publishes one flow to several servers. "total" gives the number of server rows, and the
	 * fields of row i are read from the "rows" collection by paths such as [0][ftpip]. Each target
	 * is tried in turn; a failure is recorded in the message and the loop goes on with the next
	 * one.
	 */
	public String deploy2Targets(Context context){
		try {
			
			String total = "";
			String id = "";
			if(context.containsKey("total")){
				total = (String) context.getDataValue("total");
			}
			if(context.containsKey("id")){
				id = (String) context.getDataValue("id");
			}
			
			// "total" is checked before "id", so a request with no servers returns success even
			// without a flow id.
			if(total.equals("")){
				context.put("flag", "success");
				context.put("message", "未选择服务器");
				return "0";
			}
			
			if(id.equals("")){
				context.put("flag", "fail");
				context.put("message", "决策流ID不能为空");
				return "0";
			}
			
			DecisionFlowComponent comp = (DecisionFlowComponent)CMISFactory.getComponent("decisionFlowComponent");
			StringBuilder message = new StringBuilder();
			boolean failed = false;
			
			KeyedCollection inkColl = (KeyedCollection)context.getDataElement(
					"rows");
			// A non-numeric total throws here; the outer catch only logs it, and no flag is set.
			int paramTotal = Integer.parseInt(total);
			
			for (int i = 0; i < paramTotal; i++) {
				String ip = (String)inkColl.getDataValue("[" + i + "]" + "[ftpip]");
				
				String port = (String)inkColl.getDataValue("[" + i + "]" + "[ftpport]");

				String usr = (String)inkColl.getDataValue("[" + i + "]" + "[ftpusr]");
				
				String password = (String)inkColl.getDataValue("[" + i + "]" + "[ftppwd]");
				
				String type = (String)inkColl.getDataValue("[" + i + "]" + "[type]");
				
				String deployPath = (String)inkColl.getDataValue("[" + i + "]" + "[deploypath]");
				
				try {
					comp.deployTheFlow(id, ip, port, usr, password, deployPath,type);
					message.append("发布到"+ip+"成功"+"\n");
				} catch (Exception e) {
					failed = true;
					// If any target fails, the whole call reports "fail", while the message still
					// lists every target's result line by line.
					message.append("发布到"+ip+"失败"+"\n：" + e.getMessage());
				}
			}
			
			if (failed) {
				context.put("flag", "fail");
				context.put("message", message.toString());
				return "0";
			}
			context.put("flag", "success");
			context.put("message", message.toString());
			return "0";
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("sfTransComponent", EMPLog.INFO, 0, "发布到服务器异常，异常原因:" + e.getMessage());
		}
		
		return "0";
	}
	
	
	/**
	 * 获取决策流相关的逻辑参数
	 * **/
	public String getDecisionFlowParamters(Context context) throws EMPJDBCException{
		Connection conn = null;
		try {
			conn = this.getConnection(context);
			
			String id  =null;
			IndexedCollection inputColl = new IndexedCollection("input");
			IndexedCollection outputColl = new IndexedCollection("output");
			IndexedCollection tempColl = new IndexedCollection("temp");
			IndexedCollection dervColl = new IndexedCollection("derv");
			if(context.containsKey("id")){
				id = (String) context.getDataValue("id");
			}
			
			if(id == null || id.trim().equals("")){
				this.putDataElement2Context(inputColl, context);
				this.putDataElement2Context(outputColl, context);
				this.putDataElement2Context(tempColl, context);
				this.putDataElement2Context(dervColl, context);
				context.addDataField("flag", "faild");
				context.addDataField("message", "决策流ID不能为空");
				return "0";
			}
			//开始处理
			DecisionFlowComponent comp = (DecisionFlowComponent)CMISFactory.getComponent("decisionFlowComponent");
			DecisionFlowNode node = comp.getDecisionFlow(id);
			if(node == null){
				this.putDataElement2Context(inputColl, context);
				this.putDataElement2Context(outputColl, context);
				this.putDataElement2Context(tempColl, context);
				this.putDataElement2Context(dervColl, context);
				return "0";
			}
			String _sysid_ = (String)context.get("_sysid_");
			String sysids []= _sysid_.split(",");
			String sysid = node.getSysid();
			for(int i = 0;i<sysids.length;i++){
				if(sysids[i].equals(sysid)){
					//开始获取决策流所有的参数信息
					Map<String,Parameter> list = new HashMap<String,Parameter>();
					List<String> traceList = new ArrayList<String>();
					getDecisionFlowNodeParamters(node,list,traceList,conn);
					
					Iterator<String> it = list.keySet().iterator();
					while(it.hasNext()){
						KeyedCollection kColl = new KeyedCollection();
						String key = it.next();
						Parameter temp = list.get(key);
						kColl.addDataField("name", temp.getName());
						kColl.addDataField("datatype", temp.getDataType());
						kColl.addDataField("alias", temp.getAlias());
						kColl.addDataField("paramtype", temp.getParamType());
						List optionlist = temp.getSelectList();
						if(optionlist != null && optionlist.size() >0){
							String options = "";
							for(int j=0;j<optionlist.size();j++){
								// Options are joined with a leading separator that substring(1)
								// removes: ["A","B"] builds ";A;B" and is sent as "A;B".
								options = options + ";" + optionlist.get(j);
							}
							kColl.addDataField("options", options.substring(1));
						}
						String type = temp.getParamType();
						// Types equal to the input, output or derived labels, or ending with the
						// temporary label, are placed; any other type is left out of the reply.
						if(type.equals("输入")){
							inputColl.add(kColl);
						}else if(type.equals("输出")){
							outputColl.add(kColl);
						}else if(type.endsWith("临时")){
							tempColl.add(kColl);
						}else if(type.equals("衍生")){
							dervColl.add(kColl);
						}
					}
					this.putDataElement2Context(inputColl, context);
					this.putDataElement2Context(outputColl, context);
					this.putDataElement2Context(tempColl, context);
					this.putDataElement2Context(dervColl, context);
					context.addDataField("flag", "success");
					context.addDataField("message", "获取参数成功");
					return "0";
				}
			}
			
			this.putDataElement2Context(inputColl, context);
			this.putDataElement2Context(outputColl, context);
			this.putDataElement2Context(tempColl, context);
			this.putDataElement2Context(dervColl, context);
			context.addDataField("flag", "faild");
			context.addDataField("message", "权限不足");
			return "0";
			
		} catch (Exception e) {
			try {
				// Releasing here and setting conn to null stops the finally block from releasing
				// the same connection twice; the exception text, for example a missing rule set,
				// becomes the message.
				if(conn != null){
					releaseConnection(context, conn);
					conn = null;
				}
				context.addDataField("flag", "faild");
				context.addDataField("message", e.getMessage());
			} catch (InvalidArgumentException e1) {
				e1.printStackTrace();
			} catch (DuplicatedDataNameException e1) {
				e1.printStackTrace();
			}
		} finally{
			if(conn != null){
				releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
	 * Builds the input form for a test run: first every parameter reachable from the flow, then
	 * only the input parameters that reachable rules or formulas actually use. Each row has an
	 * empty paramVal for the user to fill in, plus the option list when the parameter has one.
	 */
	public String getFlowSimulateParams(Context context) throws EMPJDBCException{
		Connection conn = null;
		try {
			conn = this.getConnection(context);
			String id = null;
			IndexedCollection iColl = new IndexedCollection("rows");
			if(context.containsKey("id")){
				id = (String) context.getDataValue("id");
			}
			
			if(id == null || id.trim().equals("")){
				this.putDataElement2Context(iColl, context);
				return "0";
			}
			
			//开始处理
			DecisionFlowComponent comp = (DecisionFlowComponent)CMISFactory.getComponent("decisionFlowComponent");
			DecisionFlowNode node = comp.getDecisionFlow(id);
			if(node == null){
				this.putDataElement2Context(iColl, context);
				return "0";
			}
			String _sysid_ = (String)context.get("_sysid_");
			String sysids []= _sysid_.split(",");
			String sysid = node.getSysid();
			for(int i = 0;i<sysids.length;i++){
				if(sysids[i].equals(sysid)){
					//开始获取决策流所有的参数信息
					Map<String,Parameter> list = new HashMap<String,Parameter>();
					List<String> traceList = new ArrayList<String>();
					getDecisionFlowNodeParamters(node,list,traceList,conn);
					
					Map<String,Parameter> retList = new HashMap<String,Parameter>();
					// A fresh trace list is needed because the first walk already recorded each
					// next-flow id; reusing it would make the second walk skip every nested flow.
					traceList = new ArrayList<String>();
					getDecisionFlowNodeInputs(node,retList,list,traceList,conn);
					
					Iterator<String> it = retList.keySet().iterator();
					while(it.hasNext()){
						KeyedCollection kColl = new KeyedCollection();
						Parameter param = retList.get(it.next());
						kColl.put("paramNm",param.getName());
						kColl.put("paramType",param.getDataType());
						if(param.getSelectListSize() > 0){
							kColl.put("paramSelectList", param.getSelectList());
						}
						kColl.put("paramVal","");
						iColl.add(kColl);
					}
					
					// break leaves the loop after the one matching system; without a match the
					// rows stay empty and no flag is set.
					break;
				}
			}
			this.putDataElement2Context(iColl, context);
			return "0";
			
		}catch(Exception e){
			try {
				if(conn != null ){
					this.releaseConnection(context, conn);
					conn = null;
				}
				context.addDataField("flag", "faild");
				context.addDataField("message", e.getMessage());
			} catch (InvalidArgumentException e1) {
				e1.printStackTrace();
			} catch (DuplicatedDataNameException e1) {
				e1.printStackTrace();
			}
		} finally{
			if(conn != null){
				this.releaseConnection(context, conn);
			}
		}
		
		return "0";
		
	}
	
	/**
	 * Runs the flow once with values entered by the user and returns its outputs as
	 * paramNm/paramVal rows. The input arrives in "data" as a JSON list of {paramNm, paramVal}
	 * objects and is flattened into one map; a repeated name keeps its last value.
	 */
	public String getSimulateData(Context context){
		try {
			String id = null;
			IndexedCollection iColl = new IndexedCollection("rows");
			if(context.containsKey("id")){
				id = (String) context.getDataValue("id");
			}
			
			if(id == null || id.trim().equals("")){
				this.putDataElement2Context(iColl, context);
				return "0";
			}
			
			//开始处理
			String jsonStr = "";
			if(context.containsKey("data")){
				jsonStr = (String) context.getDataValue("data");
			}
			List<Map<String,Object>> nodes =  ShuffleUtils.parseJSON2List(jsonStr);//参数信息
			Map<String, Object> allDataMap = new HashMap<String, Object>();
			for(int i=0;i<nodes.size();i++){
				Map row = nodes.get(i);
				String paramNm = (String)row.get("paramNm");
				String paramVal = (String)row.get("paramVal");
				allDataMap.put(paramNm, paramVal);
			}
			
			DecisionFlowComponent comp = (DecisionFlowComponent)CMISFactory.getComponent("decisionFlowComponent");
			DecisionFlowNode node = comp.getDecisionFlow(id);
			if(node == null){
				this.putDataElement2Context(iColl, context);
				return "0";
			}
			String _sysid_ = (String)context.get("_sysid_");
			String sysids []= _sysid_.split(",");
			String sysid = node.getSysid();
			// Unlike the other methods, the check only sets a flag, so the run below happens
			// outside the loop.
			boolean permitted = false;
			for(int i = 0;i<sysids.length;i++){
				if(sysids[i].equals(sysid)){
					permitted = true;
					break;
				}
			}
			if(!permitted){
				this.putDataElement2Context(iColl, context);
				return "0";
			}
			
			Map outputMap = null;
			
			RuleSetInstance rsi = new RuleSetInstance();
			// The engine is called by flow id with the prepared map; the stored node is used here
			// only for the access check.
			outputMap = rsi.fireTargetDecisionFlow(id, allDataMap);
			
			if(outputMap != null) {
				// An error while reading the outputs is logged, and the rows added so far are
				// still returned by the put below.
				try {
					if(!outputMap.isEmpty()) {
						Iterator<Map.Entry<String, String>> it = outputMap.entrySet().iterator();
						while(it.hasNext()) {
							KeyedCollection kColl = new KeyedCollection();
			    			Map.Entry<String, String> entry = it.next();
			    			String outputName = String.valueOf(entry.getKey());
			    			String outputValue = String.valueOf(entry.getValue());
			    			kColl.put("paramNm",outputName);
							kColl.put("paramVal",outputValue);
							
							iColl.addDataElement(kColl);
			    		}
					}
				} catch(Exception e) {
                    EMPLog.log("sfTransComponent", EMPLog.INFO, 0, "逻辑决策流【" + id + "】仿真异常，异常原因:" + e.getMessage());
				}
			}
			this.putDataElement2Context(iColl, context);
		} catch (Exception e) {
			EMPLog.log("sfTransComponent", EMPLog.INFO, 0, "决策流仿真异常，异常原因:" + e.getMessage());
			try {
				context.addDataField("flag", "faild");
				context.addDataField("message", e.getMessage());
			} catch (InvalidArgumentException e1) {
				e1.printStackTrace();
			} catch (DuplicatedDataNameException e1) {
				e1.printStackTrace();
			}
			
		}
		
		return "0";
		
	}

	/**
	 * Entry point of the parameter walk. A null flow, for example an unknown next-flow id,
	 * contributes nothing, and the root is handled as a PositionNode.
	 */
	private void getDecisionFlowNodeParamters(DecisionFlowNode node,Map<String,Parameter> list,List<String> traceList,Connection conn) throws Exception{
		if(node == null){
			return;
		}
		if(node.getRootNode() != null){
			this.getPosNodeParamters((PositionNode)node.getRootNode(), list,traceList,conn);
		}
	}
	
	//获取下级决策流相关的逻辑参数
	private void getNextFlowParamters(NextFlowNode node,Map<String,Parameter> list,List<String> traceList,Connection conn) throws Exception{
		String id = node.getId();
		if(traceList.contains(id)){//不重复执行
			return ;
		}
		traceList.add(id);
		DecisionFlowComponent comp = (DecisionFlowComponent)CMISFactory.getComponent("decisionFlowComponent");
		DecisionFlowNode nextNode = comp.getDecisionFlow(id);
		this.getDecisionFlowNodeParamters(nextNode, list, traceList,conn);
	}

	/**
	 * Only rule and next-flow actions add parameters in this walk; formula actions are ignored.
	 * After its actions, each link's target node is visited in turn.
	 */
	private void getPosNodeParamters(PositionNode node,Map<String,Parameter> list,List<String> traceList,Connection conn) throws Exception{
		List<Node> actions = node.getActions();
		if(actions != null){
			for(int i=0;i<actions.size();i++){
				Node temp = actions.get(i);
				if(temp instanceof RuleNode){
					this.getRuleNodeParamters((RuleNode)temp, list,conn);
				}else if( temp instanceof NextFlowNode){
					this.getNextFlowParamters((NextFlowNode)temp, list, traceList,conn);
				}
			}
		}
		List<Node> links = node.getLinks();
		if(links != null){
			for(int i=0;i<links.size();i++){
				// The cast relies on parseJson2Node putting only ConditionNodes into links.
				ConditionNode condiNode = (ConditionNode)links.get(i);
				this.getCondiNodeParamters(condiNode, list,traceList,conn);
			}
		}
	}
	

	private void getCondiNodeParamters(ConditionNode node,Map<String,Parameter> list,List<String> traceList ,Connection conn) throws Exception{
		Node target = node.getTarget();
		if(target != null){
			getPosNodeParamters((PositionNode)target,list,traceList,conn);
		}
	}
	
	/**
	 * Adds all parameters of the referenced rule set, not only those of the referenced rule. An
	 * unknown rule set stops the whole walk with an exception, while a rule set with no parameter
	 * wrapper adds nothing.
	 */
	private void getRuleNodeParamters(RuleNode node,Map<String,Parameter> list,Connection conn) throws Exception{
		RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");
		RuleSetWrapper ruleSetWrapper = comp.getRuleSetWrapper(node.getRuleSetId(), conn);  
		if(ruleSetWrapper == null){
			throw new Exception("规则集"+node.getRuleId()+"不存在");
		}
		ParametersWrapper paramWrapper = ruleSetWrapper.getParamWrapper();
		if(paramWrapper == null){
			return;
		}
		List paramList = paramWrapper.getParameters();
		if(paramList != null){
			for(int i=0;i<paramList.size();i++){
				Parameter param = (Parameter) paramList.get(i);
				list.put(param.getName(), param);
			}
		}
	}
	
	//根据决策流获取较参数的输入参数
	private void getDecisionFlowNodeInputs(DecisionFlowNode node,Map<String,Parameter> list,Map<String,Parameter> total,List<String> traceList,Connection conn) throws Exception{
		if(node == null){
			return;
		}
		if(node.getRootNode() != null){
			this.getPosNodeInputs((PositionNode)node.getRootNode(), list,total,traceList,conn);
		}
	}
	
	/**
	 * Unlike getPosNodeParamters, this walk also examines formula actions.
	 */
	private void getPosNodeInputs(PositionNode node,Map<String,Parameter> list,Map<String,Parameter> total,List<String> traceList,Connection conn) throws Exception{
		List<Node> actions = node.getActions();
		if(actions != null){
			for(int i=0;i<actions.size();i++){
				Node temp = actions.get(i);
				if(temp instanceof RuleNode){
					this.getRuleNodeInputs((RuleNode)temp, list,total,traceList,conn);
				}else if(temp instanceof FormulaNode){
					this.getFormulaNodeInputs((FormulaNode)temp, list,total,traceList,conn);
				}else if( temp instanceof NextFlowNode){
					this.getNextFlowInputs((NextFlowNode)temp, list,total,traceList,conn);
				}
			}
		}
		List<Node> links = node.getLinks();
		if(links != null){
			for(int i=0;i<links.size();i++){
				ConditionNode condiNode = (ConditionNode)links.get(i);
				this.getCondiNodeInputs(condiNode, list,total,traceList,conn);
			}
		}
	}
	
	/**
	 * Keeps each input parameter from total whose name, prefixed with "$", occurs anywhere in the
	 * formula. For example "$age>18" selects age. The check is a plain substring match, so
	 * "$ageLimit" would also select a parameter named age.
	 */
	private void getFormulaNodeInputs(FormulaNode node,Map<String,Parameter> list,Map<String,Parameter> total,List<String> traceList,Connection conn) throws Exception{
		String formual = node.getContent();
		if(formual != null){
			Iterator<String> it = total.keySet().iterator();
			while(it.hasNext()){
				String key = it.next();
				Parameter param = total.get(key);
				if(param.getParamType().equals("输入")){
					if(formual.indexOf("$"+key) != -1){
						list.put(key, total.get(key));
					}
				}
			}
		}
	}
	
	private void getCondiNodeInputs(ConditionNode node,Map<String,Parameter> list,Map<String,Parameter> total,List<String> traceList ,Connection conn) throws Exception{
		Node target = node.getTarget();
		if(target != null){
			this.getPosNodeInputs((PositionNode)target,list,total,traceList,conn);
		}
	}
	
	/**
	 * Same once-per-id guard as getNextFlowParamters, so nested flows are visited at most once
	 * during this walk.
	 */
	private void getNextFlowInputs(NextFlowNode node,Map<String,Parameter> list,Map<String,Parameter> total,List<String> traceList ,Connection conn) throws Exception{
		String id = node.getId();
		if(traceList.contains(id)){//不重复执行
			return ;
		}
		traceList.add(id);
		DecisionFlowComponent comp = (DecisionFlowComponent)CMISFactory.getComponent("decisionFlowComponent");
		DecisionFlowNode nextNode = comp.getDecisionFlow(node.getId());
		if (nextNode != null) {
			this.getDecisionFlowNodeInputs(nextNode, list, total, traceList, conn);
		}
	}
	
	/**
	 * Keeps only input-type parameters of the rule set that isParamExists finds in the referenced
	 * rule or in the rules it calls. Each parameter starts a new trace list, so one parameter's
	 * search never blocks another's.
	 */
	private void getRuleNodeInputs(RuleNode node,Map<String,Parameter> list,Map<String,Parameter> total,List<String> traceList,Connection conn) throws Exception{
		RuleEngineComponent comp = (RuleEngineComponent)CMISFactory.getComponent("ruleEngineComponent");
		RuleSetWrapper ruleSetWrapper = comp.getRuleSetWrapper(node.getRuleSetId(), conn);  
		if(ruleSetWrapper == null){
			throw new Exception("规则集"+node.getRuleId()+"不存在");
		}
		ParametersWrapper paramWrapper = ruleSetWrapper.getParamWrapper();
		if(paramWrapper == null){
			return;
		}
		List paramList = paramWrapper.getParameters();
		if(paramList != null){
			for(int i=0;i<paramList.size();i++){
				Parameter param = (Parameter) paramList.get(i);
				if(!param.getParamType().equals("输入")){
					continue;
				}
				if(this.isParamExists(param.getName(), ruleSetWrapper, node.getRuleId(), new ArrayList<String>())){//判断规则集中是否包含参数
					list.put(param.getName(), param);
				}
			}
		}
	}
	
	/**
	 * Searches one rule, and through it the rules it calls, for a parameter name. Every rule type
	 * checks extScript first, then its own body: free and tree rules by text, formula rules by
	 * their three script fields, table rules by an exact "name" match, sheet rules by column name,
	 * and flow rules by link conditions, referenced rules and the champion rule. Unknown rule
	 * types and unknown rule ids return false.
	 */
	private boolean isParamExists(String paramNm,RuleSetWrapper ruleSet,String ruleId,List<String> traceList){
		// traceList is shared across the whole search, so a rule already searched without success,
		// or one that calls itself through others, is not searched again.
		if(traceList.contains(ruleId)){//不重复执行
			return false;
		}
		traceList.add(ruleId);
		ModelWrapper rule = ruleSet.getRule(ruleId);
		if(rule == null){
			return false;
		}
		//判断脚本中是否包含参数
		String extScript = rule.getExtScript();
		if(extScript!= null && extScript.contains(paramNm)){
			return true;
		}
        if(rule instanceof RulesFreeWrapper){
        	RulesFreeWrapper free = (RulesFreeWrapper)rule;
        	String ruleText = free.getRulesText().toString();
        	if(ruleText.contains(paramNm)){
        		return true;
        	}else if(ruleText.contains("@规则调用")){//分析规则调用
        		List<String> ruleIds = this.analyzeRuleIds(ruleText);
        		for(String subRuleId : ruleIds){
        			if(isParamExists(paramNm, ruleSet, subRuleId, traceList)){
        				return true;
        			}
        		}
        		return false;
        	}else{
        		return false;
        	}
        }else if(rule instanceof RulesFormulaWrapper){
        	RulesFormulaWrapper formula = (RulesFormulaWrapper)rule;
        	if(formula.runScript.contains(paramNm) || formula.runScriptElse.contains(paramNm) || formula.formula.contains(paramNm)){
        		return true;
        	}else if(formula.formula.contains("@规则调用") || formula.runScript.contains("@规则调用") || formula.runScriptElse.contains("@规则调用")){//分析规则调用
        		// The three fields are concatenated before extracting call ids, so calls from any
        		// of them are followed.
        		List<String> ruleIds = this.analyzeRuleIds(formula.formula+formula.runScript+formula.runScriptElse);
        		for(String subRuleId : ruleIds){
        			if(isParamExists(paramNm, ruleSet, subRuleId, traceList)){
        				return true;
        			}
        		}
        		return false;
        	}else{
        		return false;
        	}
        }else if(rule instanceof RulesTableWrapper){
        	RulesTableWrapper table = (RulesTableWrapper)rule;
        	List list = table.getListUO();
        	int size = list.size();
        	for(int i=0;i<size;i++){
        		Map temp = (Map) list.get(i);
        		if(temp.get("name").equals(paramNm)){
        			return true;
        		}
        	}
        	return false;
        }else if( rule instanceof RulesSheetWrapper){
        	RulesSheetWrapper sheet = (RulesSheetWrapper)rule;
        	// The first character of the parameter name is dropped before matching column names: a
        	// name of "#rate" is looked up as "rate".
        	if(sheet.getColNames().contains(paramNm.substring(1))){
        		return true;
        	}else{
        		return false;
        	}
        }else if(rule instanceof RulesTreeWrapper){
        	RulesTreeWrapper tree = (RulesTreeWrapper)rule;
        	String ruleText = tree.translate2Text().toString();
        	if(ruleText.contains(paramNm)){
        		return true;
        	}else if(ruleText.contains("@规则调用")){//分析规则调用
        		List<String> ruleIds = this.analyzeRuleIds(ruleText);
        		for(String subRuleId : ruleIds){
        			if(isParamExists(paramNm, ruleSet, subRuleId, traceList)){
        				return true;
        			}
        		}
        		return false;
        	}else{
        		return false;
        	}
        }else if( rule instanceof RulesFlowWrapper) {
        	RulesFlowWrapper flow = (RulesFlowWrapper)rule;
        	FlowNode flowNode = null;
            Iterator<FlowNode> it = flow.getFlowNodes().values().iterator();
            while(it.hasNext()){
            	flowNode = it.next();
            	//三种情况分析，条件，子规则，冠军规则
            	List<Link> linkList = flowNode.getLinks();
            	// Link conditions are plain text, so a substring match decides, as for free rules.
            	for(Link link : linkList){
            		if(link.getCondition().contains(paramNm)){
            			return true;
            		}
            	}
            	
            	List<String> refRules = flowNode.getRefRules();
            	for(String id : refRules){
            		if(this.isParamExists(paramNm, ruleSet, id, traceList)){//判断规则集中是否包含参数
    					return true;
    				}
            	}
            	
            	// A champion node is also searched through the rule it names, in addition to its
            	// referenced rules.
            	if( flowNode instanceof ChamptionNode){
            		if(this.isParamExists(paramNm, ruleSet, ((ChamptionNode)flowNode).getChamptionRuleId(), traceList)){//判断规则集中是否包含参数
    					return true;
    				}
            	}
            }
            
            return false;
        }
		
		return false;
	}
	
	/**
	 * Exact membership in a comma-separated list: ("A,B","B") is true, while ("A,B","b") and
	 * ("A,B"," B") are false.
	 */
	private boolean hasSysid(String _sysid_, String sysid){
		String sysids []= _sysid_.split(",");
		for(int i = 0;i<sysids.length;i++){
			if(sysids[i].equals(sysid)){
				return true;
			}
		}
		return false;
	}
	
	private String escapeJs(Object value){
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<s.length();i++){
			char c = s.charAt(i);
			if(c == '\\' || c == '\'' || c == '"'){
				sb.append('\\').append(c);
			}else if(c == '<' || c == '>' || c == '&' || c < 0x20){
				sb.append(String.format("\\u%04x", (int)c));
			}else{
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	private List<String> analyzeRuleIds(String text){
		List<String> ret = new ArrayList<String>();
		String[] parts = text.split("@规则调用");
		for(int i=0;i<parts.length;i++){
			if(parts[i].startsWith("('")){
				String temp = parts[i].substring(2, parts[i].indexOf("')"));
				ret.add(temp);
			}
		}
		return ret;
	}
}

/*
 * Provides the server operations behind a decision-tree editor: viewing a tree, checking its
 * syntax, producing its pseudo code, saving it from an edited node graph, and listing the rule
 * set's parameters. Each public operation reads its ids from the Context, opens a connection,
 * loads the RuleSetWrapper through the ruleEngineComponent, writes its results back into the
 * Context and returns "0", releasing the connection in finally. Before viewing, pseudo code and
 * saving, a tree held as a RulesTreeWrapper is converted to a MultTreeWrapper and swapped into the
 * rule set. Saving rebuilds nodes and links from JSON, orders each node's links with sortList, and
 * writes the whole rule set file.
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.DuplicatedDataNameException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.InvalidArgumentException;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.jdbc.EMPJDBCException;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.shuffle.common.PropertiesLoader;
import com.obmerex.shuffle.exception.ComplieException;
import com.obmerex.shuffle.rule.RuleConstant;
import com.obmerex.shuffleserver.factory.ServerFactory;
import com.obmerex.shufflestudio.editor.ModelWrapper;
import com.obmerex.shufflestudio.editor.RuleSetWrapper;
import com.obmerex.shufflestudio.editor.function.Function;
import com.obmerex.shufflestudio.editor.param.Parameter;
import com.obmerex.shufflestudio.editor.param.ParametersWrapper;
import com.obmerex.shufflestudio.editor.rulestree.model.RulesTreeNode;
import com.obmerex.shufflestudio.editor.rulestree.model.RulesTreeWrapper;
import com.obmerex.shufflestudio.editor.rulestree.model.newmodel.MultTreeLink;
import com.obmerex.shufflestudio.editor.rulestree.model.newmodel.MultTreeNode;
import com.obmerex.shufflestudio.editor.rulestree.model.newmodel.MultTreeWrapper;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.shuffle.component.RuleEngineComponent;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.exception.AsynException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * getConnection, releaseConnection and putDataElement2Context are not defined here, so they come
 * from CMISOperation; every operation pairs getConnection with a release in finally.
 */
public class RuleTreeOp extends CMISOperation{

	@SuppressWarnings("unchecked")
	public String ruleViewOp(Context context) throws EMPException {
		Connection conn = null;
		String ruleSetId = "";
		String ruleId = "";
		try {
			conn = this.getConnection(context);
			if (context.containsKey("resc_cde")) {
				ruleSetId = (String) context.getDataValue("resc_cde");
			}
			if (context.containsKey("rule_id")) {
				ruleId = (String) context.getDataValue("rule_id");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper ruleSetWrapper = comp.getRuleSetWrapper(ruleSetId, conn);
			// A missing rule set still fills every output field, so the page can render;
			// ruleContent then carries a "rule does not exist" text with the rule id.
			if (ruleSetWrapper == null) {
				context.addDataField("ruleContent", "规则："+ruleId+"不存在");
				context.addDataField("ruleName", "");
				context.addDataField("extScript", "");
				context.addDataField("extClassName", "");
				context.addDataField("ruleType", "");
				context.addDataField("nodeNum", "");
				context.addDataField("ruleSetId", ruleSetId);
				context.addDataField("ruleId", ruleId);
				if (conn != null) {
					this.releaseConnection(context, conn);
				}
				return "0";
			}
			String extScript = "";
			String ruleContent = "";
			String ruleName = "";
			String extClassName = "";
			// If the id is not in the set, or the rule is neither tree type, the output fields
			// stay empty strings while ruleType is still "ruletree".
			ModelWrapper rule = ruleSetWrapper.getRule(ruleId);
			if (rule != null) {
				MultTreeWrapper mWrapper = null;
				if (rule instanceof MultTreeWrapper) {
					mWrapper = (MultTreeWrapper) rule;
				} else if (rule instanceof RulesTreeWrapper) {
					// 旧版决策树转换为新模型后替换到规则集中
					mWrapper = MultTreeWrapper
							.createRuleWrapper((RulesTreeWrapper) rule);
					// The converted tree replaces the old one in the in-memory rule set; this
					// method does not call createRuleSetFile itself.
					ruleSetWrapper.removeRulesTreeListValue((RulesTreeWrapper) rule, "RuleTree_Del");
					ruleSetWrapper.addRulesTreeList(mWrapper, "RuleTree_Add");
				}
				if (mWrapper != null) {
					IndexedCollection iColl = ShuffleUtils.buildTreeIColl(mWrapper);
					ruleContent = iColl.toJSon();
					extScript = mWrapper.getExtScript();
					ruleName = mWrapper.getName();
					extClassName = mWrapper.getExtclassname();
				} 
			}
			context.addDataField("ruleContent", ruleContent);
			context.addDataField("extScript", extScript);
			context.addDataField("ruleName", ruleName);
			context.addDataField("ruleType", "ruletree");
			context.addDataField("nodeNum", "");
			context.addDataField("extClassName", extClassName);
			context.addDataField("ruleSetId", ruleSetId);
			context.addDataField("ruleId", ruleId);

		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent",EMPLog.INFO,0,"决策树【"
					+ ruleId + "】查看规则内容异常,异常原因："+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}

	/**
	 * Validates a tree's syntax and reports the outcome only through the "message" field:
	 * "success", a compile error text, or an explanation of why the rule could not be checked.
	 */
	public String ruleTreeCheckOp(Context context) throws EMPException {
		Connection conn = null;
		String ruleSetId = "";
		String ruleId = "";
		try {
			conn = this.getConnection(context);
			// This operation reads the rule set id from ruleSet_id, not resc_cde or ruleSetId.
			if (context.containsKey("ruleSet_id")) {
				ruleSetId = (String) context.getDataValue("ruleSet_id");
			}
			if (context.containsKey("rule_id")) {
				ruleId = (String) context.getDataValue("rule_id");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId, conn);
			if (wrapper == null) {
				context.addDataField("message", "规则集ID" + ruleSetId + "对应的规则集文件不存在！");
				return "0";
			}
			RulesTreeWrapper tree = null;
			ModelWrapper rule = wrapper.getRule(ruleId);
			if (rule == null) {
				context.addDataField("message", "规则集ID" + ruleSetId + "中的规则"
						+ ruleId + "不存在！");
				return "0";
			} else {
				// Only a RulesTreeWrapper is accepted here; a rule of any other type, including
				// MultTreeWrapper, gets the "should be a decision tree" message.
				if (!(rule instanceof RulesTreeWrapper)) {
					context.addDataField("message", "规则集ID" + ruleSetId + "中的规则"
							+ ruleId + "+应为决策树！");
					return "0";
				}
				tree = (RulesTreeWrapper) rule;
				ServerFactory factory = new ServerFactory();
				
				// The function list comes from the function file path configured in
				// PropertiesLoader, so validation recognises the functions listed there.
				List<Function> functions = factory.getFunctions(PropertiesLoader.getInstance().getFunctionFilePath()).getAllFunctionsList();
				try {
					// The tree is checked against every parameter name and rule id in the rule set
					// plus the loaded functions; a ComplieException is turned into the message
					// text and is not rethrown.
					tree.validate(wrapper.getAllParamNms(), wrapper.getAllRuleIds(), functions);
				} catch (ComplieException e) {
					context.addDataField("message", e.toString());
					return "0";
				}
				context.addDataField("message", "success");
			}
		} catch (Exception e) {
			// Any other failure sets a generic "syntax check failed" message and is still rethrown
			// as AsynException.
			context.addDataField("message", "语法校验未通过！");
			EMPLog.log("ruleEngineComponent",EMPLog.INFO,0,"规则集【"
					+ ruleSetId + "】中的决策树【"+ruleId+"】语法校验异常,异常原因："+e.getMessage());
			e.printStackTrace();
			throw new AsynException(e);
		} finally {
			this.releaseConnection(context, conn);
		}
		return "0";
	}

	@SuppressWarnings("unchecked")
	public String getRuleTreePsCode(Context context) throws EMPException {
		Connection connection = null;
		String ruleSetId = "";
		String ruleId = "";
		try {
			
			connection = this.getConnection(context);
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}
			if (context.containsKey("ruleId")) {
				ruleId = (String) context.getDataValue("ruleId");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper ruleSetWrapper = comp.getRuleSetWrapper(ruleSetId, connection);
			if (ruleSetWrapper != null) {
				ModelWrapper rule = ruleSetWrapper.getRule(ruleId);
				MultTreeWrapper mWrapper = null;
				// Both tree models end up as a MultTreeWrapper; an older RulesTreeWrapper is
				// converted and swapped into the rule set under the MODLE_DEL / MODLE_ADD tags.
				if(rule instanceof MultTreeWrapper)
				  mWrapper =(MultTreeWrapper) rule;
				else if (rule instanceof RulesTreeWrapper)
				{
					mWrapper = MultTreeWrapper
							.createRuleWrapper((RulesTreeWrapper) rule);
					ruleSetWrapper.removeRulesTreeListValue((RulesTreeWrapper) rule, "MODLE_DEL");
					ruleSetWrapper.addRulesTreeList(mWrapper, "MODLE_ADD");
				}
				if (mWrapper != null) {
					RulesTreeNode rootNode = mWrapper.getRootTreeNode();
					StringBuffer buffer = new StringBuffer();
					// The cast assumes the root of a MultTreeWrapper is a MultTreeNode, which
					// holds for nodes built by ruleTreeSaveOp.
					buffer.append(MultTreeWrapper.parseTree((MultTreeNode) rootNode));
					context.put("flag", "success");
					context.put("content", buffer.toString());
				} else {
					context.put("flag", "fail");
					context.put("message", ruleSetId + "对应的规则集文件中不存在规则"
							+ ruleId);
				}
			} else {
				context.put("flag", "fail");
				context.put("message", ruleSetId + "对应的规则集文件不存在！");
			}
		} 
		catch (Exception e) {
			EMPLog.log("ruleEngineComponent",EMPLog.INFO,0,"获得规则集【"
					+ ruleSetId + "】下决策树【"+ruleId+"】伪码异常，异常原因："+e.getMessage());
			// Only the message text is passed on, not the exception itself.
			throw new AsynException(e.getMessage());
		} finally {
			this.releaseConnection(context, connection);
		}
		return "0";
	}

	@SuppressWarnings( { "unchecked" })
	public String ruleTreeSaveOp(Context context) throws EMPException {
		Connection connection = null;
		String usrId = "";
		String ruleSetId = "";
		String ruleId = "";
		List<RuleConstant> constList= new ArrayList<RuleConstant>();
		try{
			
			connection = this.getConnection(context);
			String jtopoJson = "";
			if (context.containsKey("currentUserId")) {
				usrId = (String) context.getDataValue("currentUserId");
			}
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}
			if (context.containsKey("ruleId")) {
				ruleId = (String) context.getDataValue("ruleId");
			}
			if (context.containsKey("jtopoJson")) {
				jtopoJson = (String) context.getDataValue("jtopoJson");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper ruleSetWrapper = comp.getRuleSetWrapper(ruleSetId, connection);
			if (ruleSetWrapper != null) {
				ModelWrapper rule = ruleSetWrapper.getRule(ruleId);
				MultTreeWrapper mWrapper = null;
				if(rule instanceof MultTreeWrapper)
					  mWrapper =(MultTreeWrapper) rule;
					else if (rule instanceof RulesTreeWrapper)
					{
						mWrapper = MultTreeWrapper
								.createRuleWrapper((RulesTreeWrapper) rule);
						ruleSetWrapper.removeRulesTreeListValue((RulesTreeWrapper) rule, "MODLE_DEL");
						ruleSetWrapper.addRulesTreeList(mWrapper, "MODLE_ADD");
					}
				if (mWrapper != null) {
					MultTreeNode rootNode = null;
					// Each entry is a map with id, desc, op, x, y, optional isStart, and optional
					// parallel lists target, linkdesc, linkcond and execIndex holding one element
					// per outgoing link.
					List nodes = ShuffleUtils.parseJSON2List(jtopoJson);
					Map nodeMap = new HashMap();
					int size = nodes.size();
					// First pass creates every node and indexes it by id, so the second pass can
					// resolve link targets whatever order the nodes arrive in.
					for (int i = 0; i < size; i++) {
						Map temp = (Map) nodes.get(i);
						// Coordinates go through String.valueOf so a JSON number or a numeric
						// string both parse; a missing coordinate gives "null" and parseDouble
						// throws.
						String x = String.valueOf(temp.get("x"));
						String y = String.valueOf(temp.get("y"));
						String nodeId = (String) temp.get("id");
						String desc = (String) temp.get("desc");
						String op = (String)temp.get("op");
						op = ShuffleUtils.replacePunctuation(op);
						Boolean isStart = false;
						if (temp.containsKey("isStart")) {
							isStart = (Boolean) temp.get("isStart");
						}
						MultTreeNode node = new MultTreeNode(desc);
						node.setId(nodeId);
						node.setX(Double.parseDouble(x));
						node.setY(Double.parseDouble(y));
						
						// Operations are separated by ';' and empty pieces are dropped, so
						// "a=1;;b=2;" adds two operations, a=1 and b=2.
						op = op.trim();
						String[] ops = op.split(";");
						for(int j = 0;j<ops.length;j++){
							//保证只有不为空的情况下才加载操作
							if(!ops[j].equals("")){
							    node.addOperation(ops[j]);
							}
						}
						// If several nodes carry isStart true, the last one in the list becomes
						// the root.
						if (isStart) {
							rootNode = node;
						}
						nodeMap.put(nodeId, node);
					}

					// Second pass wires each node's outgoing links; a node without a target list
					// keeps no links set by this loop.
					for (int i = 0; i < size; i++) {
						Map temp = (Map) nodes.get(i);
						List<String> target = null;
						List<String> linkDesc = null;
						List<String> linkcond = null;
						List<String> execIndex = null;
						String nodeId = (String) temp.get("id");
						if (temp.containsKey("target")) {
							target = (List<String>) temp.get("target");
						}
						if (temp.containsKey("linkdesc")) {
							linkDesc = (List<String>) temp.get("linkdesc");
						}
						if (temp.containsKey("linkcond")) {
							linkcond = (List<String>) temp.get("linkcond");
						}
						if (temp.containsKey("execIndex")) {
							execIndex = (List<String>) temp.get("execIndex");
						}
						if (target != null) {

							int linksize = target.size();
							Map linkMap = new HashMap();
							List<MultTreeLink> list = new ArrayList<MultTreeLink>();
							// linkdesc, linkcond and execIndex are read at the same index as
							// target, so all four lists are expected to have the same length.
							for (int j = 0; j < linksize; j++) {
								MultTreeLink link = new MultTreeLink();
								link.setDesc(linkDesc.get(j));
								link.setTargetNode((RulesTreeNode) nodeMap
										.get(target.get(j)));
								String con = linkcond.get(j);
								link.setCondStr(ShuffleUtils.replacePunctuation(con));
								// Links are keyed by the string form of their execution index so
								// they can be fetched again in sorted order below.
								linkMap.put(execIndex.get(j).toString(), link);
							}

							// 按执行顺序重新排列连线
							List<String> resortIndex = sortList(execIndex);
							for (int j = 0; j < linksize; j++) {
								list.add((MultTreeLink) linkMap.get(resortIndex.get(j).toString()));
							}
							MultTreeNode node = (MultTreeNode) nodeMap.get(nodeId);
							node.setLinksList(list);
						}
					}
					mWrapper.setRootTreeNode(rootNode);
					
					// 增加常量声明到规则/规则集
                    constList.addAll(ShuffleUtils.getRuleConstant(ruleSetWrapper,ruleId));
                    mWrapper.setRuleConstants(constList);
                    
					// The whole rule set wrapper, including any converted tree swapped in above,
					// is written with the .ruleset suffix.
					comp.createRuleSetFile(ruleSetWrapper, ".ruleset", connection);
					context.put("flag", "success");
					context.put("message", "保存成功");
				} 
				else {
					context.put("flag", "fail");
					context.put("message", ruleSetId + "对应的规则集文件中不存在规则"
							+ ruleId);
				}
			}
			else
			{
				context.put("flag", "fail");
				context.put("message", ruleSetId + "对应的规则集文件不存在！");
			}
			// The save is logged even when flag is "fail"; it is skipped only when an exception
			// was thrown earlier.
			ShuffleUtils.recordShuffleOperation(usrId, "0", "0","规则集【"+ruleSetId+"】下决策树【"+ruleId+"】保存操作", connection);
		 }
		 catch(Exception e)
		 {
			EMPLog.log("ruleEngineComponent",EMPLog.INFO,0,"规则集【"
					+ ruleSetId + "】下决策树【"+ruleId+"】保存操作异常，异常原因:"+e.getMessage());
			throw new AsynException(e.getMessage());
		 }
		 finally
		 {
			this.releaseConnection(context, connection);
		 }
		return "0";
	}

	/**
	 * Returns the values as strings in ascending numeric order (Double.parseDouble), using selection
	 * sort, and removes every element from the given list. So ["2","10","1"] gives ["1","2","10"].
	 * Duplicates are kept, and an empty list gives an empty result.
	 */
	@SuppressWarnings("unchecked")
	public static List<String> sortList(List list) {
		List<String> retList = new ArrayList<String>();
		int size = list.size();
		int index = 0;
		for (int i = 0; i < size; i++) {
			// Each pass starts from the first remaining element, because the previous pass removed
			// the chosen minimum.
			String minStr = list.get(0).toString();
			index = 0;
			for (int j = 0; j < list.size(); j++) {
				// execution order numbers compare as numbers, so 10 comes after 9
				if (Double.parseDouble(minStr) > Double.parseDouble(list.get(j).toString())) {
					minStr = list.get(j).toString();
					index = j;
				}
			}
			retList.add(minStr);
			list.remove(index);
		}
		return retList;
	}
	
	@SuppressWarnings("unchecked")
	public String getTreeParamList(Context context) throws EMPJDBCException
	{
		Connection conn = null;
		try
		{
			conn = this.getConnection(context);
			IndexedCollection inputColl = new IndexedCollection("input");
			IndexedCollection outputColl = new IndexedCollection("output");
			IndexedCollection tempColl = new IndexedCollection("temp");
			IndexedCollection dervColl = new IndexedCollection("derv");
			String ruleSetId = null;
			if (context.containsKey("ruleSetId"))
			{
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}
			// An empty or blank id returns four empty collections with flag "faild" rather than
			// throwing.
			if (ruleSetId == null || ruleSetId.trim().equals("")) {
				this.putDataElement2Context(inputColl, context);
				this.putDataElement2Context(outputColl, context);
				this.putDataElement2Context(tempColl, context);
				this.putDataElement2Context(dervColl, context);
				context.addDataField("flag", "faild");
				context.addDataField("message", "规则集ID不能为空");
				return "0";
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper ruleSetWrapper = comp.getRuleSetWrapper(ruleSetId, conn);
			if (ruleSetWrapper == null) {
				// This exception is caught below, so a missing rule set ends as flag "faild" with
				// this text as the message.
				throw new Exception("规则集"+ruleSetId+"不存在");
			}
			ParametersWrapper paramWrapper = ruleSetWrapper.getParamWrapper();
			// A rule set without a parameter wrapper is not an error: the empty collections are
			// returned with flag "success".
			if (paramWrapper == null)
			{
				this.putDataElement2Context(inputColl, context);
				this.putDataElement2Context(outputColl, context);
				this.putDataElement2Context(tempColl, context);
				this.putDataElement2Context(dervColl, context);
				context.addDataField("flag", "success");
				context.addDataField("message", "规则集参数为空");
				return "0";
			}
			List paramList = paramWrapper.getParameters();
			if (paramList != null)
			{
				for (int i = 0;i < paramList.size();i++)
				{
					KeyedCollection kColl = new KeyedCollection();
					Parameter temp = (Parameter) paramList.get(i);
					kColl.addDataField("name", temp.getName());
					kColl.addDataField("datatype", temp.getDataType());
					kColl.addDataField("alias", temp.getAlias());
					kColl.addDataField("paramtype", temp.getParamType());
					List optionlist = temp.getSelectList(); 
					// Options are joined by prefixing each with ';' and dropping the first
					// character, so ["A","B"] becomes ";A;B" and then "A;B"; with no options the
					// field is not added at all.
					if (optionlist != null && optionlist.size() > 0)
					{
						String options = "";
						for (int j = 0;j < optionlist.size();j++)
						{
							options += ";" + optionlist.get(j);
						}
						kColl.addDataField("options", options.substring(1));
					}
					// The Chinese type names mean input, output, temporary and derived; the
					// temporary check uses endsWith, so any type ending in that word goes there,
					// and a parameter matching none of the four is left out.
					String type = temp.getParamType();
					if (type.equals("输入"))
					{
						inputColl.add(kColl);
					}
					else if (type.equals("输出"))
					{
						outputColl.add(kColl);
					}
					else if (type.endsWith("临时"))
					{
						tempColl.add(kColl);
					}
					else if (type.equals("衍生"))
					{
						dervColl.add(kColl);
					}
				}
			}
			this.putDataElement2Context(inputColl, context);
			this.putDataElement2Context(outputColl, context);
			this.putDataElement2Context(tempColl, context);
			this.putDataElement2Context(dervColl, context);
			context.addDataField("flag", "success");
			context.addDataField("message", "获取参数成功");
		}
		catch (Exception e)
		{
			try
			{
				// The connection is released here and set to null so the finally block does not
				// release it a second time.
				if (conn != null)
				{
					this.releaseConnection(context, conn);
					conn = null;
				}
				// If flag or message were already added before the failure, adding them again
				// throws a data exception that is only printed here.
				context.addDataField("flag", "faild");
				context.addDataField("message", e.getMessage());
			}
			catch (InvalidArgumentException e1)
			{
				e1.printStackTrace();
			}
			catch (DuplicatedDataNameException e1)
			{
				e1.printStackTrace();
			}
		}
		finally
		{
			if (conn != null)
			{
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
}

/*
 * Serves rule-set maintenance requests: each public method reads its inputs from the request
 * Context, loads a rule set through RuleEngineComponent.getRuleSetWrapper on a connection from
 * this operation, and writes results or a flag and message pair back into the Context, returning
 * "0" on every normal exit. The query methods (parameter list, parameter detail, input and output
 * parameters, rule detail) only read the rule set. addRule, copyRule, deleteRule and
 * saveRuleByEdit change the in-memory rule set, write the whole set back with createRuleSetFile,
 * and then record an operation-log entry. Input-parameter filtering relies on isParamExists, which
 * follows rule-call references found by analyzeRuleIds and carries a visited list; output
 * filtering instead inlines called rules into one text. Each public method releases its connection
 * in a finally block and wraps failures in AsynException.
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.DuplicatedDataNameException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.InvalidArgumentException;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.data.ObjectNotFoundException;
import com.obmerex.emp.jdbc.EMPJDBCException;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.shufflestudio.editor.ModelWrapper;
import com.obmerex.shufflestudio.editor.RuleSetWrapper;
import com.obmerex.shufflestudio.editor.param.Parameter;
import com.obmerex.shufflestudio.editor.param.ParametersWrapper;
import com.obmerex.shufflestudio.editor.rulesflow.model.ChamptionNode;
import com.obmerex.shufflestudio.editor.rulesflow.model.FlowNode;
import com.obmerex.shufflestudio.editor.rulesflow.model.Link;
import com.obmerex.shufflestudio.editor.rulesflow.model.RulesFlowWrapper;
import com.obmerex.shufflestudio.editor.rulesformula.RulesFormulaWrapper;
import com.obmerex.shufflestudio.editor.rulesfree.RulesFreeWrapper;
import com.obmerex.shufflestudio.editor.rulessheet.model.CellModel;
import com.obmerex.shufflestudio.editor.rulessheet.model.RulesSheetWrapper;
import com.obmerex.shufflestudio.editor.rulestable.model.RulesTableWrapper;
import com.obmerex.shufflestudio.editor.rulestree.model.RulesTreeWrapper;
import com.obmerex.shufflestudio.editor.rulestree.model.newmodel.MultTreeLink;
import com.obmerex.shufflestudio.editor.rulestree.model.newmodel.MultTreeNode;
import com.obmerex.shufflestudio.editor.rulestree.model.newmodel.MultTreeWrapper;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.shuffle.component.RuleEngineComponent;
import com.lanrovio.cmis.platform.shuffle.domain.SfRuleParamTree;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.exception.AsynException;
import com.lanrovio.cmis.util.DataObjectSwitch;

import java.net.URLDecoder;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Declares no fields, so each request works only on local variables, the Context it is given and
 * the rule set it loads.
 */
public class SfRuleOp extends CMISOperation{

	/**
	 * 规则参数管理专用
	 * 
	 * 获取所有参数以及参数所使用规则id和规则名称.{@link RuleEngineComponent#queryRuleParamData(String, String, Connection)}
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String queryRuleParam(Context context) throws EMPException {
		// Both filters stay null when the request omits them, and they are passed unchanged to
		// queryRuleParamData.
		String cur_id = null, paramType = null;
		Connection conn = null;
		try {
			conn = this.getConnection(context);
			if (context.containsKey("ruleSetId")) {
				cur_id = (String) context.getDataValue("ruleSetId");
			}			
			if (context.containsKey("id")) {
				paramType = (String) context.getDataValue("id");
			}
			// The component is looked up by name on each call; it supplies both the rule-set
			// loading and the file writing used across this class.
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			List<SfRuleParamTree> list = comp.queryRuleParamData(cur_id, paramType, conn);
			// The domain objects are converted into an IndexedCollection named "rows", which
			// putDataElement2Context places into the context.
			IndexedCollection iColl = DataObjectSwitch.domain2IColl(list, "rows");
			this.putDataElement2Context(iColl, context);
		} catch (Exception e) {
			// Any failure, including failing to get a connection, is logged at INFO with the rule
			// set id and rethrown as AsynException; the finally block still releases a connection
			// that was obtained.
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "获取规则集【" + cur_id + "】的参数数据异常，异常原因:"+ e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	
	/**
	 * 获取参数详细信息
	 *{@link RuleEngineComponent#getRuleSetWrapper(String, Connection)}
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String getParamDetail(Context context) throws EMPException {
		String ruleSetId = null, paramNm = null;
		Connection conn = null;
		try {
			conn = this.getConnection(context);
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}		
			if (context.containsKey("paramNm")) {
				paramNm = (String) context.getDataValue("paramNm");
				// Worked example: a name sent as a%2520b becomes a%20b after the first decode and
				// a b after the second. A value encoded only once passes the second decode
				// unchanged only if no % or + is left in it.
				paramNm = URLDecoder.decode(paramNm,"UTF-8");
				paramNm = URLDecoder.decode(paramNm,"UTF-8");//由于浏览器多次编码，解码两次
	        }
			EMPLog.log("ruleEngineComponent", EMPLog.DEBUG, 0, "规则集ID【" + ruleSetId + "】 参数名称【" + paramNm + "】");
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");	
			// Every output starts as an empty string, so the nine context keys below are written
			// even when the rule set, its parameter wrapper or the named parameter is missing.
			String refer_nm = "",domain_id = "", domain_nm = "",
					alias_name = "", data_type = "",param_type = "",optVal_list = "",d_formula = "",
					remark = "";
			// A null rule set, a null parameter wrapper or a null parameter each leave all fields
			// at their empty defaults.
			RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId, conn);
			if(wrapper != null){
				ParametersWrapper param = wrapper.getParamWrapper();
				if(param != null){
					Parameter p = param.getParam(paramNm);
					if(p != null){
						//获取参数英文名称
						refer_nm = p.getName();
						//获取别名
						if(p.getAlias() != null){
							alias_name = p.getAlias();
						}
						//数据类型
						data_type = p.getDataType();
						//参数类型
						param_type = p.getParamType();
						// The stored parameter type is a Chinese label. The four known labels
						// become the English codes put into the context, and any other value is
						// passed through unchanged.
						if(param_type.equalsIgnoreCase("输入")){
							param_type = "input-field";
						}else if(param_type.equalsIgnoreCase("输出")){
							param_type = "output";
						}else if(param_type.equalsIgnoreCase("临时")){
							param_type = "temp";
						}else if(param_type.equalsIgnoreCase("衍生")){
							param_type = "derived";
						}
						//可选值
						if(p.getSelectListSize() != 0){
							List list =  p.getSelectList(); 
							StringBuilder builder = new StringBuilder();
							for(int i=0;i<list.size();i++){
								builder.append(list.get(i)+";");
							}
							String str = builder.toString();
							str=str.substring(0,str.length()-1);
							optVal_list = str;
						}
						//取值公式
						if(p.getExtScript() != null) {d_formula = p.getExtScript();}
						//备注说明
						if(p.getDesc() != null) {remark = p.getDesc();}
						
						//获取域id
						if(p.getExt() != null)  domain_id = p.getExt();
						//末参数名称
						if(p.getName().indexOf("__") > 0){
							String[] temp = p.getName().split("__");
							domain_nm = temp[0];//域名称
							param_type = "input-domain";//设置类型为输入域
						}
					}
				}
			}
			
			// Results go into the context as flat keys, one value per key, not as a collection.
			context.put("domain_id", domain_id);//ext
			context.put("domain_nm", domain_nm);
			context.put("refer_name", refer_nm);
			context.put("alias_name", alias_name);
			context.put("data_type", data_type);
			context.put("param_type", param_type);
			context.put("optVal_list", optVal_list);
			context.put("d_formula", d_formula);
			context.put("remark", remark);
		}
		catch (Exception e) {
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "获取规则集【" + ruleSetId + "】的参数详细信息异常，异常原因:"+ e.getMessage());
			throw new AsynException(e);
		} 
		finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	 
	/**
	 * 获取规则输入参数{@link RuleEngineComponent#getRuleSetWrapper(String, Connection)}
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String getInputParam(Context context) throws EMPException {
		Connection conn = null;
		// Missing keys leave these ids as empty strings rather than null.
		String sys_id = "", ruleSetId = "", ruleId = "";
		try {
			conn = this.getConnection(context);			
			if (context.containsKey("sys_id")) {
				sys_id = (String) context.getDataValue("sys_id");	
			}			
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}			
			if (context.containsKey("ruleId")) {
				ruleId = (String) context.getDataValue("ruleId");
			}
			// The result is named "rows" and is added to the context on every normal exit. It
			// stays empty when the rule set id is blank, when the rule set cannot be loaded, or
			// when the set has no parameter wrapper.
			IndexedCollection retIColl = new IndexedCollection("rows");
			if(ruleSetId.trim().length()==0){			
				// A DuplicatedDataNameException means an element with this name is already in the
				// context, so the old "rows" is removed and replaced. InvalidArgumentException is
				// rethrown as it is.
				try {
					context.addDataElement(retIColl);
				} catch (InvalidArgumentException e) {
					throw e;
				} catch (DuplicatedDataNameException e) {
					context.removeDataElement(retIColl.getName());
					context.addDataElement(retIColl);
				}
				return "0";
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId, conn);
			if(wrapper == null){
				try {
					context.addDataElement(retIColl);
				} catch (InvalidArgumentException e) {
					throw e;
				} catch (DuplicatedDataNameException e) {
					context.removeDataElement(retIColl.getName());
					context.addDataElement(retIColl);
				}
				return "0";
			}
			else{
				ParametersWrapper paramWrapper = wrapper.getParamWrapper();
				if(paramWrapper == null){
					try {
						context.addDataElement(retIColl);
					} catch (InvalidArgumentException e) {
						throw e;
					} catch (DuplicatedDataNameException e) {
						context.removeDataElement(retIColl.getName());
						context.addDataElement(retIColl);
					}
					return "0";
				}
				else{
					//所有参数
					List list = paramWrapper.getParameters();
					Parameter p = null;
					String type = "", name = "";
					int size = list.size();
					for(int i = 0; i < size; i++){
						p = (Parameter) list.get(i);
						type = p.getParamType();
						name = p.getName();
						// Parameters with an empty name are skipped before any rule search.
						if(name.length() != 0){
							// Each parameter gets a fresh visited list. isParamExists records
							// every rule it enters there, so sharing one list across parameters
							// would make later parameters skip rules already searched for earlier
							// ones.
							List<String> traceList = new ArrayList<String>();
							//只返回规则中使用到的输入参数
							if(type.equalsIgnoreCase("输入") && isParamExists("$" + name, wrapper, ruleId, traceList)){
								// Each row holds the parameter name, its data type, the select
								// list when there is one, and an empty paramVal.
								KeyedCollection retKColl = new KeyedCollection("");
								retKColl.put("paramNm", p.getName());
								retKColl.put("paramType", p.getDataType());
								if(p.getSelectListSize() > 0){
									retKColl.put("paramSelectList", p.getSelectList());
								}
								retKColl.put("paramVal", ""); 
								retIColl.add(retKColl);
							}
						}
					}
					try {
						context.addDataElement(retIColl);
					} catch (InvalidArgumentException e) {
						throw e;
					} catch (DuplicatedDataNameException e) {
						context.removeDataElement(retIColl.getName());
						context.addDataElement(retIColl);
					}
					return "0";
				}
			}
		}
		catch (Exception e) {
			// The stack trace is printed as well as logged before the error is wrapped and the
			// connection released.
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "获取规则集【" + ruleSetId + "】下的规则【" + ruleId + "】输入参数信息异常，异常原因:"+ e.getMessage());
			throw new AsynException(e);
		} 
		finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
	}
	
	/**
	 * 获取规则输出参数{@link RuleEngineComponent#getRuleSetWrapper(String, Connection)}
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String getOutputParam(Context context) throws EMPException {
		Connection conn = null;
		String sys_id = "", ruleSetId = "", ruleId = "";
		try {
			conn = this.getConnection(context);			
			if (context.containsKey("sys_id")) {
				sys_id = (String) context.getDataValue("sys_id");	
			}			
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}			
			if (context.containsKey("ruleId")) {
				ruleId = (String) context.getDataValue("ruleId");
			}
			// Same empty-result handling as getInputParam: a blank id, a missing rule set or a
			// missing parameter wrapper all produce an empty "rows" collection.
			IndexedCollection retIColl = new IndexedCollection("rows");
			if(ruleSetId.trim().length()==0){			
				try {
					context.addDataElement(retIColl);
				} catch (InvalidArgumentException e) {
					throw e;
				} catch (DuplicatedDataNameException e) {
					context.removeDataElement(retIColl.getName());
					context.addDataElement(retIColl);
				}
				return "0";
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId, conn);
			if(wrapper == null){
				try {
					context.addDataElement(retIColl);
				} catch (InvalidArgumentException e) {
					throw e;
				} catch (DuplicatedDataNameException e) {
					context.removeDataElement(retIColl.getName());
					context.addDataElement(retIColl);
				}
				return "0";
			}
			else{
				ParametersWrapper paramWrapper = wrapper.getParamWrapper();
				if(paramWrapper == null){
					try {
						context.addDataElement(retIColl);
					} catch (InvalidArgumentException e) {
						throw e;
					} catch (DuplicatedDataNameException e) {
						context.removeDataElement(retIColl.getName());
						context.addDataElement(retIColl);
					}
					return "0";
				}
				else{
					//所有参数
					List list = paramWrapper.getParameters();
					Parameter p = null;
					ModelWrapper ruleWrapper = wrapper.getRule(ruleId);
					// The starting rule's content is fetched as text so references to output
					// parameters can be found by substring search.
					String ruleContent = ShuffleUtils.getRuleContentByRuleId(ruleWrapper);
					// Holds the rule ids already expanded. It is seeded with the starting rule, so
					// a call back to it, direct or through a cycle, is replaced by nothing instead
					// of being expanded again.
					List<String> inlinedRules = new ArrayList<String>();
					inlinedRules.add(ruleId);
					//判断是否存在@规则调用
					while(ruleContent.indexOf("@规则调用") > -1){
						String tempruleContent = ruleContent.substring(ruleContent.indexOf("@规则调用"));
						//截取@规则调用开始坐标
						int beginIndex = tempruleContent.indexOf("@规则调用");
	                    //截取@规则调用结束坐标
	                    int endIndex = tempruleContent.indexOf("')");
	                    if(endIndex > -1){
	                          //截取要替换的完整字符串
	                          String oldStr = tempruleContent.substring(beginIndex,endIndex+2);
	                          //截取@规则调用的规则Name
	                          String ruleName = tempruleContent.substring(beginIndex+7,endIndex);
	                          String newRuleContent = "";
	                          // Each called rule is expanded at most once and later calls to it
	                          // become empty strings. With a finite set of rules, the loop
	                          // therefore ends after at most one expansion per distinct called
	                          // rule, or at the break below.
	                          if(!inlinedRules.contains(ruleName)){
	                              inlinedRules.add(ruleName);
	                              ModelWrapper rule = wrapper.getRule(ruleName);
	                              newRuleContent = ShuffleUtils.getRuleContentByRuleId(rule);
	                          }
	                          // String.replace swaps every occurrence of this exact call, so
	                          // repeated calls to the same rule are handled in one pass.
	                          ruleContent = ruleContent.replace(oldStr,newRuleContent);
	                    }else{
	                          //规则调用没有结束标记，无法继续替换
	                          break;
	                    }
					}
					// The rule's extra script is searched as well; null becomes an empty string so
					// contains can run on it.
					String extScript = ruleWrapper.getExtScript()==null?"":ruleWrapper.getExtScript();
					String type = "", name = "";
					int size = list.size();
					for(int i = 0; i < size; i++){
						p = (Parameter) list.get(i);
						type = p.getParamType();
						name = p.getName();
						if(name.length() != 0){
							//只返回规则中使用到的输出参数
							if(type.equalsIgnoreCase("输出") && ( ruleContent.contains(name) || extScript.contains(name) )){
								KeyedCollection retKColl = new KeyedCollection("");
								retKColl.put("outparamNm", p.getName());
								retKColl.put("outparamType", p.getDataType());
								if(p.getSelectListSize() > 0){
									retKColl.put("outparamSelectList", p.getSelectList());
								}
								retKColl.put("outparamVal", ""); 
								retIColl.add(retKColl);
							}
						}
					}
					try {
						context.addDataElement(retIColl);
					} catch (InvalidArgumentException e) {
						throw e;
					} catch (DuplicatedDataNameException e) {
						context.removeDataElement(retIColl.getName());
						context.addDataElement(retIColl);
					}
					return "0";
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "获取规则集【" + ruleSetId + "】下的规则【" + ruleId + "】输出参数信息异常，异常原因:"+ e.getMessage());
			throw new AsynException(e);
		} 
		finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
	}
	
	
	/**
	 * 新增规则{@link RuleEngineComponent#getRuleSetWrapper(String, Connection)}
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String addRule(Context context) throws EMPException {
		Connection connection = null;
		String ruleSetId = "";      //规则集ID
        String rule_id = "";      //待添加规则ID
        String rule_nm = "";      //待添加规则名称
        String levels = "";
        try {
        	connection = this.getConnection(context);
        	if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}			
			if (context.containsKey("rule_id")) {
				rule_id = (String) context.getDataValue("rule_id");
			}
			if (context.containsKey("rule_nm")) {
				rule_nm = (String) context.getDataValue("rule_nm");
			}
			if (context.containsKey("levels")) {
				levels = (String) context.getDataValue("levels");
			}
			// Id and name are required. These checks run before the rule set is loaded, so a
			// request missing either fails without touching it.
			if (rule_id.equals("")) {
				context.put("flag", "fail");
		        context.put("message", "规则编码不可为空");
				return "0";
			}
			if (rule_nm.equals("")) {
				context.put("flag", "fail");
		        context.put("message", "规则名称不可为空");
				return "0";
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId, connection);
			// A missing rule set ends the request with a fail flag, not an exception.
			if (wrapper == null) {
				context.put("flag", "fail");
		        context.put("message", "规则集不存在");
		        return "0";
			}
			else{
				// AllRules maps each rule id to its name. One pass rejects the new rule if any
				// rule already uses the id or the name; when a single entry matches both, the id
				// clash is reported.
				Map hm = wrapper.AllRules();
				Iterator it = hm.entrySet().iterator();
				Map.Entry entry =null;
				while(it.hasNext()){
					entry = (Map.Entry) it.next();
					String id = (String) entry.getKey();
					String nm = (String) entry.getValue();
					if(id.equals(rule_id)){
						context.put("flag", "fail");
				        context.put("message", "该规则编码【" + rule_id + "】已存在！");
						return "0";
					}else if(nm.equals(rule_nm)){
						context.put("flag", "fail");
				        context.put("message", "该规则名称【" + rule_nm + "】已存在！");
						return "0";
					}
				}
				// The current user id is read only for the operation log and defaults to an empty
				// string.
				String usrId = "";
	        	if (context.containsKey("currentUserId")) {
					usrId = (String) context.getDataValue("currentUserId");
				}
		        String rule_type = null;
		        int status = 0;
		        String rule_desc = null;
		        if(context.containsKey("rule_type")) {rule_type = (String) context.getDataValue("rule_type");}
		        // rule_status arrives as text. A non-numeric value throws NumberFormatException,
		        // which the outer catch turns into a fail flag and an AsynException. Without the
		        // key the status is 0.
		        if(context.containsKey("rule_status")) {status = Integer.valueOf((String) context.getDataValue("rule_status"));}
		        if(context.containsKey("rule_desc")) {rule_desc = (String) context.getDataValue("rule_desc");}
		        // rule_type chooses which wrapper class is built. It is checked only after the
		        // duplicate checks have passed.
		        if(rule_type == null){
		        	context.put("flag", "fail");
		        	context.put("message", "传入规则类型为空，请检查传入参数！");
		            return "0";
		        }
		        String testStr = null;
		        // Each branch builds an empty rule of the chosen kind, sets description, status
		        // and levels, and adds it to the rule set. testStr holds the kind's label for the
		        // log text.
		        if(rule_type.equals("ruleFree")){//自由文本
		        	testStr = "自由文本";
		        	RulesFreeWrapper free = new RulesFreeWrapper(rule_id,rule_nm);
		        	if(rule_desc != null){free.desc = rule_desc;}
		        	free.runStatus = status;
		        	free.levels = levels;
		        	wrapper.addRulesFreeList(free, "MODLE_ADD");
		        }
		        else if(rule_type.equals("ruleFormula")){//表达式
		        	testStr = "表达式";
		        	RulesFormulaWrapper formula = new RulesFormulaWrapper(rule_id,rule_nm);
		        	if(rule_desc != null){formula.desc = rule_desc;}
		        	formula.runStatus = status;
		        	formula.levels = levels;
		        	wrapper.addRulesFormulaList(formula, "MODLE_ADD");
		        }
		        else if(rule_type.equals("ruleFlow")){//规则流
		        	testStr = "规则流";
		        	RulesFlowWrapper flow = new RulesFlowWrapper(rule_id,rule_nm);
		        	if(rule_desc != null){flow.desc = rule_desc;}
		        	flow.runStatus = status;
		        	flow.levels = levels;
		        	wrapper.addRulesFlowList(flow, "MODLE_ADD");
		        }
		        else if(rule_type.equals("ruleTree")){//决策树
		        	testStr = "决策树";
		        	// Trees are created as MultTreeWrapper, the only tree class that copyRule
		        	// copies.
		        	RulesTreeWrapper tree = new MultTreeWrapper(rule_id,rule_nm);
		        	if(rule_desc != null){tree.desc = rule_desc;}
		        	tree.runStatus = status;
		        	tree.levels = levels;
		        	wrapper.addRulesTreeList(tree, "MODLE_ADD");
		        }
		        else if(rule_type.equals("ruleTable")){//评分卡
		        	testStr = "评分卡";
		        	RulesTableWrapper table = new RulesTableWrapper(rule_id,rule_nm);
		        	if(rule_desc != null){table.desc = rule_desc;}
		        	table.runStatus = status;
		        	table.levels = levels;
		        	wrapper.addRulesTableList(table, "MODLE_ADD");
		        }
		        else if(rule_type.equals("ruleSheet")){//决策表
		        	testStr = "决策表";
		        	RulesSheetWrapper sheet = new RulesSheetWrapper(rule_id,rule_nm);
		        	if(rule_desc != null){sheet.desc = rule_desc;}
		        	sheet.runStatus = status;
		        	sheet.levels = levels;
		        	wrapper.addRulesSheetList(sheet, "MODLE_ADD");
		        }
		        // The whole in-memory rule set, new rule included, is written through
		        // createRuleSetFile before the log entry. If the write throws, no log entry is
		        // made and the request fails.
		        comp.createRuleSetFile(wrapper, ".ruleset", connection);
		        StringBuilder relationStr =  new StringBuilder();
		        relationStr.append("【创建").append(testStr).append("规则】").append("，所属应用")
		        .append("[").append(wrapper.id).append("|").append(wrapper.name).append("]").append(",所属规则")
		        .append("[").append(rule_id).append("|").append(rule_nm).append("]").append(",规则状态")
		        .append("[").append(status).append("]");
		        // The third argument differs by action in this class: "0" for add and copy, "1"
		        // for edit, "2" for delete.
		        ShuffleUtils.recordShuffleOperation(usrId, "0", "0", relationStr.toString(), connection);
		        context.put("flag", "success");
		        context.put("message", "新增规则【" + rule_id + "】成功!");
			}
			return "0";
        } catch (Exception e) {
           // Flag and message are set before rethrowing, so the context carries the error text.
           // Only the message string, not the exception, is passed to AsynException.
           context.put("flag", "fail");
           context.put("message", e.getMessage());
           EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "新增规则"+"【"+rule_id+"】"+"异常,异常原因:"+e.getMessage());
           throw new AsynException(e.getMessage());
        }finally{
        	if(connection!=null){
    			this.releaseConnection(context, connection);
    		}
        }
	}
	/**
	 * 复制规则
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String copyRule(Context context) throws EMPException {
		Connection connection = null;
		String ruleSetId = "";      //规则集ID
        String ruleId = "";      //规则ID
        try {
        	connection = this.getConnection(context);
        	if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}			
			if (context.containsKey("ruleId")) {
				ruleId = (String) context.getDataValue("ruleId");
			}
			if (ruleId.equals("")) {
				context.put("flag", "fail");
		        context.put("message", "规则编码不可为空");
				return "0";
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId, connection);
			if (wrapper == null) {
				context.put("flag", "fail");
		        context.put("message", "规则集不存在");
		        return "0";
			}
			// The source rule must exist. Its run status is kept for the log text and also copied
			// onto the new rule in each branch.
			ModelWrapper ruleWrapper = wrapper.getRule(ruleId);
			if(ruleWrapper == null){
			    context.put("flag", "fail");
			    context.put("message", "对应规则不存在");
			    return "0";
			}
			int status = ruleWrapper.getRunStatus();
			//新规则id以1递增
			int suffix = 1;
			String newRuleId = ruleId + "_" + suffix;
			while(wrapper.getRule(newRuleId) != null) {	
				newRuleId = ruleId + "_" + ++suffix; 
			} 
			
			String rule_nm = ruleWrapper.getName();
			String newRule_nm = rule_nm + "_副本";
			Map allRules = wrapper.AllRules();
			// Names follow the same pattern, but the first copy has no number: Score_副本 is tried
			// first, then Score_副本2 and Score_副本3, because ++nmSuffix first yields 2.
			// containsValue scans every rule name on each try.
			int nmSuffix = 1;
			while(allRules.containsValue(newRule_nm)) {
				newRule_nm = rule_nm + "_副本" + ++nmSuffix;
			}
			String testStr = null;
			// Each branch builds a new wrapper of the same kind with the new id and name, copies
			// the shared fields (app sign, levels, description, run status), then copies the
			// kind-specific content.
			if(ruleWrapper instanceof RulesFreeWrapper){//自由文本
			    testStr = "自由文本";
			    //原规则
			    RulesFreeWrapper free = (RulesFreeWrapper)ruleWrapper;
				//新规则
			    RulesFreeWrapper newFree = new RulesFreeWrapper(newRuleId,newRule_nm);
			    newFree.appsign = ruleWrapper.getAppsign();
			    newFree.setLevels(ruleWrapper.getLevels());
			    newFree.setDesc(ruleWrapper.getDesc());
			    newFree.runStatus = ruleWrapper.getRunStatus();
				// The text is turned into a String and wrapped in a new StringBuffer, so later
				// appends to the copy's buffer do not reach the original.
				String freeText = free.getRulesText().toString();
				newFree.setRulesText(new StringBuffer(freeText));
			    wrapper.addRulesFreeList(newFree, "MODLE_ADD");
			}
			else if(ruleWrapper instanceof RulesFormulaWrapper){//表达式
			    testStr = "表达式";
			    RulesFormulaWrapper formula = (RulesFormulaWrapper) ruleWrapper;
			    RulesFormulaWrapper newFormula = new RulesFormulaWrapper(newRuleId,newRule_nm);
			    newFormula.appsign = ruleWrapper.getAppsign();
			    newFormula.setLevels(ruleWrapper.getLevels());
			    newFormula.setDesc(ruleWrapper.getDesc());
			    newFormula.runStatus = ruleWrapper.getRunStatus();
			    // The formula and script fields are assigned by reference. isParamExists calls
			    // contains on them, so they are Strings and the copy shares immutable values.
			    newFormula.formula = formula.formula;
			    newFormula.runType = formula.runType;
			    newFormula.runScript = formula.runScript;
			    newFormula.runScriptElse = formula.runScriptElse;
			    wrapper.addRulesFormulaList(newFormula, "MODLE_ADD");
		    }
		    else if(ruleWrapper instanceof RulesFlowWrapper){//规则流
		    	testStr = "规则流";
		    	RulesFlowWrapper flow = (RulesFlowWrapper) ruleWrapper;
		    	RulesFlowWrapper newFlow = new RulesFlowWrapper(newRuleId,newRule_nm);
		    	newFlow.appsign = ruleWrapper.getAppsign();
		    	newFlow.setLevels(ruleWrapper.getLevels());
		    	newFlow.setDesc(ruleWrapper.getDesc());
		    	newFlow.runStatus = ruleWrapper.getRunStatus();
		    	// Every flow node is rebuilt. Its id, description, position, start flag,
		    	// referenced rule ids and outgoing links go into new objects, so the two flows do
		    	// not share lists.
		    	Map flowNodes = flow.getFlowNodes();
		    	Iterator it = flowNodes.keySet().iterator();
		    	while(it.hasNext()){
		    		String key = (String) it.next();
		    		FlowNode oldNode = (FlowNode) flowNodes.get(key);
		    		FlowNode newNode = new FlowNode();
		    		// A champion/challenger node stays one, with its champion rule, strategy and settings.
		    		if(oldNode instanceof ChamptionNode){
		    			ChamptionNode oldChamp = (ChamptionNode) oldNode;
		    			ChamptionNode newChamp = new ChamptionNode(null, null, null, null);
		    			newChamp.setChamptionRuleId(oldChamp.getChamptionRuleId());
		    			newChamp.setStrategyId(oldChamp.getStrategyId());
		    			newChamp.setConfigMap(oldChamp.getConfigMap() == null ? null : new HashMap<String, String>(oldChamp.getConfigMap()));
		    			newNode = newChamp;
		    		}
		    		newNode.setId(oldNode.getId());
		    		newNode.setDesc(oldNode.getDesc());
		    		newNode.setX(oldNode.getX());
		    		newNode.setY(oldNode.getY());
		    		// The start flag is copied, so the copy starts at the same node as the
		    		// original.
		    		newNode.setStart(oldNode.isStart());
		    		List oldRefRules = oldNode.getRefRules();
		    		List newRefRules = new ArrayList();
		    		for(String oldRefRule : (List<String>) oldRefRules){
		    			newRefRules.add(oldRefRule);
		    		}
		    		newNode.setRefRules(newRefRules);
		    		List oldLinks = oldNode.getLinks();
		    		List newLinks = new ArrayList();
		    		Iterator itr = oldLinks.iterator();
		    		while(itr.hasNext()){
		    			Link oldLink = (Link) itr.next();
		    			Link newLink = new Link();
		    			newLink.setId(oldLink.getId());
		    			newLink.setDesc(oldLink.getDesc());
		    			newLink.setCondition(oldLink.getCondition());
		    			// The target value is carried over unchanged, so each copied link points
		    			// where the original did.
		    			newLink.setTarget(oldLink.getTarget());
		    			newLinks.add(newLink);
		    		}
		    		newNode.setLinks(newLinks);
		    		// Nodes are added to the new flow one at a time, in the key iteration order of
		    		// the original node map.
		    		newFlow.addFlowNode(newNode);
		    	}
		    	wrapper.addRulesFlowList(newFlow, "MODLE_ADD");
		    }
		    else if(ruleWrapper instanceof MultTreeWrapper){//决策树
		    	testStr = "决策树";
		    	MultTreeWrapper tree = (MultTreeWrapper) ruleWrapper;
		    	MultTreeWrapper newTree = new MultTreeWrapper(newRuleId,newRule_nm);
		    	newTree.appsign = ruleWrapper.getAppsign();
		    	newTree.setLevels(ruleWrapper.getLevels());
		    	newTree.setDesc(ruleWrapper.getDesc());
		    	newTree.runStatus = ruleWrapper.getRunStatus();
		    	// The tree is copied from its root by copyRuleTreeNode, which walks every link
		    	// recursively.
		    	MultTreeNode rootTreeNode = (MultTreeNode) tree.getRootTreeNode();
		    	MultTreeNode newRootTreeNode = new MultTreeNode();
		    	copyRuleTreeNode(rootTreeNode,newRootTreeNode);
		    	newTree.setRootTreeNode(newRootTreeNode);
		    	wrapper.addRulesTreeList(newTree, "MODLE_ADD");
		    }
		    else if(ruleWrapper instanceof RulesTableWrapper){//评分卡
		    	testStr = "评分卡";
		    	RulesTableWrapper table = (RulesTableWrapper) ruleWrapper;
		    	RulesTableWrapper newTable = new RulesTableWrapper(newRuleId,newRule_nm);
		    	newTable.appsign = ruleWrapper.getAppsign();
		    	newTable.setLevels(ruleWrapper.getLevels());
		    	newTable.setDesc(ruleWrapper.getDesc());
		    	newTable.runStatus = ruleWrapper.getRunStatus();
		    	// The output score is copied. Then each row map is copied key by key into a new
		    	// HashMap, so changing a row of the copy leaves the original's rows alone; the
		    	// values themselves are shared.
		    	newTable.out_score = ((RulesTableWrapper) ruleWrapper).getOut_score();
		    	List oldList = table.getListUO();
		    	List newList = new ArrayList();
		    	Iterator it = oldList.iterator();
		    	while(it.hasNext()){
		    		Map oldUo = (Map) it.next();
		    		HashMap newUo = new HashMap();
		    		for(String key : (Set<String>) oldUo.keySet()){
		    			newUo.put(key, oldUo.get(key));
		    		}
		    		newList.add(newUo);
		    	}
		    	newTable.setListUO(newList);
		    	wrapper.addRulesTableList(newTable, "MODLE_ADD");
		    }
		    else if(ruleWrapper instanceof RulesSheetWrapper){//决策表
		    	testStr = "决策表";
		    	RulesSheetWrapper sheet = (RulesSheetWrapper) ruleWrapper;
		    	RulesSheetWrapper newSheet = new RulesSheetWrapper(newRuleId,newRule_nm);
		    	newSheet.appsign = ruleWrapper.getAppsign();
		    	newSheet.setLevels(ruleWrapper.getLevels());
		    	newSheet.setDesc(ruleWrapper.getDesc());
		    	newSheet.runStatus = ruleWrapper.getRunStatus();
		    	ArrayList<ArrayList<CellModel>> oldList = sheet.getListUO();
		    	ArrayList<ArrayList<CellModel>> newList = new ArrayList<ArrayList<CellModel>>();
		    	Iterator<ArrayList<CellModel>> it = oldList.iterator();
		    	while(it.hasNext()){
		    		ArrayList<CellModel> oldUo = it.next();
		    		ArrayList<CellModel> newUo = new ArrayList<CellModel>();
		    		for(CellModel cell : oldUo){
		    			// Each cell is rebuilt through the constructor with the same column, row,
		    			// id, name, type, expression and index flag, so the copy owns its cell
		    			// objects.
		    			CellModel newCell = new CellModel(cell.getCol(),cell.getRow(),cell.getId(),cell.getName(),cell.getType(),cell.getExp(),cell.isIdxFlag());
		    			newUo.add(newCell);
		    		}
		    		newList.add(newUo);
		    	}
		    	newSheet.setListUO(newList);
		    	// Column names get a new list too; isParamExists searches this list for parameter
		    	// names.
		    	List<String> oldNameList = sheet.getColNames();
		    	List<String> newNameList = new ArrayList<String>();
		    	for(String name : oldNameList){
		    		newNameList.add(name);
		    	}
		    	newSheet.setColNames(newNameList);
		    	wrapper.addRulesSheetList(newSheet, "MODLE_ADD");
		    }
		    // As in addRule, the rule set is written and the copy logged only after the new rule
		    // has been added. The success message names the source rule id, not the new one.
		    comp.createRuleSetFile(wrapper, ".ruleset", connection);
		    StringBuilder relationStr =  new StringBuilder();
		    relationStr.append("【创建").append(testStr).append("规则】").append("，所属应用")
		    .append("[").append(wrapper.id).append("|").append(wrapper.name).append("]").append(",所属规则")
		    .append("[").append(newRuleId).append("|").append(newRule_nm).append("]").append(",规则状态")
		    .append("[").append(status).append("]");
		    String usrId = "";
		    if (context.containsKey("currentUserId")) {
				usrId = (String) context.getDataValue("currentUserId");
			}
		    ShuffleUtils.recordShuffleOperation(usrId, "0", "0", relationStr.toString(), connection);
		    context.put("flag", "success");
		    context.put("message", "复制规则【" + ruleId + "】成功!");
		    return "0";
        } catch (Exception e) {
           context.put("flag", "fail");
           context.put("message", e.getMessage());
           EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "复制规则"+"【"+ruleId+"】"+"异常,异常原因:"+e.getMessage());
           throw new AsynException(e.getMessage());
        }finally{
        	if(connection!=null){
    			this.releaseConnection(context, connection);
    		}
        }
	}
	
	/**
	 * Copies a decision-tree node into newNode, which the caller supplies empty, and recurses on
	 * each link's target to copy the whole subtree. Operations are appended one by one. For a node
	 * whose link list is null or empty, setLinksList is not called and the recursion stops there.
	 * A target reached by two links is copied once per link, and recursion depth equals the depth
	 * of the tree.
	 */
	private void copyRuleTreeNode(MultTreeNode oldNode,MultTreeNode newNode){
		newNode.setId(oldNode.getId());
		newNode.setDesc(oldNode.getDesc());
		newNode.setX(oldNode.getX());
		newNode.setY(oldNode.getY());
		List ops = oldNode.getOperations();
		Iterator it = ops.iterator();
		while(it.hasNext()){
			String op = (String) it.next();
			newNode.addOperation(op);
		}
		List linkList = oldNode.getLinksList();
		if(linkList != null && linkList.size() > 0){
			it = linkList.iterator();
			List newLinkList = new ArrayList();
			while(it.hasNext()){
				MultTreeLink oldLink = (MultTreeLink) it.next();
				MultTreeLink newLink = new MultTreeLink();
				newLink.setId(oldLink.getId());
				newLink.setDesc(oldLink.getDesc());
				newLink.setCondStr(oldLink.getCondStr());
				// Each target gets a new node filled by the recursive call before the link is
				// attached, so the new subtree is complete when setLinksList runs.
				MultTreeNode targetNode = (MultTreeNode) oldLink.getTargetNode();
				MultTreeNode newTargetNode = new MultTreeNode();
				copyRuleTreeNode(targetNode,newTargetNode);
				newLink.setTargetNode(newTargetNode);
				newLinkList.add(newLink);
			}
			newNode.setLinksList(newLinkList);
		}else{
			return;
		}
	}
	
	/**
	 * 删除规则{@link RuleEngineComponent#getRuleSetWrapper(String, Connection)}
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String deleteRule(Context context) throws EMPException {
		Connection connection = null;
		String ruleSetId = "";      //规则集ID
        String rule_id = "";      //待删除规则ID
        try {
        	connection = this.getConnection(context);
        	String rule_nm = "";
        	if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}			
			if (context.containsKey("ruleId")) {
				rule_id = (String) context.getDataValue("ruleId");
			}
			// Only the rule id is required; the name is read from the rule set below.
			if (rule_id.equals("")) {
				context.put("flag", "fail");
		        context.put("message", "规则编码不可为空");
				return "0";
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId, connection);
			if (wrapper == null) {
				context.put("flag", "fail");
		        context.put("message", "规则集不存在");
		        return "0";
			}
			// The name is read before removal so it can appear in the log text. The same rule
			// object is then removed with newRemoveRulesListValue, and the set is written back.
			rule_nm = wrapper.getRule(rule_id).getName();
			wrapper.newRemoveRulesListValue(wrapper.getRule(rule_id));
		    comp.createRuleSetFile(wrapper, ".ruleset", connection);
		    StringBuilder relationStr =  new StringBuilder();
		    relationStr.append("【删除").append("规则】").append("，所属应用")
		    .append("[").append(wrapper.id).append("|").append(wrapper.name).append("]").append(",所属规则")
		    .append("[").append(rule_id).append("|").append(rule_nm).append("]");
		    String usrId = "";
		    if (context.containsKey("currentUserId")) {
				usrId = (String) context.getDataValue("currentUserId");
			}
		    ShuffleUtils.recordShuffleOperation(usrId, "0", "2", relationStr.toString(), connection);
		    context.put("flag", "success");
		    context.put("message", "删除规则【" + rule_id + "】成功!");
		
			
		} catch (Exception e) {
			context.put("flag", "fail");
	        context.put("message", e.getMessage());
	        EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "删除规则【" + rule_id + "】异常，异常原因:"+ e.getMessage());
	        throw new AsynException(e.getMessage());
		}finally{
			if(connection!=null){
				this.releaseConnection(context, connection);
			}
		}
		return "0";
	}
	
	/**
	 * 递归方法，判断参数是否有被使用
	 * @param paramNm 参数名称
	 * @param ruleSet 规则集
	 * @param ruleId 规则ID
	 * @param traceList 已检查过的规则ID
	 * @return 参数是否被使用
	 */
	private boolean isParamExists(String paramNm,RuleSetWrapper ruleSet,String ruleId, List<String> traceList){
		//用于处理环形循环依赖问题
		if(traceList.contains(ruleId)){
			return false;
		}
		// The id is recorded before the lookup, so an unknown id is also remembered and never
		// looked up twice in the same search.
		traceList.add(ruleId);
		//查找出相应的规则
		ModelWrapper rule = ruleSet.getRule(ruleId);
		if(rule == null){
			return false;
		}
		//判断额外配置是否使用了该参数
		String extScript = rule.getExtScript();
		// A match in the extra script ends the search for any rule kind, before the kind-specific
		// checks.
		if(extScript != null && extScript.contains(paramNm)){
			return true;
		}
		if(rule instanceof RulesFreeWrapper){
			RulesFreeWrapper free = (RulesFreeWrapper) rule;
			String ruleText = free.getRulesText().toString();
			//判断文本是否出现过参数
			if(ruleText.contains(paramNm)){
				return true;
			}
			else{
				//判断存在此规则中的规则调用是否使用该参数
				if(ruleText.contains("@规则调用")){
					List<String> ruleIds = analyzeRuleIds(ruleText);
					Iterator iterator = ruleIds.iterator();
					String str;
					while(iterator.hasNext()){
						str = (String) iterator.next();
						//判断该规则调用中是否存在对该参数的使用
						if(this.isParamExists(paramNm, ruleSet, str, traceList)){
							return true;
						}
					}
				}
			}
			return false;
		}
		else if(rule instanceof RulesFormulaWrapper){
			RulesFormulaWrapper formula = (RulesFormulaWrapper) rule;
			// All three formula parts are searched. Their concatenation is parsed for calls, so a
			// call found in any part is followed.
			if(formula.runScript.contains(paramNm)
					||formula.runScriptElse.contains(paramNm)
					||formula.formula.contains(paramNm)){
				return true;
			}
			else{
				//判断存在此规则中的规则调用是否使用该参数
				if(formula.formula.contains("@规则调用")
						||formula.runScript.contains("@规则调用")
						||formula.runScriptElse.contains("@规则调用")){
					List<String> ruleIds = analyzeRuleIds(formula.formula+formula.runScript+formula.runScriptElse);
					Iterator iterator = ruleIds.iterator();
					String str;
					while(iterator.hasNext()){
						str = (String) iterator.next();
						//判断该规则调用中是否存在对该参数的使用
						if(this.isParamExists(paramNm, ruleSet, str, traceList)){
							return true;
						}
					}
				}
			}
			return false;
		}
		else if(rule instanceof RulesTableWrapper){
			RulesTableWrapper table = (RulesTableWrapper) rule;
			List list = table.getListUO();
			int size = list.size();
			Map temp;
			for(int i = 0; i < size; i++){
				temp = (Map) list.get(i);
				// Table rows match on their name entry exactly, with the $ removed: $age matches a
				// row whose name is age.
				if(temp.get("name").equals(paramNm.substring(1))){
					return true;
				}
			}
			return false;
		}
		else if(rule instanceof RulesSheetWrapper){
			RulesSheetWrapper sheet = (RulesSheetWrapper) rule;
			// A sheet uses the parameter when one of its column names equals the name without $.
			if(sheet.getColNames().contains(paramNm.substring(1))){
				return true;
			}
			return false;
		}
		else if(rule instanceof com.obmerex.shufflestudio.editor.rulestree.model.RulesTreeWrapper){
			com.obmerex.shufflestudio.editor.rulestree.model.RulesTreeWrapper tree = (com.obmerex.shufflestudio.editor.rulestree.model.RulesTreeWrapper) rule;
			// A tree is rendered to text with translate2Text and then handled like free text, rule
			// calls included.
			String ruleText = tree.translate2Text().toString();
			if(ruleText.contains(paramNm)){
				return true;
			}
			else{
				//判断存在此规则中的规则调用是否使用该参数
				if(ruleText.contains("@规则调用")){
					List<String> ruleIds = analyzeRuleIds(ruleText);
					Iterator iterator = ruleIds.iterator();
					String str;
					while(iterator.hasNext()){
						str = (String) iterator.next();
						//判断该规则调用中是否存在对该参数的使用
						if(this.isParamExists(paramNm, ruleSet, str, traceList)){
							return true;
						}
					}
				}
			}
			return false;
		}
		else if(rule instanceof RulesFlowWrapper){
			RulesFlowWrapper flow = (RulesFlowWrapper) rule;
			Map flowNodes = flow.getFlowNodes();
	    	// Each node is checked in this order: the conditions on its outgoing links, then its
	    	// referenced rules, then the champion rule of a champion node. The first hit returns
	    	// true, and nodes follow the iteration order of the map's values.
	    	Iterator it = flowNodes.values().iterator();
	    	FlowNode flowNode = null;
	    	while(it.hasNext()){
	    		flowNode = (FlowNode) it.next();
	    		//判断有向边出现对参数的使用
	    		List links = flowNode.getLinks();
	    		Iterator iterator = links.iterator();
	    		Link link;
	    		while(iterator.hasNext()){
	    			link = (Link) iterator.next();
					if(link.getCondition().contains(paramNm)){
						return true;
					}
	    		}
	    		//判断流程节点的规则调用是否存在对参数的使用
				List linkRuleIds = flowNode.getRefRules();
				iterator = linkRuleIds.iterator();
				String id;
				while(iterator.hasNext()){
					id = (String) iterator.next();
					// Referenced rules go through the same visited list, so a rule already
					// searched, from this flow or elsewhere, is not searched again.
					if(this.isParamExists(paramNm, ruleSet, id, traceList)){
						return true;
					}
				}
				//进行冠军挑战者规则处理
				if(flowNode instanceof ChamptionNode){
					if(isParamExists(paramNm,ruleSet,((ChamptionNode)flowNode).getChamptionRuleId(),traceList)){
						return true;
					}
				}
	    	}
			return false;
		}
		return false;
	}
	
	private List<String> analyzeRuleIds(String str){
		List<String> ret = new ArrayList<String>();
		String[] strs = str.split("@规则调用");
		for(int i = 0; i < strs.length; i++){
			if(strs[i].startsWith("('")){
				String temp = strs[i].substring(2, strs[i].indexOf("')"));
				ret.add(temp);
			}
		}
		return ret;
	}
	
	
	/**
	 * 查询规则的基本信息
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String queryRuleInfoDetail(Context context) throws EMPException {
		Connection conn = null;
		String ruleSetId = "";
		String ruleId = "";
		try {
			conn = this.getConnection(context);
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}			
			if (context.containsKey("ruleId")) {
				ruleId = (String) context.getDataValue("ruleId");
			}
	
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID："+ruleSetId);
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			//获取书客RuleSetWrapper
			List list = null;
        	// An empty id, or the literal id ruleSet, counts as no rule set. The list stays empty,
        	// so no detail key is written.
        	if(!ruleSetId.equalsIgnoreCase("") && !ruleSetId.equals("ruleSet")){
        		RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId, conn);
				if(wrapper == null){
					list = new ArrayList();
				}
				else{
					list = wrapper.getAllRulesWrapper();
				}
        	}
        	else{
        		list = new ArrayList();
        	}
        	int size = list.size();
        	Object modelWrapper = null;
        	String id;
        	// Linear search over all rules: the first rule whose id equals ruleId fills the detail
        	// keys and stops the loop. If none matches, no detail key is set.
        	for(int i = 0; i < size; i++){
        		modelWrapper = list.get(i);
        		id = ((ModelWrapper) modelWrapper).id;
        		if(id.equals(ruleId)){
        			context.put("ruleId", ((ModelWrapper) modelWrapper).id);
        			context.put("ruleNm", ((ModelWrapper) modelWrapper).name);
        			// The kind label is chosen by wrapper class in this order, and a class
        			// matching none of them gets an empty label.
        			if(modelWrapper instanceof RulesFreeWrapper){
        				context.put("ruleType", "自由规则");
        			}
        			else if(modelWrapper instanceof RulesFormulaWrapper){
        				context.put("ruleType", "表达式");
        			}
        			else if(modelWrapper instanceof RulesFlowWrapper){
        				context.put("ruleType", "规则流");
        			}
        			else if(modelWrapper instanceof RulesTableWrapper){
        				context.put("ruleType", "评分卡");
        			}
        			else if(modelWrapper instanceof com.obmerex.shufflestudio.editor.rulestree.model.RulesTreeWrapper){
        				context.put("ruleType", "决策树");
        			}
        			else if(modelWrapper instanceof RulesSheetWrapper){
        				context.put("ruleType", "决策表");
        			}
        			else{
        				context.put("ruleType", "");
        			}
        			// Level, status and description are put as the rule holds them, so the status
        			// goes into the context as the wrapper's value, not converted to text here.
        			context.put("rule_level", ((ModelWrapper) modelWrapper).levels);
        			context.put("ruleStatus", ((ModelWrapper) modelWrapper).runStatus);
        			context.put("ruleDesc", ((ModelWrapper) modelWrapper).desc);
        			break;
        		}
        	}
		} catch (EMPJDBCException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【" + ruleSetId + "】查询规则信息异常，异常原因:"+ e.getMessage());
			throw new AsynException(e);
		} catch (ObjectNotFoundException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【" + ruleSetId + "】查询规则信息异常，异常原因:"+ e.getMessage());
			throw new AsynException(e);
		} catch (EMPException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【" + ruleSetId + "】查询规则信息异常，异常原因:"+ e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	
	/**
	 * 规则编辑保存{@link RuleEngineComponent#getRuleSetWrapper(String, Connection)}
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String saveRuleByEdit(Context context) throws EMPException {
	      Connection connection = null;
	      String ruleSetId = "";      //规则集ID
	      String ruleId = "";      //规则ID
	      String ruleNm = "";        //规则名称
	      String ruleType = "";      //规则类型
	      String ruleStatus = "";      //规则状态
	      String ruleDesc = "";        //规则描述
	      // oldRuleId names the rule being edited; ruleId is its new id and may equal the old one.
	      String oldRuleId = "";   //修改前的规则ID
		  String levels = "";      //规则级别
	      try {
	         connection = this.getConnection(context);
	         if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			 }			
			 if (context.containsKey("ruleId")) {
				ruleId = (String) context.getDataValue("ruleId");
			 }
			 if (context.containsKey("oldRuleId")) {
             	oldRuleId = (String) context.getDataValue("oldRuleId");
			}
			 if (context.containsKey("ruleNm")) {
				ruleNm = (String) context.getDataValue("ruleNm");
			 }
			 if (context.containsKey("ruleType")) {
				ruleType = (String) context.getDataValue("ruleType");
			 }
			 if (context.containsKey("ruleStatus")) {
				ruleStatus = (String) context.getDataValue("ruleStatus");
			 }
			 if (context.containsKey("ruleDesc")) {
				ruleDesc = (String) context.getDataValue("ruleDesc");
			 }
			 if (context.containsKey("rule_level")) {
				levels = (String) context.getDataValue("rule_level");
			 }
			 if (ruleId.equals("")) {
				 context.put("flag", "fail");
			     context.put("message", "规则编码不可为空");
				 return "0";
			 }
			 if (ruleNm.equals("")) {
				 context.put("flag", "fail");
			     context.put("message", "规则名称不可为空");
				 return "0";
			 }
			 RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			 RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId, connection);
			 if (wrapper == null) {
				 context.put("flag", "fail");
			     context.put("message", "规则集不存在");
			     return "0";
			 }
			 // The duplicate check skips the rule being edited, so keeping its own id or name is
			 // allowed. Any other rule already using the new id or the new name fails the save.
			 Iterator it = wrapper.AllRules().entrySet().iterator();
			 while(it.hasNext()){
				 Map.Entry entry = (Map.Entry) it.next();
				 if(oldRuleId.equals(entry.getKey())){
					 continue;
				 }
				 if(ruleId.equals(entry.getKey())){
					 context.put("flag", "fail");
					 context.put("message", "该规则编码【" + ruleId + "】已存在！");
					 return "0";
				 }else if(ruleNm.equals(entry.getValue())){
					 context.put("flag", "fail");
					 context.put("message", "该规则名称【" + ruleNm + "】已存在！");
					 return "0";
				 }
			 }
			 // The rule is found by its old id and changed in place on the loaded rule set.
			 // createRuleSetFile then writes that same object.
			 ModelWrapper rule = wrapper.getRule(oldRuleId);
			 rule.setId(ruleId);
			 rule.setName(ruleNm);
			 rule.setType(ruleType);
			 // ruleStatus must parse as an integer. An empty or non-numeric value throws
			 // NumberFormatException, and the outer catch reports a failure before the rule set is
			 // written.
			 rule.setRunStatus(Integer.valueOf(ruleStatus));
			 rule.setDesc(ruleDesc);
			 rule.setLevels(levels);
	         String usrId = "";
	         if (context.containsKey("currentUserId")) {
				usrId = (String) context.getDataValue("currentUserId");
			 }
	         //将内存中的信息生成书客规则集文件
	         comp.createRuleSetFile(wrapper, ".ruleset", connection);
	         StringBuilder relationStr =  new StringBuilder();
	         relationStr.append("【修改").append("规则】").append("，所属应用【")
	            .append(wrapper.id).append("|").append(wrapper.name).append("】,所属规则【")
	            .append(ruleId).append("|").append(ruleNm).append("】,规则状态【").append(ruleStatus).append("】");
	         //记录操作日志
	         ShuffleUtils.recordShuffleOperation(usrId, "0", "1", relationStr.toString(), connection);
	         context.put("flag", "success");
	         context.put("message", "修改规则【" + ruleId + "】成功!");
	      } catch (Exception e) {
	         context.put("flag", "fail");
	         context.put("message", e.getMessage());
	         EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "修改规则"+"【"+ruleId+"】"+"异常,异常原因:"+e.getMessage());
	         throw new AsynException(e.getMessage());
	     }finally{
	        if(connection!=null){
				this.releaseConnection(context, connection);
			}
	     }
	     return "0";
      }
}

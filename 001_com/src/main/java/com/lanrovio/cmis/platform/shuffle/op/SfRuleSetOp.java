/*
 * Serves the rule-set maintenance screens. Each request method reads its inputs from the Context
 * and calls the ruleEngineComponent from CMISFactory (transDefineComponent for transactions). It
 * writes flags, messages or a rows collection back into the same Context and returns "0";
 * ruleViewOp normally returns the rule type instead. Methods that use the database take a
 * connection with getConnection and hand it back with releaseConnection in a finally block. A rule
 * set lives both as a database record and as a .ruleset file, and edits are gated by its checkout
 * state: 'checkIn' means read-only, any other value names the user holding the lock. Most failures
 * are logged and rethrown as AsynException, but a few methods only report them in the Context.
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.DuplicatedDataNameException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.InvalidArgumentException;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.data.ObjectNotFoundException;
import com.obmerex.emp.jdbc.EMPJDBCException;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.shuffle.common.PropertiesLoader;
import com.obmerex.shuffleserver.factory.ServerFactory;
import com.obmerex.shufflestudio.editor.ModelWrapper;
import com.obmerex.shufflestudio.editor.RuleSetWrapper;
import com.obmerex.shufflestudio.editor.function.Function;
import com.obmerex.shufflestudio.editor.function.FunctionsWrapper;
import com.obmerex.shufflestudio.editor.param.Parameter;
import com.obmerex.shufflestudio.editor.param.ParametersWrapper;
import com.obmerex.shufflestudio.editor.rulesflow.model.FlowNode;
import com.obmerex.shufflestudio.editor.rulesflow.model.RulesFlowWrapper;
import com.obmerex.shufflestudio.editor.rulesformula.RulesFormulaWrapper;
import com.obmerex.shufflestudio.editor.rulesfree.RulesFreeWrapper;
import com.obmerex.shufflestudio.editor.rulessheet.model.CellModel;
import com.obmerex.shufflestudio.editor.rulessheet.model.RulesSheetWrapper;
import com.obmerex.shufflestudio.editor.rulestable.model.RulesTableWrapper;
import com.obmerex.shufflestudio.editor.rulestree.model.RulesTreeNode;
import com.obmerex.shufflestudio.editor.rulestree.model.RulesTreeWrapper;
import com.obmerex.shufflestudio.editor.rulestree.model.newmodel.MultTreeNode;
import com.obmerex.shufflestudio.editor.rulestree.model.newmodel.MultTreeWrapper;
import com.obmerex.shufflestudio.permission.UserInfo;
import com.obmerex.shufflestudio.ui.view.DeployInfo;
import com.obmerex.shufflestudio.ui.view.ReturnObj;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.common.upload.domain.FileUploadInfo;
import com.lanrovio.cmis.platform.shuffle.component.NewTransComponent;
import com.lanrovio.cmis.platform.shuffle.component.RuleEngineComponent;
import com.lanrovio.cmis.platform.shuffle.domain.RuleContent;
import com.lanrovio.cmis.platform.shuffle.domain.SfAppClassify;
import com.lanrovio.cmis.platform.shuffle.domain.SfRuleSetTree;
import com.lanrovio.cmis.platform.shuffle.domain.SfRulesetinfo;
import com.lanrovio.cmis.platform.shuffle.exception.RuleengineException;
import com.lanrovio.cmis.platform.shuffle.util.ExportDataTools;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.exception.AsynException;
import com.lanrovio.cmis.pub.exception.ComponentException;
import com.lanrovio.cmis.util.DataObjectSwitch;
import com.lanrovio.cmis.util.EUIUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 *规则集维护
 * 
 */
public class SfRuleSetOp extends CMISOperation {
	/**
	 * 
	 * 查询规则列表
	 */
	public String querySfRuleList(Context context) throws EMPException {
		// Lists the rules of one rule set as grid rows. The connection is taken inside the try and
		// released in finally, so every exit path returns it. JDBC, lookup and other EMP failures
		// are logged with the rule set id and wrapped in AsynException.
		Connection conn = null;
		String ruleSetId = "";
		try {
			conn = this.getConnection(context);
			if (context.containsKey("resc_cde")) {
				ruleSetId = (String) context.getDataValue("resc_cde");
			}
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID："+ruleSetId);
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
					.getComponent("ruleEngineComponent");
			int pageSize = 10;
			PageInfo pageInfo = EUIUtil.assemblePageInfo(context, pageSize);
			List list = null;
			// An empty id or the literal 'ruleSet' yields an empty list without any lookup. A rule
			// set the component cannot find (null wrapper) also yields an empty list, so the grid
			// shows no rows rather than an error.
			if("".equalsIgnoreCase(ruleSetId) || "ruleSet".equals(ruleSetId)){
				list = new ArrayList();
			}else{
				RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId, conn);
				if(wrapper == null){
					list = new ArrayList();
				}else{
					list = wrapper.getAllRulesWrapper();
				}
			}
			IndexedCollection retIColl = new IndexedCollection("rows");
			int size = list.size();
			for (int i = 0; i < size; i++) {
				// Each element is cast to ModelWrapper for id, name, level, status and
				// description. The instanceof chain below maps the concrete class to a Chinese
				// type label: free rule, expression, rule flow, scorecard, decision tree or
				// decision table. Any other class gets an empty label.
				Object modelWrapper = list.get(i);
				KeyedCollection retKColl = new KeyedCollection("");
				retKColl.put("rule_id", ((ModelWrapper)modelWrapper).id);
				retKColl.put("rule_name",((ModelWrapper)modelWrapper).name);
				
				if(modelWrapper instanceof RulesFreeWrapper){
					retKColl.put("rule_type","自由规则");
				}else if(modelWrapper instanceof RulesFormulaWrapper){
					retKColl.put("rule_type","表达式");
				}else if(modelWrapper instanceof RulesFlowWrapper){
					retKColl.put("rule_type","规则流");
				}else if(modelWrapper instanceof RulesTableWrapper){
					retKColl.put("rule_type","评分卡");
				}else if(modelWrapper instanceof RulesTreeWrapper){
					retKColl.put("rule_type","决策树");
				}else if(modelWrapper instanceof RulesSheetWrapper){
					retKColl.put("rule_type","决策表");
				}else{
					retKColl.put("rule_type","");
				}
				retKColl.put("rule_level", ((ModelWrapper)modelWrapper).levels);
				// runStatus 0 is shown as enabled and 1 as trial run. Every other value, for
				// example 2 or -1, falls to the disabled label.
				retKColl.put("rule_state", ((ModelWrapper)modelWrapper).runStatus==0?
						"启用":((ModelWrapper)modelWrapper).runStatus==1?"试运行":"停用");
				retKColl.put("rule_desc", ((ModelWrapper)modelWrapper).desc);
				retIColl.add(retKColl);
			}
			// If the context already holds an element named rows, the DuplicatedDataNameException
			// branch removes it and adds the new one. A repeated request therefore replaces the
			// earlier rows instead of failing.
			try {
				context.addDataElement(retIColl);
			} catch (InvalidArgumentException e) {
				throw e;
			} catch (DuplicatedDataNameException e) {
				context.removeDataElement(retIColl.getName());
				context.addDataElement(retIColl);
			}
			// The whole list is returned unpaged. total is its full size and page echoes
			// pageInfo.pageSize; this block is skipped when assemblePageInfo gives null.
			if (pageInfo != null) {
				pageInfo.recordSize = list.size();
				context.put("total", pageInfo.recordSize);
				context.put("page", pageInfo.pageSize);
			}
			return "0";
		} catch (EMPJDBCException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"+ruleSetId+"】查询规则信息异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		} catch (ObjectNotFoundException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"+ruleSetId+"】查询规则信息异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		} catch (EMPException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"+ruleSetId+"】查询规则信息异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
	}
	
	/**
	 * 
	 * 查询算子列表
	 */
	public String querySfFunctionList(Context context) throws EMPException {
		// Reads the function definitions from function.xml under the configured path. It returns
		// all their reference strings as one ';'-separated string in funcList: first the flat
		// function list, then every list held in functionMap. No database connection is used.
		ServerFactory factory = new ServerFactory();
		String filePath = PropertiesLoader.getInstance().getShufflepath()+"/function.xml";
		FunctionsWrapper wrapper = factory.getFunctions(filePath);
		List<Function> FuncList = wrapper.getFunctionsList();
		
		int size = FuncList.size();
		StringBuilder funcs = new StringBuilder();
		for(int i=0;i<size;i++){
			Function temp = FuncList.get(i);
			// Single quotes are escaped so the text can sit inside a quoted script string. The
			// replacement "\\\\'" produces a backslash before each quote, so a'b becomes a\'b.
			// Each entry is prefixed with ';'.
			funcs.append(";").append(temp.getRefStr().replaceAll("'", "\\\\'"));
		}
		
		Iterator<String> it = wrapper.functionMap.keySet().iterator();
		while(it.hasNext()){
			List fList = (List)wrapper.functionMap.get(it.next());
			for(int i=0;i<fList.size();i++){
				Function temp = (Function)fList.get(i);
				funcs.append(";").append(temp.getRefStr().replaceAll("'", "\\\\'"));
			}
		}
		
		// substring(1) removes the separator placed before the first entry, so refs A and B give
		// 'A;B'.
		context.addDataField("funcList", funcs.toString().substring(1));
		return "0";
	}
	
	/**
	 * 
	 * 获取规则集中的变量
	 */
	public String querySfRuleParamList(Context context) throws EMPException {
		// Returns the parameter names of a rule set, joined by ';', in message, with flag set to
		// success or fail. A missing ruleSetId key returns early, before any connection is taken.
		Connection conn = null;
		String ruleSetId = null;
		if(context.containsKey("ruleSetId")){
			ruleSetId = (String) context.getDataValue("ruleSetId");
		}
		if(ruleSetId == null){
			context.addDataField("flag", "fail");
			context.addDataField("message", "请求空的规则集");
			return "0";
		}

		try {
			conn = this.getConnection(context);
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"+ruleSetId+"】查询参数");
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper ruleSetWrapper = comp.getRuleSetWrapper(ruleSetId, conn);
			// An unknown rule set is reported through flag and message, not by an exception.
			if(ruleSetWrapper == null){
				context.addDataField("flag", "fail");
				context.addDataField("message", "对应规则或规则集不存在");
				return "0";
			}
			ParametersWrapper paramWrapper = ruleSetWrapper.getParamWrapper();
			// A rule set without a parameter wrapper counts as success with an empty message.
			if(paramWrapper == null){
				context.addDataField("flag", "success");
				context.addDataField("message", "");
				if(conn != null)this.releaseConnection(context, conn);
				return "0";
			}
			List list = paramWrapper.getParameters();
			String param = "";
			// Each name is prefixed with ';', and the prefix is removed below when the string is
			// not empty. For example, x and y give 'x;y', and no parameters give ''.
			for(int i =0;i<list.size();i++){
				param += ";"+((Parameter)list.get(i)).getName();
			}
			
			context.addDataField("flag", "success");
			context.put("message", param.length() > 0 ? param.substring(1) : "");
			return "0";
		} catch (InvalidArgumentException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"+ruleSetId+"】查询参数异常，异常原因："+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
	}
	
	/**
	 * 
	 * 查询参数详细列表
	 */
	public String querySfRuleParamDetail(Context context) throws EMPException{
		// Uses the same lookup as querySfRuleParamList, but returns each parameter as a row under
		// params. Each row has name, datatype, alias, paramtype and, when the parameter has a
		// select list, options. On an unknown rule set the error text is put into params rather
		// than message.
		Connection conn = null;
		String ruleSetId = null;
		if(context.containsKey("ruleSetId")){
			ruleSetId = (String) context.getDataValue("ruleSetId");
		}
		if(ruleSetId == null){
			context.addDataField("flag", "fail");
			context.addDataField("message", "请求空的规则集");
			return "0";
		}

		try {
			conn = this.getConnection(context);
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"+ruleSetId+"】查询参数详细信息");
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper ruleSetWrapper = comp.getRuleSetWrapper(ruleSetId, conn);
			if(ruleSetWrapper == null){
				context.addDataField("flag", "fail");
				context.addDataField("params", "对应规则或规则集不存在");
				return "0";
			}
			ParametersWrapper paramWrapper = ruleSetWrapper.getParamWrapper();
			if(paramWrapper == null){
				context.addDataField("flag", "success");
				context.addDataField("params", "");
				if(conn != null)this.releaseConnection(context, conn);
				return "0";
			}
			List<Parameter> paramList = paramWrapper.getParameters();
			
			IndexedCollection iColl = new IndexedCollection();
			iColl.setName("params");
			for(int i =0;i<paramList.size();i++){
				KeyedCollection kColl = new KeyedCollection();
				Parameter temp = paramList.get(i);
				kColl.addDataField("name", temp.getName());
				kColl.addDataField("datatype", temp.getDataType());
				kColl.addDataField("alias", temp.getAlias());
				kColl.addDataField("paramtype", temp.getParamType());
				List list = temp.getSelectList();
				// options is added only for a non-empty select list, so rows without choices lack
				// the field rather than holding an empty string. Values are joined by ';', for
				// example A, B, C gives 'A;B;C'.
				if(list != null && list.size() > 0){
					String options = "";
					for(int j=0;j<list.size();j++){
						options += ";"+ list.get(j);
					}
					kColl.addDataField("options", options.substring(1));
				}
				iColl.addDataElement(kColl);
			}
			
			context.addDataField("flag", "success");
			this.putDataElement2Context(iColl, context);
			return "0";
		} catch (InvalidArgumentException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"+ruleSetId+"】查询参数详细信息");
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
	}
	
	/**
	 * 
	 * 查询给定规则集中，每个规则的版本信息
	 */
	@SuppressWarnings("unchecked")
	public String queryRuleVersion(Context context) throws EMPException {
		// Lists every stored version of a rule set's rules through the named query
		// queryAllVersionByRuleSetId, filtered by rule set id and _sysid_. Two display fields are
		// added to each returned row before it goes into rows.
		Connection conn = null;
		String ruleSetId = "";
		String sysid = "";
		try {
			conn = this.getConnection(context);
			if (context.containsKey("resc_cde")) {
				ruleSetId = (String) context.getDataValue("resc_cde");
			}
			if (context.containsKey("_sysid_")) {
				sysid = (String) context.getDataValue("_sysid_");
			}
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"+ruleSetId+"】查询规则版本信息");
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
					.getComponent("ruleEngineComponent");
			int pageSize = 10;
			PageInfo pageInfo = EUIUtil.assemblePageInfo(context, pageSize);
			List list = null;
			if("".equalsIgnoreCase(ruleSetId) || "ruleSet".equals(ruleSetId)){
				list = new ArrayList();
			}else{
				list = comp.queryAllRuleVersions("queryAllVersionByRuleSetId", ruleSetId, sysid, conn);
			}
			IndexedCollection retIColl = new IndexedCollection("rows");
			int size = list.size();
			for (int i = 0; i < size; i++) {
				
				KeyedCollection temp = (KeyedCollection)list.get(i);
				// checkout holds 'checkIn' when nobody is editing, which is shown as read-only.
				// Otherwise it holds the editing user's name, shown in brackets; user u1 gives
				// 【u1】在编辑.
				String checkout = (String)temp.getDataValue("checkout");
				if("checkIn".equals(checkout)){
					temp.addDataField("checkout_state", "只读状态");
				}else{
					temp.addDataField("checkout_state", "【"+checkout+"】在编辑");
				}
				
				// Only a pubinfo of exactly 'published' maps to the published label; every other
				// value maps to not published.
				String publish = (String)temp.get("pubinfo");
				if(publish.equals("published")){
					temp.addDataField("publish_state", "已发布");
				}else{
					temp.addDataField("publish_state", "未发布");
				}
				
				retIColl.add(temp);
			}
			// Same replace-on-duplicate handling of rows as in querySfRuleList, so a repeated
			// query overwrites the previous result.
			try {
				context.addDataElement(retIColl);
			} catch (InvalidArgumentException e) {
				EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"+ruleSetId+"】查询规则版本信息");
				throw e;
			} catch (DuplicatedDataNameException e) {
				context.removeDataElement(retIColl.getName());
				context.addDataElement(retIColl);
			}
			// As in querySfRuleList, all versions are returned in one list; total is the full
			// count, not a page count.
			if (pageInfo != null) {
				pageInfo.recordSize = list.size();
				context.put("total", pageInfo.recordSize);
				context.put("page", pageInfo.pageSize);
			}
			return "0";
		} catch (InvalidArgumentException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"+ruleSetId+"】查询规则版本信息");
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
	}
	
	/**
	 * 
	 * 查询规则集树数据
	 */
	public String querySfRuleSetTreeData(Context context) throws EMPException {
		// Loads the rule set tree nodes below the node id for the caller's _sysid_ system.
		// DataObjectSwitch.domain2IColl converts the domain objects into rows. Any exception is
		// logged and rethrown as AsynException, and the connection is released in finally.
		String cur_id = "";
		String sysId = "";
		Connection connection = null;
		try {
			connection = this.getConnection(context);
			if (context.containsKey("id")) {
				cur_id = (String) context.getDataValue("id");
			}
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"+cur_id+"】获取树信息");
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			sysId = (String) context.get("_sysid_");
			List<SfRuleSetTree> list = comp.querySfRuleSetTreeData(sysId, cur_id, connection);
			IndexedCollection iColl = DataObjectSwitch.domain2IColl(list, "rows");
			this.putDataElement2Context(iColl, context);
		} catch (Exception e) {
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"+cur_id+"】获取树信息异常,异常原因:"+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (connection != null) {
				this.releaseConnection(context, connection);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 查询特定的规则信息
	 */
	public String searchSpecialTreeData(Context context) throws EMPException {
		// Searches rule sets by exact id (name) and/or a partial Chinese name. It then builds a
		// two-level tree with one parent per folder (forder), whose children are the matching rule
		// sets. Either search key may be absent; only the keys present go into searchMap.
		String sysId = "";
		String searchId = "";
		String searchNm = "";
		Map searchMap = new HashMap();
		Connection connection = null;
		try {
			connection = this.getConnection(context);
			sysId = (String) context.get("_sysid_");
			if (context.containsKey("searchId")) {
				searchId = (String) context.getDataValue("searchId");
				searchMap.put("name", searchId);
			}
			if (context.containsKey("searchNm")) {
				searchNm = (String) context.getDataValue("searchNm");
				// The name term is wrapped in % on both sides, so 'loan' becomes '%loan%'.
				// searchId is passed unchanged.
				searchMap.put("cnname", "%"+searchNm+"%");
			}
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"+searchId+"】获取树信息");
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			List list = (List)comp.searchSpecialTreeData(sysId, searchMap, connection);
			IndexedCollection iColl = new IndexedCollection("rows");
			KeyedCollection kColl = null;
			IndexedCollection childIColl = null;
			String preForder = "";
			boolean fSame2Pre = false;
			if(list != null){
				for(int i=0;i<list.size();i++){
					HashMap node = (HashMap)list.get(i);
					// Grouping relies on rows arriving sorted by forder: a parent is closed and a
					// new one opened only when forder differs from the previous row. Rows with
					// forders A, A, B give parent A with two children and parent B with one. Rows
					// A, B, A would give two separate A parents.
					fSame2Pre = preForder.equals(node.get("forder"));
					if(!fSame2Pre){
						// The previous parent gets its children collection only when it is closed,
						// so a parent is complete once the next folder starts or the loop ends.
						if(kColl != null){
							kColl.addDataElement(childIColl);
							iColl.addDataElement(kColl);
						}
						kColl = new KeyedCollection();
						childIColl = new IndexedCollection();
						childIColl.setName("children");
						kColl.addDataField("id", node.get("forder"));
						kColl.addDataField("text", (String)node.get("fordernm"));
					}
					preForder = (String)node.get("forder");
					KeyedCollection temp = new KeyedCollection();
					temp.addDataField("id", node.get("name"));
					temp.addDataField("text", node.get("cnname"));
					childIColl.addDataElement(temp);
				}
			}
			// Flushes the last open parent, because the loop adds a parent only when a new folder
			// begins. With a null or empty list kColl stays null and rows is empty.
			if(kColl != null){
				kColl.addDataElement(childIColl);
				iColl.addDataElement(kColl);
			}
			
			this.putDataElement2Context(iColl, context);
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"+searchId+"】获取树信息");
			throw new AsynException(e);
		} finally {
			if (connection != null) {
				this.releaseConnection(context, connection);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 查询规则集信息
	 */
	public String querySfRuleSetInfo(Context context) throws EMPException {
		// Pages the rule set records of the caller's system, with a default page size of 10 from
		// assemblePageInfo. total is read from pageInfo.recordSize after querySfRuleSetData has
		// run with that same pageInfo.
		Connection connection = null;
		try {
			connection = this.getConnection(context);
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "获取规则集信息");
			int pageSize = 10;
			PageInfo pageInfo = EUIUtil.assemblePageInfo(context, pageSize);
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			String sysid = (String) context.get("_sysid_");
			List<SfRulesetinfo> list = comp.querySfRuleSetData(sysid, pageInfo, connection);
			IndexedCollection iColl = DataObjectSwitch.domain2IColl(list, "rows");
			this.putDataElement2Context(iColl, context);
			context.put("total", pageInfo.recordSize);
		} catch (Exception e) {
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "获取规则集信息异常,异常原因:"+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (connection != null) {
				this.releaseConnection(context, connection);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 启用停用规则
	 */
	public String queryStateChange(Context context) throws EMPException {
		// Toggles one rule's enabled state, but only for the user who has the rule set checked
		// out. The outcome goes into message and result; refusals are not exceptions.
		Connection connection = null;
		String ruleSetId = "";
		String ruleId = "";
		try {
			connection = this.getConnection(context);
			String userNm = "";
			if (context.containsKey("resc_cde")) {
				ruleSetId = (String) context.getDataValue("resc_cde");
			}
			if (context.containsKey("rule_id")) {
				ruleId = (String) context.getDataValue("rule_id");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
					.getComponent("ruleEngineComponent");
			
			String checkOut = comp.getCheckoutState(ruleSetId, connection);
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID: "+ruleSetId+", 规则ID："+ruleId+", Check状态："+checkOut);
			// A checkout state of 'checkIn' means nobody holds the edit lock, so the file is
			// read-only and the toggle is refused. result still carries the enabled label in this
			// case.
			if (checkOut.equalsIgnoreCase("checkIn")) {
				context.addDataField("message", "规则集文件处于只读状态，不可进行状态启停操作！");
				 context.addDataField("result", "启用");
			} else {
				if(context.containsKey("currentUserId")){
					userNm = (String)context.getDataValue("currentUserId");
				}
				// The lock holder is compared with currentUserId ignoring case, so U1 matches u1.
				// Without currentUserId, userNm stays '' and any named lock holder refuses the
				// change.
				if (!checkOut.equalsIgnoreCase(userNm)) {
					context.addDataField("message", "规则集文件已被用户"+checkOut+"锁定，不可进行状态启停操作！");
					context.addDataField("result", "启用");
				} else {
					// The returned code drives both fields: -1 reports fail, 0 is labelled
					// enabled, and any other value disabled. For example, a return of 1 gives
					// success with the disabled label.
					int result = comp.editRuleStatusByRuleSetId(ruleSetId, ruleId, connection);
					
					try {
						context.addDataField("message", result == -1 ? "fail" : "success");
						 context.addDataField("result", result == 0 ? "启用" : "停用");
					} catch (InvalidArgumentException e) {
						throw e;
					} catch (DuplicatedDataNameException e) {
						// If message was already present, it is removed and both fields are added
						// again.
						context.removeDataElement("message");
						context.addDataField("message", result == -1 ? "fail" : "success");
						context.addDataField("result", result == 0 ? "启用" : "停用");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"+ruleSetId+"】, 规则ID【"+ruleId+"】, Check状态异常,异常原因:"+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (connection != null) {
				this.releaseConnection(context, connection);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 获取规则集是否处于可编辑状态，若处于编辑状态，则返回编辑用户
	 */
	public String getCheckState(Context context) throws EMPException {
		// Returns the raw checkout state in result: 'checkIn' when the rule set is read-only,
		// otherwise the name of the editing user. message is success whenever the lookup does not
		// throw.
		Connection connection = null;
		String ruleSetId = "";
		try {
			connection = this.getConnection(context);
			if (context.containsKey("resc_cde")) {
				ruleSetId = (String) context.getDataValue("resc_cde");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
					.getComponent("ruleEngineComponent");
			String checkOut = comp.getCheckoutState(ruleSetId, connection);
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID: "+ruleSetId+", Check状态："+checkOut);
			context.addDataField("message", "success");
			context.addDataField("result", checkOut);
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID: "+ruleSetId+", 获取Check状态异常,异常原因:"+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (connection != null) {
				this.releaseConnection(context, connection);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 下载规则集文件，成功时返回文件路径。
	 */
	public String ruleDownloadOp(Context context) throws EMPException {
		// Asks the component to prepare the rule set file for download by the current user. flag
		// is copied from the returned map, and filePath is added only when flag equals the string
		// 'true'. Only ComponentException is caught and wrapped; other EMP exceptions pass through
		// as thrown.
		Connection connection = null;
		String ruleSetId = "";
		String userId = "";
		
		try {
			connection = this.getConnection(context);
			if (context.containsKey("resc_cde")) {
				ruleSetId = (String) context.getDataValue("resc_cde");
			}
			if (context.containsKey("currentUserId")) {
				userId = (String) context.getDataValue("currentUserId");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
					.getComponent("ruleEngineComponent");
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "用户: "+userId+ "在下载规则集ID: "+ruleSetId+"对应的规则集文件");
			Map returnMap = comp.downLoadFileByRuleSetId(ruleSetId, userId, connection);
			context.addDataField("flag", returnMap.get("flag"));
			if("true".equals(returnMap.get("flag"))){
				context.addDataField("filePath", returnMap.get("filePath"));
			}
		} catch (ComponentException e) {
			EMPLog.log("ruleEngineComponent", EMPLog.ERROR, 0, "用户:"+userId + "通过规则集ID: "+ruleSetId+"下载对应的规则集文件异常,异常原因:"+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (connection != null) {
				this.releaseConnection(context, connection);
			}
		}
		return "0";
	}

	
	/**
	 * 
	 * 查询规则的前处理脚本
	 */
	public String queryExtScriptOp(Context context) throws EMPException {
		// Reads the pre-processing script of one rule. The rule set's system id is looked up
		// first, because queryExtScript is keyed by rule set, rule and system id. On any failure,
		// message is set to fail and extScript to empty before the AsynException is thrown.
		String ruleSetId = "";
		String ruleId = "";
		Connection connection = null;
		try{
			connection = this.getConnection(context);
			if(context.containsKey("ruleSet_id")){
				ruleSetId = (String)context.getDataValue("ruleSet_id");
			}
			if(context.containsKey("rule_id")){
				ruleId = (String)context.getDataValue("rule_id");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			EMPLog.log("ruleEngineComponent", EMPLog.ERROR, 0, "查询规则集【"+ruleSetId+"】下的规则【"+ruleId+"】的预处理脚本内容");
			String sysId = comp.querySysidOfRuleSet(ruleSetId, connection);
			context.addDataField("message", "success");
			context.addDataField("extScript", comp.queryExtScript(ruleSetId, ruleId, sysId));
			return "0";
		}catch(Exception e){
			context.addDataField("message", "fail");
			context.addDataField("extScript", "");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.ERROR, 0, "查询规则集【"+ruleSetId+"】下的规则【"+ruleId+"】的预处理脚本内容异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (connection != null) {
				this.releaseConnection(context, connection);
			}
		}
	}
	
	/**
	 * 
	 * 查询规则集所属系统的部署信息
	 */
	@SuppressWarnings("unchecked")
	public String rulePublishOp(Context context) throws EMPException {
		// Lists the deployment targets configured for the system that owns the given rule set.
		// Each DeployInfo becomes one row with its FTP and path fields and a type label.
		Connection conn = null;
		try{
			conn = this.getConnection(context);
			String rulesetId = "";
			String sysid = "";
			
			if (context.containsKey("ruleSetId")) {
				rulesetId = (String) context.getDataValue("ruleSetId");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
			.getComponent("ruleEngineComponent");
			sysid = comp.querySysidOfRuleSet(rulesetId, conn);
			
			List list = comp.queryDeployInfo(sysid, conn);
			IndexedCollection retIColl = new IndexedCollection("rows");
			int size = list.size();
			for (int i = 0; i < size; i++) {
				DeployInfo info = (DeployInfo)list.get(i);
				KeyedCollection retKColl = new KeyedCollection("");
				retKColl.put("appId", info.getAppId());
				retKColl.put("appNm",info.getAppNm());
				retKColl.put("ftpIp",info.getFtpIp());
				retKColl.put("ftpPort", info.getFtpPort());
				retKColl.put("ftpUsr",info.getFtpUsr());
				retKColl.put("ftpPwd", info.getFtpPwd());
				retKColl.put("deployPath", info.getDeployPath());
				// Type code '1' is shown as remote deployment and any other code as local.
				// deploySelected accepts this label back and turns it into the code again.
				retKColl.put("deployType", info.getType().equals("1") ? "远程部署": "本地部署");
				retIColl.add(retKColl);
			}
			// Rows are replaced if already present; message success is added only after the rows
			// are in place.
			try {
				context.addDataElement(retIColl);
			} catch (InvalidArgumentException e) {
				throw e;
			} catch (DuplicatedDataNameException e) {
				context.removeDataElement(retIColl.getName());
				context.addDataElement(retIColl);
			}
			context.addDataField("message", "success");
			return "0";
		}catch(Exception e){
			context.addDataField("message", "fail");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, 
					"获取版本部署信息异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
	}
	
	/**
	 * 
	 * 用户签退
	 */
	public String userUnregisterOp(Context context) throws EMPException{
		// Signs a user session out through the component, without a database connection. A false
		// return becomes a message naming the user. An exception sets message to fail and is
		// rethrown.
		String userId = "";
		String sessionId = "";
		try{
			if(context.containsKey("userId")){
				userId = (String)context.getDataValue("userId");
			}
			if(context.containsKey("sessionId")){
				sessionId = (String)context.getDataValue("sessionId");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
				.getComponent("ruleEngineComponent");
			if(comp.userUnregister(userId, sessionId)){
				context.addDataField("message", "success");
			}else{
				context.addDataField("message", "用户"+userId+"签退失败！");
			}
			return "0";
		}catch(Exception e){
			context.addDataField("message", "fail");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "用户"+userId+"签退异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		}
	}
	
	/**
	 * 
	 * 获取当前登录用户信息
	 */
	public String queryLoginUserInfo(Context context) throws EMPException {
		// Lists every registered user session as a row with user, session and last active time.
		// The sysid from the request is copied into each row unchanged and is not used to filter.
		try{
			String sysid = "";
			if(context.containsKey("sysid")){
				sysid = (String)context.getDataValue("sysid");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
			.getComponent("ruleEngineComponent");
			List<UserInfo> list = comp.getAllRegisteredUserInfo();
			IndexedCollection retIColl = new IndexedCollection("rows");
			int size = list.size();
			for (int i = 0; i < size; i++) {
				UserInfo info = list.get(i);
				KeyedCollection retKColl = new KeyedCollection("");
				retKColl.put("sysid", sysid);
				retKColl.put("userId", info.getUserName());
				retKColl.put("sessionId",info.getSessionId());
				retKColl.put("lastActiveTm", info.getTimestamp());
				retIColl.add(retKColl);
			}
			try {
				context.addDataElement(retIColl);
			} catch (InvalidArgumentException e) {
				throw e;
			} catch (DuplicatedDataNameException e) {
				context.removeDataElement(retIColl.getName());
				context.addDataElement(retIColl);
			}
			context.addDataField("message", "success");
			return "0";
		}catch(Exception e){
			context.addDataField("message", "fail");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "获取登录用户信息异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		}
	}
	
	
	/**
	 * 
	 * 全部部署
	 */
	@SuppressWarnings("unchecked")
	public String deployAll(Context context) throws EMPException{
		// Deploys one rule set version to every target of the caller's system. The targets come
		// from queryDeployInfo and are handed to comp.deployAll in one map, together with user,
		// session, rule set and version. ReturnObj.isFlag decides success; otherwise its info text
		// becomes the message.
		Connection conn = null;
		try{
			conn = this.getConnection(context);
			String rulesetId = "";
			String version_id = "";
			String sysid = "";
			String userNm = "";
			String sessionId = "";
			
			if (context.containsKey("ruleSet_id")) {
				rulesetId = (String) context.getDataValue("ruleSet_id");
			}
			if (context.containsKey("version_id")) {
				version_id = (String) context.getDataValue("version_id");
			}
			sysid = (String)context.get("_sysid_");
			if(context.containsKey("currentUserId")){
				userNm = (String)context.getDataValue("currentUserId");
			}
			if (context.containsKey("EMP_SID")) {
				sessionId = (String) context.getDataValue("EMP_SID");
			}
			
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
			.getComponent("ruleEngineComponent");
			List list = comp.queryDeployInfo(sysid, conn);
			// deploySelected builds a map with the same keys for the same component call, so a key
			// renamed here must change there as well.
			Map map = new HashMap();
			map.put("userName", userNm);
			map.put("sessionId", sessionId);
			map.put("ruleSetId", rulesetId);
			map.put("version", version_id);
			map.put("deployList", list);
			map.put("sysid", sysid);
			ReturnObj obj = comp.deployAll(map);
			if(obj.isFlag()){
				context.addDataField("message", "success");
			}else{
				context.addDataField("message", obj.getInfo());
			}
			return "0";
		}catch(Exception e){
			context.addDataField("message", "fail");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, 
					"全部部署异常，异常原因："+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
	}
	
	/**
	 * 
	 * 选择部署
	 */
	@SuppressWarnings("unchecked")
	public String deploySelected(Context context) throws EMPException{
		// Deploys to a single target described entirely by request fields instead of stored
		// deployment info, reusing comp.deployAll with a one-element list. No connection is
		// opened, and sysid comes from the sysid field rather than _sysid_.
		try{
			String rulesetId = "";
			String version_id = "";
			String sysid = "";
			String userNm = "";
			String sessionId = "";
			
			String appId = "";
			String appNm = "";
			String ftpIp = "";
			String ftpPort = "";
			String ftpUsr = "";
			String ftpPwd = "";
			String deployPath = "";
			String deployType = "";
			
			if (context.containsKey("ruleSet_id")) {
				rulesetId = (String) context.getDataValue("ruleSet_id");
			}
			if (context.containsKey("version_id")) {
				version_id = (String) context.getDataValue("version_id");
			}
			if (context.containsKey("sysid")) {
				sysid = (String) context.getDataValue("sysid");
			}
			if(context.containsKey("currentUserId")){
				userNm = (String)context.getDataValue("currentUserId");
			}
			if (context.containsKey("EMP_SID")) {
				sessionId = (String) context.getDataValue("EMP_SID");
			}
			
			if(context.containsKey("appId")){
				appId = (String)context.getDataValue("appId");
			}
			if(context.containsKey("appNm")){
				appNm = (String)context.getDataValue("appNm");
			}
			if (context.containsKey("ftpIp")) {
				ftpIp = (String) context.getDataValue("ftpIp");
			}
			if (context.containsKey("ftpPort")) {
				ftpPort = (String) context.getDataValue("ftpPort");
			}
			if (context.containsKey("ftpUsr")) {
				ftpUsr = (String) context.getDataValue("ftpUsr");
			}
			if (context.containsKey("ftpPwd")) {
				ftpPwd = (String) context.getDataValue("ftpPwd");
			}
			if(context.containsKey("deployPath")){
				deployPath = (String)context.getDataValue("deployPath");
			}
			if(context.containsKey("deployType")){
				deployType = (String)context.getDataValue("deployType");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			List<DeployInfo> list = new ArrayList<DeployInfo>();
			DeployInfo info = new DeployInfo();
			info.setAppId(appId);
			info.setAppNm(appNm);
			info.setDeployPath(deployPath);
			info.setFtpIp(ftpIp);
			info.setFtpPort(ftpPort);
			info.setFtpPwd(ftpPwd);
			info.setFtpUsr(ftpUsr);
			// The remote-deployment label shown by rulePublishOp, or the code '1', becomes '1';
			// the check trims and ignores case. Anything else, including an empty value, becomes
			// '0'. A row displayed by rulePublishOp can therefore be sent back unchanged.
			info.setType((deployType.trim().equalsIgnoreCase("远程部署") 
					|| deployType.trim().equalsIgnoreCase("1")) ? "1":"0");
			list.add(info);
			
			Map map = new HashMap();
			map.put("userName", userNm);
			map.put("sessionId", sessionId);
			map.put("ruleSetId", rulesetId);
			map.put("version", version_id);
			map.put("deployList", list);
			map.put("sysid", sysid);
			ReturnObj obj = comp.deployAll(map);
			if(obj.isFlag()){
				context.addDataField("message", "success");
			}else{
				context.addDataField("message", obj.getInfo());
			}
			return "0";
		}catch(Exception e){
			context.addDataField("message", "fail");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, 
					"选择部署异常，异常原因："+e.getMessage());
			throw new AsynException(e);
		}
	}
	
	
	
	/**
	 * 
	 * 签入规则集
	 */
	public String checkIn(Context context) throws EMPException{
		// Checks a rule set in as a new version and reports the component's result in message. No
		// database connection is used; all inputs go to comp.checkIn in one map.
		String rulesetId = "";
		String sysid = "";
		String userNm = "";
		String sessionId = "";
		// The version id is the current time as yyyyMMddHHmmss, always 14 digits, so comparing ids
		// as strings orders them by check-in time.
		String versionId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String versionDesc = "";
		
		try{
			if (context.containsKey("resc_cde")) {
				rulesetId = (String) context.getDataValue("resc_cde");
			}
			if(context.containsKey("versionDesc")){
				versionDesc = (String)context.getDataValue("versionDesc");
			}
			if (context.containsKey("sysid")) {
				sysid = (String) context.getDataValue("sysid");
			}
			if(context.containsKey("currentUserId")){
				userNm = (String)context.getDataValue("currentUserId");
			}
			if (context.containsKey("EMP_SID")) {
				sessionId = (String) context.getDataValue("EMP_SID");
			}
			
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
					.getComponent("ruleEngineComponent");
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, 
					"选择部署规则集【"+rulesetId+"】,版本号【"+versionId+"】");
			Map map = new HashMap();
			map.put("userName", userNm);
			map.put("sessionId", sessionId);
			// The rule set id travels under key name here and in checkOut, unlike the rsId key of
			// the delete calls and the ruleSetId key of the deploy calls.
			map.put("name", rulesetId);
			map.put("sysid", sysid);
			map.put("version", versionId);
			map.put("versionDesc", versionDesc);
			ReturnObj obj = comp.checkIn(map);
			if(obj.isFlag()){
				context.addDataField("message", "success");
			}else{
				context.addDataField("message", obj.getInfo());
			}
			return "0";
		}catch(Exception e){
			context.addDataField("message", "fail");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
					"选择部署规则集【"+rulesetId+"】,版本号【"+versionId+"】异常,异常原因:"+e.getMessage());
			throw new AsynException(e);
		}
	}
	
	/**
	 * 
	 * 签出规则集以便编辑
	 */
	public String checkOut(Context context) throws EMPException{
		// Takes the edit lock on a rule set for the current user and session through
		// comp.checkOut. The version from the request is passed through, or empty when the request
		// omits it. A false ReturnObj puts its info text into message.
		String rulesetId = "";
		String sysid = "";
		String userNm = "";
		String sessionId = "";
		String version = "";
		try{
			if (context.containsKey("resc_cde")) {
				rulesetId = (String) context.getDataValue("resc_cde");
			}
			if (context.containsKey("sysid")) {
				sysid = (String) context.getDataValue("sysid");
			}
			if(context.containsKey("currentUserId")){
				userNm = (String)context.getDataValue("currentUserId");
			}
			if (context.containsKey("EMP_SID")) {
				sessionId = (String) context.getDataValue("EMP_SID");
			}
			if(context.containsKey("version")){
				version = (String)context.getDataValue("version");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"+rulesetId+"】CheckOut");
			Map map = new HashMap();
			map.put("userName", userNm);
			map.put("sessionId", sessionId);
			map.put("name", rulesetId);
			map.put("sysid", sysid);
			map.put("version", version);
			ReturnObj obj = comp.checkOut(map);
			if(obj.isFlag()){
				context.addDataField("message", "success");
			}else{
				context.addDataField("message", obj.getInfo());
			}
			return "0";
		}catch(Exception e){
			context.addDataField("message", "fail");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
					"规则集【"+rulesetId+"】CheckOut异常,异常原因:"+e.getMessage());
			throw new AsynException(e);
		}
	}
	
	/**
	 * 
	 * 删除历史版本
	 */
	public String deleteRulesetVersion(Context context) throws EMPException{
		// Deletes one stored version of a rule set through the component. It then records the
		// operation with ShuffleUtils.recordShuffleOperation on the same connection. The record is
		// written whether the component reported success or failure, but not when an exception is
		// thrown.
		String rulesetId = "";
		String sysid = "";
		String userNm = "";
		String sessionId = "";
		String version_id = "";
		
		Connection connection = null;
		try {
			connection = this.getConnection(context);
			if(context.containsKey("rulesetId")){
				rulesetId = (String)context.getDataValue("rulesetId");
			}
			if(context.containsKey("version_id")){
				version_id = (String)context.getDataValue("version_id");
			}
			if(context.containsKey("sysid")){
				sysid = (String)context.getDataValue("sysid");
			}
			if(context.containsKey("currentUserId")){
				userNm = (String)context.getDataValue("currentUserId");
			}
			if(context.containsKey("EMP_SID")){
				sessionId = (String)context.getDataValue("EMP_SID");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
					.getComponent("ruleEngineComponent");
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, 
					"删除规则集【"+rulesetId+"】下的版本【"+version_id+"】");
			Map map = new HashMap();
			map.put("userName", userNm);
			map.put("sessionId", sessionId);
			map.put("rsId", rulesetId);
			map.put("version", version_id);
			map.put("sysid", sysid);
			
			ReturnObj obj = comp.deleteRuleSetVersion(map);
			if(obj.isFlag()){
				context.addDataField("message", "success");
			}else{
				context.addDataField("message", obj.getInfo());
			}
			ShuffleUtils.recordShuffleOperation(userNm, "0", "2", "删除规则集【"+rulesetId+"】下的版本【"+version_id+"】", connection);
		}catch(Exception e){
			context.addDataField("message", "fail");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
					"删除规则集【"+rulesetId+"】下的版本【"+version_id+"】");
			throw new AsynException(e);
		}  finally{
			if(connection != null)this.releaseConnection(context, connection);
		}
		return "0";
	}
	
	/**
	 * 
	 * 删除规则集下非发布状态的历史版本
	 */
	public String deleteRuleSetUnpublished(Context context) throws EMPException{
		// Removes the versions of the rule set that are not in a published state, in one component
		// call, and then records the operation. The ReturnObj is also printed to standard output.
		String rulesetId = "";
		String sysid = "";
		String userNm = "";
		String sessionId = "";
		
		Connection connection = null;
		try {
			connection = this.getConnection(context);
			if(context.containsKey("rulesetId")){
				rulesetId = (String)context.getDataValue("rulesetId");
			}
			if(context.containsKey("sysid")){
				sysid = (String)context.getDataValue("sysid");
			}
			if(context.containsKey("currentUserId")){
				userNm = (String)context.getDataValue("currentUserId");
			}
			if(context.containsKey("EMP_SID")){
				sessionId = (String)context.getDataValue("EMP_SID");
			}
			
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
					.getComponent("ruleEngineComponent");
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, 
					"删除规则集【"+rulesetId+"】下非发布状态的历史版本");
			Map map = new HashMap();
			map.put("userName", userNm);
			map.put("sessionId", sessionId);
			map.put("rsId", rulesetId);
			map.put("sysid", sysid);
			
			ReturnObj obj = comp.deleteRuleSetUnpublished(map);
			System.out.println(obj);
			if(obj.isFlag()){
				context.addDataField("message", "success");
			}else{
				context.addDataField("message", obj.getInfo());
			}
			ShuffleUtils.recordShuffleOperation(userNm, "0", "2", "删除规则集【"+rulesetId+"】下非发布状态的历史版本", connection);
		}catch(Exception e){
			context.addDataField("message", "fail");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, 
					"删除规则集【"+rulesetId+"】下非发布状态的历史版本异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		}  finally{
			if(connection != null)this.releaseConnection(context, connection);
		}
		return "0";
	}
	
	/**
	 * 
	 * 导出规则集
	 */
	@SuppressWarnings("unchecked")
	public String exportRuleContent(Context context) throws EMPException {
		// Turns every rule of a rule set into readable text, one RuleContent per rule, and writes
		// them to a file under the request's rootPath. The file name comes back in the request
		// attribute fileNm. Each rule type has its own text builder below; afterwards, rule call
		// ids are replaced by names and tabs in the script are widened.
		Connection connection = null;
		String ruleSetId = "";
		try {
			connection = this.getConnection(context);
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}

			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			List<ModelWrapper> ruleList = null;
			// The export is named after the rule set id, since ruleSetNm is never changed
			// afterwards.
			String ruleSetNm = ruleSetId;
			if ("".equalsIgnoreCase(ruleSetId) || "ruleSet".equals(ruleSetId)) {
				ruleList = new ArrayList<ModelWrapper>();
			} else {
				RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId, connection);
				if (wrapper == null) {
					ruleList = new ArrayList<ModelWrapper>();
				} else {
					ruleList = wrapper.getAllRulesWrapper();
				}
			}
			List<RuleContent> contentList = new ArrayList<RuleContent>();
			RuleContent content = null;
			for (int i = 0; i < ruleList.size(); i++) {
				ModelWrapper modelWrapper = ruleList.get(i);
				if (modelWrapper instanceof RulesTableWrapper) {
					RulesTableWrapper tableWrapper = (RulesTableWrapper) modelWrapper;
					// Scorecard rows are maps with id, weight, formula and score. A header line
					// with indicator id and weight is written at the first row and whenever the id
					// changes between one row and the next. Rows must therefore be grouped by id
					// for each indicator to get one header. Every row also adds an 'if input is
					// formula then score' line.
					List temp = tableWrapper.getListUO();
					StringBuffer buffer = new StringBuffer();
					int size1 = temp.size();
					Map obj, obj1;
					for (int j = 0; j < size1; j++) {
						obj = (Map) temp.get(j);
						if (j == 0) {
							String name = (String) obj.get("id");
							buffer.append("指标名称   ").append(name).append(" 权重 ").append(obj.get("weight")).append("\n");
						}
						if (j + 1 < size1) {
							obj1 = (Map) temp.get(j + 1);
							if (!obj.get("id").equals(obj1.get("id"))) {
								String name = (String) obj1.get("id");
								buffer.append("\n指标名称  ").append(name).append(" 权重 ").append(obj1.get("weight")).append("\n");
							}
						}
						buffer.append("如果 指标输入值  是  '").append(obj.get("formula")).append("'   那么 得分为 ")
								.append(obj.get("score")).append("\n");
					}
					content = new RuleContent(modelWrapper.id, modelWrapper.name, "评分卡", buffer.toString(), tableWrapper.getExtScript());
				} else if (modelWrapper instanceof RulesFreeWrapper) {
					RulesFreeWrapper free = (RulesFreeWrapper) modelWrapper;
					// Tabs become three spaces. A free rule wrapped in an always-true condition is
					// unwrapped: the prefix 如果\n(1=1)\n那么 is 11 characters, so +12 also skips the
					// next character, and length-1 drops the last one. 如果\n(1=1)\n那么{X} becomes X.
					String text = free.getRulesText().toString().replaceAll("\t", "   ");
					if (text.startsWith("如果\n(1=1)\n那么")) {
						text = text.substring(text.indexOf("如果\n(1=1)\n那么") + 12, text.length() - 1);
					}
					// The same unwrapping applies to the form without parentheses. That prefix is
					// 9 characters, so +10 skips it plus one more, and 如果\n1=1\n那么{X} gives X.
					if (text.startsWith("如果\n1=1\n那么")) {
						text = text.substring(text.indexOf("如果\n1=1\n那么") + 10, text.length() - 1);
					}
					content = new RuleContent(modelWrapper.id, modelWrapper.name, "自由文本", text, free.getExtScript());
				} else if (modelWrapper instanceof RulesTreeWrapper) {
					RulesTreeWrapper tree = (RulesTreeWrapper) modelWrapper;
					// The tree is rendered by MultTreeWrapper.parseTree inside an always-true 如果
					// (1=1) 那么 block. The root must be a MultTreeNode; a root of another type
					// fails the cast and aborts the whole export.
					RulesTreeNode rootNode = tree.getRootTreeNode();
					StringBuilder builder = new StringBuilder();
					builder.append("如果\n");
					builder.append("(1=1)\n");
					builder.append("那么{\n");
					builder.append(MultTreeWrapper.parseTree((MultTreeNode) rootNode));
					builder.append("\n}");

					content = new RuleContent(modelWrapper.id, modelWrapper.name, "决策树", builder.toString(), tree.getExtScript());
				} else if (modelWrapper instanceof RulesFormulaWrapper) {
					RulesFormulaWrapper formula = (RulesFormulaWrapper) modelWrapper;
					// An expression rule becomes if formula then runScript else runScriptElse,
					// each part on its own tab-indented line.
					StringBuffer buffer = new StringBuffer();
					buffer.append("如果");
					buffer.append("\n");
					buffer.append("\t#表达式条件#");
					buffer.append("\n\t");
					buffer.append(formula.formula);
					buffer.append("\n");
					buffer.append("那么{");
					buffer.append("\n\t");
					buffer.append(formula.runScript);
					buffer.append("}");
					buffer.append("否则{");
					buffer.append("\n\t");
					buffer.append(formula.runScriptElse);
					buffer.append("\n");
					buffer.append("}");
					buffer.append("\n");
					String text = buffer.toString();
					content = new RuleContent(modelWrapper.id, modelWrapper.name, "表达式", text, formula.getExtScript());
				} else if (modelWrapper instanceof RulesFlowWrapper) {
					RulesFlowWrapper flow = (RulesFlowWrapper) modelWrapper;

					StringBuffer buffer = new StringBuffer();
					// Rendering starts from the first node named 开始 (start) in the map's iteration
					// order. With no nodes or no start node the text is empty.
					// ExportDataTools.buildFlowStr walks the flow from that node, starting at
					// depth 0.
					Map<String, FlowNode> nodes = flow.getFlowNodes();
					if (nodes.size() != 0) {
						Iterator<FlowNode> it = nodes.values().iterator();

						FlowNode temp = null, startNode = null;
						while (it.hasNext()) {
							temp = it.next();
							if (temp.getName().equals("开始")) {
								startNode = temp;
								break;
							}
						}
						if (startNode != null) {
							ExportDataTools.buildFlowStr(buffer, nodes, startNode, 0);
						}
					}
					String text = buffer.toString();
					text = text.replace("\t", "   ");
					content = new RuleContent(modelWrapper.id, modelWrapper.name, "规则流", text, flow.getExtScript());
				} else if (modelWrapper instanceof RulesSheetWrapper) {
					RulesSheetWrapper sheet = (RulesSheetWrapper) modelWrapper;
					// Each decision-table row is a list of CellModel. All cells except the last
					// form the condition: they are joined with ' and ', and blank expressions are
					// left out. The last cell is the action. Each row becomes a nested 如果…那么 block
					// inside one always-true block.
					List temp = sheet.getListUO();
					StringBuffer buffer = new StringBuffer();
					buffer.append("如果");
					buffer.append("\n");
					buffer.append("(1=1)");
					buffer.append("\n");
					buffer.append("那么{");
					int size1 = temp.size();
					for (int j = 0; j < size1; j++) {
						buffer.append("\n");
						buffer.append("如果");
						buffer.append("\n");
						List obj = (List) temp.get(j);
						int size2 = obj.size();
						for (int k = 0; k < size2 - 1; k++) {
							CellModel cell = (CellModel) obj.get(k);
							String cellValue = cell.getExp();
							if (cellValue != null && cellValue.trim().length() != 0) {
								buffer.append(cellValue);
							}
							if (k < size2 - 2) {
								buffer.append(" and ");
							}
						}
						buffer.append("\n");
						buffer.append("那么{");
						buffer.append("\n");
						CellModel cell = (CellModel) obj.get(obj.size() - 1);
						String action = cell.getExp();
						buffer.append(action);
						buffer.append("\n");
						buffer.append("}");
					}
					buffer.append("\n");
					buffer.append("}");

					content = new RuleContent(modelWrapper.id, modelWrapper.name, "决策表", buffer.toString(),sheet.getExtScript());

				} else {
					// Rules of any other type are exported with type 其他 and empty text and script.
					content = new RuleContent(modelWrapper.id, modelWrapper.name, "其他", "", "");
				}
				String text = content.getRuleContent();
				ModelWrapper temp;
				// 替换文件内容中的规则调用ID为NAME
				for (int j = 0; j < ruleList.size(); j++) {
					temp = ruleList.get(j);
					text = text.replace("@规则调用('" + temp.getId() + "')", "@规则调用('" + temp.getName() + "')");
				}
				// Only non-blank scripts are rewritten; a null script stays null.
				if (content.getExtScript() != null && content.getExtScript().trim().length() != 0) {
					content.setExtScript(content.getExtScript().replace("\t", "   "));
				}

				content.setRuleContent(text);
				contentList.add(content);
			}
			// The servlet request is taken from the context under EMPConstance.SERVLET_REQUEST.
			// Its rootPath attribute must be set before this operation runs, because it is the
			// export directory.
			HttpServletRequest request = (HttpServletRequest) context.getDataValue(EMPConstance.SERVLET_REQUEST);
			String path = (String)request.getAttribute("rootPath");
			File file = ExportDataTools.exportRuleContent(contentList,path, ruleSetNm);
			request.setAttribute("fileNm", file.getName());
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "导出规则集【" + ruleSetId + "】数据异常，异常原因："+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (connection != null) {
				this.releaseConnection(context, connection);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 查询列表获取所有的指标项
	 */
	public String queryIndicatorList(Context context) throws EMPException {
		// Lists the parameters (indicators) of a rule set as rows with indName, valueType, alias,
		// paramtype and options. total is set to the number of rows.
		int total = 0;
		Connection conn = null;
		String ruleSetId = "";
		
		IndexedCollection iColl = new IndexedCollection();
		iColl.setName("rows");
		if (context.containsKey("ruleSetId")) {
			ruleSetId = (String) context.getDataValue("ruleSetId");
		}
		
		try {
			conn = this.getConnection(context);
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID: "+ruleSetId);
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper ruleSetWrapper = comp.getRuleSetWrapper(ruleSetId, conn);
			if(ruleSetWrapper == null){
				KeyedCollection kColl = new KeyedCollection();
				iColl.add(kColl);
				return "0";
			}
			ParametersWrapper paramWrapper = ruleSetWrapper.getParamWrapper();
			if(paramWrapper == null){
				KeyedCollection kColl = new KeyedCollection();
				iColl.add(kColl);
				if(conn != null)this.releaseConnection(context, conn);
				return "0";
			}
			List<Parameter> paramList = paramWrapper.getParameters();
			for(int i =0;i<paramList.size();i++){
				KeyedCollection kColl = new KeyedCollection();
				Parameter temp = paramList.get(i);
				kColl.addDataField("indName", temp.getName());
				// The data type is upper-cased, so a parameter typed 'string' is reported as
				// 'STRING'.
				kColl.addDataField("valueType", temp.getDataType().toUpperCase());
				kColl.addDataField("alias", temp.getAlias());
				kColl.addDataField("paramtype", temp.getParamType());
				List list = temp.getSelectList();
				if(list != null && list.size() > 0){
					String options = "";
					for(int j=0;j<list.size();j++){
						options += ";"+ list.get(j);
					}
					// Unlike querySfRuleParamDetail, a row without a select list still gets
					// options, as an empty string.
					kColl.addDataField("options", options.substring(1));
				}else{
					kColl.addDataField("options", "");
				}
				iColl.addDataElement(kColl);
				total++;
			}
			context.addDataField("total", total);
			this.putDataElement2Context(iColl, context);
			return "0";
		} catch (InvalidArgumentException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "查询规则集【" + ruleSetId + "】下指标项异常，异常原因："+e.getMessage());
			throw new AsynException(e);
		} catch (DuplicatedDataNameException e) {
			context.removeDataElement(iColl.getName());
			context.addDataElement(iColl);
			return "0";
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
	}
	
	/**
	 * 
	 * 查询文本型指标选择框数据
	 */
	public String queryStringParamList(Context context) throws EMPException {
		// Returns the select-list values of one named parameter as rows with a valueList field,
		// with total as their count. A missing rule set, parameter wrapper or parameter simply
		// yields zero rows.
		String ruleSetId = null;
		String paramNm = null;
		int total = 0;
		Connection conn = null;
		try {
			IndexedCollection iColl = new IndexedCollection("rows");
			conn = this.getConnection(context);
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}
			if (context.containsKey("paramNm")) {
				paramNm = (String) context.getDataValue("paramNm");
				// paramNm is URL-decoded twice, so the client must send it encoded twice: a%2520b
				// becomes a%20b and then a b.
				paramNm = URLDecoder.decode(paramNm,"UTF-8");
				paramNm = URLDecoder.decode(paramNm,"UTF-8");
			}
			EMPLog.log("ruleEngineComponent", EMPLog.DEBUG, 0, "规则集ID【"+ruleSetId+"】 参数名称【"+paramNm+"】");
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			String refer_nm = "";
			String domain_id = "";
			String domain_nm = "";
			String alias_name = "";
			String data_type = "";
			String param_type = "";
			String optVal_list = "";
			String d_formula = "";
			String remark = "";
			RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId, conn);
			if(wrapper != null){
				ParametersWrapper param = wrapper.getParamWrapper();
				if(param != null){
					Parameter p = param.getParam(paramNm);
					if(p != null){
						param_type = p.getParamType();
						if (param_type.equalsIgnoreCase("输入")) {
							param_type = "input";
						} else if (param_type.equalsIgnoreCase("输出")) {
							param_type = "output";
						} else if (param_type.equalsIgnoreCase("临时")) {
							param_type = "temp";
						} else if (param_type.equalsIgnoreCase("衍生")) {
							param_type = "derived";
						}
						// Each value of the parameter's select list becomes its own row. A
						// select-list size of 0 adds none.
						if(p.getSelectListSize() != 0){
							List list = p.getSelectList();
							int size = list.size();
							for (int i = 0; i < size; i++) {
								KeyedCollection kColl = new KeyedCollection("");
								kColl.put("valueList", (String)list.get(i));
								iColl.add(kColl);
								total++;
							}
						}
					}
				}
			}
			try {
				context.addDataElement(iColl);
			} catch (InvalidArgumentException e) {
				throw e;
			}catch (DuplicatedDataNameException e) {
				context.removeDataElement(iColl.getName());
				context.addDataElement(iColl);
			}
			context.put("total", total);
		} catch (UnsupportedEncodingException e) {
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "查询规则集【" + ruleSetId + "】下指标项详细信息异常，异常原因："+e.getMessage());
			throw new AsynException(e);
		} catch (EMPException e) {
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "查询规则集【" + ruleSetId + "】下指标项详细信息异常，异常原因："+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 保存规则的前处理脚本
	 */
	public String extScriptSaveOp(Context context) throws EMPException {
		// Saves a rule's pre-processing script for the rule set's system and records the
		// operation; message reflects the boolean from saveExtScript. Only
		// InvalidArgumentException and SQLException are caught and wrapped, and both set message
		// to fail first.
		String ruleSetId = "";
		String ruleId = "";
		String extScript = "";
		String usrId = "";
		Connection connection = null;
		try{
			connection = this.getConnection(context);
			if(context.containsKey("currentUserId")){
				usrId = (String)context.getDataValue("currentUserId");
			}
			if(context.containsKey("ruleSet_id")){
				ruleSetId = (String)context.getDataValue("ruleSet_id");
			}
			if(context.containsKey("rule_id")){
				ruleId = (String)context.getDataValue("rule_id");
			}
			if(context.containsKey("extScript")){
				extScript = (String)context.getDataValue("extScript");
			}
			
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			String sysId = comp.querySysidOfRuleSet(ruleSetId, connection);
			if(comp.saveExtScript(ruleSetId, ruleId, extScript, sysId)){
				context.addDataField("message", "success");
			}else{
				context.addDataField("message", "fail");
			}
			ShuffleUtils.recordShuffleOperation(usrId, "0", "0", "规则集【"+ruleSetId+"】下的规则【"+ruleId+"】保存预处理脚本", connection);
			return "0";
		}catch(InvalidArgumentException e){
			context.addDataField("message", "fail");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"
						+ruleSetId+"】下的规则【"+ruleId+"】保存预处理脚本异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		}catch(SQLException e){
			context.addDataField("message", "fail");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"
						+ruleSetId+"】下的规则【"+ruleId+"】保存预处理脚本异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		} finally{
			if(connection != null)this.releaseConnection(context, connection);
		}
	}
	
	/**
	 * 
	 * 新增规则集
	 */
	@SuppressWarnings("unused")
	public String saveRuleSet(Context context) throws EMPException {
		// Creates a rule set: it checks the id is unused, writes a new .ruleset file for the
		// system, then inserts the database record and records the operation. Any exception sets
		// flag fail and is rethrown, and the connection is released in finally.
		Connection conn = null;
		String usrId = "";
		String sysid = "";
		try {
			if(context.containsKey("currentUserId")){
				usrId = (String)context.getDataValue("currentUserId");
			}
			Map map = new HashMap();
			conn = this.getConnection(context);
			String ruleSetId = (String) context.getDataValue("ruleSetId");
			String ruleSetName = (String) context.getDataValue("ruleSetName");
			String ruleSetLevel = (String) context.getDataValue("ruleSetLevel");
			String ruleSetType = (String) context.getDataValue("ruleSetType");
			String ruleSetDesc = (String) context.getDataValue("ruleSetDesc");
			String forder = (String) context.getDataValue("forder");
			String checkout = (String) context.getDataValue("checkout");
			sysid = (String) context.getDataValue("sysid");
			String ruleSetSign = (String) context.getDataValue("ruleSetSign");
			// The publish extension class is read from server properties, not from the request. It
			// is stored in both the record and the file.
			String publishExt = com.obmerex.shuffleserver.PropertiesLoader.getInstance().getPublishExtClass();
			String expiryDate = (String) context.getDataValue("expiryDate");
			
			SfRulesetinfo ruleset = new SfRulesetinfo();
			ruleset.setName(ruleSetId);
			ruleset.setCnname(ruleSetName);
			ruleset.setLevels(ruleSetLevel);
			ruleset.setType(ruleSetType);
			ruleset.setDescinfo(ruleSetDesc);
			ruleset.setForder(forder);
			ruleset.setCheckout(checkout);
			ruleset.setSysid(sysid);
			ruleset.setAppsign(ruleSetSign);
			ruleset.setPublishext(publishExt);
			
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			// A duplicate id is rejected before anything is written; the message asks for another
			// name.
			if(comp.isRuleSetExist(ruleSetId, conn)){
				context.addDataField("flag", "failed");
				context.addDataField("message", "该规则集名称已存在，请更换名称!");
				return "0";
			}
			
			RuleSetWrapper wrapper = RuleSetWrapper.createRuleSet(ruleSetId, ruleSetName);
			wrapper.desc = ruleSetDesc;
			wrapper.levels = ruleSetLevel;
			wrapper.type = ruleSetType;
			wrapper.appsign = ruleSetSign;
			wrapper.publishExtClass = publishExt;
			// expiryDate is stored only in the file wrapper; the database record built above has
			// no expiry field set.
			wrapper.expiryDate = expiryDate;
			// The file is written before the record is inserted. If addRuleSetInfo returns false,
			// the file written here stays in place and only flag reports the failure.
			comp.createRuleSetFile(wrapper, sysid, ".ruleset");
			boolean result = comp.addRuleSetInfo(ruleset, conn);
			if (result) {
				context.addDataField("flag", "success");
				context.addDataField("message", "新增成功");
			}else{
				context.addDataField("flag", "fail");
				context.addDataField("message", "新增失败");
			}
			ShuffleUtils.recordShuffleOperation(usrId, "0", "0", "新增规则集【"+ruleSetId+"】", conn);
		} catch (Exception e) {
			context.addDataField("flag", "fail");
			context.addDataField("message", "新增失败");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "新增规则集异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		}finally {
			this.releaseConnection(context, conn);
		}
		return "0";
	}
	
	
	/**
	 * 
	 * 删除规则集分类
	 */
	public String delRuleSetForder(Context context) throws EMPException {
		// Deletes a rule set folder by its forder code through delSfappclassify and records the
		// operation. The boolean result picks flag and message.
		Connection conn = null;
		String usrId = "";
		String forder = "";
		try {
			if(context.containsKey("currentUserId")){
				usrId = (String)context.getDataValue("currentUserId");
			}
			conn = this.getConnection(context);
			forder = (String) context.getDataValue("forder");
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			SfAppClassify domain = new SfAppClassify();
			domain.setForder(forder);
			boolean result = comp.delSfappclassify(domain, conn);
			if (result) {
				context.addDataField("flag", "success");
				context.addDataField("message", "删除成功");
			}else{
				context.addDataField("flag", "failed");
				context.addDataField("message", "删除失败");
			}
			ShuffleUtils.recordShuffleOperation(usrId, "0", "2", "删除规则集分类【"+forder+"】", conn);
		} catch (Exception e) {
			context.addDataField("flag", "fail");
			context.addDataField("message", "删除失败");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "删除规则集分类【"
					+forder+"】异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 删除规则集
	 */
	public String delRuleSet(Context context) throws EMPException {
		// Deletes a rule set after two guards. No rule of the set may be referenced by a
		// transaction, and the rule set must be either checked in or checked out by the current
		// user.
		Connection conn = null;
		String usrId = "";
		String name = "";
		try {
			conn = this.getConnection(context);
			if(context.containsKey("currentUserId")){
				usrId = (String)context.getDataValue("currentUserId");
			}
			name = (String) context.getDataValue("name");
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			// This refusal returns before the lock and file checks and before the operation
			// record.
			if(isUsedByTrans(name)){
				context.addDataField("flag", "failed");
				context.addDataField("message", "该规则集中的规则被交易调用，不能删除!");
				return "0";
			}
			Map map = new HashMap();
			map.put("rsId", name);
			map.put("delAll", "yes");
			map.put("userName", usrId);
			String checkOut = comp.getCheckoutState(name, conn);
			// A null state, 'checkIn', or a lock held by the same user (ignoring case) lets the
			// delete proceed. A lock held by anyone else is refused, and the message names that
			// user.
			if (checkOut != null && !"checkIn".equals(checkOut) && !checkOut.equalsIgnoreCase(usrId)){
				context.addDataField("flag", "failed");
				context.addDataField("message", "该规则集被用户"+checkOut+"锁定，您无法删除");
			}else{
				// When the rule set file exists, the component's map-based delSfRulesetinfo is
				// used with delAll set to yes. When it does not, only the database record is
				// removed.
				if(comp.checkRuleFileExist(name, conn)){
					ReturnObj obj = comp.delSfRulesetinfo(map);
					if(obj.isFlag()){
						context.addDataField("flag", "success");
						context.addDataField("message", "删除成功");
					}else{
						context.addDataField("flag", "failed");
						context.addDataField("message", obj.getInfo());
					}
				}else{
					SfRulesetinfo ruleset = new SfRulesetinfo();
					ruleset.setName(name);
					boolean result = comp.delSfRulesetinfo(ruleset, conn);
					if (result) {
						context.addDataField("flag", "success");
						context.addDataField("message", "删除成功");
					}else{
						context.addDataField("flag", "failed");
						context.addDataField("message", "删除失败");
					}
				}
			}
			// The operation is recorded on every path that reaches here, including lock refusals
			// and failed deletes.
			ShuffleUtils.recordShuffleOperation(usrId, "0", "2", "删除规则集【"+name+"】", conn);
		} catch (Exception e) {
			context.addDataField("flag", "fail");
			context.addDataField("message", "删除失败");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "删除规则集【"
					+name+"】异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 判断规则集文件是否存在
	 */
	public String isRuleFileExist(Context context)throws EMPException {
		// Reports success or fail in message from comp.isRuleFileExist. Errors are never rethrown:
		// any exception puts its message, or fail when the message is null, into message and
		// returns normally.
		Connection conn = null;
		String ruleSetId = "";
		try{
			conn = this.getConnection(context);
			if(context.containsKey("resc_cde")){
				ruleSetId = (String)context.getDataValue("resc_cde");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			if(comp.isRuleFileExist(ruleSetId, conn)){
				context.addDataField("message", "success");
			}else{
				context.addDataField("message", "fail");
			}
		}catch(RuleengineException e){
			context.addDataField("message", e.getMessage() == null?"fail":e.getMessage());
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, 
					"规则集【"+ruleSetId+"】文件是否存在异常，异常原因:"+e.getMessage());
			return "0";
		}catch(Exception e){
			context.addDataField("message", e.getMessage() == null?"fail":e.getMessage());
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, 
					"规则集【"+ruleSetId+"】文件是否存在异常，异常原因:"+e.getMessage());
			return "0";
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 判断指定的规则集下的规则是否被交易调用.
	 */
	@SuppressWarnings("unchecked")
	public boolean isUsedByTrans(String ruleSetId){
		// Checks every transaction listed by transDefineComponent. It returns true at the first
		// rule reference whose rule set part equals ruleSetId.
		try{
			NewTransComponent comp = (NewTransComponent) CMISFactory.getComponent("transDefineComponent");
			List<String> transIds = comp.getTransList();
			int size = transIds.size();
			for(int i=0;i<size;i++){
				String tranId = transIds.get(i);
				List<String> rulesId = comp.getTransRuleList(tranId);
				int size1 = rulesId.size();
				for(int j =0;j<size1;j++){
					String temp = rulesId.get(j);
					// Each entry is read as ruleSetId:ruleId, and only the text before the first
					// colon is compared; RS01:R3 matches RS01 but not RS0.
					String transRuleSetId = temp.substring(0, temp.indexOf(":"));
					if(ruleSetId.equals(transRuleSetId)){
						return true;
					}
				}
			}
			return false;
		}catch(ComponentException e){
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, 
					"判断该规则集下的规则是否被交易调用异常，异常原因："+e.getMessage());
		}
		return false;
	}
	
	/**
	 * 
	 * 新增规则集分类
	 */
	public String saveForder(Context context) throws EMPException {
		// Creates a rule set folder from its code, Chinese name, description and system id. An
		// existing folder is refused through isForderExist. The operation is recorded after the
		// insert, whatever its result.
		Connection conn = null;
		String usrId = "";
		String forder = "";
		try {
			conn = this.getConnection(context);
			if(context.containsKey("currentUserId")){
				usrId = (String)context.getDataValue("currentUserId");
			}
			forder = (String) context.getDataValue("forder");
			String cnname = (String) context.getDataValue("cnname");
			String descinfo = (String) context.getDataValue("descinfo");
			String sysid = (String) context.getDataValue("sysid");
			SfAppClassify classify = new SfAppClassify();
			classify.setForder(forder);
			classify.setCnname(cnname);
			classify.setDescInfo(descinfo);
			classify.setSysid(sysid);
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			if(comp.isForderExist(classify, conn)){
				context.addDataField("flag", "failed");
				context.addDataField("message", "该规则集分类已存在，请更换规则集名称!");
				return "0";
			}
			boolean result = comp.addSfAppClassify(classify, conn);
			if (result) {
				context.addDataField("flag", "success");
				context.addDataField("message", "新增成功");
			}else{
				context.addDataField("flag", "failed");
				context.addDataField("message", "新增失败");
			}
			ShuffleUtils.recordShuffleOperation(usrId, "0", "0", "新增规则集分类【"+forder+"】", conn);
		} catch (Exception e) {
			context.addDataField("flag", "fail");
			context.addDataField("message", "新增失败");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "新增规则集分类【"
					+forder+"】异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		}finally {
			this.releaseConnection(context, conn);
		}
		return "0";
	}
	
	/**
	 * 
	 * 导入规则集
	 */
	public String importRuleSet(Context context) throws EMPException {
		// Imports the uploaded rule set files listed in the request attribute
		// uploadSuccessFileList. Each file needs the extension ruleset or version, compared
		// ignoring case; each is parsed, given a free id, rewritten as a .ruleset file and
		// registered in the database.
		Connection conn = null;
		try {
			String forder = "";
			String checkout = "";
			String sysId = "";
			if(context.containsKey("forder")){
				forder = (String)context.getDataValue("forder");
			}
			if(context.containsKey("checkout")){
				checkout = (String)context.getDataValue("checkout");
			}
			if(context.containsKey("sysId")){
				sysId = (String)context.getDataValue("sysId");
			}
			conn = this.getConnection(context);
			HttpServletRequest request = (HttpServletRequest)context.getDataValue(EMPConstance.SERVLET_REQUEST);
			boolean importResult = false;
			List<FileUploadInfo> fileUploadInfos = (List<FileUploadInfo>)request.getAttribute("uploadSuccessFileList");
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			FileUploadInfo info = null;
			String path = "";
			int idx;
			String extension = "";
			KeyedCollection kColl = null;
			for(int i =0,size = fileUploadInfos.size();i<size;i++){
				kColl = new KeyedCollection();
				info = fileUploadInfos.get(i);
				path = info.getFilePath();
				idx = path.lastIndexOf(".");
				extension = path.substring(idx+1);
				// The first file with another extension aborts the loop with the code
				// invalidextension, which the catch below turns into status.
				if(!extension.equalsIgnoreCase("ruleset") && !extension.equalsIgnoreCase("version")){
					throw new ComponentException("invalidextension");
				}
				RuleSetWrapper wrapper = comp.getFileContentByPath(path);
				int count = 0;
				String id = wrapper.id;
				// Id clashes are resolved by suffixing: if RS exists, the loop tries RS_1, RS_2
				// and so on until one is free. The name gets the same suffix, so a count of 2
				// gives RS_2 and name N_2.
				while(comp.isRuleSetExist(id, conn)){
					count += 1;
					id = wrapper.id + "_" +String.valueOf(count);
				}
				wrapper.id = id;
				if(count > 0){
					String name = wrapper.name;
					name = name + "_" + String.valueOf(count);
					wrapper.name = name;
				}
				SfRulesetinfo ruleset = new SfRulesetinfo();
				ruleset.setName(wrapper.id);
				ruleset.setCnname(wrapper.name);
				ruleset.setLevels(wrapper.levels);
				ruleset.setType(wrapper.type);
				ruleset.setDescinfo(wrapper.desc);
				ruleset.setForder(forder);
				ruleset.setCheckout(checkout);
				ruleset.setAppsign(wrapper.appsign);
				ruleset.setPublishext(wrapper.publishExtClass);
				ruleset.setSysid(sysId);
				
				kColl.put("id", wrapper.id);
				kColl.put("name", wrapper.name);
				kColl.put("forder", forder);
				kColl.put("sysId", sysId);
				// The uploaded file is deleted once its content has been parsed, then written
				// again through createRuleSetFile for sysId under the possibly new id.
				File file = new File(path);
				file.delete();
				comp.createRuleSetFile(wrapper, sysId, ".ruleset");
				try{
					// Any failure of the insert, including an Error, becomes the code
					// insertdberror.
					importResult = comp.addRuleSetInfo(ruleset, conn);
				}catch(Throwable e){
					throw new ComponentException("insertdberror");
				}
			}
			// importResult holds only the last file's insert result, and an empty upload list
			// leaves it false. A true result also records the operation under the checkout value.
			if(importResult){
				context.addDataField("status", "true");
				ShuffleUtils.recordShuffleOperation(checkout, "0", "0", "导入规则集", conn);
			}else{
				context.addDataField("status", "false");
			}
		}catch(Exception e){
			// Failures are reported, not thrown. status carries the exception message, such as
			// invalidextension or insertdberror. A rollback is attempted, and any failure of the
			// rollback itself is ignored.
			context.addDataField("status", e.getMessage());
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "导入规则集异常,异常原因："+e.getMessage());
			try {
				conn.rollback();
			} catch (Throwable e1) {
			}
			return "0";
		} finally{
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 决策流树获取数据。如果初始进入，返回一级数据
	 */
	@SuppressWarnings("unchecked")
	public String queryTransTreeData(Context context) throws EMPException {
		// Serves a lazily loaded tree of decision flows. With no id it returns one closed root
		// node 'trans'. With id 'trans' it returns one open node per visible transaction. Any
		// other id returns no rows.
		String cur_id = "";
		Connection connection = null;
		IndexedCollection iColl = new IndexedCollection();
		iColl.setName("rows");
		try {
			connection = this.getConnection(context);
			if (context.containsKey("id")) {
				cur_id = (String) context.getDataValue("id");
			}
			String sysid = (String)context.get("_sysid_");
			List<String> sysidList = null;
			if(sysid != null && sysid.trim().length() != 0){
				sysidList = new ArrayList<String>();				
				// _sysid_ may hold several comma-separated system ids, so A,B becomes the list [A,
				// B].
				String[] arr = sysid.split(",");
				for(int i=0;i<arr.length;i++){
					sysidList.add(arr[i]);
				}
			}
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "决策流ID: "+cur_id);
			if (cur_id != null && cur_id.trim().length() > 0) {
				if (("trans").equals(cur_id)) {
					NewTransComponent comp = (NewTransComponent) CMISFactory.getComponent("transDefineComponent");
					List<String> list = comp.getTransList();
					for (Iterator<String> it=list.iterator();it.hasNext();) {
						KeyedCollection kColl = new KeyedCollection();
						String transId = it.next();
						String _sysid = comp.getTransSysId(transId);
						// A transaction bound to a non-empty system id is shown only when that id
						// is in the caller's list. Transactions with a null or empty system id are
						// always shown, so without _sysid_ only those unbound ones appear. With
						// list [A,B], A is shown, C hidden and an empty id shown.
						if((sysidList != null && _sysid != null && !_sysid.equals("") && !sysidList.contains(_sysid)) 
								|| (sysidList == null && _sysid != null && !_sysid.equals(""))){
							continue;
						}
						kColl.put("id", transId);
						kColl.put("text",comp.getTransName(transId));
						kColl.put("state", "open");
						iColl.addDataElement(kColl);
					}
				}
			}else{
				KeyedCollection kColl = new KeyedCollection();
				kColl.put("id", "trans");
				kColl.put("text", "决策流");
				kColl.put("state", "closed");
				iColl.addDataElement(kColl);
			}
			this.putDataElement2Context(iColl, context);
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, 
					"获取决策流树异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (connection != null) {
				this.releaseConnection(context, connection);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 检查规则集是否过期
	 */
	public String isPassExpiryDate(Context context) throws EMPException {
		// Checks the expiryDate in the rule set file. A blank value means no expiry and success.
		// Otherwise it is parsed as yyyy-MM-dd, which gives midnight at the start of that day;
		// success requires now to be strictly earlier, so the expiry day itself already counts as
		// expired.
		Connection conn = null;
		String ruleSetId = "";
		
		try {
			conn = this.getConnection(context);
			if (context.containsKey("resc_cde")) {
				ruleSetId = (String) context.getDataValue("resc_cde");
			}
			
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId, conn);
			
			// A missing rule set file is reported in message and returns normally rather than
			// throwing.
			if(wrapper == null){
				context.addDataField("message", "规则集ID【"+ruleSetId+"】"+"对应的规则集文件不存在");
				return "0";
			}
			
			String time = wrapper.expiryDate;
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			
			if(time == null || time.trim().length() == 0){
				context.addDataField("message", "success");
			}else{
				Date expiryDate = df.parse(time);
				Date nowDate = new Date();
				if(nowDate.before(expiryDate)){
					context.addDataField("message", "success");
				}else{
					context.addDataField("message", "规则集ID【"+ruleSetId+"】"+"对应的规则集文件已过期!");
				}
			}
		}catch(ParseException e) {
			// Parse errors and other exceptions are handled alike: message gets the error text and
			// an AsynException is thrown.
			context.addDataField("message", e.getMessage() == null?"fail":e.getMessage());
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "检查规则集【"+ruleSetId+"】是否过期异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		}catch(Exception e){
			context.addDataField("message", e.getMessage() == null?"fail":e.getMessage());
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "检查规则集【"+ruleSetId+"】是否过期异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}

	/**
	 * 
	 * 获取规则集摘要信息
	 */
	public String queryAbstract( Context context) throws EMPException {
		// Builds a summary line for the rule set and, when ruleId is given and found, the rule.
		// Blank descriptions and expiry dates show 无 (none). Items are separated by two spaces and
		// each group ends with <br>. An empty ruleSetId or unknown rule set gives an empty
		// message.
		Connection conn = null;
		try {
			conn = this.getConnection(context);
			String ruleSetId = "";
			String ruleId = "";
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}
			if (context.containsKey("ruleId")) {
				ruleId = (String) context.getDataValue("ruleId");
			}

			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			
			StringBuffer buffer = new StringBuffer();
			if(ruleSetId != null && ruleSetId.trim().length() != 0){
				RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId, conn);
				if(wrapper != null){
					buffer.append("【规则集ID】:").append(wrapper.id).append("  ");
					buffer.append("【规则集名称】:").append(wrapper.name).append("  ");
					if(wrapper.desc == null || wrapper.desc.trim().length() == 0){
						buffer.append("【规则集描述】:").append("无").append("  ");
					}else{
						buffer.append("【规则集描述】:").append(wrapper.desc).append("  ");
					}
					if(wrapper.expiryDate == null || wrapper.expiryDate.trim().length() == 0){
						buffer.append("【规则集有效期】:").append("无").append("<br>");
					}else{
						buffer.append("【规则集有效期】:").append(wrapper.expiryDate).append("<br>");
					}
					if(ruleId != null && ruleId.trim().length() != 0){
						ModelWrapper rule = wrapper.getRule(ruleId);
						if(rule != null){
							buffer.append("【规则ID】:").append(ruleId).append("  ");
							buffer.append("【规则名称】:").append(rule.name).append("  ");
							if(rule.desc == null || rule.desc.trim().length() == 0){
								buffer.append("【规则描述】:").append("无").append("<br>");
							}else{
								buffer.append("【规则描述】:").append(rule.desc).append("<br>");
							}
						}
					}
				}
			}
			context.addDataField("message", buffer.toString());
		} catch (Exception e) {
			context.addDataField("message", e.getMessage() == null?"无":e.getMessage());
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "获取摘要信息异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		}finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	
	/**
	 * 
	 * 查询规则集分类列表。传入sysid时按系统过滤，否则查询全部
	 */
	public String queryForderList(Context context) throws EMPException {
		Connection conn = null;
		String ruleSetId = "";
		try {
			conn = this.getConnection(context);
			String sysid = (String) context.get("_sysid_");
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			int pageSize = 10;
			PageInfo pageInfo = EUIUtil.assemblePageInfo(context, pageSize);
			Map params = new HashMap();
			List<SfAppClassify> result = null;
			// A non-empty _sysid_ is split on commas into an array and queried with condition
			// condi1. Otherwise condi2 is used with no parameters. Paging defaults to 10 rows, and
			// EUIUtil.putTableData2Context writes rows and paging.
			if(sysid != null && !sysid.equals("")){
				params.put("sysid", sysid.split(","));
				result = comp.queryRuleSetForder(params, new String[]{"condi1"}, pageInfo, conn);
			}else{
				result = comp.queryRuleSetForder(params, new String[]{"condi2"}, pageInfo, conn);
			}
			EUIUtil.putTableData2Context(context, result, pageInfo);
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, 
					"查询规则规则集分类列表信息异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 规则集导出为文件
	 */
	public String exportRuleLib(Context context) throws EMPException {
		// Writes every rule set of the caller's system as a .ruleset file below the request's
		// path, in one subfolder per folder code (path/forder). A null record, or one whose
		// wrapper cannot be loaded, is skipped without notice.
		Connection conn = null;
		String path = "";
		try {
			conn = this.getConnection(context);
			if (context.containsKey("path")) {
				path = (String) context.getDataValue("path");
			}
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "导出规则库");
			// Integer.MAX_VALUE as page size asks for every record in a single page.
			int pageSize = Integer.MAX_VALUE;
			PageInfo pageInfo = EUIUtil.assemblePageInfo(context, pageSize);
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			String sysid = (String) context.get("_sysid_");
			List<SfRulesetinfo> list = comp.querySfRuleSetData(sysid, pageInfo, conn);
			int size = list.size();
			SfRulesetinfo ruleSet = null;
			RuleSetWrapper ruleSetWrapper;
			for(int i =0;i<size;i++){
				ruleSet = list.get(i);
				if(ruleSet != null){
					ruleSetWrapper = comp.getRuleSetWrapper(ruleSet.getName(), conn);
					if(ruleSetWrapper != null){
						comp.createRuleSetFileByPath(ruleSetWrapper, path+File.separator+ruleSet.getForder(), ".ruleset");
					}
				}
			}
			context.addDataField("flag", "success");
			context.addDataField("message", "导出完毕!");
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "导出规则库完毕!");
		} catch (Exception e) {
			context.addDataField("flag", "fail");
			context.addDataField("message", "导出失败!");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "导出规则库异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 查询规则集信息详情。
	 */
	public String queryRuleSetInfoDetail(Context context) throws EMPException {
		// Fills the ruleSet_* fields for an edit form from the rule set file. Nothing is put when
		// the file does not exist. When it exists but getRuleSetWrapper gives null, ruleSet_id
		// keeps the requested id and the other fields are blank.
		Connection conn = null;
		String ruleSetId = "";
		try {
			conn = this.getConnection(context);
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID："+ruleSetId);
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			if(comp.isRuleFileExist(ruleSetId, conn)){
				RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId, conn);
				if(wrapper != null){
					context.put("ruleSet_id", wrapper.id);
					context.put("ruleSet_name", wrapper.name);
					context.put("ruleSet_level", wrapper.levels);
					context.put("ruleSet_type", wrapper.type);
					context.put("ruleSet_sign", wrapper.appsign);
					context.put("ruleSet_expiryDate", wrapper.expiryDate);
					context.put("ruleSet_desc", wrapper.desc);
				}else{
					context.put("ruleSet_id", ruleSetId);
					context.put("ruleSet_name", "");
					context.put("ruleSet_level", "");
					context.put("ruleSet_type", "");
					context.put("ruleSet_sign", "");
					context.put("ruleSet_expiryDate", "");
					context.put("ruleSet_desc", "");
				}
			}
		} catch (EMPJDBCException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"+ruleSetId+"】查询规则信息异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		} catch (ObjectNotFoundException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"+ruleSetId+"】查询规则信息异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		} catch (EMPException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"+ruleSetId+"】查询规则信息异常，异常原因:"+e.getMessage());
			throw new AsynException(e);
		} catch (RuleengineException e) {
			context.addDataField("message", e.getMessage() == null?"fail":e.getMessage());
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, 
					"规则集【"+ruleSetId+"】文件是否存在异常，异常原因:"+e.getMessage());
			return "0";
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 修改规则集信息。
	 */
	public String saveRuleSetByEdit(Context context) throws EMPException {
		// Edits name, expiry date and description. The wrapper read from the file is changed and
		// rewritten for the rule set's system; the database record then gets the new Chinese name
		// and description. The expiry date exists only in the file.
		Connection connection = null;
		String ruleSetId = "";
		String ruleSetName = "";
		String expiryDate = "";
		String ruleSetDesc = "";
		
		try {
			connection = this.getConnection(context);
			if(context.containsKey("ruleSet_id")){
				ruleSetId = (String)context.getDataValue("ruleSet_id");
			}
			if(context.containsKey("ruleSet_name")){
				ruleSetName = (String)context.getDataValue("ruleSet_name");
			}
			if(context.containsKey("ruleSet_expiryDate")){
				expiryDate = (String)context.getDataValue("ruleSet_expiryDate");
			}
			if(context.containsKey("ruleSet_desc")){
				ruleSetDesc = (String)context.getDataValue("ruleSet_desc");
			}
			// An empty name is refused before any lookup. A missing ruleSet_name key also ends
			// here, since its default is empty.
			if(ruleSetName.equals("")){
				context.put("flag", "fail");
				context.put("message", "规则集名称不可为空");
				return "0";
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId, connection);
			if(wrapper == null){
				context.put("flag", "fail");
				context.put("message", "规则集不存在");
				return "0";
			}
			wrapper.setName(ruleSetName);
			wrapper.setExpiryDate(expiryDate);
			wrapper.setDesc(ruleSetDesc);
			
			SfRulesetinfo ruleset = new SfRulesetinfo();
			ruleset.setName(ruleSetId);
			ruleset.setCnname(ruleSetName);
			ruleset.setDescinfo(ruleSetDesc);
			String usrId = "";
			if(context.containsKey("currentUserId")){
				usrId = (String)context.getDataValue("currentUserId");
			}
			String sysId = comp.querySysidOfRuleSet(ruleSetId, connection);
			comp.createRuleSetFile(wrapper, sysId, ".ruleset");
			boolean result = comp.updateRuleSetInfo(ruleset, connection);
			if(result){
				context.put("flag", "success");
				context.put("message", "修改规则集【"+ruleSetId+"】成功!");
			}else{
				context.put("flag", "fail");
				context.put("message", "修改规则集【"+ruleSetId+"】失败!");
			}
			ShuffleUtils.recordShuffleOperation(usrId, "0", "1", "修改规则集【"+ruleSetId+"】的信息", connection);
		} catch (Exception e) {
			context.put("flag", "fail");
			context.put("message", e.getMessage());
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "修改规则集【"
					+ruleSetId+"】异常,异常原因:"+e.getMessage());
			// The AsynException is built from the message text alone, so the original exception
			// object is not passed on.
			throw new AsynException(e.getMessage());
		}finally {
			if(connection != null){
				this.releaseConnection(context, connection);
			}
		}
		return "0";
	}
	
	/**
	 * 
	 * 获取规则集中某一条规则的内容
	 */
	@SuppressWarnings("unchecked")
	public String ruleViewOp(Context context) throws EMPException {
		// Loads one rule for the editor. The method returns the rule's type code as its result:
		// rulefree, ruleflow, ruletable, rulesheet or ruletree. It returns an empty string when
		// the rule is missing or of another type, and '0' when the rule set is unknown.
		Connection conn = null;
		String ruleSetId = "";
		String ruleId = "";
		String ruleType = "";
		try {
			conn = this.getConnection(context);
			if (context.containsKey("resc_cde")) {
				ruleSetId = (String) context.getDataValue("resc_cde");
			}
			if (context.containsKey("rule_id")) {
				ruleId = (String) context.getDataValue("rule_id");
			}

			EMPLog.log("ruleEngineComponent", EMPLog.ERROR, 0, "查询规则集【"+ruleSetId+"】下的规则【"+ruleId+"】的相关信息");
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper ruleSetWrapper = comp.getRuleSetWrapper(ruleSetId, conn);
			// For an unknown rule set, every output field is filled (blank) so the page finds them
			// all, and the not-found text goes into ruleContent.
			if(ruleSetWrapper == null){
				context.addDataField("ruleContent", "规则："+ruleId+"不存在");
				context.addDataField("ruleName", "");
				context.addDataField("extScript", "");
				context.addDataField("extClassName", "");
				context.addDataField("ruleType", "");
				context.addDataField("nodeNum", "");
				context.addDataField("ruleSetId", ruleSetId);
				context.addDataField("ruleId", ruleId);
				return "0";
			}
			
			String ruleContent = "";
			String extScript = "";
			String extClassName = "";
			String ruleName = "";
			ModelWrapper wrapper = ruleSetWrapper.getRule(ruleId);
			if(wrapper != null){
				if(wrapper instanceof RulesFreeWrapper){
					RulesFreeWrapper freeWrapper = (RulesFreeWrapper)wrapper;
					// Free rules return their text as is. Flows and trees are turned into
					// collections and serialized with toJSon. Tables and sheets return no content,
					// only name and scripts.
					ruleContent = freeWrapper.getRulesText().toString();
					extScript = freeWrapper.getExtScript() == null?"":freeWrapper.getExtScript();
					extClassName = freeWrapper.getExtclassname() == null?"":freeWrapper.getExtclassname();
					ruleName = freeWrapper.getName();
						
					ruleType = "rulefree";
					 
				}else if(wrapper instanceof RulesFlowWrapper){
					RulesFlowWrapper flow = (RulesFlowWrapper)wrapper;
					ruleContent = ShuffleUtils.buildFlowIColl(flow).toJSon();
					extScript = flow.getExtScript();
					int nodeNum = flow.sizeFlowNode();
					ruleName = flow.getName();
					extClassName = flow.getExtclassname() == null?"":flow.getExtclassname();
					// nodeNum is added here only for flows. The check after the branches adds an
					// empty nodeNum for every other type, so the field appears exactly once.
					context.addDataField("nodeNum", nodeNum);
					ruleType = "ruleflow";
				}else if(wrapper instanceof RulesTableWrapper){
					RulesTableWrapper table = (RulesTableWrapper)wrapper;
					ruleName = table.getName();
					extScript = table.getExtScript();
					extClassName = table.getExtclassname();
					ruleType = "ruletable";
				}else if(wrapper instanceof RulesSheetWrapper){
					RulesSheetWrapper sheet = (RulesSheetWrapper)wrapper;
					ruleName = sheet.getName();
					extScript = sheet.getExtScript();
					extClassName = sheet.getExtclassname();
					ruleType = "rulesheet";
				}else if(wrapper instanceof RulesTreeWrapper){
					MultTreeWrapper mWrapper = null;
					if(wrapper instanceof MultTreeWrapper){
						mWrapper = (MultTreeWrapper)wrapper;
					}else{
						// 旧版决策树转换为多叉树，并替换规则集中的对应规则
						mWrapper = MultTreeWrapper.createRuleWrapper((RulesTreeWrapper)wrapper);
						// The swap is made on the in-memory rule set with the markers RuleTree_Del
						// and RuleTree_Add. This method does not write the rule set file.
						ruleSetWrapper.removeRulesTreeListValue((RulesTreeWrapper)wrapper, "RuleTree_Del");
						ruleSetWrapper.addRulesTreeList(mWrapper, "RuleTree_Add");
					}
					if(mWrapper != null){
						IndexedCollection iColl = ShuffleUtils.buildTreeIColl(mWrapper);
						ruleContent = iColl.toJSon();
						extScript = mWrapper.getExtScript();	
						ruleName = mWrapper.getName();
						extClassName = mWrapper.getExtclassname();
					}
					ruleType = "ruletree";
				}
			}
			context.addDataField("ruleContent", ruleContent);
			context.addDataField("extScript", extScript);
			context.addDataField("extClassName", extClassName);
			context.addDataField("ruleName", ruleName);
			context.addDataField("ruleType", ruleType);
			// Guards against adding nodeNum twice, because the flow branch has already added it
			// with the real count.
			if (!"ruleflow".equals(ruleType)) {
				context.addDataField("nodeNum", "");
			}
			context.addDataField("ruleSetId", ruleSetId);
			context.addDataField("ruleId", ruleId);
		} catch (Exception e) {
			EMPLog.log("ruleEngineComponent", EMPLog.ERROR, 0, "查询规则集【"+ruleSetId+"】下的规则【"+ruleId+"】的相关信息异常,异常信息："+e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}
		return ruleType;
	}
	
}

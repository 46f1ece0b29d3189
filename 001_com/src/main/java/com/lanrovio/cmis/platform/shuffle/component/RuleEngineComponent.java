/*
 * Gives the rule-set editor its data access: named SQL queries through SqlClient for rule-set,
 * folder, deployment and operation records, and Java-serialized RuleSetWrapper files kept under a
 * "wrappers" directory below the configured root path. A rule set has one working file
 * "<id>.ruleset" and version files "<id>.<version>.version". Each file lives either in a
 * per-system subdirectory named by the rule set's sysid or directly in the wrappers root, and
 * reads try the subdirectory first. The "getCheckout" value decides which file is current:
 * "checkIn" means the highest version file, and any other value means the working file. Tree and
 * parameter methods return one level of nodes at a time, with the node level encoded in the node
 * id, and the reference searches turn each rule into text and look for a substring.
 */
package com.lanrovio.cmis.platform.shuffle.component;

import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.shuffle.common.PropertiesLoader;
import com.obmerex.shuffle.rule.Rule;
import com.obmerex.shuffle.rule.RuleBase;
import com.obmerex.shuffle.rule.RuleSet;
import com.obmerex.shuffleserver.factory.ServerFactory;
import com.obmerex.shuffleserver.util.UNID;
import com.obmerex.shufflestudio.editor.ModelWrapper;
import com.obmerex.shufflestudio.editor.RuleSetWrapper;
import com.obmerex.shufflestudio.editor.param.Parameter;
import com.obmerex.shufflestudio.editor.param.ParametersWrapper;
import com.obmerex.shufflestudio.editor.rulesflow.model.RulesFlowWrapper;
import com.obmerex.shufflestudio.editor.rulesformula.RulesFormulaWrapper;
import com.obmerex.shufflestudio.editor.rulesfree.RulesFreeWrapper;
import com.obmerex.shufflestudio.editor.rulessheet.model.RulesSheetWrapper;
import com.obmerex.shufflestudio.editor.rulestable.model.RulesTableWrapper;
import com.obmerex.shufflestudio.editor.rulestree.model.RulesTreeWrapper;
import com.obmerex.shufflestudio.editor.rulestree.model.newmodel.MultTreeWrapper;
import com.obmerex.shufflestudio.permission.UserInfo;
import com.obmerex.shufflestudio.ui.view.DeployInfo;
import com.obmerex.shufflestudio.ui.view.ReturnObj;
import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.platform.shuffle.domain.RuleBatchTestWrapper;
import com.lanrovio.cmis.platform.shuffle.domain.SfAppClassify;
import com.lanrovio.cmis.platform.shuffle.domain.SfAppDeploy;
import com.lanrovio.cmis.platform.shuffle.domain.SfOperation;
import com.lanrovio.cmis.platform.shuffle.domain.SfRuleParamTree;
import com.lanrovio.cmis.platform.shuffle.domain.SfRuleSetTree;
import com.lanrovio.cmis.platform.shuffle.domain.SfRulesetinfo;
import com.lanrovio.cmis.platform.shuffle.exception.RuleengineException;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISComponent;
import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.exception.AsynException;
import com.lanrovio.cmis.pub.exception.ComponentException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * Shuffle规则引擎组件，通过该组件访问数据库和规则文件信息
 * 
 */

public class RuleEngineComponent extends CMISComponent {

	/**
	 * Runs the count query first so that pageInfo.recordSize holds the total row count, then
	 * fetches only the page given by pageIdx and pageSize with the same sqlId and params. The
	 * caller's PageInfo object is changed in place; an SQLException is printed and rethrown
	 * wrapped in ComponentException.
	 */
	@SuppressWarnings("rawtypes")
	public Collection queryListWithPageInfo(String sqlId, Map params,PageInfo pageInfo,Connection conn)throws  ComponentException{
		Collection result = null;
		try {
			pageInfo.recordSize = SqlClient.queryCount(sqlId, params, conn);
			result =  (Collection)  SqlClient.queryList(sqlId, params, pageInfo.pageIdx, pageInfo.pageSize, conn);
			return result;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
	}
	
	/**
	 * Finds the system id that owns a rule set through the "getSysidOfRuleset" query. The
	 * file-path builders below treat a null or blank result as meaning the file sits directly in
	 * the wrappers root instead of in a sysid subdirectory.
	 */
	public String querySysidOfRuleSet(String ruleSetId,Connection conn) throws ComponentException{
		String sysid = "";
		try {
			sysid = (String) SqlClient.querySingle("getSysidOfRuleset", ruleSetId, conn);
			return sysid;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
	}
	
	/**
	 * Runs a named query with no parameters and returns every row it yields.
	 */
	@SuppressWarnings("rawtypes")
	public Collection queryList(String sqlId,Connection conn) throws ComponentException{
		Collection result=null;
		try {
			result= (Collection) SqlClient.queryList(sqlId, null, conn);
			return result;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
	}
	
	/*
	 * 批量保存领域对象列表
	 */
	public boolean saveCMISDomainList(String sqlID, CMISDomain[] domainList, Connection connection) throws EMPException,
	SQLException {
		// result becomes true only after executeBatch returns; on an SQLException the method
		// throws a ComponentException whose message names sqlID, so callers get either true or an
		// exception.
		boolean result = false;
		try {
			SqlClient.executeBatch(sqlID, domainList, connection);
			result = true;
			return result;
		} catch (SQLException e) {
			e.printStackTrace();
			result = false;
			throw new ComponentException("执行" + sqlID + "异常！", e);
		}
	}
	
	/**
	 * Toggles one rule's run status between 0 and 2 and then rewrites the working ".ruleset" file
	 * under the rule set's sysid directory. It returns the new status, or -1 when either id is
	 * empty, no wrapper is found or any exception occurs. A status other than 0 or 2, for example
	 * 1, is left as it is, nothing is written and -1 is returned.
	 */
	public int editRuleStatusByRuleSetId(String ruleSetId, String ruleId, Connection conn)
	throws ComponentException {
		int flag = -1;
		try {
			if("".equals(ruleSetId) || "".equals(ruleId))
				return flag;
			
			// getRuleSetWrapper picks the file by checkout state, but the change below is always
			// saved as ".ruleset" named by the wrapper's own id.
			RuleSetWrapper ruleSetWra = getRuleSetWrapper(ruleSetId,conn);
			
			if(ruleSetWra == null)
				return -1;
			
			ModelWrapper wrapper = ruleSetWra.getRule(ruleId);
			String sysId = this.querySysidOfRuleSet(ruleSetId, conn);
			
			//在启用(0)与停用(2)之间切换
			if(wrapper.runStatus == 0) {
				wrapper.runStatus = 2;
				flag = 2;
				createRuleSetFile(ruleSetWra, sysId, ".ruleset");
				return flag;
			}else if(wrapper.runStatus == 2){
				wrapper.runStatus = 0;
				flag = 0;
				createRuleSetFile(ruleSetWra, sysId, ".ruleset");
				return flag;
			}
		} catch (Exception e) {
			e.printStackTrace();
			flag = -1;
			return flag;
		}
		return flag;
	}
	
	/**
	 * 通过规则集id来获取规则集的下载文件
	 * @param ruleSetId：规则集id
	 * @param userid：当前用户
	 * @return：包含标识flag及文件路径filePath的Map
	 * @throws ComponentException 
	 */
	public Map<String,String> downLoadFileByRuleSetId(String ruleSetId,String userid,Connection conn) throws ComponentException{
		// Returns a map whose "flag" entry is "true" or "false" and which, on success, also holds
		// "filePath". The user who holds the checkout is given the working ".ruleset" file; every
		// other user is given the highest checked-in version file.
		Map<String,String> returnMap = new HashMap<String,String>();
		String sysId = null;
		try {
			if(ruleSetId == ""){
				returnMap.put("flag", "false");
				return returnMap ;
			}
			
			String checkOut=null;
			
			// A failing checkout query is only printed; checkOut stays null and the method then
			// answers "false".
			try {
				checkOut=(String) SqlClient.querySingle("getCheckout", ruleSetId, conn);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			if(checkOut == null){
				returnMap.put("flag", "false");
				return returnMap ;
			}
			
			// Base directory shared by every file path in this class: the configured root path
			// plus "wrappers".
			String rulePath = PropertiesLoader.getInstance().getShufflepath()+File.separator+"wrappers";
			sysId = this.querySysidOfRuleSet(ruleSetId, conn);
			
						     
			// The "getCheckout" value is either the id of the user who is editing or "checkIn", so
			// a match with userid means this user has the rule set checked out.
			if(userid.equals(checkOut)){
			    File file      = new File(rulePath+File.separator+sysId+File.separator+ruleSetId+".ruleset");
 			    File rootFile  = new File(rulePath+File.separator+ruleSetId+".ruleset");
			    
				// The sysid subdirectory is tried before the root, matching the lookup order in
				// getFileContent.
				if(file.exists()){
					returnMap.put("flag", "true");
					returnMap.put("filePath", rulePath +File.separator + sysId +File.separator+ruleSetId+".ruleset");
					return returnMap ;
				}else if(rootFile.exists()){
					returnMap.put("flag", "true");
					returnMap.put("filePath", rulePath +File.separator + ruleSetId+".ruleset");
					return returnMap ;
				}else {
					returnMap.put("flag", "false");
					return returnMap ;
				}
			}else{
			
				String version=null;
				
				// With no version row the caller has nothing to download. Otherwise the file name
				// joins id, version and ".version"; for example id "R1" with version "3" gives
				// "R1.3.version".
				version = (String)SqlClient.querySingle("queryMaxVersion", ruleSetId, conn);
				if(version == null){
					returnMap.put("flag", "false");
					return returnMap ;
				}
				
				File file = new File(rulePath+File.separator+sysId+File.separator+ruleSetId+"."+version+".version");
				File rootFile = new File(rulePath+File.separator+ruleSetId+"."+version+".version");
				
				if(file.exists()){
					returnMap.put("flag", "true");
					returnMap.put("filePath", rulePath +File.separator + sysId + File.separator + ruleSetId + "." + version + ".version");
					return returnMap ;
				}else if(rootFile.exists()){
					returnMap.put("flag", "true");
					returnMap.put("filePath", rulePath +File.separator + ruleSetId + "." + version + ".version");
					return returnMap ;
				}else {
					returnMap.put("flag", "false");
					return returnMap ;
				}
			}
		} catch (Exception e) {
			// Any exception, including one from querySysidOfRuleSet or queryMaxVersion, turns into
			// flag "false" instead of propagating.
			e.printStackTrace();
			returnMap.put("flag", "false");
			return returnMap ;
		}
	}
	
	/**
	 * 根据当前节点获取规则集树的下一级节点
	 * @param sysId：系统编号
	 * @param cur_id：当前树节点id
	 * @return：List<SfRuleSetTree>
	 * @throws SQLException 
	 * @throws EMPException 
	 */
	public List<SfRuleSetTree> querySfRuleSetTreeData(String sysId,String cur_id,Connection conn) throws EMPException, SQLException{
		// Loads one level of the rule-set tree at a time. An empty cur_id yields the single root
		// "ruleSet". "ruleSet" yields one node per system with id "sysid__<sysid>". "sysid__X"
		// yields the folders of system X with ids "folder__<forder>__sysid__X". Any other id is
		// treated as a folder and yields its rule sets as "open" leaf nodes whose ids are the
		// rule-set names.
		List<SfRuleSetTree> list = new ArrayList<SfRuleSetTree>();
		if(cur_id == null || cur_id.trim().length() <=0 ){
			SfRuleSetTree tree = new SfRuleSetTree();
			tree.setId("ruleSet");
			tree.setText("规则集");
			tree.setState("closed");
			list.add(tree);
		}else if(cur_id.startsWith("sysid__"))
		{
			Collection result = null;
			// Removes the level prefix; for example "sysid__S01" leaves "S01".
			String _sysId = cur_id.substring("sysid__".length());
			HashMap hm = new HashMap();
			// sysid is passed as a String array, the form every sysid filter in this class uses,
			// and the query runs with condition "condi1".
			hm.put("sysid", new String[]{_sysId});
			result = SqlClient.queryList("queryAllAppClassifyBySysId", hm,new String[]{"condi1"},null,0,0, conn);
			Iterator it = result.iterator();
			while(it.hasNext()){
				SfRuleSetTree tree = new SfRuleSetTree();
				SfAppClassify appClassify = (SfAppClassify)it.next();
				String folder = appClassify.getForder();
				// For example folder "F1" in system "S01" gives the id "folder__F1__sysid__S01",
				// which the last branch below splits apart again.
				folder = "folder__"+folder + "__sysid__" + _sysId;//返回文件夹系统编号区分树节点层次
				tree.setId(folder);
				tree.setText(appClassify.getCnname());
				tree.setState("closed");
				list.add(tree);
			}
		}else
		{
			if(cur_id.equals("ruleSet")){
				Collection result = null;
				HashMap paramHm = new HashMap();
				// The method's sysId may be a comma-separated list; for example "S01,S02" becomes
				// two array entries, so the root expands into one node per listed system.
				paramHm.put("sysid", sysId.split(","));
				result = SqlClient.queryList("queryLibInfoBySysid", paramHm ,conn);
				Iterator it = result.iterator();
				while(it.hasNext()){
					SfRuleSetTree tree = new SfRuleSetTree();
					HashMap hm = (HashMap)it.next();
					String folder = (String)hm.get("sysid");
					folder = "sysid__"+folder;//用于系统编号树层次区分
					tree.setId(folder);
					tree.setText((String)hm.get("rname"));
					tree.setState("closed");
					// Library nodes get their own icon class; folder and rule-set nodes keep the
					// default.
					tree.setIconCls("icon-rulelib");
					list.add(tree);
				}
			}else{
				Collection result = null;
				//查找数据时需要加上系统编号参数限制
				int idx = cur_id.indexOf("__sysid__");
				String _sysid = "";
				if(idx != -1){
					_sysid = cur_id.substring(idx+"__sysid__".length());
				}
				// For "folder__F1__sysid__S01", idx points at "__sysid__", so folder becomes "F1"
				// and _sysid becomes "S01".
				String folder = cur_id.substring("folder__".length(),idx);
				
				Map params = new HashMap();
				params.put("sysid", new String[]{_sysid});
				params.put("forder", folder);
				result = SqlClient.queryList("querySfRuleSetByForderAndSysid", params, conn);
				Iterator it = result.iterator();
				while(it.hasNext()){
					SfRuleSetTree tree = new SfRuleSetTree();
					SfRulesetinfo ruleSetInfo = (SfRulesetinfo)it.next();
					tree.setId(ruleSetInfo.getName());
					tree.setText(ruleSetInfo.getCnname());
					// Rule-set nodes are "open" because the tree has no deeper level below them.
					tree.setState("open");
					list.add(tree);
				}
			}
		}
		
			
		return list;
	}
	
	@SuppressWarnings("rawtypes")
	public Collection searchSpecialTreeData(String sysid,Map params,Connection conn) throws EMPException, SQLException{
		// Splits the comma-separated sysid into an array and stores it under "sysid" in the
		// caller's params map, which is therefore changed by the call.
		Collection result = null;
		String[] arr = sysid.split(",");
		params.put("sysid", arr);
		result = SqlClient.queryList("searchSpecialTreeData",params,conn);
		return result;
	}
	
	/**
	 * 分页查询规则集信息
	 * @param sysid：系统编号
	 * @param pageInfo：分页对象
	 * @return：List<SfRulesetinfo>
	 * @throws SQLException 
	 * @throws EMPException 
	 */
	public List<SfRulesetinfo> querySfRuleSetData(String sysid,PageInfo pageInfo,Connection conn) throws EMPException, SQLException {
		// A null or empty sysid selects condition "condi2" with no parameters; otherwise condition
		// "condi1" is used with the sysid array. As in queryListWithPageInfo, the count runs first
		// and fills pageInfo.recordSize before the page is fetched.
		List<SfRulesetinfo> list = new ArrayList<SfRulesetinfo>();
		Collection result = null;
		
		if( sysid == null || sysid.equals("")){
		    pageInfo.recordSize = SqlClient.queryCount("queryAllSfRuleSet", null ,new String[]{"condi2"}, null,conn);
		    result = SqlClient.queryList("queryAllSfRuleSet",null ,new String[]{"condi2"}, null,pageInfo.pageIdx,pageInfo.pageSize, conn);
		}else{
			String[] arr = sysid.split(",");
			HashMap hm = new HashMap();
			hm.put("sysid", arr);
			pageInfo.recordSize = SqlClient.queryCount("queryAllSfRuleSet", hm ,new String[]{"condi1"}, null,conn);
			result = SqlClient.queryList("queryAllSfRuleSet",hm ,new String[]{"condi1"}, null,pageInfo.pageIdx,pageInfo.pageSize, conn);
		}
		
		Iterator it = result.iterator();
		while(it.hasNext()){
			// Each row is copied into a new object that carries only name, cnname and forder.
			SfRulesetinfo ruleSet = new SfRulesetinfo();
			SfRulesetinfo set = (SfRulesetinfo)it.next();
			ruleSet.setName(set.getName());
			ruleSet.setCnname(set.getCnname());
			ruleSet.setForder(set.getForder());
			list.add(ruleSet);
		}
			
		return list;
	}
	
	/**
	 * 根据规则集的英文名称获取指定参数列表
	 * @param cur_id：规则集英文名称
	 * @param paramType：参数类型
	 * @return：List<SfRuleParamTree>
	 * @throws SQLException 
	 * @throws EMPException 
	 */
	public List<SfRuleParamTree> queryRuleParamData(String cur_id,String paramType,Connection conn) throws EMPException, SQLException {
		// Builds parameter tree nodes. A null cur_id, or a missing paramType together with
		// "ruleSet", gives the four category nodes. "ruleSet" with a category key gives an empty
		// list. Any other cur_id is loaded as a rule set and its parameters are filtered by the
		// category.
		List<SfRuleParamTree> list = new ArrayList<SfRuleParamTree>();
		List<Parameter> paramList = null;
		// cur_id is checked for null first so that the later equals calls on it cannot fail.
		if(cur_id == null)
			paramList = initParameters();
		else if (cur_id.equals("ruleSet") && paramType != null && (paramType.equals("inputParam") || paramType.equals("outputParam") || paramType.equals("tempParam") || paramType.equals("derivedParam")))
			return list;
		else if(paramType == null || paramType.trim().length() <= 0 || cur_id.equals("ruleSet")){
			paramList = initParameters();
		}else{
			RuleSetWrapper wrapper = getRuleSetWrapper(cur_id, conn);
			
			// When no rule-set file is found, input, temp and derived requests get an empty list,
			// while outputParam gets one default output parameter with alias "out_score". Any
			// other paramType leaves paramList null and returns an empty list.
			if(wrapper == null){
				if( paramType.equals("inputParam") || paramType.equals("tempParam") || paramType.equals("derivedParam") )
					return list;
				else if(paramType.equals("outputParam")){
					Parameter score = new Parameter();
					score.setAlias("out_score");
					score.setName("OUT_得分");
					score.setType("输出参数");
					paramList = new ArrayList<Parameter>();
					paramList.add(score);
				}
			}else{
				ParametersWrapper params = wrapper.getParamWrapper();
				// A rule set with no parameters shows the four category nodes rather than an empty
				// tree.
				if(params == null || params.getParamListSize() == 0){
					paramList = initParameters();
				}else{
					paramList = new ArrayList<Parameter>();
					List temp = params.getParameters();
					Parameter p = null;
					// Each category key keeps the parameters whose getParamType matches one label:
					// inputParam takes "输入", outputParam "输出", tempParam "临时" and derivedParam
					// "衍生". An unrecognised paramType leaves the list empty.
					if( paramType.equals("inputParam") ){
						int size = temp.size();
						for (int i = 0; i < size; i++) {
							p = (Parameter)temp.get(i);
							if(p.getParamType().equals("输入"))
								paramList.add(p);
						}
					}else if(paramType.equals("outputParam")){
						int size = temp.size();
						for (int i = 0; i < size; i++) {
							p = (Parameter)temp.get(i);
							if(p.getParamType().equals("输出"))
								paramList.add(p);
						}
					}else if(paramType.equals("tempParam")){
						int size = temp.size();
						for (int i = 0; i < size; i++) {
							p = (Parameter)temp.get(i);
							if(p.getParamType().equals("临时"))
								paramList.add(p);
						}
					}else if(paramType.equals("derivedParam")){
						int size = temp.size();
						for (int i = 0; i < size; i++) {
							p = (Parameter)temp.get(i);
							if(p.getParamType().equals("衍生"))
								paramList.add(p);
						}
					}
				}
			}
		}
		if(paramList != null){
			int size = paramList.size();
			for (int i = 0; i < size; i++) {
				Parameter p = paramList.get(i);
				SfRuleParamTree tree = new SfRuleParamTree();
				// The node id falls back to the display name when a parameter has no alias.
				tree.setId(p.getAlias()==null?p.getName():p.getAlias());
				tree.setText(p.getName());
				// Category nodes, whose aliases are the four keys, are "closed" so that they can
				// be expanded; real parameters such as "out_score" are "open" leaves.
				if(p.getAlias()!=null && (p.getAlias().equals("inputParam") || p.getAlias().equals("outputParam")
											||p.getAlias().equals("tempParam")||p.getAlias().equals("derivedParam")))
					tree.setState("closed");
				else
					tree.setState("open");
				list.add(tree);
			}
		}
			
		return list;
	}

	/**
	 * Builds the four category nodes in a fixed order: input, output, temp, derived. Their aliases
	 * are exactly the paramType keys that queryRuleParamData filters on.
	 */
	private List<Parameter> initParameters() {
		List<Parameter> paramList = new ArrayList<Parameter>();
		Parameter input = new Parameter();
		input.setAlias("inputParam");
		input.setName("输入参数");
		paramList.add(input);
		Parameter output = new Parameter();
		output.setAlias("outputParam");
		output.setName("输出参数");
		paramList.add(output);
		Parameter temp = new Parameter();
		temp.setAlias("tempParam");
		temp.setName("临时参数");
		paramList.add(temp);
		Parameter derived = new Parameter();
		derived.setAlias("derivedParam");
		derived.setName("衍生参数");
		paramList.add(derived);
		return paramList;
	}

	/**
	 * Reads from the in-memory RuleBase singleton rather than from a file, and upper-cases the
	 * rule-set id before the lookup. Either id being empty gives null.
	 */
	public Rule querySfRule(String ruleSetId,String ruleId) throws EMPException, SQLException{
		Rule rule=null;
		if(!"".equals(ruleSetId) && !"".equals(ruleId)){
			RuleSet ruleSet = RuleBase.getInstance().getRuleSet(ruleSetId.toUpperCase());
			rule = ruleSet.getRule(ruleId);
		}else{
			return null;
		}
		return rule;
	}
	
	/**
	 * 通过规则集id来获取规则集包装类对象
	 * @param ruleSetId：规则集id
	 * @return：规则集包装类
	 * @throws EMPException
	 */
	public RuleSetWrapper getRuleSetWrapper(String ruleSetId,Connection conn) throws EMPException{
		// Chooses the source by checkout state. "checkIn" loads the highest version file
		// "<id>.<max>.version"; any other value, including null or a user id, loads the working
		// "<id>.ruleset". It returns null when there is no version row or no file, and rethrows
		// SQL, I/O and class-loading failures as EMPException naming the file.
		EMPLog.log("ruleEngineComponent", EMPLog.DEBUG, 0, "getRuleSetWrapper操作，规则集ID："+ruleSetId);
		RuleSetWrapper ruleSetWra = null;
		
		// getCheckoutState wraps an SQL failure in a RuntimeException, which passes straight
		// through this method unchecked.
		String checkOut = getCheckoutState(ruleSetId, conn);	
		String version = null;
		if("checkIn".equals(checkOut)){
			try {
				version = (String)SqlClient.querySingle("queryMaxVersion", ruleSetId, conn);
				if(version != null)
					ruleSetWra = getFileContent(ruleSetId+"."+version, ".version", conn);
				else
					EMPLog.log("ruleEngineComponent", EMPLog.WARNING, 0,"规则集文件"+ruleSetId+"不存在");
			} catch (SQLException e) {
				e.printStackTrace();
				throw new EMPException("根据规则集ID "+ruleSetId+"从规则文件"+ruleSetId+"."+version+".version"+"中获取规则集对象异常!", e);
			} catch (IOException e) {
				e.printStackTrace();
				throw new EMPException("根据规则集ID "+ruleSetId+"从规则文件"+ruleSetId+"."+version+".version"+"中获取规则集对象异常!", e);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				throw new EMPException("根据规则集ID "+ruleSetId+"从规则文件"+ruleSetId+"."+version+".version"+"中获取规则集对象异常!", e);
			} 
		}else{
			try {
				ruleSetWra = getFileContent(ruleSetId, ".ruleset", conn);
			} catch (IOException e) {
				e.printStackTrace();
				throw new EMPException("根据规则集ID "+ruleSetId+"从规则文件"+ruleSetId+".ruleset"+"中获取规则集对象异常!", e);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				throw new EMPException("根据规则集ID "+ruleSetId+"从规则文件"+ruleSetId+".ruleset"+"中获取规则集对象异常!", e);
			}
		}
		return ruleSetWra;
	}
	
	/**
	 * 根据规则集编号，获取当前文件的签出状态
	 * @param ruleSetId
	 * @param conn
	 * @return
	 */
	public String getCheckoutState(String ruleSetId,Connection conn){
		// Unlike querySysidOfRuleSet, an SQLException here becomes an unchecked RuntimeException,
		// so callers that declare only checked exceptions still propagate it.
		String checkOut=null;
		try {
			checkOut = (String) SqlClient.querySingle("getCheckout", ruleSetId, conn);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return checkOut;
	}
	

	/**
	 * 获取规则集文件内容
	 * @param ruleSetId
	 * @param expandName
	 * @return
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private RuleSetWrapper getFileContent(String ruleSetId,String expandName,Connection conn) 
			throws IOException, ClassNotFoundException{
		// Resolves "<wrappers>/<sysid>/<name><ext>" and falls back to "<wrappers>/<name><ext>". It
		// returns null, after logging a warning, when neither file exists.
		RuleSetWrapper ruleSetWra = null;
		String path = PropertiesLoader.getInstance().getShufflepath()+File.separator+"wrappers";
		String sysId = null;
		File file=null;
		File rootFile = null;
		
		try {
			// A versioned name keeps only the part before its first dot for the sysid lookup; for
			// example "R1.3" looks up "R1". A failed lookup is printed and treated as having no
			// sysid.
			if(ruleSetId.indexOf(".")>-1){
				sysId = this.querySysidOfRuleSet(ruleSetId.substring(0,ruleSetId.indexOf(".")), conn);
			}else{
				sysId = this.querySysidOfRuleSet(ruleSetId, conn);
			}
		} catch (ComponentException e) {
			e.printStackTrace();
		}
		
		// With a blank sysid, file and rootFile name the same path.
		if(sysId == null || sysId.trim().length() == 0){
			file  = new File(path+File.separator+ruleSetId+expandName);
		}else{
			file  = new File(path+File.separator+sysId+File.separator+ruleSetId+expandName);
		}
		
		rootFile  = new File(path+File.separator+ruleSetId+expandName);
		EMPLog.log("ruleEngineComponent", EMPLog.DEBUG, 0, "规则集文件："+file.getName());
		if(file.exists()){
			ruleSetWra = readFile(file);
		}else if(rootFile.exists()){//兼容旧类型文件
			ruleSetWra = readFile(rootFile);
			copyFile(ruleSetWra,ruleSetId,sysId,expandName);
		}else{
			EMPLog.log("ruleEngineComponent", EMPLog.WARNING, 0, "规则集文件"+ruleSetId+expandName+"不存在");
		}
		
		return ruleSetWra;
	}
	
	/**
	 * 将旧规则集文件内容写入系统编号目录下
	 * @param wrapper
	 * @param name
	 * @param sysId
	 * @param expandName
	 * @throws IOException
	 */
	private void copyFile(RuleSetWrapper wrapper,String name,String sysId,String expandName)
	throws IOException{
		// Uses the same directory rule as createRuleSetFile, but takes the name from its argument,
		// which may include a version such as "R1.3" with ".version". The sysid directory is
		// created on demand, and the wrapper is serialized again, so the copy holds the in-memory
		// form produced by readFile.
		String path = PropertiesLoader.getInstance().getShufflepath()+File.separator+"wrappers";
		File file=null;
		if(sysId == null || sysId.trim().length() == 0){
			file = new File(path+File.separator+name+expandName);
		}else{
			file = new File(path+File.separator+sysId+File.separator+name+expandName);
		}
		File parent = file.getParentFile();
		if(parent!=null&&!parent.exists()){
			if(!parent.mkdirs()){
				throw new IOException("创建目录异常！");
			}
		}
		if(!file.exists()){
		try{
			file.createNewFile();
		}catch(IOException e){
			throw new IOException("创建新的规则集文件异常！",e);
		}}
		FileOutputStream stream = null;
		ObjectOutputStream objOut = null;
		try {
			// FileOutputStream truncates an existing file. A write failure is rethrown as
			// IOException, while failures on close are only printed.
			stream = new FileOutputStream(file);
			objOut = new ObjectOutputStream(stream);
			objOut.writeObject(wrapper);
			stream.flush();
		} catch (Exception e) {
			throw new IOException("写入新的规则集文件异常！",e);
		} finally {
			// objOut is closed before stream, which flushes the object stream's buffered bytes
			// into the file before the file stream closes.
			if(objOut != null){
				try {
					objOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				objOut = null;
			}
			if(stream != null){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				stream = null;
			}
		}
	}
	
	/**
	 * 从规则文件中读出规则集theWrapper对象
	 * @param file
	 * @return
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private RuleSetWrapper readFile(File file) 
			throws IOException,ClassNotFoundException{
		// Deserializes one RuleSetWrapper. Every RulesTreeWrapper found in its tree list is then
		// replaced by a MultTreeWrapper built from it, removed with tag "MODLE_DEL" and added with
		// tag "MODLE_ADD". The conversion happens only in memory; the file keeps its old form
		// unless a caller writes the wrapper back.
		RuleSetWrapper ruleSetWra = null;
		FileInputStream input = null;
		ObjectInputStream objInput = null;
		try{
			input = new FileInputStream(file);
			objInput = new ObjectInputStream(input);
			ruleSetWra = (RuleSetWrapper)objInput.readObject();
			
			List treeList =  ruleSetWra.getRulesTreeList();
			for (int i = 0; i < treeList.size(); i++) {
				ModelWrapper modelWrapper = (ModelWrapper)treeList.get(i);
				MultTreeWrapper mWrapper = null;
				if(modelWrapper instanceof MultTreeWrapper){
					mWrapper = (MultTreeWrapper)modelWrapper;
				}else if(modelWrapper instanceof RulesTreeWrapper){
					mWrapper = MultTreeWrapper.createRuleWrapper((RulesTreeWrapper)modelWrapper);
					ruleSetWra.removeRulesTreeListValue((RulesTreeWrapper)modelWrapper,"MODLE_DEL");
					ruleSetWra.addRulesTreeList(mWrapper, "MODLE_ADD");
				}
			}
			
		}catch(IOException e){
			// Both failure kinds reach the caller as IOException with the same message, each
			// keeping the original exception as its cause.
			throw new IOException("读取规则集文件异常！",e);
		}catch(ClassNotFoundException e){
			throw new IOException("读取规则集文件异常！",e);
		}finally{
			// The streams are closed even after a failure; an IOException raised by close itself
			// propagates from this method.
			if(objInput != null)
				objInput.close();
			if(input != null)
				input.close();
		}
		
		return ruleSetWra;
	}
	
	/**
	 * 通过文件路径获取规则集包装类对象
	 * @return：包含规则集包装类对象
	 * @throws ClassNotFoundException 
	 * @throws IOException 
	 */
	public RuleSetWrapper getFileContentByPath(String path) throws IOException, ClassNotFoundException{
		// Reads a file at any path the caller gives. A missing file throws IOException
		// "filenotexist", and any read failure throws IOException "illeaglefile" without the
		// original cause. The same tree-model conversion as readFile runs after the streams are
		// closed.
		RuleSetWrapper ruleSetWra = null;
		
		File file = new File(path);
		EMPLog.log("ruleEngineComponent", EMPLog.DEBUG, 0, "规则集文件："+file.getName());
		if(file.exists()){
			FileInputStream input = null;
			ObjectInputStream objInput = null;
			try{
				input = new FileInputStream(file);
				objInput = new ObjectInputStream(input);
				ruleSetWra = (RuleSetWrapper)objInput.readObject();
			}catch(Throwable e){
				throw new IOException("illeaglefile");
			}finally{
				if(objInput != null)
					objInput.close();
				if(input != null)
					input.close();
			}
			
			List treeList =  ruleSetWra.getRulesTreeList();
			for (int i = 0; i < treeList.size(); i++) {
				ModelWrapper modelWrapper = (ModelWrapper)treeList.get(i);
				MultTreeWrapper mWrapper = null;
				if(modelWrapper instanceof MultTreeWrapper){
					mWrapper = (MultTreeWrapper)modelWrapper;
				}else if(modelWrapper instanceof RulesTreeWrapper){
					mWrapper = MultTreeWrapper.createRuleWrapper((RulesTreeWrapper)modelWrapper);
					ruleSetWra.removeRulesTreeListValue((RulesTreeWrapper)modelWrapper,"MODLE_DEL");
					ruleSetWra.addRulesTreeList(mWrapper, "MODLE_ADD");
				}
			}

		}else{
			EMPLog.log("ruleEngineComponent", EMPLog.WARNING, 0, "规则集文件"+path+"不存在");
			throw new IOException("filenotexist");
		}
		
		return ruleSetWra;
	}
	
	
	/**
	 * 创建规则批量仿真文件
	 * @param wrapper
	 * @param name
	 * @param expandName
	 * @throws IOException
	 */
	public void createBatchTestFile(RuleBatchTestWrapper wrapper,String name,String expandName) 
			throws IOException{
		// Writes the batch test wrapper straight into "<wrappers>/<name><ext>", with no sysid
		// subdirectory and no directory creation, so the wrappers directory must already exist for
		// createNewFile to succeed. An existing file is overwritten.
		String path = PropertiesLoader.getInstance().getShufflepath()+File.separator+"wrappers";
		File file = new File(path+File.separator+name+expandName);
		
		if(!file.exists()){
		try{
			file.createNewFile();
		}catch(IOException e){
			throw new IOException("创建新的规则集文件异常！",e);
		}}
		FileOutputStream stream = null;
		ObjectOutputStream objOut = null;
		try {
			stream = new FileOutputStream(file);
			objOut = new ObjectOutputStream(stream);
			objOut.writeObject(wrapper);
			stream.flush();
		} catch (Exception e) {
			throw new IOException("写入新的批量仿真文件异常！",e);
		} finally {
			if(objOut != null){
				try {
					objOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				objOut = null;
			}
			if(stream != null){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				stream = null;
			}
		}
	}
	
	/**
	 * 获取批量仿真包装类对象
	 * @return：批量仿真包装类对象，文件不存在时为null
	 * @throws 
	 */
	public RuleBatchTestWrapper getRuleBatchTestWrapper(String name,String expandName) 
	throws IOException, ClassNotFoundException{
		// Reads the file that createBatchTestFile writes, at the same path, and returns null when
		// it is absent. Deserialization errors propagate unwrapped, and input is closed in the
		// finally block even when the ObjectInputStream constructor fails.
		RuleBatchTestWrapper batchTestWra = null;
		String path = PropertiesLoader.getInstance().getShufflepath()+File.separator+"wrappers";
		String folder = "ruleBatchTest";
		
		File file=new File(path+File.separator+name+expandName);
		EMPLog.log("ruleEngineComponent", EMPLog.DEBUG, 0, "规则批量仿真文件："+file.getName());
		if(file.exists()){
			FileInputStream input = new FileInputStream(file);
			ObjectInputStream objInput = null;
			try {
				objInput = new ObjectInputStream(input);
				batchTestWra = (RuleBatchTestWrapper)objInput.readObject();
			} finally {
				if(objInput != null)
					objInput.close();
				input.close();
			}
		}else{
			EMPLog.log("ruleEngineComponent", EMPLog.WARNING, 0, "规则批量仿真文件"+name+"不存在");
		}
		
		return batchTestWra;
	}
	
	/**
	 * 保存外部脚本
	 * @param ruleSetId：规则集ID
	 * @param ruleId：规则ID
	 * @param extScript：脚本
	 * @param sysId：系统编号
	 * @return：是否保存成功
	 */
	public boolean saveExtScript(String ruleSetId,String ruleId,String extScript,String sysId)throws EMPException, SQLException{
		// Sets the external script of one rule and rewrites the working ".ruleset" file. sysId
		// comes from the caller rather than from the database. It returns false when either id is
		// empty or neither file exists, and true after a write. An unknown ruleId changes nothing,
		// yet the file is still rewritten and true is returned.
		if (ruleSetId.equals("") || ruleId.equals(""))
			return false;
		
		String rulePath = PropertiesLoader.getInstance().getShufflepath()+File.separator+"wrappers";
		//兼容新、旧规则文件
		File file      = new File(rulePath+File.separator+sysId+File.separator+ruleSetId+".ruleset");
		File rootFile  = new File(rulePath+File.separator+ruleSetId+".ruleset");
		RuleSetWrapper ruleSetWra = null;
		
		if(file.exists()){
			try {
				ruleSetWra = readFile(file);
			} catch (ClassNotFoundException e) {
				throw new EMPException("读取规则文件内容异常！");
			} catch (IOException e) {
				// An I/O failure in readFile is only printed; ruleSetWra stays null, so the check
				// that follows throws the "empty content" EMPException.
				e.printStackTrace();
			}
			if(ruleSetWra == null)
				throw new EMPException("读取规则文件内容为空！");
			ModelWrapper wrapper = ruleSetWra.getRule(ruleId);
			
			if(wrapper != null)
				wrapper.setExtScript(extScript);
			
			try {
				if(ruleSetWra != null)
					createRuleSetFile(ruleSetWra,sysId,".ruleset");
			} catch (IOException e) {
				throw new EMPException("保存新的规则集文件异常！",e);
			}
		}else if(rootFile.exists()){//兼容旧类型文件
			try {
				ruleSetWra = readFile(rootFile);
			} catch (ClassNotFoundException e) {
				throw new EMPException("读取规则文件内容异常！");
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(ruleSetWra == null)
				throw new EMPException("读取规则文件内容为空！");
			ModelWrapper wrapper = ruleSetWra.getRule(ruleId);
			
			if(wrapper != null)
				wrapper.setExtScript(extScript);
			
			try {
				if(ruleSetWra != null)
					createRuleSetFile(ruleSetWra,sysId,".ruleset");
			} catch (IOException e) {
				throw new EMPException("保存新的规则集文件异常！",e);
			}
		}else {
			return false;
		}

		return true;
	}
	
	/**
	 * 查看外部脚本
	 * @param ruleSetId：规则集ID
	 * @param ruleId：规则ID
	 * @param sysId：系统编号
	 * @return：外部脚本内容
	 */
	public String queryExtScript(String ruleSetId,String ruleId,String sysId)throws EMPException, SQLException{
		// Read-only counterpart of saveExtScript. It looks only at the working ".ruleset" file,
		// whatever the checkout state, and returns "" when either id is empty, no file exists or
		// the rule is not found.
		if (ruleSetId.equals("") || ruleId.equals(""))
			return "";
		
		String extScript="";
		
		String rulePath = PropertiesLoader.getInstance().getShufflepath()+File.separator+"wrappers";
		File file      = new File(rulePath+File.separator+sysId+File.separator+ruleSetId+".ruleset");
		File rootFile  = new File(rulePath+File.separator+ruleSetId+".ruleset");
		RuleSetWrapper ruleSetWra = null;
		
		if(file.exists()){
			try {
				ruleSetWra = readFile(file);
				
				// Read and deserialization failures are wrapped in EMPException, unlike
				// saveExtScript, which only prints I/O errors.
				if(ruleSetWra == null)
					throw new EMPException("读取规则集文件："+file.getName()+"的内容为空！");
				
				ModelWrapper wrapper = ruleSetWra.getRule(ruleId);
					
				if(wrapper != null)
					extScript = wrapper.getExtScript();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				throw new EMPException("读取规则文件内容异常！", e);
			} catch (IOException e) {
				e.printStackTrace();
				throw new EMPException("读取规则文件内容异常！", e);
			}
		}else if(rootFile.exists()){
			try {
				ruleSetWra = readFile(rootFile);
				
				if(ruleSetWra == null)
					throw new EMPException("读取规则集文件："+file.getName()+"的内容为空！");
				
				ModelWrapper wrapper = ruleSetWra.getRule(ruleId);
				if(wrapper != null)
					extScript = wrapper.getExtScript();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				throw new EMPException("读取规则文件内容异常！", e);
			} catch (IOException e) {
				e.printStackTrace();
				throw new EMPException("读取规则文件内容异常！", e);
			}
		}else{
			return extScript;
		}
		
		return extScript;
	}
	
	/**
	 * 创建规则集文件
	 * @param wrapper
	 * @param sysId
	 * @param expandName
	 * @throws IOException
	 */
	public void createRuleSetFile(RuleSetWrapper wrapper,String sysId,String expandName)
	throws IOException{
		// Names the file by wrapper.getId(). A blank sysId writes to the root, and any other sysId
		// writes to a subdirectory created on demand; for example id "R1", sysId "S01" and
		// ".ruleset" give "<wrappers>/S01/R1.ruleset". An existing file is overwritten.
		String name = wrapper.getId();
		String path = PropertiesLoader.getInstance().getShufflepath()+File.separator+"wrappers";
		File file=null;
		if(sysId == null || sysId.trim().length() == 0){
			file = new File(path+File.separator+name+expandName);
		}else{
			file = new File(path+File.separator+sysId+File.separator+name+expandName);
		}
		File parent = file.getParentFile();
		if(parent!=null && !parent.exists()){
			if(!parent.mkdirs()){
				throw new IOException("创建目录异常！");
			}
		}
		if(!file.exists()){
		try{
			file.createNewFile();
		}catch(IOException e){
			throw new IOException("创建新的规则集文件异常！",e);
		}}
		FileOutputStream stream = null;
		ObjectOutputStream objOut = null;
		try {
			stream = new FileOutputStream(file);
			objOut = new ObjectOutputStream(stream);
			objOut.writeObject(wrapper);
			stream.flush();
		} catch (Exception e) {
			throw new IOException("写入新的规则集文件异常！",e);
		} finally {
			if(objOut != null){
				try {
					objOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				objOut = null;
			}
			if(stream != null){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				stream = null;
			}
		}
	}
	
	/**
	 * 创建规则集文件
	 * @param wrapper
	 * @param expandName
	 * @param conn
	 * @throws IOException
	 */
	public void createRuleSetFile(RuleSetWrapper wrapper,String expandName,Connection conn)
	throws IOException{
		// Same as the other createRuleSetFile, except that the sysid is looked up from the
		// database by the wrapper's id. A failed lookup is printed and the file falls back to the
		// wrappers root.
		String name = wrapper.getId();
		String path = PropertiesLoader.getInstance().getShufflepath()+File.separator+"wrappers";
		
		File file=null;
		String sysId = null;
		
		try {
			sysId = this.querySysidOfRuleSet(name,conn);
		} catch (ComponentException e) {
			e.printStackTrace();
		}
		if(sysId == null || sysId.trim().length() == 0){
			file = new File(path+File.separator+name+expandName);
		}else{
			file = new File(path+File.separator+sysId+File.separator+name+expandName);
		}
		File parent = file.getParentFile();
		if(parent!=null && !parent.exists()){
			if(!parent.mkdirs()){
				throw new IOException("创建目录异常！");
			}
		}
		if(!file.exists()){
		try{
			file.createNewFile();
		}catch(IOException e){
			throw new IOException("创建新的规则集文件异常！",e);
		}}
		FileOutputStream stream = null;
		ObjectOutputStream objOut = null;
		try {
			stream = new FileOutputStream(file);
			objOut = new ObjectOutputStream(stream);
			objOut.writeObject(wrapper);
			stream.flush();
		} catch (Exception e) {
			throw new IOException("写入新的规则集文件异常！",e);
		} finally {
			if(objOut != null){
				try {
					objOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				objOut = null;
			}
			if(stream != null){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				stream = null;
			}
		}
	}
	
	/**
	 * 在指定路径下创建规则集文件
	 * @param wrapper
	 * @param path
	 * @param expandName
	 * @throws IOException
	 */
	public void createRuleSetFileByPath(RuleSetWrapper wrapper,String path,String expandName)
	throws IOException{
		// Writes "<path>/<id><ext>" under the path the caller gives, with no "wrappers" prefix,
		// and creates missing parent directories.
		String name = wrapper.getId();
		File file = new File(path+File.separator+name+expandName);
		File parent = file.getParentFile();
		if(parent!=null && !parent.exists()){
			if(!parent.mkdirs()){
				throw new IOException("创建目录异常！");
			}
		}
		if(!file.exists()){
		try{
			file.createNewFile();
		}catch(IOException e){
			throw new IOException("创建新的规则集文件异常！",e);
		}}
		FileOutputStream stream = null;
		ObjectOutputStream objOut = null;
		try {
			stream = new FileOutputStream(file);
			objOut = new ObjectOutputStream(stream);
			objOut.writeObject(wrapper);
			stream.flush();
		} catch (Exception e) {
			throw new IOException("写入新的规则集文件异常！",e);
		} finally {
			if(objOut != null){
				try {
					objOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				objOut = null;
			}
			if(stream != null){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				stream = null;
			}
		}
	}
	
	/**
	 * 查询所有的规则历史版本信息
	 * @param sqlId:SQL的ID 
	 * @param ruleSetId：规则集ID
	 * @param sysid：系统编号
	 * @param conn ：数据库连接
	 * @return List: 规则集所有版本数据信息
	 */
	public List queryAllRuleVersions(String sqlId,String ruleSetId,String sysid,Connection conn){
		// sysid is split on commas as elsewhere in this class. An SQL failure is printed and null
		// is returned.
		List result = null;
		Map param = new HashMap();
		param.put("name", ruleSetId);
		param.put("sysid",sysid.split(","));
		try {
			result= (List) SqlClient.queryList(sqlId, param, conn);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	
	
	/**
	 * @Title: setRObj 
	 * @Description：设置返回对象
	 * @param flag 是否执行成功
	 * @param info 说明
	 * @param obj 具体的值对象
	 * @return
	 */
	private ReturnObj setRObj(boolean flag, String info, Object obj) {
		// Packs a success flag, a message and a value into one ReturnObj.
		ReturnObj rObj = new ReturnObj();
		rObj.setFlag(flag);
		rObj.setInfo(info);
		rObj.setObj(obj);
		return rObj;
	}
	
	/**
	 * @Title: queryDeployInfo 
	 * @Description：获取指定系统规则集部署信息
	 * @param sysid
	 * @return
	 * @throws ComponentException
	 */
	public List queryDeployInfo(String sysid,Connection conn) throws ComponentException{
		new ServerFactory();
		List result = new ArrayList();
		// Copies each deployment record into a DeployInfo, replacing null strings with "". Type
		// "1" copies the FTP fields, type "0" blanks them, and any other type leaves them unset.
		List<SfAppDeploy> l = (List<SfAppDeploy>) this.queryDeployList(sysid,conn);
		int size = l.size();
		for (int i = 0; i < size; i++) {
			SfAppDeploy temp = l.get(i);
			DeployInfo info = new DeployInfo();
			info.setAppId(temp.getSysId());
			info.setAppNm(temp.getSysNm()!=null?temp.getSysNm():"");
			String type = temp.getType();
			info.setType(type);
			info.setDeployPath(temp.getDeployPath()!=null?temp.getDeployPath():"");
			if(type.equalsIgnoreCase("1")){
				info.setFtpIp(temp.getFtpIp()!=null?temp.getFtpIp():"");
				info.setFtpPort(temp.getFtpPort()!=null?temp.getFtpPort():"");
				info.setFtpUsr(temp.getFtpUsr()!=null?temp.getFtpUsr():"");
				info.setFtpPwd(temp.getFtpPwd()!=null?temp.getFtpPwd():"");
			}else if(type.equalsIgnoreCase("0")){
				info.setFtpIp("");
				info.setFtpPort("");
				info.setFtpUsr("");
				info.setFtpPwd("");
			}
			result.add(info);
		}
		
		// setRObj is called with true here, so the check passes and the list built above is
		// returned.
		ReturnObj obj = setRObj(true, "读取规则的所有部署信息", result);
		if(obj.isFlag()){
			return (List) obj.getObj();
		}
		return null;
	}
	
	/**
	 * @Title: deployAll 
	 * @Description：批量部署规则集
	 * @param paramMap
	 * @return
	 */
	public ReturnObj deployAll(Map paramMap){
		// The publish manager comes from the server-side PropertiesLoader, a different class from
		// the PropertiesLoader that supplies file paths in this component.
		return new ServerFactory().deploy(paramMap, com.obmerex.shuffleserver.PropertiesLoader.getInstance().getPublishManager());
	}
	
	/**
	 * @Title: checkIn 
	 * @Description：检入功能
	 * @param map
	 * @return
	 */
	public ReturnObj checkIn(Map map) {
		// Like the checkout, delete and deploy wrappers nearby, this builds a new ServerFactory
		// for each call and returns its ReturnObj unchanged.
		return new ServerFactory().checkIn(map);
	}
	
	/**
	 * @Title: checkOut 
	 * @Description：检出
	 * @param map
	 * @return
	 */
	public ReturnObj checkOut(Map map) {
		return new ServerFactory().checkOut(map);
	}
	
	/**
	 * @Title: deleteRuleSetVersion 
	 * @Description：删除规则集历史
	 * @param map
	 * @return
	 */
	public ReturnObj deleteRuleSetVersion(Map map) {
		return new ServerFactory().deleteRuleSetVersion(map);
	}
	
	/**
	 * @Title: deleteRuleSetUnpublished 
	 * @Description：删除规则集未发布版本
	 * @param map
	 * @return
	 */
	public ReturnObj deleteRuleSetUnpublished(Map map) {
		return new ServerFactory().deleteRuleSetUnpublished(map);
	}
	
	/**
	 * 获取指定系统规则集部署信息
	 * @param sysid：系统编号
	 * @param conn ：数据库连接
	 * @return Collection: 规则集数据信息
	 */
	public Collection queryDeployList(String sysid,Connection conn) throws ComponentException{
		// Splits the comma-separated sysid into the array form the "queryDeployInfoBySysId" query
		// takes.
		Collection result = null;
		try {
			String[] arr = sysid.split(",");
			HashMap hm = new HashMap();
			hm.put("sysid", arr);
			
			result = SqlClient.queryList("queryDeployInfoBySysId", hm, conn);

			return result;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
	}
	
	
	/**
	 * 数据库表中删除记录
	 * @param parameters：删除参数
	 * @param conn ：数据库连接
	 * @param delSqlId ：删除SQL语句ID
	 * @return int ：操作所影响的记录数
	 */
	public int deleteCmisObject(Map parameters,Connection conn,String delSqlId) {
		// An SQL failure is printed and 0 is returned, which looks the same as a delete that
		// matched no rows.
		try {
			return SqlClient.delete(delSqlId,parameters, conn);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	
	/**
	 * 单个主键操作：更新数据库表中记录
	 * @param domian：更新对象
	 * @param conn ：数据库连接
	 * @return int ：操作所影响的记录数
	 */
	public int updateCmisObject(CMISDomain domian,Connection conn) {
		// Returns the affected row count, or 0 after printing an SQL failure.
		try {
			return SqlClient.updateAuto(domian,conn);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 单个主键操作：表中插入记录
	 * @param domian：插入对象
	 * @param conn ：数据库连接
	 * @return int ：操作所影响的记录数
	 */
	public int saveCmisObject(CMISDomain domian,Connection conn) {
		// Returns the inserted row count, or 0 after printing an SQL failure;
		// recordShuffleOperation passes this value on.
		try {
			return SqlClient.insertAuto(domian,conn);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 规则版本比较
	 * @param version1：版本ID1
	 * @param version2：版本ID2
	 * @param ruleSetId
	 * @param conn：数据库连接
	 * @return List<Map<String,String>>
	 * @throws ComponentException
	 */
	public List versionCompare(String version1,String version2,String ruleSetId,boolean dif,Connection conn) throws ComponentException{
		// Loads both version files "<id>.<v>.version" through getFileContent and returns an empty
		// list when either is missing. The ShuffleUtils handlers then append to one result list in
		// a fixed order: parameters, formulas, free scripts, rule tables, decision trees, rule
		// flows. That call order is the order of the result.
		RuleSetWrapper wrapper1 = null;
		RuleSetWrapper wrapper2 = null;
		
		try {
			wrapper1 = getFileContent(ruleSetId+"."+version1, ".version", conn);
			wrapper2 = getFileContent(ruleSetId+"."+version2, ".version", conn);
		} catch (IOException e) {
			// The failure is logged with a wrapped copy of the exception and then rethrown as
			// ComponentException.
			EMPLog.log("ruleEngineComponent", EMPLog.ERROR, 0, "获取规则内容IO异常！", new ComponentException(e));
			throw new ComponentException(e);
		} catch (ClassNotFoundException e) {
			EMPLog.log("ruleEngineComponent", EMPLog.ERROR, 0, "获取规则内容异常！", new ComponentException(e));
			throw new ComponentException(e);
		}
		
		List<Map<String, String>> result = new ArrayList<Map<String,String>>();
		if(wrapper1 == null || wrapper2 == null)
			return result;
		
		ShuffleUtils.handleParameter(wrapper1,wrapper2,result,dif);
		
		ShuffleUtils.handleFormula(wrapper1,wrapper2,result,dif);
		
		ShuffleUtils.handleFreeScript(wrapper1,wrapper2,result,dif);
			
		ShuffleUtils.handleRuleTable(wrapper1,wrapper2,result,dif);
		
		ShuffleUtils.handleDecisionTree(wrapper1,wrapper2,result,dif);
			
		ShuffleUtils.handleRuleFlow(wrapper1,wrapper2,result,dif);
		
		return result;
	}
	
	/**
	 * 查询所有的领域模块信息
	 * @param rootPath ： 领域模块总路径
	 * @param domainNmList : 领域模块名称列表
	 * @return
	 */
	public void queryAllDomainInfo(String rootPath,List<String> domainNmList){
		// Fills the caller's domainNmList in place; nothing is returned.
		ShuffleUtils.queryAllDomains(rootPath, domainNmList);
	}
	
	/**
	 * 根据数据库提供的字段类型，获取参数类型
	 * @param field_type : 字段类型代码
	 * @return
	 */
	public String getFieldType(int field_type) {
		// The codes are java.sql.Types constants, and several of them share one Parameter.Type
		// entry. Any code not listed falls to Type[0], the same entry used for CHAR and VARCHAR.
		String type = Parameter.Type[0];
		switch (field_type) {
		case -7://BIT 位
		case 16://BOOLEAN 逻辑
			type = Parameter.Type[3];
			break;
		case 2://NUMERIC 数值
		case 3://DECIMAL
		case 8://DOUBLE
			type = Parameter.Type[5];
			break;
		case -5://BIGINT 长整型
			type = Parameter.Type[6];
			break;
		case -6://TINYINT 微整型
		case -4://LONGVARBINARY 长变长二进制
		case -3://VARBINARY 变长二进制
		case -2://BINARY 二进制
		case 4://INTEGER 整型
		case 5://SMALLINT 短整型数值
			type = Parameter.Type[2];
			break;
		case 6://FLOAT 浮点型
		case 7://REAL 单精度浮点数值
			type = Parameter.Type[1];
			break;
		case -1://LONGVARCHAR 长变长字符
		case 1://CHAR 定长字符
		case 12://VARCHAR 变长字符
			type = Parameter.Type[0];
			break;
		case 91://DATE 日期
		case 92://TIME 时间
		case 93://TIMESTAMP 时间戳
			type = Parameter.Type[4];
			break;
		default:
			type = Parameter.Type[0];
			break;
		}
		return type;
	}
	
	/**
	 * 获取所有的规则集信息，包括停用的
	 * @param conn：数据库连接
	 * @param sysid：app系统编号
	 * @return List<KeyedCollection>：规则集信息列表
	 */
	public List<KeyedCollection> getAllRuleSetInfo(Connection conn,String sysid){
		// A null or empty sysid, or any exception, leaves the result null rather than an empty
		// list.
		List<KeyedCollection> list = null;
		try {
			String sqlId = "queryAllRuleSetInfo";
			Map hm = new HashMap();
			if(sysid != null && !sysid.equals("")){
				String[] arr = sysid.split(",");
				hm.put("sysid", arr);
				list = (List<KeyedCollection>) SqlClient.queryList(sqlId, hm, conn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取交易信息列表
	 * @param conn: 数据库连接
	 * @param sysid：app系统编号
	 * @return
	 */
	public List<Map> getTransList(String sysid,Connection conn){
		// Same contract as getAllRuleSetInfo: null for a missing sysid or after a swallowed
		// exception.
		List<Map> retList = null;
		try {
			String sqlId = "queryTransInfoList";
			Map hm = new HashMap();
			if(sysid != null && !sysid.equals("")){
				String[] arr = sysid.split(",");
				hm.put("sysid", arr);
				retList = (List<Map>) SqlClient.queryList(sqlId, hm, conn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retList;
	}
	
	/**
	 * 获取交易信息对应的所有规则集
	 * @param transId：交易ID
	 * @param conn :数据库连接
	 * @return
	 */
	public List<Map> getTransRuleList(String transId,Connection conn){
		List<Map> retList = null;
		try {
			String sqlId = "queryTransRuleList";
			// An empty or null transId returns null without running the query.
			if(transId == null || transId.equals("")){
				return null;
			}else{
				Map hm = new HashMap();
				hm.put("transId", transId);
				retList = (List<Map>) SqlClient.queryList(sqlId, hm, conn);
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retList;
	}
	
	/**
	 * 记录操作日志
	 * @param usrNm：用户姓名
	 * @param transType：交易类别
	 * @param opType ：操作类型
	 * @param opContent：操作内容
	 * @param conn：数据库连接
	 * @return
	 */
	public int recordShuffleOperation(String usrNm,String transType,
			String opType,String opContent,Connection conn){
		// The operation id and timestamp come from UNID. The return value is the insert count from
		// saveCmisObject, which is 0 after a printed SQL failure.
		SfOperation op = new SfOperation();
		op.setOperationId(UNID.getNextSNa());
		op.setOperationTime(UNID.getNowDateTimeString());
		op.setUserId(usrNm);
		op.setOperationType(opType);
		op.setTransType(transType);
		op.setOperationContent(opContent);
		
		return this.saveCmisObject(op, conn);
	}
	
	/**
	 * 获取注册用户信息
	 * @return
	 */
	public List<UserInfo> getAllRegisteredUserInfo(){// 取得所有登录用户的信息
		// The user list comes from the access manager of the server-side PropertiesLoader, not
		// from the database.
		List<UserInfo> list = com.obmerex.shuffleserver.PropertiesLoader.getInstance().getAccessManager().getAllUserInfo();
		return list;
	}
	
	/**
	 * 用户解除注册
	 * @param usrNm：用户名
	 * @param sId：会话ID	
	 * @return
	 */
	public boolean userUnregister(String usrNm,String sId) {
		// Any exception is swallowed, so false only means that unregisterUser threw.
		boolean flag = false;
		try {
			com.obmerex.shuffleserver.PropertiesLoader.getInstance().getAccessManager()
					.unregisterUser(usrNm, sId);
			flag = true;
		} catch (Exception e) {
		}
		return flag;
	}
	
	/**
	 * 判断规则文件是否存在
	 * @param ruleSetId 规则集ID
	 * @param conn：数据库连接
	 * @return 
	 * @throws RuleengineException
	 */
	public boolean isRuleFileExist(String ruleSetId, Connection conn)
			throws RuleengineException {
		// Follows the same checkout-based choice as getRuleSetWrapper. The method never returns
		// false: it returns true, or throws a RuleengineException whose message says whether the
		// rule set is read-only or being edited, and by whom.
		String checkOut = this.getCheckoutState(ruleSetId, conn);
		String path = PropertiesLoader.getInstance().getShufflepath() + File.separator
				+ "wrappers";
		
		String sysId = null;
		try {
			sysId = this.querySysidOfRuleSet(ruleSetId, conn);
		} catch (ComponentException e1) {
			e1.printStackTrace();
		}
		
		String version = null;
		File file = null;
		File rootFile = null;
		// A checked-in rule set needs both a version row and a version file, in either the sysid
		// directory or the root.
		if ("checkIn".equals(checkOut)) {
			try {
				version = (String) SqlClient.querySingle("queryMaxVersion", ruleSetId, conn);
			} catch (SQLException e) {
				e.printStackTrace();
				EMPLog.log("ruleEngineComponent", EMPLog.ERROR, 0, "规则集ID【"
						+ ruleSetId + "】当前处于只读状态，获取不到对应版本号信息！");
				throw new RuleengineException("规则集ID【"
						+ ruleSetId + "】当前处于只读状态，获取不到对应版本号信息！");
			}
			if (version == null) {
				EMPLog.log("ruleEngineComponent", EMPLog.ERROR, 0, "规则集ID【"
						+ ruleSetId + "】当前处于只读状态，其对应版本号信息为空！");
				throw new RuleengineException("规则集ID【"
						+ ruleSetId + "】当前处于只读状态，其对应版本号信息为空！");
			} else {
				file = new File(path + File.separator + sysId
							+ File.separator + ruleSetId + "."
							+ version + ".version");
				rootFile = new File(path + File.separator + ruleSetId  + "."
						+ version + ".version");
				if (!file.exists() && !rootFile.exists()) {
					EMPLog.log("ruleEngineComponent", EMPLog.ERROR, 0, "规则集ID【"
							+ ruleSetId + "】当前处于只读状态，其对应的规则集文件"
							+ file.getName() + "不存在！");
					throw new RuleengineException("规则集ID【"
							+ ruleSetId + "】当前处于只读状态，其对应的规则集文件"
							+ file.getName() + "不存在！");
				}
			}
		} else {
			// Any other checkout value means the working ".ruleset" must exist, in either
			// location.
			file = new File(path+File.separator+sysId+File.separator+ruleSetId
					+ ".ruleset");
			rootFile = new File(path+File.separator+ruleSetId
					+ ".ruleset");
			if (!file.exists() && !rootFile.exists()) {
				EMPLog.log("ruleEngineComponent", EMPLog.ERROR, 0, "规则集ID【"
						+ ruleSetId + "】当前处于编辑状态，当前编辑人员【" + checkOut
						+ "】，其对应的规则集文件" + file.getName() + "不存在！");
				throw new RuleengineException("规则集ID【"
						+ ruleSetId + "】当前处于编辑状态，当前编辑人员【" + checkOut
						+ "】，其对应的规则集文件" + file.getName() + "不存在！");
			}
		}
		
		return true;
	}
	
	/**
	 * 判断规则版本文件是否存在
	 * @param ruleSetId 规则集ID
	 * @param versionId 版本ID
	 * @param conn：数据库连接
	 * @return 
	 * @throws RuleengineException
	 */
	public boolean isVersionFileExist(String ruleSetId,String versionId,Connection conn) 
			throws RuleengineException {
		// Checks one given version instead of the highest one, returning true or throwing
		// RuleengineException.
		String path = PropertiesLoader.getInstance().getShufflepath() + File.separator
				+ "wrappers";
		
		String sysId = null;
		try {
			sysId = this.querySysidOfRuleSet(ruleSetId, conn);
		} catch (ComponentException e) {
			e.printStackTrace();
		}

		File file = new File(path + File.separator + sysId
					+ File.separator + ruleSetId + "."
					+ versionId + ".version");
		File rootFile = new File(path + File.separator + ruleSetId  + "."
				+ versionId + ".version");
		if (!file.exists() && !rootFile.exists()) {
			EMPLog.log("ruleEngineComponent", EMPLog.ERROR, 0, "规则集ID【"
					+ ruleSetId + "】对应的规则集文件" + file.getName() + "不存在！");
			throw new RuleengineException("规则集ID【"
					+ ruleSetId + "】对应的规则集文件" + file.getName() + "不存在！");
		}
		return true;
	}
	
	/**
	 * 查看指定的参数是否被引用
	 * @param str ： 指定参数
	 * @param wrapper ：规则集包装类对象
	 * @return
	 */
	public boolean isParamRefered(String str,RuleSetWrapper wrapper){
		// Searches each rule's text form for str as a plain substring and returns at the first
		// hit, so "amt" also matches "amt2". A null wrapper gives false, and only the six rule
		// kinds tested below are searched.
		List list = null;
		if(wrapper == null)
			return false;
		
		list = wrapper.getAllRulesWrapper();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			ModelWrapper modelWrapper = (ModelWrapper)list.get(i);
			if(modelWrapper instanceof RulesFreeWrapper){
				RulesFreeWrapper free = (RulesFreeWrapper)modelWrapper;
				// Free rules are searched in their raw text; the other kinds are first rendered to
				// text by ShuffleUtils.
				String content = free.getRulesText().toString();
				if(content.contains(str))
					return true;
			}else if(modelWrapper instanceof RulesFormulaWrapper){
				RulesFormulaWrapper formula = (RulesFormulaWrapper)modelWrapper;
				String content = ShuffleUtils.buildFormula(formula);
				if(content.contains(str))
					return true;
			}else if(modelWrapper instanceof RulesTableWrapper){
				RulesTableWrapper table = (RulesTableWrapper)modelWrapper;
				String content = ShuffleUtils.buildRuleTableString(table);
				if(content.contains(str))
					return true;
			}else if(modelWrapper instanceof RulesTreeWrapper){
				RulesTreeWrapper tree = (RulesTreeWrapper)modelWrapper;
				String content = ShuffleUtils.buildTreeString(tree);
				if(content.contains(str))
					return true;
			}else if(modelWrapper instanceof RulesFlowWrapper){
				RulesFlowWrapper flow = (RulesFlowWrapper)modelWrapper;
				String content = ShuffleUtils.buildFlowString(flow);
				if(content.contains(str))
					return true;
			}else if(modelWrapper instanceof RulesSheetWrapper){
				RulesSheetWrapper sheet = (RulesSheetWrapper)modelWrapper;
				String content = ShuffleUtils.buildRuleSheetString(sheet);
				if(content.contains(str))
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 添加规则集信息到数据库
	 * @param ruleset：规则集包装类对象
	 * @param  connection：数据库连接
	 * @return
	 * @throws EMPException
	 * @throws SQLException
	 */
	public boolean addRuleSetInfo(SfRulesetinfo ruleset,Connection connection) throws EMPException, SQLException {
		// Any exception is wrapped in AsynException, so callers get either true or an exception.
		boolean result = false;
		try {
			SqlClient.insertAuto(ruleset, connection);
			result = true;
			return result;
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
			throw new AsynException(e);
		}
	}
	
	/**
	 * 判断规则集信息在数据库中是否存在
	 * @param  ruset：规则集id
	 * @param  connection：数据库连接
	 * @return boolean
	 * @throws EMPException,SQLException
	 */
	public boolean isRuleSetExist(String ruset,Connection connection) throws EMPException, SQLException {
		boolean flag = false;
		try {
			// The rule-set id itself is the query parameter; any count above 0 counts as existing.
			int count =SqlClient.queryCount("querySfRuleSetById", ruset, connection);
			if(count>0){
				flag=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new AsynException(e);
		}
		return flag;
	}
	
	/**
	 * 删除规则文件夹
	 * @param domain：规则文件夹包装类
	 * @param  conn：数据库连接
	 * @return boolean
	 * @throws EMPException,SQLException
	 */
	public boolean delSfappclassify(SfAppClassify domain, Connection conn) throws EMPException, SQLException {
		boolean flag=false;
		try {
			// true only when exactly one row was deleted; 0 rows or several rows both give false.
			int i =SqlClient.deleteAuto(domain, conn);
			if(i==1){
				flag=true;
			}
		} catch ( SQLException e) {
			e.printStackTrace();
			throw new AsynException(e);
		}
		return flag;
	}
	
	/**
	 * 删除规则集信息
	 * @param map :删除参数
	 * @return ReturnObj
	 */
	public ReturnObj delSfRulesetinfo(Map map){		
		// Unlike the overload below, this removes the rule set through ServerFactory and returns
		// its ReturnObj.
		return new ServerFactory().deleteRuleSet(map);
	}	
	
	/**
	 * 删除规则集信息
	 * @param domain :规则集信息对象
	 * @return boolean
	 * @throws EMPException,SQLException
	 */
	public boolean delSfRulesetinfo(SfRulesetinfo domain, Connection conn) throws EMPException, SQLException {
		boolean flag=false;
		try {
			// true only when exactly one row was deleted.
			int i =SqlClient.deleteAuto(domain, conn);
			if(i==1){
				flag=true;
			}
		} catch ( SQLException e) {
			e.printStackTrace();
			throw new AsynException(e);
		}
		return flag;
	}	
     
    /**
     * 记载所有的规则集id
     * @param sysid : sysid系统编号
     * @return List<String>
     * @throws EMPException,SQLException
     */
	public List<String> queryAllSfRuleSetId(String sysid,Connection conn) throws EMPException, SQLException {
		// Reuses the "queryAllSfRuleSet" query with condition "condi1", like the paged query, but
		// keeps only each rule set's name.
		List<String> list = new ArrayList<String>();
		Collection result = null;
		String[] arr = sysid.split(",");
		HashMap hm = new HashMap();
		hm.put("sysid", arr);
		result = SqlClient.queryList("queryAllSfRuleSet",hm ,new String[]{"condi1"}, null, 0, 0, conn);
		
		Iterator it = result.iterator();
		while(it.hasNext()){
			SfRulesetinfo set = (SfRulesetinfo)it.next();
			list.add(set.getName());
		}
		return list;
	}
	
	/**
     * 记载所有的规则集信息，同一规则集保留最大版本
     * @param sysid :系统编号
     * @return Map<String,RuleInfo>
     * @throws EMPException,SQLException
     */
	public Map<String,RuleInfo> queryAllRuleSetInfo(Connection conn,String sysid) throws EMPException, SQLException {
		// Collapses one row per version into one entry per rule-set name and keeps the highest
		// version. The versions are compared as Strings, so "3" replaces "2", but "9" beats "10".
		// When two rows tie, the first one read is kept.
		Map<String,RuleInfo> ret = new HashMap<String,RuleInfo>();
		Collection result = null;
		String[] arr = sysid.split(",");
		HashMap hm = new HashMap();
		hm.put("sysid", arr);
		result = SqlClient.queryList("queryAllRuleSetsInfoBySysId", hm ,conn);
		
		if(result != null){
			String ruleSetId = null;//规则集id
			String ruleSetNm = null;//规则集名称
			String checkout = null;
			String version = null;
			Map map = null;
			
			Iterator it = result.iterator();
			while(it.hasNext()){
				map = (Map)it.next();
				ruleSetId = (String)map.get("name");
				ruleSetNm = (String)map.get("cnname");
				checkout = (String)map.get("checkout");
				version = (String)map.get("version");
				
				if(ret.containsKey(ruleSetId)){
					RuleInfo info = ret.get(ruleSetId);
					if(version.compareTo(info.getVersionId()) > 0){
						ret.put(ruleSetId, new RuleInfo(ruleSetId,ruleSetNm,checkout,version));
					}
				}else{
					ret.put(ruleSetId, new RuleInfo(ruleSetId,ruleSetNm,checkout,version));
				}
			}
			return ret;
		}else
			return ret;
	}
	
	/**
	 * Read-only holder for one rule set's id, name, checkout value and chosen version. Its
	 * constructor and getters are package-private.
	 */
	static public class RuleInfo{
		String ruleSetId = null;
		String checkout = null;
		String versionId = null;
		String ruleSetNm = null;
		RuleInfo(String ruleSetId,String ruleSetNm,String checkOut,String versionId){
			this.ruleSetId = ruleSetId;
			this.ruleSetNm = ruleSetNm;
			this.checkout = checkOut;
			this.versionId = versionId;
		}
		String getRuleSetId(){
			return this.ruleSetId;
		}
		
		String getCheckOut(){
			return this.checkout;
		}
		
		String getVersionId(){
			return this.versionId;
		}
		
		String getRuleSetNm(){
			return this.ruleSetNm;
		}
	}
	
	/**
	 * 添加规则文件夹
	 * @param domain：SfAppClassify包装类
	 * @param  connection：数据库连接
	 * @return boolean
	 * @throws EMPException,SQLException
	 */
	public boolean addSfAppClassify(SfAppClassify domain, Connection connection) throws EMPException, SQLException {
		boolean result = false;
		
		try {
			// As in addRuleSetInfo, any failure becomes AsynException, so false is never returned.
			SqlClient.insertAuto(domain, connection);
			result = true;
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AsynException(e);
		}
	}
	
	/**
	 * 判断规则文件夹在数据库中是否存在
	 * @param  domain：SfAppClassify包装类
	 * @param  connection：数据库连接
	 * @return boolean
	 * @throws EMPException,SQLException
	 */
	public boolean isForderExist(SfAppClassify domain,Connection connection) throws EMPException, SQLException {
		boolean flag = false;
		try {
			// The whole SfAppClassify object is passed as the query parameter.
			int count =SqlClient.queryCount("queryAppClassifyById", domain, connection);
			if(count>0){
				flag=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new AsynException(e);
		}
		return flag;
	}
	
	/**
	 * 进行反向查找，查看一个指定的参数是否被外部规则集引用
	 * @param referedNm ： 被引用对象
	 * @param rulesMap
	 * @param conn
	 * @return
	 */
	public boolean isGlobalRefered(String referedNm,Map<String,RuleInfo> rulesMap,Connection conn){
		// Walks a map built by queryAllRuleSetInfo. A "checkIn" entry is read from its version
		// file, and any other entry from its working ".ruleset". The checkout value comes from the
		// map and is not queried again. Files that fail to load are skipped, and the method
		// returns true at the first rule set where isParamRefered finds referedNm.
		Iterator<Map.Entry<String, RuleInfo>> it = rulesMap.entrySet().iterator();
		Map.Entry<String, RuleInfo> entry = null;
		String checkout = null;
		String version = null;
		String name = null;
		RuleInfo temp = null;
		RuleSetWrapper ruleSetWra = null;
		
		while (it.hasNext()) {
			entry = it.next();
			temp = entry.getValue();
			
			checkout = temp.getCheckOut();
			name = temp.getRuleSetId();
			version = temp.getVersionId();
			// The branch choice matches getRuleSetWrapper, so the search reads the same file a
			// user would see as current.
			if (checkout.equals("checkIn")) {
				try {
					ruleSetWra = getFileContent(name + "."
							+ version,
							".version", conn);
				} catch (IOException e) {
					continue;
				} catch (ClassNotFoundException e) {
					continue;
				}
				if(ruleSetWra != null && isParamRefered(referedNm, ruleSetWra))
							return true;
			} else {
				try {
					ruleSetWra = getFileContent(name,
							".ruleset", conn);
				} catch (IOException e) {
					continue;
				} catch (ClassNotFoundException e) {
					continue;
				}
				if(ruleSetWra != null && isParamRefered(referedNm, ruleSetWra))
					return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * 进行反向查询
	 * @param searchStr
	 * @param rulesMap
	 * @param conn
	 * @return
	 */
	public void queryGlobalReferData(String searchStr,Map<String,RuleInfo> rulesMap,IndexedCollection retIColl,Connection conn){
		// Same traversal as isGlobalRefered, but it collects every match into retIColl instead of
		// stopping at the first one. Each rule set is labelled "<id><br><name>" for display.
		Iterator<Map.Entry<String, RuleInfo>> it = rulesMap.entrySet().iterator();
		Map.Entry<String, RuleInfo> entry = null;
		String checkout = null;
		String version = null;
		String name = null;
		RuleInfo temp = null;
		RuleSetWrapper ruleSetWra = null;
		
		while (it.hasNext()) {
			entry = it.next();
			temp = entry.getValue();
			
			checkout = temp.getCheckOut();
			name = temp.getRuleSetId();
			version = temp.getVersionId();
			if (checkout.equals("checkIn")) {
				try {
					ruleSetWra = getFileContent(name + "."+ version,
							".version", conn);
				} catch (IOException e) {
					continue;
				} catch (ClassNotFoundException e) {
					continue;
				}
				if(ruleSetWra != null)
					queryReferData(name+"<br>"+temp.getRuleSetNm(), searchStr, ruleSetWra,retIColl);
			} else {
				try {
					ruleSetWra = getFileContent(name,
							".ruleset", conn);
				} catch (IOException e) {
					continue;
				} catch (ClassNotFoundException e) {
					continue;
				}
				if(ruleSetWra != null)
					queryReferData(name+"<br>"+temp.getRuleSetNm(), searchStr, ruleSetWra,retIColl);
			}
		}
	}
	
	/**
	 * 引用查询的包装方法
	 * @param ruleSetId
	 * @param searchStr
	 * @param wrapper
	 * @param retIColl
	 */
	public void queryReferData(String ruleSetId,String searchStr,
			RuleSetWrapper wrapper,IndexedCollection retIColl){
		// Adds one row to retIColl for every rule whose text contains searchStr; a null wrapper
		// adds nothing.
		List list = null;
		if(wrapper == null)
			list = new ArrayList();
		else
			list = wrapper.getAllRulesWrapper();
		
		int size = list.size();
		for (int i = 0; i < size; i++) {
			ModelWrapper modelWrapper = (ModelWrapper)list.get(i);
			if(modelWrapper instanceof RulesFreeWrapper){
				RulesFreeWrapper free = (RulesFreeWrapper)modelWrapper;
				// Newlines are replaced with "<br>" before the search, so a searchStr that
				// contains "\n" never matches a free rule.
				String content = free.getRulesText().toString().replaceAll("\n","<br>");//替换换行符，前端展示更好美观
				if(content.contains(searchStr))
					addIColl(ruleSetId, modelWrapper, content, retIColl,"自由规则");
			}else if(modelWrapper instanceof RulesFormulaWrapper){
				RulesFormulaWrapper formula = (RulesFormulaWrapper)modelWrapper;
				String content = ShuffleUtils.buildFormula(formula);
				if(content.contains(searchStr))
					addIColl(ruleSetId, modelWrapper, content, retIColl,"表达式");
			}else if(modelWrapper instanceof RulesTableWrapper){
				RulesTableWrapper table = (RulesTableWrapper)modelWrapper;
				String content = ShuffleUtils.buildRuleTableString(table);
				if(content.contains(searchStr))
					addIColl(ruleSetId, modelWrapper, content, retIColl,"评分卡");
			}else if(modelWrapper instanceof RulesTreeWrapper){
				RulesTreeWrapper tree = (RulesTreeWrapper)modelWrapper;
				String content = ShuffleUtils.buildTreeString(tree);
				if(content.contains(searchStr))
					addIColl(ruleSetId, modelWrapper, content, retIColl,"决策树");
			}else if(modelWrapper instanceof RulesFlowWrapper){
				RulesFlowWrapper flow = (RulesFlowWrapper)modelWrapper;
				String content = ShuffleUtils.buildFlowString(flow);
				if(content.contains(searchStr))
					addIColl(ruleSetId, modelWrapper, content, retIColl,"决策流");
			}else if(modelWrapper instanceof RulesSheetWrapper){
				RulesSheetWrapper sheet = (RulesSheetWrapper)modelWrapper;
				String content = ShuffleUtils.buildRuleSheetString(sheet);
				if(content.contains(searchStr))
					addIColl(ruleSetId, modelWrapper, content, retIColl,"决策表");
			}
		}
	}
	
	/**
	 * 将数据加到查询引用IndexedCollection中
	 * @param ruleSetId
	 * @param modelWrapper
	 * @param content
	 * @param retIColl
	 * @param ruleType
	 */
	private void addIColl(String ruleSetId,ModelWrapper modelWrapper,
			String content,IndexedCollection retIColl,String ruleType){
		// Builds one result row. runStatus 0 shows "启用", 1 shows "试运行", and any other value,
		// including the 2 set by editRuleStatusByRuleSetId, shows "停用".
		KeyedCollection retKColl = new KeyedCollection("");
		retKColl.put("ruleSet_id", ruleSetId);
		retKColl.put("rule_id", modelWrapper.id+"<br>"+modelWrapper.name);
		retKColl.put("rule_type",ruleType);
		retKColl.put("rule_state",modelWrapper.runStatus==0?"启用":
			(modelWrapper.runStatus==1?"试运行":"停用"));
		retKColl.put("content", content);
		retIColl.add(retKColl);
	}

	/**
	 * 查询文件夹信息
	 * @param params:需要的参数
	 * @param conditionId:条件id
	 * @param pageInfo：分页对象
	 * @param conn：数据库连接
	 * @return List<SfAppClassify>
	 */
	public List<SfAppClassify> queryRuleSetForder(Map params,String[] conditionId,PageInfo pageInfo,Connection conn) throws ComponentException{
		List<SfAppClassify> result=null;
		String sqlId = "queryAllAppClassifyBySysId";
		try {
			// The count runs without conditionId while the page query applies it; both use the
			// "queryAllAppClassifyBySysId" query.
			pageInfo.recordSize = SqlClient.queryCount(sqlId, params, conn);
			result =  (List<SfAppClassify>) SqlClient.queryList(sqlId, params, conditionId, null,pageInfo.pageIdx, pageInfo.pageSize, conn);
			return result;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ComponentException(e);
		}
	}
	
	/**
	 * 更新规则集信息
	 * @param:domain：sfRuleSetinfo实例化对象
	 * @param connection:数据库连接
	 * @return boolean:更新成功标识
	 * @throws RuleengineException 异常
	 */
	public boolean updateRuleSetInfo(SfRulesetinfo domain, Connection connection)  throws RuleengineException{
		boolean result =false;
		int count=0;
		try {
			// true only when exactly one row was updated; an SQL failure becomes
			// RuleengineException.
			count = SqlClient.updateAuto(domain, connection);
			if(count==1){
				result=true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuleengineException(e);
		}
		return result ;
	}
	
	/**
	 * 检测规则文件是否存在
	 * @param ruleSetId
	 * @param conn：数据库连接
	 * @return boolean 
	 * @throws RuleengineException
	 */
	public boolean checkRuleFileExist(String ruleSetId, Connection conn)
			throws RuleengineException {
		
		// Checks only the working ".ruleset" in the sysid directory or the root, whatever the
		// checkout state. Unlike isRuleFileExist, it logs and returns false instead of throwing.
		String path = PropertiesLoader.getInstance().getShufflepath() + File.separator
				+ "wrappers";
		
		String sysId = null;
		try {
			sysId = this.querySysidOfRuleSet(ruleSetId, conn);
		} catch (ComponentException e) {
			e.printStackTrace();
		}
		
		File file = new File(path+File.separator+sysId+File.separator+ruleSetId
				+ ".ruleset");
		File rootFile = new File(path+File.separator+ruleSetId
				+ ".ruleset");
		if (!file.exists() && !rootFile.exists()) {
			EMPLog.log("ruleEngineComponent", EMPLog.ERROR, 0, "规则集ID【"
					+ ruleSetId + "】当前处于编辑状态，其对应的规则集文件"
					+ file.getName() + "不存在！");
			return false;
		}
		return true;
	}
}

/*
 * Implements the decision-flow transaction actions as operation methods that read inputs from an
 * EMP Context, write results back into it, and return "0". Transaction definitions are held by the
 * component registered as "transDefineComponent"; the mutating methods change it and then call
 * saveAllChange. Rule-set data comes from "ruleEngineComponent", usually over a pooled connection
 * that is released in finally. List results are put as an IndexedCollection named "rows" through
 * the overridden putDataElement2Context, and status results as "flag" and "message" fields. Each
 * rule of a transaction is handled as a "ruleSetId:ruleId" string that is split at its first
 * colon.
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.DataElement;
import com.obmerex.emp.data.DuplicatedDataNameException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.InvalidArgumentException;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.data.ObjectNotFoundException;
import com.obmerex.emp.jdbc.EMPJDBCException;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.shuffle.upgrade.RuleSetInstance;
import com.obmerex.shufflestudio.editor.ModelWrapper;
import com.obmerex.shufflestudio.editor.RuleSetWrapper;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.shuffle.component.NewTransComponent;
import com.lanrovio.cmis.platform.shuffle.component.RuleEngineComponent;
import com.lanrovio.cmis.platform.shuffle.domain.SfAppDeploy;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.exception.AsynException;
import com.lanrovio.cmis.util.EUIUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Most methods catch every exception, log it and return "0", so callers must check "flag" or
 * "rows". Exceptions propagate only from querySfRuleList, getAllDeployServer, the flag-setting
 * step of loadOldTransFromServer, and the declared release calls.
 */
public class TransOp extends CMISOperation {

	/**
	 * Lists every transaction whose system id appears in the comma-separated _sysid_ value, one
	 * row each with id, desc, name and sysid. On failure the error is logged and no "rows" element
	 * is put.
	 */
	public String getTransList(Context context) {
		try {
			String sysid = (String) context.get("_sysid_");
			List<String> sysidList = null;
			// Example: "A,B" becomes [A, B]. split does not trim, so "A, B" gives " B". A blank or
			// absent _sysid_ leaves sysidList null, the filter below then rejects every
			// transaction, and rows comes back empty.
			if(sysid != null && sysid.trim().length() != 0){
				sysidList = new ArrayList<String>();
				String[] arr = sysid.split(",");
				for(int i=0;i<arr.length;i++){
					sysidList.add(arr[i]);
				}
			}
			
			NewTransComponent comp = (NewTransComponent) CMISFactory
					.getComponent("transDefineComponent");
			List<String> list = comp.getTransList();
			Iterator<String> it = list.iterator();
			IndexedCollection iColl = new IndexedCollection();
			iColl.setName("rows");
			while (it.hasNext()) {
				KeyedCollection kColl = new KeyedCollection();
				String transId = it.next();
				String _sysid = comp.getTransSysId(transId);
				// only transactions belonging to one of the requested systems are listed
				if(sysidList != null && sysidList.contains(_sysid)){
					kColl.put("id", transId);
					kColl.put("desc", comp.getTransDesc(transId));
					kColl.put("name", comp.getTransName(transId));
					kColl.put("sysid",comp.getTransSysId(transId));
					iColl.addDataElement(kColl);
				}
			}
			// Calling this again replaces a "rows" element left from an earlier call instead of
			// failing on the duplicate name.
			putDataElement2Context(iColl, context);
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("sfTransComponent", EMPLog.INFO, 0,
					"加载决策流列表失败," + "失败原因:" + e.getMessage());
		}

		return "0";

	}

	/**
	 * Creates the transaction or updates it if the id already exists, then records the operation.
	 * Inputs are transId, transName, transDesc, optional sysid and currentUserId.
	 */
	public String addNewTrans(Context context) throws EMPException {
		String usrId = "";
		String id = "";
		Connection connection = null;
		try {
			String name = "";
			String desc = "";
			String sysid=null;
			// The connection is used only by the final recordShuffleOperation call, but it is
			// taken first so that finally releases it on every exit path, including the early
			// validation returns.
			connection = this.getConnection(context);
			if (context.containsKey("currentUserId")) {
				usrId = (String)context.getDataValue("currentUserId");
			}
			if (context.containsKey("transId")) {
				id = (String) context.getDataValue("transId");
			}
			if (context.containsKey("transName")) {
				name = (String) context.getDataValue("transName");
			}
			if (context.containsKey("transDesc")) {
				desc = (String) context.getDataValue("transDesc");
			}
			if (context.containsKey("sysid")) {
				sysid = (String) context.getDataValue("sysid");
			}
			// Missing keys keep their "" default and fail here. A missing sysid stays null, which
			// skips the permission check below.
			if (id.equals("") || name.equals("")) {
				context.addDataField("flag", "fail");
				context.addDataField("message", "决策流编码或名称不能为空");
				return "0";
			}
			// Wrapping both values in commas stops partial matches. With _sysid_ "A,B", sysid "B"
			// is found in ",A,B," and is allowed, while sysid "AB" is rejected because ",AB," does
			// not occur.
			if (sysid != null && !("," + context.get("_sysid_") + ",").contains("," + sysid + ",")) {
				context.addDataField("flag", "fail");
				context.addDataField("message", "权限不足");
				return "0";
			}
			NewTransComponent comp = (NewTransComponent) CMISFactory
					.getComponent("transDefineComponent");
			// This makes the save an upsert: resubmitting an existing id changes its name, desc
			// and sysid instead of adding a second entry.
			if (comp.getTheTrans(id) == null) {
				comp.addNewTrans(id, name, desc,sysid);
			} else {
				comp.modifyTransDetail(id, name, desc,sysid);
			}
			// The flag is set to success only after saveAllChange returns, so a save error ends up
			// in the catch with flag fail.
			comp.saveAllChange();
			
			context.addDataField("flag", "success");
			context.addDataField("message", "成功");
			ShuffleUtils.recordShuffleOperation(usrId, "3", "0", "新增交易【" + id + "】",connection) ;
		} catch (Exception e) {
			// The nested try keeps an error while setting the failure fields from escaping. The
			// method still logs the original error and returns "0".
			e.printStackTrace();
			try {
				context.addDataField("flag", "fail");
				context.addDataField("message", "操作出现异常");
			} catch (Exception ie) {
				ie.printStackTrace();
			}
			EMPLog.log("sfTransComponent", EMPLog.INFO, 0,
					"加载决策流【" + id + "】列表异常,异常原因:" +
					e.getMessage());
			return "0";
		} finally {
			if (connection != null) {
				this.releaseConnection(context, connection);
			}
		}
		return "0";
	}

	/**
	 * Removes the transaction given by transId, saves the change and records the deletion. An
	 * empty or missing id sets flag fail without touching the component.
	 */
	public String deleteTheTrans(Context context) throws EMPException {
		Connection connection = null;
		String id = "";
		String usrId = "";
		try {
			// The connection is taken before validation, so the finally block releases it even
			// when the method returns early.
			connection = this.getConnection(context);
			if (context.containsKey("transId")) {
				id = (String) context.getDataValue("transId");
			}
			if (id.equals("")) {
				context.addDataField("flag", "fail");
				context.addDataField("message", "决策流编码不能为空");
				return "0";
			}
			if (context.containsKey("currentUserId")) {
				usrId = (String)context.getDataValue("currentUserId");
			}
			NewTransComponent comp = (NewTransComponent) CMISFactory
					.getComponent("transDefineComponent");
			comp.removeTheTrans(id);
			comp.saveAllChange();
			context.addDataField("flag", "success");
			context.addDataField("message", "成功");
			ShuffleUtils.recordShuffleOperation(usrId, "3", "2", "删除交易【" + id + "】",connection) ;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				context.addDataField("flag", "fail");
				context.addDataField("message", "操作出现异常");
			} catch (Exception ie) {
				e.printStackTrace();
			}
			EMPLog.log("sfTransComponent", EMPLog.INFO, 0,
					"删除交易【" + id + "】异常，异常原因：" +
					e.getMessage());
			return "0";
		} finally {
			this.releaseConnection(context, connection);
		}
		return "0";
	}

	/**
	 * Builds a folder tree of the rule sets that belong to the transaction's system. Each row has
	 * a folder "text" and a "children" string listing its rule sets.
	 */
	public String getAllRuleForTrans(Context context) throws EMPException {
		Connection conn = null;
		try {
			conn = this.getConnection(context);
			String sysid = null;
			String transId = "";
			if (context.containsKey("transId")) {
				transId = (String) context.getDataValue("transId");
			}
			// A missing id still puts an empty "rows", so the client gets an empty list instead of
			// a missing element.
			if (transId.equals("")) {
				IndexedCollection iColl = new IndexedCollection("rows");
				this.putDataElement2Context(iColl, context);
				return "0";
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
					.getComponent("ruleEngineComponent");
			NewTransComponent transComp = (NewTransComponent) CMISFactory
					.getComponent("transDefineComponent");
			// The system id comes from the stored transaction, not from the request, so only rule
			// sets of that transaction's system are offered.
			sysid = transComp.getTransSysId(transId);
			List<KeyedCollection> collection = comp.getAllRuleSetInfo(conn,
					sysid);
			IndexedCollection iColl = new IndexedCollection("rows");
			if (collection != null) {
				Iterator<KeyedCollection> it = collection.iterator();
				String forFolderId = "";
				StringBuffer childStr = null;
				KeyedCollection kColl = null;
				// A new node starts whenever "forder" differs from the previous row's value, so
				// only consecutive rows are grouped. Folders F1, F1, F2, F1 give three nodes, with
				// F1 appearing twice.
				while (it.hasNext()) {
					KeyedCollection tempColl = it.next();
					String folderId = (String) tempColl.getDataValue("forder");
					if (!folderId.equals(forFolderId)) {
						if (kColl != null) {
							// This closes the previous node: the trailing comma is dropped and "]"
							// is appended. Two rule sets give
							// "[{id:'r1',text:'One'},{id:'r2',text:'Two'}]", a single-quoted
							// script literal stored as one string field.
							String tempStr = childStr
									.substring(0, childStr.length() - 1);
							tempStr += "]";
							kColl.addDataField("children", tempStr);
							iColl.addDataElement(kColl);
						}
						kColl = new KeyedCollection();
						childStr = new StringBuffer("[");
						kColl.addDataField("text",
								tempColl.getDataValue("foldername"));
						forFolderId = folderId;
					}
					childStr.append("{id:'");
					childStr.append((String) tempColl.getDataValue("name"));
					childStr.append("',text:'");
					childStr.append((String) tempColl.getDataValue("cnname"));
					childStr.append("'},");
				}
				// The loop closes a node only when the next folder begins, so the last group has
				// to be added here.
				if (childStr != null && kColl != null) {
					String tempStr = childStr.substring(0,
							childStr.length() - 1);
					tempStr += "]";
					kColl.addDataField("children", tempStr);
					iColl.addDataElement(kColl);
				}
			}
			this.putDataElement2Context(iColl, context);
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("sfTransComponent", EMPLog.INFO, 0,
					"获取交易中的规则列表异常，异常原因:" +
					e.getMessage());
			return "0";
		} finally {
			// A failed release is logged and not rethrown, so it cannot hide the result already
			// put into the context.
			if (conn != null) {
				try {
					this.releaseConnection(context, conn);
				} catch (EMPJDBCException e) {
					e.printStackTrace();
					EMPLog.log("sfTransComponent", EMPLog.INFO,
							0, "释放连接失败");
				}
			}
		}
		return "0";
	}
	
	/**
	 * Replaces the transaction's whole rule list with the list in the "rules" JSON, kept in the
	 * order given.
	 */
	public String saveTransEdit(Context context) throws EMPException{

		String usrId = "";
		String transId = "";
		Connection connection = null;
		try {
			connection = this.getConnection(context);
			String ruleStr = "";
			List<Map<String, Object>> rules = null;
			if (context.containsKey("transId")) {
				transId = (String) context.getDataValue("transId");
			}
			if (context.containsKey("rules")) {
				ruleStr = (String) context.getDataValue("rules");
			}
			if (context.containsKey("currentUserId")) {
				usrId = (String)context.getDataValue("currentUserId");
			}
			// Each element is expected to be a map with ruleSetId and ruleId. Their order becomes
			// the rule order used by getTransRuleList and startSimulateTrans.
			rules = ShuffleUtils.parseJSON2List(ruleStr);
			NewTransComponent comp = (NewTransComponent) CMISFactory
					.getComponent("transDefineComponent");
			// Clearing first makes the save a full replacement. Rules missing from the request are
			// dropped, and duplicate entries in it are passed to addNewRule as they are.
			comp.removeAllRules(transId);
			for (int i = 0; i < rules.size(); i++) {
				Map<String, Object> hm = rules.get(i);
				String ruleSetId = (String) hm.get("ruleSetId");
				String ruleId = (String) hm.get("ruleId");
				comp.addNewRule(transId, ruleSetId, ruleId);
			}
			comp.saveAllChange();
			context.put("flag", "success");
			context.put("message", "保存成功");
			ShuffleUtils.recordShuffleOperation(usrId, "3", "0", "保存交易【" + transId + "】",connection) ;
		} catch (Exception e) {
			context.put("flag", "fail");
			context.put("message", "决策流保存失败");
			e.printStackTrace();
			EMPLog.log("sfTransComponent", EMPLog.INFO, 0,
					"交易【" + transId + "】保存异常，异常原因:" +
					e.getMessage());
			return "0";
		} finally {
			if (connection != null) {
				this.releaseConnection(context, connection);
			}
		}

		return "0";
	
	}

	/**
	 * Lists the rules of one rule set as rows of rule_id and rule_name.
	 */
	public String querySfRuleList(Context context) throws EMPException {

		Connection conn = null;
		String ruleSetId = "";
		try {
			conn = this.getConnection(context);
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
					.getComponent("ruleEngineComponent");
			List list = null;
			// An empty id, the value "ruleSet", or a rule set that cannot be found all give an
			// empty list, so "rows" is still put.
			if (ruleSetId.equalsIgnoreCase("") || ruleSetId.equals("ruleSet")) {
				list = new ArrayList();
			} else {
				RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId, conn);
				if (wrapper == null) {
					list = new ArrayList();
				} else {
					list = wrapper.getAllRulesWrapper();
				}
			}

			IndexedCollection retIColl = new IndexedCollection("rows");
			int size = list.size();
			for (int i = 0; i < size; i++) {
				Object modelWrapper = list.get(i);
				KeyedCollection retKColl = new KeyedCollection("");
				retKColl.put("rule_id", ((ModelWrapper) modelWrapper).id);
				retKColl.put("rule_name", ((ModelWrapper) modelWrapper).name);
				retIColl.add(retKColl);
			}
			this.putDataElement2Context(retIColl, context);
		} catch (ObjectNotFoundException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
					"查询规则集【" + ruleSetId + "】下的规则集列表异常，异常原因:" +
					e.getMessage());
			throw new AsynException(e);
		} catch (EMPException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
					"查询规则集【" + ruleSetId + "】下的规则集列表异常，异常原因:" +
					e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);
			}
		}

		return "0";
	}

	/**
	 * 加载交易
	 */
	public String loadOldTransFromServer(Context context) throws EMPException {
		// Imports transactions and their rules from the database behind a named data source.
		// Transactions that already exist are left untouched.
		Connection conn = null;
		try {
			String dataSource = null;
			if (context.containsKey("dataSource")) {
				dataSource = (String) context.getDataValue("dataSource");
			}
			if (dataSource == null || dataSource.trim().equals("")) {
				context.put("flag", "faild");
				context.put("message", "数据源不能为空");
				return "0";
			}
			// only local JNDI names are accepted, remote URL schemes (ldap:, rmi:, ...) are rejected
			String dsName = dataSource.trim();
			if (dsName.indexOf(':') > 0 && !dsName.startsWith("java:")) {
				context.put("flag", "faild");
				context.put("message", "数据源名称不合法");
				return "0";
			}
			javax.naming.Context initCtx = new InitialContext();
			/** 数据源名称 **/
			DataSource ds = (DataSource) initCtx.lookup(dataSource);
			// This connection comes straight from the looked-up DataSource and not from
			// getConnection, so finally closes it with conn.close instead of releaseConnection.
			conn = ds.getConnection();
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
					.getComponent("ruleEngineComponent");
			NewTransComponent transComp = (NewTransComponent) CMISFactory
					.getComponent("transDefineComponent");
			String sysid = (String)context.get("_sysid_");
			// A null list ends here with success. An empty list runs no iterations and still saves
			// and reports success.
			List<Map> list = comp.getTransList(sysid,conn);
			if (list == null) {
				context.put("flag", "success");
				context.put("message", "数据库中不存在交易");
				return "0";
			}
			for (int i = 0; i < list.size(); i++) {
				Map hm = list.get(i);
				String transId = (String) hm.get("trans_id");
				// Skipping existing ids means the import only adds. Their rules are not merged, so
				// running the import again adds nothing for ids it has already imported.
				if (transComp.isTransExisted(transId)) {
					continue;
				}
				transComp.addNewTrans(transId, (String) hm.get("trans_name"),
						(String) hm.get("trans_desc"),(String)hm.get("sysid"));
				List<Map> ruleList = comp.getTransRuleList(transId,conn);
				if (ruleList != null) {
					for (int j = 0; j < ruleList.size(); j++) {
						Map rule = ruleList.get(j);
						String ruleSetId = (String) rule.get("rulesetid");
						String rulesStr = (String) rule.get("ruleid");
						if (ruleSetId == null || ruleSetId.equals("")
								|| rulesStr == null) {
							continue;
						}
						// The rule ids of one rule set are kept in a single semicolon-separated
						// field. For "r1;;r2;", split gives [r1, "", r2] because trailing empties
						// are dropped, and the empty entry is skipped, so r1 and r2 are added.
						String[] ruleIds = rulesStr.split(";");
						for (int k = 0; k < ruleIds.length; k++) {
							String ruleId = ruleIds[k];
							if (ruleId.equals("")) {
								continue;
							}
							transComp.addNewRule(transId, ruleSetId, ruleId);
						}
					}
				}
			}
			// saveAllChange runs once after the whole loop, so an exception earlier in the loop
			// skips it.
			transComp.saveAllChange();
			context.addDataField("flag", "success");
			context.addDataField("message", "导入成功");
		} catch (Exception e) {
			EMPLog.log("sfTransComponent", EMPLog.INFO, 0,
					"导入交易异常，异常原因：" +
					e.getMessage());
			// Failing to set the failure fields is the only case in which this method throws.
			try {
				context.addDataField("flag", "fail");
				context.addDataField("message", "导入失败");
			} catch (InvalidArgumentException e1) {
				e1.printStackTrace();
				throw new AsynException(e1);
			} catch (DuplicatedDataNameException e2) {
				e2.printStackTrace();
				throw new AsynException(e2);
			}
			e.printStackTrace();
			return "0";
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
					EMPLog.log("sfTransComponent", EMPLog.INFO, 0,
							"释放连接失败");
				}
			}
		}
		return "0";
	}
	
	/**
	 * Lists the transaction's rules as rows of index, id ("ruleSetId:ruleId") and text
	 * ("ruleSetName:ruleName"). The sysid input is read but not used to filter.
	 */
	public String getTransRuleList(Context context){
		Connection conn = null;
		String transId = "";
		try {
			conn = this.getConnection(context);
			String sys_id = "";
			if (context.containsKey("sysid")) {
				sys_id = (String) context.getDataValue("sysid");
			}
			if (context.containsKey("transid")) {
				transId = (String) context.getDataValue("transid");
			}
			IndexedCollection iColl = new IndexedCollection("rows");
			if (transId.equals("")) {
				this.putDataElement2Context(iColl, context);
				return "0";
			}
			NewTransComponent transComp = (NewTransComponent) CMISFactory
					.getComponent("transDefineComponent");
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
			.getComponent("ruleEngineComponent");
			List<String> ruleList = transComp.getTransRuleList(transId);
			if(ruleList != null){
				for(int i=0;i<ruleList.size();i++){
					String ruleStr = ruleList.get(i);
					// The split is at the first colon, so the rule id may itself contain colons.
					// For "RS01:R7", idx is 4, giving "RS01" and "R7".
					int idx = ruleStr.indexOf(":");
					String ruleSetId = ruleStr.substring(0,idx);
					String ruleId = ruleStr.substring(idx + 1);
					RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId, conn);
					// A rule set that cannot be found is skipped, but "index" keeps the list
					// position i. If the second of three is missing, the indices are 0 and 2,
					// matching the index keys that startSimulateTrans expects in its data.
					if (wrapper == null) {
						continue;
					}
					ModelWrapper ruleWrapper = wrapper.getRule(ruleId);
					KeyedCollection kColl = new KeyedCollection();
					kColl.addDataField("index", i);
					kColl.addDataField("id", ruleStr);
					kColl.addDataField("text", wrapper.getName() + ":" + ruleWrapper.getName());
					iColl.addDataElement(kColl);
				}
			}
			
			this.putDataElement2Context(iColl, context);
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("sfTransComponent", EMPLog.INFO, 0,
					"查询交易【" + transId + "】中的规则列表异常，异常原因:" +
					e.getMessage());
			return "0";
		} finally {
			if (conn != null) {
				try {
					this.releaseConnection(context, conn);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return "0";
	}
	
	
	/**
	 * Fires the transaction's rules in order against test inputs and returns the last rule's
	 * output as paramNm/paramVal rows.
	 */
	public String startSimulateTrans(Context context) throws EMPException{
		String transId = "";
		try {
			String sys_id = "";
			String jsonStr = "";
			if (context.containsKey("sysid")) {
				sys_id = (String) context.getDataValue("sysid");
			}
			if (context.containsKey("transid")) {
				transId = (String) context.getDataValue("transid");
			}
			if (context.containsKey("data")) {
				jsonStr = (String) context.getDataValue("data");
			}
			IndexedCollection iColl = new IndexedCollection("rows");
			if (transId.equals("")) {
				this.putDataElement2Context(iColl, context);
				return "0";
			}
			
			// The data is an array of {index, rows:[{paramNm, paramVal}]}, where index is a rule's
			// position in the transaction. {index:1, rows:[{paramNm:"age",paramVal:"30"}]} gives
			// allDataMap {1={age=30}}, and a repeated index overwrites the earlier one.
			List<Map<String,Object>> nodes = ShuffleUtils.parseJSON2List(jsonStr);
			Map<Integer,Map> allDataMap = new HashMap<Integer,Map>();
			for(int i=0;i<nodes.size();i++){
				Map<String,Object> obj = nodes.get(i);
				int index = Integer.parseInt(obj.get("index").toString());
				List rows = (List)obj.get("rows");
				Map inputMap = new HashMap();
				for(int j=0;j<rows.size();j++){
					Map row = (Map)rows.get(j);
					String paramNm = (String)row.get("paramNm");
					String paramVal = (String)row.get("paramVal");
					inputMap.put(paramNm, paramVal);
				}
				allDataMap.put(index, inputMap);
			}
			NewTransComponent transComp = (NewTransComponent) CMISFactory
					.getComponent("transDefineComponent");
			Map outputMap = null;
			RuleSetInstance rsi = null;
			List<String> ruleList = transComp.getTransRuleList(transId);
			if(ruleList != null){
				
				for(int i=0;i<ruleList.size();i++){
					String ruleStr = ruleList.get(i);
					int idx = ruleStr.indexOf(":");
					String ruleSetId = ruleStr.substring(0,idx);
					String ruleId = ruleStr.substring(idx + 1);
					try {
						// Each rule gets its own RuleSetInstance. An error is logged and rethrown
						// to the outer catch, which logs again and returns without putting "rows".
						rsi = new RuleSetInstance(ruleSetId, ruleId);
					} catch (Exception e) {
						 e.printStackTrace();
						 EMPLog.log("sfTransComponent", EMPLog.INFO, 0,
							"交易【" + transId + "】仿真异常，异常原因:" +
							e.getMessage());
						 throw e;
					}
					 
					// the output of the previous rule is passed on as input to the next one
					Map inputMap = allDataMap.get(i);
					// putAll lets the user input for rule i override outputs of the same name from
					// rule i-1. For example, output {score=5, level=A} merged with input {level=B}
					// gives {score=5, level=B}.
					if(outputMap != null){
						outputMap.putAll(inputMap);
						inputMap = outputMap;
					}
					try {
						outputMap = rsi.fireTargetRules(inputMap);
					} catch (Exception e) {
						 e.printStackTrace();
						 EMPLog.log("sfTransComponent", EMPLog.INFO, 0,
							"交易【" + transId + "】仿真异常，异常原因:" +
							e.getMessage());
						 throw e;
					}
				}
			}
			
			// With no rules, outputMap stays null and an empty "rows" is put.
			if(outputMap != null){
				try{
					if(outputMap.isEmpty()){
						this.putDataElement2Context(iColl, context);
						return "0";
					}
					Iterator<Map.Entry<String,String>> it = outputMap.entrySet().iterator();
					while(it.hasNext()){
						KeyedCollection kColl = new KeyedCollection();
						Map.Entry<String,String> entry = it.next();
						String outputName = entry.getKey();
						String outputValue = entry.getValue();
						kColl.put("paramNm", outputName);
						kColl.put("paramVal", outputValue);
						iColl.addDataElement(kColl);
					}
				}catch(Exception e){
					e.printStackTrace();
					EMPLog.log("sfTransComponent", EMPLog.INFO, 0,
							"交易【" + transId + "】仿真异常，异常原因:" +
							e.getMessage());
				}
			}
			this.putDataElement2Context(iColl, context);
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("sfTransComponent", EMPLog.INFO, 0,
					"交易【" + transId + "】仿真异常，异常原因:" +
					e.getMessage());
			return "0";
		} 

		return "0";
	}
	
	/**
	 * Lists the deployment targets for _sysid_ and swaps each type code for a display label.
	 * Errors are rethrown to the caller.
	 */
	public String getAllDeployServer(Context context) throws Exception {
		Connection conn = null;
		try {
			conn = this.getConnection(context);
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
					.getComponent("ruleEngineComponent");
			String sysid = (String) context.get("_sysid_");
			List serverList = (List) comp.queryDeployList(sysid,conn);

			for (int i = 0; i < serverList.size(); i++) {
				SfAppDeploy app = (SfAppDeploy) serverList.get(i);
				String type = app.getType();
				// Only "0" in any letter case becomes the local label. Every other value,
				// including null, becomes the remote label.
				if(type != null &&  type.equalsIgnoreCase("0")){
					app.setType("本地部署");
				}else{
					app.setType("远程部署");
				}
			}
			
			EUIUtil.putData2Context(context, serverList, null);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (conn != null) {
				this.releaseConnection(context, conn);

			}
		}
		return "0";
	
	}
	
	/**
	 * Deploys the transaction definitions to each selected server. A failure on one server does
	 * not stop the rest.
	 */
	public String deploy2Targets(Context context){
		try{
			String total = "";
			if(context.containsKey("total")){
				total = (String)context.getDataValue("total");
			}
			if(total.equals("")){
				context.put("flag", "success");
				context.put("message", "未选择服务器");
				return "0";
			}
			
			NewTransComponent comp = (NewTransComponent) CMISFactory
					.getComponent("transDefineComponent");
			StringBuilder message = new StringBuilder();
			boolean failed = false;
			KeyedCollection inkColl = (KeyedCollection)context.getDataElement("rows");
			// "total" gives the number of rows to read. "2" reads entries [0] and [1], and a
			// non-numeric value throws into the outer catch, which logs it without setting a flag.
			int paramTotal = Integer.parseInt(total);
			for(int i=0;i<paramTotal;i++){
				// Row fields are read by path, so "[0][ftpip]" is the ftpip field of the first
				// row.
				String ip = (String)inkColl.getDataValue("[" + i + "][ftpip]");
				String port = (String)inkColl.getDataValue("[" + i + "][ftpport]");
				String usr = (String)inkColl.getDataValue("[" + i + "][ftpusr]");
				String password = (String)inkColl.getDataValue("[" + i + "][ftppwd]");
				String type = (String)inkColl.getDataValue("[" + i + "][type]");
				
				String deployPath = (String)inkColl.getDataValue("[" + i + "][deploypath]");
				try{
					comp.deployTheTrans(ip, port, usr, password, deployPath,type);
					message.append("发布到" + ip + "成功\n");
				}catch(Exception e){
					failed = true;
					message.append("发布到" + ip + "失败\n");
				}
			}
			if(failed){
				context.put("flag", "fail");
				context.put("message", message.toString());
			} else{
				context.put("flag", "success");
				context.put("message", message.toString());
			}
		}catch(Exception e){
			e.printStackTrace();
			EMPLog.log("sfTransComponent", EMPLog.INFO, 0,
					"发布到服务器异常，异常原因:" +
					e.getMessage());
		}
		
		return "0";
	}
	
	/**
	 * Adds the element, and if one with the same name already exists, removes it and adds again,
	 * so repeated calls replace rather than fail. A second duplicate error on the retry is
	 * ignored, while InvalidArgumentException propagates.
	 */
	@Override
	protected void putDataElement2Context(DataElement dataElement,
			Context context) throws InvalidArgumentException {
		try {
			context.addDataElement(dataElement);
		} catch (InvalidArgumentException e) {
			throw e;
		} catch (DuplicatedDataNameException e) {
			context.removeDataElement(dataElement.getName());
			try {
				context.addDataElement(dataElement);
			} catch (DuplicatedDataNameException e1) {

			}
		}
	}
}

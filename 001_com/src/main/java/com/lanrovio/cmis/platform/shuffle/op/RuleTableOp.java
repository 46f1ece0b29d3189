/*
 * Serves a scoring-table editor: each public method reads request values from the Context, loads a
 * rule set through RuleEngineComponent on a connection from getConnection, and reads or edits the
 * row list returned by getListUO of one RulesTableWrapper. Rows are maps keyed by type, id, name,
 * weight, value, formula, score and sometimes list. Editing methods change the loaded wrapper in
 * place, persist it with createRuleSetFile, then log the action with recordShuffleOperation. Query
 * methods publish an IndexedCollection named "rows" with total and page, the rest mostly set flag
 * and message, and all of them return "0". Each method that obtains a connection releases it in
 * its finally block.
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.DuplicatedDataNameException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.InvalidArgumentException;
import com.obmerex.emp.data.KeyedCollection;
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
import com.obmerex.shufflestudio.editor.rulestable.model.RulesTableWrapper;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.shuffle.component.RuleEngineComponent;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.exception.AsynException;

import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Operation whose public methods all take the request Context, write their results back into that
 * same Context and return "0"; the result string carries no status, so callers read flag, message,
 * rows or the view fields instead.
 */
public class RuleTableOp extends CMISOperation {
	
	/**
     * 查询评分卡数据
     */
	public String queryRuleTableList(Context context) throws EMPException {
		/* 获取评分卡id,规则集id */
		String ruleId = "";
		String ruleSetId = "";
		// Both ids default to "" when absent, so the check below treats a missing key and an empty
		// value the same way.
		if (context.containsKey("ruleId")) {
			ruleId = (String) context.getDataValue("ruleId");
		}
		if (context.containsKey("ruleSetId")) {
			ruleSetId = (String) context.getDataValue("ruleSetId");
		}

		/* 参数检查 */
		if ("".equals(ruleId) || "".equals(ruleSetId)) {
			IndexedCollection iColl = new IndexedCollection();
			iColl.setName("rows");
			// If a "rows" element already exists, addDataElement throws
			// DuplicatedDataNameException and the handler removes the old element and adds the new
			// one, so the result replaces earlier data instead of failing; the same pattern recurs
			// throughout this class.
			try {
				context.addDataElement(iColl);
			} catch (InvalidArgumentException e) {
				throw e;
			} catch (DuplicatedDataNameException e) {
				context.removeDataElement(iColl.getName());
				context.addDataElement(iColl);
			}
			context.put("total", iColl.size());
			context.put("page", 10);
			return "0";
		}
		
		/* 记录查询日志 */
		RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
		EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"
				+ ruleSetId + "】中的评分卡【" + ruleId + "】查询数据");
		
		Connection conn = null;
		try {
			conn = this.getConnection(context);
			/* 获取评分卡 */
			RuleSetWrapper ruleSetWra = comp.getRuleSetWrapper(ruleSetId, conn);
			// A rule set that cannot be loaded gives an empty result, not an error; the finally
			// block still runs after this return.
			if (ruleSetWra == null) {
				IndexedCollection iColl = new IndexedCollection();
				iColl.setName("rows");
				try {
					context.addDataElement(iColl);
				} catch (InvalidArgumentException e) {
					EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"
							+ ruleSetId + "】中的评分卡【" + ruleId + "】查询数据异常,异常原因:"
							+ e.getMessage());
					throw e;
				} catch (DuplicatedDataNameException e) {
					context.removeDataElement(iColl.getName());
					context.addDataElement(iColl);
				}
				context.put("total", iColl.size());
				context.put("page", 10);
				if (conn != null) {
					releaseConnection(context, conn);
				}
				return "0";
			}
			// The cast assumes the rule with this id is a scoring table; a missing rule gives null
			// and leaves "rows" empty, while a rule of another kind throws ClassCastException,
			// which the handler below wraps in AsynException.
			RulesTableWrapper tWrappers = (RulesTableWrapper)ruleSetWra.getRule(ruleId);
			IndexedCollection iColl = new IndexedCollection();
			iColl.setName("rows");
			
			if (tWrappers != null) {
				/* 给前台传值 */
				List listUo = tWrappers.getListUO();
				int size = listUo.size();
				for (int i = 0; i < size; i++) {
					// Every key of the row map is copied, so a row such as {name=age,
					// formula=true, score=5} becomes a KeyedCollection with exactly those three
					// fields.
					Map<String, String> map = (Map) listUo.get(i);
					KeyedCollection kColl = new KeyedCollection();
					for (Iterator miterator = map.keySet().iterator(); miterator.hasNext();) {
						String key = (String) miterator.next();
						kColl.put(key, map.get(key));
					}
					iColl.addDataElement(kColl);
				}
			}
			
			try {
				context.addDataElement(iColl);
			} catch (InvalidArgumentException e) {
				EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"
						+ ruleSetId + "】中的评分卡【" + ruleId + "】查询数据异常,异常原因:"
						+ e.getMessage());
				throw e;
			} catch (DuplicatedDataNameException e) {
				context.removeDataElement(iColl.getName());
				context.addDataElement(iColl);
			}
			context.put("total", iColl.size());
			context.put("page", 10);
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"
					+ ruleSetId + "】中的评分卡【" + ruleId + "】查询数据异常,异常原因:"
					+ e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				releaseConnection(context, conn);
			}
		}
		return "0";
	}

	/**
     * 往评分卡增加指标项
     */
	public String addRuleTableItem(Context context) throws EMPException {
		/* 获取评分卡id */
		String ruleId = "";
		String ruleSetId = "";
		String paramNames = "";
		String usrId = "";
		if (context.containsKey("currentUserId")) {
			usrId = (String) context.getDataValue("currentUserId");
		}
		if (context.containsKey("ruleId")) {
			ruleId = (String) context.getDataValue("ruleId");
		}
		if (context.containsKey("ruleSetId")) {
			ruleSetId = (String) context.getDataValue("ruleSetId");
		}
		if (context.containsKey("paramNames")) {
			paramNames = (String) context.getDataValue("paramNames");
		}

		/* 参数检查 */
		if ("".equals(ruleId) || "".equals(ruleSetId) || "".equals(paramNames)) {
			IndexedCollection iColl = new IndexedCollection();
			iColl.setName("rows");
			try {
				context.addDataElement(iColl);
			} catch (InvalidArgumentException e) {
				throw e;
			} catch (DuplicatedDataNameException e) {
				context.removeDataElement(iColl.getName());
				context.addDataElement(iColl);
			}
			context.put("total", iColl.size());
			context.put("page", 10);
			return "0";
		}
		
		RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
		Connection conn = null;
		try {
			conn = this.getConnection(context);
			/* 获取规则集 */
			RuleSetWrapper ruleSetWra = comp.getRuleSetWrapper(ruleSetId, conn);
			if (ruleSetWra == null) {
				IndexedCollection iColl = new IndexedCollection();
				iColl.setName("rows");
				try {
					context.addDataElement(iColl);
				} catch (InvalidArgumentException e) {
					throw e;
				} catch (DuplicatedDataNameException e) {
					context.removeDataElement(iColl.getName());
					context.addDataElement(iColl);
				}
				context.put("total", iColl.size());
				context.put("page", 10);
				if (conn != null) {
					releaseConnection(context, conn);
				}
				return "0";
			}
			RulesTableWrapper tWrappers = (RulesTableWrapper)ruleSetWra.getRule(ruleId);
			List listUO = tWrappers.getListUO();
			// For example "age;income" gives ["age","income"], and the names are processed in that
			// order.
			String[] names = paramNames.split(";");			
			IndexedCollection iColl = new IndexedCollection();
			iColl.setName("rows");

			for (int k = 0; k < names.length; k++) {
				String paramName = names[k];
				
				// If any existing row already uses this name, the method stops here: "rows" holds
				// only the rows built for earlier names in this call, and createRuleSetFile is not
				// reached on this path, so those earlier rows stay only in the loaded wrapper.
				for (int i = 0; i < listUO.size(); i++) {
					Map hm = (Map) listUO.get(i);
					if (hm.get("name").equals(paramName)) {
						try {
							context.addDataElement(iColl);
						} catch (InvalidArgumentException e) {
							EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"
									+ ruleSetId + "】中的评分卡【" + ruleId + "】添加指标项异常,异常原因:"
									+ e.getMessage());
							throw e;
						} catch (DuplicatedDataNameException e) {
							context.removeDataElement(iColl.getName());
							context.addDataElement(iColl);
						}
						context.put("total", iColl.size());
						context.put("page", 10);
						if (conn != null) {
							releaseConnection(context, conn);
						}
						return "0";
					}
				}
				// The name must be a parameter defined in the rule set; an unknown name ends the
				// call the same way as a duplicate.
				ParametersWrapper paramWrapper = ruleSetWra.getParamWrapper();
				Parameter param = paramWrapper.getParam(paramName);
				if (param == null) {
					iColl.setName("rows");
					try {
						context.addDataElement(iColl);
					} catch (InvalidArgumentException e) {
						EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"
								+ ruleSetId + "】中的评分卡【" + ruleId + "】添加指标项异常,异常原因:"
								+ e.getMessage());
						throw e;
					} catch (DuplicatedDataNameException e) {
						context.removeDataElement(iColl.getName());
						context.addDataElement(iColl);
					}
					context.put("total", iColl.size());
					context.put("page", 10);
					if (conn != null) {
						releaseConnection(context, conn);
					}
					return "0";
				}
				// A parameter whose data type equals Parameter.Type[3] gets three rows, with
				// formulas "true", "false" and the default marker "@缺省". Each row is built twice,
				// as a KeyedCollection for the response and as a HashMap appended to listUO; id is
				// the alias when set, otherwise the name, weight starts at "1", and value and
				// score start empty.
				if (param.getDataType().equals(Parameter.Type[3])) {
					/* 按 true、false 及缺省生成三行 */
					KeyedCollection kColl = new KeyedCollection();
					kColl.put("type", param.getDataType());
					kColl.put("name", param.getName());
					kColl.put("id", param.getAlias() == null ? param.getName()
							: param.getAlias());
					kColl.put("weight", "1");
					kColl.put("value", "");
					kColl.put("formula", "true");
					kColl.put("score", "");
					iColl.addDataElement(kColl);

					Map hm = new HashMap();
					hm.put("type", param.getDataType());
					hm.put("name", param.getName());
					hm.put("id", param.getAlias() == null ? param.getName()
							: param.getAlias());
					hm.put("weight", "1");
					hm.put("value", "");
					hm.put("formula", "true");
					hm.put("score", "");
					listUO.add(hm);
					
					kColl = new KeyedCollection();
					kColl.put("type", param.getDataType());
					kColl.put("name", param.getName());
					kColl.put("id", param.getAlias() == null ? param.getName()
							: param.getAlias());
					kColl.put("weight", "1");
					kColl.put("value", "");
					kColl.put("formula", "false");
					kColl.put("score", "");
					iColl.addDataElement(kColl);

					hm = new HashMap();
					hm.put("type", param.getDataType());
					hm.put("name", param.getName());
					hm.put("id", param.getAlias() == null ? param.getName()
							: param.getAlias());
					hm.put("weight", "1");
					hm.put("value", "");
					hm.put("formula", "false");
					hm.put("score", "");
					listUO.add(hm);
					
					kColl = new KeyedCollection();
					kColl.put("type", param.getDataType());
					kColl.put("name", param.getName());
					kColl.put("id", param.getAlias() == null ? param.getName()
							: param.getAlias());
					kColl.put("weight", "1");
					kColl.put("value", "");
					kColl.put("formula", "@缺省");
					kColl.put("score", "");
					iColl.addDataElement(kColl);

					hm = new HashMap();
					// Only the stored copy of the default row is typed "default"; the response
					// copy keeps the parameter's data type.
					hm.put("type", "default");
					hm.put("name", param.getName());
					hm.put("id", param.getAlias() == null ? param.getName()
							: param.getAlias());
					hm.put("weight", "1");
					hm.put("value", "");
					hm.put("formula", "@缺省");
					hm.put("score", "");
					listUO.add(hm);
				} else {
					/* 含有下拉框 */
					if (param.getSelectListSize() > 0) {
						List valueList = param.getSelectList();
						String liststr = "";
						StringBuilder builder = new StringBuilder();
						for (int i = 0; i < valueList.size(); i++) {
							builder.append(";").append(param.getSelectValue(i));
						}
						// Each value is preceded by ';', so substring(1) drops the leading
						// separator; the size check above ensures the string is not empty when
						// substring is called.
						liststr = builder.toString().substring(1);
						for (int i = 0; i < valueList.size(); i++) {
							KeyedCollection kColl = new KeyedCollection();
							kColl.put("type", "list");
							kColl.put("name", param.getName());
							kColl.put("id", param.getAlias() == null ? param.getName()
									: param.getAlias());
							kColl.put("weight", "1");
							kColl.put("list", liststr);
							kColl.put("value", "");
							kColl.put("formula", param.getSelectValue(i));
							kColl.put("score", "");
							iColl.addDataElement(kColl);

							Map hm = new HashMap();
							hm.put("type", "list");
							hm.put("name", param.getName());
							hm.put("id", param.getAlias() == null ? param.getName()
									: param.getAlias());
							hm.put("weight", "1");
							hm.put("list", liststr);
							hm.put("value", "");
							hm.put("formula", param.getSelectValue(i));
							hm.put("score", "");
							listUO.add(hm);
						}
						// The response default row keeps type "list" while the stored one below is
						// typed "default".
						KeyedCollection kColl = new KeyedCollection();
						kColl.put("type", "list");
						kColl.put("name", param.getName());
						kColl.put("id", param.getAlias() == null ? param.getName()
								: param.getAlias());
						kColl.put("weight", "1");
						kColl.put("list", liststr);
						kColl.put("value", "");
						kColl.put("formula", "@缺省");
						kColl.put("score", "");
						iColl.addDataElement(kColl);

						Map hm = new HashMap();
						hm.put("type", "default");
						hm.put("name", param.getName());
						hm.put("id", param.getAlias() == null ? param.getName()
								: param.getAlias());
						hm.put("weight", "1");
						hm.put("list", liststr);
						hm.put("value", "");
						hm.put("formula", "@缺省");
						hm.put("score", "");
						listUO.add(hm);
					} else {
						/* 含有普通文本框 */
						KeyedCollection kColl = new KeyedCollection();
						kColl.put("type", param.getDataType());
						kColl.put("name", param.getName());
						kColl.put("id", param.getAlias() == null ? param.getName()
								: param.getAlias());
						kColl.put("weight", "1");
						kColl.put("value", "");
						kColl.put("formula", "");
						kColl.put("score", "");
						iColl.addDataElement(kColl);

						Map hm = new HashMap();
						hm.put("type", param.getDataType());
						hm.put("name", param.getName());
						hm.put("id", param.getAlias() == null ? param.getName()
								: param.getAlias());
						hm.put("weight", "1");
						hm.put("value", "");
						hm.put("formula", "");
						hm.put("score", "");
						listUO.add(hm);

						kColl = new KeyedCollection();
						//默认值缺省做特殊判定
						kColl.put("type", "default");
						kColl.put("name", param.getName());
						kColl.put("id", param.getAlias() == null ? param.getName()
								: param.getAlias());
						kColl.put("weight", "1");
						kColl.put("value", "");
						kColl.put("formula", "@缺省");
						kColl.put("score", "");
						iColl.addDataElement(kColl);

						hm = new HashMap();
						hm.put("type", "default");
						hm.put("name", param.getName());
						hm.put("id", param.getAlias() == null ? param.getName()
								: param.getAlias());
						hm.put("weight", "1");
						hm.put("value", "");
						hm.put("formula", "@缺省");
						hm.put("score", "");
						listUO.add(hm);
					}
				}
				/* 补充指标得分输出参数 */
				paramWrapper = ruleSetWra.getParamWrapper();
				Parameter itemScoreParam = paramWrapper.getParam(paramName+"_score");
				
				if(itemScoreParam==null){
					itemScoreParam = Parameter.createParam(paramName+"_score", "float", "输出");
					paramWrapper.addParameters(itemScoreParam);
				}
			}
			try {
				// The rule set is written before "rows" is published, so a failure in
				// createRuleSetFile leaves the Context without the new rows and is handled by the
				// outer catch.
				comp.createRuleSetFile(ruleSetWra, ".ruleset",conn);
				context.addDataElement(iColl);
			} catch (InvalidArgumentException e) {
				EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"
						+ ruleSetId + "】中的评分卡【" + ruleId + "】添加指标项异常,异常原因:"
						+ e.getMessage());
				throw e;
			} catch (DuplicatedDataNameException e) {
				context.removeDataElement(iColl.getName());
				context.addDataElement(iColl);
			}
			context.put("total", iColl.size());
			context.put("page", 10);
			/*组装记录内容并记录日志*/
			ShuffleUtils.recordShuffleOperation(usrId, "0", "0", "评分卡【" + ruleId +  "】新增指标项", conn);
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"
					+ ruleSetId + "】中的评分卡【" + ruleId + "】添加指标项异常,异常原因:"
					+ e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
     * 删除指标项
     */
	public String deleteRuleTable(Context context) throws EMPException {
		/* 获取评分卡id */
		String ruleId = "";
		String ruleSetId = "";
		String usrId = "";
		if (context.containsKey("currentUserId")) {
			usrId = (String) context.getDataValue("currentUserId");
		}
		if (context.containsKey("ruleId")) {
			ruleId = (String) context.getDataValue("ruleId");
		}
		if (context.containsKey("ruleSetId")) {
			ruleSetId = (String) context.getDataValue("ruleSetId");
		}

		/* 参数检查 */
		if ("".equals(ruleId) || "".equals(ruleSetId)) {
			context.put("flag", "faild");
			context.put("message", "传入规则或规则集ID为空");
			return "0";
		}
		
		RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
		Connection conn = null;
		try {
			conn = this.getConnection(context);
			RuleSetWrapper ruleSetWra = comp.getRuleSetWrapper(ruleSetId, conn);
			// The finally block also releases the connection when this branch returns.
			if (ruleSetWra == null) {
				context.put("flag", "faild");
				context.put("message", "获取规则集异常");
				return "0";
			}
			RulesTableWrapper tWrappers = (RulesTableWrapper)ruleSetWra.getRule(ruleId);
			if (tWrappers == null) {
				context.put("flag", "faild");
				context.put("message", "规则集中不存在对应规则");
				EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"
						+ ruleSetId + "】中不存在规则【" + ruleId + "】");
				if (conn != null) {
					releaseConnection(context, conn);
				}
				return "0";
			}
			List listUO = tWrappers.getListUO();

			// 删除指标项
			String totalStr = "";
			// total is required; a value that is not a number makes parseInt throw
			// NumberFormatException, which the IOException handler below does not catch.
			if (context.containsKey("total")) {
				totalStr = (String) context.getDataValue("total");
			} else {
				context.put("flag", "fail");
				context.put("message", "删除失败");
				return "0";
			}
			int total = Integer.parseInt(totalStr);
			String name = null, formula = null, score = null;
			String sequence_id = "";
			if(context.containsKey("rows[0][name]")){
				name = (String) context.getDataValue("rows[0][name]");
			}
			if(context.containsKey("rows[0][formula]")){
                formula = (String) context.getDataValue("rows[0][formula]");
			}
			if(context.containsKey("rows[0][score]")){
				score = (String) context.getDataValue("rows[0][score]");
			}
			if(context.containsKey("sequence_id"))
				sequence_id = (String) context.getDataValue("sequence_id");
			// An empty sequence_id or one at or beyond the row count switches to searching by
			// content; a negative index goes to the index branch and is rejected there.
			if (sequence_id.equals("") || Integer.parseInt(sequence_id)>=listUO.size()) {
				//按 name、formula、score 定位起始记录
				int length = listUO.size();
				for (int j = 0; j < length; j++) {
					Map temp = (Map) listUO.get(j);
					// For rows [a/true, a/false, a/default, b/...] with rows[0] set to a/true and
					// total 3, j is 0 and indices 0 to 2 are removed. If no row matches, nothing
					// is removed and the method still saves and reports success.
					if(temp.get("formula").equals(formula)&&
							temp.get("name").equals(name)&&temp.get("score").equals(score)){
						// Rejects a count that would run past the end: with 4 rows, a match at j =
						// 2 and total 3, 3 > 4 - 2, so the call fails without removing anything.
						if (total < 0 || total > length - j) {
							context.put("flag", "faild");
							context.put("message", "删除失败");
							return "0";
						}
						// Removing at the same index each time works because each removal shifts
						// the following rows one place left.
						for (int k = 0; k < total; k++) {
							listUO.remove(j);
						}
						break;
					}
				}
			}else{
				// For 7 rows, sequence_id 4 and total 2, the check passes since 2 <= 3, and the
				// rows at 4 and 5 are removed.
				int beginIndex = Integer.parseInt(sequence_id);   // 起始下标
				if (beginIndex < 0 || total < 0 || total > listUO.size() - beginIndex) {
					context.put("flag", "faild");
					context.put("message", "删除失败");
					return "0";
				}
				for (int k = 0; k < total; k++) {
					listUO.remove(beginIndex);
				}
				
			}
			comp.createRuleSetFile(ruleSetWra, ".ruleset",conn);
			context.put("flag", "success");
			context.put("message", "删除成功");
			/*组装记录内容并记录日志*/
			ShuffleUtils.recordShuffleOperation(usrId, "0", "0", "评分卡【" + ruleId +  "】删除指标项", conn);
		} catch (IOException e) {
			context.put("flag", "faild");
			context.put("message", "指标项删除失败");
			String errorMsg = "指标项删除失败: " + e.getMessage();
			EMPLog.log("ruleEngineComponent", EMPLog.ERROR, 0, errorMsg);
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				releaseConnection(context, conn);
			}
		}

		return "0";
	}
	
	
	/**
     * 修改权重域
     */
	public String modifyWeightField(Context context) throws EMPException {
		/* 获取评分卡id,规则集id */
		String ruleId = "";
		String ruleSetId = "";
		String usrId = "";
		if (context.containsKey("currentUserId")) {
			usrId = (String) context.getDataValue("currentUserId");
		}
		if (context.containsKey("ruleId")) {
			ruleId = (String) context.getDataValue("ruleId");
		}
		if (context.containsKey("ruleSetId")) {
			ruleSetId = (String) context.getDataValue("ruleSetId");
		}

		/* 参数检查 */
		if ("".equals(ruleId) || "".equals(ruleSetId)) {
			context.put("flag", "faild");
			context.put("message", "传入规则或规则集ID为空");
			return "0";
		}
		
		RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
		Connection conn = null;
		try {
			conn = this.getConnection(context);
			RuleSetWrapper ruleSetWra = comp.getRuleSetWrapper(ruleSetId, conn);
			if (ruleSetWra == null) {
				context.put("flag", "faild");
				context.put("message", "获取规则集异常");
				if (conn != null) {
					releaseConnection(context, conn);
				}
				return "0";
			}

			RulesTableWrapper tWrappers = (RulesTableWrapper)ruleSetWra.getRule(ruleId);
			if (tWrappers == null) {
				context.put("flag", "faild");
				context.put("message", "规则集中不存在对应规则");
				if (conn != null) {
					releaseConnection(context, conn);
				}
				
				return "0";
			}
			
			//权重修改
			String weight = null;
            if (context.containsKey("weight")) {
                weight = (String) context.getDataValue("weight");
            }
			// A missing weight is reported as a failure before any row is touched.
			if (weight == null) {
				context.put("flag", "faild");
				context.put("message", "没有设置对应的weight");
				if (conn != null) {
					releaseConnection(context, conn);
				}
				return "0";
			}
			List listUO = tWrappers.getListUO();
			String id   = null;
			String sequence_id = null;
			String totalStr = null;
			if(context.containsKey("total")){
				totalStr = (String) context.getDataValue("total");
			}         
            if (context.containsKey("id")) {
                id = (String) context.getDataValue("id");
            }
			if(context.containsKey("sequence_id"))
				sequence_id = (String) context.getDataValue("sequence_id");
			// When both sequence_id and total are present, range mode is used even if id is also
			// given. For 6 rows, sequence_id 3 and total 2 update the rows at 3 and 4.
			if(sequence_id != null && totalStr != null){
				int beginIndex = Integer.parseInt(sequence_id);
				int total = Integer.parseInt(totalStr);	
				if (beginIndex < 0 || total < 0 || beginIndex > listUO.size()
						|| total > listUO.size() - beginIndex) {
					context.put("flag", "faild");
					context.put("message", "无法确定修改的规则");
				} else {
					for(int i=0;i<total;i++){
						Map hm = (Map) listUO.get(i+beginIndex);
						hm.put("weight", weight);
					}
					comp.createRuleSetFile(ruleSetWra, ".ruleset",conn);
					context.put("flag", "success");
					context.put("message", "规则修改成功");
				}
			}
			else if(id != null){
				int len = listUO.size();
				for(int i=0;i<len;i++){
					Map hm = (Map)listUO.get(i);
					if(hm.get("id").equals(id)){
						hm.put("weight", weight);
					}				
				}
				comp.createRuleSetFile(ruleSetWra, ".ruleset",conn);
				context.put("flag", "success");
				context.put("message", "规则修改成功");
			}
			else{
				context.put("flag", "faild");
				context.put("message", "无法确定修改的规则");
			}
			/*组装记录内容并记录日志*/
			ShuffleUtils.recordShuffleOperation(usrId, "0", "1", "评分卡【" + ruleId +  "】修改权重", conn);
		} catch (Exception e) {
			context.put("flag", "faild");
			context.put("message", "规则保存失败");
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"
					+ ruleSetId + "】中的评分卡【" + ruleId + "】修改权重异常,异常原因:"
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			if (conn != null) {
				releaseConnection(context, conn);
			}
		}

		return "0";
	}
	
	
	/**
     * 设置输出字段
     */
	public String setOutScoreField(Context context) throws EMPException {
		/* 获取评分卡id,规则集id */
		String ruleId = "";
		String ruleSetId = "";
		if (context.containsKey("ruleId")) {
			ruleId = (String) context.getDataValue("ruleId");
		}
		if (context.containsKey("ruleSetId")) {
			ruleSetId = (String) context.getDataValue("ruleSetId");
		}

		/* 参数检查 */
		if ("".equals(ruleId) || "".equals(ruleSetId)) {
			context.put("flag", "faild");
			context.put("message", "传入规则或规则集ID为空");
			return "0";
		}
		
		RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
		Connection conn = null;
		try {
			conn = this.getConnection(context);
			RuleSetWrapper ruleSetWra = comp.getRuleSetWrapper(ruleSetId, conn);
			if (ruleSetWra == null) {
				context.put("flag", "faild");
				context.put("message", "获取规则集异常");
				if (conn != null) {
					releaseConnection(context, conn);
				}
				return "0";
			}

			RulesTableWrapper tWrappers = (RulesTableWrapper)ruleSetWra.getRule(ruleId);
			if (tWrappers == null) {
				context.put("flag", "faild");
				context.put("message", "规则集中不存在对应规则");
				if (conn != null) {
					releaseConnection(context, conn);
				}
				
				return "0";
			}
			
			String outscore = "";
            if(context.containsKey("outScoreField")){
				outscore = (String) context.getDataValue("outScoreField");
			}
            if(!"".equals(outscore)){
            	// flag is set to success before saving; if createRuleSetFile throws, the catch
            	// below overwrites flag and message with the failure values.
            	context.put("flag", "success");
				context.put("message", "设置输出字段成功");
				tWrappers.setOut_score(outscore);
				comp.createRuleSetFile(ruleSetWra, ".ruleset",conn);
            }
            else{
            	context.put("flag", "faild");
				context.put("message", "设置输出字段失败,输出字段为空");
            }
		} catch (Exception e) {
			context.put("flag", "faild");
			context.put("message", "设置输出字段失败");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"
					+ ruleSetId + "】中的评分卡【" + ruleId + "】设置输出字段异常,异常原因:"
					+ e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				releaseConnection(context, conn);
			}
		}

		return "0";
	}
	
	/**
     *评分卡保存
     */
	public String saveRuleTable(Context context) throws EMPException {
		/* 获取评分卡id,规则集id */
		String ruleId = "";
		String ruleSetId = "";
		String usrId ="";
		List<RuleConstant> constList = new ArrayList<RuleConstant>();
		if (context.containsKey("currentUserId")) {
			usrId = (String) context.getDataValue("currentUserId");
		}
		if (context.containsKey("ruleId")) {
			ruleId = (String) context.getDataValue("ruleId");
		}
		if (context.containsKey("ruleSetId")) {
			ruleSetId = (String) context.getDataValue("ruleSetId");
		}

		/* 参数检查 */
		if ("".equals(ruleId) || "".equals(ruleSetId)) {
			context.put("flag", "faild");
			context.put("message", "传入规则或规则集ID为空");
			return "0";
		}
		
		RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
		Connection conn = null;
		try {
			conn = this.getConnection(context);
			RuleSetWrapper ruleSetWra = comp.getRuleSetWrapper(ruleSetId, conn);
			if (ruleSetWra == null) {
				context.put("flag", "faild");
				context.put("message", "获取规则集异常");
				if (conn != null) {
					releaseConnection(context, conn);
				}
				return "0";
			}

			RulesTableWrapper tWrappers = (RulesTableWrapper)ruleSetWra.getRule(ruleId);
			if (tWrappers == null) {
				context.put("flag", "faild");
				context.put("message", "规则集中不存在对应规则");
				if (conn != null) {
					releaseConnection(context, conn);
				}
				
				return "0";
			}
			
			List listUO = new ArrayList();

			// 逐行读取前台传入的 type、id、name、weight、value、formula、score 及可选的 list
			String totalStr = "";
            if(context.containsKey("total")){
				totalStr = (String) context.getDataValue("total");
			}	
			// A missing total leaves "", which parseInt rejects with NumberFormatException, not
			// caught by the IOException handler; total 0 stores an empty table.
			int total = Integer.parseInt(totalStr);
			for (int i = 0; i < total; i++) {
				HashMap hm = new HashMap();
				String type = (String)context.getDataValue("rows["+i+"][type]");
				String id = (String)context.getDataValue("rows["+i+"][id]");
				String name = (String)context.getDataValue("rows["+i+"][name]");
				String weight = (String)context.getDataValue("rows["+i+"][weight]");
				String value = (String)context.getDataValue("rows["+i+"][value]");
				String formula = (String)context.getDataValue("rows["+i+"][formula]");
	            String score = (String)context.getDataValue("rows["+i+"][score]");
	            // list is copied only when posted, which matches rows generated for select-list
	            // parameters.
	            if(context.containsKey("rows["+i+"][list]")){
					String list = (String)context.getDataValue("rows["+i+"][list]");
	                hm.put("list", list);
				}
				formula = ShuffleUtils.replacePunctuation(formula);
				hm.put("type", type);
                hm.put("id", id);
                hm.put("name", name);
                hm.put("weight", weight);
                hm.put("value", value);
                hm.put("formula", formula);
                score = ShuffleUtils.replacePunctuation(score);
                hm.put("score", score);
				listUO.add(hm);

			}
            
			// Builds a new list instead of editing the stored one, so rows not posted are dropped.
			tWrappers.setListUO(listUO);
			// Constants are gathered after the new rows are set, so getRuleConstant sees the rule
			// set holding the posted rows.
			constList.addAll(ShuffleUtils.getRuleConstant(ruleSetWra, ruleId));
			tWrappers.setRuleConstants(constList);
			comp.createRuleSetFile(ruleSetWra, ".ruleset",conn);
			context.put("flag", "success");
			context.put("message", "规则保存成功");
			/*组装记录内容并记录日志*/
			ShuffleUtils.recordShuffleOperation(usrId, "0", "0", "评分卡【" + ruleId +  "】保存数据", conn);
		} catch (IOException e) {
			context.put("flag", "faild");
			context.put("message", "规则保存失败");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"
					+ ruleSetId + "】中的评分卡【" + ruleId + "】保存数据异常,异常原因:"
					+ e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				releaseConnection(context, conn);
			}
		}

		return "0";
	}
	/**
	 * 规则查看
	 * 
	 * @param context
	 * @throws EMPException
	 */
	public String ruleViewOp(Context context) throws EMPException {
		Connection conn = null;
		String ruleSetId = "";
		String ruleId = "";
		String outParam = "";

		try{
				conn = this.getConnection(context);
				if(context.containsKey("resc_cde")){
					ruleSetId = (String) context.getDataValue("resc_cde");
				}
				if(context.containsKey("rule_id")){
					ruleId = (String) context.getDataValue("rule_id");
				}
				//获取规则集
				RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
				RuleSetWrapper ruleSetWrapper = comp.getRuleSetWrapper(ruleSetId, conn);
				// A missing rule set is reported in ruleContent while every other field is still
				// filled, empty except for the two ids, so the view always finds the same keys.
				if(ruleSetWrapper == null){
					context.addDataField("ruleContent","规则："+ruleId+"不存在");
					context.addDataField("ruleName","");
					context.addDataField("extScript","");
					context.addDataField("extClassName","");
					context.addDataField("ruleType","");
					context.addDataField("nodeNum", "");
					context.addDataField("ruleSetId", ruleSetId);
					context.addDataField("ruleId", ruleId);
					context.addDataField("outParam",outParam);
					if (conn != null) {
						releaseConnection(context, conn);
					}
					return "0";
				}
				
				List<Parameter> paramList = ruleSetWrapper.getParamWrapper().getParameters();
				// outParam lists the rule set's float output parameters, comma-separated.
				outParam = buildParam(paramList);
				//规则查看
				String ruleName ="";
				String extScript = "";
				String extClassName = "";
				String scoreParam = "";
				ModelWrapper wrapper = ruleSetWrapper.getRule(ruleId);
				// A missing rule leaves name, script and class empty but ruleContent still reads
				// "success"; a rule of another kind fails the cast.
				if(wrapper != null){
					RulesTableWrapper table = (RulesTableWrapper)wrapper;
					ruleName = table.getName();
					extScript = table.getExtScript();
					extClassName = table.getExtclassname();
				}
				context.addDataField("ruleContent","success");
				context.addDataField("ruleName",ruleName);
				context.addDataField("ruleType", "ruletable");
				context.addDataField("ruleSetId", ruleSetId);
				context.addDataField("ruleId", ruleId);
				context.addDataField("extScript",extScript);
				context.addDataField("extClassName",extClassName);
				context.addDataField("outParam",outParam);
		} catch(InvalidArgumentException e){
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"
					+ ruleSetId + "】中的评分卡【" + ruleId + "】查看规则内容异常,异常原因:"
					+ e.getMessage());
			throw new AsynException(e);
		} finally{
			if(conn != null){
				this.releaseConnection(context, conn);
			}
		}
		return "0";
	}
	
	/**
	 * 从参数列表中得到输出参数列表
	 * @param paramList
	 * @return
	 */
	private String buildParam(List<Parameter> paramList){
		
		String ret = "";
		Parameter temp = null;
		String name = null;
		
		StringBuilder builder = new StringBuilder();
		
		int size = paramList.size();
		for (int i = 0; i < size; i++) {
			temp = paramList.get(i);
			if(temp.getParamType().equals("输出") 
					&& temp.getDataType().equals("float"))
				builder.append(temp.getName()).append(",");
		}
		
		ret = builder.toString();
		if(ret.equals("")){
			return ret;
		}else{
			ret = ret.substring(0, ret.length() -1);
		}
		
		return ret;
	}

	/**
	 * 评分卡语法校验
	 * 
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String ruleTableCheckOp(Context context) throws EMPException {
		Connection conn = null;
		String ruleSetId = "";
		String ruleId = "";
		
		try {
			conn = this.getConnection(context);
			// Reads ruleSet_id and rule_id, a different key set from the editing methods.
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

			// 获取评分卡
			RulesTableWrapper table = null;
			ModelWrapper rule = wrapper.getRule(ruleId);
			if (rule == null) {
				context.addDataField("message", "规则集ID" + ruleSetId + "中的规则" + ruleId + "不存在！");
				return "0";
			}
			// Rejects rules of any other kind before the cast below.
			if (!(rule instanceof RulesTableWrapper)) {
				context.addDataField("message", "规则集ID" + ruleSetId + "中的规则" + ruleId + "+应为评分卡规则！");
				return "0";
			}
			table = (RulesTableWrapper) rule;
			ServerFactory factory = new ServerFactory();
			// The function list is loaded again from the configured function file on each call.
			List<Function> functions = factory.getFunctions(PropertiesLoader.getInstance().getFunctionFilePath()).getAllFunctionsList();
			
			try {
				table.validate(wrapper.getAllParamNms(), wrapper.getAllRuleIds(), functions);
			} catch (ComplieException e) {
				context.addDataField("message", e.toString());

				return "0";
			}
			
			context.addDataField("message", "success");
		} catch (Exception e) {
			context.addDataField("message", "语法校验未通过！");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【"
					+ ruleSetId + "】中的评分卡【" + ruleId + "】语法校验异常,异常原因:"
					+ e.getMessage());
			throw new AsynException(e);
		} finally {
			// releaseConnection is called without a null check, so it also runs when getConnection
			// failed.
			this.releaseConnection(context, conn);
		}

		return "0";
	}

	/**
	 * 评分卡添加新的行
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String tableAdd(Context context) throws EMPException {
		Connection connection = null;
		String usrId = "";
		String ruleSetId = "";
		String weight = "";
		String name = "";
		String ruleId = "";
		String score = "";
		String formula = "";

		try {
			connection = this.getConnection(context);
			if (context.containsKey("currentUserId")) {
				usrId = (String) context.getDataValue("currentUserId");
			}
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}
			if (context.containsKey("weight")) {
				weight = (String) context.getDataValue("weight");
			}
			if (context.containsKey("name")) {
				name = (String) context.getDataValue("name");
			}
			if (context.containsKey("ruleId")) {
				ruleId = (String) context.getDataValue("ruleId");
			}
			if (context.containsKey("score")) {
				score = (String) context.getDataValue("score");
			}
			if (context.containsKey("formula")) {
				formula = (String) context.getDataValue("formula");
			}
			//判空
			if(name.equals("") && weight.equals("") && formula.equals("") && score.equals("")){
				context.put("flag", "fail");
				context.put("message", "编辑规则集"+ruleSetId+"的规则"+ruleId+"时传入的评分卡值全部为空，不合法！");
				return "0";
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper ruleSetWra = comp.getRuleSetWrapper(ruleSetId, connection);
			if (ruleSetWra != null) {
				RulesTableWrapper tWrappers = (RulesTableWrapper) ruleSetWra.getRule(ruleId);
				if (tWrappers != null) {
					List list = tWrappers.getListUO();
					String type = "";
					Map temp = null;
					int size = list.size();
					// temp ends as the first row whose name matches, or null, since it is reset at
					// the end of each iteration that does not break.
					for (int i = 0; i < size; i++) {
						temp = (Map) list.get(i);
						if (temp.get("name").equals(name)) {
							break;
						}
						temp = null;
					}
					Map newRow = new HashMap();
					// A new indicator must be a defined parameter, since its type comes from the
					// parameter's data type.
					if (temp == null) {
						newRow.put("id", name);
						newRow.put("weight", weight);
						newRow.put("name", name);
						newRow.put("score", score);
						newRow.put("value", "");
						Parameter param = ruleSetWra.getParamWrapper().getParam(name);
						
						if (param == null) {
							context.put("flag", "fail");
							context.put("message", "编辑规则集"+ruleSetId+"的规则"+ruleId+"时传入的评分卡指标项【"+name+"】未定义，不合法！");
							return "0";
						}
						
						type = param.getDataType();

						newRow.put("type", type);
						newRow.put("formula", formula);
						list.add(newRow);
					} else {
						newRow.put("id", temp.get("id"));
						newRow.put("weight", weight);
						newRow.put("name", name);
						newRow.put("score", score);
						newRow.put("value", "");
						newRow.put("type", temp.get("type"));
						if (temp.get("type").equals("list")) {
							newRow.put("list", temp.get("list"));
						}
						newRow.put("formula", formula);
						// 插入到同名指标首行之前
						list.add(list.indexOf(temp), newRow);
					}
					comp.createRuleSetFile(ruleSetWra, ".ruleset",connection);
					context.put("flag", "success");
					context.put("message", "新增成功");
				} else {
					context.put("flag", "fail");
					context.put("message", ruleSetId + "对应的规则集文件中不存在规则" + ruleId);
				}
			} else {
				context.put("flag", "fail");
				context.put("message", ruleSetId + "对应的规则集文件不存在！");
			}
			
			/*组装记录内容并记录日志*/
			ShuffleUtils.recordShuffleOperation(usrId, "0", "0", "规则集【" + ruleSetId +  "】下评分卡【"+ruleId+"】新增数据", connection);
		} catch (Exception e) {
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【" + ruleSetId
					+ "】下评分卡【"+ruleId+"】新增数据异常，异常原因：" + e.getMessage());
			// Only the message text of the exception is passed to AsynException.
			throw new AsynException(e.getMessage());
		} finally {
			this.releaseConnection(context, connection);
		}

		return "0";

	}
	
	
	/**
	 * 删除规则集文件中的评分卡记录
	 * 
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String tableDelete(Context context) throws EMPException {
		Connection connection = null;
		String ruleSetId = "";
		String ruleId = "";
		String usrId = "";
		
		try {
			connection = this.getConnection(context);
			String sequence_id = "";
			String score = "";
			String formula = "";
			if (context.containsKey("sequence_id")){
				sequence_id = (String) context.getDataValue("sequence_id");
			}
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}
			if (context.containsKey("ruleId")) {
				ruleId = (String) context.getDataValue("ruleId");
			}
			if(context.containsKey("score")){
				score = (String) context.getDataValue("score");
			}
			if(context.containsKey("formula")){
				formula = (String) context.getDataValue("formula");
			}
			if (sequence_id.equals("")) {
				context.put("flag", "success");
				context.put("message", "删除成功");
				return "0";
			}
			if (context.containsKey("currentUserId")) {
				usrId = (String) context.getDataValue("currentUserId");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper ruleSetWra = comp.getRuleSetWrapper(ruleSetId, connection);
			if (ruleSetWra != null) {
				RulesTableWrapper tWrappers = null;
				// Finds the table by a case-insensitive id match over the rule set's scoring-table
				// list, not through getRule.
				for (int i = 0; i < ruleSetWra.sizeRulesTableList(); i++) {
					RulesTableWrapper tWrapper = (RulesTableWrapper) ruleSetWra.getRulesTableListValue(i);
					if (tWrapper.getId().equalsIgnoreCase(ruleId)) {
						tWrappers = tWrapper;
						break;

					}
				}
				if (tWrappers != null) {
					List list = tWrappers.getListUO();
					// An index at or beyond the row count falls back to removing the first row
					// with the same formula and score, whatever its name.
					if (sequence_id.equals("")|| Integer.parseInt(sequence_id)>=list.size()) {
						int length = list.size();
						for (int i = 0; i < length; i++) {
							Map temp = (Map) list.get(i);
							if(temp.get("formula").equals(formula) && temp.get("score").equals(score)){
								list.remove(i);
								break;
							}
						}
					} else {
						// remove(Object) drops the first map equal to this row, and maps compare
						// by content, so an earlier row with identical entries is removed instead;
						// a negative index makes get throw, which is wrapped below.
						Object obj = list.get(Integer.parseInt(sequence_id));
						list.remove(obj);
					}
					comp.createRuleSetFile(ruleSetWra, ".ruleset",connection);
					context.put("flag", "success");
					context.put("message", "删除成功");
				} else {
					context.put("flag", "fail");
					context.put("message", ruleSetId + "对应的规则集文件中不存在规则" + ruleId);
				}
			} else {
				context.put("flag", "fail");
				context.put("message", ruleSetId + "对应的规则集文件不存在！");
			}
			
			/*组装记录内容并记录日志*/
			ShuffleUtils.recordShuffleOperation(usrId, "0", "2", "删除规则集【" + ruleSetId +  "】下评分卡【"+ruleId+"】数据", connection);
		} catch (Exception e) {
			context.put("flag", "fail");
			context.put("message", e.getMessage());
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "删除规则集【" + ruleSetId
					+ "】下评分卡【"+ruleId+"】数据异常，异常原因：" + e.getMessage());
			throw new AsynException(e.getMessage());
		} finally {
			this.releaseConnection(context, connection);
		}

		return "0";
	}
	
	/**
	 * 修改评分卡一行记录
	 * 
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String tableUpdate(Context context) throws EMPException {
		Connection connection = null;
		String ruleSetId = "";
		String ruleId = "";
		String usrId = "";
		
		try {
			connection = this.getConnection(context);
			String sequence_id = "";
			String id = "";
			String weight = "";
			String name = "";
			String score = "";
			String formula = "";
			List<RuleConstant> constList = new ArrayList<RuleConstant>();
			if (context.containsKey("currentUserId")) {
				usrId = (String) context.getDataValue("currentUserId");
			}
			if (context.containsKey("sequence_id")){
				sequence_id = (String) context.getDataValue("sequence_id");
			}
			if (context.containsKey("id")){
				id = (String)context.getDataValue("id");
			}
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}
			if (context.containsKey("weight")) {
				weight = (String) context.getDataValue("weight");
			}
			if (context.containsKey("name")){
				name = (String)context.getDataValue("name");
			}
			if (context.containsKey("ruleId")) {
				ruleId = (String) context.getDataValue("ruleId");
			}
			if (context.containsKey("score")) {
				score = (String) context.getDataValue("score");
				// Formula and score are normalised only when posted; absent values stay "".
				score = ShuffleUtils.replacePunctuation(score);
			}
			if (context.containsKey("formula")) {
				formula = (String) context.getDataValue("formula");
				formula = ShuffleUtils.replacePunctuation(formula);
			}
			
			if(name.equals("") && weight.equals("") && formula.equals("") && score.equals("")){
				context.put("flag", "fail");
				context.put("message", "修改规则集"+ruleSetId+"的规则"+ruleId+"时传入的评分卡值全部为空，不合法！");
				return "0";
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper ruleSetWra = comp.getRuleSetWrapper(ruleSetId, connection);
			if (ruleSetWra != null) {
				RulesTableWrapper tWrappers = null;
				for (int i = 0; i < ruleSetWra.sizeRulesTableList(); i++) {
					RulesTableWrapper tWrapper = (RulesTableWrapper) ruleSetWra.getRulesTableListValue(i);
					if (tWrapper.getId().equalsIgnoreCase(ruleId)) {
						tWrappers = tWrapper;
						break;
					}
				}
				if (tWrappers != null) {
					List list = tWrappers.getListUO();
					// An empty or non-numeric sequence_id makes parseInt throw, which the handler
					// below logs and wraps.
					int sequence = Integer.parseInt(sequence_id);
					if(sequence<list.size()){
						// type and list are not overwritten, but id, weight, name, score and
						// formula are all replaced, so any of them not posted becomes "".
						Map cur = (Map)list.get(sequence);
						cur.put("id", id);
						cur.put("weight", weight);
						cur.put("name",name);
						cur.put("score",score);
						cur.put("value","");
						cur.put("formula",formula);
					}else{
						String type = "";
						// The new row's type comes from the first row, or from the second when the
						// first is typed "@缺省"; for rows [@缺省, float] the type is "float", and an
						// empty table gives "".
						Map temp = list.isEmpty() ? null : (Map)list.get(0);
						if(temp == null){
							// An empty table has no row to take the type from.
						}else if(temp.get("type").equals("@缺省")){
							if(list.size()>1)
								type = (String)((Map)list.get(1)).get("type");
						}else{
							type = (String)temp.get("type");
						}
							
						Map newRow = new HashMap();
						newRow.put("id", id);
						newRow.put("weight", weight);
						newRow.put("name",name);
						newRow.put("score",score);
						newRow.put("value","");
						newRow.put("type",type);
						newRow.put("formula",formula);
						list.add(newRow);
					}
					// constList is filled with the rule's current constants, so an update keeps
					// them.
					constList.addAll(ShuffleUtils.getRuleConstant(ruleSetWra, ruleId));
					tWrappers.setRuleConstants(constList);
					comp.createRuleSetFile(ruleSetWra, ".ruleset",connection);
					context.put("flag", "success");
					context.put("message", "修改成功");
				} else {
					context.put("flag", "fail");
					context.put("message", ruleSetId + "对应的规则集文件中不存在规则" + ruleId);
				}
			} else {
				context.put("flag", "fail");
				context.put("message", ruleSetId + "对应的规则集文件不存在！");
			}
			
			/*组装记录内容并记录日志*/
			ShuffleUtils.recordShuffleOperation(usrId, "0", "1", "更新规则集【" + ruleSetId + "】下评分卡【" + ruleId + "】数据", connection);
		} catch (Exception e) {
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "更新规则集【" + ruleSetId
					+ "】下评分卡【"+ruleId+"】数据异常，异常原因：" + e.getMessage());
			// Only the message text is passed on; no flag or message is set in the Context on this
			// path.
			throw new AsynException(e.getMessage());
		} finally {
			this.releaseConnection(context, connection);
		}

		return "0";
	}
}

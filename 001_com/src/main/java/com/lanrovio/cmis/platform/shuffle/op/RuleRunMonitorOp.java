/*
 * Serves a rule-engine monitoring screen. It lists rules page by page, lists rule sets that expire
 * within 30 days or have already expired, counts rules by type for a pie chart, switches a rule
 * between enabled and stopped, and resets a rule set's expiry date. Every handler reads its inputs
 * from the request Context and writes results back into it under keys such as "rows", "total",
 * "page", "flag", "message" and "data". The two listing methods walk the rule sets of the RuleBase
 * singleton in the order findRuleSetIdList returns them. A running counter decides which items
 * fall inside the requested page. Changes go through RuleBaseLoader and are then logged with
 * ShuffleUtils on a connection taken from the context and released in finally.
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.DuplicatedDataNameException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.InvalidArgumentException;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.shuffle.rule.Rule;
import com.obmerex.shuffle.rule.RuleBase;
import com.obmerex.shuffle.rule.RuleBaseLoader;
import com.obmerex.shuffle.rule.RuleSet;
import com.github.abel533.echarts.Title;
import com.github.abel533.echarts.Toolbox;
import com.github.abel533.echarts.code.Magic;
import com.github.abel533.echarts.code.Orient;
import com.github.abel533.echarts.json.GsonUtil;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.shuffle.echarts.EchartsHelper;
import com.lanrovio.cmis.platform.shuffle.echarts.msi.EchartsServiceInterface;
import com.lanrovio.cmis.platform.shuffle.echarts.option.EchartsOption;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISModuleServiceFactory;
import com.lanrovio.cmis.pub.exception.AsynException;
import com.lanrovio.cmis.util.EUIUtil;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class RuleRunMonitorOp extends CMISOperation {

	/**
	 * 
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String queryStartedRuleList(Context context) throws EMPException {
		// 定义流水表对象
		IndexedCollection iColl = new IndexedCollection();
		// The collection is named "rows", and the duplicate-name handler uses that name to replace
		// an existing element in the context.
		iColl.setName("rows");
		// 定义总条数
		int index = 0;
		// 定义分页对象
		PageInfo pageInfo = null;
		try {
			int pageSize = 20;// 每页20条记录
			// The page window comes from the request, with 20 rows as the default size. The check
			// below treats beginIdx as 1-based and endIdx as an exclusive bound on the 0-based
			// position.
			pageInfo = EUIUtil.assemblePageInfo(context, pageSize);
			// 获取所有的规则集id清单
			List<String> ruleSetIdList = RuleBase.getInstance()
					.findRuleSetIdList();
			int size1 = ruleSetIdList.size();
			for (int j = 0; j < size1; j++) {
				RuleSet rs = RuleBase.getInstance().getRuleSet(
						ruleSetIdList.get(j));
				String ruleSetId = rs.ids;
				String rsName = rs.name;
				String rsExpiryDate = rs.expiryDate;
				Rule[] rules = rs.getRules();
				int size = rules.length;

				for (int i = 0; i < size; i++) {
					// index is the position of a rule across all rule sets taken together. With
					// beginIdx 21 and endIdx 40, positions 20 through 39 are kept, which is the
					// second page of 20.
					if (index >= pageInfo.beginIdx - 1
							&& index < pageInfo.endIdx) {
						KeyedCollection kColl = new KeyedCollection();
						kColl.put("ruleSetId", ruleSetId);
						kColl.put("ruleSetName", rsName);
						kColl.put("ruleSetExpiryDate", rsExpiryDate);
						kColl.put("ruleId", rules[i].id);
						kColl.put("ruleName", rules[i].name);
						kColl.put("ruleType",
								this.translateRuleType(rules[i].ruletype));
						kColl.put("ruleState",
								rules[i].runStatus == 0 ? "启用" : (rules[i].runStatus == 1 ? "试运行"
										: "停用"));
						iColl.addDataElement(kColl);
					}
					// The counter advances for every rule, including those outside the window, so
					// the final value is the total count across all pages.
					index++;
				}
			}
			context.addDataElement(iColl);
			pageInfo.setRecordSize(String.valueOf(index));
			if (pageInfo != null) {
				// "total" is the full rule count and "page" is the page size, which the grid uses
				// to build its pager.
				context.put("total", pageInfo.recordSize);
				context.put("page", pageInfo.pageSize);
			}
			return "0";
		} catch (InvalidArgumentException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
					"查询运行中的规则异常，异常原因：" + e.getMessage());
			throw new AsynException(e);
		} catch (DuplicatedDataNameException e) {
			// This path runs when the context already holds an element named "rows". The old
			// element is swapped for the new one, the totals are still reported, and the method
			// returns "0" instead of failing.
			context.removeDataElement(iColl.getName());
			context.addDataElement(iColl);
			pageInfo.setRecordSize(String.valueOf(index));
			if (pageInfo != null) {
				context.put("total", pageInfo.recordSize);
				context.put("page", pageInfo.pageSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
					"查询运行中的规则异常，异常原因：" + e.getMessage());
			throw new AsynException(e);
		}
		return "0";
	}

	/**
	 * 
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String startOrStopRule(Context context) throws EMPException {
		String ruleSetId = "";
		String ruleId = "";
		String op = "";
		// 当前操作用户id
		String usrId = "";
		Connection connection = null;
		try {
			// The connection is taken first because it is only needed to write the operation log
			// after the rule file has been changed.
			connection = getConnection(context);
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}
			if (context.containsKey("ruleId")) {
				ruleId = (String) context.getDataValue("ruleId");
			}
			if (context.containsKey("op")) {
				op = (String) context.getDataValue("op");
			}
			if (context.containsKey("currentUserId")) {
				usrId = (String) context.getDataValue("currentUserId");
			}
			// Any op value other than "start" or "stop" changes nothing, sets no flag, and still
			// returns "0".
			if ("start".equals(op)) {
				// The third argument is the run status to store: "0" here and "2" in the stop
				// branch. These map to the labels shown by queryStartedRuleList.
				RuleBaseLoader.saveAndRefreshRuleFile(ruleSetId, ruleId, "0");
				context.addDataField("flag", "success");
				EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"
						+ ruleSetId + "】中的规则ID【" + ruleId + "】启用!");
				//记录操作流水
				ShuffleUtils.recordShuffleOperation(usrId, "0", "1", "启用规则集【"+ruleSetId+"】中的规则【"+ruleId+"】", connection);
			} else if ("stop".equals(op)) {
				RuleBaseLoader.saveAndRefreshRuleFile(ruleSetId, ruleId, "2");
				context.addDataField("flag", "success");
				EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"
						+ ruleSetId + "】中的规则ID【" + ruleId + "】停用!");
				//记录操作流水
				ShuffleUtils.recordShuffleOperation(usrId, "0", "1", "停用规则集【"+ruleSetId+"】中的规则【"+ruleId+"】", connection);
			}
		} catch (Exception e) {
			// "fail" is put into the context before the rethrow, so the response carries the flag
			// as well as the error.
			context.addDataField("flag", "fail");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集ID【"
					+ ruleSetId + "】中的规则ID【" + ruleId + "】启用或停用异常，异常原因："
					+ e.getMessage());
			throw new AsynException(e);
		} finally {
			if (connection != null) {
				releaseConnection(context, connection);
			}
		}
		return "0";
	}

	/**
	 * Maps an engine rule-type code to its display label. Because equals is called on the literal,
	 * a null or unknown code falls through to the empty string without throwing.
	 */
	public String translateRuleType(String ruleType) {
		String result = "";
		if ("rulefree".equals(ruleType))
			result = "自由规则";
		else if ("ruleformula".equals(ruleType))
			result = "表达式";
		else if ("ruleflow".equals(ruleType))
			result = "规则流";
		else if ("ruletable".equals(ruleType))
			result = "评分卡";
		else if ("ruletree".equals(ruleType))
			result = "决策树";
		else if ("rulesheet".equals(ruleType))
			result = "决策表";
		else
			result = "";
		return result;
	}

	/**
	 * 查询规则集即将过期和已经过期信息
	 * 
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String queryTimeOverList(Context context) throws EMPException {
		// 定义流水表对象
		IndexedCollection iColl = new IndexedCollection();
		iColl.setName("rows");
		// 定义总条数
		int index = 0;
		// 定义分页对象
		PageInfo pageInfo = null;
		try {
			int pageSize = 20;// 每页20条记录
			pageInfo = EUIUtil.assemblePageInfo(context, pageSize);
			// 定义日期格式化工具
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			// 获取所有的规则集id清单
			List<String> ruleSetIdList = RuleBase.getInstance()
					.findRuleSetIdList();
			int size1 = ruleSetIdList.size();
			for (int j = 0; j < size1; j++) {
				RuleSet rs = RuleBase.getInstance().getRuleSet(
						ruleSetIdList.get(j));
				String ruleSetId = rs.ids;
				String rsName = rs.name;
				String rsExpiryDate = rs.expiryDate;
				// Rule sets with no expiry date are skipped and not counted, so they never appear
				// and never add to "total".
				if (rsExpiryDate != null && rsExpiryDate.trim().length() != 0) {
					Date expiryDate = df.parse(rsExpiryDate);
					Date nowDate = new Date();
					// 当前日期往后推30天
					Calendar cal = Calendar.getInstance();
					cal.setTime(nowDate);
					// The cut-off is the current moment plus 30 days. A set expiring in 10 days is
					// listed, one expiring in 45 days is left out, and one that expired 5 days ago
					// is listed.
					cal.add(Calendar.DAY_OF_MONTH, 30);
					Date tempDate = cal.getTime();
					// 只列出过期日早于当前日期+30天的规则集
					if (tempDate.after(expiryDate)) {
						if (index >= pageInfo.beginIdx - 1 && index < pageInfo.endIdx) {
							KeyedCollection kColl = new KeyedCollection();
							kColl.put("ruleSetId", ruleSetId);
							kColl.put("ruleSetName", rsName);
							kColl.put("ruleSetExpiryDate", rsExpiryDate);
							// 过期日如果晚于当前日期则表示即将过期,否则已经过期
							kColl.put("descInfo",
									nowDate.before(expiryDate) ? "即将到期" : "已经过期");
							iColl.addDataElement(kColl);
						}
						// Unlike the rule listing, only rule sets that pass the 30-day filter are
						// counted, so "total" matches the filtered list.
						index++;
					}
				}
			}
			context.addDataElement(iColl);
			pageInfo.setRecordSize(String.valueOf(index));
			if (pageInfo != null) {
				context.put("total", pageInfo.recordSize);
				context.put("page", pageInfo.pageSize);
			}
			return "0";
		} catch (InvalidArgumentException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
					"查询即将过期和已经过期的规则集异常，异常原因：" + e.getMessage());
			throw new AsynException(e);
		} catch (DuplicatedDataNameException e) {
			context.removeDataElement(iColl.getName());
			context.addDataElement(iColl);
			pageInfo.setRecordSize(String.valueOf(index));
			if (pageInfo != null) {
				context.put("total", pageInfo.recordSize);
				context.put("page", pageInfo.pageSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
					"查询即将过期和已经过期的规则集异常，异常原因：" + e.getMessage());
			throw new AsynException(e);
		}
		return "0";
	}

	/**
	 * 运行中的规则概况统计
	 * 
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String ruleProfilePie(Context context) throws EMPException {
		Connection connection = null;
		// 规则引擎用户定义规则种类为自由规则个数
		int rulefreeCount = 0;
		// 规则引擎用户定义规则种类为表达式个数
		int ruleformulaCount = 0;
		// 规则引擎用户定义规则种类为规则流个数
		int ruleflowCount = 0;
		// 规则引擎用户定义规则种类为评分卡个数
		int ruletableCount = 0;
		// 规则引擎用户定义规则种类为决策树个数
		int ruletreeCount = 0;
		// 规则引擎用户定义规则种类为决策表个数
		int rulesheetCount = 0;

		try {
			connection = getConnection(context);
			// 获取所有的规则集id清单
			List<String> ruleSetIdList = RuleBase.getInstance()
					.findRuleSetIdList();
			int size1 = ruleSetIdList.size();
			for (int j = 0; j < size1; j++) {
				RuleSet rs = RuleBase.getInstance().getRuleSet(
						ruleSetIdList.get(j));
				Rule[] rules = rs.getRules();
				int size = rules.length;

				// Rules whose type matches none of the six codes are counted nowhere, so the
				// slices can add up to less than the number of rules.
				for (int i = 0; i < size; i++) {
					String ruleType = rules[i].ruletype;
					if ("rulefree".equals(ruleType))
						rulefreeCount += 1;
					else if ("ruleformula".equals(ruleType))
						ruleformulaCount += 1;
					else if ("ruleflow".equals(ruleType))
						ruleflowCount += 1;
					else if ("ruletable".equals(ruleType))
						ruletableCount += 1;
					else if ("ruletree".equals(ruleType))
						ruletreeCount += 1;
					else if ("rulesheet".equals(ruleType))
						rulesheetCount += 1;
				}
			}
			// 准备基础数据
			LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
			valueMap.put("自由规则", String.valueOf(rulefreeCount));
			valueMap.put("表达式", String.valueOf(ruleformulaCount));
			valueMap.put("规则流", String.valueOf(ruleflowCount));
			valueMap.put("评分卡", String.valueOf(ruletableCount));
			valueMap.put("决策树", String.valueOf(ruletreeCount));
			valueMap.put("决策表", String.valueOf(rulesheetCount));

			CMISModuleServiceFactory serviceFactory = CMISModuleServiceFactory
					.getInstance();
			// The chart service is looked up by its service id within the shuffle module and cast
			// to the interface; a lookup that yields a different type fails here with a
			// ClassCastException.
			EchartsServiceInterface echartsService = (EchartsServiceInterface) serviceFactory
					.getModuleServiceById("echartsServices",
							"com.lanrovio.cmis.platform.shuffle");
			EchartsOption option = echartsService.createEchartsForPie("运行中的规则概况",
					valueMap);
			context.addDataField("flag", "success");
			// setOptionTitle title
			Title title = EchartsHelper.setOptionTitle(true, "运行中的规则概况", "", "",
					"", "40", "40");
			option.title(title);

			// setOptionToobox tools
			Magic[] magics = new Magic[2];
			magics[0] = Magic.pie;
			magics[1] = Magic.funnel;
			Toolbox toolbox = EchartsHelper.setOptionToobox(true, null, null,
					false, false, false, true, magics, true, true);
			option.toolbox(toolbox);

			// setOptionLegend legend
			EchartsHelper.setOptionLegend(option.legend(), Orient.vertical, "40", "200");

			// The finished option is serialized to JSON and returned in "data" for the page to
			// render directly.
			context.addDataField("data", GsonUtil.format(option));
			return "0";
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
					"运行中的规则概况饼图展示异常，异常原因：" + e.getMessage());
			throw new AsynException(e);
		} finally {
			if (connection != null) {
				releaseConnection(context, connection);
			}
		}
	}

	/**
	 * 
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String resetExpiryDate(Context context) throws EMPException {
		String ruleSetId = "";
		String expiryDate = "";
		// 当前操作用户id
		String usrId = "";
		Connection connection = null;
		try {
			connection = getConnection(context);
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}
			if (context.containsKey("expiryDate")) {
				expiryDate = (String) context.getDataValue("expiryDate");
			}
			if (context.containsKey("currentUserId")) {
				usrId = (String) context.getDataValue("currentUserId");
			}
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "重置规则集【"
					+ ruleSetId + "】有效期!");
			// 获取期望设置的日期
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			// If no expiryDate was sent, the empty string fails to parse. The failure ends in the
			// catch block with flag "fail" and the parser's message.
			Date expiry = df.parse(expiryDate);
			// 获取当前系统日期
			Date nowDate = new Date();
			// 期望过期时间早于当前系统日期返回错误
			if (expiry.before(nowDate)) {
				context.addDataField("flag", "fail");
				context.addDataField("message", "请设置晚于当前日期的有效期!");
			} else {
				// The date string is passed on exactly as received; only its parse is checked
				// above.
				RuleBaseLoader.resetExpiryDate(ruleSetId, expiryDate);
				context.addDataField("flag", "success");
				context.addDataField("message", "重置成功");
				// 记录操作流水
				ShuffleUtils.recordShuffleOperation(usrId, "0", "1", "修改规则集【"+ruleSetId+"】的有效期", connection);
			}
		} catch (Exception e) {
			context.addDataField("flag", "fail");
			// The exception message is returned to the page before the exception is rethrown, so
			// the user sees the underlying reason.
			context.addDataField("message", e.getMessage());
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "重置规则集【"
					+ ruleSetId + "】异常,异常原因：" + e.getMessage());
			throw new AsynException(e);
		} finally {
			if (connection != null) {
				releaseConnection(context, connection);
			}
		}
		return "0";
	}
}

/*
 * Serves the rule-flow screens. It reads a rule flow out of a rule set loaded through the rule
 * engine component and returns the flow as a JSON node list. It checks a flow's syntax against the
 * set's parameters, rule ids and the configured functions. It rebuilds a flow from submitted node
 * JSON and writes the rule set file back, and it lists champion strategies with their config
 * fields. Each operation reads its inputs from the request Context, writes its results back as
 * data fields and returns "0"; all but the strategy listing take a connection and release it in a
 * finally block.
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
import com.obmerex.shufflestudio.editor.rulesflow.model.ChamptionNode;
import com.obmerex.shufflestudio.editor.rulesflow.model.FlowNode;
import com.obmerex.shufflestudio.editor.rulesflow.model.Link;
import com.obmerex.shufflestudio.editor.rulesflow.model.RulesFlowWrapper;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.shuffle.component.ChamptionStrategyConfigField;
import com.lanrovio.cmis.platform.shuffle.component.ChamptionStrategyManager;
import com.lanrovio.cmis.platform.shuffle.component.RuleEngineComponent;
import com.lanrovio.cmis.platform.shuffle.domain.ChamptionStrategy;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.exception.AsynException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RuleFlowOp extends CMISOperation {

	public String queryRuleFlowContent(Context context) throws EMPException {
		// Both ids must be present and non-empty; otherwise ruleContent is set to an empty string
		// and no lookup is made.
		String ruleId = "";
		String ruleSetId = "";
		if (context.containsKey("ruleId")) {
			ruleId = (String) context.getDataValue("ruleId");
		}

		if (context.containsKey("ruleSetId")) {
			ruleSetId = (String) context.getDataValue("ruleSetId");
		}
		// A key missing from the context leaves its value at the empty string, so this one check
		// covers both absent and blank ids.
		if ("".equals(ruleId) || "".equals(ruleSetId)) {
			context.addDataField("ruleContent", "");
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
					"查询规则流,规则集ID或规则ID为空!");
			return "0";
		}

		RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
				.getComponent("ruleEngineComponent");
		EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "查询规则流,规则集ID【"
				+ ruleSetId + "】规则ID【" + ruleId + "】");
		Connection conn = null;
		try {
			conn = getConnection(context);
			RuleSetWrapper ruleSetWra = comp.getRuleSetWrapper(ruleSetId, conn);
			// A missing rule set or rule is not an error: the caller just receives an empty
			// ruleContent.
			if (ruleSetWra == null) {
				context.addDataField("ruleContent", "");
				return "0";
			}
			// If the rule exists but is not a flow, the cast throws ClassCastException, which the
			// catch below turns into an AsynException.
			RulesFlowWrapper wrappers = (RulesFlowWrapper) ruleSetWra
					.getRule(ruleId);
			if (wrappers == null) {
				context.addDataField("ruleContent", "");
				return "0";
			}
			context.addDataField("ruleContent", buildFlowIColl(wrappers)
					.toJSon());
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "查询规则流异常："
					+ e.getMessage());
			// Every failure is logged and rethrown as AsynException; the finally block still
			// returns the connection.
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				releaseConnection(context, conn);
			}
		}
		return "0";
	}

	/**
	 * @methodname buildFlowIColl
	 * @description 组装规则流的图形信息
	 */
	private IndexedCollection buildFlowIColl(RulesFlowWrapper flow) {
		// Builds one KeyedCollection per flow node, in the order the wrapper's map iterator yields
		// them, inside a list named ruleFlow.
		IndexedCollection iColl = new IndexedCollection();
		iColl.setName("ruleFlow");
		KeyedCollection kColl;
		for (Iterator flowNodeIt = flow.getMapValueIterator(); flowNodeIt
				.hasNext(); iColl.add(kColl)) {
			kColl = new KeyedCollection();
			FlowNode fNode = (FlowNode) flowNodeIt.next();
			kColl.put("id", fNode.getId());
			kColl.put("desc", fNode.getDesc());
			kColl.put("isStart", fNode.isStart());
			kColl.put("x", fNode.getX());
			kColl.put("y", fNode.getY());
			// The start node reports an empty refRule; any other node reports only the first rule
			// it references, even when it holds several.
			kColl.put("refRule", fNode.isStart() ? "" : fNode
					.getRefRulesValue(0));
			kColl.put("linksNum", fNode.getLinks().size());
			// Champion nodes get an extra flag, and their rule, strategy and config are added only
			// when non-null, so absent values produce no key at all.
			if (fNode instanceof ChamptionNode) {
				kColl.put("isChamptionNode", true);
				ChamptionNode champNode = (ChamptionNode) fNode;
				String champId = champNode.getChamptionRuleId();
				if (champId != null) {
					kColl.put("ChamptionRule", champId);
				}
				String strategyId = champNode.getStrategyId();
				if (strategyId != null) {
					kColl.put("strategy", strategyId);
				}
				Map configMap = champNode.getConfigMap();
				if (configMap != null) {
					kColl.put("configMap", configMap);
				}
			}
			IndexedCollection links = new IndexedCollection();
			links.setName("links");
			// Links are emitted in the node's list order, which ruleFlowSaveOp sets to ascending
			// execution index.
			for (int j = 0; j < fNode.getLinks().size(); j++) {
				KeyedCollection linkColl = new KeyedCollection();
				Link aLink = fNode.getLinkListValue(j);
				linkColl.put("target", aLink.getTarget());
				linkColl.put("condition", aLink.getCondition());
				linkColl.put("desc", aLink.getDesc());
				links.add(linkColl);
			}
			// A failure to attach the links list is printed and ignored; the node is still added
			// to iColl, just without links.
			try {
				kColl.addIndexedCollection(links);
			} catch (InvalidArgumentException e) {
				e.printStackTrace();
			} catch (DuplicatedDataNameException e) {
				e.printStackTrace();
			}
		}

		return iColl;
	}

	/**
	 * @methodname ruleViewOp
	 * @description 规则流浏览.
	 */
	public String ruleViewOp(Context context) throws EMPException {
		// Looks up the rule by resc_cde and rule_id (different keys from queryRuleFlowContent) and
		// fills the context with the flow's JSON, script, node count, name and ext class name for
		// the browse page.
		Connection conn = null;
		String ruleSetId = "";
		String ruleId = "";
		try {
			conn = getConnection(context);

			if (context.containsKey("resc_cde")) {
				ruleSetId = (String) context.getDataValue("resc_cde");
			}
			if (context.containsKey("rule_id")) {
				ruleId = (String) context.getDataValue("rule_id");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
					.getComponent("ruleEngineComponent");
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "查询规则集ID【"
					+ ruleSetId + "】中的规则【" + ruleId + "】的文件内容");

			RuleSetWrapper ruleSetWrapper = comp
					.getRuleSetWrapper(ruleSetId, conn);
			// When the set is missing, ruleContent carries a not-found message and every other
			// field is blank, so the page still receives each field it reads.
			if (ruleSetWrapper == null) {
				context.addDataField("ruleContent", "规则：" + ruleId + "不存在");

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
			int nodeNum = 0;
			String ruleName = "";
			String extClassName = "";
			ModelWrapper wrapper = ruleSetWrapper.getRule(ruleId);
			// A rule missing from an existing set leaves all fields at their defaults (empty
			// strings, nodeNum 0) while ruleType is still reported as ruleflow.
			if (wrapper != null) {
				// 规则流浏览
				RulesFlowWrapper flow = (RulesFlowWrapper) wrapper;
				// Uses the ShuffleUtils builder rather than this class's private buildFlowIColl.
				ruleContent = ShuffleUtils.buildFlowIColl(flow).toJSon();
				extScript = flow.getExtScript();
				nodeNum = flow.sizeFlowNode();
				ruleName = flow.getName();
				extClassName = flow.getExtclassname() == null ? "" : flow
						.getExtclassname();
			}
			context.addDataField("ruleContent", ruleContent);
			context.addDataField("extScript", extScript);
			context.addDataField("nodeNum", nodeNum);

			context.addDataField("ruleName", ruleName);
			context.addDataField("ruleType", "ruleflow");
			context.addDataField("extClassName", extClassName);
			context.addDataField("ruleSetId", ruleSetId);
			context.addDataField("ruleId", ruleId);
		} catch (InvalidArgumentException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "查询规则集ID【"
					+ ruleSetId + "】中的规则【" + ruleId + "】的文件内容异常,异常信息:"
					+ e.getMessage());
			throw new AsynException(e);
		} catch (DuplicatedDataNameException e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "查询规则集ID【"
					+ ruleSetId + "】中的规则【" + ruleId + "】的文件内容异常,异常信息:"
					+ e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null) {
				releaseConnection(context, conn);
			}
		}
		return "0";
	}

	public String ruleFlowCheckOp(Context context) throws EMPException {
		// Reports the outcome only through the message field: "success", the compile error text,
		// or why the rule could not be checked. The rule set id is read from ruleSet_id.
		Connection conn = null;
		String ruleSetId = "";
		String ruleId = "";
		try {
			conn = getConnection(context);

			if (context.containsKey("ruleSet_id")) {
				ruleSetId = (String) context.getDataValue("ruleSet_id");
			}
			if (context.containsKey("rule_id")) {
				ruleId = (String) context.getDataValue("rule_id");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
					.getComponent("ruleEngineComponent");
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "语法校验,规则集ID【"
					+ ruleSetId + "】中的规则ID【" + ruleId + "】");

			RuleSetWrapper wrapper = comp.getRuleSetWrapper(
					ruleSetId, conn);
			if (wrapper == null) {
				context.addDataField("message", "规则集ID" + ruleSetId
						+ "对应的规则集文件不存在！");
				return "0";
			}

			RulesFlowWrapper flow = null;

			ModelWrapper rule = wrapper.getRule(ruleId);
			if (rule == null) {
				context.addDataField("message", "规则集ID" + ruleSetId + "中的规则"
						+ ruleId + "不存在！");
				return "0";
			}
			// A rule that exists but is not a flow is rejected here, before the cast below.
			if (!(rule instanceof RulesFlowWrapper)) {
				context.addDataField("message", "规则集ID" + ruleSetId + "中的规则"
						+ ruleId + "+应为规则流！");
				return "0";
			}
			flow = (RulesFlowWrapper) rule;
			// The function list is reloaded from the configured function file on every call and
			// passed to validate together with the set's parameter names and rule ids.
			ServerFactory factory = new ServerFactory();
			List<Function> functions = factory
					.getFunctions(PropertiesLoader.getInstance()
							.getFunctionFilePath()).getAllFunctionsList();
			try {

				flow.validate(wrapper.getAllParamNms(), wrapper
						.getAllRuleIds(), functions);
			} catch (ComplieException e) {
				context.addDataField("message", e.toString());
				return "0";
			}

			context.addDataField("message", "success");

		} catch (Exception e) {
			context.addDataField("message", "语法校验未通过！");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "语法校验异常,规则集ID【"
					+ ruleSetId + "】中的规则ID【" + ruleId + "】,异常信息:"
					+ e.getMessage());
			throw new AsynException(e);
		} finally {
			releaseConnection(context, conn);
		}
		return "0";
	}

	/**
	 * ruleFlowSaveOp 规则流保存接口
	 * 
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String ruleFlowSaveOp(Context context) throws EMPException {
		// Replaces one flow's nodes with those submitted as jtopoJson and regenerates the rule set
		// file. The steps are: parse the nodes, find the flow, clear its nodes, rebuild each node
		// with its links and referenced rules, reattach the rule constants, then write the file.
		Connection connection = null;
		try {
			connection = getConnection(context);
			// 解析参数集合
			String ruleSetId = "";
			String ruleId = "";
			String jtopoJson = ""; // 流程集合
			List nodes = null; // 用于保存流程中的各个节点集合

			if (context.containsKey("ruleSetId")) { // 规则集ID
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}

			if (context.containsKey("ruleId")) { // 规则ID
				ruleId = (String) context.getDataValue("ruleId");
			}

			if (context.containsKey("jtopoJson")) { // 流程集合
				jtopoJson = (String) context.getDataValue("jtopoJson");

			}

			// 解析规则集流程
			nodes = ShuffleUtils.parseJSON2List(jtopoJson);
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
					.getComponent("ruleEngineComponent");

			// 获取规则集文件包装类
			RuleSetWrapper ruleSetWra = comp.getRuleSetWrapper(ruleSetId,
					connection);
			if (ruleSetWra != null) {
				RulesFlowWrapper tWrappers = null;
				// The flow is matched on id case-insensitively, and the first match wins.
				for (int i = 0; i < ruleSetWra.sizeRulesFlowList(); i++) {
					RulesFlowWrapper tWrapper = ruleSetWra
							.getRulesFlowListValue(i);
					// 查找规则集中与规则ID对应的规则流
					if (tWrapper.getId().equalsIgnoreCase(ruleId)) {
						tWrappers = tWrapper;
						break;
					}
				}

				if (tWrappers != null) {
					// 清空原有流程节点,按提交内容重新生成
					tWrappers.getFlowNodes().clear();
					// 设置节点
					int size = nodes.size();
					for (int i = 0; i < size; i++) {
						Map temp = (Map) nodes.get(i);
						// String.valueOf turns a missing coordinate into the text "null" rather
						// than failing.
						String x = String.valueOf(temp.get("x")); // 节点位置相关
						String y = String.valueOf(temp.get("y")); // 节点位置相关
						String nodeId = (String) temp.get("id"); // 节点ID
						String nodeDesc = null;
						String refRule = null;
						List target = null;
						List linkDesc = null;
						List condition = null;
						List execIndex = null;
						String isStart = null;
						// Must arrive as a JSON boolean; it is unboxed in the if below, so an
						// explicit null value would throw.
						Boolean isChampNode = false;
						if (temp.containsKey("desc")) { // 节点描述
							nodeDesc = (String) temp.get("desc");
						}
						if (temp.containsKey("refRule")) { // 该节点引用规则ID
							refRule = (String) temp.get("refRule");
						}
						if (temp.containsKey("target")) { // 链接线名称
							target = (List) temp.get("target");
						}
						if (temp.containsKey("linkdesc")) { // 该节点上连接线描述
							linkDesc = (List) temp.get("linkdesc");
						}
						if (temp.containsKey("condition")) { // 该节点判断条件
							condition = (List) temp.get("condition");
						}

						if (temp.containsKey("execIndex")) { // 流程运行顺序
							execIndex = (List) temp.get("execIndex");
						}
						if (temp.containsKey("isStart")) { // 该节点是不是开始节点
							isStart = (String) temp.get("isStart");
						}
						if (temp.containsKey("isChamptionNode")) {
							isChampNode = (Boolean) temp.get("isChamptionNode");
						}
						// 生成流程节点
						FlowNode flowNode = null;
						if (isChampNode) {
							flowNode = new ChamptionNode(nodeId, nodeDesc, x, y);
							ChamptionNode champNode = (ChamptionNode) flowNode;
							if (temp.containsKey("strategy")) { // 节点策略
								String strategyId = (String) temp
										.get("strategy");
								// Empty strategy or champion ids are not set on the node.
								if (strategyId != null && !strategyId.isEmpty()) {
									champNode.setStrategyId(strategyId);
								}
							}
							if (temp.containsKey("chamption")) { // 节点冠军选举规则
								String champId = (String) temp.get("chamption");
								if (champId != null && !champId.isEmpty()) {
									champNode.setChamptionRuleId(champId);
								}
							}

							// The config arrives as a list of {id, value} maps and is flattened to
							// id mapped to trimmed value, dropping entries whose value is null.
							// For example, [{id:"a", value:" 5 "}] gives {a=5}.
							if (temp.containsKey("configMap")) { // 节点配置项,数据类型为Map
								List tempConfigList = (List) temp
										.get("configMap");
								if (tempConfigList != null) {
									Map<String, String> configMap = new HashMap<String, String>();
									for (int j = 0; j < tempConfigList.size(); j++) {
										Map tempMap = (Map) tempConfigList
												.get(j);
										if (tempMap != null) {
											String value = (String) tempMap
													.get("value");
											if (value != null) {
												configMap.put((String) tempMap
														.get("id"), value
														.trim());
											}
										}
									}
									champNode.setConfigMap(configMap);
								}
							}

						} else {
							flowNode = new FlowNode(nodeId, nodeDesc, x, y);
						}

						if (isStart != null) {
							flowNode.setStart(isStart);
						}
						if (target != null) { // 如果存在连接线
							Map<String, Link> linkMap = new HashMap<String, Link>();
							for (int j = 0; j < target.size(); j++) { // 遍历所节点相连的线
								// Blank targets are skipped, but j still advances, so condition,
								// linkdesc and execIndex are read at the same position j as the
								// target.
								String key = ((String) target.get(j)).trim();
								if (key.length() == 0) {
									continue;
								}

								// The link id joins the node position and the target position,
								// e.g. node 1, target 2 gives "link12".
								Link flowLink = new Link("link" + i + j, key,
										"条件");
								flowLink.setSrcNode(flowNode); // 设置本节点为连接线的源节点
								if (condition == null) {
									flowLink.setCondition("");
								} else if (condition.get(j) != null) { // 如果连接线对应的条件不为空
									String con = ShuffleUtils
											.replacePunctuation((String) condition
													.get(j));
									flowLink.setCondition(con);
								} else { // 否则为空
									flowLink.setCondition("");
								}
								if (linkDesc == null) {
									flowLink.setDesc("");
								} else if (linkDesc.get(j) != null) {
									flowLink.setDesc((String) linkDesc.get(j));
								} else {
									flowLink.setDesc("");
								}

								// Any non-blank target without an execIndex list aborts the whole
								// save with a fail flag, before the rule set file is written.
								if (execIndex == null) {
									context.put("flag", "fail");
									context.put("message", "执行顺序不能为空");
									releaseConnection(context, connection);
									return "0";
								}

								// Links are keyed by the text of their execution index, so two
								// links with the same index leave only the later one.
								linkMap.put(execIndex.get(j).toString(),
										flowLink);
							}
							// sortList removes every entry from execIndex as it sorts, so it must
							// run after linkMap is filled from execIndex. The loop below then adds
							// links in ascending numeric order of their indexes, e.g. "2","10","1"
							// gives the links at "1", "2", "10"; blank targets have no link.
							List<String> resortIndex = sortList(execIndex);
							for (int j = 0; j < target.size(); j++) { // 将按照执行顺序行排列的链接线添加到节点上
								if (linkMap.containsKey(resortIndex.get(j).toString()))
									flowNode.addLink(linkMap.get(resortIndex.get(j)
											.toString()));
							}
						}

						if (refRule != null) { // 该节点引用规则
							// Referenced rules are separated by semicolons, and blank pieces are
							// dropped: "r1; ;r2" adds r1 and r2.
							String[] rules = refRule.split(";");
							int num = rules.length;
							for (int j = 0; j < num; j++) { // 将引用的规则加入到节点集合上
								if (rules[j].trim().length() != 0) {
									flowNode.getRefRules().add(rules[j].trim());
								}
							}
						}

						// 将该节点加入到规则流中
						tWrappers.getFlowNodes().put(flowNode.getId(),flowNode);
					}
					// 将规则流相关的规则常量加入规则流
					List<RuleConstant> list = ShuffleUtils
							.getRuleConstant(ruleSetWra, ruleId);
					tWrappers.setRuleConstants(list);
					// The system id of the set is passed to createRuleSetFile with the ".ruleset"
					// extension; this is the only step that persists the change.
					String sysId = comp.querySysidOfRuleSet(ruleSetId,
							connection);
					comp.createRuleSetFile(ruleSetWra, sysId, ".ruleset");
					context.put("flag", "success");
					context.put("message", "保存成功");
				} else {
					context.put("flag", "fail");
					context.put("message", ruleSetId + "对应的规则集文件中不存在规则"
							+ ruleId);
				}

			} else {
				context.put("flag", "fail");
				context.put("message", ruleSetId + "对应的规则集文件不存在！");
			}
		} catch (Exception e) {
			// Every failure is rethrown as an AsynException that carries only the original
			// message.
			throw new AsynException(e.getMessage());
		} finally {
			releaseConnection(context, connection);
		}
		return "0";

	}

	/**
	 * 功能描述 : 将一个数组用选择排序进行排序，值为从小到大(按数值比较)。
	 * 
	 * @param :
	 *            list 要进行排序的数组
	 * @return : List<String> 排列好的list
	 */
	public static List<String> sortList(List list) {
		// This is a selection sort by numeric value: ["2","10","1"]
		// returns ["1","2","10"]. Every element is removed from the given list, leaving it empty.
		// A null element throws NullPointerException on toString, and an empty list returns an
		// empty list.
		List<String> retList = new ArrayList<String>();
		// The size is captured before the loop because the list shrinks by one on each pass.
		int size = list.size();
		int index = 0;
		for (int i = 0; i < size; i++) {

			// Each pass starts from the first remaining element; the strict greater-than keeps the
			// earliest of numerically equal values, so "1" before "1.0" stays in that order.
			// Non-numeric text throws NumberFormatException.
			String minStr = list.get(0).toString();
			index = 0;

			for (int j = 0; j < list.size(); j++) {
				if (Double.parseDouble(minStr) > Double.parseDouble(list.get(j).toString())) {
					minStr = list.get(j).toString();
					index = j;
				}
			}

			retList.add(minStr);
			// Removing the chosen element by index means the next pass scans only the values not
			// yet output.
			list.remove(index);
		}
		return retList;
	}

	public String getChampStrategyList(Context context) throws EMPException {

		// Lists every strategy held by the singleton manager as "rows", each with a "config"
		// sub-list describing its fields; no connection is used. Row order follows the map's key
		// iteration.
		ChamptionStrategyManager champManager = ChamptionStrategyManager
				.getInstance();
		Map<String, ChamptionStrategy> strategyList = champManager
				.getStrategyList();
		IndexedCollection iColl = new IndexedCollection();
		iColl.setName("rows");
		KeyedCollection kColl = null;
		for (Iterator<String> it = strategyList.keySet().iterator(); it
				.hasNext();) {
			String id = it.next();
			ChamptionStrategy strategy = strategyList.get(id);
			kColl = new KeyedCollection();
			kColl.addDataField("id", strategy.getId());
			kColl.addDataField("desc", strategy.getDesc());
			kColl.addDataField("name", strategy.getName());
			List<ChamptionStrategyConfigField> configList = strategy
					.getFieldList();
			IndexedCollection configColl = new IndexedCollection();
			configColl.setName("config");
			KeyedCollection tempkColl = null;
			ChamptionStrategyConfigField field;
			for (int i = 0; i < configList.size(); i++) {
				field = configList.get(i);
				tempkColl = new KeyedCollection();
				tempkColl.addDataField("id", field.getId());
				tempkColl.addDataField("desc", field.getDesc());
				// The defaultvalue key is left out entirely when the default is null or empty.
				if (field.getDefault() != null && !"".equals(field.getDefault())) {
					tempkColl.addDataField("defaultvalue", field.getDefault());
				}
				tempkColl.addDataField("required", field.getRequired());
				tempkColl.addDataField("datatype", field.getDataType());
				List<String> options = field.getOptions();
				// Options are joined with ";" and the leading separator is cut off: ["a","b"]
				// builds ";a;b" and stores "a;b". With no options, the key is left out.
				if (options.size() > 0) {
					String optionStr = "";
					for (int j = 0; j < options.size(); j++) {
						optionStr += ";" + options.get(j);

					}
					tempkColl.addDataField("options", optionStr.substring(1));
				}
				configColl.addDataElement(tempkColl);
			}
			kColl.addIndexedCollection(configColl);

			iColl.addDataElement(kColl);
		}
		// The assembled rows collection is handed to the base-class helper, which places it in the
		// context.
		this.putDataElement2Context(iColl, context);
		return "0";
	}
}

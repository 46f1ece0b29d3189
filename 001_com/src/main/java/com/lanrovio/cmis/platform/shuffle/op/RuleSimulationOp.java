/*
 * Backs the rule simulation screens. A single simulation compiles a stored rule set under a "TEST"
 * id and fires one rule with parameters from the request. Batch simulation works through a saved
 * "ruleBatchTestWrapper" file: the save or import methods fill its input queue, doBatchTest drains
 * that queue across a thread pool into an output queue and writes the file again, and the query
 * and export methods read the file back. The query and export methods drain its queues into "rows"
 * collections or a spreadsheet. Results reach the caller through the context keys "rows", "total",
 * "flag", "message" and "groupInfo".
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
import com.obmerex.shuffle.db.DbControl;
import com.obmerex.shuffle.exception.ShuffleException;
import com.obmerex.shuffle.record.listener.PushMessageListener;
import com.obmerex.shuffle.rule.Rule;
import com.obmerex.shuffle.rule.RuleBase;
import com.obmerex.shuffle.rule.RuleConstant;
import com.obmerex.shuffle.rule.RuleSet;
import com.obmerex.shuffle.upgrade.RuleSetInstance;
import com.obmerex.shuffle.upgrade.rule.RulesParameter;
import com.obmerex.shuffle.upgrade.rule.parser.RuleFlowParser;
import com.obmerex.shuffle.upgrade.rule.parser.RuleSheetParser;
import com.obmerex.shuffle.upgrade.rule.parser.RuleTableParser;
import com.obmerex.shuffleserver.PropertiesLoader;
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
import com.obmerex.shufflestudio.editor.rulestree.model.newmodel.MultTreeNode;
import com.obmerex.shufflestudio.editor.rulestree.model.newmodel.MultTreeWrapper;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.common.upload.domain.FileUploadInfo;
import com.lanrovio.cmis.platform.shuffle.component.RuleEngineComponent;
import com.lanrovio.cmis.platform.shuffle.domain.RuleBatchTest;
import com.lanrovio.cmis.platform.shuffle.domain.RuleBatchTestWrapper;
import com.lanrovio.cmis.platform.shuffle.util.DateUtils;
import com.lanrovio.cmis.platform.shuffle.util.ExportDataTools;
import com.lanrovio.cmis.platform.shuffle.util.ShuffleUtils;
import com.lanrovio.cmis.pub.CMISFactory;
import com.lanrovio.cmis.pub.exception.AsynException;
import com.lanrovio.cmis.pub.exception.ComponentException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RuleSimulationOp extends CMISOperation {
	private static final String newline = System.getProperty("line.separator");
	/**
	 * addPushMessageListenner registers this one listener instance on the rule base support before
	 * a single simulation fires, and removePushMessageListenner unregisters it in a finally block
	 * afterwards; both calls pass this same object.
	 */
	private PushMessageListener msgListenner = new PushMessageListener();

	public RuleSimulationOp() {

	}

	/**
	 * Runs one rule of a rule set against the parameter rows in "inputParams". Every returned
	 * value whose parameter is not declared as an input becomes a paramNm/paramVal row in "rows",
	 * and "total" holds the row count. A blank ruleId or ruleSetId, or a rule set that cannot be
	 * loaded, yields an empty "rows" with total 0 and page 10 instead of an error. Exceptions
	 * raised inside the main try block are logged with both ids and rethrown wrapped in
	 * AsynException.
	 */
	public String getRuleSimulationData(Context context) throws EMPException {

		// Both ids default to empty, so an absent context key leads into the empty-result branch
		// below rather than to a null dereference.
		String ruleId = "";
		String ruleSetId = "";

		// 如果上下文中存在ruleId，则获取ruleId的值
		if (context.containsKey("ruleId")) {
			ruleId = (String) context.getDataValue("ruleId");
		}

		if (context.containsKey("ruleSetId")) {
			ruleSetId = (String) context.getDataValue("ruleSetId");
		}

		if (ruleId.trim().length() == 0 || ruleSetId.trim().length() == 0) {
			// 新建一个IndexedCollection对象iColl
			IndexedCollection iColl = new IndexedCollection();
			// 为iColl设置名称"rows"
			iColl.setName("rows");

			// Adding fails with DuplicatedDataNameException when an earlier call left "rows" in
			// the context. The stale element is removed and the new empty one is added, so earlier
			// results are not shown again.
			try {
				// 将iColl作为数据元素添加到上下文中
				context.addDataElement(iColl);
			} catch (InvalidArgumentException e) {
				throw e;
			} catch (DuplicatedDataNameException e) {
				// 删除已存在的数据元素
				context.removeDataElement(iColl.getName());
				// 将iColl作为数据元素添加到上下文中
				context.addDataElement(iColl);
			}

			// 将iColl中的数据行数存入上下文
			context.put("total", iColl.size());
			// "page" is set to 10 only on the empty-result paths; the populated path further down
			// sets "total" alone.
			context.put("page", 10);

			return "0";
		}

		RuleSetWrapper ruleSetWrapper = null;

		try {

			// 获取RuleEngineComponent组件
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
			        .getComponent("ruleEngineComponent");
            // This connection is needed only to load the rule set wrapper. It is released in the
            // finally block before compilation and firing, which use the rule base and an optional
            // separate test data source instead.
            Connection conn = null;
			try {
				conn = this.getConnection(context);

				ruleSetWrapper = comp.getRuleSetWrapper(ruleSetId, conn);


				if (ruleSetWrapper == null) {

					// 新建一个IndexedCollection对象iColl
					IndexedCollection iColl = new IndexedCollection();
					// 为iColl设置名称"rows"
					iColl.setName("rows");

					try {
						// 将iColl作为数据元素添加到上下文中
						context.addDataElement(iColl);
					} catch (InvalidArgumentException e) {
						throw e;
					} catch (DuplicatedDataNameException e) {
						// 删除已存在的数据元素
						context.removeDataElement(iColl.getName());
						// 将iColl作为数据元素添加到上下文中
						context.addDataElement(iColl);
					}

					// 将iColl中的数据行数存入上下文
					context.put("total", iColl.size());
					context.put("page", 10);

					return "0";
				}
			} catch (EMPJDBCException e) {
                EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
                        "规则集【" + ruleSetId + "】中规则【" + ruleId +
                        		"】规则仿真结果异常，获取不到对应的规则集文件内容，异常原因:" + e.getMessage());
                throw e;
			} finally{
				releaseConnection(context, conn);
			}

			Map outputMap = null;
			Map inputMap = new HashMap();

			// Parameters arrive flattened: "total" holds the row count as text, and row i's fields
			// are stored under the keys "[i][paramNm]" and "[i][paramVal]". Example: total "2"
			// with rows (age, "30 ") and (name, "x") gives inputMap {age="30", name="x"}, with
			// values trimmed. A row missing either key is skipped, and a later row with the same
			// name overwrites an earlier one. A missing or non-numeric total fails parsing and
			// ends in the outer catch.
			KeyedCollection inkColl = (KeyedCollection) context.getDataElement("inputParams");
			int paramTotal = Integer.parseInt((String) inkColl.getDataValue("total"));
			for (int i = 0;i<paramTotal;i++) {
				if(inkColl.containsKey("["+ i +"]" + "[paramNm]") && inkColl.containsKey("["+ i +"]" + "[paramVal]")){
					String paramNm = (String)inkColl.getDataValue("["+ i +"]" + "[paramNm]");
					String paramVal= (String)inkColl.getDataValue("["+ i +"]" + "[paramVal]");
					inputMap.put(paramNm, paramVal.trim());
				}
			}

		    EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
		    "规则集【" + ruleSetId + "】中规则【" + ruleId + "】开始进行规则仿真");


			// 将规则集实体转换为规则库对象
		    RuleSet ruleSet = transFromWrapper2RuleSet(ruleSetWrapper);
			// The rule base comes from getInstance; compiling registers the test set with it, and
			// the listener below is attached to its support object, which is why the finally block
			// must detach it.
			RuleBase instance = RuleBase.getInstance();
			// 将规则库对象设置到规则库中,并编译规则集
			try {
				// A compile failure is logged and rethrown, so firing does not proceed.
				instance.generateRuleSet(ruleSet);
			} catch (Exception e) {
			    EMPLog.log("ruleEngineComponent", EMPLog.ERROR, 0,
			    "规则集【" + ruleSetId + "】中规则【" + ruleId + "】动态编译异常！");
                e.printStackTrace();
                throw e;
			}

			// The listener is attached before the instance is created and fired. The finally block
			// below detaches it whether firing succeeds or fails.
			this.addPushMessageListenner();
			RuleSetInstance rsi = new RuleSetInstance(ruleSetId + "TEST", ruleId);

			Connection _connection = null;
			try{

			try{
				// 获取数据源
				String dataSource = null;
				// A non-blank "testDataSource" obtains a connection from the data source control,
				// and each firing call below then uses its WithConnection variant. Without a data
				// source, the plain variants run with no external connection.
				if (context.containsKey("testDataSource")) {
					dataSource = (String) context.getDataValue("testDataSource");
				}

				// 获取规则库配置的数据源(测试)
				if (dataSource != null && !"".equals(dataSource.trim())){
					_connection = DbControl.getInstance().getConnection(dataSource);
				}


				// When "levelOption" is present, the set is fired by level, and onlyExecFirst
				// stays true unless "levelExecFirstOption" is also present. Example: levelOption
				// alone calls the by-level method with true; both keys call it with false. Only
				// the presence of the keys matters, not their values.
				if (context.containsKey("levelOption")) {
					boolean onlyExecFirst = true;
					if(context.containsKey("levelExecFirstOption")){
						onlyExecFirst = false;
					}

					if (_connection != null){
						outputMap = rsi.fireTargetRuleSetByLevelWithConnection(inputMap, onlyExecFirst, _connection);
					}else{
						outputMap = rsi.fireTargetRuleSetByLevel(inputMap,onlyExecFirst);
					}

				} else {
					if (_connection != null){
						outputMap = rsi.fireTargetRulesWithConnection(inputMap, _connection);
					}else{
						outputMap = rsi.fireTargetRules(inputMap);
					}
				}

			 }catch (ShuffleException e) {
				outputMap = inputMap;
				outputMap.put("异常信息",e.getMessage());
			 }catch (Exception e) {
				outputMap = inputMap;
				outputMap.put("异常信息",e.getMessage());
			 }
			}finally{
				// This runs even after a firing error, so the listener does not stay registered
				// and the test connection is closed.
				this.removePushMessageListenner();
				if (_connection != null) {
					_connection.close();
				}
			}

			// 判断Map集合中是否有值
			if (outputMap != null && !outputMap.isEmpty()) {

				// 新建一个IndexedCollection对象iColl
				IndexedCollection iColl = new IndexedCollection();
				// 为iColl设置名称"rows"
				iColl.setName("rows");

				Parameter p = null;
				String type = "";
				// Parameter declarations come from the wrapper loaded above, which is non-null
				// here because the null case has already returned.
				ParametersWrapper paramWrapper = ruleSetWrapper.getParamWrapper();
				// 通过map.entrySet使用iterator遍历key和value
				Iterator<Map.Entry<String, Object>> it = outputMap.entrySet().iterator();
				while (it.hasNext()) {
					// 新建一个KeyedCollection对象kColl
					KeyedCollection kColl = new KeyedCollection();
					Map.Entry<String, Object> entry = it.next();
					String outputName = entry.getKey();


					if("异常信息".equals(outputName) || outputName.equals("错误码")){
						String outputValue = String.valueOf(entry.getValue());
						kColl.put("paramNm", outputName);
						kColl.put("paramVal", outputValue);
						iColl.addDataElement(kColl);
					}


					if (paramWrapper != null) {
						p = paramWrapper.getParam(outputName);
						if (p != null) {
							type = p.getParamType();
							if (!type.equalsIgnoreCase("输入")) {
								String outputValue = String.valueOf(entry.getValue());
								kColl.put("paramNm", outputName);
								kColl.put("paramVal", outputValue);
								iColl.addDataElement(kColl);
							}
						}
					}
				}
				try {
					// 将iColl作为数据元素添加到上下文中
					context.addDataElement(iColl);
				} catch (InvalidArgumentException e) {
				    EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
				    "规则集【" + ruleSetId + "】中规则【" + ruleId + "】规则仿真结果异常，异常原因:" + e.getMessage());
					throw e;
				} catch (DuplicatedDataNameException e) {
					// 删除已存在的数据元素
					context.removeDataElement(iColl.getName());
					// 将iColl作为数据元素添加到上下文中
					context.addDataElement(iColl);
				}
				// 将iColl中的数据行数存入上下文
				context.put("total", iColl.size());

			} else {
				// 新建一个IndexedCollection对象iColl
				IndexedCollection iColl = new IndexedCollection();
				// 为iColl设置名称"rows"
				iColl.setName("rows");

				try {
					// 将iColl作为数据元素添加到上下文中
					context.addDataElement(iColl);
				} catch (InvalidArgumentException e) {
				    EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
				    "规则集【" + ruleSetId + "】中规则【" + ruleId + "】规则仿真结果异常，异常原因:" + e.getMessage());
					throw e;
				} catch (DuplicatedDataNameException e) {
					// 删除已存在的数据元素
					context.removeDataElement(iColl.getName());
					// 将iColl作为数据元素添加到上下文中
					context.addDataElement(iColl);
				}

				// 将iColl中的数据行数存入上下文
				context.put("total", iColl.size());
			}

			return "0";
		} catch (Exception e) {
		    EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
		    "规则集【" + ruleSetId + "】中规则【" + ruleId + "】规则仿真结果异常，异常原因:" + e.getMessage());
			throw new AsynException(e);
		}

	}

	/**
	 * Both listener helpers always return true, and the callers ignore the value.
	 */
	private boolean addPushMessageListenner() {
		RuleBase.getInstance().getSupport().addRecordListener(msgListenner);

		return true;
	}

	private boolean removePushMessageListenner() {
		RuleBase.getInstance().getSupport().removeRecordListener(msgListenner);
		return true;
	}

	/**
	 * Regroups the flat "rows" request data into RuleBatchTest groups and stores them as the input
	 * queue of the shared "ruleBatchTestWrapper" batch file. Consecutive rows with the same
	 * "[i][id]" form one group. A group is enqueued when the next row's id differs, or when the
	 * last row is reached. The method sets "flag" and "message" to report success or failure and
	 * records the operation for "currentUserId", which is empty when that key is absent.
	 */
	public String saveBatchTestData(Context context) throws EMPException {
		String usrId = "";
		Connection connection = null;
		try {
			connection = this.getConnection(context);

			if (context.containsKey("currentUserId")) {
				usrId = (String) context.getDataValue("currentUserId");
			}

			// 根据上下文获取KeyedCollection对象
			KeyedCollection kColl = (KeyedCollection) context.getDataElement("rows");
			// "total" is the row count sent as text; each row's fields are read under keys of the
			// form "[i][field]".
			int total = Integer.valueOf((String) kColl.getDataValue("total"));
			// 临时保存当前组的输入、输出和预期输出参数
			Map<String, String> inputMap = null;
			Map<String, String> outputMap = null;
			Map<String, String> expectedOutputMap = null;
			// 读取输入队列的最大值
			int queueMaxSize = PropertiesLoader.getInstance().getQueueMaxSize();
			// The queue is bounded by the configured maximum. offer below returns false instead of
			// blocking when the queue is full; the save then ends with a failure message, and no
			// file is written.
			BlockingQueue<RuleBatchTest> inputQueue = new LinkedBlockingQueue<RuleBatchTest>(
			        queueMaxSize);

			String id = null;
			String ruleSetId = null;
			String ruleId = null;

			String nextId = null;
			int i = 0;
			// Example with row ids A, A, B. Row 0: nextId is A, equal to its own id, so its
			// parameters only accumulate. Row 1: nextId is B, so its parameters are added, group A
			// is enqueued, and fresh maps are prepared. Row 2 is the last row, so nextId is set to
			// its own id, the row accumulates, and the last-row check enqueues group B. Rows with
			// the same id that are not adjacent form separate groups.
			for (i = 0; i < total; i++) {
				// A row without an id key is skipped entirely; it neither ends nor joins a group.
				if (kColl.containsKey("[" + i + "][" + "id" + "]")) {
					id = (String) kColl.getDataValue("[" + i + "][" + "id" + "]");
					if (i == total - 1) {
						nextId = id;
					} else {
						nextId = (String) kColl.getDataValue("[" + (i + 1) + "][" + "id" + "]");
					}
					ruleSetId = (String) kColl.getDataValue("[" + i + "][" + "ruleSetId" + "]");
					ruleId = (String) kColl.getDataValue("[" + i + "][" + "ruleId" + "]");
					String paramNm = "";
					String paramVal = "";
					String expectedOutparamNm = "";
					String expectedOutparamVal = "";

					// Only the name keys are tested for presence, and each value key is read
					// together with its name. A blank name means the row adds nothing to that map,
					// so a row can carry only an input or only an expected output.
					if (kColl.containsKey("[" + i + "][" + "paramNm" + "]")) {
						paramNm = (String) kColl.getDataValue("[" + i + "][" + "paramNm" + "]");
						paramVal = (String) kColl.getDataValue("[" + i + "][" + "paramVal" + "]");
					}
					if (kColl.containsKey("[" + i + "][" + "outparamNm" + "]")) {
						expectedOutparamNm = (String) kColl.getDataValue("[" + i + "]["
						        + "outparamNm" + "]");
						expectedOutparamVal = (String) kColl.getDataValue("[" + i + "]["
						        + "outparamVal" + "]");
					}

					if (id != null && id.equals(nextId)) {
						if (paramNm != null && paramNm.trim().length() != 0) {
							if (inputMap == null) {
								inputMap = new HashMap<String, String>();
							}
							inputMap.put(paramNm, paramVal);
						}

						if (expectedOutparamNm != null && expectedOutparamNm.trim().length() != 0) {
							if (expectedOutputMap == null) {
								expectedOutputMap = new HashMap<String, String>();
							}

							expectedOutputMap.put(expectedOutparamNm, expectedOutparamVal);
						}
					} else {
						if (paramNm != null && paramNm.trim().length() != 0) {
							if (inputMap == null) {
								inputMap = new HashMap<String, String>();
							}
							inputMap.put(paramNm, paramVal);
						}

						if (expectedOutparamNm != null && expectedOutparamNm.trim().length() != 0) {
							if (expectedOutputMap == null) {
								expectedOutputMap = new HashMap<String, String>();
							}

							expectedOutputMap.put(expectedOutparamNm, expectedOutparamVal);
						}

						// Maps are created lazily. A first group whose rows all have blank names
						// is therefore enqueued with null input and expected maps. outputMap is
						// null for the first group and an empty map for every later one.
						if (id != null && ruleSetId != null && ruleId != null) {
							RuleBatchTest batchTest = new RuleBatchTest(id, ruleSetId, ruleId,
							        inputMap, outputMap, expectedOutputMap);

							// 存入输入序列
							if (!inputQueue.offer(batchTest)) {
								context.put("flag", "fail");
								context.put("message", "队列已满，保存失败");
								return "0";
							}
						}
						// 为下一组参数重新创建
						inputMap = new HashMap<String, String>();
						outputMap = new HashMap<String, String>();
						expectedOutputMap = new HashMap<String, String>();

					}

					// The last row closes the final group here, because the branch above treats it
					// as continuing (nextId equals id).
					if (i == total - 1) {
						if (id != null && ruleSetId != null && ruleId != null) {
							RuleBatchTest batchTest = new RuleBatchTest(id, ruleSetId, ruleId,
							        inputMap, outputMap, expectedOutputMap);

							// 存入输入序列
							if (!inputQueue.offer(batchTest)) {
								context.put("flag", "fail");
								context.put("message", "队列已满，保存失败");
								return "0";
							}
						}
					}
				}
			}
			// An existing wrapper is reused with its input queue replaced; a new wrapper is built
			// when none can be loaded. Either way it is written back under the name and extension
			// that doBatchTest and the query methods load.
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
			        .getComponent("ruleEngineComponent");
			String name = "ruleBatchTestWrapper";
			RuleBatchTestWrapper ruleBatchTestWra = comp.getRuleBatchTestWrapper(name, ".batchtest");
			if (ruleBatchTestWra != null) {
				ruleBatchTestWra.setInputQueue(inputQueue);

				// 每次批量测试都要清空输出队列
				if (ruleBatchTestWra.getOutputQueue() != null) {
					ruleBatchTestWra.getOutputQueue().clear();
				}
			} else {
				ruleBatchTestWra = new RuleBatchTestWrapper();
				ruleBatchTestWra.setInputQueue(inputQueue);
			}
			comp.createBatchTestFile(ruleBatchTestWra, name, ".batchtest");

			context.put("flag", "success");
			context.put("message", "保存成功");

			// The operation log is written only after the file write. A failure at any step is
			// caught below, flagged as a failure and rethrown as AsynException.
			ShuffleUtils.recordShuffleOperation(usrId, "0", "0","批量仿真保存仿真参数",connection);
		} catch (Exception e) {
			context.put("flag", "fail");
			context.put("message", "保存失败");
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
            		"规则批量仿真保存仿真参数异常，异常原因:" + e.getMessage());

            e.printStackTrace();
            throw new AsynException(e);
		} finally{
			if(connection != null){
				releaseConnection(context,connection);
			}
		}

		return "0";
	}

	/**
	 * Runs every queued batch test. The wrapper is loaded twice: a fixed thread pool drains one
	 * copy's input queue, while the other copy keeps the inputs. Each task fires its group's rule
	 * and puts the result into a new output queue. Finally the wrapper is rewritten with the
	 * preserved inputs and the new outputs. A missing wrapper only sets a failure flag and
	 * message.
	 */
	public String doBatchTest(Context context) throws EMPException {
		// 读取输出队列的最大值
		int queueMaxSize = PropertiesLoader.getInstance().getQueueMaxSize();
		// 设置输出队列
		final BlockingQueue<RuleBatchTest> outputQueue = new LinkedBlockingQueue<RuleBatchTest>(
		        queueMaxSize);

		try {
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
			        .getComponent("ruleEngineComponent");
			RuleBatchTestWrapper ruleBatchTestWra = comp.getRuleBatchTestWrapper("ruleBatchTestWrapper",".batchtest");
			// The second load is needed because the tasks below take every element from the first
			// copy's input queue. Its untouched queue is put back before writing, so the saved
			// file still holds the inputs.
			RuleBatchTestWrapper tempWra = comp.getRuleBatchTestWrapper("ruleBatchTestWrapper",".batchtest");// 转存一下读出来的文件

			// 读取线程池的最大线程数
			int threadPoolMaxSize = PropertiesLoader.getInstance().getThreadPoolMaxSize();
			if (ruleBatchTestWra != null) {
				final BlockingQueue<RuleBatchTest> inputQueue = ruleBatchTestWra.getInputQueue();
				// 创建固定大小的线程池
				ExecutorService fixedThreadPool = Executors.newFixedThreadPool(threadPoolMaxSize);
				// One task is submitted per element present at this moment, and each task takes
				// exactly one element. Because take blocks, submitting more tasks than elements
				// would leave tasks waiting in take.
				int queueSize = inputQueue.size();
		        EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "批量仿真开始!");
				for (int i = 0; i < queueSize; i++) {
					fixedThreadPool.execute(new Runnable() {
						@Override
						public void run() {
							RuleBatchTest batchTest = null;
							try {
								batchTest = inputQueue.take();
								// 重新创建一个规则集实例
								RuleSetInstance rsi = new RuleSetInstance(batchTest.getRuleSetId(),
								        batchTest.getRuleId());

								Map outputMap = rsi.fireTargetRules(batchTest.getInputMap());
								batchTest.setOutputMap(outputMap);

								outputQueue.put(batchTest);
							} catch (Exception e) {
								e.printStackTrace();
								if (batchTest != null) {
									Map errorMap = new HashMap();
									errorMap.put("异常信息", String.valueOf(e.getMessage()));
									batchTest.setOutputMap(errorMap);
									outputQueue.offer(batchTest);
								}
							}
						}
					});
				}

				// shutdown stops new submissions but lets the queued tasks finish. The loop then
				// checks isTerminated repeatedly until every task has completed, and only then is
				// the wrapper written.
				fixedThreadPool.shutdown();
				// 等待所有仿真任务结束
				while (!fixedThreadPool.isTerminated()) {
				}

				// 将输出队列存入文件中
				try {
					ruleBatchTestWra.setOutputQueue(outputQueue);

					ruleBatchTestWra.setInputQueue(tempWra.getInputQueue());
					comp.createBatchTestFile(ruleBatchTestWra, "ruleBatchTestWrapper",".batchtest");
					// 写文件后短暂暂停
					Thread.sleep(20);
				} catch (Exception e) {
					e.printStackTrace();
					throw new AsynException(e);
				}
		        EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "批量仿真结束!");

				context.put("flag", "success");
				context.put("message", "仿真成功");

			} else {
				context.put("flag", "fail");
				context.put("message", "批量仿真文件为空，请先添加仿真参数");

				return "0";
			}
		} catch (IOException e) {
			e.printStackTrace();
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
            		"批量仿真结束异常:" + e.getMessage());
            throw new AsynException(e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
            		"批量仿真结束异常:" + e.getMessage());
            throw new AsynException(e);
		}

		return "0";
	}

	/**
	 * 查询仿真结果
	 *
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String queryBatchTestResult(Context context) throws EMPException {
		// Drains the saved output queue into "rows". For each group, only parameters declared as
		// "输出" are listed; every key is listed when the rule set or its parameters cannot be
		// loaded. "groupInfo" gets one row count per group, so a caller can split the rows back
		// into groups.
		Connection conn = null;

		RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
		        .getComponent("ruleEngineComponent");
		// groupInfo gets one entry per group even when a group lists no rows, so its entries
		// follow queue order one to one.
		IndexedCollection iColl = new IndexedCollection("rows");
		List<Integer> groupInfo = new ArrayList<Integer>();
		// Parameter wrappers are cached per rule set id for the duration of the call, including
		// null for a rule set that yields none. Each rule set is therefore loaded from the
		// database at most once per call.
		Map<String, ParametersWrapper> paramMap = new HashMap<String, ParametersWrapper>();


		try {
			conn = this.getConnection(context);

			RuleBatchTestWrapper ruleBatchTestWra = comp.getRuleBatchTestWrapper(
					"ruleBatchTestWrapper", ".batchtest");
			BlockingQueue<RuleBatchTest> outputQueue = null;
			if (ruleBatchTestWra != null) {
				outputQueue = ruleBatchTestWra.getOutputQueue();
				if (outputQueue == null) {
					context.put("flag", "fail");
					context.put("message", "无仿真结果");
					return "0";
				}

				// poll consumes the queue object returned for this call, so groups are reported in
				// queue order.
				while (!outputQueue.isEmpty()) {

					// 存储列中有效值的数目
					int dataCount = 0;

					RuleBatchTest batchtest = outputQueue.poll();
					// This empty ParametersWrapper is always replaced below, either by the cached
					// or loaded one or by null.
					ParametersWrapper paramWra = new ParametersWrapper();
					if (batchtest != null) {
						Map outputMap = batchtest.getOutputMap();

						Map expectedoutputMap = batchtest.getExpectedoutputMap();

						String id = batchtest.getId();

						String ruleSetId = batchtest.getRuleSetId();
						String ruleId = batchtest.getRuleId();

						// Here the mismatch flag applies to the whole group and covers every
						// output key, whether or not it is a declared output. A null actual value
						// compares as the text "null". Example: outputs {x=1, y=2} with expected
						// {x=1, y=3} set isError, so below both x and y get result "false".
						boolean isError = false;

						// 如果仿真结果和预期结果有不一致的 isError = true;break;
						Iterator it0 = outputMap.entrySet().iterator();
						while (it0.hasNext()) {
							Map.Entry entry = (Map.Entry) it0.next();
							String paramNm = (String) entry.getKey();
							String paramVal = String.valueOf(entry.getValue());

							if (expectedoutputMap == null) {
								continue;
							}

							if (expectedoutputMap.containsKey(paramNm)) {
								String expectedValue = (String) expectedoutputMap.get(paramNm);
								if (paramVal != null && !paramVal.equals(expectedValue)) {
									isError = true;
									break;
								}
							}
						}

						// 取参数类型
						if (!paramMap.containsKey(ruleSetId)) {
							RuleSetWrapper wrapper = comp.getRuleSetWrapper(
									ruleSetId, conn);
							if (wrapper != null) {
								ParametersWrapper paramWrapper = wrapper.getParamWrapper();
								if (paramWrapper != null) {
									paramMap.put(ruleSetId, paramWrapper);
									paramWra = paramWrapper;
								} else {
									paramMap.put(ruleSetId, null);
									paramWra = null;
								}
							} else {
								paramMap.put(ruleSetId, null);
								paramWra = null;
							}
						} else {
							paramWra = paramMap.get(ruleSetId);
						}

						Iterator it = outputMap.keySet().iterator();
						while (it.hasNext()) {
							KeyedCollection kColl = new KeyedCollection();

							String paramNm = (String) it.next();
							String paramVal = String.valueOf(outputMap.get(paramNm));


							// With parameter info, only "输出" parameters are listed and counted.
							// Without it, every output key is listed and counted.
							if (paramWra != null) {
								Parameter p = paramWra.getParam(paramNm);
								if (p != null && p.getParamType().equalsIgnoreCase("输出")) {
									++dataCount;
									kColl.put("id", id);
									kColl.put("ruleSetId", ruleSetId);
									kColl.put("ruleId", ruleId);
									kColl.put("paramNm", paramNm);
									kColl.put("paramVal", paramVal);
									// expectedResult and result are set only when an expected
									// value exists for the parameter; otherwise the row carries
									// the actual value alone.
									if (expectedoutputMap != null
											&& expectedoutputMap.containsKey(paramNm)) {
										String expectedValue = (String) expectedoutputMap
												.get(paramNm);
										kColl.put("expectedResult", expectedValue);

										if (!isError) {
											kColl.put("result", "true");
										} else {
											kColl.put("result", "false");
										}
									}
									iColl.addDataElement(kColl);
								}
							} else {
								++dataCount;
								kColl.put("id", id);
								kColl.put("ruleSetId", ruleSetId);
								kColl.put("ruleId", ruleId);
								kColl.put("paramNm", paramNm);
								kColl.put("paramVal", paramVal);
								iColl.addDataElement(kColl);
							}
						}

					} else {
						context.put("flag", "fail");
						context.put("message", "无仿真结果");

						return "0";
					}

					groupInfo.add(dataCount);

				}

				context.put("total", iColl.size());
				context.put("flag", "success");
				context.put("message", "批量仿真结果查询完毕");
				context.put("groupInfo", groupInfo);
				context.addDataElement(iColl);
				return "0";
			} else {
				context.put("flag", "fail");
				context.put("message", "批量仿真文件为空，请先添加仿真参数");

				return "0";
			}
		} catch (IOException e) {
			e.printStackTrace();
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
            		"批量仿真查询结果异常:" + e.getMessage());
            throw new AsynException(e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
            		"批量仿真查询结果异常:" + e.getMessage());
            throw new AsynException(e);
		} catch (DuplicatedDataNameException e) {
			// 删除已存在的数据元素
			context.removeDataElement(iColl.getName());
			// 将iColl作为数据元素添加到上下文中
			context.addDataElement(iColl);
			return "0";
		} finally{
			if(conn != null){
				releaseConnection(context,conn);
			}
		}

	}

	/**
	 * 查询仿真错误结果
	 *
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String queryBatchTestErrorResult(Context context) throws EMPException {
		// Works like queryBatchTestResult, but lists rows only for groups whose actual outputs
		// differ from an expected value, and sets each row's result by comparing that parameter
		// alone. Example: outputs {x=1, y=2} with expected {x=1, y=3} give x result "true" and y
		// "false". A group with no mismatch adds no rows and a 0 to groupInfo. Every returning
		// path puts "total", "groupInfo" and "rows".
		Connection conn = null;

		RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
		        .getComponent("ruleEngineComponent");
		IndexedCollection iColl = new IndexedCollection("rows");
		List<Integer> groupInfo = new ArrayList<Integer>();
		Map<String, ParametersWrapper> paramMap = new HashMap<String, ParametersWrapper>();


		try {
			conn = this.getConnection(context);

			RuleBatchTestWrapper ruleBatchTestWra = comp.getRuleBatchTestWrapper(
					"ruleBatchTestWrapper", ".batchtest");
			BlockingQueue<RuleBatchTest> outputQueue = null;
			if (ruleBatchTestWra != null) {
				outputQueue = ruleBatchTestWra.getOutputQueue();
				if (outputQueue == null) {
					context.put("flag", "fail");
					context.put("message", "无仿真结果");

					context.put("total", iColl.size());
					context.put("groupInfo", groupInfo);
					context.addDataElement(iColl);
					return "0";
				}

				while (!outputQueue.isEmpty()) {
					// 存储列中有效值的数目
					int dataCount = 0;

					RuleBatchTest batchtest = outputQueue.poll();
					ParametersWrapper paramWra = new ParametersWrapper();
					if (batchtest != null) {
						Map outputMap = batchtest.getOutputMap();
						Map expectedoutputMap = batchtest.getExpectedoutputMap();

						String id = batchtest.getId();
						String ruleSetId = batchtest.getRuleSetId();
						String ruleId = batchtest.getRuleId();

						// 取参数类型
						if (!paramMap.containsKey(ruleSetId)) {
							RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId,conn);
							if (wrapper != null) {
								ParametersWrapper paramWrapper = wrapper.getParamWrapper();
								if (paramWrapper != null) {
									paramMap.put(ruleSetId, paramWrapper);
									paramWra = paramWrapper;
								} else {
									paramMap.put(ruleSetId, null);
									paramWra = null;
								}
							} else {
								paramMap.put(ruleSetId, null);
								paramWra = null;
							}
						} else {
							paramWra = paramMap.get(ruleSetId);
						}


						boolean isError = false;
						Iterator it0 = outputMap.entrySet().iterator();
						while (it0.hasNext()) {
							Map.Entry entry = (Map.Entry) it0.next();
							String paramNm = (String) entry.getKey();
							String paramVal = String.valueOf(entry.getValue());

							// Keys without an expected value are ignored, so a group with no
							// expected outputs is never flagged and never listed.
							if (expectedoutputMap == null || !expectedoutputMap.containsKey(paramNm)) {
								continue;
							}

							String expectedValue = (String) expectedoutputMap.get(paramNm);
							if (paramVal != null && !paramVal.equals(expectedValue)) {
								isError = true;
								break;
							}
						}

						if (isError) {
							Iterator it = outputMap.entrySet().iterator();
							while (it.hasNext()) {
								Map.Entry entry = (Map.Entry) it.next();
								KeyedCollection kColl = new KeyedCollection();

								String paramNm = (String) entry.getKey();
								String paramVal = String.valueOf(entry.getValue());

								if (paramWra != null) {
									Parameter p = paramWra.getParam(paramNm);
									if (p != null && p.getParamType().equalsIgnoreCase("输出")) {
										++dataCount;
										kColl.put("id", id);
										kColl.put("ruleSetId", ruleSetId);
										kColl.put("ruleId", ruleId);
										kColl.put("paramNm", paramNm);
										kColl.put("paramVal", paramVal);
										// expectedoutputMap is non-null here, because isError is
										// only set after a successful lookup in it.
										if (expectedoutputMap.containsKey(paramNm)) {
											String expectedValue = (String) expectedoutputMap
													.get(paramNm);
											kColl.put("expectedResult", expectedValue);
											if (paramVal != null && paramVal.equals(expectedValue)) {
												kColl.put("result", "true");
											} else {
												kColl.put("result", "false");
											}
										}
										iColl.addDataElement(kColl);
									}
								} else {
									++dataCount;
									kColl.put("id", id);
									kColl.put("ruleSetId", ruleSetId);
									kColl.put("ruleId", ruleId);
									kColl.put("paramNm", paramNm);
									kColl.put("paramVal", paramVal);
									iColl.addDataElement(kColl);
								}
							}

						}

					} else {
						context.put("flag", "fail");
						context.put("message", "无仿真结果");
						context.put("total", iColl.size());
						context.put("groupInfo", groupInfo);
						context.addDataElement(iColl);
						return "0";
					}

					groupInfo.add(dataCount);
				}

				context.put("total", iColl.size());
				context.put("flag", "success");
				context.put("message", "批量仿真错误结果查询完毕");
				context.put("groupInfo", groupInfo);
				context.addDataElement(iColl);
				return "0";
			} else {
				context.put("flag", "fail");
				context.put("message", "批量仿真文件为空，请先添加仿真参数");

				context.put("total", iColl.size());
				context.put("groupInfo", groupInfo);
				context.addDataElement(iColl);
				return "0";
			}
		} catch (IOException e) {
			e.printStackTrace();
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
            		"批量仿真查询错误结果异常:" + e.getMessage());
            throw new AsynException(e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
            		"批量仿真查询错误结果异常:" + e.getMessage());
            throw new AsynException(e);
		} catch (DuplicatedDataNameException e) {
			// 删除已存在的数据元素
			context.removeDataElement(iColl.getName());
			// 将iColl作为数据元素添加到上下文中
			context.addDataElement(iColl);
			return "0";
		} finally{
			if(conn != null){
				releaseConnection(context,conn);
			}
		}

	}

	/**
	 * 导入批量仿真数据
	 *
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String importRuleBatchTestData(Context context) throws EMPException {
		// Reads each uploaded spreadsheet into batch-test groups and writes them as the input
		// queue of "ruleBatchTestWrapper". Each row holds group id, rule set id, rule id, input
		// name and input value, plus an expected output name and value when the row has more than
		// six cells. A non-blank group id that differs from the previous one starts a new group; a
		// blank id continues the current group, and its rule set and rule cells are ignored.
		Connection connection = null;
		try {
			HttpServletRequest request = (HttpServletRequest) context
					.getDataValue(EMPConstance.SERVLET_REQUEST);

			connection = getConnection(context);
			// The uploaded files come from the request attribute "uploadSuccessFileList". If the
			// attribute is absent, size() throws, and the generic catch reports the failure.
			List<FileUploadInfo> fileUploadInfos = (List<FileUploadInfo>) request
					.getAttribute("uploadSuccessFileList");

			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
					.getComponent("ruleEngineComponent");
			int i = 0;
			final int size = fileUploadInfos.size();
			while (i < size) {
				FileUploadInfo info = fileUploadInfos.get(i);
				String path = info.getFilePath();
				String[][] content = ExportDataTools.readExcel(path, 1, 0);
				String lastId = "";
				String lastRuleSetId = "";
				String lastRuleId = "";
				RuleBatchTest test = null;
				// Each file gets its own new wrapper and queue. Each is written under the same
				// name and extension at the end of that file's pass.
				RuleBatchTestWrapper ruleBatchTestWra = new RuleBatchTestWrapper();
				int queueMaxSize = PropertiesLoader.getInstance().getQueueMaxSize();
				BlockingQueue<RuleBatchTest> inputQueue = new LinkedBlockingQueue<RuleBatchTest>(
						queueMaxSize);
				Map<String, String> inputMap = null;
				Map<String, String> expectedOutputMap = null;
				String name = "ruleBatchTestWrapper";
				boolean isOver = false;

				for (String[] element : content) {
					// 遇到新的组号时，将上一组存入队列并开始新的一组
					if (!"".equals(element[0]) && !lastId.equals(element[0])) {
						if (test != null) {
							if (inputMap != null && expectedOutputMap != null) {
								test.setInputMap(inputMap);
								test.setExpectedoutputMap(expectedOutputMap);
								isOver = true;
							}
							// When the queue is full, the groups that fit are saved and failure is
							// reported. Remaining rows and any remaining uploaded files are not
							// processed.
							if (!inputQueue.offer(test)) {
								ruleBatchTestWra.setInputQueue(inputQueue);
								comp.createBatchTestFile(ruleBatchTestWra, name, ".batchtest");

								context.put("flag", "fail");
								context.put("message", "队列已满，仅导入部分数据");
								return "0";
							}
						}

						// Resetting isOver here means that, after the loop, it is false whenever
						// any group was started. The block after the loop therefore always queues
						// the final group.
						isOver = false;
						test = new RuleBatchTest();
						inputMap = new HashMap<String, String>();
						expectedOutputMap = new HashMap<String, String>();
						lastId = element[0];
						lastRuleSetId = element[1];
						lastRuleId = element[2];

						test.setId(lastId);
						test.setRuleSetId(lastRuleSetId);
						test.setRuleId(lastRuleId);
					}

					// A first row with a blank group id has no group to join, so the import stops
					// with a data-incomplete message. Files processed earlier in this call have
					// already been written.
					if (inputMap == null || expectedOutputMap == null || test == null) {
						context.put("flag", "fail");
						context.put("message", "数据不全，请检查数据是否符合要求");
						EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
								"批量仿真导入数据失败,原因：数据不全，请检查数据是否符合要求！");
						return "0";
					}

					// A repeated input or expected name within a group overwrites the earlier
					// value. Rows with fewer than five cells throw an index exception, which the
					// generic catch reports.
					inputMap.put(element[3], element[4]);
					// length > 6 means the seventh cell exists, so a row with exactly six cells
					// contributes no expected output.
					if (element.length > 6) {
						expectedOutputMap.put(element[5], element[6]);
					}
				}

				if (!isOver) {
					if (test != null) {
						test.setInputMap(inputMap);
						test.setExpectedoutputMap(expectedOutputMap);
						if (!inputQueue.offer(test)) {
							ruleBatchTestWra.setInputQueue(inputQueue);
							comp.createBatchTestFile(ruleBatchTestWra, name, ".batchtest");

							context.put("flag", "fail");
							context.put("message", "队列已满，仅导入部分数据");
							return "0";
						}
					}
				}

				// flag and message are set per file, so the context ends up holding the outcome of
				// the last file processed.
				context.put("flag", "success");
				context.put("message", "导入数据成功");
				ruleBatchTestWra.setInputQueue(inputQueue);
				comp.createBatchTestFile(ruleBatchTestWra, name, ".batchtest");

				i++;
			}

		} catch (EMPJDBCException e) {
			context.put("flag", "fail");
			context.put("message", e.getMessage());
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
            		"批量仿真导入数据异常,异常原因："+e.getMessage());
            throw new AsynException(e.getMessage());
		} catch (ObjectNotFoundException e) {
			context.put("flag", "fail");
			context.put("message", e.getMessage());
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
            		"批量仿真导入数据异常,异常原因："+e.getMessage());
            throw new AsynException(e.getMessage());
		} catch (InvalidArgumentException e) {
			context.put("flag", "fail");
			context.put("message", e.getMessage());
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
            		"批量仿真导入数据异常,异常原因："+e.getMessage());
            throw new AsynException(e.getMessage());
		} catch (ComponentException e) {
			context.put("flag", "fail");
			context.put("message", e.getMessage());
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
            		"批量仿真导入数据异常,异常原因："+e.getMessage());
            throw new AsynException(e.getMessage());
		} catch (FileNotFoundException e) {
			context.put("flag", "fail");
			context.put("message", e.getMessage());
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
            		"批量仿真导入数据异常,异常原因："+e.getMessage());
            throw new AsynException(e.getMessage());
		} catch (IOException e) {
			context.put("flag", "fail");
			context.put("message", e.getMessage());
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
            		"批量仿真导入数据异常,异常原因："+e.getMessage());
            throw new AsynException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			context.put("flag", "fail");
			context.put("message", e.getMessage());
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
            		"批量仿真导入数据异常,异常原因："+e.getMessage());
            throw new AsynException(e.getMessage());
		} finally{
			if(connection!=null){
				releaseConnection(context,connection);
			}
		}

		return "0";
	}

	/**
	 * 查询仿真参数并存在上下文中
	 *
	 * @param context
	 * @return
	 * @throws EMPException
	 */
	public String queryBatchTestInput(Context context) throws EMPException {
		// 获取RuleEngineComponent组件
		RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
				.getComponent("ruleEngineComponent");
		// Lists the saved input queue as "rows", group after group. The i-th input parameter and
		// the i-th expected output share a row. "groupInfo" holds each group's row count, which is
		// the larger of the two map sizes. Every returning path puts "total", "groupInfo" and
		// "rows".
		String name = "ruleBatchTestWrapper";
		IndexedCollection iColl = new IndexedCollection("rows");
		List<Integer> groupInfo = new ArrayList<Integer>();

		try {
			RuleBatchTestWrapper ruleBatchTestWra = comp.getRuleBatchTestWrapper(name,
					".batchtest");
			BlockingQueue<RuleBatchTest> inputQueue = null;
			if (ruleBatchTestWra != null) {
				inputQueue = ruleBatchTestWra.getInputQueue();
				if (inputQueue == null) {
					context.put("flag", "fail");
					context.put("message", "没有仿真参数，请先增加参数");

					context.put("total", iColl.size());
					context.put("groupInfo", groupInfo);
					context.addDataElement(iColl);
					return "0";
				}

				while (!inputQueue.isEmpty()) {
					// 存储列中有效值的数目
					int dataCount = 0;

					RuleBatchTest batchtest = inputQueue.poll();
					if (batchtest != null) {
						Map inputMap = batchtest.getInputMap();
						Map expectedoutputMap = batchtest.getExpectedoutputMap();

						String id = batchtest.getId();
						String ruleSetId = batchtest.getRuleSetId();
						String ruleId = batchtest.getRuleId();

						int size1 = 0;
						int size2 = 0;
						if (inputMap != null) {
							size1 = inputMap.size();
						}
						if (expectedoutputMap != null) {
							size2 = expectedoutputMap.size();
						}

						Iterator it = null;
						Iterator it1 = null;
						if (inputMap != null) {
							it = inputMap.entrySet().iterator();
						}
						if (expectedoutputMap != null) {
							it1 = expectedoutputMap.entrySet().iterator();
						}

						// 输入参数与预期输出参数按行并排展示
						while ((it != null && it.hasNext()) || (it1 != null && it1.hasNext())) {
							KeyedCollection kColl = new KeyedCollection();
							kColl.put("id", id);
							kColl.put("ruleSetId", ruleSetId);
							kColl.put("ruleId", ruleId);

							++dataCount;
							if (dataCount <= size1) {
								Map.Entry entry = (Map.Entry) it.next();
								String paramNm = (String) entry.getKey();
								// Values are cast to String, matching the String maps built by the
								// save and import methods.
								String paramVal = (String) entry.getValue();

								kColl.put("paramNm", paramNm);

								kColl.put("paramVal", paramVal);
							}

							if (dataCount <= size2) {
								Map.Entry entry1 = (Map.Entry) it1.next();
								String outparamNm = (String) entry1.getKey();
								String outparamVal = (String) entry1.getValue();
								kColl.put("outparamNm", outparamNm);
								kColl.put("outparamVal", outparamVal);
							}

							iColl.addDataElement(kColl);
						}
					} else {
						context.put("flag", "fail");
						context.put("message", "批量仿真文件为空，请先添加仿真参数");

						context.put("total", iColl.size());
						context.put("groupInfo", groupInfo);
						context.addDataElement(iColl);
						return "0";
					}

					groupInfo.add(dataCount);
				}

				context.put("total", iColl.size());
				context.put("flag", "success");
				context.put("message", "读取批量仿真文件完毕");
				context.put("groupInfo", groupInfo);
				context.addDataElement(iColl);
				return "0";
			} else {
				context.put("total", iColl.size());
				context.put("flag", "fail");
				context.put("message", "批量仿真文件为空，请先添加仿真参数");
				context.put("groupInfo", groupInfo);
				context.addDataElement(iColl);
				return "0";
			}
		} catch (IOException e) {
			e.printStackTrace();
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
            		"读取批量仿真文件异常，异常原因:" + e.getMessage());
            throw new AsynException(e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
            		"读取批量仿真文件异常，异常原因:" + e.getMessage());
            throw new AsynException(e);
		} catch (DuplicatedDataNameException e) {
			// 删除已存在的数据元素
			context.removeDataElement(iColl.getName());
			// 将iColl作为数据元素添加到上下文中
			context.addDataElement(iColl);
		}
		return "0";
	}

	/**
	 * Drains the saved output queue and keeps only the declared "输出" parameters of each group; all
	 * keys are kept when the rule set's parameters cannot be loaded. The groups are then written
	 * to a spreadsheet under the request attribute "rootPath", and the file name goes back as the
	 * request attribute "fileNm". Failure flags are set only for a missing wrapper or output queue
	 * or a null element. Other errors are logged and wrapped in AsynException.
	 */
	public String exportBatchTestResult(Context context) throws EMPException {
		Connection connection = null;
		try {
			connection = this.getConnection(context);

			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory
			        .getComponent("ruleEngineComponent");
			String name = "ruleBatchTestWrapper";
			// 取参数类型
			ParametersWrapper paramWra = null;
			RuleBatchTestWrapper ruleBatchTestWra = null;
			ruleBatchTestWra = comp.getRuleBatchTestWrapper(name, ".batchtest");
			BlockingQueue<RuleBatchTest> outputQueue = null;

			Map<String, ParametersWrapper> paramMap = new HashMap<String, ParametersWrapper>();
			Map<String, String> outputMapTemp = null;
			
			List<RuleBatchTest> list = new ArrayList<RuleBatchTest>();
			
			// The spreadsheet is written only after the whole queue has been drained and filtered.
			if (ruleBatchTestWra != null) {
				outputQueue = ruleBatchTestWra.getOutputQueue();
				if (outputQueue == null) {
					context.put("flag", "fail");
					context.put("message", "无仿真结果");
					return "0";
				}
				while (!outputQueue.isEmpty()) {

					RuleBatchTest batchtest = outputQueue.poll();
					paramWra = new ParametersWrapper();
					if (batchtest != null) {
						Map outputMap = batchtest.getOutputMap();
						outputMapTemp = new HashMap<String, String>();
						String ruleSetId = batchtest.getRuleSetId();

						// 取参数类型
						if (!paramMap.containsKey(ruleSetId)) {
							RuleSetWrapper wrapper = comp.getRuleSetWrapper(ruleSetId,
									connection);
							if (wrapper != null) {
								ParametersWrapper paramWrapper = wrapper.getParamWrapper();
								if (paramWrapper != null) {
									paramMap.put(ruleSetId, paramWrapper);
									paramWra = paramWrapper;
								} else {
									paramMap.put(ruleSetId, null);
									paramWra = null;
								}
							} else {
								paramMap.put(ruleSetId, null);
								paramWra = null;
							}
						} else {
							paramWra = paramMap.get(ruleSetId);
						}

						// 只保留输出参数
						Iterator it = outputMap.entrySet().iterator();
						while (it.hasNext()) {


							Map.Entry entry = (Map.Entry) it.next();

							String paramNm = (String) entry.getKey();
							// Values go through String.valueOf here, which lets the static writer
							// cast every output value to String.
							String paramVal = String.valueOf(entry.getValue());

							if (paramWra != null) {
								Parameter p = paramWra.getParam(paramNm);
								if (p != null && p.getParamType().equalsIgnoreCase("输出")) {
									outputMapTemp.put(paramNm, paramVal);
								}
							} else {
								outputMapTemp.put(paramNm, paramVal);
							}
						}

						// The group's output map is replaced by the filtered map before it is
						// listed. The expected map is left whole and is looked up only by output
						// key when writing.
						batchtest.setOutputMap(outputMapTemp);
						list.add(batchtest);

					} else {
						context.put("flag", "fail");
						context.put("message", "无仿真结果");

						return "0";
					}

				}
				
				
				//导出到文件
				HttpServletRequest request = (HttpServletRequest) context
						.getDataValue(EMPConstance.SERVLET_REQUEST);
				
				// rootPath must end with a separator, because the writer appends "download/..." to
				// it directly.
				String path = (String) request.getAttribute("rootPath");
				File file = exportBatchTestResult(list,path);

				request.setAttribute("fileNm", file.getName());
				
			} else {
				context.put("flag", "fail");
				context.put("message", "批量仿真文件为空，请先添加仿真参数");

				return "0";
			}

		} catch (Exception e) {
			e.printStackTrace();
            EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
            		"导出批量仿真结果异常，异常原因:" + e.getMessage());
            throw new AsynException(e);
		} finally{
			if(connection != null){
				releaseConnection(context,connection);
			}
		}

		return "0";
	}
	/**
	 * 导出结果数据
	 *
	 * @return
	 */
	public static File exportBatchTestResult(List<RuleBatchTest> list,String path)
	        throws Exception {
		// 工作簿
		HSSFWorkbook book = new HSSFWorkbook();
		// 工作表
		HSSFSheet sheet = book.createSheet();
		// Writes one sheet: a six-column header row, then for each group one row per output
		// parameter, followed by one blank row. Each output row holds id, rule set id, rule id,
		// name, actual value and expected value, the last empty when there is none. The file goes
		// to path + "download/ruleBatchTestResult" + the formatted current date + ".xls". Missing
		// directories are created on the way, and the file is returned.
		sheet.setDefaultColumnWidth(20);// 宽度为20字节
		book.setSheetName(0, "batchTestResult");// 设置工作表名

		HSSFRow row1 = sheet.createRow(0);// 第一行，头部
		HSSFCell cell = null;
		for (int i = 0; i < 6; i++) {
			cell = row1.createCell(i);
			switch (i) {
				case 0:
					cell.setCellValue("组号");
					break;
				case 1:
					cell.setCellValue("规则集ID");
					break;
				case 2:
					cell.setCellValue("规则ID");
					break;
				case 3:
					cell.setCellValue("输出参数名称");
					break;
				case 4:
					cell.setCellValue("实际运行结果");
					break;
				case 5:
					cell.setCellValue("预期结果");
					break;
			}
		}


		// 创建行
		HSSFRow row = null;
		// Row 0 is the header, so data starts at row 1. Example: two groups with two and one
		// outputs fill rows 1-2, blank row 3, row 4 and blank row 5.
		int rowIndex = 1;
		int size = list.size();


		Map outputMap = null;
		Map expectedoutputMap = null;
		String id = "";
		String ruleSetId = "";
		String ruleId = "";

		for (int i = 1; i <= size; i++) {
			RuleBatchTest test = list.get(i - 1);
			outputMap = test.getOutputMap();
			expectedoutputMap = test.getExpectedoutputMap();
			id = test.getId();
			ruleSetId = test.getRuleSetId();
			ruleId = test.getRuleId();
			// A group with a null output map still gets its blank separator row.
			if(outputMap != null){

				boolean isError = false;

				//如果仿真结果和预期结果有不一致的 isError = true;break;
				Iterator it0 = outputMap.keySet().iterator();
				// The mismatch check compares only keys present in both maps. As in
				// queryBatchTestResult, the flag covers the whole group: when any value differs,
				// every cell of every row in that group gets the fill style below.
				while (it0.hasNext()) {
					String paramNm = (String) it0.next();
					String paramVal = (String)outputMap.get(paramNm);

					if(expectedoutputMap == null || !expectedoutputMap.containsKey(paramNm)){
						continue;
					}

					String expectedValue = (String)expectedoutputMap.get(paramNm);
					if(paramVal != null && !paramVal.equals(expectedValue)){
						isError = true;
						break;
					}
				}

				Iterator it = outputMap.keySet().iterator();
				while (it.hasNext()) {

					row = sheet.createRow(rowIndex++);
					String paramNm = (String) it.next();
					String paramVal = (String) outputMap.get(paramNm);
					String expectedValue = "";

					if(expectedoutputMap != null && expectedoutputMap.containsKey(paramNm)){
						expectedValue = (String)expectedoutputMap.get(paramNm);
					}

					for (int j = 0; j < 6; j++) {
						// 创建列
						cell = row.createCell(j);
						cell.setCellType(cell.CELL_TYPE_STRING);
						if(isError){
							// 设置样式：红色实心填充
							CellStyle style = book.createCellStyle();
							style.setFillForegroundColor((short) 10);
							style.setFillPattern((short) 1);
							cell.setCellStyle(style);
						}
						// 给列赋值
						switch (j) {
							case 0:
								cell.setCellValue(id);
								break;
							case 1:
								cell.setCellValue(ruleSetId);
								break;
							case 2:
								cell.setCellValue(ruleId);
								break;
							case 3:
								cell.setCellValue(paramNm);
								break;
							case 4:
								cell.setCellValue(paramVal);
								break;
							case 5:
								cell.setCellValue(expectedValue);
								break;
						}
					}
				}
				
				
			}
			
			
			// 组与组之间空一行
			row = sheet.createRow(rowIndex++);

		}

		// 在path下的download目录中创建导出文件
		StringBuilder builder = new StringBuilder();


		builder.append(path)
				.append("download/ruleBatchTestResult")
				.append(DateUtils.formatDayFormat(new Date()))
				.append(".xls");

		// Each directory prefix is created in turn, skipping the last element, which is the file
		// name. Example: path "/srv/app/" splits into "", "srv", "app", "download" and the file
		// name. The prefixes "/", "/srv/", "/srv/app/" and "/srv/app/download/" are each created
		// if missing.
		String[] paths = builder.toString().split("/");
		StringBuffer fullPath = new StringBuffer();
		for (int i = 0; i < paths.length; i++) {
			fullPath.append(paths[i]).append("/");
			File file = new File(fullPath.toString());
			if ((paths.length - 1 != i) && (!file.exists())) {
				if (file.mkdir()) {
					Thread.sleep(1500);
				}
			}
		}

		// fullPath ends with a separator after the loop; java.io.File drops a trailing separator
		// when it normalizes the path, so the file is opened at the full name.
		File file = new File(fullPath.toString());
		FileOutputStream out = null;
		// The stream is closed in finally, and a failure to close is also reported as an export
		// exception.
		try {
			out = new FileOutputStream(file);
			book.write(out);
		} catch (Exception e) {
			throw new Exception("导出文件异常", e);
		} finally {
			if (out != null) {
				try {
					out.close();
					out = null;
				} catch (IOException e) {
					e.printStackTrace();
					throw new Exception("导出文件异常", e);
				}
			}
		}

		return file;
	}


	/**
	 * 将规则集实体类转化成规则引擎使用的规则库对象
	 *
	 * @param wrapper
	 * @return 规则库
	 */
	private RuleSet transFromWrapper2RuleSet(RuleSetWrapper wrapper) throws Exception {
		// 1.规则库属性
		String id = new StringBuilder(wrapper.id).append("TEST").toString();
		// Builds the test rule set. Its id is the wrapper id plus "TEST", upper-cased for the
		// constructor key and the generated class name but kept as is in ids. Example: wrapper id
		// "rs01" gives ids "rs01TEST", key "RS01TEST" and a class name ending in ".RS01TEST". A
		// missing appsign defaults to "" and a missing version to "1.0".
		RuleSet ruleset = new RuleSet(id.toUpperCase());
		ruleset.ids = id;
		ruleset.name = wrapper.getName();
		ruleset.desc = wrapper.getDesc();
		ruleset.levels = wrapper.getLevels();
		ruleset.type = wrapper.getType();
		ruleset.appsign = (wrapper.getAppsign() == null) ? "" : wrapper.getAppsign();
		ruleset.version = (wrapper.getVersion() == null) ? "1.0" : wrapper.getVersion();
		ruleset.filepath = "";
		ruleset.classname = "com.obmerex.shuffle." + id.toUpperCase();

		ruleset.expiryDate = wrapper.getExpiryDate();

		// One DOM document is created up front and shared by the converters that build XML
		// elements. Any Throwable here, including class-loading errors, becomes a plain Exception
		// without the cause.
		Document doc = null;
		try {
			// 添加错误检查
			doc = (DocumentBuilderFactory.newInstance()).newDocumentBuilder()
			        .newDocument();
		} catch (Throwable e) {
			throw new Exception("无法获取新的DOM对象，请检查jar包存在和冲突");
		}



		// 2.参数转换
		transParamInfo(wrapper, ruleset);

		// 3.公式规则
		transFormulaInfo(wrapper, ruleset);

		// 4.自由规则
		transFreeRuleInfo(doc, wrapper, ruleset);

		// 5.评分卡规则
		transTableRuleInfo(doc, wrapper, ruleset);

		// 6.决策表规则
		transSheetRuleInfo(doc, wrapper, ruleset);

		// 7.多维树规则
		transTreeRuleInfo(doc, wrapper, ruleset);

		// 8.规则流规则
		transFlowRuleInfo(doc, wrapper, ruleset);

		// 9.规则排序
		ruleset.sortOrder();

		// The returned set keeps the first rule for each id, because every converter skips ids
		// already present. The conversion order is formula, free, score card, decision table,
		// tree, flow, and sortOrder is applied only after all rules are added.
		return ruleset;
	}

	/**
	 * 参数信息转换
	 *
	 * @param wrapper
	 * @param ruleset
	 */
	private void transParamInfo(RuleSetWrapper wrapper, RuleSet ruleset) {
		// 0.获取该规则集中的全部的参数对象列表
		List<Parameter> params = wrapper.getParamWrapper().getParameters();
		// A parameter is skipped with a warning when its name or alias is already a key in the
		// name map or the alias map, so the first declaration wins. A null alias is checked as "".
		int size = params.size();
		for (int i = 0; i < size; i++) {
			Parameter p = params.get(i);
			String name = p.getName();
			String alias = (p.getAlias() == null) ? "" : p.getAlias();
			String dataType = p.getDataType();
			String paramType =  p.getParamType();

			// 新建本地变量对象
			if(ruleset.paramMap.containsKey(name) || ruleset.paramMap.containsKey(alias)){
		        EMPLog.log("ruleEngineComponent", EMPLog.WARNING, 0,
		        "【警告】重复的本地变量：" + name + "(" + alias + ")");
				continue;
			}
			if(ruleset.paramAliasMap.containsKey(name) || ruleset.paramAliasMap.containsKey(alias)){
		        EMPLog.log("ruleEngineComponent", EMPLog.WARNING, 0,
		        "【警告】重复的本地变量：" + name + "(" + alias + ")");
				continue;
			}

			RulesParameter newParam = new RulesParameter(name, alias, dataType, paramType);

			// 加入
			ruleset.addParameter(name, newParam);
		}
	}

	/**
	 * 转换公式规则
	 *
	 * @param wrapper
	 * @param ruleset
	 */
	private void transFormulaInfo(RuleSetWrapper wrapper, RuleSet ruleset) {

		// 0.获得公式规则列表,并遍历
		List<RulesFormulaWrapper> rules = wrapper.getRulesFormulaList();
		// A null list means there is nothing of this kind to convert; an empty list likewise adds
		// nothing.
		if(rules == null){
			return;
		}

		RulesFormulaWrapper formula = null;
		Rule rule = null;
		int size = rules.size();
		for (int i = 0; i < size; i++) {
			formula = rules.get(i);

			// 名称重复性判断
			if (ruleset.containsRule(formula.id)) {
		        EMPLog.log("ruleEngineComponent", EMPLog.WARNING, 0,
		        "【警告】重复的规则名称：" + formula.id + " 已位于本规则文件中.");
				continue;
			}

			// 1.规则属性配置
			rule = new Rule(formula.id, ruleset);
			rule.name = formula.name;
			rule.desc = formula.desc;
			rule.levels = formula.levels;
			rule.type = formula.type;
			// appsign等为空时使用默认值
			rule.appsign = (formula.appsign == null) ? "" : formula.getAppsign();
			rule.extClassName = formula.getExtclassname() == null ? "" : formula.getExtclassname();
			rule.extScript = formula.getExtScript();
			rule.ruletype = formula.type;
			rule.version = (formula.version == null) ? "1.0" : formula.getVersion();
			rule.alertTarget= formula.alertTarget;
			rule.alertType = formula.alertType;
			rule.riskvalue = formula.riskvalue;
			rule.runStatus = formula.getRunStatus();
			rule.isolation = '1';
			rule.salience = 1;

			// 2.条件结果脚本翻译:如果(表达式)那么 {} 否则{}
			StringBuilder builder = new StringBuilder();
			// Example: formula "x>1", runScript "y=2;" and runScriptElse "y=3;" give the lines 如果,
			// #表达式条件#, x>1, 那么{, y=2;}否则{, y=3; and }, each ending in a newline. A null script
			// part is concatenated as the text "null".
			String preFormula  = "如果" + "\n" + "#表达式条件#" + "\n" + formula.formula + "\n" + "那么{" + "\n" + formula.runScript +"}"+ "否则{" + "\n"+ formula.runScriptElse+ "\n" + "}" + "\n";
			builder.append(preFormula);
			rule.consequence = builder.toString();

			// 3.常量列表转换
			transConstantInfo(formula, rule);

			// 4.添加
			ruleset.addRule(rule);

		}

	}

	/**
	 * 转换自由规则
	 *
	 * @param ruleset
	 * @param wrapper
	 */
	private void transFreeRuleInfo(Document doc, RuleSetWrapper wrapper, RuleSet ruleset) {
		// 0.获得自由规则列表,并遍历
		List<RulesFreeWrapper> rules = wrapper.getRulesFreeList();
		if(rules == null){
			return;
		}

		RulesFreeWrapper free = null;
		Rule rule = null;
		int size = rules.size();
		for (int i = 0; i < size; i++) {
			free = rules.get(i);

			// 名称重复性判断
			if (ruleset.containsRule(free.id)) {
		        EMPLog.log("ruleEngineComponent", EMPLog.WARNING, 0,
		        "【警告】重复的规则名称：" + free.id + " 已位于本规则文件中.");
				continue;
			}

			// 1.规则属性配置
			rule = new Rule(free.id, ruleset);
			// Free rules are copied without defaults, so a null appsign, version or extension
			// class name stays null, unlike formula rules.
			rule.name = free.name;
			rule.desc = free.desc;
			rule.levels = free.levels;
			rule.type = free.type;
			rule.appsign = free.appsign;
			rule.extClassName = free.getExtclassname();
			rule.extScript = free.getExtScript();
			rule.ruletype = free.type;
			rule.version = free.version;
			rule.alertTarget= free.alertTarget;
			rule.alertType = free.alertType;
			rule.riskvalue = free.riskvalue;
			rule.runStatus = free.getRunStatus();
			rule.isolation = '1';
			rule.salience = 1;

			// 2.条件结果脚本翻译
			rule.consequence = free.getRulesText().toString();

			// 3.常量列表转换
			transConstantInfo(free, rule);

			// 4.添加
			ruleset.addRule(rule);
		}
	}

	/**
	 * 转换评分卡规则
	 *
	 * @param wrapper
	 * @param ruleset
	 */
	private void transTableRuleInfo(Document doc, RuleSetWrapper wrapper, RuleSet ruleset){

		// 0.获得评分卡规则列表,并遍历
		List<RulesTableWrapper> rules = wrapper.getRulesTableList();
		if(rules == null){
			return;
		}

		RulesTableWrapper table = null;
		Rule ruleTable = null;
		int size = rules.size();
		for (int j = 0; j < size; j++) {
			table = rules.get(j);

			// 名称重复性判断
			if (ruleset.containsRule(table.id)) {
		        EMPLog.log("ruleEngineComponent", EMPLog.WARNING, 0,
		        "【警告】重复的规则名称：" + table.id + " 已位于本规则文件中.");
				continue;
			}

			// 1.构造对应于评分卡编辑器的标准 DOM树结构
			Element domElement = table.createRuleTableXML(table, doc, false);

			// 2.解析DOM到本地库对象
			RuleTableParser parser = new RuleTableParser();

			// The editor-form element is parsed into a Rule with this rule set passed to the
			// parser. Constants are copied afterwards, and the rule is then added explicitly.
			ruleTable = parser.parseElement(domElement, null, ruleset);
	        EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
	        "评分卡：" + ruleTable.name);

			// 3.常量列表转换
			transConstantInfo(table, ruleTable);

			// 4.添加
			ruleset.addRule(ruleTable);

		}
	}

	/**
	 * 转换决策表规则
	 *
	 * @param wrapper
	 * @param ruleset
	 */
	private void transSheetRuleInfo(Document doc, RuleSetWrapper wrapper, RuleSet ruleset){

		// 0.获得决策表规则列表,并遍历
		List<RulesSheetWrapper> rules =	wrapper.getRulesSheetList();
		if(rules == null){
			return;
		}

		RulesSheetWrapper sheet = null;
		Rule ruleSheet = null;
		int size = rules.size();
		for (int i = 0; i < size; i++) {
			sheet = rules.get(i);

			// 名称重复性判断
			if (ruleset.containsRule(sheet.id)) {
		        EMPLog.log("ruleEngineComponent", EMPLog.WARNING, 0,
		        "【警告】重复的规则名称：" + sheet.id + " 已位于本规则文件中.");
				continue;
			}

			// 1.构造对应于决策表编辑器的标准 DOM树结构
			Element domElement = sheet.createRuleSheetXML(sheet, doc, false);

			// 2.解析DOM到本地库对象
			RuleSheetParser parser = new RuleSheetParser();

			// Like score cards: the decision-table element is parsed against this rule set, then
			// its constants are copied and the rule is added.
			ruleSheet = parser.parseElement(domElement, null, ruleset);
	        EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0,
	        "决策表：" + ruleSheet.name);

			// 3.常量列表转换
			transConstantInfo(sheet, ruleSheet);

			// 4.添加
			ruleset.addRule(ruleSheet);

		}
	}

	/**
	 * 转换决策树规则
	 *
	 * @param ruleset
	 * @param wrapper
	 */
	private void transTreeRuleInfo(Document doc, RuleSetWrapper wrapper, RuleSet ruleset)  {
		// 0.获得决策树规则列表,并遍历
		List<RulesTreeWrapper> rules =  wrapper.getRulesTreeList();
		if(rules == null){
			return;
		}

		RulesTreeWrapper temp = null;
		MultTreeWrapper tree = null;
		Rule ruleTree = null;
		int size = rules.size();
		for (int i = 0; i < size; i++) {
			temp = rules.get(i);
			// Trees not already in the multi-tree form are converted first, and the duplicate
			// check and all attributes use the converted wrapper.
			if(temp instanceof MultTreeWrapper){
				tree = (MultTreeWrapper)temp;
			}else{
				tree = MultTreeWrapper.createRuleWrapper(temp);
			}

			// 名称重复性判断
			if (ruleset.containsRule(tree.id)) {
		        EMPLog.log("ruleEngineComponent", EMPLog.WARNING, 0,
		        "【警告】重复的规则名称：" + tree.id + " 已位于本规则文件中.");
				continue;
			}

			// 1.规则属性配置
			ruleTree = new Rule(tree.id, ruleset);
			ruleTree.name = tree.name;
			ruleTree.desc = tree.desc;
			ruleTree.levels = tree.levels;
			ruleTree.type = tree.type;
			ruleTree.appsign = tree.appsign;
			ruleTree.extClassName = tree.getExtclassname();
			ruleTree.extScript = tree.getExtScript();
			ruleTree.ruletype = tree.type;
			ruleTree.version = tree.version;
			ruleTree.alertTarget= tree.alertTarget;
			ruleTree.alertType = tree.alertType;
			ruleTree.riskvalue = tree.riskvalue;
			ruleTree.runStatus = tree.getRunStatus();
			ruleTree.isolation = '1';
			ruleTree.salience = 1;

			// 2.条件结果脚本翻译
			ruleTree.consequence = MultTreeWrapper.parseTree(
					(MultTreeNode) tree.getRootTreeNode()).toString();

			// 3.常量列表转换
			transConstantInfo(tree, ruleTree);

			// 4.添加
			ruleset.addRule(ruleTree);
		}
	}

	/**
	 * 转换规则流规则
	 *
	 * @param wrapper
	 * @param ruleset
	 */
	private void transFlowRuleInfo(Document doc, RuleSetWrapper wrapper, RuleSet ruleset)  {
		// 0.获得规则流规则列表,并遍历
		List<RulesFlowWrapper> rules = wrapper.getRulesFlowList();
		if(rules == null){
			return;
		}

		RulesFlowWrapper flow = null;
		Rule ruleFlow = null;
		int size = rules.size();
		for (int i = 0; i < size; i++) {
			flow = rules.get(i);

			// 名称重复性判断
			if (ruleset.containsRule(flow.id)) {
		        EMPLog.log("ruleEngineComponent", EMPLog.WARNING, 0,
		        "【警告】重复的规则名称：" + flow.id + " 已位于本规则文件中.");
				continue;
			}

			// 1.构造对应于规则流编辑器的标准 DOM树结构
			Element domElement = RulesFlowWrapper.createRuleFlowXML(flow, doc);

			// 2.解析DOM到本地库对象
			RuleFlowParser parser = new RuleFlowParser();

			// Apart from its constants, a flow rule takes everything from the parsed element; no
			// attributes are copied from the wrapper.
			ruleFlow = parser.parseElement(domElement, null, ruleset);

			// 3.常量列表转换并添加
			transConstantInfo(flow, ruleFlow);
			ruleset.addRule(ruleFlow);

		}
	}

	/**
	 * 常量转换
	 *
	 * @param wrapper
	 * @param rule
	 */
	private void transConstantInfo(ModelWrapper wrapper, Rule rule) {
		//1. 常量列表转换
		List<RuleConstant> conts = wrapper.ruleConstants;
		// The wrapper's list is read directly. The rule receives a new RuleConstant for each
		// entry, carrying the same id, name, type, value and description.
		RuleConstant rc = null;
		for (RuleConstant cont :  conts) {
			rc = new RuleConstant();
			rc.id = cont.id;
			rc.name = cont.name;
			rc.type = cont.type;
			rc.value = cont.value;
			rc.desc = cont.desc;
			// 添加
			rule.ruleConstants.add(rc);
		}
	}

}

/*
 * Serves the decision-table screens of a rule engine: it lists a table, deletes a column or a row,
 * shows rule details, checks syntax, imports from and exports to Excel, and saves the edited grid.
 * Each operation reads its ids from the request Context, opens a connection and loads the whole
 * RuleSetWrapper through RuleEngineComponent. It then reads or replaces the RulesSheetWrapper's
 * column names and its row list (listUO). Changes are persisted by rewriting the whole rule set
 * with createRuleSetFile, and most changes are then recorded with
 * ShuffleUtils.recordShuffleOperation. Throughout, the last column is the rule (result) column and
 * every earlier column is a condition column.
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
import com.obmerex.shuffle.exception.ComplieException;
import com.obmerex.shuffle.rule.RuleConstant;
import com.obmerex.shuffleserver.factory.ServerFactory;
import com.obmerex.shufflestudio.editor.ModelWrapper;
import com.obmerex.shufflestudio.editor.RuleSetWrapper;
import com.obmerex.shufflestudio.editor.function.Function;
import com.obmerex.shufflestudio.editor.param.Parameter;
import com.obmerex.shufflestudio.editor.param.ParametersWrapper;
import com.obmerex.shufflestudio.editor.rulessheet.model.CellModel;
import com.obmerex.shufflestudio.editor.rulessheet.model.RulesSheetWrapper;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.common.upload.domain.FileUploadInfo;
import com.lanrovio.cmis.platform.shuffle.component.RuleEngineComponent;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Every public operation returns "0" and reports its outcome through Context entries such as
 * "flag", "message" or data fields. Failures are logged and rethrown as AsynException, and the
 * connection is released in a finally block.
 */
public class RuleSheetOp extends CMISOperation {

	/*查询展示决策表数据*/
	public String queryRuleSheetList(Context context) throws EMPException {
		// Missing ids stay as empty strings, so a request that lacks either id takes the
		// empty-result branch below instead of failing.
		String ruleId = "", ruleSetId = "";
		if (context.containsKey("ruleId")) {
			ruleId = (String) context.getDataValue("ruleId");
		}
		if (context.containsKey("ruleSetId")) {
			ruleSetId = (String) context.getDataValue("ruleSetId");
		}
		// With no table to show, an empty "rows" collection is published so the grid still
		// renders, with total 0 and a page size of 10.
		if ("".equals(ruleId) || "".equals(ruleSetId)) {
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
		EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【" + ruleSetId + "】中的决策表【" + ruleId + "】查询数据");
		Connection conn = null;
		try {
			conn = getConnection(context);
			RuleSetWrapper ruleSetWra = comp.getRuleSetWrapper(ruleSetId, conn);
			// An unknown rule set yields the same empty result as missing ids, not an error.
			if (ruleSetWra == null) {
				IndexedCollection iColl = new IndexedCollection();
				iColl.setName("rows");
				try {
					context.addDataElement(iColl);
				} catch (InvalidArgumentException e) {
					EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "决策表【" + ruleId + "】查询数据异常：" + e.getMessage());
					throw e;
				} catch (DuplicatedDataNameException e) {
					context.removeDataElement(iColl.getName());
					context.addDataElement(iColl);
				}
				context.put("total", iColl.size());
				context.put("page", 10);
				return "0";
			}
			ParametersWrapper params = ruleSetWra.getParamWrapper();
			// The cast assumes the rule id names a decision table; any other rule type fails here
			// and is wrapped by the outer handler.
			RulesSheetWrapper sWrappers = (RulesSheetWrapper) ruleSetWra.getRule(ruleId);
			List<String> colNames = sWrappers.getColNames();
			ArrayList<ArrayList<CellModel>> listUo = sWrappers.getListUO();
			IndexedCollection iColl = new IndexedCollection();
			iColl.setName("rows");
			IndexedCollection coliColl = new IndexedCollection();
			coliColl.setName("col");
			KeyedCollection colkColl = new KeyedCollection("colNames");
			// Headers include the rule column, keyed by position. For example, columns [age,
			// income, rule] give keys "0", "1", "2" and colNum 3.
			for (int i = 0; i < colNames.size(); i++) {
				String colName = colNames.get(i);
				colkColl.put(String.valueOf(i), colName);
			}
			colkColl.put("colNum", Integer.valueOf(colNames.size()));
			coliColl.addDataElement(colkColl);
			KeyedCollection typekColl = new KeyedCollection("type");
			KeyedCollection optionskColl = new KeyedCollection("options");
			// The loop stops before the rule column because only condition columns map to
			// parameters; with three columns it fills keys "0" and "1". When the rule set has no
			// parameters, type and options stay empty.
			for (int i = 0; i < colNames.size() - 1; i++) {
				String colName = colNames.get(i);
				if (params != null) {
					Parameter p = params.getParam(colName);
					typekColl.put(String.valueOf(i), p.getDataType().toUpperCase());
					if (p.getSelectListSize() > 0) {
						// Columns with a select list send it as their options, and the others send
						// an empty string so every condition index has an entry.
						optionskColl.put(String.valueOf(i), p.getSelectList());
					} else {
						optionskColl.put(String.valueOf(i), "");
					}
				}
			}
			coliColl.addDataElement(typekColl);
			coliColl.addDataElement(optionskColl);
			int size = listUo.size();
			// Each row becomes a keyed collection of positional condition expressions plus a
			// "rule" key. A row of three cells gives "0", "1" and "rule".
			for (int i = 0; i < size; i++) {
				ArrayList<CellModel> rowData = listUo.get(i);
				KeyedCollection kColl = new KeyedCollection();
				int colNum = rowData.size();
				for (int j = 0; j < colNum - 1; j++) {
					kColl.put(String.valueOf(j), rowData.get(j).getExp());
				}
				// This guards an empty row: with zero cells no "rule" key is written.
				if (colNum - 1 >= 0) {
					kColl.put("rule", rowData.get(colNum - 1).getExp());
				}
				iColl.addDataElement(kColl);
			}
			try {
				context.addDataElement(coliColl);
				context.addDataElement(iColl);
			} catch (InvalidArgumentException e) {
				EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "决策表【" + ruleId + "】查询数据异常：" + e.getMessage());
				throw e;
			} catch (DuplicatedDataNameException e) {
				context.removeDataElement(iColl.getName());
				context.addDataElement(iColl);
				context.removeDataElement(coliColl.getName());
				context.addDataElement(coliColl);
			}
			// Total is the number of table rows. The page size is fixed at 10 regardless of the
			// data.
			context.put("total", iColl.size());
			context.put("page", 10);
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "决策表【" + ruleId + "】查询数据异常：" + e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null)
				releaseConnection(context, conn);
		}
		return "0";
	}

	/*删除指标项*/
	public String deleteInd(Context context) throws EMPException {
		// curField is the grid's key for the clicked column: a numeric index string, or "rule" for
		// the last column.
		String ruleId = "", ruleSetId = "", curField = "", usrId = "";
		if (context.containsKey("currentUserId")) {
			usrId = (String) context.getDataValue("currentUserId");
		}
		if (context.containsKey("ruleId")) {
			ruleId = (String) context.getDataValue("ruleId");
		}
		if (context.containsKey("ruleSetId")) {
			ruleSetId = (String) context.getDataValue("ruleSetId");
		}
		if (context.containsKey("curField")) {
			curField = (String) context.getDataValue("curField");
		}
		// Without both ids the call returns without setting any flag or message.
		if ("".equals(ruleId) || "".equals(ruleSetId)) {
			return "0";
		}
		// An empty curField means no cell was selected, and the user is asked to click a data cell
		// first.
		if ("".equals(curField)) {
			context.put("flag", "fail");
			context.put("message", "请单击数据单元格来选择要删除的列");
			return "0";
		}
		RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
		EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "决策表【" + ruleId + "】删除指标项");
		Connection conn = null;
		try {
			conn = getConnection(context);
			RuleSetWrapper ruleSetWra = comp.getRuleSetWrapper(ruleSetId, conn);
			RulesSheetWrapper sWrappers = (RulesSheetWrapper) ruleSetWra.getRule(ruleId);
			List<String> colNames = sWrappers.getColNames();
			int removeIndex = 0;
			// "rule" maps to the last index; with four columns it removes index 3. Any other value
			// must parse as an integer, or the NumberFormatException reaches the generic handler.
			if (!"rule".equals(curField.trim())) {
				removeIndex = Integer.parseInt(curField);
			} else {
				removeIndex = colNames.size() - 1;
			}
			// An index past the end changes nothing and sets no flag, yet the operation is still
			// recorded below.
			if (removeIndex < colNames.size()) {
				// The header and the cell at the same position in every row are removed together,
				// so each row keeps the same width as colNames.
				colNames.remove(removeIndex);
				ArrayList<ArrayList<CellModel>> listUo = sWrappers.getListUO();
				int size = listUo.size();
				for (int i = 0; i < size; i++) {
					ArrayList<CellModel> rowData = listUo.get(i);
					rowData.remove(removeIndex);
				}
				sWrappers.setColNames(colNames);
				sWrappers.setListUO(listUo);
				// The whole rule set is rewritten, not just this table.
				comp.createRuleSetFile(ruleSetWra, ".ruleset", conn);
				context.put("flag", "success");
				context.put("message", "删除成功");
			}
			ShuffleUtils.recordShuffleOperation(usrId, "0", "2", "决策表【+" + ruleId + "】删除指标项", conn);
		} catch (ArrayIndexOutOfBoundsException e) {
			context.put("flag", "fail");
			context.put("message", "删除指标项失败");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "决策表【" + ruleId + "】删除指标项异常，异常原因：" + e.getMessage());
			throw new AsynException(e);
		} catch (Exception e) {
			context.put("flag", "fail");
			context.put("message", "删除指标项失败");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "决策表【" + ruleId + "】删除指标项异常，异常原因：" + e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null)
				releaseConnection(context, conn);
		}
		return "0";
	}

	/*查看规则内容*/
	public String ruleViewOp(Context context) throws EMPException {
		// The ids come under "resc_cde" and "rule_id" here, keys that differ from the other
		// operations.
		Connection conn = null;
		String ruleSetId = "", ruleId = "";
		try {
			conn = getConnection(context);
			if (context.containsKey("resc_cde")) {
				ruleSetId = (String) context.getDataValue("resc_cde");
			}
			if (context.containsKey("rule_id")) {
				ruleId = (String) context.getDataValue("rule_id");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper ruleSetWrapper = comp.getRuleSetWrapper(ruleSetId, conn);
			// For an unknown rule set the view still receives every field it reads: ruleContent
			// carries a not-found text and the rest are blank.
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
			// ruleContent is "success" even when the rule id is not found in the set; in that case
			// name, script and class name stay blank.
			String ruleContent = "success", ruleName = "", extScript = "", extClassName = "";
			ModelWrapper wrapper = ruleSetWrapper.getRule(ruleId);
			if (wrapper != null) {
				// The cast assumes the found rule is a decision table.
				RulesSheetWrapper sheet = (RulesSheetWrapper) wrapper;
				ruleName = sheet.getName();
				extScript = sheet.getExtScript();
				extClassName = sheet.getExtclassname();
			}
			context.addDataField("ruleContent", ruleContent);
			context.addDataField("ruleName", ruleName);
			// ruleType is always "rulesheet" and nodeNum always blank for this operation.
			context.addDataField("ruleType", "rulesheet");
			context.addDataField("ruleSetId", ruleSetId);
			context.addDataField("ruleId", ruleId);
			context.addDataField("nodeNum", "");
			context.addDataField("extScript", extScript);
			context.addDataField("extClassName", extClassName);
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "决策表【" + ruleId + "】查看规则内容异常，异常原因：" + e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null)
				releaseConnection(context, conn);
		}
		return "0";
	}

	/*删除一行*/
	public String deleteRow(Context context) throws EMPException {
		String ruleSetId = "";
		String ruleId = "";
		// index is the row position in listUO, passed as a string.
		String index = "";
		String usrId = "";
		Connection conn = null;
		try {
			if (context.containsKey("currentUserId")) {
				usrId = (String) context.getDataValue("currentUserId");
			}
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}
			if (context.containsKey("ruleId")) {
				ruleId = (String) context.getDataValue("ruleId");
			}
			if (context.containsKey("index")) {
				index = (String) context.getDataValue("index");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "决策表【" + ruleId + "】删除一行数据");
			conn = getConnection(context);
			RuleSetWrapper ruleSetWra = comp.getRuleSetWrapper(ruleSetId, conn);
			RulesSheetWrapper sWrappers = (RulesSheetWrapper) ruleSetWra.getRule(ruleId);
			try {
				ArrayList<ArrayList<CellModel>> listUo = sWrappers.getListUO();
				List<String> colNames = sWrappers.getColNames();
				// An empty or non-numeric index throws NumberFormatException, which the outer
				// handler reports as a general delete failure.
				int delIndex = Integer.valueOf(index);
				// A row index at or beyond the stored row count means the row exists only in the
				// browser, so the user is told to save first. This early return skips the
				// operation record.
				if (delIndex >= listUo.size()) {
					context.put("flag", "fail");
					context.put("message", "请先保存");
					return "0";
				}
				// Only the row is removed. Column names are set back unchanged so the stored table
				// keeps its header.
				listUo.remove(delIndex);
				sWrappers.setColNames(colNames);
				sWrappers.setListUO(listUo);
				comp.createRuleSetFile(ruleSetWra, ".ruleset", conn);
				context.put("flag", "success");
				context.put("message", "删除成功");
			} catch (ArrayIndexOutOfBoundsException e) {
				context.put("flag", "fail");
				context.put("message", "请先保存");
				e.printStackTrace();
				EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "决策表【" + ruleId + "】删除一行数据异常，异常原因:"
						+ e.getMessage());
				throw new AsynException(e);
			}
			// The record is written only after a row was actually deleted and persisted.
			ShuffleUtils.recordShuffleOperation(usrId, "0", "2", "决策表【" + ruleId + "】删除一行数据", conn);
		} catch (Exception e) {
			context.put("flag", "fail");
			context.put("message", "删除失败");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "决策表【" + ruleId + "】删除一行数据异常，异常原因:"
					+ e.getMessage());
			throw new AsynException(e);
		} finally {
			if (conn != null)
				releaseConnection(context, conn);
		}
		return "0";
	}

	/*语法校验*/
	public String ruleSheetCheckOp(Context context) throws EMPException {
		// The ids come under "ruleSet_id" and "rule_id". The outcome is always in the "message"
		// field: "success", a lookup problem or the compiler's error text.
		Connection conn = null;
		String ruleSetId = "", ruleId = "";
		try {
			conn = getConnection(context);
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
			RulesSheetWrapper sheet = null;
			ModelWrapper rule = wrapper.getRule(ruleId);
			if (rule == null) {
				context.addDataField("message", "规则集ID" + ruleSetId + "中的规则" + ruleId + "不存在！");
				return "0";
			}
			// Only decision tables can be checked by this operation, so other rule types get a
			// message instead of a cast failure.
			if (!(rule instanceof RulesSheetWrapper)) {
				context.addDataField("message", "规则集ID" + ruleSetId + "中的规则" + ruleId + "+应为决策表规则！");
				return "0";
			}
			sheet = (RulesSheetWrapper) rule;
			// The function list is loaded again from the configured function file on every check.
			ServerFactory factory = new ServerFactory();
			List<Function> functions = factory.getFunctions(PropertiesLoader.getInstance().getFunctionFilePath())
					.getAllFunctionsList();
			try {
				// The sheet is validated against every parameter name, every rule id in the set
				// and the known functions. A ComplieException is an ordinary failed check: its
				// text becomes the message and the call returns normally.
				sheet.validate(wrapper.getAllParamNms(), wrapper.getAllRuleIds(), functions);
			} catch (ComplieException e) {
				context.addDataField("message", e.toString());
				return "0";
			}
			context.addDataField("message", "success");
		} catch (Exception e) {
			context.addDataField("message", "语法校验未通过！");
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "决策表【" + ruleId + "】语法校验异常，异常原因:"
					+ e.getMessage());
			throw new AsynException(e);
		} finally {
			releaseConnection(context, conn);
		}
		return "0";
	}

	/*从excel导入数据*/
	public String importRuleSheetData(Context context) throws EMPException {
		// The flow reads each uploaded workbook's first sheet, turns the header row into columns
		// and parameters and the other rows into cells. It then replaces the table's content and
		// rewrites the rule set.
		Connection connection = null;
		String ruleSetId = "", ruleId = "", usrId = "";
		try {
			HttpServletRequest request = (HttpServletRequest) context.getDataValue(EMPConstance.SERVLET_REQUEST);
			connection = getConnection(context);
			// The upload step leaves the successfully stored files in the request attribute
			// "uploadSuccessFileList".
			List<FileUploadInfo> fileUploadInfos = (List) request.getAttribute("uploadSuccessFileList");
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}
			if (context.containsKey("ruleId")) {
				ruleId = (String) context.getDataValue("ruleId");
			}
			if (context.containsKey("currentUserId")) {
				usrId = (String) context.getDataValue("currentUserId");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【" + ruleSetId + "】中的决策表【" + ruleId + "】从excel导入数据");
			RuleSetWrapper ruleSetWra = comp.getRuleSetWrapper(ruleSetId, connection);
			// Parameters created from headers and rule outputs are added to this wrapper, so they
			// are saved with the rule set.
			ParametersWrapper paramWrapper = ruleSetWra.getParamWrapper();
			RulesSheetWrapper sWrappers = (RulesSheetWrapper) ruleSetWra.getRule(ruleId);
			// colNames, listUO and colType are rebuilt for each uploaded file, and the rule set is
			// written to file again after each one.
			List<String> colNames = new ArrayList();
			ArrayList<ArrayList<CellModel>> listUO = new ArrayList();
			Map<String, String> colType = new HashMap();
			List<Parameter> params = null;
			if (paramWrapper != null) {
				params = paramWrapper.getParameters();
			}
			// Parameters added for one file stay in the wrapper for the next, while columns and
			// rows start afresh for each file.
			int size = fileUploadInfos.size();
			for (int i = 0; i < size; i++) {
				colNames = new ArrayList();
				listUO = new ArrayList();
				colType = new HashMap();
				FileUploadInfo info = fileUploadInfos.get(i);
				String path = info.getFilePath();
				// Row 0 of the returned array is the header and the remaining rows are data. A
				// sheet with no rows fails on content[0].
				String[][] content = ExportDataTools.readExcel(path, 0, 0);
				// For example, the header [age, income, result, "", null] gives length1 3, so
				// trailing blank cells are ignored in every row.
				int length1 = content[0].length;
				// drop trailing empty header columns
				for (int m = length1 - 1; (m >= 0) && ((content[0][m] == null) || (content[0][m].trim().length() == 0)); m--) {
					length1--;
				}
				int length = content.length;
				for (int j = 0; j < length; j++) {
					ArrayList<CellModel> rowList = new ArrayList();
					for (int k = 0; k < length1; k++) {
						String aliasName = null;
						String dataType = null;
						String[] selectValue = (String[]) null;
						String indexName = null;
						// Every header cell except the last defines a condition column, and blank
						// ones are skipped.
						if ((j == 0) && (k < length1 - 1)) {
							String temp = content[j][k];
							if ((temp != null) && (temp.trim().length() != 0)) {
								// header format: name(alias;type;[option1,option2,...])
								if (temp.indexOf("(") > -1) {
									// For example, "age(Age;integer;[18,30])" gives indexName
									// "age", alias "Age", type "integer" and options ["18","30"].
									// If "age" is already a parameter, the bracketed part is
									// ignored and the existing data type is used.
									indexName = temp.substring(0, temp.indexOf("("));
									if (!paramIsExist(indexName, params)) {
										String temp2 = temp.substring(temp.indexOf("(") + 1, temp.indexOf(")"));
										String[] temp3 = temp2.split(";");
										int len = temp3.length;
										for (int l = 0; l < len; l++) {
											// Only the first three ';' parts are read; a header
											// with fewer parts leaves the rest at their defaults.
											switch (l) {
											case 0:
												aliasName = temp3[0];
												break;
											case 1:
												dataType = temp3[1];
												break;
											case 2:
												String temp4 = temp3[2].substring(temp3[2].indexOf("[") + 1,
														temp3[2].indexOf("]"));
												selectValue = temp4.split(",");
											}
										}
										// A missing type defaults to "string" and a missing alias
										// to "index". New header columns become input parameters
										// ("输入").
										if (dataType == null) {
											dataType = "string";
										}
										Parameter parameter = Parameter.createParam(indexName, dataType, "输入");
										if (aliasName == null) {
											aliasName = "index";
										}
										parameter.setAlias(aliasName);
										if (selectValue != null) {
											List<String> selectList = new ArrayList();
											for (int l = 0; l < selectValue.length; l++) {
												selectList.add(selectValue[l]);
											}
											parameter.setSelectList(selectList);
										}
										paramWrapper.addParameters(parameter);
										colNames.add(indexName);
										// The column type is stored by column index so the data
										// rows below can build typed expressions.
										colType.put(String.valueOf(k), dataType);
									} else {
										colNames.add(indexName);
										Parameter param = paramWrapper.getParam(indexName);
										colType.put(String.valueOf(k), param.getDataType());
									}
								} else {
									// A header without parentheses is the parameter name itself; a
									// new one is created as a string input parameter.
									indexName = temp;
									if (!paramIsExist(indexName, params)) {
										Parameter parameter = Parameter.createParam(indexName, "string", "输入");
										parameter.setAlias("index");
										paramWrapper.addParameters(parameter);
										colNames.add(indexName);
										colType.put(String.valueOf(k), "string");
									} else {
										colNames.add(indexName);
										Parameter param = paramWrapper.getParam(indexName);
										colType.put(String.valueOf(k), param.getDataType());
									}
								}
							}
						} else if ((j == 0) && (k == length1 - 1)) {
							String temp = content[0][k];
							if (temp.indexOf("(") > -1) {
								temp = temp.substring(0, temp.indexOf("("));
							}
							colNames.add(temp);
						} else if (j > 0) {
							CellModel cell;
							if (k < length1 - 1) {
								cell = null;
								String cellValue = content[j][k];
								String valueType = colType.get(String.valueOf(k));
								String valueName = colNames.get(k);
								// A cell containing '$' is already an expression and is stored as
								// written.
								if ((cellValue != null) && (cellValue.indexOf("$") > -1)) {
									cell = new CellModel(k, j, "", colNames.get(k), colType.get(
											String.valueOf(k)), content[j][k], true);
								} else if ((cellValue != null) && (cellValue.trim().length() != 0)) {
									StringBuffer buffer = new StringBuffer();
									buffer.append("(");
									if (valueType.equals("string")) {
										// For string columns, ';' separates alternatives. Column
										// city with cell "A;B" gives "(($city='A') or
										// ($city='B'))".
										if (cellValue.indexOf(";") > -1) {
											String[] temp = cellValue.split(";");
											int count = temp.length;
											for (int m = 0; m < count; m++) {
												buffer.append("(" + "$" + valueName + "=" + "'" + temp[m] + "'" + ")");
												if (m < count - 1) {
													buffer.append(" or ");
												}
											}
										} else {
											buffer.append("(" + "$" + valueName + "=" + "'" + cellValue + "'" + ")");
										}
									} else if (valueType.equals("boolean")) {
										buffer.append("(" + "$" + valueName + "=" + "'" + cellValue + "'" + ")");
									} else if ((valueType.equals("integer")) || (valueType.equals("float"))
											|| (valueType.equals("decimal")) || (valueType.equals("biginteger"))) {
										buffer.append(doNumberType(valueName, cellValue));
									}
									buffer.append(")");
									cell = new CellModel(k, j, "", colNames.get(k), colType.get(
											String.valueOf(k)), buffer.toString(), true);
								} else {
									cell = new CellModel(k, j, "", colNames.get(k), colType
											.get(String.valueOf(k)), content[j][k], true);
								}
								rowList.add(cell);
							} else if (k == length1 - 1) {
								String temp = content[j][k];
								// A rule such as "$score:=10" names the output parameter "score".
								// The leading character is skipped only when it is a '$'.
								// Unknown outputs are added as string output
								// parameters.
								if (temp.indexOf(":=") > -1) {
									int beginIndex = 0;
									if (temp.startsWith("$")) {
										beginIndex = 1;
									}
									String outParam = temp.substring(beginIndex, temp.indexOf(":="));
									if (!paramIsExist(outParam.trim(), params)) {
										Parameter parameter = Parameter.createParam(outParam, "string", "输出");
										paramWrapper.addParameters(parameter);
									}
								}
								// The rule cell has an empty type and the false flag, as in
								// ruleSheetSave, while condition cells use true.
								CellModel ruleCell = new CellModel(k, j, "", colNames.get(k), "", content[j][k],
										false);
								rowList.add(ruleCell);
							}
						}
					}
					// The header row only defines columns, so only data rows are added to listUO.
					if (j > 0) {
						listUO.add(rowList);
					}
				}
				// The table's columns and rows are replaced completely, then the rule set is
				// persisted for this file.
				sWrappers.setColNames(colNames);
				sWrappers.setListUO(listUO);
				comp.createRuleSetFile(ruleSetWra, ".ruleset", connection);
			}
			// One record is written for the whole import, after every file is processed.
			ShuffleUtils.recordShuffleOperation(usrId, "0", "0", "决策表【" + ruleId + "】从excel导入数据", connection);
		} catch (EMPJDBCException e) {
			context.put("flag", "fail");
			context.put("message", e.getMessage());
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "决策表【" + ruleId + "】从excel导入数据异常，异常原因:"
					+ e.getMessage());
			throw new AsynException(e.getMessage());
		} catch (ObjectNotFoundException e) {
			context.put("flag", "fail");
			context.put("message", e.getMessage());
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "决策表【" + ruleId + "】从excel导入数据异常，异常原因:"
					+ e.getMessage());
			throw new AsynException(e.getMessage());
		} catch (InvalidArgumentException e) {
			context.put("flag", "fail");
			context.put("message", e.getMessage());
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "决策表【" + ruleId + "】从excel导入数据异常，异常原因:"
					+ e.getMessage());
			throw new AsynException(e.getMessage());
		} catch (ComponentException e) {
			context.put("flag", "fail");
			context.put("message", e.getMessage());
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "决策表【" + ruleId + "】从excel导入数据异常，异常原因:"
					+ e.getMessage());
			throw new AsynException(e.getMessage());
		} catch (FileNotFoundException e) {
			context.put("flag", "fail");
			context.put("message", e.getMessage());
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "决策表【" + ruleId + "】从excel导入数据异常，异常原因:"
					+ e.getMessage());
			throw new AsynException(e.getMessage());
		} catch (IOException e) {
			context.put("flag", "fail");
			context.put("message", e.getMessage());
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "决策表【" + ruleId + "】从excel导入数据异常，异常原因:"
					+ e.getMessage());
			throw new AsynException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			context.put("flag", "fail");
			context.put("message", e.getMessage());
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "决策表【" + ruleId + "】从excel导入数据异常，异常原因:"
					+ e.getMessage());
			throw new AsynException(e.getMessage());
		} finally {
			if (connection != null)
				releaseConnection(context, connection);
		}
		return "0";
	}

	/**
	 * This is a linear scan by exact name, with the searched name trimmed but stored names
	 * compared as they are. params must not be null, since its size is read. The scan does not
	 * stop at the first match, which does not change the result.
	 */
	public boolean paramIsExist(String paramName, List<Parameter> params) {
		boolean isExist = false;
		int size = params.size();
		for (int i = 0; i < size; i++) {
			Parameter p = params.get(i);
			if (p.getName().equals(paramName.trim())) {
				isExist = true;
			}
		}
		return isExist;
	}

	/* turns interval notation such as [a,b) into a condition expression */
	public StringBuffer doNumberType(String name, String value) {
		// The value splits on ';' into alternatives joined by " or ". For example, name age with
		// "[18,30);60" gives "(($age>=18) and ($age<30)) or ($age=60)". "(-∞,100]" gives
		// "($age<=100)" and "(-∞,+∞)" gives "(1=1)".
		StringBuffer buffer = new StringBuffer();
		String[] temp = value.split(";");
		int size = temp.length;
		for (int i = 0; i < size; i++) {
			String temp1 = temp[i];
			if (i > 0) {
				buffer.append(" or ");
			}
			String opL = "";
			String opR = "";
			String sL = "";
			String sR = "";
			// '[' is tested before '(' for the lower bound, and ']' before ')' for the upper
			// bound, so a square bracket sets an inclusive comparison and a round one an exclusive
			// comparison.
			if (temp1.indexOf("[") > -1) {
				opL = ">=";
				sL = temp1.substring(temp1.indexOf("[") + 1, temp1.indexOf(","));
			} else if (temp1.indexOf("(") > -1) {
				opL = ">";
				sL = temp1.substring(temp1.indexOf("(") + 1, temp1.indexOf(","));
			}
			if (temp1.indexOf("]") > -1) {
				opR = "<=";
				sR = temp1.substring(temp1.indexOf(",") + 1, temp1.indexOf("]"));
			} else if (temp1.indexOf(")") > -1) {
				opR = "<";
				sR = temp1.substring(temp1.indexOf(",") + 1, temp1.indexOf(")"));
			}
			// A part with no opening bracket is a single value and becomes an equality, bypassing
			// the bound logic.
			if ((temp1.indexOf("[") == -1) && (temp1.indexOf("(") == -1)) {
				buffer.append("($" + name + "=" + temp1 + ")");
				continue;
			}
			// Bounds are compared with ∞ after trimming, but a finite bound is inserted exactly as
			// written.
			if ("-∞".equals(sL.trim()) && "+∞".equals(sR.trim())) {
				buffer.append("(1=1)");
			} else if ("-∞".equals(sL.trim())) {
				buffer.append("($" + name + opR + sR + ")");
			} else if ("+∞".equals(sR.trim())) {
				buffer.append("($" + name + opL + sL + ")");
			} else {
				buffer.append("(");
				buffer.append("($" + name + opL + sL + ")");
				buffer.append(" and ");
				buffer.append("($" + name + opR + sR + ")");
				buffer.append(")");
			}
		}
		return buffer;
	}

	/*导出excel*/
	public String exportRuleSheet(Context context) throws EMPException {
		// The rootPath request attribute is the base directory, and the generated file's name is
		// handed back in the "fileNm" request attribute for the download.
		Connection connection = null;
		String ruleId = "";
		String ruleSetId = "";
		try {
			if (context.containsKey("ruleId")) {
				ruleId = (String) context.getDataValue("ruleId");
			}
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【" + ruleSetId + "】中的决策表【" + ruleId + "】导出数据到excel");
			connection = getConnection(context);
			RuleSetWrapper ruleSetWra = comp.getRuleSetWrapper(ruleSetId, connection);
			RulesSheetWrapper sWrappers = (RulesSheetWrapper) ruleSetWra.getRule(ruleId);
			List<String> colNames = sWrappers.getColNames();
			ArrayList<ArrayList<CellModel>> listUo = sWrappers.getListUO();
			HttpServletRequest request = (HttpServletRequest) context.getDataValue(EMPConstance.SERVLET_REQUEST);
			String path = (String) request.getAttribute("rootPath");
			File file = exportRuleSheet(colNames, listUo, path);
			request.setAttribute("fileNm", file.getName());
		} catch (Exception e) {
			e.printStackTrace();
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【" + ruleSetId + "】中的决策表【" + ruleId
					+ "】导出数据到excel异常,异常原因：" + e.getMessage());
			throw new AsynException(e);
		} finally {
			if (connection != null)
				releaseConnection(context, connection);
		}
		return "0";
	}

	/**
	 * Row 0 holds the headers, and sheet row i holds listUo entry i-1, so data starts on the
	 * second row. Every data cell is set to string type (HSSF type 1) and holds the cell's
	 * expression text.
	 */
	public static File exportRuleSheet(List<String> colNames, ArrayList<ArrayList<CellModel>> listUo, String path) throws Exception {
		HSSFWorkbook book = new HSSFWorkbook();
		HSSFSheet sheet = book.createSheet();
		// The default width of 20 characters applies to every column of the single sheet named
		// "ruleSheet".
		sheet.setDefaultColumnWidth(20);
		book.setSheetName(0, "ruleSheet");
		HSSFRow row1 = sheet.createRow(0);
		HSSFCell cell = null;
		int size = colNames.size();
		for (int i = 0; i < size; i++) {
			cell = row1.createCell(i);
			cell.setCellValue(colNames.get(i));
		}
		HSSFRow row = null;
		int size1 = listUo.size();
		for (int i = 1; i <= size1; i++) {
			row = sheet.createRow(i);
			ArrayList<CellModel> rowData = listUo.get(i - 1);
			int colNum = rowData.size();
			for (int j = 0; j < colNum; j++) {
				cell = row.createCell(j);
				cell.setCellType(1);
				cell.setCellValue(rowData.get(j).getExp());
			}
		}
		StringBuilder builder = new StringBuilder();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// path must end with '/', because "download" is appended directly. The file name carries
		// the day (yyyyMMdd) and a random suffix, so each export writes its own file.
		builder.append(path).append("download/ruleSheet").append(format.format(new Date())).append("_")
				.append(java.util.UUID.randomUUID().toString()).append(".xls");
		// The path is rebuilt segment by segment, creating each missing directory but not the last
		// segment, which is the file name. The method pauses 1.5 seconds after each directory it
		// actually creates.
		String[] paths = builder.toString().split("/");
		StringBuffer fullPath = new StringBuffer();
		// create missing parent directories one level at a time
		for (int i = 0; i < paths.length; i++) {
			fullPath.append(paths[i]).append("/");
			File file = new File(fullPath.toString());
			if (paths.length - 1 != i && !file.exists() && file.mkdir()) {
				Thread.sleep(1500L);
			}
		}
		File file = new File(fullPath.toString());
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			book.write(out);
		} catch (Exception e) {
			// Any creation or write failure is rethrown with the cause kept, after the stream is
			// closed in finally.
			throw new Exception("导出文件异常", e);
		} finally {
			// A close failure is only printed, so the file is still returned.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					out = null;
				}
			}
		}
		return file;
	}

	/*保存或新增决策表*/
	public String ruleSheetSave(Context context) throws EMPException {
		// The posted grid arrives as two keyed collections. "columns" holds "coltotal",
		// "col[i][title]" and an optional "col[i][valueType]". "rows" holds "[total]",
		// "[rows][i][j]" and "[rows][i][rule]". Together they replace the table's entire content.
		Connection connection = null;
		int coltotal = 0;
		int rowtotal = 0;
		Map<String, String> colType = new HashMap();
		String ruleSetId = "";
		String ruleId = "";
		String usrId = "";
		List<RuleConstant> constList = new ArrayList();
		try {
			connection = getConnection(context);
			if (context.containsKey("currentUserId")) {
				usrId = (String) context.getDataValue("currentUserId");
			}
			KeyedCollection kColl = (KeyedCollection) context.getDataElement("columns");
			// coltotal counts the rule column; a value of 3 means two condition columns plus the
			// rule column.
			coltotal = Integer.parseInt((String) kColl.getDataValue("coltotal"));
			List<String> colNames = new ArrayList();
			ArrayList<ArrayList<CellModel>> listUO = new ArrayList();
			for (int i = 0; i < coltotal; i++) {
				String name = (String) kColl.getDataValue("col[" + i + "][title]");
				colNames.add(name);
				// A column without valueType has no colType entry, so its cells get a null type.
				if (kColl.containsKey("col[" + i + "][valueType]")) {
					String type = (String) kColl.getDataValue("col[" + i + "][valueType]");
					colType.put(String.valueOf(i), type);
				}
			}
			KeyedCollection rowkColl = (KeyedCollection) context.getDataElement("rows");
			rowtotal = Integer.parseInt((String) rowkColl.getDataValue("[" + "total" + "]"));
			for (int i = 0; i < rowtotal; i++) {
				ArrayList<CellModel> rowList = new ArrayList();
				// Missing condition cells become empty cells, so every row has exactly coltotal
				// cells in column order.
				for (int j = 0; j < coltotal - 1; j++) {
					if (rowkColl.containsKey("[rows][" + i + "][" + j + "]")) {
						String cellData = (String) rowkColl.getDataValue("[rows][" + i + "][" + j + "]");
						// Condition cells pass through replacePunctuation. The rule cell gets
						// replaceSpace, replacePunctuation and a trim.
						cellData = ShuffleUtils.replacePunctuation(cellData);
						CellModel cell = new CellModel(j, i, "", colNames.get(j), colType.get(String
								.valueOf(j)), cellData, true);
						rowList.add(cell);
					} else {
						CellModel cell = new CellModel(j, i, "", colNames.get(j), "", "", true);
						rowList.add(cell);
					}
				}
				if (rowkColl.containsKey("[rows][" + i + "][" + "rule" + "]")) {
					String ruleData = (String) rowkColl.getDataValue("[rows][" + i + "][rule]");
					ruleData = ShuffleUtils.replaceSpace(ruleData);
					ruleData = ShuffleUtils.replacePunctuation(ruleData);
					CellModel ruleCell = new CellModel(coltotal - 1, i, "", colNames.get(coltotal - 1), "",
							ruleData.trim(), false);
					rowList.add(ruleCell);
				} else {
					CellModel ruleCell = new CellModel(coltotal - 1, i, "", colNames.get(coltotal - 1), "", "",
							false);
					rowList.add(ruleCell);
				}
				listUO.add(rowList);
			}
			// The ids are read only after the grid is parsed, so a malformed grid fails before any
			// rule set is loaded.
			if (context.containsKey("ruleSetId")) {
				ruleSetId = (String) context.getDataValue("ruleSetId");
			}
			if (context.containsKey("ruleId")) {
				ruleId = (String) context.getDataValue("ruleId");
			}
			RuleEngineComponent comp = (RuleEngineComponent) CMISFactory.getComponent("ruleEngineComponent");
			RuleSetWrapper ruleSetWra = comp.getRuleSetWrapper(ruleSetId, connection);
			// A missing rule set gives a fail flag and message, yet the save attempt is still
			// recorded below.
			if (ruleSetWra != null) {
				RulesSheetWrapper sWrappers = (RulesSheetWrapper) ruleSetWra.getRule(ruleId);
				sWrappers.setColNames(colNames);
				sWrappers.setListUO(listUO);
				// The rule constants are rebuilt from the rule set for this rule and set on the
				// sheet before the file is written.
				constList.addAll(ShuffleUtils.getRuleConstant(ruleSetWra, ruleId));
				sWrappers.setRuleConstants(constList);
				comp.createRuleSetFile(ruleSetWra, ".ruleset", connection);
				context.put("flag", "success");
				context.put("message", "新增成功");
			} else {
				context.put("flag", "fail");
				String mesage = ruleSetId + "对应的规则集文件中不存在规则" + ruleId;
				context.put("message", mesage);
			}
			ShuffleUtils.recordShuffleOperation(usrId, "0", "0", "规则集【" + ruleSetId + "】下的决策表【" + ruleId
					+ "】保存数据", connection);
		} catch (Exception e) {
			// Failures are logged and rethrown with the message text only, with no stack trace and
			// no flag set in the Context.
			EMPLog.log("ruleEngineComponent", EMPLog.INFO, 0, "规则集【" + ruleSetId + "】下的决策表【" + ruleId
					+ "】保存数据异常,异常原因:" + e.getMessage());
			throw new AsynException(e.getMessage());
		} finally {
			releaseConnection(context, connection);
		}
		return "0";
	}
}

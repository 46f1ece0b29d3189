/*
 * Builds SQL WHERE fragments from a table model and a keyed collection of query values, and moves
 * paging values between the request context and a PageInfo. createPageInfo reads "pageInfo.*"
 * entries from the context into a new PageInfo, and parsePageInfo writes a PageInfo's index, size
 * and record count back into the context's "pageInfo" collection. The condition builders fetch the
 * model through the context's "tableModelLoader" service and walk its fields, adding a predicate
 * for each field that has a usable value. They then append the custom condition stored under
 * SYS_CUSTOM_CONDI_BEHIND, which setCustomizeQueryConditionB writes. Text values go through
 * escapeText and non-character values through checkNumber before being joined into the SQL.
 */
package com.lanrovio.cmis.util;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.data.DuplicatedDataNameException;
import com.obmerex.emp.data.InvalidArgumentException;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.data.ObjectNotFoundException;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.obmerex.emp.dbmodel.TableModel;
import com.obmerex.emp.dbmodel.TableModelField;
import com.obmerex.emp.dbmodel.service.TableModelLoader;

import java.math.BigDecimal;
import java.util.Iterator;

/**
 * 表模型操作工具类
 */
public class TableModelUtil {
	/**
	 * 系统参数：自定义条件位置 A：前部  B：后部
	 */
	public static String SYS_CUSTOM_CONDI_AHEAD = "SYS_CUSTOM_CONDI_A";
	/**
	 * Context data name that both condition builders read and setCustomizeQueryConditionB writes;
	 * its text is appended after the generated predicates. Like the AHEAD name, it is a non-final
	 * static, so reassigning it changes the key for every caller.
	 */
	public static String SYS_CUSTOM_CONDI_BEHIND = "SYS_CUSTOM_CONDI_B";
	/**
	 * 前缀匹配查询关键字
	 */
	public static final String SEARCH_TYPE_START_WITH = "10";
	/**
	 * 模糊查询关键字
	 */
	public static final String SEARCH_TYPE_CONTAIN = "20";
	/**
	 * 全匹配查询关键字
	 */
	public static final String SEARCH_TYPE_EQUALS = "30";
	/**
	 * 后缀匹配查询关键字
	 */
	public static final String SEARCH_TYPE_END_WITH = "40";
	/**
	 * 大于等于
	 */
	public static final String SEARCH_TYPE_GREATER_THAN = "50";
	/**
	 * 小于等于
	 */
	public static final String SEARCH_TYPE_LESS_THAN = "60";
	/**
	 * 区间查询
	 */
	public static final String SEARCH_TYPE_BETWEEN = "70";
	/**
	 * 查询类型分割标记
	 */
	public static final String SEARCH_TYPE_SPLIT_FLAG = "_";
	/**
	 * 通过Pageinfo的参数，及上下文创建PageInfo对象
	 * 
	 * @param context
	 *            上下文
	 * @param countType
	 *            计算记录数的方式 ：never 从不计算， every 每次累计计算
	 * @param maxLine
	 *            最大行数
	 * @return
	 */
	public static PageInfo createPageInfo(Context context, String countType, String maxLine) {
		// The maxLine argument is only a default; a "pageInfo.maxLine" value in the context
		// replaces it, and a lookup that throws leaves the default in place.
		PageInfo pageInfo = new PageInfo();
		pageInfo.setPageSize(maxLine);
		try {
			String pageSize = (String) context.getDataValue("pageInfo.maxLine");
			pageInfo.setPageSize(pageSize);
		} catch (Exception e1) {

		}
		try {
			String pageIdx = (String) context.getDataValue("pageInfo.targetPage");
			pageInfo.setPageIdx(pageIdx);
		} catch (Exception e2) {
		}
		// "never" gives record size "0" and "every" gives "-1". Any other countType, including
		// null, copies "pageInfo.recordSize" from the context, and if that lookup throws, PageInfo
		// keeps whatever it set itself.
		if ("never".equals(countType)) {
			pageInfo.setRecordSize("0");
		} else {
			if ("every".equals(countType)) {
				pageInfo.setRecordSize("-1");
			} else {
				try {
					String recordSize = (String) context.getDataValue("pageInfo.recordSize");
					pageInfo.setRecordSize(recordSize);
				} catch (Exception e) {
				}
			}
		}
		return pageInfo;
	}
	
	/**
	 * 重新设置pageInfo内容到Context list的pageInfo中
	 * @param context
	 * @param pageInfo
	 */
	public static void parsePageInfo(Context context,PageInfo pageInfo) {
		// Reuses the context's "pageInfo" collection when the lookup succeeds; otherwise it
		// creates one and registers it. If registering fails, the new collection is still filled
		// below.
		KeyedCollection pi = null;
		try{
			pi = (KeyedCollection) context.getDataElement("pageInfo");
		}catch(Exception e){
			pi = new KeyedCollection("pageInfo");
			try {
				context.addDataElement(pi);
			} catch (Exception e1) {
			}
		}
		try{
			// Each of the three entries is updated in place if present and added otherwise. Each
			// has its own try block, so a failure on one entry does not stop the later ones from
			// being written.
			if(pi.containsKey("currentPage")){
				pi.setDataValue("currentPage",new Integer(pageInfo.pageIdx).toString());
			}else{
				pi.addDataField("currentPage", new Integer(pageInfo.pageIdx).toString());
			}
		}catch(Exception e){}
		try{
			if(pi.containsKey("maxLine")){
				pi.setDataValue("maxLine",new Integer(pageInfo.pageSize).toString());
			}else{
				pi.addDataField("maxLine", new Integer(pageInfo.pageSize).toString());
			}
		}catch(Exception e){}
		try{
			if(pi.containsKey("recordSize")){
				pi.setDataValue("recordSize",new Integer(pageInfo.recordSize).toString());
			}else{
				pi.addDataField("recordSize",new Integer(pageInfo.recordSize).toString());
			}
		}catch(Exception e){}
	}

	/**
	 * 根据表模型及查询数据拼装查询条件
	 * 
	 * @param modelId
	 * @param queryData
	 * @param context
	 * @param isSection
	 *            是否分段 如果为true,则条件求或
	 * @param isBlur
	 *            未使用
	 * @param isNull
	 * @return
	 */
	public static String getQueryCondition(String modelId, KeyedCollection queryData, Context context, boolean isSection, boolean isBlur,
			boolean isNull) {
		// Returns "" or a clause such as " WHERE (name like 'Li%'  AND age >= 18 ) ". That example
		// comes from queryData name="10_Li" on a character column and age_begin="18" on a numeric
		// column. Predicates appear in the iteration order of the model's field map.
		StringBuffer conditionBuffer = null;
		conditionBuffer = new StringBuffer();
		boolean hasCondition = false;
		if (queryData != null && queryData.size() > 0) {
			KeyedCollection queryType = null;//查询类型集合
			//获取查询类型参数
			try {
				queryType = (KeyedCollection) context.getDataElement("queryType");
			}catch(Exception e){
			}
			// A "queryType" collection in the context overrides the isSection argument. Boolean
			// parsing treats only "true", in any letter case, as true, so any other present value
			// turns OR-joining off.
			if(queryType != null){
				try{
					String isSectionStr = (String) queryType.getDataValue("isSection");
					isSection = new Boolean(isSectionStr).booleanValue();
				}catch(Exception e){
				}
				try{	
					String isBlurStr = (String) queryType.getDataValue("isBlur");
				}catch(Exception e){}
			}

			// Throws ClassCastException or NullPointerException out of this method if the service
			// or the model is not as expected; only the data lookups are guarded.
			TableModelLoader modelLoader = (TableModelLoader) context.getService("tableModelLoader");
			TableModel model = modelLoader.getTableModel(modelId);// 获取表Model
			for (Iterator iterator = model.getModelFields().values().iterator(); iterator.hasNext();) {
				TableModelField field = (TableModelField) iterator.next();
				// The exact field id takes priority, and continue then skips the "_begin"/"_end"
				// checks. A field sent as both "x" and "x_end" therefore yields only the exact
				// predicate.
				if (queryData.containsKey(field.getId())) {
					String dataValue = null;
					try {
						dataValue = (String)queryData.getDataValue(field.getId());
					} catch (Exception e) {
						
					}
					//只有查询类型前缀（如“10_”）而无具体值时忽略，除非isNull为true
					if ((dataValue != null && dataValue.trim().length() != 0
							&& (dataValue.trim().length() != 3 || !dataValue.trim().endsWith(SEARCH_TYPE_SPLIT_FLAG))) || isNull){
						// With isNull true, an absent or blank value becomes "" and produces IS
						// NULL. A bare prefix such as "10_" is not skipped in that mode: it
						// reaches getSearchTypeField unchanged and is compared literally, as =
						// '10_' on a text column.
						dataValue = dataValue == null ? "" : dataValue.trim();
						// The first predicate opens " WHERE (" and later ones are joined with OR
						// when isSection is set, otherwise with AND. All predicates in one call
						// share the same connective.
						if (!hasCondition) {
							conditionBuffer.append(" WHERE (");
							hasCondition = true;
						} else {
							if (isSection) {
								conditionBuffer.append(" OR ");
							} else {
								conditionBuffer.append(" AND ");
							}
						}
						if (dataValue.length() == 0) {
							conditionBuffer.append(field.getColumnName() + " IS NULL ");
						} else {
							// A value that is not numeric on a non-character column makes
							// checkNumber throw NumberFormatException, which propagates out of
							// this method.
							conditionBuffer.append(getSearchTypeField(field,dataValue));
						}
						
					}
					continue;
				} else if (queryData.containsKey(field.getId() + "_begin")) {
					String dataValue = null;
					try {
						dataValue = (String)queryData.getDataValue(field.getId() + "_begin");
					} catch (Exception e) {
						
					}
					if ((dataValue != null && dataValue.trim().length() != 0
							&& (dataValue.trim().length() != 3 || !dataValue.trim().endsWith(SEARCH_TYPE_SPLIT_FLAG))) || isNull) {
						dataValue = dataValue == null ? "" : dataValue.trim();
						if (!hasCondition) {
							conditionBuffer.append(" WHERE (");
							hasCondition = true;
						} else {
							if (isSection) {
								conditionBuffer.append(" OR ");
							} else {
								conditionBuffer.append(" AND ");
							}
						}
						
						if (dataValue.length() == 0) {
							conditionBuffer.append(field.getColumnName() + " IS NULL ");
						} else if (field.isCharType()) {
							conditionBuffer.append(field.getColumnName() + " >='" + escapeText(dataValue) + "' ");
						} else {
							conditionBuffer.append(field.getColumnName() + " >= " + checkNumber(dataValue) + " ");
						}
					}
				}
				
				// Checked even after a "_begin" match because there is no continue. For example,
				// age_begin=18 and age_end=60 give "age >= 18  AND age <= 60 ", or the same pair
				// joined by OR in section mode.
				if (queryData.containsKey(field.getId() + "_end")) {
					String dataValue = null;
					try {
						dataValue = (String)queryData.getDataValue(field.getId() + "_end");
					} catch (Exception e) {
						
					}
					if ((dataValue != null && dataValue.trim().length() != 0
							&& (dataValue.trim().length() != 3 || !dataValue.trim().endsWith(SEARCH_TYPE_SPLIT_FLAG))) || isNull) {
						// Unlike the branches above, the value is not trimmed before use. A null
						// or blank value yields IS NULL, and character comparisons quote the text
						// exactly as received.
						if (!hasCondition) {
							conditionBuffer.append(" WHERE (");
							hasCondition = true;
						} else {
							if (isSection) {
								conditionBuffer.append(" OR ");
							} else {
								conditionBuffer.append(" AND ");
							}
						}
						if (dataValue == null || dataValue.trim().length() == 0) {
							conditionBuffer.append(field.getColumnName() + " IS NULL ");
						} else if (field.isCharType()) {
							conditionBuffer.append(field.getColumnName() + " <='" + escapeText(dataValue) + "' ");
						} else {
							conditionBuffer.append(field.getColumnName() + " <= " + checkNumber(dataValue) + " ");
						}
					}
				}
			}
			// At this point the buffer holds only text that starts with " WHERE (", so a non-blank
			// buffer means an opening parenthesis was written and needs this closing one.
			if (conditionBuffer != null && !conditionBuffer.toString().trim().equals("")) {
				conditionBuffer.append(") ");
			}
		}


		// Runs even when queryData is null or empty. With predicates present it appends " and
		// (custom) ", otherwise "WHERE custom". A lookup that throws is swallowed and leaves the
		// clause unchanged, while an absent or blank value prints a notice to stderr.
		try {
			if (context != null && context.getDataValue(SYS_CUSTOM_CONDI_BEHIND) != null) {
				String custCondi = (String) context.getDataValue(SYS_CUSTOM_CONDI_BEHIND);
				if (custCondi != null && !custCondi.trim().equals("")) {
					if (conditionBuffer != null && !conditionBuffer.toString().trim().equals("")) {
						conditionBuffer.append(" and (").append(custCondi).append(") ");
					} else {
						conditionBuffer.append("WHERE ").append(custCondi);
					}
				} else {
					System.err.println("设置的自定义查询条件为空，自定义条件无效!");
				}
			} else {
				System.err.println("设置的自定义查询条件为空，自定义条件无效!");
			}
		} catch (Exception ex) {

		}
		return conditionBuffer.toString();
	}
	
	
	/**
	 * 根据查询字段对象以及查询条件值获取sql片段
	 * @param field
	 * @param dataValue
	 * @return
	 */
	private static String getSearchTypeField(TableModelField field,String dataValue){
		// Returns "" for a null field or a blank value. Callers only pass values that are already
		// trimmed and non-empty.
		if(dataValue!=null && !dataValue.trim().equals("") && field != null){
			// A prefix is recognised only when the value is longer than 3 characters and starts
			// with two digits and "_". For example, "60_201111111" on a numeric column becomes
			// "col <= 201111111 ", while "5_x" or "abc" fall through to plain equality.
			String retValue = dataValue;
			//查询条件可以查询类型为前缀，后与具体的值以“_”分隔，如 60_201111111 表示查询小于等于201111111的记录
			if(dataValue.length() > 3 && dataValue.substring(0,3).matches("\\d{2}"+SEARCH_TYPE_SPLIT_FLAG)){//SQL中类型敏感，文本类型兼容
				//提取查询类型
				String searchType = dataValue.substring(0,dataValue.indexOf(SEARCH_TYPE_SPLIT_FLAG));
				dataValue = dataValue.substring(dataValue.indexOf(SEARCH_TYPE_SPLIT_FLAG)+1);
				
				// Codes 10, 20, 30 and 40 build LIKE or quoted equality only for character
				// columns. Codes 50 and 60 have a quoted text form and a numeric form. Any other
				// code on a non-character column becomes numeric equality on the part after the
				// "_".
				if(searchType.equals(SEARCH_TYPE_START_WITH) && field.isCharType()){
					retValue = field.getColumnName() + " like '" + escapeText(dataValue) + "%' ";
				}
				else if(searchType.equals(SEARCH_TYPE_END_WITH) && field.isCharType()){
					retValue = field.getColumnName() + " like '%" + escapeText(dataValue) + "' ";
				}
				else if(searchType.equals(SEARCH_TYPE_CONTAIN) && field.isCharType()){
					retValue = field.getColumnName() + " like '%" + escapeText(dataValue) + "%' ";
				}
				else if(searchType.equals(SEARCH_TYPE_EQUALS) && field.isCharType()){
					retValue = field.getColumnName() + " = '" + escapeText(dataValue) + "' ";
				}
				else if(searchType.equals(SEARCH_TYPE_GREATER_THAN) && field.isCharType()){
					retValue = field.getColumnName() + " >= '" + escapeText(dataValue) + "' ";
				}else if(searchType.equals(SEARCH_TYPE_GREATER_THAN)){
					retValue = field.getColumnName() + " >= " + checkNumber(dataValue) + " ";
				}
				else if(searchType.equals(SEARCH_TYPE_LESS_THAN) && field.isCharType()){
					retValue = field.getColumnName() + " <= '" + escapeText(dataValue) + "' ";
				}else if(searchType.equals(SEARCH_TYPE_LESS_THAN)){
					retValue = field.getColumnName() + " <= " + checkNumber(dataValue) + " ";
				}
				else if(!field.isCharType()){//非字符类型的其他查询类型按等值处理
					retValue = field.getColumnName() + " = " + checkNumber(dataValue) + " ";
				}
				else{
					// retValue still holds the full original string here, so an unmatched code on
					// a character column keeps its prefix: "70_abc" becomes col = '70_abc'.
					retValue = field.getColumnName() + " = '" + escapeText(retValue) + "' ";
				}
			}else{
				// Without a prefix the value is compared for equality, quoted and escaped for
				// character columns and passed through checkNumber otherwise.
				if (field.isCharType()) {
					retValue = field.getColumnName() + " = '" + escapeText(dataValue) + "' ";
				} else {
					retValue = field.getColumnName() + " = " + checkNumber(dataValue) + " ";
				}
			}
			return retValue;
		}
		return "";
	}

	/**
	 * 转义字符串常量中的单引号
	 */
	private static String escapeText(String value) {
		// Doubles each single quote so the value stays inside one SQL string literal, e.g. O'Brien
		// becomes O''Brien. A null value is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 校验数值类型条件值
	 */
	private static String checkNumber(String value) {
		// The BigDecimal is built only to validate the text, and it throws NumberFormatException
		// for anything non-numeric. The original untrimmed string is returned, so " 12" passes and
		// is appended with its space.
		if (value != null) {
			new BigDecimal(value.trim());
		}
		return value;
	}

	public static void main(String[] args){
		String ss="_dabcdd";
		System.out.println(ss.substring(0,ss.indexOf("_")));
	}
	/**
	 * 根据表模型及查询数据拼装查询条件
	 * 
	 * @param modelId
	 * @param queryData
	 * @param context
	 * @param isSection
	 *            是否分段 如果为true,则条件求或
	 * @param isBlur
	 *            是否模糊查询
	 * @param isNull
	 * @return
	 */
	public static String getQueryCondition_bak(String modelId, KeyedCollection queryData, Context context, boolean isSection, boolean isBlur,
			boolean isNull) {
		// Builds the same clause shape as getQueryCondition but parses no type prefixes and trims
		// no values. Exact values use equality, or LIKE '%v%' on character columns when isBlur is
		// set. A value made only of spaces counts as non-empty.
		StringBuffer conditionBuffer = null;
		conditionBuffer = new StringBuffer();
		boolean hasCondition = false;
		if (queryData != null && queryData.size() > 0) {
			KeyedCollection queryType = null;//查询类型集合
			//获取查询类型参数
			try {
				queryType = (KeyedCollection) context.getDataElement("queryType");
			}catch(Exception e){
			}
			if(queryType != null){
				try{
					String isSectionStr = (String) queryType.getDataValue("isSection");
					isSection = new Boolean(isSectionStr).booleanValue();
				}catch(Exception e){
				}
				// isBlur is overridden from the context's "queryType" collection in the same way
				// as isSection.
				try{	
					String isBlurStr = (String) queryType.getDataValue("isBlur");
					isBlur = new Boolean(isBlurStr).booleanValue();
				}catch(Exception e){}
			}

			TableModelLoader modelLoader = (TableModelLoader) context.getService("tableModelLoader");
			TableModel model = modelLoader.getTableModel(modelId);// 获取表Model
			for (Iterator iterator = model.getModelFields().values().iterator(); iterator.hasNext();) {
				TableModelField field = (TableModelField) iterator.next();
				if (queryData.containsKey(field.getId())) {
					String dataValue = null;
					try {
						dataValue = (String)queryData.getDataValue(field.getId());
					} catch (Exception e) {
						
					}
					// && binds tighter than ||, so isNull alone admits a missing or empty value,
					// which then produces IS NULL.
					if (dataValue != null && dataValue.length() != 0 || isNull) {
						if (!hasCondition) {
							conditionBuffer.append(" WHERE (");
							hasCondition = true;
						} else {
							if (isSection) {
								conditionBuffer.append(" OR ");
							} else {
								conditionBuffer.append(" AND ");
							}
						}
						if (dataValue != null && dataValue.length() != 0) {
							if (field.isCharType() && isBlur) {
								conditionBuffer.append(field.getColumnName() + " LIKE '%" + escapeText(dataValue) + "%' ");
							} else if (field.isCharType()) {
								conditionBuffer.append(field.getColumnName() + " = '" + escapeText(dataValue) + "' ");
							} else {
								conditionBuffer.append(field.getColumnName() + " = " + checkNumber(dataValue) + " ");
							}
						} else {
							conditionBuffer.append(field.getColumnName() + " IS NULL ");

						}
					}
					continue;
				} else if (queryData.containsKey(field.getId() + "_begin")) {
					String dataValue = null;
					try {
						dataValue = (String)queryData.getDataValue(field.getId() + "_begin");
					} catch (Exception e) {
						
					}
					if (dataValue != null && dataValue.length() != 0 || isNull) {
						if (!hasCondition) {
							conditionBuffer.append(" WHERE (");
							hasCondition = true;
						} else {
							if (isSection) {
								conditionBuffer.append(" OR ");
							} else {
								conditionBuffer.append(" AND ");
							}
						}
						if (dataValue != null && dataValue.length() != 0) {
							if (field.isCharType()) {
								conditionBuffer.append(field.getColumnName() + " >='" + escapeText(dataValue) + "' ");
							} else {
								conditionBuffer.append(field.getColumnName() + " >= " + checkNumber(dataValue) + " ");
							}
						} else {
							conditionBuffer.append(field.getColumnName() + " IS NULL ");
						}
					}
				}
				// As above, the "_end" bound is checked after a "_begin" match, so both range
				// bounds can appear for one field.
				if (queryData.containsKey(field.getId() + "_end")) {
					String dataValue = null;
					try {
						dataValue = (String)queryData.getDataValue(field.getId() + "_end");
					} catch (Exception e) {
						
					}
					if (dataValue != null && dataValue.length() != 0 || isNull) {
						if (!hasCondition) {
							conditionBuffer.append(" WHERE (");
							hasCondition = true;
						} else {
							if (isSection) {
								conditionBuffer.append(" OR ");
							} else {
								conditionBuffer.append(" AND ");
							}
						}
						if (dataValue != null && dataValue.length() != 0) {
							if (field.isCharType()) {
								conditionBuffer.append(field.getColumnName() + " <='" + escapeText(dataValue) + "' ");
							} else {
								conditionBuffer.append(field.getColumnName() + " <= " + checkNumber(dataValue) + " ");
							}
						} else {
							conditionBuffer.append(field.getColumnName() + " IS NULL ");
						}
					}
				}
			}
			if (conditionBuffer != null && !conditionBuffer.toString().trim().equals("")) {
				conditionBuffer.append(") ");
			}
		}


		// Appends the trailing custom condition the same way getQueryCondition does.
		try {
			if (context != null && context.getDataValue(SYS_CUSTOM_CONDI_BEHIND) != null) {
				String custCondi = (String) context.getDataValue(SYS_CUSTOM_CONDI_BEHIND);
				if (custCondi != null && !custCondi.trim().equals("")) {
					if (conditionBuffer != null && !conditionBuffer.toString().trim().equals("")) {
						conditionBuffer.append(" and (").append(custCondi).append(") ");
					} else {
						conditionBuffer.append("WHERE ").append(custCondi);
					}
				} else {
					System.err.println("设置的自定义查询条件为空，自定义条件无效!");
				}
			} else {
				System.err.println("设置的自定义查询条件为空，自定义条件无效!");
			}
		} catch (Exception ex) {

		}
		return conditionBuffer.toString();
	}

	/**
	 * 设置后部自定义查询条件
	 */
	public static void setCustomizeQueryConditionB(String custCondi, Context context) {
		// Adds the condition as a new context field. If the name already exists, the
		// DuplicatedDataNameException path replaces its value instead. A null custCondi leaves the
		// context untouched, and other failures are only printed.
		try {
			if (custCondi != null) {
				context.addDataField(SYS_CUSTOM_CONDI_BEHIND, custCondi);
			}
		} catch (InvalidArgumentException e) {

			e.printStackTrace();
		} catch (DuplicatedDataNameException e) {
			try {
				context.setDataValue(SYS_CUSTOM_CONDI_BEHIND, custCondi);
			} catch (ObjectNotFoundException e1) {

				e1.printStackTrace();
			} catch (InvalidArgumentException e1) {

				e1.printStackTrace();
			}
		}
	}

	/**
	 * 设置前部自定义查询条件
	 */
	public static void setCustomizeQueryConditionA(String custCondi, Context context) {
		// Same add-or-replace pattern as setCustomizeQueryConditionB, but stored under the
		// SYS_CUSTOM_CONDI_AHEAD name.
		try {
			if (custCondi != null) {
				context.addDataField(SYS_CUSTOM_CONDI_AHEAD, custCondi);
			}
		} catch (InvalidArgumentException e) {

			e.printStackTrace();
		} catch (DuplicatedDataNameException e) {
			try {
				context.setDataValue(SYS_CUSTOM_CONDI_AHEAD, custCondi);
			} catch (ObjectNotFoundException e1) {

				e1.printStackTrace();
			} catch (InvalidArgumentException e1) {

				e1.printStackTrace();
			}
		}
	}
}

/*
 * Derby version of the table-model data access. insertSingleRecord turns a map of field id to
 * value into a parameterised INSERT. queryList resolves the wanted field ids, including
 * "refModel.field" paths through one-to-one references, then counts and fetches one page. The
 * count step and the fetch step each build the same comma-joined FROM list and WHERE join terms,
 * pass the SQL through the inherited checkSql, and run it as a plain Statement. The caller's
 * PageInfo is both read and written. encryptService and modelLoader come from the parent class:
 * encrypted fields are encrypted on insert and decrypted on read.
 */
package com.obmerex.emp.dbmodel.service;

import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.dbmodel.One2OneRef;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.obmerex.emp.dbmodel.TableModel;
import com.obmerex.emp.dbmodel.TableModelField;
import com.obmerex.emp.jdbc.EMPJDBCException;
import com.obmerex.emp.log.EMPLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TableModelDAO4Derby extends TableModelDAO {

	/**
	 * Map keys with no model field are logged and dropped, so keys {a, b, x} with x unknown give
	 * "INSERT INTO T( A,B) VALUES(?,?)". The column list and the bind indexes both follow
	 * insertFieldList, so their order always agrees.
	 */
	protected int insertSingleRecord(TableModel model, Map insertValues, Connection con)
		throws EMPJDBCException {

		PreparedStatement state = null;
		try {
			List insertFieldList = new ArrayList();
			Iterator iterator = insertValues.keySet().iterator();
			String strSQL = null;
			StringBuffer strSQLBuf = new StringBuffer("INSERT INTO " + model.getDbTableName() + "( ");
			while (iterator.hasNext()) {
				String fieldId = (String) iterator.next();
				TableModelField modelField = model.getModelField(fieldId);
				if (modelField == null) {
					EMPLog.log(
						EMPConstance.EMP_JDBC,
						EMPLog.WARNING,
						0,
						"Insert操作中发现数据冗余:Field[" + fieldId + "].");
					continue;
				} else {
					insertFieldList.add(modelField);
				}
			}
			// Stops here, before any SQL is built, when every key was unknown or the map was
			// empty.
			if (insertFieldList.isEmpty()) {
				throw new EMPJDBCException(
					"Insert操作中发现TableModel[" + model.getId() + "]未提供待插入字段.");
			}
			iterator = insertFieldList.iterator();
			while (iterator.hasNext()) {
				TableModelField field = (TableModelField) iterator.next();
				if (iterator.hasNext()) {
					strSQLBuf.append(field.getColumnName() + ",");
				} else {
					strSQLBuf.append(field.getColumnName() + ")");
				}
			}
			strSQLBuf.append(" VALUES(");
			for (int j = 0; j < insertFieldList.size(); j++) {
				if (j < insertFieldList.size() - 1)
					strSQLBuf.append("?,");
				else
					strSQLBuf.append("?)");
			}
			strSQL = strSQLBuf.toString();
			state = con.prepareStatement(strSQL);
			// Parameter index i+1 matches the i-th column written above.
			for (int i = 0; i < insertFieldList.size(); i++) {
				TableModelField field = (TableModelField) insertFieldList.get(i);
				Object fieldValue = insertValues.get(field.getId());
				if (fieldValue != null) {
					// For a non-character column, a blank string becomes SQL NULL instead of being
					// bound as an empty value.
					if (!field.isCharType()
						&& fieldValue.toString().trim().length() == 0) {
						EMPLog.log(
							EMPConstance.EMP_JDBC,
							EMPLog.DEBUG,
							0,
							"Set column ["
								+ field.getColumnName()
								+ "]'s value with null");
						state.setNull(i + 1, field.getColumnType());
					} else {
						// Encryption runs before the blank check below, so an encrypted result
						// whose text is blank is also stored as NULL.
						if (encryptService != null && field.isEncrypted())
							fieldValue = encryptService.encrypt(fieldValue, field.getColumnType());
						EMPLog.log(
							EMPConstance.EMP_JDBC,
							EMPLog.DEBUG,
							0,
							"Set column ["
								+ field.getColumnName()
								+ "]'s value = "
								+ fieldValue);
						if (fieldValue.toString().trim().length() == 0) {
							state.setNull(i + 1, field.getColumnType());
						} else {
							state.setObject(i + 1, fieldValue);
						}
					}
				} else {
					EMPLog.log(
						EMPConstance.EMP_JDBC,
						EMPLog.DEBUG,
						0,
						"Set column [" + field.getColumnName() + "]'s value with null");
					state.setNull(i + 1, field.getColumnType());
				}
			}
			int result = state.executeUpdate();
			EMPLog.log(
				EMPConstance.EMP_JDBC,
				EMPLog.DEBUG,
				0,
				result + " records in tableModel [" + model.getId() + "] has been INSERT.");
			state.close();
			return result;
		} catch (SQLException se) {
			// Logged and rethrown wrapped with the cause. The finally block closes the statement
			// on every path.
			EMPLog.log(
				EMPConstance.EMP_JDBC,
				EMPLog.ERROR,
				0,
				"Failed to INSERT record in tableModel [" + model.getId() + "] due to SQLException !",
				se);
			throw new EMPJDBCException(
				"Failed to INSERT record in tableModel [" + model.getId() + "] due to SQLException !",
				se);
		} finally {
			if (state != null) {
				try {
					state.close();
				} catch (SQLException se1) {
					// ignore
				}
			}
		}
	}
	
	/**
	 * Entry point for paged queries. pageInfo must not be null. A negative recordSize asks for a
	 * fresh count; any other value is kept as given.
	 */
	public IndexedCollection queryList(
		String modelId,
		List selectFields,
		String condition,
		PageInfo pageInfo,
		Connection con)
		throws EMPJDBCException {
		TableModel model = this.modelLoader.getTableModel(modelId);
		if (model == null) {
			throw new EMPJDBCException("TableModel[" + modelId + "]未定义！");
		}

		List fieldList = new ArrayList();
		TableModelField field = null;
		Iterator iterator = null;
		// 判断要查询的字段
		if (selectFields != null && !selectFields.isEmpty()) {
			// With no explicit list, every field id of the model is used, so fieldList is empty
			// only when the model has no fields.
			iterator = selectFields.iterator();
		} else { //取全部字段
			iterator = model.getModelFields().keySet().iterator();
		}
		while (iterator.hasNext()) {
			String sFieldId = (String) iterator.next();
			int idx = sFieldId.indexOf('.');
			// A dotted id such as "ref.name" is split at the first dot. The prefix must name a
			// one-to-one reference of this model, and the rest must be a field of the referenced
			// model.
			if (idx > -1) {
				String refModelId = sFieldId.substring(0, idx); 
				One2OneRef oneRef = model.getOne2OneRef(refModelId);
				if (oneRef == null) {
					throw new EMPJDBCException(
						"QueryList操作中发现过滤字段中包含冗余的TableModel[" + refModelId + "]引用!");
				}
				TableModel refModel = this.modelLoader.getTableModel(oneRef.getRefModelId());
				if (refModel == null) {
					throw new EMPJDBCException(
						"One2OneRef引用关系定义有误，TableModel[" + oneRef.getRefModelId() + "]未定义！");
				}
				sFieldId = sFieldId.substring(idx+1);
				field = refModel.getModelField(sFieldId);
			} else {
				field = model.getModelField(sFieldId);				
			}
			// The message shows the whole requested list, not only the id that failed to resolve.
			if (field == null) {
				throw new EMPJDBCException(
					"QueryList操作中发现过滤字段中包含冗余的字段[" + selectFields + "]引用!");
			}
			fieldList.add(field);
		}

		if (pageInfo.recordSize < 0) {
			pageInfo.recordSize = countRecordsSize(model, fieldList, condition, con);
		}
		IndexedCollection iColl =
			queryByCondition2(model, fieldList, condition, pageInfo, con);
		// queryByCondition2 reports failures by returning null, so the exception is raised here.
		if (iColl == null) {
			throw new EMPJDBCException(
				"Failed to SELECT records in tableModel [" + model.getId() + "] !");
		}
		return iColl;
	}
	

	/**
	 * Counts matching rows with the same FROM/WHERE assembly as queryByCondition2. The trailing
	 * ORDER BY is cut at its last occurrence, case-insensitively, before the count is built.
	 */
	private int countRecordsSize(TableModel model, List selectFieldObjs, String condition, Connection con)
		throws EMPJDBCException {
		int recordSize = 0;
		Statement state = null;
		ResultSet rs = null;

		try {
			// Derby不允许COUNT(*)带ORDER BY，统计时去掉排序部分
			int orderIdx = condition == null ? -1 : condition.toUpperCase().lastIndexOf("ORDER BY");
			if (orderIdx > -1) {
				condition = condition.substring(0, orderIdx);
			}
			StringBuffer strSQLBuf = new StringBuffer(" SELECT COUNT(*) FROM ");
			Map tableNames = new HashMap();
			// Collects one entry per distinct table among the selected fields' parent models. The
			// model's own table is always added after this.
			if (selectFieldObjs != null && !selectFieldObjs.isEmpty()) {
				 //取得关联表
			   for (int i=0;i<selectFieldObjs.size();i++){
				   TableModelField field = (TableModelField)selectFieldObjs.get(i);
				   TableModel pModel = field.getParentModel();
				   if (!tableNames.containsKey(pModel.getDbTableName())){
					   tableNames.put(pModel.getDbTableName(), pModel);
				   } 
			   }			   
			} else {  //加上本表
				tableNames.put(model.getDbTableName(), model);
			}
			tableNames.put(model.getDbTableName(), model);
			Iterator iterator = tableNames.keySet().iterator();
			while (iterator.hasNext()) {
				strSQLBuf.append((String) iterator.next());
				if (iterator.hasNext()) {
					strSQLBuf.append(",");

				} else {
					strSQLBuf.append(" ");
				}
			}
			// The FROM list is already written; what remains in tableNames are the joined tables
			// that need join terms.
			tableNames.remove(model.getDbTableName());  //去掉本表
			// With no joined tables, the condition is appended as given, so it must carry its own
			// WHERE keyword if it filters.
			if (tableNames.isEmpty()) {		
				//没有关联表
				if (condition != null && condition.trim().length() != 0) {
					strSQLBuf.append(" " + condition + " ");
				}
			} else {
				boolean hasWhere = false;
				if (condition != null && condition.trim().length() != 0) {
				   String condition2 = condition.toUpperCase();
				   // The first WHERE, in its original case, is replaced by a space, because the
				   // joins write their own WHERE. Example: "where a=1" becomes " a=1", giving
				   // "WHERE T.F = R.G AND a=1". A condition without WHERE is appended straight
				   // after the join terms with no AND.
				   if (condition2.indexOf("WHERE") > -1) {
					   hasWhere = true;
					   String flag = condition.substring(condition2.indexOf("WHERE"),condition2.indexOf("WHERE") + 5);
					   condition = condition.replaceFirst(flag, " ");
				   }
				}
				// Each join term is found by looking up the reference with the joined model's id
				// and equating the from-field's full column name with the to-field's.
				iterator = tableNames.values().iterator(); //加上JOIN 关联表连接条件
				if (iterator.hasNext()) {
					strSQLBuf.append(" WHERE ");
				}
				while (iterator.hasNext()) {
					TableModel aModel = (TableModel) iterator.next();
					One2OneRef oneRef = model.getOne2OneRef(aModel.getId());
					String s1 = model.getModelField(oneRef.getFromField()).getColumnFullName();
					String s2 = aModel.getModelField(oneRef.getToField()).getColumnFullName();
					strSQLBuf.append(" " + s1 + " = " + s2 +  " ");
					if (iterator.hasNext()) {
						strSQLBuf.append(" AND ");
					}
				}
				if (condition != null && condition.trim().length() != 0) {
					if (hasWhere)
					    strSQLBuf.append(" AND ");
					strSQLBuf.append(" " + condition + " ");
				}
			}
			String strSQL = strSQLBuf.toString();
			// The inherited check runs on the final text before execution.
			checkSql(strSQL);
			state = con.createStatement();
			rs = state.executeQuery(strSQL);
			if (rs.next()) {
				recordSize = rs.getInt(1);
			}
			rs.close();
		} catch (SQLException se) {
			throw new EMPJDBCException(
				"Failed to COUNT records in tableModel [" + model.getId() + "] due to SQLException !",
				se);
		} catch (Exception e){
			// Any other failure, such as a missing reference or field while building joins, is
			// printed and rethrown with only its text.
			e.printStackTrace();
			throw new EMPJDBCException(
				"Failed to COUNT records in tableModel [" + model.getId() + "]: " + e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignore) {}
			}

			if (state != null) {
				try {
					state.close();
				} catch (SQLException ignore) {}
			}
		}
		return recordSize;
	}

	/**
	 * Returns null instead of throwing on SQL or data errors. An empty field list is filled in
	 * place with all of the model's fields, which changes the caller's list.
	 */
	private IndexedCollection queryByCondition2(
		TableModel model,
		List selectFieldObjs,
		String condition,
		PageInfo pageInfo,
		Connection con) {
		IndexedCollection iColl = null;
		Statement state = null;
		ResultSet rs = null;
		try {
			Map tableNames = new HashMap();
			KeyedCollection kColl = new KeyedCollection(model.getId());
			String strSQL = null;
			StringBuffer strSQLBuf = new StringBuffer("SELECT ");
			if (selectFieldObjs == null || selectFieldObjs.isEmpty()) {
				selectFieldObjs.addAll(model.getModelFields().values());
			}
			for (int i=0;i<selectFieldObjs.size();i++){
				TableModelField field = (TableModelField)selectFieldObjs.get(i);
				// Each column is written as "fullName as columnName"; values are later read by
				// position, so two fields with the same alias still fill the right slots.
				strSQLBuf.append(field.getColumnFullName() + " as " + field.getColumnName());	
				if (i < selectFieldObjs.size()-1) {
					strSQLBuf.append(",");
				} else {
					strSQLBuf.append(" ");					
				}
				// Builds the row template: own fields sit at the top level, and each referenced
				// model's fields sit in a nested collection named by that model's id.
				TableModel pModel = field.getParentModel();
				if (pModel == model){
					 kColl.addDataField(field.getId(), null);
				} else {
					KeyedCollection aKcoll = null;
					// getDataElement throws when the nested collection is missing; the exception
					// is swallowed and the collection is created below.
					try {
						aKcoll = (KeyedCollection)kColl.getDataElement(pModel.getId());
					} catch (Exception ex){
						
					}
					if (aKcoll == null){
						aKcoll = new KeyedCollection(pModel.getId());
						kColl.addKeyedCollection(aKcoll);
					}
					aKcoll.addDataField(field.getId(), null);
				}	
			    if (!tableNames.containsKey(pModel.getDbTableName())){
					   tableNames.put(pModel.getDbTableName(), pModel);
			    } 	 					
			}			
			// The model's own table always joins the FROM list, even when no selected field
			// belongs to it.
			tableNames.put(model.getDbTableName(), model);
			strSQLBuf.append(" FROM ");
			Iterator iterator = tableNames.keySet().iterator();//加上FROM 关联表
			while (iterator.hasNext()) {
				strSQLBuf.append((String) iterator.next());
				if (iterator.hasNext()) {
					strSQLBuf.append(",");
				} else {
					strSQLBuf.append(" ");
				}
			}
			tableNames.remove(model.getDbTableName()); //去掉本表
			if (tableNames.isEmpty()) { 
				//没有关联表
				if (condition != null && condition.trim().length() != 0) {
					strSQLBuf.append(" " + condition + " ");
				}
			} else {
				boolean hasWhere = false;
				if (condition != null && condition.trim().length() != 0) {
				   String condition2 = condition.toUpperCase();
				   if (condition2.indexOf("WHERE") > -1) {
					   hasWhere = true;
					   String flag = condition.substring(condition2.indexOf("WHERE"),condition2.indexOf("WHERE") + 5);
					   condition = condition.replaceFirst(flag, " ");
				   }
				}
				iterator = tableNames.values().iterator(); //加上JOIN 关联表连接条件
				if (iterator.hasNext()) {
					strSQLBuf.append(" WHERE ");
				}
				while (iterator.hasNext()) {
					TableModel aModel = (TableModel) iterator.next();
					One2OneRef oneRef = model.getOne2OneRef(aModel.getId());
					String s1 = model.getModelField(oneRef.getFromField()).getColumnFullName();
					String s2 = aModel.getModelField(oneRef.getToField()).getColumnFullName();
					strSQLBuf.append(" " + s1 + " = " + s2 +  " ");
					if (iterator.hasNext()) {
						strSQLBuf.append(" AND ");
					}
				}
				if (condition != null && condition.trim().length() != 0) {
					if (hasWhere)
						strSQLBuf.append(" AND ");
					strSQLBuf.append(" " + condition + " ");
				}
			}
			
			// 增加derby分页	
			pageInfo.beginIdx = (pageInfo.pageIdx - 1) * pageInfo.pageSize;
			// beginIdx, set on the line above, is (pageIdx - 1) * pageSize. With pageIdx 3 and
			// pageSize 10, beginIdx is 20 and endIdx is 29, giving "offset 20 rows fetch next 10
			// rows only". pageIdx starts at 1. Any ORDER BY in the condition stays in front of
			// OFFSET.
			pageInfo.endIdx = pageInfo.beginIdx + pageInfo.pageSize - 1;
		    strSQLBuf.append(" offset " + pageInfo.beginIdx + " rows fetch next " + pageInfo.pageSize + " rows only ");
			strSQL = strSQLBuf.toString();	
			//结果集对象
			iColl = new IndexedCollection(model.getId());
			iColl.setDataElement(kColl);
			EMPLog.log(
				EMPConstance.EMP_JDBC,
				EMPLog.DEBUG,
				0,
				"********DERBY EXECUTE SELECT SQL: " + strSQL);
            checkSql(strSQL);
			state = con.createStatement();
			rs = state.executeQuery(strSQL);
			int idx = 0;
			while (rs.next()) {
				KeyedCollection akColl = (KeyedCollection)kColl.clone();
				iColl.addDataElement(akColl);
				idx++;
				for (int i=0;i<selectFieldObjs.size();i++){
					TableModelField field = (TableModelField)selectFieldObjs.get(i);
					// Column i+1 matches the i-th selected field because the select list was built
					// in that same order.
					Object obj = rs.getObject(i + 1);
					String value = null;
					if (obj != null)
					   value = obj.toString();
					if (encryptService != null && field.isEncrypted())
					   value = encryptService.decrypt(value, field.getColumnType());
					// Fields of referenced models are set through the path "refModelId.fieldId"
					// into their nested collection.
					String fieldFullName = field.getId();
					if (field.getParentModel() != model)
					    fieldFullName = field.getParentModel().getId() + "." + fieldFullName;
					EMPLog.log(
							EMPConstance.EMP_JDBC,
							EMPLog.DEBUG,
							0,
							"iColl [" + iColl.getName() + "] record [" + idx + "] Set dataField [" + fieldFullName + "]'s value = " + value);
					akColl.setDataValue(fieldFullName, value);
				}
			}
			rs.close();
			state.close();
        } catch (SQLException se) {
			// SQL and data errors are printed and turned into a null result; other runtime
			// exceptions still propagate.
			se.printStackTrace();
			iColl = null;
        } catch (EMPException ee) {
			ee.printStackTrace();
			iColl = null;
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignore) {}
			}

			if (state != null) {
				try {
					state.close();
				} catch (SQLException ignore) {}
			}
		}
		return iColl;
	}
}

/*
 * Runs paged MySQL queries over a table model and over the tables linked to it by one-to-one
 * references, and returns the rows as keyed collections. queryList turns field ids, either plain
 * or written as "refModelId.fieldId", into field objects. When pageInfo.recordSize is negative it
 * first counts the matching rows with countRecordsSize, then fetches one page with
 * queryByCondition2. Both private methods build the same FROM list and join clauses from the
 * parent tables of the selected fields. They join each extra table to the main table by equality
 * on the fields named in the main model's One2OneRef, then merge in the caller's condition.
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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TableModelDAO4MySQL extends TableModelDAO {
	
    /**
     * Returns the number of rows the paged query would span, using the same table list, joins and
     * condition as queryByCondition2 so the total matches the page data; any failure, including
     * runtime ones, is wrapped in EMPJDBCException.
     */
    private int countRecordsSize(TableModel model, List selectFieldObjs, String condition, Connection con) throws EMPJDBCException {
        int recordSize = 0;
        Statement state = null;
        ResultSet rs = null;
        StringBuffer strSQLBuf = null;
        try {
            strSQLBuf = new StringBuffer(" SELECT COUNT(*) FROM ");
            Map tableNames = new HashMap();
            Iterator it;
            // Tables are keyed by database name, so several fields from one table add that table
            // only once.
            if ((selectFieldObjs == null) || (selectFieldObjs.isEmpty())) {
                tableNames.put(model.getDbTableName(), model);
            } else {
                for (int i = 0; i < selectFieldObjs.size(); i++) {
                    TableModelField field = (TableModelField) selectFieldObjs.get(i);
                    TableModel pModel = field.getParentModel();
                    if (!tableNames.containsKey(pModel.getDbTableName())) {
                        tableNames.put(pModel.getDbTableName(), pModel);
                    }
                }
                
            }
            // The main table is always in the FROM list, even when no selected field belongs to
            // it.
            tableNames.put(model.getDbTableName(), model);
            // Table order follows HashMap iteration, which is harmless for a comma join.
            for (it = tableNames.keySet().iterator(); it.hasNext();) {
                strSQLBuf.append((String) (it.next()));
                if (it.hasNext()) {
                    strSQLBuf.append(",");
                } else strSQLBuf.append(" ");
            }
            // After removal the map holds only the referenced tables, each of which needs a join
            // clause.
            tableNames.remove(model.getDbTableName());
            if (tableNames.isEmpty()) {
                // With no joins the condition is appended unchanged, so it must carry its own
                // WHERE keyword, for example " WHERE STATUS = '1'".
                if ((condition == null) || (condition.trim().length() == 0)) {
                } else strSQLBuf.append(" " + condition + " ");
            } else {
                boolean hasWhere = false;
                // strip the caller's WHERE keyword so the condition can follow the join clauses
                if ((condition != null) && (condition.trim().length() != 0)) {
                    String condition2 = condition.toUpperCase();
                    // The search is case-insensitive because it runs on the upper-cased copy, but
                    // the exact text found is cut from the original so replaceFirst matches its
                    // real case.
                    if (condition2.indexOf("WHERE") > -1) {
                        hasWhere = true;
                        String flag = condition.substring(condition2.indexOf("WHERE"), condition2
                                .indexOf("WHERE") + 5);
                        condition = condition.replaceFirst(flag, " ");
                    }
                }
                // The map is never empty in this branch, so exactly one WHERE is written before
                // the join clauses.
                for (it = tableNames.values().iterator(); it.hasNext();) {
                    if (it.hasNext()) {
                        strSQLBuf.append(" WHERE ");
                        break;
                    }
                }
                for (it = tableNames.values().iterator(); it.hasNext();) {
                    TableModel aModel = (TableModel) it.next();
                    // Each join has the form mainTable.fromColumn = refTable.toColumn, and
                    // successive joins are chained with AND.
                    One2OneRef oneRef = model.getOne2OneRef(aModel.getId());
                    String s1 = model.getModelField(oneRef.getFromField()).getColumnFullName();
                    String s2 = aModel.getModelField(oneRef.getToField()).getColumnFullName();
                    strSQLBuf.append(" " + s1 + " = " + s2 + " ");
                    if (it.hasNext()) strSQLBuf.append(" AND ");
                }
                if ((condition != null) && (condition.trim().length() != 0)) {
                    // hasWhere records that a WHERE was stripped, and the remaining condition is
                    // then joined to the join clauses with AND.
                    if (hasWhere) strSQLBuf.append(" AND ");
                    strSQLBuf.append(" " + condition + " ");
                }
            }
            String strSQL = strSQLBuf.toString();
            // The finished SQL goes through the inherited checkSql before it runs.
            checkSql(strSQL);
            state = con.createStatement();
            rs = state.executeQuery(strSQL);
            // COUNT(*) returns a single row, and its first column is the total.
            if (rs.next()) {
                recordSize = rs.getInt(1);
            }
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new EMPJDBCException(e.toString());
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e1) {
                }
            }
            if (state != null) {
                try {
                    state.close();
                } catch (SQLException e2) {
                }
            }
        }
        return recordSize;
    }
    
    /**
     * Builds and runs one page of the joined query and returns an IndexedCollection with one
     * cloned KeyedCollection per row. Main-model fields sit at the top level of each row, and
     * fields from referenced models sit in a nested collection named by that model's id.
     */
    private IndexedCollection queryByCondition2(TableModel model, List selectFieldObjs, String condition, PageInfo pageInfo, Connection con) throws EMPJDBCException {
        IndexedCollection iColl = null;
        Statement state = null;
        ResultSet rs = null;
        try {
            Map tableNames = new HashMap();
            KeyedCollection kColl = new KeyedCollection(model.getId());
            String strSQL = null;
            StringBuffer strSQLBuf = new StringBuffer("SELECT ");
            TableModelField field = null;
            // An empty list is filled in place with all of the main model's fields, so the SELECT
            // columns and the reading loop below use the same list and order.
            if ((selectFieldObjs == null) || (selectFieldObjs.isEmpty())) {
                selectFieldObjs.addAll(model.getModelFields().values());
            }
            for (int i = 0; i < selectFieldObjs.size(); i++) {
                field = (TableModelField) (selectFieldObjs.get(i));
                // Each column is aliased to its bare column name, for example mainTable.col as
                // col.
                strSQLBuf.append(field.getColumnFullName() + " as " + field.getColumnName());
                if (i < selectFieldObjs.size() - 1) {
                    strSQLBuf.append(",");
                } else {
                    strSQLBuf.append(" ");
                }
                
                TableModel pModel = field.getParentModel();
                // Builds the template row. Fields of the main model become direct data fields, and
                // the others go into a nested collection per referenced model, created the first
                // time it is needed.
                if (pModel == model) {
                    kColl.addDataField(field.getId(), null);
                } else {
                    KeyedCollection aKcoll = null;
                    try {
                        // A lookup failure is swallowed and treated as "not created yet".
                        aKcoll = (KeyedCollection) kColl.getDataElement(pModel.getId());
                    } catch (Exception e) {
                    }
                    if (aKcoll == null) {
                        aKcoll = new KeyedCollection(pModel.getId());
                        kColl.addKeyedCollection(aKcoll);
                    }
                    aKcoll.addDataField(field.getId(), null);
                }
                if (!tableNames.containsKey(pModel.getDbTableName())) {
                    tableNames.put(pModel.getDbTableName(), pModel);
                }
            }
            tableNames.put(model.getDbTableName(), model);
            strSQLBuf.append(" FROM ");
            Iterator it;
            for (it = tableNames.keySet().iterator(); it.hasNext();) {
                strSQLBuf.append((String) (it.next()));
                if (it.hasNext()) {
                    strSQLBuf.append(",");
                } else strSQLBuf.append(" ");
            }
            tableNames.remove(model.getDbTableName());
            if (tableNames.isEmpty()) {
                if ((condition == null) || (condition.trim().length() == 0)) {
                } else strSQLBuf.append(" " + condition + " ");
            } else {
                boolean hasWhere = false;
                // strip the caller's WHERE keyword so the condition can follow the join clauses
                if ((condition != null) && (condition.trim().length() != 0)) {
                    String condition2 = condition.toUpperCase();
                    if (condition2.indexOf("WHERE") > -1) {
                        hasWhere = true;
                        String flag = condition.substring(condition2.indexOf("WHERE"), condition2
                                .indexOf("WHERE") + 5);
                        condition = condition.replaceFirst(flag, " ");
                    }
                }
                for (it = tableNames.values().iterator(); it.hasNext();) {
                    if (it.hasNext()) {
                        strSQLBuf.append(" WHERE ");
                        break;
                    }
                }
                for (it = tableNames.values().iterator(); it.hasNext();) {
                    TableModel aModel = (TableModel) it.next();
                    One2OneRef oneRef = model.getOne2OneRef(aModel.getId());
                    String s1 = model.getModelField(oneRef.getFromField()).getColumnFullName();
                    String s2 = aModel.getModelField(oneRef.getToField()).getColumnFullName();
                    strSQLBuf.append(" " + s1 + " = " + s2 + " ");
                    if (it.hasNext()) strSQLBuf.append(" AND ");
                }
                if ((condition != null) && (condition.trim().length() != 0)) {
                    if (hasWhere) strSQLBuf.append(" AND ");
                    strSQLBuf.append(" " + condition + " ");
                }
            }
            // pageIdx is 1-based. For pageIdx 3 and pageSize 10, beginIdx is 21, endIdx is 30, and
            // the clause becomes "limit 20 , 10", which is MySQL's offset and row count.
            pageInfo.beginIdx = (pageInfo.pageIdx - 1) * pageInfo.pageSize + 1;
            pageInfo.endIdx = pageInfo.beginIdx + pageInfo.pageSize - 1;
            strSQLBuf.append(" limit " + (pageInfo.beginIdx - 1) + " , " + pageInfo.pageSize);
            strSQL = strSQLBuf.toString();
            iColl = new IndexedCollection(model.getId());
            iColl.setDataElement(kColl);
            // The complete statement is logged at debug level before it runs.
            EMPLog.log(EMPConstance.EMP_JDBC, EMPLog.DEBUG, 0, "SELECT SQL: " + strSQL);
            
            checkSql(strSQL);
            state = con.createStatement();
            rs = state.executeQuery(strSQL);
            Object obj = null;
            String value = null;
            int idx = 0;
            // Every row starts from a clone of the template, so all rows share the same structure
            // without sharing values.
            while (rs.next()) {
                KeyedCollection akColl = (KeyedCollection) kColl.clone();
                iColl.addDataElement(akColl);
                idx++;
                for (int i = 0; i < selectFieldObjs.size(); i++) {
                    field = (TableModelField) (selectFieldObjs.get(i));
                    // Columns are read by position, i + 1, which relies on the SELECT list having
                    // been built from the same selectFieldObjs order.
                    obj = rs.getObject(i + 1);
                    value = null;
                    // SQL NULL stays null, and any other value is stored as its toString() text.
                    if (obj != null) {
                        value = obj.toString();
                    }
                    // Decryption applies only when an encryptService is configured and the field
                    // is marked encrypted, and it is keyed by the column type.
                    if ((encryptService != null) && field.isEncrypted()) {
                        value = encryptService.decrypt(value, field.getColumnType());
                    }
                    String fieldFullName = field.getId();
                    // Fields of referenced models are addressed as "modelId.fieldId" so they land
                    // in the nested collection created for that model.
                    if (field.getParentModel() != model) {
                        fieldFullName = field.getParentModel().getId() + "." + fieldFullName;
                    }
                    EMPLog.log(EMPConstance.EMP_JDBC, EMPLog.DEBUG, 0, "iColl [" + iColl.getName()
                            + "] record [" + idx + "] Set dataField [" + fieldFullName + "]'s value = "
                            + value);
                    akColl.setDataValue(fieldFullName, value);
                }
                
            }
            rs.close();
            state.close();
        } catch (SQLException se) {
            se.printStackTrace();
            throw new EMPJDBCException(se.toString(), se);
        } catch (EMPException ee) {
            ee.printStackTrace();
            throw new EMPJDBCException(ee.toString(), ee);
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e1) {
                }
            }
            if (state != null) {
                try {
                    state.close();
                } catch (SQLException e2) {
                }
            }
        }
        return iColl;
    }
    
    /**
     * Public entry point. With no selected fields it queries every field of the model, and the
     * count query runs only when the page info has no known total yet.
     */
    public IndexedCollection queryList(String modelId, List selectFields, String condition, PageInfo pageInfo, Connection con)
            throws EMPJDBCException {
        // An unknown model id fails at once with EMPJDBCException.
        TableModel model = modelLoader.getTableModel(modelId);
        if (model == null) {
            throw new EMPJDBCException("TableModel[" + modelId + "]未定义！");
        }
        List fieldList = new ArrayList();
        TableModelField field = null;
        Iterator iterator = null;
        // Without an explicit selection, the field ids are the keys of the main model's field map.
        if ((selectFields == null) || (selectFields.isEmpty())) {
            iterator = model.getModelFields().keySet().iterator();
        } else {
            iterator = selectFields.iterator();
        }
        while (iterator.hasNext()) {
            String sFieldId = (String) iterator.next();
            // A dot splits a reference prefix from the field id. The prefix must name a One2OneRef
            // of the main model, and the field is then looked up in the model that reference
            // points to.
            int idx = sFieldId.indexOf('.');
            if (idx > -1) {
                String refModelId = sFieldId.substring(0, idx);
                One2OneRef oneRef = model.getOne2OneRef(refModelId);
                if (oneRef == null) {
                    throw new EMPJDBCException("QueryList操作中发现过滤字段中包含冗余的TableModel["
                            + refModelId + "]引用!");
                }
                TableModel refModel = modelLoader.getTableModel(oneRef.getRefModelId());
                // The reference exists but its target model is not loaded, so the reference
                // definition is reported as wrong.
                if (refModel == null) {
                    throw new EMPJDBCException("One2OneRef引用关系定义有误，TableModel["
                            + oneRef.getRefModelId() + "]未定义！");
                }
                sFieldId = sFieldId.substring(idx + 1);
                field = refModel.getModelField(sFieldId);
            } else {
                field = model.getModelField(sFieldId);
            }
            // An id that resolves to no field aborts the query, and the message lists the whole
            // selectFields argument rather than the single failing id.
            if (field == null) {
                throw new EMPJDBCException("QueryList操作中发现过滤字段中包含冗余的字段["
                        + selectFields + "]引用!");
            }
            fieldList.add(field);
        }
        // A negative recordSize means the total is still unknown. Keeping a non-negative value
        // across page requests skips the extra COUNT query.
        if (pageInfo.recordSize < 0) {
            pageInfo.recordSize = countRecordsSize(model, fieldList, condition, con);
        }
        return queryByCondition2(model, fieldList, condition, pageInfo, con);
    }
    
}

/*
 * Loads one dictionary category from its own table into the shared dictionary collection, under
 * the name held in type. CMISDataDicService calls loadDicData after it has filled that collection
 * from its main table, and passes the same collection and connection. The configured column and
 * table names are joined into a query, and each row becomes a keyed entry appended to the
 * category's indexed list.
 */
package com.lanrovio.cmis.dic;

import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.emp.service.EMPService;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class CMISDataDicMapService extends EMPService {
	/*目标英文名字段*/
	private String enNameColumn;
	/*目标中文名字段*/
	private String cnNameColumn;
	/*数据字典表名*/
	private String tableName;
	/*数据字典类别 */
	private String type;
	/*排序字段*/
	private  String orderByColumn ;
	
	/**
	 * type must be set before the call. If the category already exists, the rows are appended
	 * after its existing entries rather than replacing them.
	 */
	protected void loadDicData(KeyedCollection dictColl, Connection connection) throws Exception {
		if (type == null) {
			throw new EMPException("the type can not be null in service named[" + getName() + "].");
		}
		IndexedCollection iColl = null;
		// 从总字典集合中获取符合该类别的字典数据，如果有的话，则添加到集合，如果没有则创建该类别集合；
		if (dictColl.containsKey(type)) {
			iColl = (IndexedCollection) dictColl.getDataElement(type);
		} else {
			iColl = new IndexedCollection();
			iColl.setName(type);
			dictColl.addDataElement(iColl);

			// This template entry, with empty enname and cnname fields, is cloned for each row, so
			// every entry carries the same two fields.
			KeyedCollection kColl = new KeyedCollection();
			kColl.addDataField(CMISDataDicService.ATTR_ENNAME, null);
			kColl.addDataField(CMISDataDicService.ATTR_CNNAME, null);
			iColl.setDataElement(kColl);
		}

		String sqlStr = null;
		Statement state = null;
		ResultSet rs = null;
		try {
			state = connection.createStatement();
			if (orderByColumn!=null) {
				// With orderByColumn set, rows sort by it and then by the English name; for
				// example, orderByColumn sort and enNameColumn code give "order by sort , code".
				sqlStr = "select "+enNameColumn+","+cnNameColumn+" from "+tableName+" order by "+orderByColumn+" , "+enNameColumn;				
			} else {
			    sqlStr = "select "+enNameColumn+","+cnNameColumn+" from "+tableName+" order by "+enNameColumn;
			}
			rs = state.executeQuery(sqlStr);
			while (rs.next()) {
				String enName = rs.getString(1);
				String cnName = rs.getString(2);
				KeyedCollection kColl = (KeyedCollection) iColl.getDataElement().clone();
				kColl.setName(enName);
				kColl.setDataValue(CMISDataDicService.ATTR_ENNAME, enName);
				kColl.setDataValue(CMISDataDicService.ATTR_CNNAME, cnName);
				iColl.addDataElement(kColl);
			}
			// Closing and nulling here lets the finally block skip resources that are already
			// closed; on failure the finally block closes them and ignores any close error.
			rs.close();
			rs = null;
			state.close();
			state = null;
		} catch (Exception e) {
			EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "The DataDicService occur an error:" + e.getMessage());
			throw e;
		}finally{
			if(rs != null){
				try {
					rs.close();
				} catch (SQLException e) {
				}
			}
			
			if(state != null){
				try {
					state.close();
				} catch (SQLException e) {
				}
			}
		}
		
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}



	public String getCnNameColumn() {
		return cnNameColumn;
	}

	public void setCnNameColumn(String cnNameColumn) {
		this.cnNameColumn = cnNameColumn;
	}

	public String getEnNameColumn() {
		return enNameColumn;
	}

	public void setEnNameColumn(String enNameColumn) {
		this.enNameColumn = enNameColumn;
	}

	public String getOrderByColumn() {
		return orderByColumn;
	}

	public void setOrderByColumn(String orderByColumn) {
		this.orderByColumn = orderByColumn;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

}

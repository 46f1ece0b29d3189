/*
 * Builds the code dictionary in the context. It reads code, label and category columns from a
 * table (S_DIC by default), groups the rows by category into indexed lists inside the keyed
 * collection named dictColl, and then runs each registered CMISDataDicMapService against the same
 * collection and connection. Calling loadDicData again clears dictColl first, so it acts as a
 * refresh. Column and table names come from setters and are joined directly into the query.
 */
package com.lanrovio.cmis.dic;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.data.ObjectNotFoundException;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.emp.service.EMPService;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class CMISDataDicService extends EMPService {

	/**
	 * These are the field names every dictionary entry carries; CMISDataDicMapService uses them
	 * too, so both services produce entries of the same shape.
	 */
	public static String ATTR_ENNAME = "enname";

	public static String ATTR_CNNAME = "cnname";
	
	/*目标英文名字段*/
	private String enNameColumn = "enname";
	
	/*目标中文名字段*/
	private String cnNameColumn = "cnname";
	
	/*类型字段*/
	private String typeColumn = "opttype";
	
	/*排序字段*/
	private  String orderByColumn = "orderid";
	
	/*数据字典表名*/
	private String tableName = "S_DIC";
	
	private List dataDicMaps;
	
	public void loadDicData(Context context, Connection connection) throws Exception {
		KeyedCollection dictColl = null;
		try {
			// 从context中查找是否已经存在字典数据，如果有则清空对应的数据准备重新加载，（也就是进行刷新处理），如果没有则生成一个新名字为dictColl的集合，
			dictColl = (KeyedCollection) context.getDataElement("dictColl");
			// An existing dictColl is emptied and refilled; only when the context lacks it is a
			// new one created and added.
			dictColl.clear();
		} catch (ObjectNotFoundException e) {
			dictColl = new KeyedCollection();
			dictColl.setName("dictColl");
			context.addDataElement(dictColl);
		}

		String sqlStr = null;
		Statement state = null;
		ResultSet rs = null;
		try {
			state = connection.createStatement();
			if (orderByColumn!=null) {
				sqlStr = "select "+enNameColumn+","+cnNameColumn+","+typeColumn+" from "+tableName+" order by "+orderByColumn+" , "+enNameColumn;				
			} else {
			    sqlStr = "select "+enNameColumn+","+cnNameColumn+","+typeColumn+" from "+tableName+" order by "+enNameColumn;
			}
			rs = state.executeQuery(sqlStr);
			while (rs.next()) {
				String enName = rs.getString(1);
				String cnName = rs.getString(2);
				String type = rs.getString(3);
				/*由于EMPIndexCollection不支持名称带点，故此处做了以下处理*/
				if(type.indexOf(".")!=-1){
					type = type.replace('.', '_');
				}
				// The first row of a category creates its list and template entry; later rows of
				// the same category reuse them.
				IndexedCollection iColl = null;
				// 从总字典集合中获取符合该类别的字典数据，如果有的话，则添加到集合，如果没有则创建该类别集合；
				if (dictColl.containsKey(type)) {
					iColl = (IndexedCollection) dictColl.getDataElement(type);
				} else {
					iColl = new IndexedCollection();
					iColl.setName(type);
					dictColl.addDataElement(iColl);

					KeyedCollection kColl = new KeyedCollection();
					kColl.addDataField(CMISDataDicService.ATTR_ENNAME, null);
					kColl.addDataField(CMISDataDicService.ATTR_CNNAME, null);
					iColl.setDataElement(kColl);
				}
				// Each entry is named by its English code, so within a category entries are
				// addressed by code; rows arrive sorted by orderByColumn and then by code.
				KeyedCollection kColl = (KeyedCollection) iColl.getDataElement().clone();
				kColl.setName(enName);
				kColl.setDataValue(CMISDataDicService.ATTR_ENNAME, enName);
				kColl.setDataValue(CMISDataDicService.ATTR_CNNAME, cnName);
				iColl.addDataElement(kColl);
			}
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
		
		// Mapped services run after the main table, so they either add new categories or append to
		// ones already loaded.
		if (dataDicMaps!=null && dataDicMaps.size() > 0) {
			for (int i = 0; i < dataDicMaps.size(); i++) {
		        CMISDataDicMapService service = (CMISDataDicMapService)dataDicMaps.get(i);
		        service.loadDicData(dictColl,connection);
			}			
		}
		
	}
	
    public List getDataDicMaps(){
    	return dataDicMaps;
    }
    
    public void setDataDicMaps(List dataDicMaps){
    	this.dataDicMaps = dataDicMaps;
    }
    
    
    /**
     * Creates the list on first use, so services can be registered one by one without calling
     * setDataDicMaps.
     */
    public void addCMISDataDicMapService(CMISDataDicMapService service){
    	if(dataDicMaps==null)
    		dataDicMaps = new ArrayList();
    	dataDicMaps.add(service);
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

	public String getTypeColumn() {
		return typeColumn;
	}

	public void setTypeColumn(String typeColumn) {
		this.typeColumn = typeColumn;
	}

}

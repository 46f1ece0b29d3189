/*
 * Loads code/label dictionary rows from a configurable table with one query built at run time, and
 * groups them under a key made from the configured type plus an optional institution code. The
 * "cachedb.dict.enabled" property picks the target. With "1", each group goes to the external
 * cache as a list of JSON strings under a "dictColl:" key. Otherwise each group goes into the
 * supplied KeyedCollection as an IndexedCollection of KeyedCollection rows. The setters must be
 * called before loadDicData, and type is required.
 */
package com.lanrovio.cmis.pub.dic;

import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.emp.service.EMPService;
import com.lanrovio.cmis.cache.CacheClient;
import com.lanrovio.cmis.cache.util.CMISDaoPropertyManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

public class CMISDataDicMapService extends EMPService {
	
	private String enNameColumn;
	private String cnNameColumn;
	private String tableName;
	private String instuCdeColumn;//相应字段的机构
	private String type;
	private String orderByColumn ;
	/**
	 * The default " 1=1 " keeps the where clause valid and selects every row when no condition is
	 * configured.
	 */
	private String conditionCol =" 1=1 ";
	
	protected void loadDicData(KeyedCollection dictColl, Connection connection)
			throws Exception {
		String useCacheDB = CMISDaoPropertyManager.getInstance().getPropertyValue("cachedb.dict.enabled");//缓存标志：1 启用   其他值是禁用。
		if(this.type == null){
			throw new EMPException("the type can not be null in service named[" + this.getName() + "].");
		}
		String sqlStr = null;
		String selectSql = null;
		String whereSql = null;
		String orderBySql = null;
		Statement state = null;
		ResultSet rs = null;
		try {
			Map<String,List<String>> cacheMap = new HashMap<String,List<String>>();
			state = connection.createStatement();
			// When an institution column is set it is selected third, which is why the loop reads
			// it with rs.getString(3).
			if(this.instuCdeColumn != null){
				selectSql = "select "+this.enNameColumn+","+this.cnNameColumn+","+this.instuCdeColumn+" from "+this.tableName;
			}else{
				selectSql = "select "+this.enNameColumn+","+this.cnNameColumn+" from "+this.tableName;
			}
			whereSql = " where "+this.conditionCol;
			if(orderByColumn != null){
				// The enName column always ends the ordering, so within a group the rows keep that
				// order, with enName breaking ties.
				orderBySql = " order by "+this.orderByColumn+" , "+this.enNameColumn;
			}
			else{
				orderBySql = " order by "+this.enNameColumn;
			}
			sqlStr = selectSql+whereSql+orderBySql;
			rs = state.executeQuery(sqlStr);
			while(rs.next()){
				String enName = rs.getString(1);
				String cnName = rs.getString(2);
				String instuCde = null;
				if(this.instuCdeColumn != null){
					instuCde = rs.getString(3);
				}
				
				//重新赋值：有机构码（且不为#FFFFFF）时，在type后追加 @机构码
				String type = this.type;
				// Example: a type of "dic.a" with institution "001" becomes "dic.a@001", then
				// "dic_a@001" after the dot replacement. A null institution, or "#FFFFFF" after
				// trimming, keeps the plain type.
				if(instuCde != null && !"#FFFFFF".equals(instuCde.trim())){
					type = this.type+"@"+instuCde;
				}
				
				if(type.indexOf(".") != -1 ){ 
					type = type.replace('.', '_');
				}
				if(useCacheDB != null && "1".equals(useCacheDB)){ //使用缓存
					  Map<String,String> map = new HashMap<String,String>();
					  map.put(CMISDataDicService.ATTR_ENNAME, enName);
					  map.put(CMISDataDicService.ATTR_CNNAME, cnName);
					  //存入JSONObject的字符串 {"cnName":"汇票保证金存款","enName":"1301"} 
					  JSONObject toStrJSON = JSONObject.fromObject(map);
					  // The first row of a type creates an empty list, and later rows append their
					  // JSON strings in query order.
					  List<String> list= cacheMap.get("dictColl:"+type);
					  if(list==null){
						  cacheMap.put("dictColl:"+type, new ArrayList<String>());
					  }
					  cacheMap.get("dictColl:"+type).add(toStrJSON.toString());
				}else{ //使用EMP缓存
					IndexedCollection iColl = null;
					// The first time a key appears, a template row with null enName and cnName
					// fields is set on the new collection. Each row then clones that template, is
					// named by its enName and takes its two values. A key already in dictColl is
					// reused, so rows are appended after entries that were there before this call.
					if(dictColl.containsKey(type)){
						iColl = (IndexedCollection)dictColl.getDataElement(type);
					}else{
						iColl = new IndexedCollection();
						iColl.setName(type);
						dictColl.addDataElement(iColl);
						KeyedCollection kColl = new KeyedCollection();
						kColl.addDataField(CMISDataDicService.ATTR_ENNAME, null);
						kColl.addDataField(CMISDataDicService.ATTR_CNNAME, null);
						iColl.setDataElement(kColl);
					}
					KeyedCollection kColl = (KeyedCollection)iColl.getDataElement().clone();
					kColl.setName(enName);
					kColl.setDataValue(CMISDataDicService.ATTR_ENNAME,enName);
					kColl.setDataValue(CMISDataDicService.ATTR_CNNAME, cnName);
					iColl.addDataElement(kColl);
				}
			}
			// Closing and nulling the resources here makes the finally block skip them.
			rs.close();
			rs = null;
			state.close();
			state = null;
			
			if(useCacheDB != null && "1".equals(useCacheDB)){ //使用缓存
				  // This runs only after every row has been read, so a failed query leaves the
				  // external cache unchanged by this method.
				  CacheClient.deleteByKey("dictColl:");
				  CacheClient.setMultiList(cacheMap);
			}
			
		} catch(Exception e) {
			// The same exception is rethrown after logging, and the finally block still closes the
			// resources.
			EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, 
					"The DataDicService occur an error:" + e.getMessage());
			throw e;
		}finally{
			// Close errors are swallowed so they cannot replace the exception being rethrown.
			if(rs != null){try{rs.close();}catch(SQLException e){}}
			if(state != null){try{state.close();}catch(SQLException e){}}
		}
	}

	public String getConditionCol() {
		return conditionCol;
	}

	public void setConditionCol(String conditionCol) {
		this.conditionCol = conditionCol;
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

	public String getInstuCdeColumn() {
		return instuCdeColumn;
	}

	public void setInstuCdeColumn(String instuCdeColumn) {
		this.instuCdeColumn = instuCdeColumn;
	}
}

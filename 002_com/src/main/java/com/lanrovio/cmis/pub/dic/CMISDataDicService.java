/*
 * Loads dictionary rows from a configurable table and groups each row's code and description under
 * its type. They go either into the context's "dictColl" keyed collection or, when the cache
 * switch property is "1", into JSON strings per type that are pushed to CacheClient. After the
 * main table, each registered CMISDataDicMapService loads its own entries into the same dictColl.
 * reloadSingleDic edits one type or item in the in-memory dictColl. reloadDicByTableName and
 * reloadDicByType rebuild only the types that belong to matching map services. The column, table
 * and condition fields shape the SQL, so they must be set before loadDicData runs.
 */
package com.lanrovio.cmis.pub.dic;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.data.ObjectNotFoundException;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.emp.service.EMPService;
import com.lanrovio.cmis.cache.CacheClient;
import com.lanrovio.cmis.cache.util.CMISDaoPropertyManager;
import com.lanrovio.cmis.pub.util.CMISPropertyManager;
import com.lanrovio.cmis.pub.util.StringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

public class CMISDataDicService extends EMPService {
	/**
	 * Field names used in every item's KeyedCollection, and also the keys in each cached JSON
	 * string.
	 */
	public static String ATTR_ENNAME="enname";
	public static String ATTR_CNNAME="cnname";
	/**
	 * Values of the op argument that reloadSingleDic compares against; any other value makes that
	 * method do nothing.
	 */
	public static String OP_UPDATE="update";// 更新
	public static String OP_DELETE="delete";// 删除


	private String enNameColumn = "enname";
	private String cnNameColumn = "cnname";
	private String typeColumn = "opttype";
	private String orderByColumn = "orderid";
	private String tableName = "S_DIC";
	/**
	 * Null by default. When set, each row's value in this column is appended to its type as
	 * "type@value", so one type splits into separate entries per value.
	 */
	private String instuCdeColumn;
	/**
	 * Raw SQL fragment placed after "where"; the default keeps every row.
	 */
	private String conditionCol = " 1=1 ";
	/**
	 * Raw list of CMISDataDicMapService objects; each element is cast to that type when used, so
	 * other element types fail with ClassCastException.
	 */
	private List dataDicMaps;
	/**
	 * Per-type cap on items. It is replaced by the dic.max.number property when present and keeps
	 * the last value read across calls.
	 */
	private int maxDicNumber=999999;// 字典项上线默认为999999
	
	public void loadDicData(Context context, Connection con)throws Exception{
		// Only the exact string "1" turns on the cache path; null or any other value fills
		// dictColl instead.
		String useCacheDB = CMISDaoPropertyManager.getInstance().getPropertyValue("cachedb.dict.enabled");
		String maxDicNumberStr=CMISPropertyManager.getInstance().getPropertyValue("dic.max.number");//获取配置文件中配置字典项上限
		// Example: "500" sets the cap to 500, and "-1" resets it to 999999. A non-numeric value
		// throws NumberFormatException before anything is cleared or loaded.
		if(maxDicNumberStr!=null&&!"".equals(maxDicNumberStr)){
			maxDicNumber=Integer.parseInt(maxDicNumberStr);
			if(maxDicNumber<0){
				maxDicNumber=999999;
			}
		}
		
		KeyedCollection dictColl = null;
		try {
			// An existing dictColl is cleared and refilled in place rather than replaced. A new
			// one is created and registered only when the context has none.
			dictColl= (KeyedCollection)context.getDataElement("dictColl");
			dictColl.clear();
		} catch (ObjectNotFoundException e) {
			dictColl = new KeyedCollection();
			dictColl.setName("dictColl");
			context.addDataElement(dictColl);
		}
		String sqlStr = null;
		String selectSql = null;
		String whereSql = null;
		String orderBySql = null;
		Statement state = null;
		ResultSet rs = null;

		try {
			// Keys are "dictColl:" plus the final type; values are the JSON strings of that type's
			// items, in query order.
			Map<String,List<String>> cacheMap = new HashMap<String,List<String>>();
			state = con.createStatement();
			// The first three columns are always code, description and type, read by position
			// below.
			if(instuCdeColumn == null){
				selectSql = "select "+ enNameColumn+ ","+ cnNameColumn + "," +typeColumn+" from "+ this.tableName;
			}else{
				// The branch column is read as the fourth column below, so it must stay last
				// in this select list.
				selectSql = "select "+ enNameColumn+ ","+ cnNameColumn + "," +typeColumn+","+instuCdeColumn+" from "+ this.tableName;
			}

			whereSql = " where "+ this.conditionCol;
			if(orderByColumn!=null){
				// Rows come back sorted by orderByColumn and then by code, and each type's list
				// keeps that order. If orderByColumn is null, rows are sorted by code only.
				orderBySql = " order by "+ this.orderByColumn+ " , "+this.enNameColumn;
			}else{
				orderBySql = " order by "+ this.enNameColumn;
			}
			sqlStr = selectSql + whereSql + orderBySql;
			rs = state.executeQuery(sqlStr);
			while (rs.next()) {
				String enName = rs.getString(1);
				String cnName = rs.getString(2);
				String type = rs.getString(3);
				String instuCde = null;
				if(instuCdeColumn!=null){
					instuCde = rs.getString(4);
				}
				// Example: type "CUR" with branch "A01" becomes "CUR@A01". A null branch, or one
				// that is "#FFFFFF" after trimming, leaves "CUR".
				if(instuCde != null && !"#FFFFFF".equals(instuCde.trim()))
					type = type+"@"+instuCde;
				// Dots become underscores, so "a.b" is stored as "a_b". The type column must be
				// non-null here, because indexOf is called on it.
				if(type.indexOf(".") != -1)
					type = type.replace('.','_');

				if(useCacheDB!=null && "1".equals(useCacheDB)){
                    // Each row becomes a JSON object with the enname and cnname keys.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put(CMISDataDicService.ATTR_ENNAME,enName);
                    map.put(CMISDataDicService.ATTR_CNNAME,cnName);
                    JSONObject toStrJSON=JSONObject.fromObject(map);
                    List<String> list=null;
                    if(cacheMap.containsKey("dictColl:"+type)){
                    	list=cacheMap.get("dictColl:"+type);
                    }else {
                    	list=new ArrayList<String>();
                    	cacheMap.put("dictColl:"+type, list);
					}
                    // Rows beyond maxDicNumber per type are dropped. The list stops growing at
                    // the limit, so the equality branch logs only once per type, on the first
                    // dropped row.
                    if(maxDicNumber>list.size()){
                    	cacheMap.get("dictColl:"+type).add(toStrJSON.toString());
                    }else if(maxDicNumber==list.size()){
						EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "字典类型"+type+"的字典项数量已经达到设置上限（"+maxDicNumber+"个），超出部分将不再添入字典项！！！");
                    }
				}else {
					// The first row of a type creates its IndexedCollection with a template
					// KeyedCollection holding empty enname/cnname fields. Every added item is a
					// clone of that template.
					IndexedCollection iColl = null;
	                if (dictColl.containsKey(type)) {
	                    iColl = (IndexedCollection) dictColl.getDataElement(type);
	                }else{
	                    iColl = new IndexedCollection();
	                    iColl.setName(type);
	                    dictColl.addDataElement(iColl);
	                    
	                    KeyedCollection kColl = new KeyedCollection();
	                    kColl.addDataField(ATTR_ENNAME,null);
	                    kColl.addDataField(ATTR_CNNAME,null);
	                    iColl.setDataElement(kColl);
	                }

	                // Example: with a cap of 2 and three rows of one type, the first two are added
	                // and the third is logged. With a cap of 0, the size stays 0, so every row of
	                // the type is logged.
	                if(maxDicNumber>iColl.size()){
		                KeyedCollection kColl = (KeyedCollection) ((KeyedCollection) iColl.getDataElement()).clone();
		                kColl.setName(enName);
		                kColl.setDataValue(ATTR_ENNAME,enName);
		                kColl.setDataValue(ATTR_CNNAME,cnName);
		                iColl.addDataElement(kColl);
	                }else if(maxDicNumber==iColl.size()){
	                	EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "字典类型"+type+"的字典项数量已经超出设置上限（"+maxDicNumber+"个），超出部分将不再添入字典项！！！");
	                }
				}
			}
			// Closed and nulled here so the finally block does not close them again on success.
			rs.close(); rs = null;
			state.close(); state = null;
			
			// This runs only after the whole result set is read, so a failed query leaves the
			// previous cache entries in place. Otherwise all "dictColl:*" keys are deleted and
			// then rewritten together.
			if(useCacheDB!=null && "1".equals(useCacheDB)){
				//清空以前的缓存
				CacheClient.deleteByKey("dictColl:*");
				//重新设置缓存信息
				CacheClient.setMultiList(cacheMap);
			}
		} catch (Exception e) {
			// The error is logged and rethrown; map services are not run when the main load fails.
			EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "The DataDicService occur an error:"
					+ e.getMessage());
			throw e;
		} finally{
			if(rs != null){
				// Close errors are swallowed so they cannot replace the exception already
				// propagating.
				try{
					rs.close();
				}catch(SQLException se){}
			}
			if(state != null){
				try{
					state.close();
				}catch(SQLException se){}
			}
		}

		// Map services run after the main table, in list order, against the same dictColl and
		// connection. They run in both modes, so in cache mode dictColl holds only their entries.
		if(dataDicMaps != null && dataDicMaps.size() > 0){
			for(int i = 0;i<dataDicMaps.size();i++){
				CMISDataDicMapService service = (CMISDataDicMapService)dataDicMaps.get(i);
				service.loadDicData(dictColl,con);
			}
		}
	}

	/**
	 * 重新加载指定的字段项
	 * @param op 操作类型（update/delete）
	 * @param comTyp 字典类型
	 * @param comCde 字典项代码
	 * @param comDesc 字典项描述
	 * @param rootCtx 上下文
	 * @throws Exception 异常信息
	 */
	public void reloadSingleDic(String op,String comTyp ,String comCde,String comDesc,Context rootCtx)throws Exception{
		KeyedCollection dictColl = null;
		try{
			// Any exception in this method, including a missing dictColl, reaches the outer catch,
			// which logs it and does not rethrow.
			dictColl = (KeyedCollection)rootCtx.getDataElement("dictColl");
			if(dictColl == null){
				EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "未找到缓存字典项，无法修改缓存字典项！");
				return;
			}
			if(OP_DELETE.equals(op)){
				if(StringUtil.isStrNull(comTyp)){
					EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "传入COM_TYP为空，不执行修改缓存字典项！");
					return;
				}
				// An empty code removes the whole type. Otherwise every item of that type whose
				// enname equals the code is removed, and a missing type is ignored.
				if(StringUtil.isStrNull(comCde)){
					//删除斌典项下面全部选项
					dictColl.remove(comTyp);
					EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "成功删除COM_TYP为："+comTyp+"的整个字典项！");
				}else {
					if(dictColl.containsKey(comTyp)){
						//删除单个字典项
						IndexedCollection dictTypIColl=(IndexedCollection)dictColl.getDataElement(comTyp);
						//如果是对象，直接删除
						List<Object> removeList=new ArrayList<Object>();
						for(Object obj:dictTypIColl){
							if(comCde.equals(((KeyedCollection)obj).get(ATTR_ENNAME))){
								removeList.add(obj);
							}
						}
						for(Object obj:removeList){
							dictTypIColl.remove(obj);
							// Logs once per removed item, so duplicate codes produce several log
							// lines.
							EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "成功删除COM_TYP为"+comTyp+"，COM_CDE为"+comCde+"的单个字典项！");
						}
					}
				}
			}
			if(OP_UPDATE.equals(op)){
				if(StringUtil.isStrNull(comTyp)){
					EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "传入COM_TYP为空，不执行修改缓存字典项！");
					return;
				}
				// For an existing type, both code and description are required. The first item
				// whose enname equals the code gets the new description; if there is none, a new
				// item is appended at the end.
				if(dictColl.containsKey(comTyp)){
					//更新单个字典项
					IndexedCollection dictTypIColl=(IndexedCollection)dictColl.getDataElement(comTyp);
					if(StringUtil.isStrNull(comCde)){
						EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "传入COM_CDE为空，不执行修改缓存单个字典项！");
						return;
					}
					if(StringUtil.isStrNull(comDesc)){
						EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "传入COM_DESC为空，不执行修改缓存单个字典项！");
						return;
					}
					//判断comCde有没有，如果有，则重新设置描述；如果没有但是comCde不为空则新增字典项
					KeyedCollection comCdeKColl=null;
					for(Object obj:dictTypIColl){
						if(comCde.equals(((KeyedCollection)obj).get(ATTR_ENNAME))){
							comCdeKColl=(KeyedCollection)obj;
							break;
						}
					}
					if(comCdeKColl==null){
						// Unlike items from loadDicData, this one is built directly rather than
						// cloned from the type's template.
						comCdeKColl=new KeyedCollection();
						comCdeKColl.setName(comCde);
						comCdeKColl.addDataField(ATTR_ENNAME,comCde);
						comCdeKColl.addDataField(ATTR_CNNAME,comDesc);
						dictTypIColl.add(comCdeKColl);
						EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "成功新增COM_TYP为"+comTyp+",COM_CDE为"+comCde+"的单个字典项！");
						return;
					}else{
						comCdeKColl.put(ATTR_CNNAME,comDesc);
						EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "成功修改COM_TYP为"+comTyp+",COM_CDE为"+comCde+"的单个字典项！");
						return;
					}
				}else{
					// comTyp was already checked as non-empty above, so only code and description
					// can fail here. Example: update "CUR","USD","Dollar" with no CUR type creates
					// CUR holding a single item.
					if(StringUtil.isStrNull(comTyp) || StringUtil.isStrNull(comCde) || StringUtil.isStrNull(comDesc)){
						EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "存在传入参数为空，新增整个字典项失败！");
						return;
					}else{//新增整个字典项
						IndexedCollection dictTypIColl=new IndexedCollection();
						dictTypIColl.setName(comTyp);
						KeyedCollection comCdeKColl=new KeyedCollection();
						comCdeKColl.setName(comCde);
						comCdeKColl.addDataField(ATTR_ENNAME, comCde);
						comCdeKColl.addDataField(ATTR_CNNAME, comDesc);
						dictTypIColl.add(comCdeKColl);
						dictColl.addDataElement(dictTypIColl);
						
						EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "成功新增COM_TYP为"+comTyp+",COM_CDE为"+comCde+"的整个字典项！");
						return;
					}
				}
			
			}
		
		}catch(Exception e){
			// Errors are only logged; callers never see them.
			EMPLog.log(EMPConstance.EMP_CORE, EMPLog.ERROR, 0, "修改缓存信息异常："+e.getMessage());
		}
	}
	
	public void reloadDicByTableName(String tableName,Context context,Connection con)throws Exception{
		KeyedCollection dictColl = null;
		// An empty table name does nothing, not even creating dictColl.
		if(StringUtil.isStrNull(tableName)){
			return;
		}
		try {
			dictColl= (KeyedCollection)context.getDataElement("dictColl");
		} catch (ObjectNotFoundException e) {
			dictColl = new KeyedCollection();
			dictColl.setName("dictColl");
			context.addDataElement(dictColl);
		}
		if(dataDicMaps != null && dataDicMaps.size() > 0){
			for(int i = 0;i<dataDicMaps.size();i++){
				CMISDataDicMapService service = (CMISDataDicMapService)dataDicMaps.get(i);
				// Several services may match the same table, and each one reloads its own type.
				// Types from the main table are never touched here.
				if(tableName.equals(service.getTableName())){
					if(dictColl.containsKey(service.getType())){
						// Drops the old entries for that type before the service loads it again.
						dictColl.remove(service.getType());
					}
					service.loadDicData(dictColl, con);
				}
			}
		}		
	}

	public void reloadDicByType(String typ,Context context,Connection con)throws Exception{
		KeyedCollection dictColl = null;
		if(StringUtil.isStrNull(typ)){
			return;
		}
		try {
			dictColl= (KeyedCollection)context.getDataElement("dictColl");
		} catch (ObjectNotFoundException e) {
			dictColl = new KeyedCollection();
			dictColl.setName("dictColl");
			context.addDataElement(dictColl);
		}
		if(dataDicMaps != null && dataDicMaps.size() > 0){
			for(int i = 0;i<dataDicMaps.size();i++){
				CMISDataDicMapService service = (CMISDataDicMapService)dataDicMaps.get(i);
				// Only types supplied by map services can be reloaded this way; a type that comes
				// only from the main table matches no service and is left unchanged.
				if(typ.equals(service.getType())){
					if(dictColl.containsKey(service.getType())){
						dictColl.remove(service.getType());
					}
					service.loadDicData(dictColl, con);
				}
			}
		}		
	}

	
	/**
	 * @return the dataDicMaps
	 */
	public List getDataDicMaps() {
		return dataDicMaps;
	}
	/**
	 * @param dataDicMaps the dataDicMaps to set
	 */
	public void setDataDicMaps(List dataDicMaps) {
		this.dataDicMaps = dataDicMaps;
	}
	
	public void addCMISDataDicMapService(CMISDataDicMapService dataDicMap){
		if(this.dataDicMaps == null){
			// The list is created on first add; services then run in the order they were added.
			this.dataDicMaps = new ArrayList();
		}
		this.dataDicMaps.add(dataDicMap);
	}
	/**
	 * @return the orderByColumn
	 */
	public String getOrderByColumn() {
		return orderByColumn;
	}
	/**
	 * @param orderByColumn the orderByColumn to set
	 */
	public void setOrderByColumn(String orderByColumn) {
		// Setting null switches the query to order by code only.
		this.orderByColumn = orderByColumn;
	}
	/**
	 * @return the tableName
	 */
	public String getTableName() {
		return tableName;
	}
	/**
	 * @param tableName the tableName to set
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	/**
	 * @return the cnNameColumn
	 */
	public String getCnNameColumn() {
		return cnNameColumn;
	}
	/**
	 * @param cnNameColumn the cnNameColumn to set
	 */
	public void setCnNameColumn(String cnNameColumn) {
		this.cnNameColumn = cnNameColumn;
	}
	/**
	 * @return the enNameColumn
	 */
	public String getEnNameColumn() {
		return enNameColumn;
	}
	/**
	 * @param enNameColumn the enNameColumn to set
	 */
	public void setEnNameColumn(String enNameColumn) {
		this.enNameColumn = enNameColumn;
	}
	/**
	 * @return the typeColumn
	 */
	public String getTypeColumn() {
		return typeColumn;
	}
	/**
	 * @param typeColumn the typeColumn to set
	 */
	public void setTypeColumn(String typeColumn) {
		this.typeColumn = typeColumn;
	}
	/**
	 * @return the conditionCol
	 */
	public String getConditionCol() {
		return conditionCol;
	}
	/**
	 * @param conditionCol the conditionCol to set
	 */
	public void setConditionCol(String conditionCol) {
		// The value is inserted into the SQL exactly as given.
		this.conditionCol = conditionCol;
	}

	/**
	 * @return the instuCdeColumn
	 */
	public String getInstuCdeColumn() {
		return instuCdeColumn;
	}

	/**
	 * @param instuCdeColumn the instuCdeColumn to set
	 */
	public void setInstuCdeColumn(String instuCdeColumn) {
		// A non-null value adds a fourth select column and splits types by its value.
		this.instuCdeColumn = instuCdeColumn;
	}

}

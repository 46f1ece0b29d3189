/*
 * Base for entity objects that keep their field values in the dataPool map, along with a table
 * name, an alias and key column names. putData merges a map into dataPool and recreates the pool
 * if it is null. getModuleId derives an id from tableName through StringUtil.transDBField2MethodNm
 * and returns null when no table name is set.
 */
package com.lanrovio.cmis.pub;

import com.lanrovio.cmis.pub.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class CMISDomain implements Cloneable,Serializable {

	/**
	 * domain获取自clone
	 *
	 * @return
	 * @throws CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException{
		// Object.clone copies fields shallowly, so the clone shares the same dataPool map and
		// primaryKey array with the original.
		return super.clone();
	}
	
	/**
	 * 实体保存的数据池
	 * java.util.Map
	 */
	protected Map dataPool = new HashMap(128);
	
	/**
	 * 实体保存的全称
	 * java.lang.String
	 */
	protected String tableName ;

	
	/**
	 * 实体表的别名
	 * java.lang.String
	 */
	protected String alias;
	
	/**
	 * 表关键字
	 * java.lang.String[]
	 */
	protected String[] primaryKey;

	public void putData (Map data){
		// A null map is ignored, leaving the existing pool unchanged.
		if ( data == null ){
			return ;
		}
		if ( dataPool == null ){
			dataPool = new HashMap(128);
		};
		dataPool.putAll(data);
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * Returns the live pool rather than a copy, so changes made by callers show up in this entity.
	 */
	public Map getDataMap(){
		return dataPool ;
	}
	
	public String getTableName(){

		return tableName ;
	}
	
	public String getModuleId(){
		String moduleId = null;
		if(null != tableName) {
			moduleId = StringUtil.transDBField2MethodNm(tableName);
		}
		return moduleId;
	}
	
	public String[] getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(String[] primaryKey) {
		this.primaryKey = primaryKey;
	}
	
}

/*
 * Maps one row of the SF_APPCLASSIFY table onto the inherited dataPool map, keyed by column name,
 * with forder as the primary key. Each getter reads its key, casts the value to String and returns
 * null when the key is absent. Each setter puts its value under the same key. clone copies every
 * entry of getDataMap into a fresh instance.
 */
package com.lanrovio.cmis.platform.shuffle.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.util.Map;

public class SfAppClassify extends CMISDomain {

	private static final long serialVersionUID = 1L;
	
	public SfAppClassify(){
		init();
	}
	
	/**
	 * init runs first, then every entry of initData is added, including keys that have no matching
	 * getter.
	 */
	public SfAppClassify( Map initData ){
		init();
		dataPool.putAll( initData );
	}
	
	public void init(){
		tableName = "SF_APPCLASSIFY";
		primaryKey = new String[] {
				"forder"	
		};
	}
	
	public String getForder(){
		// Because of the cast, a non-String value stored under this key, for example through the
		// map constructor, raises ClassCastException here.
		return dataPool.get("forder") == null ? null : (String)dataPool.get("forder");
	}
	
	@CMISDomainAnnotation(parameterType="1")
	public void setForder( String forder ){
		dataPool.put("forder", forder);
	}
	
	public String getCnname(){
		return dataPool.get("cnname") == null ? null : (String)dataPool.get("cnname");
	}
	
	@CMISDomainAnnotation(parameterType="1")
	public void setCnname( String cnname ){
		dataPool.put("cnname", cnname);
	}
	
	public String getDescInfo(){
		return dataPool.get("descInfo") == null ? null : (String)dataPool.get("descInfo");
	}
	
	@CMISDomainAnnotation(parameterType="1")
	public void setDescInfo( String descInfo ){
		dataPool.put("descInfo", descInfo);
	}
	
	public String getSysid(){
		return dataPool.get("sysid") == null ? null : (String)dataPool.get("sysid");
	}
	
	@CMISDomainAnnotation(parameterType="1")
	public void setSysid( String sysid ){
		dataPool.put("sysid", sysid);
	}
	
	public Object  clone() throws CloneNotSupportedException
    {
        SfAppClassify cloneObj = new SfAppClassify();
        Map data = super.getDataMap(); 
        for(Object key:data.keySet()){
       	 cloneObj.getDataMap().put(key, data.get(key));
        }
        return cloneObj;
    }
}

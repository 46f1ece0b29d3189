/*
 * Maps one SF_TRANS row onto a CMISDomain keyed by trans_id, holding every column in the inherited
 * dataPool map under snake_case keys such as trans_name and trans_permission. The Map constructor
 * calls init before putAll, so the table name and key are in place first. Getters cast the stored
 * value to String and return null for a missing key, setters write straight back to the map, and
 * clone copies all entries into a new instance.
 */
package com.lanrovio.cmis.platform.shuffle.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.util.Map;

public class SfTrans extends CMISDomain{
	private static final long serialVersionUID = 1L;
	
	public SfTrans(){
		super();
		init();
	}	
	
	/**
	 * Keys in initData must use the snake_case column names ("trans_id", not "transId") for the
	 * getters to see them.
	 */
	public SfTrans(Map initData) {
		super();
		init();
		this.dataPool.putAll(initData);
	}
	
	public void init(){
		this.tableName = "SF_TRANS";
		//主键
		this.primaryKey = new String[]{"trans_id"};	
	}

	public String getTransId() {  
		if(this.dataPool.get("trans_id") == null) return null;
		return (String) this.dataPool.get("trans_id"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setTransId(String TransId) { 
		this.dataPool.put("trans_id", TransId);
	}
	
	public String getTransName() {  
		if(this.dataPool.get("trans_name") == null) return null;
		return (String) this.dataPool.get("trans_name"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setTransName(String TransName) { 
		this.dataPool.put("trans_name", TransName);
	}
	
	public String getTransPermission() {  
		if(this.dataPool.get("trans_permission") == null) return null;
		return (String) this.dataPool.get("trans_permission"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setTransPermission(String TransPermission) { 
		this.dataPool.put("trans_permission", TransPermission);
	}
	
	public String getTransExt() {  
		if(this.dataPool.get("trans_ext") == null) return null;
		return (String) this.dataPool.get("trans_ext"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setTransExt(String TransExt) { 
		this.dataPool.put("trans_ext", TransExt);
	}
	
	public String getTransDesc() {  
		if(this.dataPool.get("trans_desc") == null) return null;
		return (String) this.dataPool.get("trans_desc"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setTransDesc(String TransDesc) { 
		this.dataPool.put("trans_desc", TransDesc);
	}
	
	public String getSysid() {  
		if(this.dataPool.get("sysid") == null) return null;
		return (String) this.dataPool.get("sysid"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setSysid(String Sysid) { 
		this.dataPool.put("sysid", Sysid);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException{
		// Values are copied as the same references, so both instances share the value objects
		// after cloning.
		SfTrans cloneObj = new SfTrans();
		Map data = super.getDataMap();
		
		for(Object key : data.keySet()){
			cloneObj.getDataMap().put(key, data.get(key));
		}
		return cloneObj;
	}
}

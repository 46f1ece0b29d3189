/*
 * Maps one row of the SF_RULESETINFO table onto a CMISDomain whose primary key is name, keeping
 * every column value in the inherited dataPool map under its lowercase column name. Both
 * constructors run init first, so the table name and key are set before any data arrives; the Map
 * constructor then bulk-loads column values. Each getter reads its key and casts the value to
 * String, and each setter writes it back, so the map holds the object's whole state. clone builds
 * a fresh instance and copies every entry across.
 */
package com.lanrovio.cmis.platform.shuffle.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.util.Map;

public class SfRulesetinfo extends CMISDomain{
	private static final long serialVersionUID = 1L;
	
	public SfRulesetinfo(){
		super();
		init();
	}	
	
	/**
	 * Keys of initData are stored as given. Only keys spelled like the column names used here (for
	 * example "cnname" or "publishext") can be read through the getters.
	 */
	public SfRulesetinfo(Map initData) {
		super();
		init();
		this.dataPool.putAll(initData);
	}
	
	public void init(){
		this.tableName = "SF_RULESETINFO";
		//主键
		this.primaryKey = new String[]{"name"};	
	}
	
	/**
	 * Returns null when the key is missing or mapped to null. A non-String value stored under the
	 * key, for instance through the Map constructor, makes the cast throw ClassCastException.
	 */
	public String getName() {  
		if(this.dataPool.get("name") == null) return null;
		return (String) this.dataPool.get("name"); 
	}
	/**
	 * Every setter in this class is annotated with parameterType "1"; none of the getters are
	 * annotated.
	 */
	@CMISDomainAnnotation(parameterType="1")
	public void setName(String Name) { 
		this.dataPool.put("name", Name);
	}
	
	public String getCnname() {  
		if(this.dataPool.get("cnname") == null) return null;
		return (String) this.dataPool.get("cnname"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setCnname(String Cnname) { 
		this.dataPool.put("cnname", Cnname);
	}
	
	public String getDescinfo() {  
		if(this.dataPool.get("descinfo") == null) return null;
		return (String) this.dataPool.get("descinfo"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setDescinfo(String Descinfo) { 
		this.dataPool.put("descinfo", Descinfo);
	}
	
	public String getForder() {  
		if(this.dataPool.get("forder") == null) return null;
		return (String) this.dataPool.get("forder"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setForder(String Forder) { 
		this.dataPool.put("forder", Forder);
	}
	
	public String getCheckout() {  
		if(this.dataPool.get("checkout") == null) return null;
		return (String) this.dataPool.get("checkout"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setCheckout(String Checkout) { 
		this.dataPool.put("checkout", Checkout);
	}
	
	public String getLevels() {  
		if(this.dataPool.get("levels") == null) return null;
		return (String) this.dataPool.get("levels"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setLevels(String Levels) { 
		this.dataPool.put("levels", Levels);
	}
	
	public String getType() {  
		if(this.dataPool.get("type") == null) return null;
		return (String) this.dataPool.get("type"); 
	}
	@CMISDomainAnnotation(parameterType="1")
	public void setType(String Type) { 
		this.dataPool.put("type", Type);
	}
	
	public String getAppsign() {  
		if(this.dataPool.get("appsign") == null) return null;
		return (String) this.dataPool.get("appsign"); 
	}
	
	@CMISDomainAnnotation(parameterType="1")
	public void setAppsign(String Appsign) { 
		this.dataPool.put("appsign", Appsign);
	}
	
	public String getPublishext() {
		if(this.dataPool.get("publishext") == null) return null;
		return (String) this.dataPool.get("publishext");
	}
	
	@CMISDomainAnnotation(parameterType="1")
	public void setPublishext(String Publishext) { 
		this.dataPool.put("publishext", Publishext);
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
		// The copy is shallow: each value is put into the new instance as the same object
		// reference. The no-argument constructor has already run init, so the table name and key
		// are set on the copy.
		SfRulesetinfo cloneObj = new SfRulesetinfo();
		Map data = super.getDataMap();
		
		for(Object key : data.keySet()){
			cloneObj.getDataMap().put(key, data.get(key));
		}
		return cloneObj;
	}
}

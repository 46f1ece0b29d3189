/*
 * Carries one tree node's id, text and state in the inherited dataPool. Getters turn any stored
 * value into text with toString and return null when the key is absent. clone copies every entry
 * into a new instance.
 */
package com.lanrovio.cmis.platform.shuffle.domain;

import com.lanrovio.cmis.pub.CMISDomain;

import java.util.Map;

public class SfFunctionTree extends CMISDomain {
	
	private static final long serialVersionUID = 1L;
	private String id;
	private String text;
	private String state;

	public String getId() {
		// Uses toString rather than a cast, so a non-String value such as the Integer 5 comes back
		// as "5".
		return dataPool.get("id") == null ? null : dataPool.get("id").toString();
	}
	
	public void setId(String id) {
		this.dataPool.put("id", id);
	}
	
	public String getText() {
		return dataPool.get("text") == null ? null : dataPool.get("text").toString();
	}
	
	public void setText(String text) {
		this.dataPool.put("text", text);
	}
	
	public String getState() {
		return dataPool.get("state") == null ? null : dataPool.get("state").toString();
	}
	
	public void setState(String state) {
		this.dataPool.put("state", state);
	}
	public Object  clone() throws CloneNotSupportedException
    {
        SfFunctionTree cloneObj = new SfFunctionTree();
        Map data = super.getDataMap(); 
        for(Object key:data.keySet()){
       	 cloneObj.getDataMap().put(key, data.get(key));
        }
        return cloneObj;
    }
}

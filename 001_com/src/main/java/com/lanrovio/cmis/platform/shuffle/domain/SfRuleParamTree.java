/*
 * Holds a tree node's id, text and state in the inherited dataPool. Getters return the stored
 * value's toString, or an empty string when the key is absent.
 */
package com.lanrovio.cmis.platform.shuffle.domain;

import com.lanrovio.cmis.pub.CMISDomain;

public class SfRuleParamTree extends CMISDomain{
	private static final long serialVersionUID = 1L;
	private String id;
	private String text;
	private String state;
	/**
	 * Copies only the id, text and state keys. Each goes through its setter after toString, and a
	 * key that is absent or null is skipped, so no other dataPool entries reach the copy.
	 */
	public Object  clone() throws CloneNotSupportedException
    {
        SfRuleParamTree cloneObj = new SfRuleParamTree();
        if (dataPool.get("id") != null) cloneObj.setId(dataPool.get("id").toString());
        if (dataPool.get("text") != null) cloneObj.setText(dataPool.get("text").toString());
        if (dataPool.get("state") != null) cloneObj.setState(dataPool.get("state").toString());
        return cloneObj;
    }
	public String getId() {
		return dataPool.get("id") == null ? "" : dataPool.get("id").toString();
	}
	
	public void setId(String id) {
		this.dataPool.put("id", id);
	}
	
	public String getText() {
		return dataPool.get("text") == null ? "" : dataPool.get("text").toString();
	}
	
	public void setText(String text) {
		this.dataPool.put("text", text);
	}
	
	public String getState() {
		return dataPool.get("state") == null ? "" : dataPool.get("state").toString();
	}
	
	public void setState(String state) {
		this.dataPool.put("state", state);
	}
}

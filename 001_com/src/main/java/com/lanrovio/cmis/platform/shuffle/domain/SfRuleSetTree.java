/*
 * Holds a tree node's id, text, state and an iconCls value in the inherited dataPool. Getters
 * return the stored value's toString, or null when the key is absent.
 */
package com.lanrovio.cmis.platform.shuffle.domain;

import com.lanrovio.cmis.pub.CMISDomain;

public class SfRuleSetTree extends CMISDomain{
	private static final long serialVersionUID = 1L;
	private String id;
	private String text;
	private String state;
	public Object  clone() throws CloneNotSupportedException
    {
        SfRuleSetTree cloneObj = new SfRuleSetTree();
        // Copies only these four keys and leaves out any key holding null. Values go in as stored,
        // without toString, so an Integer id stays an Integer in the copy.
        for (String key : new String[] {"id", "text", "state", "iconCls"}) {
            if (dataPool.get(key) != null) {
                cloneObj.dataPool.put(key, dataPool.get(key));
            }
        }
        return cloneObj;
    }
	public String getId() {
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
	
	public void setIconCls(String cls) {
		this.dataPool.put("iconCls", cls);
	}
	
	public String getIconCls() {
		return dataPool.get("iconCls") == null ? null : dataPool.get("iconCls").toString();
	}
}

/*
 * Holds one filter condition for TaskQueueUtil.filter: a field name, an operator (filter acts on
 * "IN", "=", "<" and ">") and a value, all kept in the inherited dataPool under snake_case keys.
 */
package com.lanrovio.cmis.cache.taskqueue.domain;

import com.lanrovio.cmis.pub.CMISDomain;

public class QueueQueryDomain extends CMISDomain {
	
	private String queryType  = null;
	private String queryFieldName = null;
	private Object queryFieldValue = null;
	
	public String getQueryType() {
		if (dataPool.get("query_type")==null) {
			return null;
		}else {
			return (String)dataPool.get("query_type");
		}
		
	}
	public void setQueryType(String queryType) {
		dataPool.put("query_type",queryType);
	}
	public String getQueryFieldName() {
		if (dataPool.get("query_field_name")==null) {
			return null;
		}else {
			return (String)dataPool.get("query_field_name");
		}
		
	}
	public void setQueryFieldName(String queryFieldName) {
		dataPool.put("query_field_name",queryFieldName);
	}
	/**
	 * The value comes back as an Object of whatever type was stored, and TaskQueueUtil.compare
	 * compares it natively only when the field value has the same wrapper type; for example, a
	 * Float 14.0f matched against a Float field.
	 */
	public Object getQueryFieldValue() {
		if (dataPool.get("query_field_value")==null) {
			return null;
		}else {
			return  dataPool.get("query_field_value");
		}		
	}
	public void setQueryFieldValue(Object queryFieldValue) {
		dataPool.put("query_field_value",queryFieldValue);
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		return null;
	}

}

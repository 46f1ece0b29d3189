/*
 * Maps one row of SF_OPERATION, keyed by operation_id, recording one operation. It holds the
 * transaction type, user id, time, operation type and content, each as a String in the inherited
 * dataPool. Getters cast the value and return null when a key is absent. clone copies every entry
 * into a new SfOperation.
 */
package com.lanrovio.cmis.platform.shuffle.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.util.Map;

public class SfOperation extends CMISDomain {

	private static final long serialVersionUID = 1L;

	public SfOperation() {
		init();
	}

	public SfOperation(Map initData) {
		init();
		dataPool.putAll(initData);
	}

	public void init() {
		tableName = "SF_OPERATION";
		primaryKey = new String[] { "operation_id" };
	}

	public String getOperationId() {
		return dataPool.get("operation_id") == null ? null: (String) dataPool.get("operation_id");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setOperationId(String operation_id) {
		dataPool.put("operation_id", operation_id);
	}
	
	public String getTransType() {
		return dataPool.get("trans_type") == null ? null
				: (String) dataPool.get("trans_type");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setTransType(String trans_type) {
		dataPool.put("trans_type", trans_type);
	}
	
	public String getUserId() {
		return dataPool.get("user_id") == null ? null
				: (String) dataPool.get("user_id");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setUserId(String user_id) {
		dataPool.put("user_id", user_id);
	}
	
	/**
	 * The time is held as text, not as a date, so its format is whatever the caller stored. A
	 * non-String value under operation_time fails the cast here.
	 */
	public String getOperationTime() {
		return dataPool.get("operation_time") == null ? null
				: (String) dataPool.get("operation_time");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setOperationTime(String operation_time) {
		dataPool.put("operation_time", operation_time);
	}
	
	public String getOperationType() {
		return dataPool.get("operation_type") == null ? null
				: (String) dataPool.get("operation_type");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setOperationType(String operation_type) {
		dataPool.put("operation_type", operation_type);
	}
	
	public String getOperationContent() {
		return dataPool.get("operation_content") == null ? null
				: (String) dataPool.get("operation_content");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setOperationContent(String operation_content) {
		dataPool.put("operation_content", operation_content);
	}
	
	/**
	 * The new instance's constructor runs init, so its table name and primary key are set before
	 * the entries from getDataMap are copied over.
	 */
	public Object clone() throws CloneNotSupportedException {
		SfOperation cloneObj = new SfOperation();
		Map data = super.getDataMap();
		for (Object key : data.keySet()) {
			cloneObj.getDataMap().put(key, data.get(key));
		}
		return cloneObj;
	}

}

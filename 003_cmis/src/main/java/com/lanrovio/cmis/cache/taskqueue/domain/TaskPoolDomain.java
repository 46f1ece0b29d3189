/*
 * Holds one task pool definition, which CMISDaoPropertyManager.loadTaskPool builds from a
 * seven-part pipe-separated property. Each setter stores its value in the inherited dataPool under
 * a snake_case key. Each getter reads that key back, returns null when it is absent, and otherwise
 * converts through toString. So a value stored as the String "5" still comes back as Integer 5
 * from getPoolDeep. The keys set here ("pool_deep", "sort" and so on) are the field names that
 * TaskQueueUtil.sort and filter would look up.
 */
package com.lanrovio.cmis.cache.taskqueue.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

public class TaskPoolDomain extends CMISDomain {
	private static final long serialVersionUID = 1L;
	
	@CMISDomainAnnotation(parameterType= "1")
	public void setPoolName(String poolName) {
		dataPool.put("pool_name", poolName);
	}
	public String getPoolName() {
		return dataPool.get("pool_name") ==null?null: dataPool.get("pool_name").toString();
	} 
	
	@CMISDomainAnnotation(parameterType= "1")
	public void setTaskPoolName(String taskPoolName) {
		dataPool.put("task_pool_name", taskPoolName);
	}
	/**
	 * In loadTaskPool this key receives the whole raw definition line, not only a name.
	 */
	public String getTaskPoolName() {
		return dataPool.get("task_pool_name") ==null?null: dataPool.get("task_pool_name").toString();
	}
	
	@CMISDomainAnnotation(parameterType= "1")
	public void setPoolType(String poolType) {
		dataPool.put("pool_type", poolType);
	}
	public String getPoolType() {
		return dataPool.get("pool_type") ==null?null: dataPool.get("pool_type").toString();
	} 
	
	@CMISDomainAnnotation(parameterType= "2")
	public void setPoolDeep(Integer poolDeep) {
		dataPool.put("pool_deep", poolDeep);
	}
	public Integer getPoolDeep() {
		// The stored value is parsed from its string form, so a stored value that is not numeric
		// throws NumberFormatException here rather than returning null.
		return dataPool.get("pool_deep") ==null?null: Integer.valueOf(dataPool.get("pool_deep").toString());
	} 
	
	@CMISDomainAnnotation(parameterType= "1")
	public void setClaimType(String claimType) {
		dataPool.put("claim_type", claimType);
	}
	public String getClaimType() {
		return dataPool.get("claim_type") ==null?null: dataPool.get("claim_type").toString();
	} 
	
	@CMISDomainAnnotation(parameterType= "6")
	public void setSort(Boolean isSort) {
		dataPool.put("sort", isSort);
	}
	public Boolean isSort() {
		// Boolean.valueOf yields true only for "true" in any letter case; any other stored value
		// reads as false, and a missing key reads as null.
		return dataPool.get("sort") ==null?null: Boolean.valueOf(dataPool.get("sort").toString());
	} 
	
	@CMISDomainAnnotation(parameterType= "2")
	public void setWarningDeep(Integer warningDeep) {
		dataPool.put("warning_deep", warningDeep);
	}
	public Integer getWarningDeep() {
		return dataPool.get("warning_deep") ==null?null: Integer.valueOf(dataPool.get("warning_deep").toString());
	} 
	
	@CMISDomainAnnotation(parameterType= "1")
	public void setStatus(String status) {
		dataPool.put("status", status);
	}
	public String getStatus() {
		return dataPool.get("status") ==null?null: dataPool.get("status").toString();
	} 
	
	
	
}

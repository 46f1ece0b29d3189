/*
 * Holds one user queue definition, which CMISDaoPropertyManager.loadUserQueue builds from a
 * six-part pipe-separated property. Setters store values in the inherited dataPool under
 * snake_case keys. Unlike TaskPoolDomain, the getters cast the stored object directly instead of
 * converting its string form. A value must therefore already have the right type: a String stored
 * under "queue_deep" would throw ClassCastException on read.
 */
package com.lanrovio.cmis.cache.taskqueue.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

public class UserQueueDomain extends CMISDomain {
	private static final long serialVersionUID = 1L;

	/**
	 * loadUserQueue stores the entire raw definition line under this key, not just the first
	 * field.
	 */
	public String getUserQueueName() {
		if (dataPool.get("user_queue_name")==null) {
			return null;
		}else {
			return ((String)dataPool.get("user_queue_name"));
		}
		
	}

	@CMISDomainAnnotation(parameterType= "1")
	public void setUserQueueName(String userQueueName) {
		dataPool.put("user_queue_name", userQueueName);
	}

	public String getQueueName() {
		if (dataPool.get("queue_name")==null) {
			return null;
		}else {
			return ((String)dataPool.get("queue_name"));
		}
		
	}

	@CMISDomainAnnotation(parameterType= "1")
	public void setQueueName(String queueName) {
		dataPool.put("queue_name", queueName);
	}

	public String getQueueType() {
		if (dataPool.get("queue_type")==null) {
			return null;
		}else {
			return (String)dataPool.get("queue_type");
		}
		
	}

	@CMISDomainAnnotation(parameterType= "1")
	public void setQueueType(String queueType) {
		dataPool.put("queue_type", queueType);
	}

	public int getQueueDeep() {
		if (dataPool.get("queue_deep")==null) {
			return  (Integer)null;
		}else {
			return (Integer) dataPool.get("queue_deep");
		}
		
	}

	@CMISDomainAnnotation(parameterType= "2")
	public void setQueueDeep(Integer queueDeep) {
		dataPool.put("queue_deep", queueDeep);
	}

	/**
	 * A missing flag reads as false rather than null. The key is "is_sort", unlike
	 * TaskPoolDomain's "sort", which matters when this field is named in TaskQueueUtil.sort or
	 * filter.
	 */
	public boolean isSort() {
		if (dataPool.get("is_sort")==null) {
			return false;
		}else {
			return (Boolean)dataPool.get("is_sort");
		}
		
	}

	@CMISDomainAnnotation(parameterType= "6")
	public void setSort(Boolean isSort) {
		dataPool.put("is_sort", isSort);
	}

	public int getWarningDeep() {
		if (dataPool.get("warning_deep")==null) {
			return (Integer)null;
		}else {
			return (Integer)dataPool.get("warning_deep");
		}
		
	}

	@CMISDomainAnnotation(parameterType= "2")
	public void setWarningDeep(Integer warningDeep) {
		dataPool.put("warning_deep", warningDeep);
	}

	public String getStatus() {
		if (dataPool.get("status")==null) {
			return null;
		}else {
			return (String)dataPool.get("status");
		}
	}

	@CMISDomainAnnotation(parameterType= "1")
	public void setStatus(String status) {
		dataPool.put("status", status);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return null;
	}

}

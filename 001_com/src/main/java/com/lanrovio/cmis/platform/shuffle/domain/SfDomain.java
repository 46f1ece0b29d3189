/*
 * Maps one row of SF_DOMAIN, keyed by domain_id, with domain_cnnm and domain_tbnm columns stored
 * in the inherited dataPool. Unlike the getters in the other mapped tables here, these return an
 * empty string rather than null when a key is absent.
 */
package com.lanrovio.cmis.platform.shuffle.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.util.Iterator;
import java.util.Map;

public class SfDomain extends CMISDomain {

	private static final long serialVersionUID = 1L;

	public SfDomain() {
		init();
	}

	public SfDomain(Map initData) {
		init();
		dataPool.putAll(initData);
	}

	public void init() {
		tableName = "SF_DOMAIN";
		primaryKey = new String[] {  "domain_id" };
	}

	/**
	 * Returns "" when the key is missing or holds null, so callers cannot tell an unset id from
	 * one set to "".
	 */
	public String getDomainId() {
		return dataPool.get("domain_id") == null ? "" : (String) dataPool.get("domain_id");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setDomainId(String PkId) {
		dataPool.put("domain_id", PkId);
	}

	public String getDomainCnnm() {
		return dataPool.get("domain_cnnm") == null ? "" : (String) dataPool.get("domain_cnnm");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setDomainCnnm(String cnnm) {
		dataPool.put("domain_cnnm", cnnm);
	}

	public String getDomainTbnm() {
		return dataPool.get("domain_tbnm") == null ? "" : (String) dataPool.get("domain_tbnm");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setDomainTbnm(String tbnm) {
		dataPool.put("domain_tbnm", tbnm);
	}

	public Object clone() throws CloneNotSupportedException {
		// Starts from the object returned by super.clone() rather than a new instance, then puts
		// every entry of getDataMap into the clone's map.
		SfDomain cloneObj = (SfDomain) super.clone();
		Map data = super.getDataMap();
		Iterator it = data.entrySet().iterator();
		Map.Entry entry = null;
		while (it.hasNext()) {
			entry = (Map.Entry) it.next();
			cloneObj.getDataMap().put(entry.getKey(), entry.getValue());
		}
		return cloneObj;
	}

}

/*
 * Maps one row of SF_CONSTANT, keyed by constant_id, holding a constant's name, type, value and
 * description as Strings in the inherited dataPool. equals and hashCode use only the constant
 * name. Two instances with different ids but the same name therefore count as equal, and a HashSet
 * keeps only one of them.
 */
package com.lanrovio.cmis.platform.shuffle.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.util.Map;

public class SfConstant extends CMISDomain {

	private static final long serialVersionUID = 1L;

	public SfConstant() {
		init();
	}

	public SfConstant(Map initData) {
		init();
		dataPool.putAll(initData);
	}

	public void init() {
		tableName = "SF_CONSTANT";
		primaryKey = new String[] { "constant_id" };
	}

	public String getConstantId() {
		return dataPool.get("constant_id") == null ? null
				: (String) dataPool.get("constant_id");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setConstantId(String PkId) {
		dataPool.put("constant_id", PkId);
	}

	public String getConstantName() {
		return dataPool.get("constant_name") == null ? null
				: (String) dataPool.get("constant_name");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setConstantName(String constantName) {
		dataPool.put("constant_name", constantName);
	}

	public String getConstantType() {
		return dataPool.get("constant_type") == null ? null : (String) dataPool
				.get("constant_type");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setConstantType(String constantType) {
		dataPool.put("constant_type", constantType);
	}

	public String getConstantValue() {
		return dataPool.get("constant_value") == null ? null : (String) dataPool
				.get("constant_value");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setConstantValue(String constantValue) {
		dataPool.put("constant_value", constantValue);
	}

	public String getConstantDesc() {
		return dataPool.get("constant_desc") == null ? null : (String) dataPool
				.get("constant_desc");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setConstantDesc(String constantDesc) {
		dataPool.put("constant_desc", constantDesc);
	}

	public Object clone() throws CloneNotSupportedException {
		SfConstant cloneObj = new SfConstant();
		Map data = super.getDataMap();
		for (Object key : data.keySet()) {
			cloneObj.getDataMap().put(key, data.get(key));
		}
		return cloneObj;
	}

	/**
	 * Uses only constant_name, matching equals. A missing name hashes to 31*1+0 = 31, and a name
	 * "A" gives 31*1+65 = 96.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((getConstantName() == null) ? 0 : getConstantName()
						.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SfConstant other = (SfConstant) obj;
		// Two instances that both lack a name are equal, and one without a name never equals one
		// that has it. Comparing with getClass rather than instanceof keeps a subclass instance
		// from equalling an SfConstant.
		if (getConstantName() == null) {
			if (other.getConstantName() != null)
				return false;
		} else if (!getConstantName().equals(other.getConstantName()))
			return false;
		return true;
	}

}

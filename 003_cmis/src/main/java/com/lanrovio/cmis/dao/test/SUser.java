/*
 * Domain object for table S_USER that keeps every value in the inherited dataPool under
 * column-style keys, with actorno as its only primary-key column. Each setter carries a
 * CMISDomainAnnotation parameterType, and CacheClientTest expects users restored from the cache to
 * hold values of the setters' declared types.
 */
package com.lanrovio.cmis.dao.test;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Table [S_USER]：缓存、任务队列及记录级权限试验用的用户领域对象。
 */
public class SUser extends CMISDomain {

	private static final long serialVersionUID = 1L;

	public SUser() {
		tableName = "S_USER";
		// Every instance maps to S_USER, with the single key column actorno.
		primaryKey = new String[] { "actorno" };
	}

	public String getActorno() {
		// Only actorno has a getter; other values are read through the data map.
		return (String) dataPool.get("actorno");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setActorno(String actorno) {
		dataPool.put("actorno", actorno);
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setActorname(String actorname) {
		dataPool.put("actorname", actorname);
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setStr(String str) {
		dataPool.put("str", str);
	}

	@CMISDomainAnnotation(parameterType = "2")
	public void setInteger(Integer integer) {
		dataPool.put("integer", integer);
	}

	@CMISDomainAnnotation(parameterType = "3")
	public void setFloat(Float f) {
		dataPool.put("float", f);
	}

	@CMISDomainAnnotation(parameterType = "4")
	public void setDouble(Double d) {
		dataPool.put("double", d);
	}

	@CMISDomainAnnotation(parameterType = "5")
	public void setBigDecimal(BigDecimal bigDecimal) {
		// The key here is big_decimal, which differs from the setter's name.
		dataPool.put("big_decimal", bigDecimal);
	}

	@CMISDomainAnnotation(parameterType = "6")
	public void setBoolean(Boolean b) {
		dataPool.put("boolean", b);
	}

	@CMISDomainAnnotation(parameterType = "7")
	public void setDate(Date date) {
		dataPool.put("date", date);
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setBirthday(String birthday) {
		dataPool.put("birthday", birthday);
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setOrgid(String orgid) {
		dataPool.put("orgid", orgid);
	}
}

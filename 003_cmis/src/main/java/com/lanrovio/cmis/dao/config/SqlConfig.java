/*
 * Holds one parsed statement and its own condition groups; the public condition groups live in one
 * static list shared by every instance.
 */
package com.lanrovio.cmis.dao.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一条SQL配置：语句id、语句类型、结果类型、原始SQL及其过滤条件组。
 * 过滤条件组为 选项id → SQL片段 的HashMap，另有键 defaultCondition 存放默认条件。
 * 公共过滤条件组（记录级权限等）为全局共用。
 */
public class SqlConfig {

	/** 公共过滤条件组，所有SQL共用 */
	private static List<HashMap> pubGroupCondition = new ArrayList<HashMap>();

	private String sqlid;
	private String sql;
	private String sqlType;
	private String resultClass;
	private boolean onlyReturnFirst;
	/**
	 * Appended to in place, in the order the loader finds CONDI_GROUP elements.
	 */
	private List<HashMap> groupCondition = new ArrayList<HashMap>();

	/**
	 * 增加一个公共过滤条件组
	 */
	public static synchronized void addCondition2PubGroup(HashMap<String, String> group) {
		// Copy-on-write: a new list replaces the old one, so a list already handed out by
		// getPubGroupCondition never changes under its reader; synchronized keeps concurrent adds
		// from losing one another.
		List<HashMap> groups = new ArrayList<HashMap>(pubGroupCondition);
		groups.add(group);
		pubGroupCondition = groups;
	}

	public List<HashMap> getPubGroupCondition() {
		// Returns the shared static list itself, the same for every instance.
		return pubGroupCondition;
	}

	public List<HashMap> getGroupCondition() {
		return groupCondition;
	}

	public void addGroupCondition(HashMap<String, String> group) {
		groupCondition.add(group);
	}

	public String getSqlid() {
		return sqlid;
	}

	public void setSqlid(String sqlid) {
		this.sqlid = sqlid;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getSqlType() {
		return sqlType;
	}

	public void setSqlType(String sqlType) {
		this.sqlType = sqlType;
	}

	public String getResultClass() {
		return resultClass;
	}

	public void setResultClass(String resultClass) {
		this.resultClass = resultClass;
	}

	public boolean isOnlyReturnFirst() {
		return onlyReturnFirst;
	}

	public void setOnlyReturnFirst(boolean onlyReturnFirst) {
		this.onlyReturnFirst = onlyReturnFirst;
	}
}

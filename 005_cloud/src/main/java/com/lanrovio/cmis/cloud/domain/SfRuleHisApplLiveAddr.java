/*
 * Holds one historical applicant record for the rule engine as a map-backed entity: each getter
 * reads and each setter writes a single snake_case key in the inherited dataPool, so the class
 * keeps no fields of its own besides serialVersionUID. Both constructors run init() first, which
 * sets the table name and an empty primary-key array, and the Map constructor then copies the
 * caller's entries in. The keys cover the applicant's identity and role, a living address, a work
 * address, spouse identity and the application date and code. clone() builds a fresh instance
 * through the no-arg constructor and copies every entry across.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 实体：规则引擎历史生活地址信息表<br>
 * <p>
 * <b>实体描述：</b>此实体对应数据库中的“规则引擎历史生活地址信息表”<br>
 * <p>
 * <b>实体常量：</b><br>
 * <li>String tableName，实体操作的数据库实体表名</li><br>
 * <p>
 *
 */
public class SfRuleHisApplLiveAddr extends CMISDomain {

    private static final long serialVersionUID = 1L;

	/**
	 * 默认构造函数
	 */
    public SfRuleHisApplLiveAddr() {
		init();
	}

	/**
	 * 构造函数，初始化数据池dataPool，并赋初值
	 * 
	 * @param initData
	 *            Map
	 */
    public SfRuleHisApplLiveAddr(Map initData) {
		// init() runs before putAll, so the table name and key array are set no matter what
		// initData holds.
		init();
		// Entries are taken under their own keys, so only entries stored under the exact
		// snake_case keys used below are returned by the getters; any other keys stay in the pool
		// unread.
		dataPool.putAll(initData);
	}

	/**
	 * 初始化函数，初始化实体表名，实体主键，根据需要对外开放
	 */
    public void init() {
		tableName = "SfRuleHisApplLiveAddr";
		// An empty array, so this entity declares no primary-key columns.
		primaryKey = new String[] {};
	}

	/**
	 * Returns null when appl_seq is absent or mapped to null; any other stored type fails the
	 * cast, e.g. the String "100" put in through the Map constructor throws ClassCastException
	 * here.
	 */
	public BigDecimal getApplSeq() {
        return dataPool.get("appl_seq")==null?null:(BigDecimal) dataPool.get("appl_seq");
    }

    /**
     * In this class the annotation carries "5" on the one BigDecimal setter and "1" on every
     * String setter; a new setter keeps that pairing with its parameter type.
     */
    @CMISDomainAnnotation(parameterType="5")
    public void setApplSeq(BigDecimal ApplSeq) {
        dataPool.put("appl_seq", ApplSeq);
    }

	public String getCustName() {
        return dataPool.get("cust_name")==null?null:(String) dataPool.get("cust_name");
    }

    @CMISDomainAnnotation(parameterType="1")
    public void setCustName(String CustName) {
        dataPool.put("cust_name", CustName);
    }

	public String getIdTyp() {
        return dataPool.get("id_typ")==null?null:(String) dataPool.get("id_typ");
    }

    @CMISDomainAnnotation(parameterType="1")
    public void setIdTyp(String IdTyp) {
        dataPool.put("id_typ", IdTyp);
    }

	public String getIdNo() {
        return dataPool.get("id_no")==null?null:(String) dataPool.get("id_no");
    }

    @CMISDomainAnnotation(parameterType="1")
    public void setIdNo(String IdNo) {
        dataPool.put("id_no", IdNo);
    }

	public String getCustRole() {
        return dataPool.get("cust_role")==null?null:(String) dataPool.get("cust_role");
    }

    @CMISDomainAnnotation(parameterType="1")
    public void setCustRole(String CustRole) {
        dataPool.put("cust_role", CustRole);
    }

	/**
	 * live_all_addr is its own key, separate from live_province, live_city, live_area and
	 * live_addr; setting the parts does not fill it, and setting it does not fill the parts.
	 */
	public String getLiveAllAddr() {
        return dataPool.get("live_all_addr")==null?null:(String) dataPool.get("live_all_addr");
    }

    @CMISDomainAnnotation(parameterType="1")
    public void setLiveAllAddr(String LiveAllAddr) {
        dataPool.put("live_all_addr", LiveAllAddr);
    }

	public String getLiveProvince() {
        return dataPool.get("live_province")==null?null:(String) dataPool.get("live_province");
    }

    @CMISDomainAnnotation(parameterType="1")
    public void setLiveProvince(String LiveProvince) {
        dataPool.put("live_province", LiveProvince);
    }

	public String getLiveCity() {
        return dataPool.get("live_city")==null?null:(String) dataPool.get("live_city");
    }

    @CMISDomainAnnotation(parameterType="1")
    public void setLiveCity(String LiveCity) {
        dataPool.put("live_city", LiveCity);
    }

	public String getLiveArea() {
        return dataPool.get("live_area")==null?null:(String) dataPool.get("live_area");
    }

    @CMISDomainAnnotation(parameterType="1")
    public void setLiveArea(String LiveArea) {
        dataPool.put("live_area", LiveArea);
    }

	public String getLiveAddr() {
        return dataPool.get("live_addr")==null?null:(String) dataPool.get("live_addr");
    }

    @CMISDomainAnnotation(parameterType="1")
    public void setLiveAddr(String LiveAddr) {
        dataPool.put("live_addr", LiveAddr);
    }

	/**
	 * The whole work address uses the emp_ prefix while its parts use indiv_emp_, and the two are
	 * set independently in the same way as the living address.
	 */
	public String getEmpAllAddr() {
        return dataPool.get("emp_all_addr")==null?null:(String) dataPool.get("emp_all_addr");
    }

    @CMISDomainAnnotation(parameterType="1")
    public void setEmpAllAddr(String EmpAllAddr) {
        dataPool.put("emp_all_addr", EmpAllAddr);
    }

	public String getIndivEmpProvince() {
        return dataPool.get("indiv_emp_province")==null?null:(String) dataPool.get("indiv_emp_province");
    }

    @CMISDomainAnnotation(parameterType="1")
    public void setIndivEmpProvince(String IndivEmpProvince) {
        dataPool.put("indiv_emp_province", IndivEmpProvince);
    }

	public String getIndivEmpCity() {
        return dataPool.get("indiv_emp_city")==null?null:(String) dataPool.get("indiv_emp_city");
    }

    @CMISDomainAnnotation(parameterType="1")
    public void setIndivEmpCity(String IndivEmpCity) {
        dataPool.put("indiv_emp_city", IndivEmpCity);
    }

	public String getIndivEmpArea() {
        return dataPool.get("indiv_emp_area")==null?null:(String) dataPool.get("indiv_emp_area");
    }

    @CMISDomainAnnotation(parameterType="1")
    public void setIndivEmpArea(String IndivEmpArea) {
        dataPool.put("indiv_emp_area", IndivEmpArea);
    }

	public String getIndivEmpAddr() {
        return dataPool.get("indiv_emp_addr")==null?null:(String) dataPool.get("indiv_emp_addr");
    }

    @CMISDomainAnnotation(parameterType="1")
    public void setIndivEmpAddr(String IndivEmpAddr) {
        dataPool.put("indiv_emp_addr", IndivEmpAddr);
    }

	/**
	 * The spouse keys are independent of the applicant's id_typ and id_no, so spouse identity is
	 * stored and read only through these three accessors.
	 */
	public String getSpouseName() {
        return dataPool.get("spouse_name")==null?null:(String) dataPool.get("spouse_name");
    }

    @CMISDomainAnnotation(parameterType="1")
    public void setSpouseName(String SpouseName) {
        dataPool.put("spouse_name", SpouseName);
    }

	public String getSpouseIdTyp() {
        return dataPool.get("spouse_id_typ")==null?null:(String) dataPool.get("spouse_id_typ");
    }

    @CMISDomainAnnotation(parameterType="1")
    public void setSpouseIdTyp(String SpouseIdTyp) {
        dataPool.put("spouse_id_typ", SpouseIdTyp);
    }

	public String getSpouseIdNo() {
        return dataPool.get("spouse_id_no")==null?null:(String) dataPool.get("spouse_id_no");
    }

    @CMISDomainAnnotation(parameterType="1")
    public void setSpouseIdNo(String SpouseIdNo) {
        dataPool.put("spouse_id_no", SpouseIdNo);
    }

	/**
	 * apply_dt is kept as text, so no date parsing or format check happens here and the string set
	 * is returned unchanged.
	 */
	public String getApplyDt() {
        return dataPool.get("apply_dt")==null?null:(String) dataPool.get("apply_dt");
    }

    @CMISDomainAnnotation(parameterType="1")
    public void setApplyDt(String ApplyDt) {
        dataPool.put("apply_dt", ApplyDt);
    }

	public String getApplCde() {
        return dataPool.get("appl_cde")==null?null:(String) dataPool.get("appl_cde");
    }

    @CMISDomainAnnotation(parameterType="1")
    public void setApplCde(String ApplCde) {
        dataPool.put("appl_cde", ApplCde);
    }
    
    /**
     * 重写实体的克隆方法，返回一个新的此实体的对象拷贝（数据池中的值按引用复制）。
     * 
     * @return SfRuleHisApplLiveAddr
     */
	@Override
	@SuppressWarnings("unchecked")
	public Object clone() throws CloneNotSupportedException {
		// Building the copy through the no-arg constructor runs init(), so the copy gets its table
		// name and key array before any data goes in.
		SfRuleHisApplLiveAddr cloneObj = new SfRuleHisApplLiveAddr();
		Map data = super.getDataMap();
		for (Object key : data.keySet()) {
			// Each value is put in as the same object reference; String and BigDecimal values are
			// immutable, but any mutable value inserted through the Map constructor ends up shared
			// by both objects.
			cloneObj.getDataMap().put(key, data.get(key));
		}
		// The body never calls super.clone(), so nothing here throws CloneNotSupportedException;
		// the throws clause only follows the signature of Object.clone.
		return cloneObj;
	}
}

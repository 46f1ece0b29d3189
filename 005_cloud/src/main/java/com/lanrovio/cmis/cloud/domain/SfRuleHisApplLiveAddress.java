/*
 * Holds a rule-engine record of a historical applicant's living address as a map-backed entity,
 * where each accessor reads or writes one snake_case key in the inherited dataPool. The eleven
 * keys are the same strings that SfRuleHisApplLiveAddr uses for the same data, but without the
 * whole-address, work-address and spouse keys. init() runs in both constructors before any data is
 * loaded, and clone() copies every entry into a new instance built the same way.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 实体：规则引擎历史客户的生活地址信息表<br>
 * <p>
 * <b>实体描述：</b>此实体对应数据库中的“规则引擎历史客户的生活地址信息表”<br>
 * <p>
 * <b>实体常量：</b><br>
 * <li>String tableName，实体操作的数据库实体表名</li><br>
 * <p>
 *
 */
public class SfRuleHisApplLiveAddress extends CMISDomain {

    private static final long serialVersionUID = 1L;

	/**
	 * 默认构造函数
	 */
	public SfRuleHisApplLiveAddress() {
		init();
	}

	/**
	 * 构造函数，初始化数据池dataPool，并赋初值
	 * 
	 * @param initData
	 *            Map
	 */
	public SfRuleHisApplLiveAddress(Map initData) {
		// init() runs first, so the table name is set before the caller's entries arrive.
		init();
		// Because the keys match SfRuleHisApplLiveAddr's, a map from that entity can be passed
		// here; its extra keys such as live_all_addr are kept in the pool but have no accessor in
		// this class.
		dataPool.putAll(initData);
	}

	/**
	 * 初始化函数，初始化实体表名，实体主键，根据需要对外开放
	 */
	public void init() {
		// The table name is the class name itself and differs from SfRuleHisApplLiveAddr's, even
		// though the two share keys.
		tableName = "SfRuleHisApplLiveAddress";
		// No primary-key columns are declared for this entity.
		primaryKey = new String[] {};
	}

	/**
	 * --ApplSeq-- 申请流水号
	 */
	public BigDecimal getApplSeq() {
        // Yields null for an absent or null appl_seq; a stored value of any type other than
        // BigDecimal throws ClassCastException at the cast.
        return dataPool.get("appl_seq")==null?null:(BigDecimal) dataPool.get("appl_seq");
    }

    /**
     * --setApplSeq-- 申请流水号
     */
    @CMISDomainAnnotation(parameterType="5")
    public void setApplSeq(BigDecimal ApplSeq) {
        dataPool.put("appl_seq", ApplSeq);
    }

	/**
	 * --IdTyp-- 证件类型
	 */
	public String getIdTyp() {
        return dataPool.get("id_typ")==null?null:(String) dataPool.get("id_typ");
    }

    /**
     * --setIdTyp-- 证件类型
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setIdTyp(String IdTyp) {
        dataPool.put("id_typ", IdTyp);
    }

	/**
	 * --IdNo-- 证件号码
	 */
	public String getIdNo() {
        return dataPool.get("id_no")==null?null:(String) dataPool.get("id_no");
    }

    /**
     * --setIdNo-- 证件号码
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setIdNo(String IdNo) {
        dataPool.put("id_no", IdNo);
    }

	/**
	 * --ApplCde-- 申请Id
	 */
	public String getApplCde() {
        return dataPool.get("appl_cde")==null?null:(String) dataPool.get("appl_cde");
    }

    /**
     * --setApplCde-- 申请Id
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setApplCde(String ApplCde) {
        dataPool.put("appl_cde", ApplCde);
    }

	/**
	 * --ApplyDt-- 申请日期
	 */
	public String getApplyDt() {
        // The date comes back as whatever string was stored, with no parsing or format check.
        return dataPool.get("apply_dt")==null?null:(String) dataPool.get("apply_dt");
    }

    /**
     * --setApplyDt-- 申请日期
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setApplyDt(String ApplyDt) {
        dataPool.put("apply_dt", ApplyDt);
    }

	/**
	 * --CustName-- 客户名称
	 */
	public String getCustName() {
        return dataPool.get("cust_name")==null?null:(String) dataPool.get("cust_name");
    }

    /**
     * --setCustName-- 客户名称
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setCustName(String CustName) {
        dataPool.put("cust_name", CustName);
    }

	/**
	 * --CustRole-- 客户角色
	 */
	public String getCustRole() {
        return dataPool.get("cust_role")==null?null:(String) dataPool.get("cust_role");
    }

    /**
     * --setCustRole-- 客户角色
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setCustRole(String CustRole) {
        dataPool.put("cust_role", CustRole);
    }

	/**
	 * --LiveProvince-- 生活地址省份
	 */
	public String getLiveProvince() {
        // The four living-address parts are separate keys, and no combined address is built from
        // them here.
        return dataPool.get("live_province")==null?null:(String) dataPool.get("live_province");
    }

    /**
     * --setLiveProvince-- 生活地址省份
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setLiveProvince(String LiveProvince) {
        dataPool.put("live_province", LiveProvince);
    }

	/**
	 * --LiveCity-- 生活地址城市
	 */
	public String getLiveCity() {
        return dataPool.get("live_city")==null?null:(String) dataPool.get("live_city");
    }

    /**
     * --setLiveCity-- 生活地址城市
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setLiveCity(String LiveCity) {
        dataPool.put("live_city", LiveCity);
    }

	/**
	 * --LiveArea-- 生活地址区县
	 */
	public String getLiveArea() {
        return dataPool.get("live_area")==null?null:(String) dataPool.get("live_area");
    }

    /**
     * --setLiveArea-- 生活地址区县
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setLiveArea(String LiveArea) {
        dataPool.put("live_area", LiveArea);
    }

	/**
	 * --LiveAddr-- 生活地址
	 */
	public String getLiveAddr() {
        return dataPool.get("live_addr")==null?null:(String) dataPool.get("live_addr");
    }

    /**
     * --setLiveAddr-- 生活地址
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setLiveAddr(String LiveAddr) {
        dataPool.put("live_addr", LiveAddr);
    }
    
    /**
     * 重写实体的克隆方法，返回一个新的此实体的对象拷贝（数据池中的值按引用复制）。
     * 
     * @return SfRuleHisApplLiveAddress
     */
	@Override
	@SuppressWarnings("unchecked")
	public Object clone() throws CloneNotSupportedException {
		// Creating the copy through the no-arg constructor gives it the same table name and empty
		// key array before the entries are copied.
		SfRuleHisApplLiveAddress cloneObj = new SfRuleHisApplLiveAddress();
		Map data = super.getDataMap();
		for (Object key : data.keySet()) {
			// Values are copied by reference, which matters only for mutable objects inserted
			// through the Map constructor.
			cloneObj.getDataMap().put(key, data.get(key));
		}
		// Since super.clone() is never called, this body itself never throws
		// CloneNotSupportedException.
		return cloneObj;
	}
}

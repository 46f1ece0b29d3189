/*
 * Holds one row of a mobile-number segment table that maps a segment to a home-area code and name,
 * stored in the inherited dataPool under snake_case keys. init() sets the table name and an empty
 * key array in both constructors, and clone() copies all entries into a new instance.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 实体：手机段信息表（取得归属地字段）<br>
 * <p>
 * <b>实体描述：</b>此实体对应数据库中的“手机段信息表（取得归属地字段）”<br>
 * <p>
 * <b>实体常量：</b><br>
 * <li>String tableName，实体操作的数据库实体表名</li><br>
 * <p>
 *
 */
public class SfRuleMobileInfo extends CMISDomain {

    private static final long serialVersionUID = 1L;

	/**
	 * 默认构造函数
	 */
	public SfRuleMobileInfo() {
		init();
	}

	/**
	 * 构造函数，初始化数据池dataPool，并赋初值
	 * 
	 * @param initData
	 *            Map
	 */
	public SfRuleMobileInfo(Map initData) {
		init();
		dataPool.putAll(initData);
	}

	/**
	 * 初始化函数，初始化实体表名，实体主键，根据需要对外开放
	 */
	public void init() {
		tableName = "SfRuleMobileInfo";
		// No primary-key columns are declared, even for the number segment.
		primaryKey = new String[] {};
	}

	/**
	 * --MobileNo-- 手机号段
	 */
	public BigDecimal getMobileNo() {
        // The segment is stored as a BigDecimal, so a String put in through the Map constructor
        // throws ClassCastException here; an absent key gives null.
        return dataPool.get("mobile_no")==null?null:(BigDecimal) dataPool.get("mobile_no");
    }

    /**
     * --setMobileNo-- 手机号段
     */
    @CMISDomainAnnotation(parameterType="5")
    public void setMobileNo(BigDecimal mobile_no) {
        dataPool.put("mobile_no", mobile_no);
    }

	/**
	 * --AreaCode-- 归属地代码
	 */
	public String getAreaCode() {
        // The area code is text, unlike the numeric segment, and is returned exactly as stored.
        return dataPool.get("area_code")==null?null:(String) dataPool.get("area_code");
    }

    /**
     * --setAreaCode-- 归属地代码
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setAreaCode(String area_code) {
        dataPool.put("area_code", area_code);
    }

	/**
	 * --AreaName-- 归属地名称
	 */
	public String getAreaName() {
        return dataPool.get("area_name")==null?null:(String) dataPool.get("area_name");
    }

    /**
     * --setAreaName-- 归属地名称
     */
    @CMISDomainAnnotation(parameterType="1")
    public void setAreaName(String area_name) {
        dataPool.put("area_name", area_name);
    }
    
    /**
     * 重写实体的克隆方法，返回一个新的此实体的对象拷贝（数据池中的值按引用复制）。
     * 
     * @return SfRuleMobileInfo
     */
	@Override
	@SuppressWarnings("unchecked")
	public Object clone() throws CloneNotSupportedException {
		// The copy comes from the no-arg constructor, so init() has already run when the entries
		// are copied; values are shared by reference and the body never throws
		// CloneNotSupportedException.
		SfRuleMobileInfo cloneObj = new SfRuleMobileInfo();
		Map data = super.getDataMap();
		for (Object key : data.keySet()) {
			cloneObj.getDataMap().put(key, data.get(key));
		}
		return cloneObj;
	}
}

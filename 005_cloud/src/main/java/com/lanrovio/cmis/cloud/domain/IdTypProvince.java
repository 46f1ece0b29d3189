/*
 * Maps an identity number to an area code and area name, stored as dataPool entries and read back
 * through typed String getters. init ties the record to S_ID_TYP_CITY with id_no as its only key.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.util.Map;

/**
 * 身份证省会所在地
 */
@SuppressWarnings("rawtypes")
public class IdTypProvince extends CMISDomain {
    
    private static final long serialVersionUID = 1L;

    /**
     * 以下做类初始化
     */
    public IdTypProvince() {
        init();
    }

    public IdTypProvince(Map initData) {
        super();
        init();
        dataPool.putAll(initData);
    }

    /**
     * 以下为对domain键值的设定方法
     */
    public void init() {
        tableName = "S_ID_TYP_CITY";
        // id_no is the single key column. getIdNo returns whatever String was stored under it, or
        // null if nothing was stored.
        primaryKey = new String[] {"id_no"};
    }


	/**
	 * 	id_no			证件号码
	 * 	area_code		地区代码
	 * 	area_name		地区名称
	 */
	public String getIdNo() {
		return (String) (dataPool.get("id_no") == null ? null : dataPool.get("id_no"));
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setIdNo(String id_no) {
		dataPool.put("id_no", id_no);
	}
	
	public String getAreaCode() {
		return (String) (dataPool.get("area_code") == null ? null : dataPool.get("area_code"));
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setAreaCode(String area_code) {
		dataPool.put("area_code", area_code);
	}
	
	public String getAreaName() {
		return (String) (dataPool.get("area_name") == null ? null : dataPool.get("area_name"));
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setAreaName(String area_name) {
		dataPool.put("area_name", area_name);
	}

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The new instance runs init again, so its table and key come from that call. The loop
        // then copies each entry's key and value reference across.
        IdTypProvince cloneObj= new IdTypProvince();
        Map data = super.getDataMap();
        for (Object key : data.keySet()) {
            cloneObj.getDataMap().put(key, data.get(key));
        }
        return cloneObj;
    }
}

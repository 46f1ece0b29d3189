/*
 * Carries one mobile-number location record (number, area code, area name and operator), each
 * stored under its lowercase key in the inherited dataPool map and read back with a String cast.
 * init sets the table name and a two-column key, and both constructors run it before any data is
 * added. The map constructor then copies every given entry, so a non-String value there makes the
 * matching getter throw ClassCastException.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.util.Iterator;
import java.util.Map;

/**
* 规则检查--手机号归属地
**/
public class MobileTypProvince extends CMISDomain{

	private static final long serialVersionUID = 1L;
	/**
	 * 默认构造函数 
	 */
	public MobileTypProvince(){
		init();
	}
	
	/**
	 * 有初始值构造函数 
	 */
	public MobileTypProvince(Map initData){
		init();
		dataPool.putAll(initData);
	}

	/**
	 * 实例初始化方法
	 */
	public void init() {
		super.tableName = "S_MOBILE_CITY";
		// The two columns together form the declared key, mobile number first, then area code.
		super.primaryKey = new String[]{"MOBILE_NO", "AREA_CODE"};
	}
	
	/**
	 * 获取 手机号
	 * @return MobileNo
	 */
	public String getMobileNo() {
		return dataPool.get("mobile_no") == null ? null : (String) dataPool.get("mobile_no");
	}
	
	/**
	 * 设置 手机号
	 * @param mobile_no
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setMobileNo(String mobile_no) {
		 dataPool.put("mobile_no",mobile_no);
	}  
	
	/**
	 * 获取 地区编码
	 * @return AreaCode
	 */
	public String getAreaCode() {
		return dataPool.get("area_code") == null ? null : (String) dataPool.get("area_code");
	}
	
	/**
	 * 设置 地区编码
	 * @param area_code
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setAreaCode(String area_code) {
		 dataPool.put("area_code",area_code);
	}
	
	/**
	 * 获取 地区简称
	 * @return AreaName
	 */
	public String getAreaName() {
		return dataPool.get("area_name") == null ? null : (String) dataPool.get("area_name");
	}
	
	/**
	 * 设置 地区简称
	 * @param area_name
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setAreaName(String area_name) {
		 dataPool.put("area_name",area_name);
	}
	
	/**
	 * 获取 运营商
	 * @return OperTyp
	 */
	public String getOperTyp() {
		return dataPool.get("oper_typ") == null ? null : (String) dataPool.get("oper_typ");
	}
	
	/**
	 * 设置 运营商
	 * @param oper_typ
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setOperTyp(String oper_typ) {
		 dataPool.put("oper_typ",oper_typ);
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Building through the no-argument constructor reruns init, so the copy gets the same
		// table name and key before the entries are copied over.
		MobileTypProvince cloneObj = new MobileTypProvince();
		Map<String, Object> data = super.getDataMap();
		for (Iterator<?> iterator = data.keySet().iterator(); iterator.hasNext();) {
			Object key = iterator.next();
			cloneObj.getDataMap().put(key, data.get(key));
		}
		return cloneObj;
	}
}

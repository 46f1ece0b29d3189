/*
 * Holds a query-count record for one application: the application sequence, certificate type and
 * number, and a total count. All four are kept in the inherited dataPool map under lowercase keys.
 * init sets the table name and leaves the key list empty, and both constructors run it before any
 * data is loaded. clone copies the map entries into a freshly built instance.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

/**
* 查询查询授权功能
* 
**/
public class PBCQueryedInfo extends CMISDomain{

	private static final long serialVersionUID = 1L;
	/**
	 * 默认构造函数 
	 */
	public PBCQueryedInfo(){
		init();
	}
	
	/**
	 * 有初始值构造函数 
	 */
	public PBCQueryedInfo(Map initData){
		init();
		dataPool.putAll(initData);
	}

	/**
	 * 实例初始化方法
	 */
	public void init() {
		super.tableName = "PBCQueryedInfo";
		super.primaryKey = new String[]{};
	}
	
	/**
	 * 获取 申请流水号
	 * @return ApplSeq
	 */
	public BigDecimal getApplSeq() {
		// A plain cast, so the stored value must already be a BigDecimal; an Integer or String
		// loaded through the map constructor throws ClassCastException here.
		return dataPool.get("appl_seq") == null ? null : (BigDecimal) dataPool.get("appl_seq");
	}
	
	/**
	 * 设置 申请流水号
	 * @param ApplSeq
	 */
	@CMISDomainAnnotation(parameterType = "5")
	public void setApplSeq(BigDecimal ApplSeq) {
		 dataPool.put("appl_seq",ApplSeq);
	}
	
	/**
	 * 获取 CertType
	 * @return CertType
	 */
	public String getCertType() {
		return dataPool.get("certtype") == null ? null : (String) dataPool.get("certtype");
	}
	
	/**
	 * 设置 Certtype
	 * @param certType
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setCertType(String certType) {
		 dataPool.put("certtype",certType);
	}
	
	/**
	 * 获取 certno
	 * @return CertNo
	 */
	public String getCertNo() {
		return dataPool.get("certno") == null ? null : (String) dataPool.get("certno");
	}
	
	/**
	 * 设置 certno
	 * @param certno
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setCertNo(String certno) {
		 dataPool.put("certno",certno);
	}
	
	/**
	 * 获取 totalcount
	 * @return TotalCount
	 */
	public BigDecimal getTotalCount() {
		Object tmp = dataPool.get("totalcount");
		// Converts through toString instead of casting, so any stored number or numeric string
		// works: an Integer 3 or the string "3" both give BigDecimal 3, while a non-numeric string
		// throws NumberFormatException.
		return tmp == null ? null : new BigDecimal(tmp.toString());
	}
	
	/**
	 * 设置 totalcount
	 * @param totalcount
	 */
	@CMISDomainAnnotation(parameterType = "5")
	public void setTotalCount(BigDecimal totalcount) {
		 dataPool.put("totalcount",totalcount);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		PBCQueryedInfo cloneObj = new PBCQueryedInfo();
		Map<String, Object> data = super.getDataMap();
		for (Iterator<?> iterator = data.keySet().iterator(); iterator.hasNext();) {
			Object key = iterator.next();
			cloneObj.getDataMap().put(key, data.get(key));
		}
		return cloneObj;
	}
}

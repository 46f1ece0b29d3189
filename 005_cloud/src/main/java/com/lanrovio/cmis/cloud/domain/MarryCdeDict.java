/*
 * Wraps one dictionary record in the inherited dataPool map under the lowercase keys com_cde,
 * pbc_cde and com_desc, and names its table in init. Both constructors call init first; the map
 * constructor then copies the given entries in, and clone builds a fresh instance the same way.
 */
package com.lanrovio.cmis.cloud.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

/**
*  婚姻字典
**/
public class MarryCdeDict extends CMISDomain{

	private static final long serialVersionUID = 1L;
	/**
	 * 默认构造函数 
	 */
	public MarryCdeDict(){
		init();
	}
	
	/**
	 * 有初始值构造函数 
	 */
	public MarryCdeDict(Map initData){
		init();
		dataPool.putAll(initData);
	}

	/**
	 * 实例初始化方法
	 */
	public void init() {
		super.tableName = "MarryCdeDict";
		// An empty key list, so no column is declared as the record's key.
		super.primaryKey = new String[]{};
	}
	
	/**
	* 获取 com_cde
	* @return ComCde
	*/
	public String getComCde() {
		// Uses toString instead of a cast because setComCde stores a BigDecimal; a stored value of
		// 10 comes back as the string "10".
		return dataPool.get("com_cde") == null ? null : dataPool.get("com_cde").toString();
	}
	
	/**
	 * 设置 com_cde
	 * @param com_cde
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setComCde(BigDecimal com_cde) {
		 dataPool.put("com_cde",com_cde);
	}
	
	/**
	* 获取 pbc_cde
	* @return PbcCde
	*/
	public String getPbcCde() {
		return dataPool.get("pbc_cde") == null ? null : (String) dataPool.get("pbc_cde");
	}
	
	/**
	 * 设置 pbc_cde
	 * @param pbc_cde
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setPbcCde(String pbc_cde) {
		 dataPool.put("pbc_cde",pbc_cde);
	}
	
	/**
	* 获取 com_desc
	* @return ComDesc
	*/
	public String getComDesc() {
		return dataPool.get("com_desc") == null ? null : (String) dataPool.get("com_desc");
	}
	
	/**
	 * 设置 com_desc
	 * @param com_desc
	 */
	@CMISDomainAnnotation(parameterType = "1")
	public void setComDesc(String com_desc) {
		 dataPool.put("com_desc",com_desc);
	}
	
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		MarryCdeDict cloneObj = new MarryCdeDict();
		Map<String, Object> data = super.getDataMap();
		for (Iterator<?> iterator = data.keySet().iterator(); iterator.hasNext();) {
			Object key = iterator.next();
			// Each value object is put as-is, so mutable values end up shared between the original
			// and the copy.
			cloneObj.getDataMap().put(key, data.get(key));
		}
		return cloneObj;
	}
}

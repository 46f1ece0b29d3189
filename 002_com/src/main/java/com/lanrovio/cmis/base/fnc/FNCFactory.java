/*
 * Keeps an in-memory map from report style number to report style object, filled from the database
 * by loadFNCInfo through FNCQuery and read by getFNCInstance, so loadFNCInfo must run first or
 * lookups fail.
 */
package com.lanrovio.cmis.base.fnc;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;

import java.sql.Connection;
import java.util.Map;

public class FNCFactory {

	// 保存报表样式编号与报表样式对象的对应关系，Key：报表样式编号，value：报表样式对象；
	private Map fncMap = null;

	public void loadFNCInfo(Context context, Connection conn) throws Exception {
		try {
			FNCQuery fncQuery = new FNCQuery();
			fncMap = fncQuery.getAllListFromDB(context, conn);
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * 注：使用本方法之前必须先调用loadFNCInfo方法
	 * @param styleId
	 * @return
	 * @throws EMPException
	 */
	public FncConfStyles getFNCInstance(String styleId) throws EMPException {
		if (fncMap == null || fncMap.size() <= 0) {
			throw new EMPException("报表工厂尚未初始化，请先调用初始化方法后再使用getFNCInstance方法");
		}
		if (styleId == null || styleId.trim().equals("")) {
			throw new EMPException("报表样式编号为空， 无法实例化");
		}
		FncConfStyles fncConfStyles = null;
		try {
			// An unknown style number gives null rather than an exception, because Map.get returns
			// null; only a value that is not a FncConfStyles reaches the catch.
			fncConfStyles = (FncConfStyles) fncMap.get(styleId);
		} catch (Exception e) {
			throw new EMPException("不存在样式编号为" + styleId + "对象；" + e.toString());
		}
		return fncConfStyles;
	}
}

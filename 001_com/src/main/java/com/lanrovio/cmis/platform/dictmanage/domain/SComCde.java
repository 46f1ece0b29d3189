package com.lanrovio.cmis.platform.dictmanage.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.util.Map;

/**
 * One code of the data dictionary: a row of table S_DIC (002_com's dictionary, the one that
 * CMISDataDicService loads), keyed by opttype and enname. In the dictionary's terms of the
 * credit system the code type (com_typ) is S_DIC.opttype, the code (com_cde) is enname and its
 * description (com_desc) is cnname; orderid orders the codes of a type and instu_cde names the
 * institution the code belongs to ("#FFFFFF" for all). The values live in dataPool under the
 * column names.
 */
public class SComCde extends CMISDomain {
	private static final long serialVersionUID = 1L;

	public SComCde() {
		init();
	}

	public SComCde(Map initData) {
		init();
		dataPool.putAll(initData);
	}

	public void init() {
		tableName = "S_DIC";
		primaryKey = new String[] { "opttype", "enname" };
	}

	/** The code type (S_DIC.opttype). */
	public String getComTyp() {
		return (String) dataPool.get("opttype");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setComTyp(String comTyp) {
		dataPool.put("opttype", comTyp);
	}

	/** The code (S_DIC.enname). */
	public String getComCde() {
		return (String) dataPool.get("enname");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setComCde(String comCde) {
		dataPool.put("enname", comCde);
	}

	/** The code's description (S_DIC.cnname). */
	public String getComDesc() {
		return (String) dataPool.get("cnname");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setComDesc(String comDesc) {
		dataPool.put("cnname", comDesc);
	}

	/** The position of the code in its type, null when unset. */
	public Integer getOrderId() {
		Object value = dataPool.get("orderid");
		return value == null ? null : Integer.valueOf(((Number) value).intValue());
	}

	@CMISDomainAnnotation(parameterType = "2")
	public void setOrderId(Integer orderId) {
		dataPool.put("orderid", orderId);
	}

	/** The institution of the code ("#FFFFFF" for all). */
	public String getInstuCde() {
		return (String) dataPool.get("instu_cde");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setInstuCde(String instuCde) {
		dataPool.put("instu_cde", instuCde);
	}
}

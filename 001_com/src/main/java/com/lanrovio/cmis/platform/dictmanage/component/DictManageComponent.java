package com.lanrovio.cmis.platform.dictmanage.component;

import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.platform.dictmanage.domain.SComCde;
import com.lanrovio.cmis.pub.CMISComponent;
import com.lanrovio.cmis.pub.exception.ComponentException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data dictionary's codes (component id cmisDictManage), read from S_DIC through SComCde.
 */
public class DictManageComponent extends CMISComponent {

	/**
	 * The codes of one type, params {com_typ: the type (S_DIC.opttype)}, as SComCde in orderid
	 * order (then by code), by SQL querySComCdeByComTyp. With a pageInfo whose pageSize is above 0
	 * only the page pageIdx (from 1) comes back and pageInfo.recordSize is set to the number of
	 * codes of the type; a null pageInfo, or pageSize 0 or less, gives every code. Without
	 * com_typ (recordSize 0), or for an unknown type, the list is empty. Other entries of params
	 * are not read.
	 */
	public List<SComCde> querySComCdeByComTyp(Map params, PageInfo pageInfo, Connection conn)
			throws ComponentException {
		if (params == null || params.get("com_typ") == null) {
			if (pageInfo != null) {
				pageInfo.recordSize = 0;
			}
			return new ArrayList<SComCde>();
		}
		// SqlClient takes the values of a HashMap (not of every Map)
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("com_typ", params.get("com_typ"));
		try {
			if (pageInfo != null && pageInfo.pageSize > 0) {
				return (List<SComCde>) SqlClient.queryList("querySComCdeByComTyp", values, pageInfo, conn);
			}
			return (List<SComCde>) SqlClient.queryList("querySComCdeByComTyp", values, conn);
		} catch (SQLException e) {
			throw new ComponentException("查询字典类型【" + (params == null ? null : params.get("com_typ")) + "】的字典项失败", e);
		}
	}
}

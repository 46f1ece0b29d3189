/*
 * Row-level restriction template for SF_TRANS: a query gets the condition id SFTRANS_C_1, and any
 * other operation type is allowed with Boolean true.
 */
package com.lanrovio.cmis.platform.shuffle.component;

import java.sql.Connection;

import com.lanrovio.cmis.dao.restriction.CheckTemplate;
import com.lanrovio.cmis.pub.CMISDomain;
import com.obmerex.emp.dbmodel.EMPRestrictException;

/**
 * 交易链(SF_TRANS)的记录级权限：查询只返回当前用户角色可访问的规则库下的交易链，
 * 更新、删除不作限制
 */
public class DatapermissionSfTrans extends CheckTemplate {

	@Override
	public Object checkPermission(CMISDomain data, String opType,
			String BCHField, String USRField, Connection conn)
			throws EMPRestrictException {
		// opType must not be null here, or this line throws NullPointerException.
		if(opType.equals("query")){
			return "SFTRANS_C_1";
		}
		return new Boolean(true);
	}

	@Override
	public String getTemplateId() {
		return "DatapermissionSfTrans_Id";
	}
}

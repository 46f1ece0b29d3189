/*
 * Base class for business components that gives subclasses one helper: the record-level
 * restriction filter ids for querying a domain object, worked out by a new RecordRestrict on each
 * call.
 */
package com.lanrovio.cmis.pub;

import com.obmerex.emp.dbmodel.EMPRestrictException;
import com.lanrovio.cmis.dao.restriction.RecordRestrict;

import java.sql.Connection;

/**
 * 业务组件的基类，由 CMISFactory 按组件id创建
 */
public class CMISComponent {

	public CMISComponent() {
	}

	/**
	 * 按当前会话用户的记录级权限，取得查询领域对象时要加上的公共过滤条件id
	 */
	protected String[] judgeQueryRestrict(CMISDomain domain, Connection connection) throws EMPRestrictException {
		return new RecordRestrict().judgeQueryRestrict(domain, connection);
	}
}

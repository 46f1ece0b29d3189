/*
 * Base for permission checks: doCheck calls the subclass's checkPermission and stores the result,
 * which getCheckResult returns until the next doCheck on that instance.
 */
package com.lanrovio.cmis.dao.restriction;

import com.obmerex.emp.dbmodel.EMPRestrictException;
import com.lanrovio.cmis.pub.CMISDomain;

import java.sql.Connection;

public abstract class CheckTemplate {
	
	/**
	 * Per-instance state, so calls on one shared instance overwrite each other's result.
	 */
	private Object checkResult = null;
	
	public Object doCheck(CMISDomain data,String opType,String BCHField,String USRField,Connection conn) throws EMPRestrictException{
		Object result = checkPermission(data, opType, BCHField,USRField,conn);
		setCheckResult(result);
		return result;
	}

	public abstract Object checkPermission(CMISDomain data,String opType,String BCHField,String USRField,Connection conn) throws EMPRestrictException;
	
	public abstract String getTemplateId();
	
	public Object getCheckResult(){
		return this.checkResult;
	}
	
	private void setCheckResult(Object checkResult){
		this.checkResult = checkResult;
	}
}

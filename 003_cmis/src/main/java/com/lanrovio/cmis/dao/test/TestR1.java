/*
 * A check template whose permission check logs its class name, operation flag and module id to
 * standard error, then returns the fixed string "SUSER_C_1". It ignores the condition value,
 * material and connection.
 */
package com.lanrovio.cmis.dao.test;

import com.obmerex.emp.dbmodel.EMPRestrictException;
import com.lanrovio.cmis.dao.restriction.CheckTemplate;
import com.lanrovio.cmis.pub.CMISDomain;

import java.sql.Connection;

public class TestR1 extends CheckTemplate 
{
	@Override
	public Object checkPermission(CMISDomain dpo,String opFlag,String matchUserCondiVal, String material,Connection con) throws EMPRestrictException 
	{
		// A null dpo throws NullPointerException here, before anything is returned.
		System.err.println( this.getClass().getName() +" checkPermission TestR1:  " +opFlag +" " + dpo.getModuleId());
		return "SUSER_C_1";
	}

	@Override
	public String getTemplateId() 
	{
		return "TestR1_Id";
	}
}

/*
 * A check template that logs its class name, flag and module id to standard error and returns the
 * fixed string "SUSER_C_2". The user condition value, material and connection are unused.
 */
package com.lanrovio.cmis.dao.test;

import com.obmerex.emp.dbmodel.EMPRestrictException;
import com.lanrovio.cmis.dao.restriction.CheckTemplate;
import com.lanrovio.cmis.pub.CMISDomain;

import java.sql.Connection;

public class TestR3 extends CheckTemplate 
{
	@Override
	public Object checkPermission(CMISDomain dpo,String opFlag,String matchUserCondiVal, String material,Connection con) throws EMPRestrictException 
	{
		System.err.println( this.getClass().getName() +" checkPermission TestR3:  " +opFlag +" " + dpo.getModuleId());
		return "SUSER_C_2";
	}

	@Override
	public String getTemplateId() 
	{
		// This id is printed next to the result in TestA1's log lines.
		return "TestR3_Id";
	}
}

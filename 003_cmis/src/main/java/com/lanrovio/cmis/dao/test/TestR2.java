/*
 * A check template that logs its class name, flag and module id, then returns one comma-delimited
 * string naming two values. The other arguments are never read.
 */
package com.lanrovio.cmis.dao.test;

import com.obmerex.emp.dbmodel.EMPRestrictException;
import com.lanrovio.cmis.dao.restriction.CheckTemplate;
import com.lanrovio.cmis.pub.CMISDomain;

import java.sql.Connection;

public class TestR2 extends CheckTemplate 
{
	@Override
	public Object checkPermission(CMISDomain dpo,String opFlag,String matchUserCondiVal, String material,Connection con) throws EMPRestrictException 
	{
		System.err.println( this.getClass().getName() +" checkPermission TestR2:  " +opFlag +" " + dpo.getModuleId());
		// The list holds SUSER_C_2, then SUSER_C_1, with a comma at both ends.
		return ",SUSER_C_2,SUSER_C_1,";
	}

	@Override
	public String getTemplateId() 
	{
		return "TestR2_Id";
	}
}

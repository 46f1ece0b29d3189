/*
 * A check template that logs the call to standard error and returns Boolean false, whatever the
 * flag, user condition or connection.
 */
package com.lanrovio.cmis.dao.test;

import com.obmerex.emp.dbmodel.EMPRestrictException;
import com.lanrovio.cmis.dao.restriction.CheckTemplate;
import com.lanrovio.cmis.pub.CMISDomain;

import java.sql.Connection;

public class TestR5 extends CheckTemplate 
{
	@Override
	public Object checkPermission(CMISDomain dpo,String opFlag,String matchUserCondiVal, String material,Connection con) throws EMPRestrictException 
	{
		System.err.println( this.getClass().getName() +" checkPermission TestR5:  " +opFlag +" " + dpo.getModuleId());
		// This is a Boolean, not a String, so it fits TestA1's update branch, while TestA1's query
		// branch would throw ClassCastException on it.
		return new Boolean(false);
	}

	@Override
	public String getTemplateId() 
	{
		return "TestR5_Id";
	}
}

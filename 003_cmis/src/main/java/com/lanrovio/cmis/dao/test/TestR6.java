/*
 * A check template that logs the call and returns Boolean true, whatever the arguments. Its
 * template id is "TestR6_Id".
 */
package com.lanrovio.cmis.dao.test;

import com.obmerex.emp.dbmodel.EMPRestrictException;
import com.lanrovio.cmis.dao.restriction.CheckTemplate;
import com.lanrovio.cmis.pub.CMISDomain;

import java.sql.Connection;

public class TestR6 extends CheckTemplate 
{
	@Override
	public Object checkPermission(CMISDomain dpo,String opFlag,String matchUserCondiVal, String material,Connection con) throws EMPRestrictException 
	{
		System.err.println( this.getClass().getName() +" checkPermission TestR5:  " +opFlag +" " + dpo.getModuleId());
		// A Boolean result fits TestA1's update branch, which casts each result to Boolean.
		return new Boolean(true);
	}

	@Override
	public String getTemplateId() 
	{
		return "TestR6_Id";
	}
}

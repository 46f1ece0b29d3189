/*
 * A check template whose result depends on the caller's module id. It logs the call and builds a
 * string around that id.
 */
package com.lanrovio.cmis.dao.test;

import com.obmerex.emp.dbmodel.EMPRestrictException;
import com.lanrovio.cmis.dao.restriction.CheckTemplate;
import com.lanrovio.cmis.pub.CMISDomain;

import java.sql.Connection;

public class TestR4 extends CheckTemplate 
{
	@Override
	public Object checkPermission(CMISDomain dpo,String opFlag,String matchUserCondiVal, String material,Connection con) throws EMPRestrictException 
	{
		System.err.println( this.getClass().getName() +" checkPermission TestR4:  " +opFlag +" " + dpo.getModuleId());
		// For module id "LcAppl2" this gives "Sql_LcAppl2_4". A null module id gives "Sql_null_4",
		// because string concatenation renders null as text.
		return "Sql_" + dpo.getModuleId() +"_4";
	}

	@Override
	public String getTemplateId() 
	{
		return "TestR4_Id";
	}
}

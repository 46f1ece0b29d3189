/*
 * Driver that sets up a RecordRestrict context, runs the query and update checks for a new SUser,
 * and prints both final results.
 */
package com.lanrovio.cmis.dao.test;

import com.obmerex.emp.dbmodel.EMPRestrictException;
import com.lanrovio.cmis.dao.restriction.RecordRestrict;

public class test2 
{	
	public static void main(String[] args) 
	{
		RecordRestrict rc = new RecordRestrict();
		rc.setCurrentUser("admin2s");
		rc.setCurrentMenu("xxee2s");
		rc.setCurrentDutyList(new String[]{"001","002s"});
		rc.setCurrentRoleList( new String[]{"r001","002","003"});
		// This org value differs from test1's value.
		rc.setCurrentOrg("9999902");		
		SUser  user  = new SUser();
		try {
			String[] result1 =rc.judgeQueryRestrict(user, null );
			// Only the first array element is printed; an empty array would throw
			// ArrayIndexOutOfBoundsException here.
			System.err.println("final result1: " + result1[0]);
			// The update check runs only if the query check above returned without throwing.
			boolean result2 = Boolean.valueOf(rc.judgeUpdateRestrict(user,false, null ));
			System.err.println("final result2: " + result2);
		} 
		catch (EMPRestrictException e) 
		{
			e.printStackTrace() ;
		}		
	}
}

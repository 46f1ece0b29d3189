/*
 * Driver that fills one RecordRestrict with a user, menu, duties, roles and org. It asks
 * seekTemplate for templates under four module and operation pairs and prints each template's
 * implementation class. Last, it runs judgeQueryRestrict for a new SUser.
 */
package com.lanrovio.cmis.dao.test;

import com.obmerex.emp.dbmodel.EMPRestrictException;
import com.lanrovio.cmis.dao.restriction.CRTemplateInfo;
import com.lanrovio.cmis.dao.restriction.RecordRestrict;

import java.util.List;

public class test1 
{	
	public static void main(String[] args) 
	{
		// All five context values are set before any lookup is made on this instance.
		RecordRestrict rc = new RecordRestrict();
		rc.setCurrentUser("admin2s");
		rc.setCurrentMenu("xxee2s");
		rc.setCurrentDutyList(new String[]{"001","002s"});
		rc.setCurrentRoleList( new String[]{"r001","002","003"});
		rc.setCurrentOrg("99999012s");
		// The operation type is passed in upper case, for example "QUERY".
		List<CRTemplateInfo> list = rc.seekTemplate("LcAppwl", "QUERY");
		for( CRTemplateInfo c : list)
		{
			System.err.println( ">>>"+ c.getTemplateImplClass());
		}
		
		list = rc.seekTemplate("LcAppl2", "UPDATE");
		for( CRTemplateInfo c : list)
		{
			System.err.println( ">>>"+ c.getTemplateImplClass());
		}
		
		list = rc.seekTemplate("LcAppl3", "DELETE");
		for( CRTemplateInfo c : list)
		{
			System.err.println( ">>>"+ c.getTemplateImplClass());
		}
		
		// This is a second DELETE lookup, under a different module id.
		list = rc.seekTemplate("Contrl", "DELETE");
		for( CRTemplateInfo c : list)
		{
			System.err.println( ">>>"+ c.getTemplateImplClass());
		}
		
		SUser  user  = new SUser();
		try {
			// Only EMPRestrictException is caught, and its stack trace goes to standard error.
			rc.judgeQueryRestrict(user, null );
		} 
		catch (EMPRestrictException e) 
		{
			e.printStackTrace() ;
		}
	}
}

package com.lanrovio.cmis.dao.test;

import com.lanrovio.cmis.dao.restriction.ArbitrateRuleInterface;
import com.lanrovio.cmis.dao.restriction.CheckTemplate;
import com.lanrovio.cmis.pub.CMISDomain;

import java.util.List;

/**
 * Test arbitrator that logs each template's result and returns a fixed answer for each expected
 * result type.
 */
public class TestA1 implements ArbitrateRuleInterface
{
	@Override
	public Object doArbitrate(CMISDomain dpo,String expectResultType,List<CheckTemplate> resultlist)
	{
		// A null expectResultType throws here; unknown types fall through to the final return.
		if( expectResultType.equals("query")){
			for( CheckTemplate ct : resultlist){
				String resu =(String) ct.getCheckResult();
				System.err.println(">>>doArbitrate Result:" + resu +"; Tid:"  +ct.getTemplateId());
			}
			return "arbitrateId";
		}
		else if( expectResultType.equals("update")){
			boolean r = true;
			for( CheckTemplate ct : resultlist){
				// In update mode every result must be a Boolean; a null one throws when unboxed.
				Boolean bb =(Boolean) ct.getCheckResult();
				System.err.println(">>>doArbitrate Result:" + bb +"; Tid:"  +ct.getTemplateId());
				r |= bb;
			}
			return new Boolean(r);
		}
		else if( expectResultType.equals("delete")){
			return new Boolean(false);
		}
		return "arbitrateId";
	}

}

/*
 * Judges a list of check results by operation type. A query logs each result as a String and
 * returns the fixed id "arbitrateId". An update logs each result as a Boolean and returns a
 * Boolean. A delete returns false without reading the list.
 */
package com.lanrovio.cmis.dao.test;

import com.lanrovio.cmis.dao.restriction.ArbitrateRuleInterface;
import com.lanrovio.cmis.dao.restriction.CheckTemplate;
import com.lanrovio.cmis.pub.CMISDomain;

import java.util.List;

public class TestA1 implements ArbitrateRuleInterface
{
	@Override
	public Object doArbitrate(CMISDomain dpo,String opType,List<CheckTemplate> checkResults)
	{
		// A null opType throws here; unknown types fall through to the final return.
		if( opType.equals("query")){
			for( CheckTemplate ct : checkResults){
				// Each result is cast to String, so a template whose check returned a Boolean
				// makes this line throw ClassCastException.
				String resu =(String) ct.getCheckResult();
				System.err.println(">>>doArbitrate Result:" + resu +"; Tid:"  +ct.getTemplateId());
			}
			return "arbitrateId";
		}
		else if( opType.equals("update")){
			boolean r = true;
			for( CheckTemplate ct : checkResults){
				// A String result throws ClassCastException here, and a null result throws
				// NullPointerException when it is unboxed by the |= below.
				Boolean bb =(Boolean) ct.getCheckResult();
				System.err.println(">>>doArbitrate Result:" + bb +"; Tid:"  +ct.getTemplateId());
				r |= bb;
			}
			return new Boolean(r);
		}
		else if( opType.equals("delete")){
			return new Boolean(false);
		}
		return "arbitrateId";
	}

}

/*
 * Gives a CheckTemplate rule for one record type. For queries it returns a comma-separated list of
 * ids chosen by the flag, managInd and extInd entries in the data map. For update and delete it
 * returns a Boolean that is true only when crt_usr equals currentUserId.
 */
package com.lanrovio.cmis.dao.test;

import com.obmerex.emp.dbmodel.EMPRestrictException;
import com.lanrovio.cmis.dao.restriction.CheckTemplate;
import com.lanrovio.cmis.pub.CMISDomain;

import java.sql.Connection;

public class DatapermissionLcAppl extends CheckTemplate {

	public DatapermissionLcAppl(){
		
	}
	
	@Override
	public Object checkPermission(CMISDomain data, String opType,
			String BCHField, String USRField, Connection conn)
			throws EMPRestrictException {//列权控制 规则
		if(opType.equals("query")){
			// flag "jindu" selects its id set from extInd alone. Any other flag combines managInd
			// and extInd, and extInd "Y" adds id 11.
			if(data.getDataMap().get("flag").equals("jindu")){
				if (data.getDataMap().get("extInd").equals("Y")){
					//外部人员
					return "LCAPPL_C_7,LCAPPL_C_8,LCAPPL_C_10";
				}else{
					//非外部人员
					return "LCAPPL_C_4,LCAPPL_C_5,LCAPPL_C_6,LCAPPL_C_9";
				}
			}else{
				if (data.getDataMap().get("managInd").equals("Y")){
					//主管
					if (data.getDataMap().get("extInd").equals("Y"))
						return "LCAPPL_C_1,LCAPPL_C_2,LCAPPL_C_3,LCAPPL_C_11";
					else
						return "LCAPPL_C_1,LCAPPL_C_2,LCAPPL_C_3";
				}
				else
				{
					if (data.getDataMap().get("extInd").equals("Y")){
						//非主管
						return "LCAPPL_C_1,LCAPPL_C_3,LCAPPL_C_11";
					}else
					{
						//非主管
						return "LCAPPL_C_1,LCAPPL_C_3";
					}
				}
			}
		}
		else if(opType.equals("update")){
			// crt_usr is present only if the caller loaded the stored record, for example through
			// autoLoad.
			if (data.getDataMap().get("crt_usr").equals(data.getDataMap().get("currentUserId")))
			{
				return new Boolean(true);
			}
			else
			{
				return new Boolean(false);
			}	
		}
		else{//delete
			if (data.getDataMap().get("crt_usr").equals(data.getDataMap().get("currentUserId")))
			{
				return new Boolean(true);
			}
			else
			{
				return new Boolean(false);
			}	
		}
	}

	@Override
	public String getTemplateId() {
		return "DatapermissionLcAppl_Id";
	}	

}

/*
 * Runs a batch of rule checks for one application on one connection, after first deleting rows
 * stored under rule code "CaLcRiskRuleSet" for it. Three checks on address and company changes can
 * end the run early when their flag is "02". After them, twenty-eight further calls are made whose
 * returned maps are ignored. The returned map is therefore that of the first check flagged "02",
 * or else the company-name check's map. Null or empty input gives an empty map, and any exception
 * becomes AgentException.
 */
package com.lanrovio.cmis.cloud.agent.command;

import com.lanrovio.cmis.cloud.agent.AgentException;
import com.lanrovio.cmis.cloud.agent.ICommandProcessor;
import com.lanrovio.cmis.cloud.match.SfRuleApplBasicMatch;
import com.lanrovio.cmis.cloud.match.SfRuleApplComInfoMatch;
import com.lanrovio.cmis.cloud.match.SfRuleApplPBCMatch;
import com.lanrovio.cmis.cloud.match.SfRuleAutoPassMatch;
import com.lanrovio.cmis.cloud.util.DBTools;
import com.lanrovio.cmis.dao.SqlClient;

import java.sql.Connection;
import java.util.HashMap;

/**
 * <pre>
 * Title:依次执行各类规则匹配的命令
 * </pre>
 **/
public class T2 implements ICommandProcessor{
	
	@Override
	@SuppressWarnings("all")
	public HashMap<String, Object>  execute(HashMap<String, Object> reqData) throws AgentException {		
		HashMap<String, Object> returnMap = new HashMap<String, Object>();
		if (reqData != null && !reqData.isEmpty()) {	
			// A request without appl_seq throws NullPointerException here, before the try, so
			// AgentException does not wrap it.
			String applSeq = reqData.get("appl_seq").toString();//申请流水号
			Connection conn = null;
			HashMap<String, Object> para = new HashMap<String, Object>();
			para.put("appl_seq", applSeq);
			para.put("instu_cde", reqData.get("instu_cde"));
		    try {
		    	
		    	conn = DBTools.getInstance().getConnection();
		    	
		    	/*
		    	 * 去除相同规则编号的数据，避免重复插入
		    	 */
		    	HashMap<String, String> sqlInMap1 = new HashMap<String, String>();
				// These are the same two deletes, with the same keys and rule code, that the
				// risk-rule command runs before its checks.
				sqlInMap1.put("appl_seq", applSeq.toString());
				sqlInMap1.put("rules_cde", "CaLcRiskRuleSet");
				SqlClient.delete("deletelcriskresutmpByRulesCde", sqlInMap1, conn);
				HashMap<String, Object> sqlInMap2 = new HashMap<String, Object>();
				sqlInMap2.put("appl_seq", applSeq.toString());
				sqlInMap2.put("rules_cde", "CaLcRiskRuleSet");
				SqlClient.delete("deletelcriskappltmpByRulesCde", sqlInMap2, conn);
		    	
		    	/*
		    	 * 大黄灯
		    	 */
		    	
				//规则8:现居地址变更
		    	returnMap =  (HashMap<String, Object>) SfRuleApplBasicMatch.doApplLiveAddressMatch(applSeq, conn);
		    	// Here only "02" stops the run, not every flag other than "01". A missing flag
		    	// throws NullPointerException, which the catch answers as a failure.
		    	if(returnMap.get("flag").equals("02")) {
		    		return returnMap;
		    	}
		    	
		    	returnMap.clear();
		    	//规则9: 单位地址变更
		    	returnMap =  (HashMap<String, Object>) SfRuleApplComInfoMatch.doApplComAddrMatch(applSeq, conn);
		    	if(returnMap.get("flag").equals("02")) {
		    		return returnMap;
		    	}
				returnMap.clear();
				//规则10: 单位名称异常
				returnMap =  (HashMap<String, Object>) SfRuleApplComInfoMatch.doApplComNameMatch(applSeq, conn);
		    	if(returnMap.get("flag").equals("02")) {
		    		return returnMap;
		    	}
				/*
				 *针对大的差异点的改变不中断流程 
				 */
		    	SfRuleApplBasicMatch.doMainApplAndSellerAreaMatch(applSeq, conn);
		    	SfRuleApplBasicMatch.doMainApplCurAndHisCompAddrMatch(applSeq, conn);
		    	SfRuleApplBasicMatch.doMainApplCurAndHisCompMatch(applSeq, conn);
		    	SfRuleApplBasicMatch.doMainApplCurAndHisFamilyAddrMatch(applSeq, conn);
		    	SfRuleApplBasicMatch.doMainApplCurAndHisGoodslMatch(applSeq, conn);
		    	SfRuleApplBasicMatch.doMainApplCurAndHisIncomeMatch(applSeq, conn);
		    	SfRuleApplBasicMatch.doMainApplCurAndHisMobieMatch(applSeq, conn);
		    	SfRuleApplBasicMatch.doMainApplCurAndHisMobieMatch(applSeq, conn);
		    	SfRuleApplBasicMatch.doMainApplCurAndHisRelMatch(applSeq, conn);
		    	SfRuleApplBasicMatch.doMainApplCurAndHisRelMobileMatch(applSeq, conn);
		    	SfRuleApplBasicMatch.doRepeatApplInShortPeriodMatch(applSeq, conn);
		    	SfRuleApplBasicMatch.doRolesExistInHisMatch(applSeq, conn);
		    	
		    	
				//征信
				SfRuleApplPBCMatch.doApplClearBalenceCountMatch(applSeq, conn);
				// The limits here differ from the other commands: "2" and "1" for the two
				// usage-ratio checks, where the risk-rule command passes "0.5", and "1" for the
				// score check, where auto-pass passes "100".
				SfRuleApplPBCMatch.doApplCreditCardUsedRatioMatch(applSeq,"2", conn);
				SfRuleApplPBCMatch.doApplPBCAssetsHandleMatch(applSeq, conn);
				SfRuleApplPBCMatch.doApplPBCBadLoanMatch(applSeq, conn);
				SfRuleApplPBCMatch.doApplPBCCompMatch(applSeq, conn);
				SfRuleApplPBCMatch.doApplPBCLast6MonthAverageUsedAmtMatch(applSeq,"1", conn);
				SfRuleApplPBCMatch.doApplPBCMarryMatch(applSeq, conn);
				SfRuleApplPBCMatch.doApplPBCNotClearBalenceMatch(applSeq, conn);
				SfRuleApplPBCMatch.doApplPBCOverDueMatch(applSeq, conn);
				SfRuleApplPBCMatch.doApplPBCPayedByOthersMatch(applSeq, conn);
				SfRuleApplPBCMatch.doApplPBCQueryedMatch(applSeq, "2", conn);
				//其他社会信息
				SfRuleAutoPassMatch.doApplInBlackCustomerMatch(applSeq, conn);
				SfRuleAutoPassMatch.doPBCLoanCardPayMatch(applSeq, conn);
				SfRuleAutoPassMatch.doPBCNotExistOverDueAndBadLoanAndAssetsAndPayedbyOthersMatch(applSeq, conn);
				SfRuleAutoPassMatch.doPBCOver1MonthDueMatch(applSeq, conn);
				//征信评分卡
				SfRuleAutoPassMatch.doPingFenKaScoreMatch(applSeq, "1", conn);
			} catch (Exception e) {
				// A failure is answered as RET 0 with its cause, not as a partial result.
				throw new AgentException(e.toString(), e);
			} finally {
				// 每个命令用自己的连接，用完即关
				DBTools.close(conn);
			}	
		}
		// After an exception the method never gets here; otherwise this holds either the empty map
		// or rule 10's map.
		return returnMap;
	}
	 
}

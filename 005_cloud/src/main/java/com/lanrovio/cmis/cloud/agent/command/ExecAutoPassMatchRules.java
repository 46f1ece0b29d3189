/*
 * Runs five auto-pass checks on one application, in a fixed order, over one database connection.
 * It stops at the first check whose map does not carry flag "01" and returns that map. If checks
 * one to four pass, the fifth check's map is returned whatever its flag, so the caller reads the
 * outcome from the flag of the map it receives. Any exception, including a failed cast of a
 * check's result, is rethrown as AgentException, and the connection is closed on every path.
 */
package com.lanrovio.cmis.cloud.agent.command;

import com.lanrovio.cmis.cloud.agent.AgentException;
import com.lanrovio.cmis.cloud.agent.ICommandProcessor;
import com.lanrovio.cmis.cloud.match.SfRuleAutoPassMatch;
import com.lanrovio.cmis.cloud.util.DBTools;

import java.sql.Connection;
import java.util.HashMap;

public class ExecAutoPassMatchRules implements ICommandProcessor{
	
	@Override
	public HashMap<String, Object>  execute(HashMap<String, Object> reqData)  throws AgentException {
		// Stays empty, and is returned as is, when reqData is null or empty.
		HashMap<String, Object> returnMap = new HashMap<String, Object>();
		Connection conn = null;
		if (reqData != null && !reqData.isEmpty()) {
			// A request without appl_seq throws NullPointerException here, before the try, so it
			// is not wrapped in AgentException.
			String appl_seq = reqData.get("appl_seq").toString();//申请流水号
			HashMap<String, Object> para = new HashMap<String, Object>();
			para.put("appl_seq", appl_seq);
			para.put("instu_cde", reqData.get("instu_cde"));
		   try {
			conn = DBTools.getInstance().getConnection();			
			
			//1.征信贷记卡无30天内逾期
			returnMap = (HashMap<String, Object>) SfRuleAutoPassMatch.doPBCLoanCardPayMatch(appl_seq,conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			returnMap.clear();
			//2.征信贷款卡无30天内逾期
			returnMap = (HashMap<String, Object>) SfRuleAutoPassMatch.doPBCOver1MonthDueMatch(appl_seq,conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			returnMap.clear();
			//3.征信报告无贷款及信用卡当前逾期、88、89类不良、未结清不良、代偿、以资抵债、呆账及担保
		    returnMap = (HashMap<String, Object>) SfRuleAutoPassMatch.doPBCNotExistOverDueAndBadLoanAndAssetsAndPayedbyOthersMatch(appl_seq,conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			returnMap.clear();
			//4.借款人月供占收入比<50%
			returnMap = (HashMap<String, Object>) SfRuleAutoPassMatch.doApplIncomDivOutComRatioMatch(appl_seq,"0.5",conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			returnMap.clear();
			//5.评分卡评分>=100
			returnMap = (HashMap<String, Object>) SfRuleAutoPassMatch.doPingFenKaScoreMatch(appl_seq,"100",conn);
			if ("01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			
		} catch (Exception e) {
			// A failure is answered as RET 0 with its cause, not as a partial result.
			throw new AgentException(e.toString(), e);
		} finally {
			// 每个命令用自己的连接，用完即关
			DBTools.close(conn);
		}	
		}
		return returnMap;
	}
	 
}

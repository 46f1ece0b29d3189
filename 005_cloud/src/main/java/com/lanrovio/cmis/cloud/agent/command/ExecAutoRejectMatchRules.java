/*
 * Runs five auto-reject checks on one application, in a fixed order, over one connection, and
 * returns the map of the first check that stops the chain. The first two checks stop it only when
 * their flag is "02"; checks three to five stop it on any flag other than "01". If nothing stops
 * the chain earlier, the fifth check's map is returned, so its flag carries the outcome. Null or
 * empty input gives an empty map, and any exception becomes AgentException.
 */
package com.lanrovio.cmis.cloud.agent.command;

import com.lanrovio.cmis.cloud.agent.AgentException;
import com.lanrovio.cmis.cloud.agent.ICommandProcessor;
import com.lanrovio.cmis.cloud.match.SfRuleApplPBCLevelMatch;
import com.lanrovio.cmis.cloud.match.SfRuleAutoRejectMatch;
import com.lanrovio.cmis.cloud.util.DBTools;

import java.sql.Connection;
import java.util.HashMap;

public class ExecAutoRejectMatchRules implements ICommandProcessor{
	
	@Override
	public HashMap<String, Object>  execute(HashMap<String, Object> reqData) throws AgentException {
		HashMap<String, Object> returnMap = new HashMap<String, Object>();
		Connection conn = null;
		if (reqData != null && !reqData.isEmpty()) {
			// Missing appl_seq throws NullPointerException outside the try, so it escapes without
			// being turned into AgentException.
			String appl_seq = reqData.get("appl_seq").toString();
			HashMap<String, Object> para = new HashMap<String, Object>();
			para.put("appl_seq", appl_seq);
			para.put("instu_cde", reqData.get("instu_cde"));
		   try {
			conn = DBTools.getInstance().getConnection();	
			
			/*规则1   征信报告贷记卡2年内全部为逾期(逾期3期及以上)，且当前逾期*/
			returnMap.clear();
			// Unlike checks three to five, these two results are assigned without a cast.
			returnMap = SfRuleApplPBCLevelMatch.doLoanCardStanCardAllExistOverDueMatch(appl_seq,conn);
			// Rules 1 and 2 give overdue counts and set a flag only when they fail.
			if ("02".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			/*规则2   征信报告贷记卡2年内存在3期逾期(含)，且当前逾期*/
			returnMap.clear();
			returnMap = SfRuleApplPBCLevelMatch.doLoanCardStanCard24MthExistOverDueMatch(appl_seq,conn);
			if ("02".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			returnMap.clear();
			
			//3.征信报告无贷款及信用卡当前逾期、88、89类不良、未结清不良、代偿、以资抵债、呆账及担保
		    returnMap = (HashMap<String, Object>) SfRuleAutoRejectMatch.doPBCNotExistOverDueAndBadLoanAndAssetsAndPayedbyOthersMatch(appl_seq,conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			returnMap.clear();
			//4.借款人月供占收入比<300%
			returnMap = (HashMap<String, Object>) SfRuleAutoRejectMatch.doApplIncomDivOutComRatioMatch(appl_seq,"3",conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			returnMap.clear();
			//5.评分卡评分>=100
			returnMap = (HashMap<String, Object>) SfRuleAutoRejectMatch.doPingFenKaScoreMatch(appl_seq,"100",conn);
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

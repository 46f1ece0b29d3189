package com.lanrovio.cmis.cloud.agent.command;

import com.lanrovio.cmis.cloud.agent.AgentException;
import com.lanrovio.cmis.cloud.agent.ICommandProcessor;
import com.lanrovio.cmis.cloud.match.SfRuleApplPBCLevelMatch;
import com.lanrovio.cmis.cloud.util.DBTools;

import java.sql.Connection;
import java.util.HashMap;

/**
 * <pre>
 * Title:通过接口实现的命令（写死的）
 * </pre>
 **/
public class ExecPBCLevelMatchRules implements ICommandProcessor {

	@Override
	public HashMap<String, Object> execute(HashMap<String, Object> reqData) throws AgentException {
		HashMap<String, Object> returnMap = new HashMap<String, Object>();

		if (reqData != null && !reqData.isEmpty()) {

			Connection conn = null;
			// A missing appl_seq throws here, before the try.
			String applSeq = reqData.get("appl_seq").toString();// 申请流水号
			try {
				// The first rule that answers flag "02" ends the chain with its result; otherwise
				// the caller sees rule 4's result.
				conn = DBTools.getInstance().getConnection();

				/*规则1   征信报告贷记卡当前逾期*/
				returnMap = SfRuleApplPBCLevelMatch.doLoanCardStanCardCurOverDueMatch(applSeq, conn);
				if ("02".equals(returnMap.get("flag"))) {
					return returnMap;
				}
				/*规则2   近账单日前10天未按时足额还款*/
				returnMap = SfRuleApplPBCLevelMatch.doLoanCardPayMatch(applSeq, conn);
				if ("02".equals(returnMap.get("flag"))) {
					return returnMap;
				}
				
				/*规则3   征信报告贷记卡2年内存在3期逾期(含)，且当前逾期*/
				returnMap = SfRuleApplPBCLevelMatch.doLoanCardStanCard24MthExistOverDueMatch(applSeq, conn);
				if ("02".equals(returnMap.get("flag"))) {
					return returnMap;
				}
				
				/*规则4   征信报告贷记卡2年内全部为逾期(逾期3期及以上)，且当前逾期*/
				returnMap = SfRuleApplPBCLevelMatch.doLoanCardStanCardAllExistOverDueMatch(applSeq,conn);
				System.err.println("returnMap==="+returnMap);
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

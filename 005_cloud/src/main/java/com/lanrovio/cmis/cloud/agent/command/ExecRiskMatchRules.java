/*
 * Runs sixteen risk checks on one application over one database connection, stopping at the first
 * whose map lacks flag "01" and returning that map. Before the checks, two named SqlClient delete
 * statements remove rows keyed by the application and rule code "CaLcRiskRuleSet". If all checks
 * pass, the last check's map is returned. Null or empty input gives an empty map, and any
 * exception, including one from the deletes, becomes AgentException.
 */
package com.lanrovio.cmis.cloud.agent.command;

import com.lanrovio.cmis.cloud.agent.AgentException;
import com.lanrovio.cmis.cloud.agent.ICommandProcessor;
import com.lanrovio.cmis.cloud.match.SfRuleApplBasicMatch;
import com.lanrovio.cmis.cloud.match.SfRuleApplComInfoMatch;
import com.lanrovio.cmis.cloud.match.SfRuleApplPBCMatch;
import com.lanrovio.cmis.cloud.util.DBTools;
import com.lanrovio.cmis.dao.SqlClient;

import java.sql.Connection;
import java.util.HashMap;

public class ExecRiskMatchRules implements ICommandProcessor{
	
	@Override
	public HashMap<String, Object>  execute(HashMap<String, Object> reqData) throws AgentException {
		// Left empty when reqData is null or empty; otherwise it is replaced by each check's own
		// map in turn.
		HashMap<String, Object> returnMap = new HashMap<String, Object>();
		Connection conn = null;
		if (reqData != null && !reqData.isEmpty()) {
			// A request without appl_seq throws NullPointerException here, outside the try, so it
			// is not turned into AgentException.
			String appl_seq = reqData.get("appl_seq").toString();//申请流水号
			HashMap<String, Object> para = new HashMap<String, Object>();
			para.put("appl_seq", appl_seq);
			para.put("instu_cde", reqData.get("instu_cde"));
		   try {
			conn = DBTools.getInstance().getConnection();
			
			//去除相同规则编号的数据
			HashMap<String, String> sqlInMap1 = new HashMap<String, String>();
			// The first delete takes a String-valued map and the second an Object-valued one; both
			// carry the same two keys.
			sqlInMap1.put("appl_seq", appl_seq.toString());
			sqlInMap1.put("rules_cde", "CaLcRiskRuleSet");
			// The deletes come first, on the same connection that the checks then use.
			SqlClient.delete("deletelcriskresutmpByRulesCde", sqlInMap1, conn);
			HashMap<String, Object> sqlInMap2 = new HashMap<String, Object>();
			sqlInMap2.put("appl_seq", appl_seq.toString());
			sqlInMap2.put("rules_cde", "CaLcRiskRuleSet");
			SqlClient.delete("deletelcriskappltmpByRulesCde", sqlInMap2, conn);
			/* 规则1:婚姻状况未婚或者未知或未填，征信报告不展示配偶信息*/
			returnMap = (HashMap<String, Object>) SfRuleApplPBCMatch.doApplPBCMarryMatch(appl_seq,conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			
			returnMap.clear();
			
			/* 规则2:征信报告近一个月内查询机构数过多；*/
			returnMap = (HashMap<String, Object>) SfRuleApplPBCMatch.doApplPBCCompMatch(appl_seq,conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			
			returnMap.clear();
			
			/* 规则3:征信报告查询机构数过多*/
			returnMap = (HashMap<String, Object>) SfRuleApplPBCMatch.doApplPBCQueryedMatch(appl_seq,"2",conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			
			returnMap.clear();
			
			/* 规则4: 征信报告贷记卡未结清笔数大于1；*/
			returnMap = (HashMap<String, Object>) SfRuleApplPBCMatch.doApplPBCNotClearBalenceMatch(appl_seq,conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			
			returnMap.clear();
			
			/* 规则5: 征信报告有已结清贷款笔数大于1；*/
			returnMap = (HashMap<String, Object>) SfRuleApplPBCMatch.doApplClearBalenceCountMatch(appl_seq,conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			
			returnMap.clear();
			
			/* 规则6: 征信报告贷记卡当前使用额度累计>50%；*/
			returnMap = (HashMap<String, Object>) SfRuleApplPBCMatch.doApplCreditCardUsedRatioMatch(appl_seq,"0.5",conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			
			returnMap.clear();
			
			/* 规则7: 征信报告贷款卡近6个月平均使用额度>50%；*/
			returnMap = (HashMap<String, Object>) SfRuleApplPBCMatch.doApplPBCLast6MonthAverageUsedAmtMatch(appl_seq,"0.5",conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			
			returnMap.clear();
			
			/* 规则8: 征信报告近 2 年内贷款或贷记卡出现 3 次及以上逾期；*/
			returnMap = (HashMap<String, Object>) SfRuleApplPBCMatch.doApplPBCOverDueMatch(appl_seq,conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			
			returnMap.clear();
			
			/* 规则9: 征信报告有88、89不良贷款；*/
			returnMap = (HashMap<String, Object>) SfRuleApplPBCMatch.doApplPBCBadLoanMatch(appl_seq,conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			
			returnMap.clear();
			
			/* 规则10: 征信报告有以资抵债；*/
			returnMap = (HashMap<String, Object>) SfRuleApplPBCMatch.doApplPBCAssetsHandleMatch(appl_seq,conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			
			returnMap.clear();
			
			/* 规则11: 征信报告有由第三方代偿账户；*/
			returnMap = (HashMap<String, Object>) SfRuleApplPBCMatch.doApplPBCPayedByOthersMatch(appl_seq,conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			
			returnMap.clear();
			
			/* 规则12: 单位电话与申请人单位发生变更*/
			returnMap = (HashMap<String, Object>) SfRuleApplComInfoMatch.doApplComAndIndivPhoneMatch(appl_seq,conn);
			
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			
			returnMap.clear();
			
			/* 规则13: 现居住地址与申请人现居住地址发生变更*/
			returnMap = (HashMap<String, Object>) SfRuleApplBasicMatch.doApplLiveAddressMatch(appl_seq,conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			
			returnMap.clear();
			
			/* 规则14: 单位详细地址与申请人单位详细地址发生变更*/
			returnMap = (HashMap<String, Object>) SfRuleApplComInfoMatch.doApplComAddrMatch(appl_seq,conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			
			returnMap.clear();
			
			/* 规则15: 单位名称与申请人单位名称发生变更*/
			returnMap = (HashMap<String, Object>) SfRuleApplComInfoMatch.doApplComNameMatch(appl_seq,conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			
			returnMap.clear();
			
			/* 规则16: 同一申请人、同一证件号用换车型车架号申请。*/
			returnMap = (HashMap<String, Object>) SfRuleApplBasicMatch.doRolesExistInHisMatch(appl_seq,conn);
			if (!"01".equals(returnMap.get("flag"))) {
				return returnMap;
			}
			
			
			// Printed to standard error only when all sixteen checks pass.
			System.err.println("ExecRiskMatchRules"+returnMap);
			
			} catch (Exception e) {
				// A failure is answered as RET 0 with its cause, not as a partial result.
				throw new AgentException(e.toString(), e);
			} finally {
				// 每个命令用自己的连接，用完即关
				DBTools.close(conn);
			}	
		}
		// Reached with an empty map for null or empty input, or with rule 16's map; every other
		// exit returns earlier or throws.
		return returnMap;
	}
	 
}

/*
 * Sums credit-report figures across every applicant on one application sequence, to feed the
 * risk-check rules. Four static methods share one pattern: validate applSeq, load the applicants
 * through DbOp with the caller's connection, then for each applicant call RiskRuleCache by
 * applSeq, id type and id number and fold the first returned row into a running total. No state is
 * kept between calls, so the methods can run in any order. Failures come back as flag "02" with
 * error_msg in the returned HashMap, not as exceptions.
 */
package com.lanrovio.cmis.cloud.match;

import com.lanrovio.cmis.cloud.data.DbOp;
import com.lanrovio.cmis.cloud.data.RiskRuleCache;
import com.lanrovio.cmis.cloud.domain.LcRiskAppl;
import com.lanrovio.cmis.cloud.domain.LcRiskResu;
import com.lanrovio.cmis.cloud.domain.SfRuleApplBasicInfo;
import com.lanrovio.cmis.cloud.domain.SfRulePBCInfo;
import com.lanrovio.cmis.cloud.util.TransUtil;
import com.lanrovio.cmis.pub.exception.ComponentException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 描述:<br>
 *    处理风险排查中人行征信类信息相关规则<br>
 */
public class SfRuleApplPBCLevelMatch {
	/**
	 * 汇总全部申请人贷款、贷记卡、准贷记卡的当前逾期期数及当前逾期总额
	 * @return HashMap
	 */
	public static HashMap<String,Object> doLoanCardStanCardCurOverDueMatch(String applSeq,Connection conn) throws ComponentException, SQLException{
		// On success the map holds totalOverDueTimes, totalOverDueAmt and flag "01"; on failure it
		// holds flag "02" and error_msg.
		HashMap<String,Object> returnMap = new HashMap<String,Object>();
		
		// A null or empty applSeq is rejected before any query, and before new BigDecimal(applSeq)
		// below is reached.
		if(applSeq==null||"".equals(applSeq)){
			returnMap.put("flag", "02");
			returnMap.put("error_msg", "申请流水号不存在！！");
			return returnMap;
		}
		// Each applicant's id type and id number are the keys for the per-applicant cache lookups
		// in the loop.
		Collection<SfRuleApplBasicInfo> applList = DbOp.queryApplBasicInfoByApplSeq(applSeq, conn);
			
			//构造规则结果记录LcRiskResu
			LcRiskResu lcRR = new LcRiskResu();
			// new BigDecimal(applSeq) throws NumberFormatException when applSeq is not numeric, so
			// such a value leaves as an exception rather than as a flag "02" map.
			lcRR.setApplSeq(new BigDecimal(applSeq));
			lcRR.setRulesCde("CaLcRiskRuleSet");
			lcRR.setRulesDesc("风险排查规则集");
			lcRR.setRuleId("MarryMatch");
			lcRR.setRuleDesc("申请人、共申请人婚姻匹配结果");
			lcRR.setRuleType("01");
			lcRR.setRuleReq("01");
			
			//构造规则结果记录LcRiskAppl
			LcRiskAppl lcRA = new LcRiskAppl();
			lcRA.setRulesCde("CaLcRiskRuleSet");
			lcRA.setRuleId("MarryMatch");
			lcRA.setApplSeq(new BigDecimal(applSeq));
			lcRA.setRuleDesc("申请人、共申请人婚姻匹配结果");
			
			// A sequence with no applicant rows gets the same flag "02" message as a missing
			// sequence.
			if(applList==null||applList.isEmpty()){
				returnMap.put("flag", "02");
				returnMap.put("error_msg", "申请流水号不存在！！");
				return returnMap;
			}
			//遍历所有申请人
			Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();
			int notPassCount = 0;
			// Counts and amounts start at 0 and add up across every applicant and all three
			// product kinds into one total each.
			int curTotalOverDueTimes = 0;
			BigDecimal curTotalOverDueAmt = new BigDecimal(0);
			while(applItor.hasNext()){
				SfRuleApplBasicInfo appl = applItor.next();
				//查询贷款当前逾期总额、当前逾期期数
				List<SfRulePBCInfo> pbcLoanList = RiskRuleCache.getLoanCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
				// Only the first row of each list is read, so any later rows add nothing.
				if(!TransUtil.isNull(pbcLoanList)){
					if(pbcLoanList.get(0).getCurrOverdueCyc()!=null){
						// The period count is text, and Integer.parseInt throws
						// NumberFormatException on non-numeric text, while a null count is
						// skipped. Example for one applicant: loan "2", card "1", quasi-credit
						// card null gives 3.
						curTotalOverDueTimes = curTotalOverDueTimes + Integer.parseInt(pbcLoanList.get(0).getCurrOverdueCyc());
					}
					if(pbcLoanList.get(0).getCurrOverdueAmount()!=null){
						// BigDecimal is immutable, so add returns a new value that must be
						// assigned back. Example: 1500.00 plus 300.50 gives 1800.50.
						curTotalOverDueAmt = curTotalOverDueAmt.add(pbcLoanList.get(0).getCurrOverdueAmount());
					}
				}
					//查询贷记卡当前逾期总额、当前逾期期数
				List<SfRulePBCInfo> pbcCardList = RiskRuleCache.getCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcCardList)){
					if(pbcCardList.get(0).getCurrOverdueCyc()!=null){
						curTotalOverDueTimes = curTotalOverDueTimes + Integer.parseInt(pbcCardList.get(0).getCurrOverdueCyc());
					}
					if(pbcCardList.get(0).getCurrOverdueAmount()!=null){
						curTotalOverDueAmt = curTotalOverDueAmt.add(pbcCardList.get(0).getCurrOverdueAmount());
					}
				}
					//查询准贷记卡当前逾期总额、当前逾期期数
				List<SfRulePBCInfo> pbcStanCardList = RiskRuleCache.getStanCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcStanCardList)){
					if(pbcStanCardList.get(0).getCurrOverdueCyc()!=null){
						curTotalOverDueTimes = curTotalOverDueTimes + Integer.parseInt(pbcStanCardList.get(0).getCurrOverdueCyc());
					}
					if(pbcStanCardList.get(0).getCurrOverdueAmount()!=null){
						curTotalOverDueAmt = curTotalOverDueAmt.add(pbcStanCardList.get(0).getCurrOverdueAmount());
					}
				}

			}
			//写入返回结果
			returnMap.put("totalOverDueTimes", curTotalOverDueTimes);
			returnMap.put("totalOverDueAmt", curTotalOverDueAmt);
			//整理输出结果信息
			if(notPassCount>0){
				returnMap.put("flag", "02");
				returnMap.put("error_msg", "“当前逾期期数”及“当前逾期总额”不为0");
				return returnMap;
			} else {
				returnMap.put("flag", "01");
			}
			
		return returnMap;
	}
	
	/**
	 * 统计全部申请人贷款、贷记卡最近24个月状态中的还款次数
	 * @return HashMap
	 */
	public static HashMap<String, Object> doLoanCardPayMatch(String applSeq,Connection conn) throws ComponentException, SQLException{
		// On success this method puts only allPayTimes and sets no flag key; flag "02" appears
		// only on the two failure paths.
		HashMap<String, Object> returnMap = new HashMap<String, Object>();
		if (applSeq == null || "".equals(applSeq)) {
			returnMap.put("flag", "02");
			returnMap.put("error_msg", "申请流水号不存在！！");
			return returnMap;
		}
		Collection<SfRuleApplBasicInfo> applList = DbOp.queryApplBasicInfoByApplSeq(applSeq, conn);

		// 构造规则结果记录LcRiskResu
		LcRiskResu lcRR = new LcRiskResu();
		// Same exception behaviour for a non-numeric applSeq as in the first method.
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("MarryMatch");
		lcRR.setRuleDesc("申请人、共申请人婚姻匹配结果");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");

		// 构造规则结果记录LcRiskAppl
		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("MarryMatch");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("申请人、共申请人婚姻匹配结果");

		// No applicant rows gives the same flag "02" result as a missing sequence.
		if (applList == null || applList.isEmpty()) {
			returnMap.put("flag", "02");
			returnMap.put("error_msg", "申请流水号不存在！！");
			return returnMap;
		}
		// 遍历所有申请人
		Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();
		// One running count covers the loan and card states of every applicant.
		int allPayTimes = 0;
		while (applItor.hasNext()) {
			SfRuleApplBasicInfo appl = applItor.next();
			// 查询征信贷款的24个月状态，去掉非还款状态字符后计数
			List<SfRulePBCInfo> pbcLoanList = RiskRuleCache.getPBCLast24LoanStateByApplSeq(applSeq, appl.getIdType(),appl.getIdNo());
			// Only the first row is used, and its state is read only when TransUtil.isNull returns
			// false for the state value.
			if (!TransUtil.isNull(pbcLoanList)) {
				SfRulePBCInfo pbcLoan = pbcLoanList.get(0);
				Object loanLatest24state = pbcLoan.getLatest24state();
				if (!TransUtil.isNull(loanLatest24state)) {
					String replace = loanLatest24state.toString().replace("/", "").replace("*", "").replace("C", "").replace("G", "").replace("#", "");
					allPayTimes = allPayTimes + replace.length();
				}
			}
			// 查询征信贷记卡的24个月状态，去掉非还款状态字符后计数
			List<SfRulePBCInfo> pbcCardList = RiskRuleCache.getPBCLast24CardStateByApplSeq(applSeq, appl.getIdType(),appl.getIdNo());
			if (!TransUtil.isNull(pbcCardList)) {
				SfRulePBCInfo pbcCard = pbcCardList.get(0);
				Object cardLatest24state = pbcCard.getLatest24state();
				// The card block is the last step of the loop body, so continue only moves on to
				// the next applicant and skips no other lookup.
				if (TransUtil.isNull(cardLatest24state)) {
					continue;
				}
				// The same characters are stripped as for loans, so loan and card counts add into
				// the single allPayTimes total.
				String replace = cardLatest24state.toString().replace("/", "").replace("*", "").replace("C", "").replace("G", "").replace("#", "");
				allPayTimes = allPayTimes + replace.length();
			}
		}
		// 写入返回结果
		returnMap.put("allPayTimes", allPayTimes);
		
		
		return returnMap;
		
	}

	/**
	 * 汇总全部申请人贷款、贷记卡、准贷记卡的累计逾期次数
	 * @return HashMap
	 */
	public static HashMap<String,Object> doLoanCardStanCardAllExistOverDueMatch(String applSeq,Connection conn) throws ComponentException, SQLException{
		// On success the map holds only allPayOverDueTimes; flag "02" and error_msg are set only
		// on the failure paths.
		HashMap<String,Object> returnMap = new HashMap<String,Object>();
		
		if(applSeq==null||"".equals(applSeq)){
			returnMap.put("flag", "02");
			returnMap.put("error_msg", "申请流水号不存在！！");
			return returnMap;
		}
		Collection<SfRuleApplBasicInfo> applList = DbOp.queryApplBasicInfoByApplSeq(applSeq, conn);
			
			//构造规则结果记录LcRiskResu
			LcRiskResu lcRR = new LcRiskResu();
			// new BigDecimal(applSeq) throws NumberFormatException for a non-numeric applSeq, as
			// in the other methods.
			lcRR.setApplSeq(new BigDecimal(applSeq));
			lcRR.setRulesCde("CaLcRiskRuleSet");
			lcRR.setRulesDesc("风险排查规则集");
			lcRR.setRuleId("MarryMatch");
			lcRR.setRuleDesc("申请人、共申请人婚姻匹配结果");
			lcRR.setRuleType("01");
			lcRR.setRuleReq("01");
			
			//构造规则结果记录LcRiskAppl
			LcRiskAppl lcRA = new LcRiskAppl();
			lcRA.setRulesCde("CaLcRiskRuleSet");
			lcRA.setRuleId("MarryMatch");
			lcRA.setApplSeq(new BigDecimal(applSeq));
			lcRA.setRuleDesc("申请人、共申请人婚姻匹配结果");
			
			if(applList==null||applList.isEmpty()){
				returnMap.put("flag", "02");
				returnMap.put("error_msg", "申请流水号不存在！！");
				return returnMap;
			}
			//遍历所有申请人
			Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();
			// Sums the stored cumulative counts for loans, cards and quasi-credit cards across all
			// applicants.
			int allPayOverDueTimes = 0;
			while(applItor.hasNext()){
				SfRuleApplBasicInfo appl = applItor.next();
				//查询贷款累计逾期次数
				List<SfRulePBCInfo> pbcLoanList = RiskRuleCache.getLoanAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcLoanList)){
					if(pbcLoanList.get(0).getTotalCount()!=null){
						// getTotalCount is text and goes through Integer.parseInt, which throws on
						// non-numeric text; a null count adds nothing. Example: loan "5", card
						// "2", quasi-credit card null gives 7.
						allPayOverDueTimes = allPayOverDueTimes + Integer.parseInt(pbcLoanList.get(0).getTotalCount());
					}
				}
				
				//查询贷记卡累计逾期次数
				List<SfRulePBCInfo> pbcCardList = RiskRuleCache.getCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcCardList)){
					if(pbcCardList.get(0).getTotalCount()!=null){
						// Only the first row of the card list is read, matching the loan step.
						allPayOverDueTimes = allPayOverDueTimes + Integer.parseInt(pbcCardList.get(0).getTotalCount());
					}
				}
				
				//查询准贷记卡累计逾期次数
				List<SfRulePBCInfo> pbcStanCardList = RiskRuleCache.getStanCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcStanCardList)){
					if(pbcStanCardList.get(0).getTotalCount()!=null){
						// The quasi-credit card count joins the same total, so the result mixes
						// all three product kinds.
						allPayOverDueTimes = allPayOverDueTimes + Integer.parseInt(pbcStanCardList.get(0).getTotalCount());
					}
				}
				
			}
			//写入返回结果
			returnMap.put("allPayOverDueTimes", allPayOverDueTimes);
			
			
		return returnMap;
	}
	
	/**
	 * 检查最近24个月状态中的逾期记录，返回的逾期次数固定为0
	 * @return HashMap
	 */
	public static HashMap<String,Object> doLoanCardStanCard24MthExistOverDueMatch(String applSeq,Connection conn) throws ComponentException, SQLException{
		// Failure paths return flag "02" with error_msg, as in the other methods.
		HashMap<String,Object> returnMap = new HashMap<String,Object>();
		
		if(applSeq==null||"".equals(applSeq)){
			returnMap.put("flag", "02");
			returnMap.put("error_msg", "申请流水号不存在！！");
			return returnMap;
		}
		Collection<SfRuleApplBasicInfo> applList = DbOp.queryApplBasicInfoByApplSeq(applSeq, conn);
			
			//构造规则结果记录LcRiskResu
			LcRiskResu lcRR = new LcRiskResu();
			// A non-numeric applSeq makes new BigDecimal throw here, before the applicant check.
			lcRR.setApplSeq(new BigDecimal(applSeq));
			lcRR.setRulesCde("CaLcRiskRuleSet");
			lcRR.setRulesDesc("风险排查规则集");
			lcRR.setRuleId("MarryMatch");
			lcRR.setRuleDesc("申请人、共申请人婚姻匹配结果");
			lcRR.setRuleType("01");
			lcRR.setRuleReq("01");
			
			//构造规则结果记录LcRiskAppl
			LcRiskAppl lcRA = new LcRiskAppl();
			lcRA.setRulesCde("CaLcRiskRuleSet");
			lcRA.setRuleId("MarryMatch");
			lcRA.setApplSeq(new BigDecimal(applSeq));
			lcRA.setRuleDesc("申请人、共申请人婚姻匹配结果");
			
			// No applicant rows returns flag "02" with the missing-sequence message.
			if(applList==null||applList.isEmpty()){
				returnMap.put("flag", "02");
				returnMap.put("error_msg", "申请流水号不存在！！");
				return returnMap;
			}
			//遍历所有申请人
			Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();
			int notPassCount = 0;
			// mth24PayOverDueTimes is declared here, but the value written to the map below is the
			// literal 0.
			int mth24PayOverDueTimes = 0;
			while(applItor.hasNext()){
				SfRuleApplBasicInfo appl = applItor.next();
				//查询征信贷款的24个月状态
				List<SfRulePBCInfo> pbcLoanList = RiskRuleCache.getPBCLast24LoanStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
				// Each state lookup reads only the first returned row.
				if(!TransUtil.isNull(pbcLoanList)){
					SfRulePBCInfo pbcLoan = pbcLoanList.get(0);				
					Object loanLatest24state = pbcLoan.getLatest24state();
					if(!TransUtil.isNull(loanLatest24state)){
						String stat = loanLatest24state.toString();
						// Tests for any digit from 2 to 7 in the state string; a match runs the
						// empty block, so neither notPassCount nor mth24PayOverDueTimes changes.
						if(stat.contains("2")||stat.contains("3")||stat.contains("4")||stat.contains("5")||stat.contains("6")||stat.contains("7")){
						}
					}
					
				}
				//查询征信准贷记卡的24个月状态
				List<SfRulePBCInfo> pbcCardList = RiskRuleCache.getStanCardLast24CardStateByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcCardList)){
					SfRulePBCInfo pbcCard = pbcCardList.get(0);				
					Object cardLatest24state = pbcCard.getLatest24state();
					if(!TransUtil.isNull(cardLatest24state)){
						String stat = cardLatest24state.toString();
						// The same digit test is applied to the second state string.
						if(stat.contains("2")||stat.contains("3")||stat.contains("4")||stat.contains("5")||stat.contains("6")||stat.contains("7")){
						}
					}
					
				}
				//查询征信准贷记卡的24个月状态
				List<SfRulePBCInfo> pbcStanCardList = RiskRuleCache.getStanCardLast24CardStateByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcStanCardList)){
					SfRulePBCInfo stanCard = pbcStanCardList.get(0);				
					Object stanCardLatest24state = stanCard.getLatest24state();
					if(!TransUtil.isNull(stanCardLatest24state)){
						String stat = stanCardLatest24state.toString();
						// The same digit test again; whatever it finds, the loop ends with the
						// counters unchanged.
						if(stat.contains("2")||stat.contains("3")||stat.contains("4")||stat.contains("5")||stat.contains("6")||stat.contains("7")){
						}
					}
					
				}
				
			}
			//写入返回结果
			returnMap.put("mth24PayOverDueTimes", 0);
			
		// The map holds only mth24PayOverDueTimes on success, with no flag key.
		return returnMap;
	}

}

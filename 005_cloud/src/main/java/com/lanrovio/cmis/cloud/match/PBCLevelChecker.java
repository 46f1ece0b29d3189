/*
 * Grades one loan application's credit record against a ladder of rating tiers (AAA down to C),
 * plus a separate downgrade test. Each level method reads cached records from RiskRuleCache keyed
 * by application sequence, id type and id number. It then runs an ordered chain of gates and
 * returns at the first one that fails. The gates cover current overdue count and amount, a minimum
 * number of repayment characters, digit limits over the 24-month state strings, and a total
 * all-time overdue count. The result is a new map with "flag" set to "01" for pass or "02" for
 * fail, and an "error_msg" text prefixed with the id number. The methods share no state and may be
 * called in any order; downLevel instead returns null when none of its gates fails.
 */
package com.lanrovio.cmis.cloud.match;

import com.lanrovio.cmis.cloud.data.RiskRuleCache;
import com.lanrovio.cmis.cloud.domain.SfRuleApplBasicInfo;
import com.lanrovio.cmis.cloud.domain.SfRulePBCInfo;
import com.lanrovio.cmis.cloud.util.TransUtil;
import com.lanrovio.cmis.pub.exception.ComponentException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only static methods and no fields are declared, so nothing is kept between calls. Whatever is
 * shared between calls or threads lives in RiskRuleCache, not here.
 */
public class PBCLevelChecker {
	/**
	 * Returns flag "01" only when four gates pass in order. First, the combined current overdue
	 * count and amount are both zero. Second, the loan and card state strings hold at least 12
	 * repayment characters. Third, no loan, card or stan card state string contains a digit from 2
	 * to 7. Fourth, the combined all-time overdue count is zero or less. The first failing gate
	 * returns at once with flag "02", so the cache lookups for later gates never run.
	 */
	public static Map<String, Object> AAALevel(SfRuleApplBasicInfo appl, String applSeq, Connection conn) throws ComponentException, SQLException{
		// A fresh map is built per call, so callers may keep or change it. The "error_msg" key
		// carries text for the passing outcome as well as the failing ones.
		HashMap<String, Object> returnMap = new HashMap<String,Object>();
		
		// Running totals summed over three sources: loans, cards and stan card records. A source
		// whose list fails the TransUtil.isNull check, or whose field is null, adds nothing to
		// either total.
		int curTotalOverDueTimes = 0;
		BigDecimal curTotalOverDueAmt = new BigDecimal(0);
		
		// Only element 0 of the returned list is read, and any further rows are ignored. The
		// overdue count arrives as a String, and Integer.parseInt throws NumberFormatException on
		// blank or non-numeric text. That exception is unchecked and escapes this method.
		List<SfRulePBCInfo> pbcLoanList1 = RiskRuleCache.getLoanCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcLoanList1)){
			if(pbcLoanList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcLoanList1.get(0).getCurrOverdueCyc());
			// BigDecimal is immutable, so add returns a new value that must be reassigned. Calling
			// add without the assignment would leave the total at zero.
			if(pbcLoanList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcLoanList1.get(0).getCurrOverdueAmount());
		}
		
		// Card records are folded into the same two totals under the same rules. Example: loan
		// count 0 plus card count 2 gives a running count of 2.
		List<SfRulePBCInfo> pbcCardList1 = RiskRuleCache.getCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcCardList1)){
			if(pbcCardList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcCardList1.get(0).getCurrOverdueCyc()) ;
			if(pbcCardList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcCardList1.get(0).getCurrOverdueAmount());
		}
		
		// The stan card source is the third and last one added. After this block the two totals
		// are final for the first gate.
		List<SfRulePBCInfo> pbcStanCardList1 = RiskRuleCache.getStanCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcStanCardList1)){
			if(pbcStanCardList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcStanCardList1.get(0).getCurrOverdueCyc());
			if(pbcStanCardList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcStanCardList1.get(0).getCurrOverdueAmount());
		}
		
		
		// doubleValue is compared rather than using equals, so a stored 0.00 counts as zero
		// whatever its scale. Example: count 0 with amount 0.00 passes, while count 0 with amount
		// 0.01 fails. A count of 1 fails even when the amount is zero.
		if(!(curTotalOverDueTimes == 0 && curTotalOverDueAmt.doubleValue() == 0)){
			/* 不满足的情况 */
			returnMap.put("flag", "02");
			returnMap.put("error_msg", appl.getIdNo() + "当前逾期期数为0、当前逾期总额为0不成立，征信评级不是AAA");
			return returnMap;
		}else{
			// Repayment characters are counted from the loan and card 24-month state strings only.
			// The stan card source takes no part in this gate, though it does in the next two.
			int allPayTimes = 0;
			List<SfRulePBCInfo> pbcLoanList2 = RiskRuleCache.getPBCLast24LoanStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
			if(!TransUtil.isNull(pbcLoanList2)){
				SfRulePBCInfo pbcLoan = pbcLoanList2.get(0);
				// getLatest24state returns Object, so toString is applied after the isNull check.
				// String.replace strips every occurrence of each character, not only the ends.
				// Example: "11/2*C" becomes "112", adding 3.
				Object loanLatest24state = pbcLoan.getLatest24state();
				if(!TransUtil.isNull(loanLatest24state)){
					//去掉/、*、C、G、#后剩余的字符数计为还款次数
					String replace = loanLatest24state.toString().replace("/", "").replace("*", "").replace("C", "").replace("G", "").replace("#", "");
					allPayTimes += replace.length();
				}
			}
			// The card string is counted the same way and added to the loan count. Example: loan
			// 10 plus card 2 reaches exactly 12 and passes; loan 10 plus card 1 fails.
			List<SfRulePBCInfo> pbcCardList2 = RiskRuleCache.getPBCLast24CardStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
			if(!TransUtil.isNull(pbcCardList2)){
				SfRulePBCInfo pbcCard = pbcCardList2.get(0);
				Object cardLatest24state = pbcCard.getLatest24state();
				if(!TransUtil.isNull(cardLatest24state)){
					String replace = cardLatest24state.toString().replace("/", "").replace("*", "").replace("C", "").replace("G", "").replace("#", "");
					allPayTimes += replace.length();
				}
			}
			/* 至少有12次还款信息 */
			if(!(allPayTimes >= 12)){
				/* 不满足的情况 */
				returnMap.put("flag", "02");
				returnMap.put("error_msg", appl.getIdNo() + "至少有12次还款信息不成立，征信评级不是AAA");
				return returnMap;
			}else{
				// This counts sources, not occurrences. Each state string containing any digit
				// from 2 to 7 adds exactly one, so the total can only be 0 to 3. Example: loan
				// "0012" adds 1 and card "1111" adds 0, so the total is 1 and the gate fails.
				int mth24PayOverDueTimes = 0;
				// The loan and card state lists are fetched from the cache again here, separately
				// from the repayment-count gate above.
				List<SfRulePBCInfo> pbcLoanList3 = RiskRuleCache.getPBCLast24LoanStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcLoanList3)){
					SfRulePBCInfo pbcLoan = pbcLoanList3.get(0);
					Object loanLatest24state = pbcLoan.getLatest24state();
					if(!TransUtil.isNull(loanLatest24state)){
						// contains scans the whole string without stripping anything first. So a
						// 1, a 0 or any letter never raises the count; only the digits 2 to 7
						// listed here do.
						String stat = loanLatest24state.toString();
						if(stat.contains("2") || stat.contains("3") || stat.contains("4") 
								|| stat.contains("5") || stat.contains("6") || stat.contains("7")){
							mth24PayOverDueTimes++;
						}
					}
				}
				List<SfRulePBCInfo> pbcCardList3 = RiskRuleCache.getPBCLast24CardStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcCardList3)){
					SfRulePBCInfo pbcCard = pbcCardList3.get(0);
					Object cardLatest24state = pbcCard.getLatest24state();
					if(!TransUtil.isNull(cardLatest24state)){
						String stat = cardLatest24state.toString();
						if(stat.contains("2") || stat.contains("3") || stat.contains("4") 
								|| stat.contains("5") || stat.contains("6") || stat.contains("7")){
							mth24PayOverDueTimes++;
						}
					}
				}
				// The stan card state string joins only at this gate and the all-time gate. It had
				// no effect on the repayment count.
				List<SfRulePBCInfo> pbcStanCardList3 = RiskRuleCache.getStanCardLast24CardStateByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcStanCardList3)){
					SfRulePBCInfo stanCard = pbcStanCardList3.get(0);
					Object stanCardLatest24state = stanCard.getLatest24state();
					if(!TransUtil.isNull(stanCardLatest24state)){
						String stat = stanCardLatest24state.toString();
						if(stat.contains("2") || stat.contains("3") || stat.contains("4") 
								|| stat.contains("5") || stat.contains("6") || stat.contains("7")){
							mth24PayOverDueTimes++;
						}
					}
				}
				// Any nonzero count fails, so a single source with a single digit from 2 to 7 is
				// enough to reject this tier.
				if(!(mth24PayOverDueTimes == 0)){
					/* 不满足的情况 */
					returnMap.put("flag", "02");
					returnMap.put("error_msg", appl.getIdNo() + "最近24个月还款记录无历史逾期记录不成立 ,征信评级不是AAA");
					return returnMap;
				}else{
					// Sums getTotalCount from the loan, card and stan card all-time overdue
					// lookups. The && short-circuits, so get(0) and getTotalCount are reached only
					// when the list passes the isNull check. A null count adds nothing.
					int allPayOverDueTimes = 0;
					List<SfRulePBCInfo> pbcLoanList4 = RiskRuleCache.getLoanAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcLoanList4) && pbcLoanList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcLoanList4.get(0).getTotalCount());
					
					List<SfRulePBCInfo> pbcCardList4 = RiskRuleCache.getCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcCardList4) && pbcCardList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcCardList4.get(0).getTotalCount());
					
					List<SfRulePBCInfo> pbcStanCardList4 = RiskRuleCache.getStanCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcStanCardList4) && pbcStanCardList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcStanCardList4.get(0).getTotalCount());
					// Written as not-at-most-zero. Only a sum of 1 or more fails here; a negative
					// sum would still pass.
					if(!(allPayOverDueTimes <= 0)){
						/* 不满足的情况 */
						returnMap.put("flag", "02");
						returnMap.put("error_msg", appl.getIdNo() + "所有还款记录无历史逾期记录不成立 ,征信评级不是AAA");
						return returnMap;
					}else{
						// Reaching this branch means all four gates passed; "01" is the only
						// success flag this method sets.
						returnMap.put("flag", "01");
						returnMap.put("error_msg", appl.getIdNo() + "征信评级是AAA");
						return returnMap;
					}
				}
			}
		}
	}
	
	
	
	/**
	 * Same four-gate shape as AAALevel, with looser limits after the first gate. It needs at least
	 * 6 repayment characters instead of 12. The three state strings are merged and judged as one
	 * digit list: the gate fails if any digit 3 to 7 is reported or the count for "1" exceeds 3.
	 * It allows up to 3 all-time overdue counts.
	 */
	public static Map<String, Object> AALevel(SfRuleApplBasicInfo appl, String applSeq, Connection conn) throws ComponentException, SQLException{
		HashMap<String, Object> returnMap = new HashMap<String,Object>();
		
		// The summation is identical to AAALevel: absent sources and null fields contribute
		// nothing, and non-numeric counts throw from Integer.parseInt.
		int curTotalOverDueTimes = 0;
		BigDecimal curTotalOverDueAmt = new BigDecimal(0);
		
		List<SfRulePBCInfo> pbcLoanList1 = RiskRuleCache.getLoanCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcLoanList1)){
			if(pbcLoanList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcLoanList1.get(0).getCurrOverdueCyc());
			if(pbcLoanList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcLoanList1.get(0).getCurrOverdueAmount());
		}
		
		List<SfRulePBCInfo> pbcCardList1 = RiskRuleCache.getCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcCardList1)){
			if(pbcCardList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcCardList1.get(0).getCurrOverdueCyc()) ;
			if(pbcCardList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcCardList1.get(0).getCurrOverdueAmount());
		}
		
		List<SfRulePBCInfo> pbcStanCardList1 = RiskRuleCache.getStanCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcStanCardList1)){
			if(pbcStanCardList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcStanCardList1.get(0).getCurrOverdueCyc());
			if(pbcStanCardList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcStanCardList1.get(0).getCurrOverdueAmount());
		}
		
		
		// This is still a strict zero test on both totals, so the first gate is as tight as at the
		// AAA tier.
		if(!(curTotalOverDueTimes == 0 && curTotalOverDueAmt.doubleValue() == 0)){
			/* 不满足的情况 */
			returnMap.put("flag", "02");
			returnMap.put("error_msg", appl.getIdNo() + "当前逾期期数为0、当前逾期总额为0不成立，征信评级不是AAA");
			return returnMap;
		}else{
			// The repayment count again uses only the loan and card strings, stripped of the same
			// five characters, with the stan card left out.
			int allPayTimes = 0;
			List<SfRulePBCInfo> pbcLoanList2 = RiskRuleCache.getPBCLast24LoanStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
			if(!TransUtil.isNull(pbcLoanList2)){
				SfRulePBCInfo pbcLoan = pbcLoanList2.get(0);
				Object loanLatest24state = pbcLoan.getLatest24state();
				if(!TransUtil.isNull(loanLatest24state)){
					//去掉/、*、C、G、#后剩余的字符数计为还款次数
					String replace = loanLatest24state.toString().replace("/", "").replace("*", "").replace("C", "").replace("G", "").replace("#", "");
					allPayTimes += replace.length();
				}
			}
			List<SfRulePBCInfo> pbcCardList2 = RiskRuleCache.getPBCLast24CardStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
			if(!TransUtil.isNull(pbcCardList2)){
				SfRulePBCInfo pbcCard = pbcCardList2.get(0);
				Object cardLatest24state = pbcCard.getLatest24state();
				if(!TransUtil.isNull(cardLatest24state)){
					String replace = cardLatest24state.toString().replace("/", "").replace("*", "").replace("C", "").replace("G", "").replace("#", "");
					allPayTimes += replace.length();
				}
			}
			// The threshold is 6. Example: loan 4 plus card 2 passes, while loan 4 plus card 1
			// fails with flag "02".
			if(!(allPayTimes >= 6)){
				/* 不满足的情况 */
				returnMap.put("flag", "02");
				returnMap.put("error_msg", appl.getIdNo() + "至少有12次还款信息不成立，征信评级不是AAA");
				return returnMap;
			}else{
				// The StringBuffer joins the loan, card and stan card strings in that order with
				// no separator. The digit tests below therefore see all sources as one text, not
				// per source as in AAALevel.
				StringBuffer sbf = new StringBuffer();
				List<SfRulePBCInfo> pbcLoanList3 = RiskRuleCache.getPBCLast24LoanStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcLoanList3)){
					SfRulePBCInfo pbcLoan = pbcLoanList3.get(0);
					Object loanLatest24state = pbcLoan.getLatest24state();
					if(!TransUtil.isNull(loanLatest24state)){
						String stat = loanLatest24state.toString();
						sbf.append(stat);
					}
				}
				List<SfRulePBCInfo> pbcCardList3 = RiskRuleCache.getPBCLast24CardStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcCardList3)){
					SfRulePBCInfo pbcCard = pbcCardList3.get(0);
					Object cardLatest24state = pbcCard.getLatest24state();
					if(!TransUtil.isNull(cardLatest24state)){
						String stat = cardLatest24state.toString();
						sbf.append(stat);
					}
				}
				List<SfRulePBCInfo> pbcStanCardList3 = RiskRuleCache.getStanCardLast24CardStateByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcStanCardList3)){
					SfRulePBCInfo stanCard = pbcStanCardList3.get(0);
					Object stanCardLatest24state = stanCard.getLatest24state();
					if(!TransUtil.isNull(stanCardLatest24state)){
						String stat = stanCardLatest24state.toString();
						sbf.append(stat);
					}
				}
				// This set is handed to isContainSpecDigts, and a true result fails the gate
				// whatever the counts say.
				String[] arr = new String[]{"3","4","5","6","7"};
				// The merged text is handed to TransUtil.getDigtList. If every source was missing,
				// the StringBuffer is still empty when it is passed.
				List<String> digtList = TransUtil.getDigtList(sbf.toString());
				boolean containSpecDigts = TransUtil.isContainSpecDigts(arr, digtList);
				String[] arr2 = new String[]{"1"};
				// Only "1" is passed to getSpecDigtCnt here. A result of 4 or more fails the gate,
				// while 3 still passes.
				int specDigtCnt = TransUtil.getSpecDigtCnt(arr2, digtList);
				
				if(containSpecDigts || specDigtCnt > 3){
					/* 不满足的情况 */
					returnMap.put("flag", "02");
					returnMap.put("error_msg", appl.getIdNo() + "最近24个月还款记录无历史逾期记录不成立 ,征信评级不是AAA");
					return returnMap;
				}else{
					// The all-time overdue sum is built exactly as in AAALevel from the three
					// sources.
					int allPayOverDueTimes = 0;
					List<SfRulePBCInfo> pbcLoanList4 = RiskRuleCache.getLoanAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcLoanList4) && pbcLoanList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcLoanList4.get(0).getTotalCount());
					
					List<SfRulePBCInfo> pbcCardList4 = RiskRuleCache.getCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcCardList4) && pbcCardList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcCardList4.get(0).getTotalCount());
					
					List<SfRulePBCInfo> pbcStanCardList4 = RiskRuleCache.getStanCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcStanCardList4) && pbcStanCardList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcStanCardList4.get(0).getTotalCount());
					// Up to 3 all-time overdue counts are tolerated. Example: loan 2 plus card 1
					// gives 3 and passes; adding stan card 1 gives 4 and fails.
					if(!(allPayOverDueTimes <= 3)){
						/* 不满足的情况 */
						returnMap.put("flag", "02");
						returnMap.put("error_msg", appl.getIdNo() + "所有还款记录无历史逾期记录不成立 ,征信评级不是AAA");
						return returnMap;
					}else{
						// Reaching here means every gate passed with the looser limits of this
						// tier.
						returnMap.put("flag", "01");
						returnMap.put("error_msg", appl.getIdNo() + "征信评级是AAA");
						return returnMap;
					}
				}
			}
		}
	}
	
	
	/**
	 * Same shape and thresholds as AALevel except for the digit gate. The forbidden set widens to
	 * the digits 2 to 7, and getSpecDigtCnt is given both "1" and "2" with the same limit of 3.
	 * The first gate still demands zero current overdue count and amount.
	 */
	public static Map<String, Object> ALevel(SfRuleApplBasicInfo appl, String applSeq, Connection conn) throws ComponentException, SQLException{
		HashMap<String, Object> returnMap = new HashMap<String,Object>();
		
		// The totals are collected from the same three current-overdue lookups in the same order
		// as the higher tiers.
		int curTotalOverDueTimes = 0;
		BigDecimal curTotalOverDueAmt = new BigDecimal(0);
		
		List<SfRulePBCInfo> pbcLoanList1 = RiskRuleCache.getLoanCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcLoanList1)){
			if(pbcLoanList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcLoanList1.get(0).getCurrOverdueCyc());
			if(pbcLoanList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcLoanList1.get(0).getCurrOverdueAmount());
		}
		
		List<SfRulePBCInfo> pbcCardList1 = RiskRuleCache.getCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcCardList1)){
			if(pbcCardList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcCardList1.get(0).getCurrOverdueCyc()) ;
			if(pbcCardList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcCardList1.get(0).getCurrOverdueAmount());
		}
		
		List<SfRulePBCInfo> pbcStanCardList1 = RiskRuleCache.getStanCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcStanCardList1)){
			if(pbcStanCardList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcStanCardList1.get(0).getCurrOverdueCyc());
			if(pbcStanCardList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcStanCardList1.get(0).getCurrOverdueAmount());
		}
		
		
		// Strict zero test again. Example: count 0 with amount 0.00 passes, but any positive
		// amount fails.
		if(!(curTotalOverDueTimes == 0 && curTotalOverDueAmt.doubleValue() == 0)){
			/* 不满足的情况 */
			returnMap.put("flag", "02");
			returnMap.put("error_msg", appl.getIdNo() + "当前逾期期数为0、当前逾期总额为0不成立，征信评级不是AAA");
			return returnMap;
		}else{
			// Repayment characters come from the loan and card strings only, as in AALevel.
			int allPayTimes = 0;
			List<SfRulePBCInfo> pbcLoanList2 = RiskRuleCache.getPBCLast24LoanStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
			if(!TransUtil.isNull(pbcLoanList2)){
				SfRulePBCInfo pbcLoan = pbcLoanList2.get(0);
				Object loanLatest24state = pbcLoan.getLatest24state();
				if(!TransUtil.isNull(loanLatest24state)){
					//去掉/、*、C、G、#后剩余的字符数计为还款次数
					String replace = loanLatest24state.toString().replace("/", "").replace("*", "").replace("C", "").replace("G", "").replace("#", "");
					allPayTimes += replace.length();
				}
			}
			List<SfRulePBCInfo> pbcCardList2 = RiskRuleCache.getPBCLast24CardStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
			if(!TransUtil.isNull(pbcCardList2)){
				SfRulePBCInfo pbcCard = pbcCardList2.get(0);
				Object cardLatest24state = pbcCard.getLatest24state();
				if(!TransUtil.isNull(cardLatest24state)){
					String replace = cardLatest24state.toString().replace("/", "").replace("*", "").replace("C", "").replace("G", "").replace("#", "");
					allPayTimes += replace.length();
				}
			}
			// At least 6 repayment characters are required.
			if(!(allPayTimes >= 6)){
				/* 不满足的情况 */
				returnMap.put("flag", "02");
				returnMap.put("error_msg", appl.getIdNo() + "至少有12次还款信息不成立，征信评级不是AAA");
				return returnMap;
			}else{
				// Concatenation order is loan, card, stan card; a missing source simply adds
				// nothing to the text.
				StringBuffer sbf = new StringBuffer();
				List<SfRulePBCInfo> pbcLoanList3 = RiskRuleCache.getPBCLast24LoanStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcLoanList3)){
					SfRulePBCInfo pbcLoan = pbcLoanList3.get(0);
					Object loanLatest24state = pbcLoan.getLatest24state();
					if(!TransUtil.isNull(loanLatest24state)){
						String stat = loanLatest24state.toString();
						sbf.append(stat);
					}
				}
				List<SfRulePBCInfo> pbcCardList3 = RiskRuleCache.getPBCLast24CardStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcCardList3)){
					SfRulePBCInfo pbcCard = pbcCardList3.get(0);
					Object cardLatest24state = pbcCard.getLatest24state();
					if(!TransUtil.isNull(cardLatest24state)){
						String stat = cardLatest24state.toString();
						sbf.append(stat);
					}
				}
				List<SfRulePBCInfo> pbcStanCardList3 = RiskRuleCache.getStanCardLast24CardStateByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcStanCardList3)){
					SfRulePBCInfo stanCard = pbcStanCardList3.get(0);
					Object stanCardLatest24state = stanCard.getLatest24state();
					if(!TransUtil.isNull(stanCardLatest24state)){
						String stat = stanCardLatest24state.toString();
						sbf.append(stat);
					}
				}
				// Unlike AALevel, "2" is in the forbidden set, so a true result from
				// isContainSpecDigts over this wider set fails the gate.
				String[] arr = new String[]{"2","3","4","5","6","7"};
				List<String> digtList = TransUtil.getDigtList(sbf.toString());
				boolean containSpecDigts = TransUtil.isContainSpecDigts(arr, digtList);
				// Both "1" and "2" are passed in one array, so getSpecDigtCnt yields a single
				// figure compared against 3.
				String[] arr2 = new String[]{"1","2"};
				int specDigtCnt = TransUtil.getSpecDigtCnt(arr2, digtList);
				
				// Either condition alone fails the gate. Both must be false for the method to go
				// on to the all-time count.
				if(containSpecDigts || specDigtCnt > 3){
					/* 不满足的情况 */
					returnMap.put("flag", "02");
					returnMap.put("error_msg", appl.getIdNo() + "最近24个月还款记录无历史逾期记录不成立 ,征信评级不是AAA");
					return returnMap;
				}else{
					// The all-time overdue sum is built the same way as the higher tiers.
					int allPayOverDueTimes = 0;
					List<SfRulePBCInfo> pbcLoanList4 = RiskRuleCache.getLoanAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcLoanList4) && pbcLoanList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcLoanList4.get(0).getTotalCount());
					
					List<SfRulePBCInfo> pbcCardList4 = RiskRuleCache.getCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcCardList4) && pbcCardList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcCardList4.get(0).getTotalCount());
					
					List<SfRulePBCInfo> pbcStanCardList4 = RiskRuleCache.getStanCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcStanCardList4) && pbcStanCardList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcStanCardList4.get(0).getTotalCount());
					// Allows up to 3 all-time overdue counts; a total of 4 fails.
					if(!(allPayOverDueTimes <= 3)){
						/* 不满足的情况 */
						returnMap.put("flag", "02");
						returnMap.put("error_msg", appl.getIdNo() + "所有还款记录无历史逾期记录不成立 ,征信评级不是AAA");
						return returnMap;
					}else{
						// Success flag for this tier after all four gates.
						returnMap.put("flag", "01");
						returnMap.put("error_msg", appl.getIdNo() + "征信评级是AAA");
						return returnMap;
					}
				}
			}
		}
	}
	
	
	/**
	 * The first tier whose first gate tolerates some current overdue: a count of at most 1 and an
	 * amount of at most 200. It then requires 6 repayment characters. The merged state text must
	 * report no digit 3 to 7, a "2" count of at most 1, and a combined "1","2" count of at most 3.
	 * All-time overdue must be at most 3.
	 */
	public static Map<String, Object> BBBLevel(SfRuleApplBasicInfo appl, String applSeq, Connection conn) throws ComponentException, SQLException{
		HashMap<String, Object> returnMap = new HashMap<String,Object>();
		
		// The totals are gathered exactly as in the higher tiers.
		int curTotalOverDueTimes = 0;
		BigDecimal curTotalOverDueAmt = new BigDecimal(0);
		
		List<SfRulePBCInfo> pbcLoanList1 = RiskRuleCache.getLoanCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcLoanList1)){
			if(pbcLoanList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcLoanList1.get(0).getCurrOverdueCyc());
			if(pbcLoanList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcLoanList1.get(0).getCurrOverdueAmount());
		}
		
		List<SfRulePBCInfo> pbcCardList1 = RiskRuleCache.getCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcCardList1)){
			if(pbcCardList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcCardList1.get(0).getCurrOverdueCyc()) ;
			if(pbcCardList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcCardList1.get(0).getCurrOverdueAmount());
		}
		
		List<SfRulePBCInfo> pbcStanCardList1 = RiskRuleCache.getStanCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcStanCardList1)){
			if(pbcStanCardList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcStanCardList1.get(0).getCurrOverdueCyc());
			if(pbcStanCardList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcStanCardList1.get(0).getCurrOverdueAmount());
		}
		
		
		// This is a double negative. It passes when the count is at most 1 and the amount, taken
		// as a double, is not above 200. Examples: 1 with 200.00 passes, 2 with 0 fails, and 0
		// with 200.01 fails.
		if(!(curTotalOverDueTimes <= 1 && !(curTotalOverDueAmt.doubleValue() > 200))){
			/* 不满足的情况 */
			returnMap.put("flag", "02");
			returnMap.put("error_msg", appl.getIdNo() + "当前逾期期数为0、当前逾期总额为0不成立，征信评级不是AAA");
			return returnMap;
		}else{
			// Repayment characters are still counted from the loan and card strings only.
			int allPayTimes = 0;
			List<SfRulePBCInfo> pbcLoanList2 = RiskRuleCache.getPBCLast24LoanStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
			if(!TransUtil.isNull(pbcLoanList2)){
				SfRulePBCInfo pbcLoan = pbcLoanList2.get(0);
				Object loanLatest24state = pbcLoan.getLatest24state();
				if(!TransUtil.isNull(loanLatest24state)){
					//去掉/、*、C、G、#后剩余的字符数计为还款次数
					String replace = loanLatest24state.toString().replace("/", "").replace("*", "").replace("C", "").replace("G", "").replace("#", "");
					allPayTimes += replace.length();
				}
			}
			List<SfRulePBCInfo> pbcCardList2 = RiskRuleCache.getPBCLast24CardStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
			if(!TransUtil.isNull(pbcCardList2)){
				SfRulePBCInfo pbcCard = pbcCardList2.get(0);
				Object cardLatest24state = pbcCard.getLatest24state();
				if(!TransUtil.isNull(cardLatest24state)){
					String replace = cardLatest24state.toString().replace("/", "").replace("*", "").replace("C", "").replace("G", "").replace("#", "");
					allPayTimes += replace.length();
				}
			}
			// The minimum of 6 repayment characters is the same as at the AA and A tiers.
			if(!(allPayTimes >= 6)){
				/* 不满足的情况 */
				returnMap.put("flag", "02");
				returnMap.put("error_msg", appl.getIdNo() + "至少有12次还款信息不成立，征信评级不是AAA");
				return returnMap;
			}else{
				// The three state strings are merged into one text before any digit test.
				StringBuffer sbf = new StringBuffer();
				List<SfRulePBCInfo> pbcLoanList3 = RiskRuleCache.getPBCLast24LoanStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcLoanList3)){
					SfRulePBCInfo pbcLoan = pbcLoanList3.get(0);
					Object loanLatest24state = pbcLoan.getLatest24state();
					if(!TransUtil.isNull(loanLatest24state)){
						String stat = loanLatest24state.toString();
						sbf.append(stat);
					}
				}
				List<SfRulePBCInfo> pbcCardList3 = RiskRuleCache.getPBCLast24CardStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcCardList3)){
					SfRulePBCInfo pbcCard = pbcCardList3.get(0);
					Object cardLatest24state = pbcCard.getLatest24state();
					if(!TransUtil.isNull(cardLatest24state)){
						String stat = cardLatest24state.toString();
						sbf.append(stat);
					}
				}
				List<SfRulePBCInfo> pbcStanCardList3 = RiskRuleCache.getStanCardLast24CardStateByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcStanCardList3)){
					SfRulePBCInfo stanCard = pbcStanCardList3.get(0);
					Object stanCardLatest24state = stanCard.getLatest24state();
					if(!TransUtil.isNull(stanCardLatest24state)){
						String stat = stanCardLatest24state.toString();
						sbf.append(stat);
					}
				}
				// "2" is not in this forbidden set. It is limited by count instead, through the
				// next two calls.
				String[] arr = new String[]{"3","4","5","6","7"};
				List<String> digtList = TransUtil.getDigtList(sbf.toString());
				boolean containSpecDigts = TransUtil.isContainSpecDigts(arr, digtList);
				// A "2" count above 1 fails by itself. Example: two occurrences counted for "2"
				// reject the tier even if the combined count stays within 3.
				String[] arr2 = new String[]{"2"};
				int specDigtCnt2 = TransUtil.getSpecDigtCnt(arr2, digtList);
				// The combined "1","2" figure is checked separately against 3, so a count of 4
				// fails even with no "2" present.
				String[] arr3 = new String[]{"1","2"};
				int specDigtCnt3 = TransUtil.getSpecDigtCnt(arr3, digtList);
				
				// Any one of the three conditions fails the gate; all three must be false to
				// continue.
				if(containSpecDigts || specDigtCnt2 > 1 || specDigtCnt3 > 3){
					/* 不满足的情况 */
					returnMap.put("flag", "02");
					returnMap.put("error_msg", appl.getIdNo() + "最近24个月还款记录无历史逾期记录不成立 ,征信评级不是BBB");
					return returnMap;
				}else{
					int allPayOverDueTimes = 0;
					List<SfRulePBCInfo> pbcLoanList4 = RiskRuleCache.getLoanAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcLoanList4) && pbcLoanList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcLoanList4.get(0).getTotalCount());
					
					List<SfRulePBCInfo> pbcCardList4 = RiskRuleCache.getCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcCardList4) && pbcCardList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcCardList4.get(0).getTotalCount());
					
					List<SfRulePBCInfo> pbcStanCardList4 = RiskRuleCache.getStanCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcStanCardList4) && pbcStanCardList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcStanCardList4.get(0).getTotalCount());
					// Allows up to 3 all-time overdue counts, the same as the AA and A tiers.
					if(!(allPayOverDueTimes <= 3)){
						/* 不满足的情况 */
						returnMap.put("flag", "02");
						returnMap.put("error_msg", appl.getIdNo() + "所有还款记录无历史逾期记录不成立 ,征信评级不是AAA");
						return returnMap;
					}else{
						// Success flag for this tier.
						returnMap.put("flag", "01");
						returnMap.put("error_msg", appl.getIdNo() + "征信评级是AAA");
						return returnMap;
					}
				}
			}
		}
	}
	
	
	/**
	 * Keeps the BBB first gate, at most 1 current overdue count and at most 200 in amount. It has
	 * no minimum repayment count. The digit limits are looser: no digit 3 to 7 reported, a "2"
	 * count of at most 2, and a "1","2" count of at most 6. Up to 5 all-time overdue counts are
	 * allowed.
	 */
	public static Map<String, Object> BBLevel(SfRuleApplBasicInfo appl, String applSeq, Connection conn) throws ComponentException, SQLException{
		HashMap<String, Object> returnMap = new HashMap<String,Object>();
		
		// Current-overdue totals are built from the same three lookups as every tier.
		int curTotalOverDueTimes = 0;
		BigDecimal curTotalOverDueAmt = new BigDecimal(0);
		
		List<SfRulePBCInfo> pbcLoanList1 = RiskRuleCache.getLoanCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcLoanList1)){
			if(pbcLoanList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcLoanList1.get(0).getCurrOverdueCyc());
			if(pbcLoanList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcLoanList1.get(0).getCurrOverdueAmount());
		}
		
		List<SfRulePBCInfo> pbcCardList1 = RiskRuleCache.getCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcCardList1)){
			if(pbcCardList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcCardList1.get(0).getCurrOverdueCyc()) ;
			if(pbcCardList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcCardList1.get(0).getCurrOverdueAmount());
		}
		
		List<SfRulePBCInfo> pbcStanCardList1 = RiskRuleCache.getStanCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcStanCardList1)){
			if(pbcStanCardList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcStanCardList1.get(0).getCurrOverdueCyc());
			if(pbcStanCardList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcStanCardList1.get(0).getCurrOverdueAmount());
		}
		
		
		// Same relaxed test as BBBLevel. Example: count 1 with amount 150 passes, while count 1
		// with amount 250 fails.
		if(!(curTotalOverDueTimes <= 1 && !(curTotalOverDueAmt.doubleValue() > 200))){
			/* 不满足的情况 */
			returnMap.put("flag", "02");
			returnMap.put("error_msg", appl.getIdNo() + "当前逾期期数为0、当前逾期总额为0不成立，征信评级不是AAA");
			return returnMap;
		}else{
			// Control goes straight from the current-overdue gate to the state strings. No
			// repayment-count gate applies at this tier or any tier below it in this class.
			StringBuffer sbf = new StringBuffer();
			List<SfRulePBCInfo> pbcLoanList3 = RiskRuleCache.getPBCLast24LoanStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
			if(!TransUtil.isNull(pbcLoanList3)){
				SfRulePBCInfo pbcLoan = pbcLoanList3.get(0);
				Object loanLatest24state = pbcLoan.getLatest24state();
				if(!TransUtil.isNull(loanLatest24state)){
					String stat = loanLatest24state.toString();
					sbf.append(stat);
				}
			}
			List<SfRulePBCInfo> pbcCardList3 = RiskRuleCache.getPBCLast24CardStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
			if(!TransUtil.isNull(pbcCardList3)){
				SfRulePBCInfo pbcCard = pbcCardList3.get(0);
				Object cardLatest24state = pbcCard.getLatest24state();
				if(!TransUtil.isNull(cardLatest24state)){
					String stat = cardLatest24state.toString();
					sbf.append(stat);
				}
			}
			List<SfRulePBCInfo> pbcStanCardList3 = RiskRuleCache.getStanCardLast24CardStateByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
			if(!TransUtil.isNull(pbcStanCardList3)){
				SfRulePBCInfo stanCard = pbcStanCardList3.get(0);
				Object stanCardLatest24state = stanCard.getLatest24state();
				if(!TransUtil.isNull(stanCardLatest24state)){
					String stat = stanCardLatest24state.toString();
					sbf.append(stat);
				}
			}
			// Digits 3 to 7 are forbidden outright here, as at the BBB tier.
			String[] arr = new String[]{"3","4","5","6","7"};
			List<String> digtList = TransUtil.getDigtList(sbf.toString());
			boolean containSpecDigts = TransUtil.isContainSpecDigts(arr, digtList);
			// The "2" count now tolerates up to 2 before failing.
			String[] arr2 = new String[]{"2"};
			int specDigtCnt2 = TransUtil.getSpecDigtCnt(arr2, digtList);
			String[] arr3 = new String[]{"1","2"};
			int specDigtCnt3 = TransUtil.getSpecDigtCnt(arr3, digtList);
				
			// The thresholds here are 2 and 6. Example: a "2" count of 2 with a combined count of
			// 6 passes, while a combined count of 7 fails.
			if(containSpecDigts || specDigtCnt2 > 2 || specDigtCnt3 > 6){
					/* 不满足的情况 */
				returnMap.put("flag", "02");
				returnMap.put("error_msg", appl.getIdNo() + "最近24个月还款记录无历史逾期记录不成立 ,征信评级不是BBB");
				return returnMap;
			}else{
				// The all-time overdue sum comes from the same three lookups as before.
				int allPayOverDueTimes = 0;
				List<SfRulePBCInfo> pbcLoanList4 = RiskRuleCache.getLoanAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcLoanList4) && pbcLoanList4.get(0).getTotalCount() != null)
					allPayOverDueTimes += Integer.parseInt(pbcLoanList4.get(0).getTotalCount());
					
				List<SfRulePBCInfo> pbcCardList4 = RiskRuleCache.getCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcCardList4) && pbcCardList4.get(0).getTotalCount() != null)
					allPayOverDueTimes += Integer.parseInt(pbcCardList4.get(0).getTotalCount());
					
				List<SfRulePBCInfo> pbcStanCardList4 = RiskRuleCache.getStanCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcStanCardList4) && pbcStanCardList4.get(0).getTotalCount() != null)
					allPayOverDueTimes += Integer.parseInt(pbcStanCardList4.get(0).getTotalCount());
				// The limit is raised to 5; a total of 6 fails.
				if(!(allPayOverDueTimes <= 5)){
					/* 不满足的情况 */
					returnMap.put("flag", "02");
					returnMap.put("error_msg", appl.getIdNo() + "所有还款记录无历史逾期记录不成立 ,征信评级不是AAA");
					return returnMap;
				}else{
					// Success flag for this tier.
					returnMap.put("flag", "01");
					returnMap.put("error_msg", appl.getIdNo() + "征信评级是AAA");
					return returnMap;
				}
			}
		}
	}
	
	
	/**
	 * Same relaxed first gate as the BB tier. The digit gate now forbids only 4 to 7 outright, so
	 * a "3" is allowed once. It caps the "3" count at 1, the "2" count at 2, and the combined
	 * "1","2" count at 6. Up to 5 all-time overdue counts are allowed.
	 */
	public static Map<String, Object> BLevel(SfRuleApplBasicInfo appl, String applSeq, Connection conn) throws ComponentException, SQLException{
		HashMap<String, Object> returnMap = new HashMap<String,Object>();
		
		// The totals are collected exactly as in the other tiers.
		int curTotalOverDueTimes = 0;
		BigDecimal curTotalOverDueAmt = new BigDecimal(0);
		
		List<SfRulePBCInfo> pbcLoanList1 = RiskRuleCache.getLoanCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcLoanList1)){
			if(pbcLoanList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcLoanList1.get(0).getCurrOverdueCyc());
			if(pbcLoanList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcLoanList1.get(0).getCurrOverdueAmount());
		}
		
		List<SfRulePBCInfo> pbcCardList1 = RiskRuleCache.getCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcCardList1)){
			if(pbcCardList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcCardList1.get(0).getCurrOverdueCyc()) ;
			if(pbcCardList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcCardList1.get(0).getCurrOverdueAmount());
		}
		
		List<SfRulePBCInfo> pbcStanCardList1 = RiskRuleCache.getStanCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcStanCardList1)){
			if(pbcStanCardList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcStanCardList1.get(0).getCurrOverdueCyc());
			if(pbcStanCardList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcStanCardList1.get(0).getCurrOverdueAmount());
		}
		
		
		// Count at most 1 and amount at most 200, the same as BBBLevel and BBLevel.
		if(!(curTotalOverDueTimes <= 1 && !(curTotalOverDueAmt.doubleValue() > 200))){
			/* 不满足的情况 */
			returnMap.put("flag", "02");
			returnMap.put("error_msg", appl.getIdNo() + "当前逾期期数为0、当前逾期总额为0不成立，征信评级不是AAA");
			return returnMap;
		}else{
				// The merged state text is built without a repayment-count gate, as in BBLevel.
				StringBuffer sbf = new StringBuffer();
				List<SfRulePBCInfo> pbcLoanList3 = RiskRuleCache.getPBCLast24LoanStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcLoanList3)){
					SfRulePBCInfo pbcLoan = pbcLoanList3.get(0);
					Object loanLatest24state = pbcLoan.getLatest24state();
					if(!TransUtil.isNull(loanLatest24state)){
						String stat = loanLatest24state.toString();
						sbf.append(stat);
					}
				}
				List<SfRulePBCInfo> pbcCardList3 = RiskRuleCache.getPBCLast24CardStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcCardList3)){
					SfRulePBCInfo pbcCard = pbcCardList3.get(0);
					Object cardLatest24state = pbcCard.getLatest24state();
					if(!TransUtil.isNull(cardLatest24state)){
						String stat = cardLatest24state.toString();
						sbf.append(stat);
					}
				}
				List<SfRulePBCInfo> pbcStanCardList3 = RiskRuleCache.getStanCardLast24CardStateByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcStanCardList3)){
					SfRulePBCInfo stanCard = pbcStanCardList3.get(0);
					Object stanCardLatest24state = stanCard.getLatest24state();
					if(!TransUtil.isNull(stanCardLatest24state)){
						String stat = stanCardLatest24state.toString();
						sbf.append(stat);
					}
				}
				// "3" leaves the forbidden set at this tier and is limited by count below.
				String[] arr = new String[]{"4","5","6","7"};
				List<String> digtList = TransUtil.getDigtList(sbf.toString());
				boolean containSpecDigts = TransUtil.isContainSpecDigts(arr, digtList);
				// The "3" count tolerates at most 1. Example: a count of 2 fails even when every
				// other limit holds.
				String[] arr2 = new String[]{"3"};
				int specDigtCnt2 = TransUtil.getSpecDigtCnt(arr2, digtList);
				String[] arr3 = new String[]{"2"};
				int specDigtCnt3 = TransUtil.getSpecDigtCnt(arr3, digtList);
				String[] arr4 = new String[]{"1","2"};
				int specDigtCnt4 = TransUtil.getSpecDigtCnt(arr4, digtList);
				
				// Four conditions are joined with ||, so any one of them fails the gate. Example:
				// "3" count 1, "2" count 2 and combined count 6 passes.
				if(containSpecDigts || specDigtCnt2 > 1 || specDigtCnt3 > 2 || specDigtCnt4 > 6){
					/* 不满足的情况 */
					returnMap.put("flag", "02");
					returnMap.put("error_msg", appl.getIdNo() + "最近24个月还款记录无历史逾期记录不成立 ,征信评级不是BBB");
					return returnMap;
				}else{
					// The all-time overdue sum is built as in every other tier.
					int allPayOverDueTimes = 0;
					List<SfRulePBCInfo> pbcLoanList4 = RiskRuleCache.getLoanAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcLoanList4) && pbcLoanList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcLoanList4.get(0).getTotalCount());
					
					List<SfRulePBCInfo> pbcCardList4 = RiskRuleCache.getCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcCardList4) && pbcCardList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcCardList4.get(0).getTotalCount());
					
					List<SfRulePBCInfo> pbcStanCardList4 = RiskRuleCache.getStanCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcStanCardList4) && pbcStanCardList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcStanCardList4.get(0).getTotalCount());
					// The limit of 5 all-time overdue counts is the same as BBLevel.
					if(!(allPayOverDueTimes <= 5)){
						/* 不满足的情况 */
						returnMap.put("flag", "02");
						returnMap.put("error_msg", appl.getIdNo() + "所有还款记录无历史逾期记录不成立 ,征信评级不是AAA");
						return returnMap;
					}else{
						// Success flag for this tier.
						returnMap.put("flag", "01");
						returnMap.put("error_msg", appl.getIdNo() + "征信评级是AAA");
						return returnMap;
					}
				}
		}
	}
	
	/**
	 * Raises the current overdue amount limit to 500 while keeping the count limit at 1. The digit
	 * gate matches BLevel except that the combined "1","2" count may reach 8. Up to 6 all-time
	 * overdue counts are allowed.
	 */
	public static Map<String, Object> CCCLevel(SfRuleApplBasicInfo appl, String applSeq, Connection conn) throws ComponentException, SQLException{
		HashMap<String, Object> returnMap = new HashMap<String,Object>();
		
		// The totals are gathered from the three current-overdue lookups as before.
		int curTotalOverDueTimes = 0;
		BigDecimal curTotalOverDueAmt = new BigDecimal(0);
		
		List<SfRulePBCInfo> pbcLoanList1 = RiskRuleCache.getLoanCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcLoanList1)){
			if(pbcLoanList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcLoanList1.get(0).getCurrOverdueCyc());
			if(pbcLoanList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcLoanList1.get(0).getCurrOverdueAmount());
		}
		
		List<SfRulePBCInfo> pbcCardList1 = RiskRuleCache.getCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcCardList1)){
			if(pbcCardList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcCardList1.get(0).getCurrOverdueCyc()) ;
			if(pbcCardList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcCardList1.get(0).getCurrOverdueAmount());
		}
		
		List<SfRulePBCInfo> pbcStanCardList1 = RiskRuleCache.getStanCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcStanCardList1)){
			if(pbcStanCardList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcStanCardList1.get(0).getCurrOverdueCyc());
			if(pbcStanCardList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcStanCardList1.get(0).getCurrOverdueAmount());
		}
		
		
		// Example: count 1 with amount 500.00 passes, while 500.01 fails because the amount is
		// compared as a double against 500.
		if(!(curTotalOverDueTimes <= 1 && !(curTotalOverDueAmt.doubleValue() > 500))){
			/* 不满足的情况 */
			returnMap.put("flag", "02");
			returnMap.put("error_msg", appl.getIdNo() + "当前逾期期数为0、当前逾期总额为0不成立，征信评级不是CCC");
			return returnMap;
		}else{
				// The merged state text is assembled from loan, card and stan card strings in that
				// order.
				StringBuffer sbf = new StringBuffer();
				List<SfRulePBCInfo> pbcLoanList3 = RiskRuleCache.getPBCLast24LoanStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcLoanList3)){
					SfRulePBCInfo pbcLoan = pbcLoanList3.get(0);
					Object loanLatest24state = pbcLoan.getLatest24state();
					if(!TransUtil.isNull(loanLatest24state)){
						String stat = loanLatest24state.toString();
						sbf.append(stat);
					}
				}
				List<SfRulePBCInfo> pbcCardList3 = RiskRuleCache.getPBCLast24CardStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcCardList3)){
					SfRulePBCInfo pbcCard = pbcCardList3.get(0);
					Object cardLatest24state = pbcCard.getLatest24state();
					if(!TransUtil.isNull(cardLatest24state)){
						String stat = cardLatest24state.toString();
						sbf.append(stat);
					}
				}
				List<SfRulePBCInfo> pbcStanCardList3 = RiskRuleCache.getStanCardLast24CardStateByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcStanCardList3)){
					SfRulePBCInfo stanCard = pbcStanCardList3.get(0);
					Object stanCardLatest24state = stanCard.getLatest24state();
					if(!TransUtil.isNull(stanCardLatest24state)){
						String stat = stanCardLatest24state.toString();
						sbf.append(stat);
					}
				}
				// Forbidden digits 4 to 7 are the same as at the B tier.
				String[] arr = new String[]{"4","5","6","7"};
				List<String> digtList = TransUtil.getDigtList(sbf.toString());
				boolean containSpecDigts = TransUtil.isContainSpecDigts(arr, digtList);
				String[] arr2 = new String[]{"3"};
				int specDigtCnt2 = TransUtil.getSpecDigtCnt(arr2, digtList);
				String[] arr3 = new String[]{"2"};
				int specDigtCnt3 = TransUtil.getSpecDigtCnt(arr3, digtList);
				String[] arr4 = new String[]{"1","2"};
				int specDigtCnt4 = TransUtil.getSpecDigtCnt(arr4, digtList);
				
				// Only the last limit changes from BLevel: the combined "1","2" count may be up to
				// 8 instead of 6.
				if(containSpecDigts || specDigtCnt2 > 1 || specDigtCnt3 > 2 || specDigtCnt4 > 8){
					/* 不满足的情况 */
					returnMap.put("flag", "02");
					returnMap.put("error_msg", appl.getIdNo() + "最近24个月还款记录无历史逾期记录不成立 ,征信评级不是CCC");
					return returnMap;
				}else{
					// The all-time overdue sum uses the same three lookups.
					int allPayOverDueTimes = 0;
					List<SfRulePBCInfo> pbcLoanList4 = RiskRuleCache.getLoanAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcLoanList4) && pbcLoanList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcLoanList4.get(0).getTotalCount());
					
					List<SfRulePBCInfo> pbcCardList4 = RiskRuleCache.getCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcCardList4) && pbcCardList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcCardList4.get(0).getTotalCount());
					
					List<SfRulePBCInfo> pbcStanCardList4 = RiskRuleCache.getStanCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcStanCardList4) && pbcStanCardList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcStanCardList4.get(0).getTotalCount());
					// The limit is 6; a total of 7 fails.
					if(!(allPayOverDueTimes <= 6)){
						/* 不满足的情况 */
						returnMap.put("flag", "02");
						returnMap.put("error_msg", appl.getIdNo() + "所有还款记录无历史逾期记录不成立 ,征信评级不是CCC");
						return returnMap;
					}else{
						// Success flag for this tier.
						returnMap.put("flag", "01");
						returnMap.put("error_msg", appl.getIdNo() + "征信评级是CCC");
						return returnMap;
					}
				}
		}
	}
	
	
	/**
	 * Raises the current overdue amount limit to 1000 and lets the "2" count reach 3. Otherwise it
	 * matches CCCLevel: at most 1 "3", a combined "1","2" count of at most 8, and at most 6
	 * all-time overdue counts.
	 */
	public static Map<String, Object> CCLevel(SfRuleApplBasicInfo appl, String applSeq, Connection conn) throws ComponentException, SQLException{
		HashMap<String, Object> returnMap = new HashMap<String,Object>();
		
		// Current-overdue totals are collected from the same three lookups as every tier.
		int curTotalOverDueTimes = 0;
		BigDecimal curTotalOverDueAmt = new BigDecimal(0);
		
		List<SfRulePBCInfo> pbcLoanList1 = RiskRuleCache.getLoanCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcLoanList1)){
			if(pbcLoanList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcLoanList1.get(0).getCurrOverdueCyc());
			if(pbcLoanList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcLoanList1.get(0).getCurrOverdueAmount());
		}
		
		List<SfRulePBCInfo> pbcCardList1 = RiskRuleCache.getCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcCardList1)){
			if(pbcCardList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcCardList1.get(0).getCurrOverdueCyc()) ;
			if(pbcCardList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcCardList1.get(0).getCurrOverdueAmount());
		}
		
		List<SfRulePBCInfo> pbcStanCardList1 = RiskRuleCache.getStanCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcStanCardList1)){
			if(pbcStanCardList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcStanCardList1.get(0).getCurrOverdueCyc());
			if(pbcStanCardList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcStanCardList1.get(0).getCurrOverdueAmount());
		}
		
		
		// Example: count 1 with amount 1000 passes, count 1 with amount 1000.5 fails, and count 2
		// fails at any amount.
		if(!(curTotalOverDueTimes <= 1 && !(curTotalOverDueAmt.doubleValue() > 1000))){
			/* 不满足的情况 */
			returnMap.put("flag", "02");
			returnMap.put("error_msg", appl.getIdNo() + "当前逾期期数为0、当前逾期总额为0不成立，征信评级不是CC");
			return returnMap;
		}else{
				// The merged state text is built exactly as in CCCLevel.
				StringBuffer sbf = new StringBuffer();
				List<SfRulePBCInfo> pbcLoanList3 = RiskRuleCache.getPBCLast24LoanStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcLoanList3)){
					SfRulePBCInfo pbcLoan = pbcLoanList3.get(0);
					Object loanLatest24state = pbcLoan.getLatest24state();
					if(!TransUtil.isNull(loanLatest24state)){
						String stat = loanLatest24state.toString();
						sbf.append(stat);
					}
				}
				List<SfRulePBCInfo> pbcCardList3 = RiskRuleCache.getPBCLast24CardStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcCardList3)){
					SfRulePBCInfo pbcCard = pbcCardList3.get(0);
					Object cardLatest24state = pbcCard.getLatest24state();
					if(!TransUtil.isNull(cardLatest24state)){
						String stat = cardLatest24state.toString();
						sbf.append(stat);
					}
				}
				List<SfRulePBCInfo> pbcStanCardList3 = RiskRuleCache.getStanCardLast24CardStateByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcStanCardList3)){
					SfRulePBCInfo stanCard = pbcStanCardList3.get(0);
					Object stanCardLatest24state = stanCard.getLatest24state();
					if(!TransUtil.isNull(stanCardLatest24state)){
						String stat = stanCardLatest24state.toString();
						sbf.append(stat);
					}
				}
				// Digits 4 to 7 remain forbidden outright.
				String[] arr = new String[]{"4","5","6","7"};
				List<String> digtList = TransUtil.getDigtList(sbf.toString());
				boolean containSpecDigts = TransUtil.isContainSpecDigts(arr, digtList);
				String[] arr2 = new String[]{"3"};
				int specDigtCnt2 = TransUtil.getSpecDigtCnt(arr2, digtList);
				String[] arr3 = new String[]{"2"};
				int specDigtCnt3 = TransUtil.getSpecDigtCnt(arr3, digtList);
				String[] arr4 = new String[]{"1","2"};
				int specDigtCnt4 = TransUtil.getSpecDigtCnt(arr4, digtList);
				
				// Compared with CCCLevel, only the "2" limit changes, from 2 to 3. Example: a "2"
				// count of 3 now passes.
				if(containSpecDigts || specDigtCnt2 > 1 || specDigtCnt3 > 3 || specDigtCnt4 > 8){
					/* 不满足的情况 */
					returnMap.put("flag", "02");
					returnMap.put("error_msg", appl.getIdNo() + "最近24个月还款记录无历史逾期记录不成立 ,征信评级不是CC");
					return returnMap;
				}else{
					// The all-time overdue sum is built the same way as the other tiers.
					int allPayOverDueTimes = 0;
					List<SfRulePBCInfo> pbcLoanList4 = RiskRuleCache.getLoanAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcLoanList4) && pbcLoanList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcLoanList4.get(0).getTotalCount());
					
					List<SfRulePBCInfo> pbcCardList4 = RiskRuleCache.getCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcCardList4) && pbcCardList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcCardList4.get(0).getTotalCount());
					
					List<SfRulePBCInfo> pbcStanCardList4 = RiskRuleCache.getStanCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
					if(!TransUtil.isNull(pbcStanCardList4) && pbcStanCardList4.get(0).getTotalCount() != null)
						allPayOverDueTimes += Integer.parseInt(pbcStanCardList4.get(0).getTotalCount());
					// Allows up to 6 all-time overdue counts, the same as CCCLevel.
					if(!(allPayOverDueTimes <= 6)){
						/* 不满足的情况 */
						returnMap.put("flag", "02");
						returnMap.put("error_msg", appl.getIdNo() + "所有还款记录无历史逾期记录不成立 ,征信评级不是CC");
						return returnMap;
					}else{
						// Success flag for this tier.
						returnMap.put("flag", "01");
						returnMap.put("error_msg", appl.getIdNo() + "征信评级是CC");
						return returnMap;
					}
				}
		}
	}
	
	
	/**
	 * Reverses the sense of the other tiers: it passes only when adverse signs are present. These
	 * include large current overdue, heavy state digits, specific letters in each source string,
	 * many all-time overdue counts and a guarantor class code of 4 or 5. Each gate still returns
	 * flag "02" at the first failure.
	 */
	public static Map<String, Object> CLevel(SfRuleApplBasicInfo appl, String applSeq, Connection conn) throws ComponentException, SQLException{
		HashMap<String, Object> returnMap = new HashMap<String,Object>();
		
		// Totals are built from the same three lookups; here they must exceed limits instead of
		// staying under them.
		int curTotalOverDueTimes = 0;
		BigDecimal curTotalOverDueAmt = new BigDecimal(0);
		
		List<SfRulePBCInfo> pbcLoanList1 = RiskRuleCache.getLoanCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcLoanList1)){
			if(pbcLoanList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcLoanList1.get(0).getCurrOverdueCyc());
			if(pbcLoanList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcLoanList1.get(0).getCurrOverdueAmount());
		}
		
		List<SfRulePBCInfo> pbcCardList1 = RiskRuleCache.getCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcCardList1)){
			if(pbcCardList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcCardList1.get(0).getCurrOverdueCyc()) ;
			if(pbcCardList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcCardList1.get(0).getCurrOverdueAmount());
		}
		
		List<SfRulePBCInfo> pbcStanCardList1 = RiskRuleCache.getStanCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(pbcStanCardList1)){
			if(pbcStanCardList1.get(0).getCurrOverdueCyc() != null)
				curTotalOverDueTimes += Integer.parseInt(pbcStanCardList1.get(0).getCurrOverdueCyc());
			if(pbcStanCardList1.get(0).getCurrOverdueAmount() != null)
				curTotalOverDueAmt = curTotalOverDueAmt.add(pbcStanCardList1.get(0).getCurrOverdueAmount());
		}
		
		
		// Both totals must be strictly above their limits at once. Example: count 3 with amount
		// 1000.01 enters, while count 3 with amount exactly 1000 goes to the final else branch.
		if((curTotalOverDueTimes > 2 && curTotalOverDueAmt.doubleValue() > 1000)){
				StringBuffer sbf = new StringBuffer();
				// Each source string starts as empty and is replaced only when its data exists. A
				// missing source therefore stays "" and fails every contains test in the letter
				// gate below.
				String loanStat = "";
				String cardStat = "";
				String stanCardStat = "";
				
				// Besides feeding the merged text, each state string is kept in its own variable
				// for the per-source letter checks.
				List<SfRulePBCInfo> pbcLoanList3 = RiskRuleCache.getPBCLast24LoanStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcLoanList3)){
					SfRulePBCInfo pbcLoan = pbcLoanList3.get(0);
					Object loanLatest24state = pbcLoan.getLatest24state();
					if(!TransUtil.isNull(loanLatest24state)){
						loanStat = loanLatest24state.toString();
						sbf.append(loanStat);
					}
				}
				List<SfRulePBCInfo> pbcCardList3 = RiskRuleCache.getPBCLast24CardStateByApplSeq(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcCardList3)){
					SfRulePBCInfo pbcCard = pbcCardList3.get(0);
					Object cardLatest24state = pbcCard.getLatest24state();
					if(!TransUtil.isNull(cardLatest24state)){
						cardStat = cardLatest24state.toString();
						sbf.append(cardStat);
					}
				}
				List<SfRulePBCInfo> pbcStanCardList3 = RiskRuleCache.getStanCardLast24CardStateByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
				if(!TransUtil.isNull(pbcStanCardList3)){
					SfRulePBCInfo stanCard = pbcStanCardList3.get(0);
					Object stanCardLatest24state = stanCard.getLatest24state();
					if(!TransUtil.isNull(stanCardLatest24state)){
						stanCardStat = stanCardLatest24state.toString();
						sbf.append(stanCardStat);
					}
				}
				
				// Only 5 to 7 are passed to isContainSpecDigts at this tier, and here a true
				// result is required rather than forbidden.
				String[] arr = new String[]{"5","6","7"};
				List<String> digtList = TransUtil.getDigtList(sbf.toString());
				boolean containSpecDigts = TransUtil.isContainSpecDigts(arr, digtList);
				String[] arr2 = new String[]{"3"};
				int specDigtCnt2 = TransUtil.getSpecDigtCnt(arr2, digtList);
				String[] arr3 = new String[]{"2"};
				int specDigtCnt3 = TransUtil.getSpecDigtCnt(arr3, digtList);
				// The combined count covers "1", "2" and "3" together, unlike the higher tiers,
				// which combine only "1" and "2".
				String[] arr4 = new String[]{"1","2","3"};
				int specDigtCnt4 = TransUtil.getSpecDigtCnt(arr4, digtList);
				
				// This passes only when all four hold at once. isContainSpecDigts must report a
				// digit 5 to 7, the "3" count must exceed 1, the "2" count must exceed 3, and the
				// combined count must exceed 8. Because the conditions are joined with ||, any one
				// falling short returns flag "02".
				if(!containSpecDigts || specDigtCnt2 <= 1 || specDigtCnt3 <= 3 || specDigtCnt4 <= 8){
					/* 不满足的情况 */
					returnMap.put("flag", "02");
					returnMap.put("error_msg", appl.getIdNo() + "最近24个月还款记录无历史逾期记录不成立 ,征信评级不是CC");
					return returnMap;
				}else{
					// The letters are tested per source, not on the merged text. The card and stan
					// card strings must each contain "G", and the loan string must contain "G",
					// "Z" and "D". Example: loan "GZD" and card "G" with the stan card missing
					// fails, because its string stayed empty.
					if(!(	cardStat.contains("G") && stanCardStat.contains("G") && 
							loanStat.contains("G") && loanStat.contains("Z") && loanStat.contains("D")
						)
					){
						/* 不满足的情况 */
						returnMap.put("flag", "02");
						returnMap.put("error_msg", appl.getIdNo() + "最近24个月还款记录无历史逾期记录不成立 ,征信评级不是CC");
						return returnMap;
					}else{
						// The all-time overdue sum is built as in the other tiers, but here it
						// must be large.
						int allPayOverDueTimes = 0;
						List<SfRulePBCInfo> pbcLoanList4 = RiskRuleCache.getLoanAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
						if(!TransUtil.isNull(pbcLoanList4) && pbcLoanList4.get(0).getTotalCount() != null)
							allPayOverDueTimes += Integer.parseInt(pbcLoanList4.get(0).getTotalCount());
						
						List<SfRulePBCInfo> pbcCardList4 = RiskRuleCache.getCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
						if(!TransUtil.isNull(pbcCardList4) && pbcCardList4.get(0).getTotalCount() != null)
							allPayOverDueTimes += Integer.parseInt(pbcCardList4.get(0).getTotalCount());
						
						List<SfRulePBCInfo> pbcStanCardList4 = RiskRuleCache.getStanCardAllOverdueCountByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
						if(!TransUtil.isNull(pbcStanCardList4) && pbcStanCardList4.get(0).getTotalCount() != null)
							allPayOverDueTimes += Integer.parseInt(pbcStanCardList4.get(0).getTotalCount());
						// Requires a total above 7; exactly 7 fails.
						if(!(allPayOverDueTimes > 7)){
							/* 不满足的情况 */
							returnMap.put("flag", "02");
							returnMap.put("error_msg", appl.getIdNo() + "所有还款记录无历史逾期记录不成立 ,征信评级不是C");
							return returnMap;
						}else{
							// Only the first guarantor record is consulted, and a failing isNull
							// check on the list leaves the class code null.
							List<SfRulePBCInfo> guarantInfo = RiskRuleCache.getGuarantInfoByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
							String class5StateCde = TransUtil.isNull(guarantInfo) ? null : guarantInfo.get(0).getClass5StateCde();
							// Putting the literal first means a null class code, or no guarantor
							// record, fails the test instead of throwing. The values are compared as
							// strings, so a value such as "04" does not match.
							if(! ("4".equals(class5StateCde) || "5".equals(class5StateCde)) ){
								/* 不满足的情况 */
								returnMap.put("flag", "02");
								returnMap.put("error_msg", appl.getIdNo() + "所有还款记录无历史逾期记录不成立 ,征信评级不是C");
								return returnMap;
							}else{
								RiskRuleCache.getLoanSpecialTradeByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
								RiskRuleCache.getCardSpecialTradeByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
								RiskRuleCache.getStanCardSpecialTradeByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
								
								/* 满足 */
								returnMap.put("flag", "01");
								returnMap.put("error_msg", appl.getIdNo() + "征信评级是C");
								return returnMap;
							}
						}
					}
				}
		}else{
			/* 不满足的情况 */
			returnMap.put("flag", "02");
			// Reached only when the entry test at the top fails, meaning the count is 2 or less or
			// the amount is 1000 or less.
			returnMap.put("error_msg", appl.getIdNo() + "当前逾期期数为0、当前逾期总额为0不成立，征信评级不是CC");
			return returnMap;
		}
	}
	
	
	/**
	 * Runs up to three gates in order: open-card figures, guarantor class code and a one-month
	 * organisation sum. Each gate runs only when its lookup yields data, so a missing list skips
	 * that gate instead of failing it. The first failing gate returns a map with flag "02". When
	 * none fails the method returns null, and callers must treat null as the outcome where no gate
	 * failed.
	 */
	public static Map<String, Object> downLevel(SfRuleApplBasicInfo appl, String applSeq, Connection conn) throws ComponentException, SQLException{
		// 是否具备降级情况
		
		List<SfRulePBCInfo> undestoryList = RiskRuleCache.getUndestoryCardInfoByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		// The map is created only after the first lookup, so that lookup's exceptions occur before
		// any result exists.
		HashMap<String, Object> returnMap = new HashMap<String,Object>();
		if(!TransUtil.isNull(undestoryList)){
			// getFinanceCorpCount returns a String. A null or non-numeric value makes
			// Integer.parseInt throw NumberFormatException, which escapes the method.
			String cnt = undestoryList.get(0).getFinanceCorpCount();
			// More than 8 is needed; a count of 8 fails. The usage ratio is read only after this
			// passes.
			if(!(Integer.parseInt(cnt) > 8)){
				/* 不满足的情况 */
				returnMap.put("flag", "02");
				returnMap.put("error_msg", appl.getIdNo() + "不具备降级条件");
				return returnMap;
			}else{
				// Double.parseDouble throws NullPointerException on null and NumberFormatException
				// on non-numeric text.
				String creditCardUsedRatio = undestoryList.get(0).getCreditCardUsedRatio();
				// Compared as a double: 0.8 fails and 0.81 passes.
				if(!(Double.parseDouble(creditCardUsedRatio) > 0.8)){
					/* 不满足的情况 */
					returnMap.put("flag", "02");
					returnMap.put("error_msg", appl.getIdNo() + "不具备降级条件");
					return returnMap;
				}
			}
		}
		
		// 五级分类状态须为4或5
		List<SfRulePBCInfo> guarantInfo = RiskRuleCache.getGuarantInfoByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		// Unlike CLevel, a guarantor list that fails the isNull check skips this gate. A present
		// record with a null code still fails, because the equals calls are made on the literals.
		if(!TransUtil.isNull(guarantInfo)){
			String class5StateCde = guarantInfo.get(0).getClass5StateCde();
			// Only the exact strings "4" and "5" pass; "04" or " 4" fail.
			if(!("4".equals(class5StateCde) || "5".equals(class5StateCde))){
				/* 不满足的情况 */
				returnMap.put("flag", "02");
				returnMap.put("error_msg", appl.getIdNo() + "所有还款记录无历史逾期记录不成立 ,征信评级不是C");
				return returnMap;
			}
		}

		// 最近1个月的机构汇总数须大于3
		List<SfRulePBCInfo> orgList = RiskRuleCache.getOrgSumLast1MthByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		if(!TransUtil.isNull(orgList)){
			// getSum returns a String, parsed as in the first gate. Example: 3 fails and 4 passes.
			String sum = orgList.get(0).getSum();
			if(!(Integer.parseInt(sum) > 3)){
				/* 不满足的情况 */
				returnMap.put("flag", "02");
				returnMap.put("error_msg", appl.getIdNo() + "所有还款记录无历史逾期记录不成立 ,征信评级不是C");
				return returnMap;
			}
		}

		// 特殊交易记录
		RiskRuleCache.getLoanSpecialTradeByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		// The card and stan card special-trade lookups run after the loan one, in the same order
		// as in CLevel.
		RiskRuleCache.getCardSpecialTradeByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());
		RiskRuleCache.getStanCardSpecialTradeByApplSeqIDnoName(applSeq, appl.getIdType(), appl.getIdNo());

		// Reached when no gate failed; the caller receives null, not a map with flag "01".
		return null;
	}
}

/*
 * Runs four auto-reject risk checks for one loan application, which is identified by a numeric
 * sequence string and read through a JDBC Connection supplied by the caller. Each static method
 * loads the application's debtors through DbOp and tests them against RiskRuleCache lists or
 * against amounts that DbOp returns. It records outcomes as LcRiskResu rows through
 * SqlClient.insertAuto, with each row keyed by a value from DBTools.getSequence. It returns a map
 * whose "flag" is "01" for a pass and "02" for a rejection or a missing application, with
 * "error_msg" set on most "02" results. Nothing here commits or closes the connection, and the
 * methods share no state, so they can be called in any order.
 */
package com.lanrovio.cmis.cloud.match;

import com.lanrovio.cmis.cloud.data.DbOp;
import com.lanrovio.cmis.cloud.data.RiskRuleCache;
import com.lanrovio.cmis.cloud.domain.LcRiskAppl;
import com.lanrovio.cmis.cloud.domain.LcRiskResu;
import com.lanrovio.cmis.cloud.domain.SfRuleApplBasicInfo;
import com.lanrovio.cmis.cloud.domain.SfRulePBCInfo;
import com.lanrovio.cmis.cloud.util.DBTools;
import com.lanrovio.cmis.cloud.util.TransUtil;
import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.pub.exception.ComponentException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Has no fields; each check is self-contained and builds its own row template.
 */
public class SfRuleAutoRejectMatch {
	
	//判断债务主体是否存在呆账、资产处置、保证人代偿的情况
	public static Map<String,Object> doPBCNotExistOverDueAndBadLoanAndAssetsAndPayedbyOthersMatch(String applSeq,Connection conn) throws ComponentException, SQLException{
		// A blank sequence, or a debtor list that TransUtil.isNull rejects, returns "02" with the
		// not-found message and writes no row.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		if(applSeq == null || "".equals(applSeq)){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			
		} else {
			//通过申请流水号查询所有共同还款人信息
			Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainApplBasicInfoByApplSeq3(applSeq, conn);
			
			int notPassCount = 0;
			// One row object is reused for every insert in this method; between inserts only the
			// result sequence, the id fields, the pass flag, the result type and the message
			// change.
			LcRiskResu lcRR = new LcRiskResu();
			// new BigDecimal(applSeq) throws NumberFormatException unless the sequence parses as a
			// decimal number.
			lcRR.setApplSeq(new BigDecimal(applSeq));
			lcRR.setRulesCde("CaLcRiskRuleSet");
			lcRR.setRulesDesc("风险排查规则集");
			lcRR.setRuleId("PBCNotExist4BadCond");
			lcRR.setRuleDesc("呆账、资产处置、保证人代偿的情况匹配结果");
			lcRR.setRuleType("01");
			lcRR.setRuleReq("01");
			
			LcRiskAppl lcRA = new LcRiskAppl();
			lcRA.setRulesCde("CaLcRiskRuleSet");
			lcRA.setRuleId("PBCNotExist4BadCond");
			lcRA.setApplSeq(new BigDecimal(applSeq));
			lcRA.setRuleDesc("呆账、资产处置、保证人代偿的情况匹配结果");

			if(!TransUtil.isNull(mainApplList)){
				//循环所有债务主体，判断是否在呆账、资产处置、保证人代偿名单里
				Iterator<SfRuleApplBasicInfo> applItor = mainApplList.iterator();
				
				//呆账
				Collection<SfRulePBCInfo> pbcBadLoanList = RiskRuleCache.getPBCBadLoan(applSeq);
				// This aliases the first iterator instead of copying it, so this pass consumes it;
				// the two later checks take fresh iterators from mainApplList.
				Iterator<SfRuleApplBasicInfo> tmpApplItor = applItor;
				if(!TransUtil.isNull(pbcBadLoanList)){
					while(tmpApplItor.hasNext()){
						SfRuleApplBasicInfo appl = tmpApplItor.next();
						Iterator<SfRulePBCInfo> pbcBadLoanItor = pbcBadLoanList.iterator();
						while(pbcBadLoanItor.hasNext()){
							SfRulePBCInfo pbcBadLoan = pbcBadLoanItor.next();
							// A debtor matches a record only when the application sequence, the
							// PBC id type against the cert type, and the id number against the
							// cert number are all equal; the fail row records getIdType, not the
							// PBC type used for matching.
							if(appl.getApplSeq().equals(pbcBadLoan.getApplSeq()) && appl.getPbcIdTyp().equals(pbcBadLoan.getCertType()) && appl.getIdNo().equals(pbcBadLoan.getCertNo())){
								notPassCount ++;
								BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
								lcRR.setResultSeq(seq);
								lcRR.setIdTyp(appl.getIdType());
								lcRR.setIdNo(appl.getIdNo());
								lcRR.setPassInd("N");
								lcRR.setRuleResType("02");
								lcRR.setErrorMsg(appl.getCustName()+"呆账数据");
								SqlClient.insertAuto(lcRR, conn);
								retMatchMap.put("flag", "02");
								retMatchMap.put("error_msg", "呆账数据");
								// The first match ends the whole rule, so no later debtor or later
								// list is examined and at most one fail row is written.
								return retMatchMap;
							}
						}
					}
				}
				
				//资产处置
				Collection<SfRulePBCInfo> pbcAssetsHandleList = RiskRuleCache.getPBCAssetsHandle(applSeq);
				if(!TransUtil.isNull(pbcAssetsHandleList)){
					tmpApplItor = mainApplList.iterator();
					while(tmpApplItor.hasNext()){
						SfRuleApplBasicInfo appl = tmpApplItor.next();
						Iterator<SfRulePBCInfo> pbcAssetsHandleItor = pbcAssetsHandleList.iterator();
						while(pbcAssetsHandleItor.hasNext()){
							SfRulePBCInfo pbcAssetsHandle = pbcAssetsHandleItor.next();
							if(appl.getApplSeq().equals(pbcAssetsHandle.getApplSeq()) && appl.getPbcIdTyp().equals(pbcAssetsHandle.getCertType()) && appl.getIdNo().equals(pbcAssetsHandle.getCertNo())){
								notPassCount ++;
								BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
								lcRR.setResultSeq(seq);
								lcRR.setIdTyp(appl.getIdType());
								lcRR.setIdNo(appl.getIdNo());
								lcRR.setPassInd("N");
								lcRR.setRuleResType("02");
								lcRR.setErrorMsg(appl.getCustName()+"资产处置");
								SqlClient.insertAuto(lcRR, conn);
								retMatchMap.put("flag", "02");
								retMatchMap.put("error_msg", "资产处置");
								return retMatchMap;
							}
						}
					}
				}
				
				//保证人代偿 
				Collection<SfRulePBCInfo> pbcPayedByOthersList = RiskRuleCache.getPBCPayedByOthers(applSeq);
				if(!TransUtil.isNull(pbcPayedByOthersList)){
					tmpApplItor = mainApplList.iterator();
					while(tmpApplItor.hasNext()){
						SfRuleApplBasicInfo appl = tmpApplItor.next();
						Iterator<SfRulePBCInfo> pbcPayedByOthersItor = pbcPayedByOthersList.iterator();
						while(pbcPayedByOthersItor.hasNext()){
							SfRulePBCInfo pbcPayedByOthers = pbcPayedByOthersItor.next();
							if(appl.getApplSeq().equals(pbcPayedByOthers.getApplSeq()) && appl.getPbcIdTyp().equals(pbcPayedByOthers.getCertType()) && appl.getIdNo().equals(pbcPayedByOthers.getCertNo())){
								notPassCount ++;
								BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
								lcRR.setResultSeq(seq);
								lcRR.setIdTyp(appl.getIdType());
								lcRR.setIdNo(appl.getIdNo());
								lcRR.setPassInd("N");
								lcRR.setRuleResType("02");
								lcRR.setErrorMsg(appl.getCustName()+"保证人代偿");
								SqlClient.insertAuto(lcRR, conn);
								retMatchMap.put("flag", "02");
								retMatchMap.put("error_msg", "保证人代偿");
								return retMatchMap;
							}
						}
					}
				}
				
				// Every match above returns, so reaching this point means that no list matched any
				// debtor; the single pass row carries no id fields because none were set.
				if(notPassCount == 0){
					BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
					lcRR.setResultSeq(seq);
					lcRR.setPassInd("Y");
					lcRR.setRuleResType("01");
					SqlClient.insertAuto(lcRR, conn);
					retMatchMap.put("flag", "01");
					
				} 
			} else {
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "申请流水号不存在！！");
			}
		}
		return retMatchMap;
	}
	
	//债务主体月供之和与月收入之和的比值是否超过基准比例
	public static Map<String,Object> doApplIncomDivOutComRatioMatch(String applSeq,String baseRatio,Connection conn) throws ComponentException, SQLException{
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		if(applSeq == null || "".equals(applSeq)){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			
		} else {
			//通过申请流水号查询所有债务主体信息
			Collection<SfRuleApplBasicInfo> applList = DbOp.queryApplBasicInfoByApplSeq(applSeq, conn);
			
			// This check loads debtors with queryApplBasicInfoByApplSeq rather than the query the
			// other three checks use.
			if(TransUtil.isNull(applList)){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "申请流水号不存在！！");
			}else{
				LcRiskResu lcRR = new LcRiskResu();
				lcRR.setApplSeq(new BigDecimal(applSeq));
				lcRR.setRulesCde("CaLcRiskRuleSet");
				lcRR.setRulesDesc("风险排查规则集");
				lcRR.setRuleId("ApplIncomDivOutComRatioMatch");
				// The description embeds baseRatio exactly as passed, for example "0.5".
				lcRR.setRuleDesc("月支出与月收入之比不大于" + baseRatio);
				lcRR.setRuleType("01");
				lcRR.setRuleReq("01");
				
				LcRiskAppl lcRA = new LcRiskAppl();
				lcRA.setRulesCde("CaLcRiskRuleSet");
				lcRA.setRuleId("ApplIncomDivOutComRatioMatch");
				lcRA.setApplSeq(new BigDecimal(applSeq));
				lcRA.setRuleDesc("月支出与月收入之比不大于" + baseRatio);
				
				Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();
				
				//查询个人月供
				Collection<SfRulePBCInfo> monthAmtList = DbOp.queryMonthAmtByApplSeq(applSeq, conn);
				//未结清贷款的月均还款额
				Collection<SfRulePBCInfo> avgPayAmtInNotPayOffList = DbOp.queryAvgPayAmtInNotPayOffByApplSeq(applSeq, conn);
				//循环贷款占用授信额度
				SfRulePBCInfo usedCreditLimit = DbOp.queryUsedCreditLimitByApplSeq(applSeq, conn);
				
				// Income is summed over all debtors. For each debtor, outgoings add every matching
				// monthly payment, every matching average repayment on unsettled loans, and the
				// used-credit-limit record if it matches.
				BigDecimal totalOutCom = new BigDecimal(0);
				BigDecimal totalIncom = new BigDecimal(0);
				// After the loop this holds the last debtor, and the fail rows below record that
				// debtor's id and name.
				SfRuleApplBasicInfo appl = null;
				{
					while(applItor.hasNext()){
						appl = applItor.next();
						//累计申请人、共申人月收入
						totalIncom = totalIncom.add(new BigDecimal(appl.getIndivMthInc()));
						
						if(!TransUtil.isNull(monthAmtList)){
							Iterator<SfRulePBCInfo> monthAmtItor = monthAmtList.iterator();
							while(monthAmtItor.hasNext()){
								SfRulePBCInfo monthAmt = monthAmtItor.next();
								// Matching here compares getIdType with the cert type, unlike the
								// PBC id type used in the first rule.
								if(appl.getApplSeq().equals(monthAmt.getApplSeq()) && appl.getIdType().equals(monthAmt.getCertType()) && appl.getIdNo().equals(monthAmt.getCertNo())){
									totalOutCom = totalOutCom.add(monthAmt.getMthAmt());
								}
							}
						}
						if(!TransUtil.isNull(avgPayAmtInNotPayOffList)){
							Iterator<SfRulePBCInfo> avgPayAmtInNotPayOffItor = avgPayAmtInNotPayOffList.iterator();
							while(avgPayAmtInNotPayOffItor.hasNext()){
								SfRulePBCInfo avgPayAmtInNotPayOff = avgPayAmtInNotPayOffItor.next();
								if(appl.getApplSeq().equals(avgPayAmtInNotPayOff.getApplSeq()) && appl.getIdType().equals(avgPayAmtInNotPayOff.getCertType()) && appl.getIdNo().equals(avgPayAmtInNotPayOff.getCertNo())){
									totalOutCom = totalOutCom.add(avgPayAmtInNotPayOff.getMthAmt());
								}
							}
						}
						// Only one used-credit-limit record is fetched, so it can add to the
						// outgoings of at most one debtor.
						if(!TransUtil.isNull(usedCreditLimit)){
							if(appl.getApplSeq().equals(usedCreditLimit.getApplSeq()) && appl.getIdType().equals(usedCreditLimit.getCertType()) && appl.getIdNo().equals(usedCreditLimit.getCertNo())){
								totalOutCom = totalOutCom.add(usedCreditLimit.getMthAmt());
							}
						}
					}
				}
				// When TransUtil.isNull accepts the income total, a fail row is written and no
				// division is attempted.
				if(TransUtil.isNull(totalIncom)){
					BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
					lcRR.setResultSeq(seq);
					lcRR.setIdTyp(appl.getIdType());
					lcRR.setIdNo(appl.getIdNo());
					lcRR.setPassInd("N");
					lcRR.setRuleResType("02");
					lcRR.setErrorMsg(appl.getCustName()+"存在当前逾期");
					SqlClient.insertAuto(lcRR, conn);
					retMatchMap.put("flag", "02");
					retMatchMap.put("error_msg", "存在当前逾期");
				}else{
					// DECIMAL64 keeps 16 significant digits, so a quotient that never ends, such
					// as 1000/3000, is rounded instead of throwing; a zero income total that
					// reaches this line makes divide throw ArithmeticException.
					BigDecimal divide = totalOutCom.divide(totalIncom, java.math.MathContext.DECIMAL64);
					// Example: outgoings of 3000 and income of 10000 give 0.3. With baseRatio
					// "0.5" the difference is -0.2 and the rule passes; with "0.25" it is 0.05 and
					// the rule fails. A ratio equal to the base passes.
					BigDecimal sub = divide.subtract(new BigDecimal(baseRatio));
					
					if(sub.signum()>0){
						BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
						lcRR.setResultSeq(seq);
						lcRR.setIdTyp(appl.getIdType());
						lcRR.setIdNo(appl.getIdNo());
						lcRR.setPassInd("N");
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(appl.getCustName()+"存在当前逾期");
						SqlClient.insertAuto(lcRR, conn);
						retMatchMap.put("flag", "02");
						retMatchMap.put("error_msg", "存在当前逾期");
					}else{
						BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
						lcRR.setResultSeq(seq);
						lcRR.setPassInd("Y");
						lcRR.setRuleResType("01");
						SqlClient.insertAuto(lcRR, conn);
						retMatchMap.put("flag", "01");
					} 
				}
				
			} 
		}
		return retMatchMap;
	}
	
	//判断申请人身份证号是否在黑名单里
	public static Map<String,Object> doApplInBlackCustomerMatch(String applSeq,Connection conn) throws ComponentException, SQLException{
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		if(applSeq == null || "".equals(applSeq)){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			
		} else {
			//通过申请流水号查询所有共同还款人信息
			Collection<SfRuleApplBasicInfo> applList = DbOp.queryMainApplBasicInfoByApplSeq3(applSeq, conn);
			
			// An empty or absent debtor list returns "02" with the not-found message and writes no
			// row.
			if(TransUtil.isNull(applList)){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "申请流水号不存在！！");
			}else{
				LcRiskResu lcRR = new LcRiskResu();
				lcRR.setApplSeq(new BigDecimal(applSeq));
				lcRR.setRulesCde("CaLcRiskRuleSet");
				lcRR.setRulesDesc("风险排查规则集");
				lcRR.setRuleId("ApplInBlack");
				lcRR.setRuleDesc("申请人是否在黑名单匹配");
				lcRR.setRuleType("01");
				lcRR.setRuleReq("01");
				
				LcRiskAppl lcRA = new LcRiskAppl();
				lcRA.setRulesCde("CaLcRiskRuleSet");
				lcRA.setRuleId("ApplInBlack");
				lcRA.setApplSeq(new BigDecimal(applSeq));
				lcRA.setRuleDesc("申请人是否在黑名单匹配");
				
				Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();
				// Counts fail rows rather than debtors: each blacklist entry returned for a debtor
				// adds one and writes its own row.
				int notPassCount = 0;
				while(applItor.hasNext()){
					SfRuleApplBasicInfo appl = applItor.next();
					String idType = appl.getIdType();
					String idNo = appl.getIdNo();
					String custName = appl.getCustName();
					//判断申请人是否在黑名单里
					Collection<SfRuleApplBasicInfo> blackList = RiskRuleCache.getBlackList(idType, idNo, custName);
					// The lookup is by id type, id number and name together, as
					// RiskRuleCache.getBlackList receives them.
					if(!TransUtil.isNull(blackList)){
						Iterator<SfRuleApplBasicInfo> blackItor = blackList.iterator();
						while(blackItor.hasNext()){
							// The entry's contents are never read; only how many entries come back
							// matters, and each row records the debtor's own id and name.
							blackItor.next();
							notPassCount ++;
							BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
							lcRR.setResultSeq(seq);
							lcRR.setIdTyp(idType);
							lcRR.setIdNo(appl.getIdNo());
							lcRR.setPassInd("N");
							lcRR.setRuleResType("02");
							lcRR.setErrorMsg(appl.getCustName()+"属于黑名单");
							SqlClient.insertAuto(lcRR, conn);
						}
					} 
				}
				// Unlike the first rule, every debtor is checked before the decision, so each
				// blacklisted debtor gets rows.
				if(notPassCount > 0){
					retMatchMap.put("flag", "02");
					retMatchMap.put("error_msg", "属于黑名单");
				}else{
					BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
					lcRR.setResultSeq(seq);
					lcRR.setPassInd("Y");
					lcRR.setRuleResType("01");
					SqlClient.insertAuto(lcRR, conn);
					retMatchMap.put("flag", "01");
				}
			} 
		}
		return retMatchMap;
	}
	
	//申请主体的评分卡评分
	public static Map<String,Object> doPingFenKaScoreMatch(String applSeq,String baseScore, Connection conn) throws ComponentException, SQLException{
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		if(applSeq == null || "".equals(applSeq)){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			
		} else {
			//通过申请流水号查询所有共同还款人信息
			Collection<SfRuleApplBasicInfo> applList = DbOp.queryMainApplBasicInfoByApplSeq3(applSeq, conn);
			
			// An empty or absent debtor list returns "02" with the not-found message and writes no
			// row.
			if(TransUtil.isNull(applList)){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "申请流水号不存在！！");
			}else{
				LcRiskResu lcRR = new LcRiskResu();
				lcRR.setApplSeq(new BigDecimal(applSeq));
				lcRR.setRulesCde("CaLcRiskRuleSet");
				lcRR.setRulesDesc("风险排查规则集");
				lcRR.setRuleId("PingFenKaScoreMatch");
				lcRR.setRuleDesc("评分优质客户");
				lcRR.setRuleType("01");
				lcRR.setRuleReq("01");
				
				Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();
				int notPassCount = 0;
				// Holds each applicant's score in turn; only its value for the current applicant
				// is used.
				String score = "";
				while(applItor.hasNext()){
					SfRuleApplBasicInfo appl = applItor.next();
					score = appl.getScore();
					// An applicant without a score ends the check: as a pass at once, with no pass
					// row written, unless an earlier applicant was already rejected.
					if(TransUtil.isNull(score)){
						if(notPassCount > 0){
							// Breaking keeps the fail rows already written and skips the remaining
							// applicants, which leads to the reject flag below.
							break;
						}
						retMatchMap.put("flag", "01");
						return retMatchMap;
					}else{
						// TransUtil.compare decides the outcome: a score below baseScore writes a
						// fail row for that applicant, while an equal or higher score writes
						// nothing yet.
						int compare = TransUtil.compare(score, baseScore);
						if(compare<0){
							notPassCount ++;
							BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
							lcRR.setResultSeq(seq);
							lcRR.setIdTyp(appl.getIdType());
							lcRR.setIdNo(appl.getIdNo());
							lcRR.setPassInd("N");
							lcRR.setRuleResType("02");
							lcRR.setErrorMsg(appl.getCustName()+"评分卡评分在X以上");
							SqlClient.insertAuto(lcRR, conn);
						}
					}
				}
				// The pass row is written only when every applicant had a score and none was below
				// the base, or when the first applicant had no score.
				if(notPassCount > 0){
					retMatchMap.put("flag", "02");
					retMatchMap.put("error_msg", "评分卡评分不在在X以上");
				}else{
					BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
					lcRR.setResultSeq(seq);
					lcRR.setPassInd("Y");
					lcRR.setRuleResType("01");
					SqlClient.insertAuto(lcRR, conn);
					retMatchMap.put("flag", "01");
				}
			} 
		}
		return retMatchMap;
	}
}

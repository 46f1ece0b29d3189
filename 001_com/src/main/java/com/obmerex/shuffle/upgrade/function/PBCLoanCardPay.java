/*
 * Checks whether any main applicant under an application sequence has a newest loan or credit card
 * record whose 24-month repayment state keeps at least a given number of characters after
 * filtering, and returns a status code. getValue validates three arguments and opens a connection.
 * It looks up applicants through CacheManager, then fetches each applicant's loan and card records
 * through DBTools and saves LcRiskResu rows on that same connection. The first qualifying record
 * ends the check with "03" and "通过"; otherwise the result is "04" with a failure text. The text is
 * put into getValueMap() under the third argument, and freeConnection runs in finally.
 */
package com.obmerex.shuffle.upgrade.function;

import com.obmerex.shuffle.cloud.cache.CacheManager;
import com.lanrovio.cmis.cloud.domain.LcRiskResu;
import com.lanrovio.cmis.cloud.domain.SfRulePBCInfo;
import com.obmerex.shuffle.cloud.util.DBTools;
import com.obmerex.shuffle.cloud.util.TransUtils;
import com.obmerex.shuffle.exception.FormulaException;
import com.obmerex.shuffle.formula.FormulaValue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PBCLoanCardPay extends ExtendedFunction{
	private static final Log log = LogFactory.getLog(PBCLoanCardPay.class);
	
	/**
	 * Returns "02" when the sequence has no applicant rows, "03" on a pass and "04" on a fail. Any
	 * exception inside the try, including a non-numeric sequence rejected by new BigDecimal, is
	 * rethrown as a FormulaException carrying only its message.
	 */
	public FormulaValue getValue(List argList) throws FormulaException {
		if (argList.size() != 3) {
			throw new FormulaException("Invalid paramater for Function @24月征信记录还款信息检查($IN_申请流水号,$$最近24个月征信记录中最少还款次数, 'OUT_规则结果描述')!");
		}
		// 第一个参数申请流水号
		FormulaValue seqValue = (FormulaValue) argList.get(0);
		if (seqValue.nDataType != 2){// 判断是字符
			throw new FormulaException("Invalid $申请流水号 paramaters for the Function @24月征信记录还款信息检查($IN_申请流水号,$$最近24个月征信记录中最少还款次数, 'OUT_规则结果描述')!");
		}
		String applSeq=seqValue.sStringValue();
		// 第二个参数，最近24个月征信记录中最少还款次数
		FormulaValue minPaytimes = (FormulaValue) argList.get(1);
		// The threshold must arrive as type 0. A threshold of 0 or less lets any record with a
		// non-null state pass.
		if (minPaytimes.nDataType != 0){
			throw new FormulaException("Invalid $$最近24个月征信记录中最少还款次数  paramaters for the Function @24月征信记录还款信息检查($IN_申请流水号,$$最近24个月征信记录中最少还款次数, 'OUT_规则结果描述')!");
		}
		int paytimes24Mths =minPaytimes.nIntValue();
		// 第三个参数，规则描述
		FormulaValue resDesc = (FormulaValue) argList.get(2);
		// The third argument is a key: the result description is written into getValueMap() under
		// this string.
		if (resDesc.nDataType != 2){//判断是字符
			throw new FormulaException("Invalid OUT_规则结果描述 paramaters for the Function @24月征信记录还款信息检查($IN_申请流水号,$$最近24个月征信记录中最少还款次数, 'OUT_规则结果描述')!");
		}
		String desc =resDesc.sStringValue();
		
		FormulaValue stResult = new FormulaValue();
		stResult.nDataType = 2;
		List mainApplList = null;
		Connection conn = null;//数据库连接
		try {
			conn = getConnection();
			//1,根据申请流水号查询申请信息列表
			mainApplList=CacheManager.getInstance().queryMainApplBasicInfoByApplSeq(applSeq, conn);
			if(mainApplList == null || mainApplList.size()==0){
				stResult.setValue("02");
				getValueMap().put(desc, "申请流水号不存在！！");
				return stResult;
			}
			// 统计流水号对应的主申请人成功数（即触发了规则，通过规则检查）
			int passCount = 0;
			//重新封装风险拦截结果表
			LcRiskResu lcRR = new LcRiskResu();
			lcRR.setApplSeq(new BigDecimal(applSeq));
			lcRR.setRulesCde("PBCCreditSet");// 征信信息规则集
			lcRR.setRulesDesc("自动通过规则集");
			lcRR.setRuleId("PBCLoanCardPayMatch");
			lcRR.setRuleDesc("24个月征信中还款信息");
			lcRR.setRuleType("01");
			lcRR.setRuleReq("02");

			//2,循环申请信息列表，依次检查各自的贷款和信用卡中还款信息
			Object loanLatest24state;// 贷款或信用卡记录的24个月还款状态
			String replace;
			for (Iterator iterator = mainApplList.iterator(); iterator.hasNext();) {
				CacheManager.BasicApplInfo mainAppl=(CacheManager.BasicApplInfo) iterator.next();
				lcRR.setIdTyp(mainAppl.getIdTyp());
				lcRR.setIdNo(mainAppl.getIdNo());
				// 查到当前证件类型和号码对应的贷款征信纪录列表
				List pbcLoanList = DBTools.queryPBCLast24LoanStateByApplSeq(mainAppl.getIdTyp(),mainAppl.getIdNo(), conn);
				// 查到当前证件类型和号码对应的信用卡征信纪录列表
				List pbcCardList = DBTools.queryPBCLast24CardStateByApplSeq(mainAppl.getIdTyp(),mainAppl.getIdNo(), conn);
				// With no loan and no card records, a failed result is saved for this applicant and
				// the check moves on to the next applicant.
				if(TransUtils.isNull(pbcLoanList) && TransUtils.isNull(pbcCardList)){
					// Each saved row takes a fresh sequence from DBTools.getSequence on the shared
					// connection.
					lcRR.setResultSeq(DBTools.getSequence(conn));
					lcRR.setPassInd("");//空值
					lcRR.setRuleResType("02");
					lcRR.setErrorMsg(mainAppl.getCustNm()+ "最近24个月征信记录中，不存在某一条贷款/信用卡记录至少有"+paytimes24Mths+"次还款信息");
					if (!DBTools.saveLcRiskResu(lcRR,conn)) {
						log.warn("申请流水号[" + lcRR.getApplSeq()+ "]对应的风险拦截数据保存到风险拦截结果表LC_RISK_RESU未成功！");
					}
					// Save failures are only logged and never stop the check; this "04" is
					// replaced if a later applicant passes.
					stResult.setValue("04");
					// Clearing the message keeps this applicant's text out of any later row saved
					// from the shared object.
					lcRR.setErrorMsg(null);
					continue;
				}
				if(!TransUtils.isNull(pbcLoanList)){
					// After sorting by the named field, only the first element is tested; the
					// applicant's other loan records are ignored.
					TransUtils.sortBySpeciWord(pbcLoanList,"latest24monthpaymentstate_seq");
					if(!TransUtils.isNull(pbcLoanList.get(0)) && !TransUtils.isNull(((SfRulePBCInfo) pbcLoanList.get(0)).getLatest24state())){
						SfRulePBCInfo pbcLoan=(SfRulePBCInfo) pbcLoanList.get(0);
						loanLatest24state = pbcLoan.getLatest24state();//获得latest24state
						if(!TransUtils.isNull(loanLatest24state)){
							// Slashes, asterisks, C, G, # and all digit runs are removed and the
							// rest is counted: "NN1/N*" becomes "NNN", length 3, which passes a
							// threshold of 3.
							replace = loanLatest24state.toString().replace("/","").replace("*","").replace("C","").replace("G", "").replace("#","").replaceAll("\\d+","");						
							if(replace.length() >= paytimes24Mths ){
								passCount++;
								lcRR.setResultSeq(DBTools.getSequence(conn));
								lcRR.setPassInd("Y");
								lcRR.setRuleResType("02");
								// This "01" is replaced by "03" before the return.
								stResult.setValue("01");
								if (!DBTools.saveLcRiskResu(lcRR,conn)) {
									log.warn("申请流水号[" + lcRR.getApplSeq()+ "]对应的风险拦截数据保存到风险拦截结果表LC_RISK_RESU未成功！");
								}
								stResult.setValue("03");
								getValueMap().put(desc, "通过");
								return stResult;
							}
						}
					}
				}
				if(!TransUtils.isNull(pbcCardList)){
					TransUtils.sortBySpeciWord(pbcCardList, "cardlt24monthpaysts_seq");
					// The card branch uses the same getLatest24state stripping and count as the
					// loan branch, but on the record sorted first by its own field.
					if(!TransUtils.isNull(pbcCardList.get(0)) && !TransUtils.isNull(((SfRulePBCInfo) pbcCardList.get(0)).getLatest24state())){
						SfRulePBCInfo pbcCard=(SfRulePBCInfo) pbcCardList.get(0);
						loanLatest24state = pbcCard.getLatest24state();
						replace = loanLatest24state.toString().replace("/","").replace("*","").replace("C","").replace("G", "").replace("#","").replaceAll("\\d+","");
						if(replace.length() >= paytimes24Mths){
							passCount++;
							lcRR.setResultSeq(DBTools.getSequence(conn));
							lcRR.setPassInd("Y");
							lcRR.setRuleResType("02");
							if (!DBTools.saveLcRiskResu(lcRR,conn)) {
								log.warn("申请流水号[" + lcRR.getApplSeq()+ "]对应的风险拦截数据保存到风险拦截结果表LC_RISK_RESU未成功！");
							}
							stResult.setValue("03");
							getValueMap().put(desc, "通过");
							return stResult;
						}
					}
				}					
			}

			//3,判断最终的检查结果
			if (passCount == 0) {
				// A row is saved here only when no applicant's record met the threshold. It keeps
				// the identity fields of the last applicant processed.
				lcRR.setResultSeq(DBTools.getSequence(conn));
				lcRR.setPassInd("N");
				lcRR.setRuleResType("02");				
				lcRR.setErrorMsg("最近24个月征信记录中，不存在某一条贷款/信用卡记录至少有"+paytimes24Mths+"次还款信息");
				if (!DBTools.saveLcRiskResu(lcRR,conn)) {
					log.warn("申请流水号[" + lcRR.getApplSeq()+ "]对应的风险拦截数据保存到风险拦截结果表LC_RISK_RESU未成功！");
				}
				stResult.setValue("04");
				getValueMap().put(desc, "最近24个月征信记录中，不存在某一条贷款/信用卡记录至少有"+paytimes24Mths+"次还款信息");
				return stResult;
			}

			stResult.setValue("03");
			getValueMap().put(desc, "通过");
			return stResult;
		} catch (Exception e) {
			// Only the message is kept; the original exception is not attached.
			throw new FormulaException(e.getMessage());
		} finally{
			// Errors while releasing the connection are printed and swallowed, so they neither
			// replace the returned value nor hide a FormulaException.
			try {
				freeConnection();
			} catch(Exception e){
				e.printStackTrace();
			}
		}	
	}
}

/*
 * Each public static method runs one credit-risk screening rule for an application sequence
 * number. It reads applicants through DbOp and credit-report data through RiskRuleCache, then
 * writes a pass or fail LcRiskResu row with SqlClient.insertAuto on the caller's connection. It
 * returns a map whose "flag" is "01" for pass or "02" for fail, with "error_msg" set on most
 * failures. Every method runs in the same order: check the sequence, load applicants, fill the
 * fixed rule fields of one LcRiskResu, evaluate, then take a key from DBTools.getSequence and
 * insert. The methods share no state, and the connection is only used here, never committed or
 * closed.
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
import java.math.MathContext;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Has only static methods and no fields, so the rules can be called one at a time in any order on
 * the same connection.
 */
public class SfRuleAutoPassMatch {

	/**
	 * PBCLoanCardPayMatch ::= <风险规则ID=PBCLoanCardPayMatch,风险规则名称 =24个月征信中还款信息>；
	 * 
	 * @param applSeq 申请ID
	 * @param conn 数据库连接
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static Map<String, Object> doPBCLoanCardPayMatch(String applSeq, Connection conn)
			throws ComponentException, SQLException {
		// Passes as soon as one applicant's first loan record, or else first card record, still
		// has at least 12 characters in its 24-month status after '/', '*', 'C', 'G' and '#' are
		// removed. It then writes a single "Y" row. When no applicant reaches that length, it
		// writes a single "N" row naming the first applicant.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		// A null or empty sequence fails before any row is written, and before new
		// BigDecimal(applSeq) below would throw on it; a non-numeric sequence still throws
		// NumberFormatException there.
		if (applSeq == null || "".equals(applSeq)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// An empty applicant lookup also fails with the same message and writes no row.
		Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainApplBasicInfoByApplSeq3(applSeq, conn);
		if (mainApplList == null || mainApplList.isEmpty()) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 实例化排查评分卡明细表变量
		LcRiskResu lcRR = new LcRiskResu();
		// 流水号
		lcRR.setApplSeq(new BigDecimal(applSeq));
		// 使用规则集
		lcRR.setRulesCde("CaLcRiskRuleSet");
		// 使用规则集描述
		lcRR.setRulesDesc("风险排查规则集");
		// 风险规则ID
		lcRR.setRuleId("PBCLoanCardPayMatch");
		// 风险规则名称
		lcRR.setRuleDesc("24个月征信中还款信息");
		// 规则类型
		lcRR.setRuleType("01");
		// 规则要求
		lcRR.setRuleReq("01");

		// 实例化排查明细变量
		LcRiskAppl lcRA = new LcRiskAppl();
		// 使用规则集
		lcRA.setRulesCde("CaLcRiskRuleSet");
		// 风险规则ID
		lcRA.setRuleId("PBCLoanCardPayMatch");
		// 申请流水号
		lcRA.setApplSeq(new BigDecimal(applSeq));
		// 风险规则名称
		lcRA.setRuleDesc("24个月征信中还款信息");
		// 申请人基本信息
		Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
		// Each increment is followed by a return, so when the loop ends normally this is still 0.
		int passCount = 0;
		while (mainApplItor.hasNext()) {
			SfRuleApplBasicInfo mainAppl = mainApplItor.next();
			// 查询贷款最近24个月还款状态
			List<SfRulePBCInfo> pbcLoanList = RiskRuleCache.getPBCLast24LoanStateByApplSeq(applSeq, mainAppl.getIdType(),
					mainAppl.getIdNo());
			if (!TransUtil.isNull(pbcLoanList)) {
				// Only the first record of the list is examined; any further loan records are
				// ignored.
				SfRulePBCInfo pbcLoan = pbcLoanList.get(0);
				Object loanLatest24state = pbcLoan.getLatest24state();
				if (!TransUtil.isNull(loanLatest24state)) {
					// Example: "NNNNNN//////NNNNNN******" strips to twelve N characters, length
					// 12, so it passes; "NNNNN///////////////////" leaves 5 and falls through to
					// the card check.
					String replace = loanLatest24state.toString().replace("/", "").replace("*", "").replace("C", "")
							.replace("G", "").replace("#", "");
					if (replace.length() >= 12) {
						// The pass row carries only the rule fields plus "Y" and "01", with no
						// applicant id or message.
						passCount++;
						// 结果表序号
						BigDecimal resultSeq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
						// 主键
						lcRR.setResultSeq(resultSeq);
						// 是否通过
						lcRR.setPassInd("Y");
						// 结果类型
						lcRR.setRuleResType("01");
						retMatchMap.put("flag", "01");
						// 插入风险排查评分卡明细表
						SqlClient.insertAuto(lcRR, conn);
						retMatchMap.put("flag", "01");
						return retMatchMap;
					}
				}
			}
			// 查询信用卡最近24个月还款状态
			List<SfRulePBCInfo> pbcCardList = RiskRuleCache.getPBCLast24CardStateByApplSeq(applSeq, mainAppl.getIdType(),
					mainAppl.getIdNo());
			// The card list is consulted only when the loan status was missing or too short.
			if (!TransUtil.isNull(pbcCardList)) {
				SfRulePBCInfo pbcCard = pbcCardList.get(0);
				Object cardLatest24state = pbcCard.getLatest24state();
				// A missing card status skips to the next applicant, while a missing loan status
				// above falls through to this card check.
				if (TransUtil.isNull(cardLatest24state)) {
					continue;
				} else {
					String replace = cardLatest24state.toString().replace("/", "").replace("*", "").replace("C", "")
							.replace("G", "").replace("#", "");
					if (replace.length() >= 12) {
						passCount++;
						BigDecimal resultSeq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
						// 主键
						lcRR.setResultSeq(resultSeq);
						// 是否通过
						lcRR.setPassInd("Y");
						// 结果类型
						lcRR.setRuleResType("01");
						retMatchMap.put("flag", "01");
						// 插入风险排查评分卡明细表
						SqlClient.insertAuto(lcRR, conn);
						retMatchMap.put("flag", "01");
						return retMatchMap;
					}
				}
			}
		}
		// Reached only when no applicant produced a pass, since every pass returns early.
		if (passCount == 0) {
			Iterator<SfRuleApplBasicInfo> itor = mainApplList.iterator();
			// The list is known to be non-empty from the earlier check, so next() succeeds; the
			// failure row identifies only the first applicant, even when there are several.
			SfRuleApplBasicInfo appl = itor.next();
			BigDecimal resultSeq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
			// 主键
			lcRR.setResultSeq(resultSeq);
			// 客户证件类型
			lcRR.setIdTyp(appl.getIdType());
			// 客户证件号码
			lcRR.setIdNo(appl.getIdNo());
			// 是否通过
			lcRR.setPassInd("N");
			// 结果类型
			lcRR.setRuleResType("02");
			// The stored message starts with the customer name, while the map's error_msg carries
			// only the general text.
			lcRR.setErrorMsg(appl.getCustName() + "最近24个月征信记录中，不存在某一条贷款/信用卡记录至少有X次还款信息");
			// 插入风险排查评分卡明细表
			SqlClient.insertAuto(lcRR, conn);
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "最近24个月征信记录中，某一条贷款/信用卡记录至少有X次还款信息");
		}
		return retMatchMap;
	}

	/**
	 * PBCOver1MonthDueMatch :: := <风险规则ID=PBCOver1MonthDueMatch,风险规则名称 =最近24个月中，征信记录中有超过1个月的逾期>；
	 * 
	 * @param applSeq 申请ID
	 * @param conn 数据库连接
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static Map<String, Object> doPBCOver1MonthDueMatch(String applSeq, Connection conn)
			throws ComponentException, SQLException {
		// Fails at the first applicant whose first loan record or first card record has a 24-month
		// status containing any digit from 2 to 7. That failure writes one "N" row naming the
		// applicant. If no such digit is found, one "Y" row is written.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		if (applSeq == null || "".equals(applSeq)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// A null or empty applicant list fails before any row is written.
		Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainApplBasicInfoByApplSeq3(applSeq, conn);
		if (mainApplList == null || mainApplList.isEmpty()) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 实例化排查评分卡明细表变量
		LcRiskResu lcRR = new LcRiskResu();
		// 流水号
		lcRR.setApplSeq(new BigDecimal(applSeq));
		// 使用规则集
		lcRR.setRulesCde("CaLcRiskRuleSet");
		// 使用规则集描述
		lcRR.setRulesDesc("风险排查规则集");
		// 风险规则ID
		lcRR.setRuleId("PBCOver1MonthDueMatch");
		// 风险规则名称
		lcRR.setRuleDesc("最近24个月中，征信记录中有超过1个月的逾期");
		// 规则类型
		lcRR.setRuleType("01");
		// 规则要求
		lcRR.setRuleReq("01");

		// 实例化排查申请变量
		LcRiskAppl lcRA = new LcRiskAppl();
		// 使用规则集
		lcRA.setRulesCde("CaLcRiskRuleSet");
		// 风险规则ID
		lcRA.setRuleId("PBCOver1MonthDueMatch");
		// 申请流水号
		lcRA.setApplSeq(new BigDecimal(applSeq));
		// 风险规则名称
		lcRA.setRuleDesc("最近24个月中，征信记录中有超过1个月的逾期");
		// 申请人基本信息
		Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
		Iterator<SfRuleApplBasicInfo> tmpApplItor = mainApplItor;
		// Each increment is followed by a return, so this is 0 whenever the loop finishes.
		int notPassCount = 0;
		// Both lists are fetched for each applicant before either is checked.
		while (mainApplItor.hasNext()) {
			SfRuleApplBasicInfo mainAppl = mainApplItor.next();
			// 查询贷款最近24个月还款状态
			List<SfRulePBCInfo> pbcLoanList = RiskRuleCache.getPBCLast24LoanStateByApplSeq(applSeq, mainAppl.getIdType(),
					mainAppl.getIdNo());
			// 查询信用卡最近24个月还款状态
			List<SfRulePBCInfo> pbcCardList = RiskRuleCache.getPBCLast24CardStateByApplSeq(applSeq, mainAppl.getIdType(),
					mainAppl.getIdNo());
			// When the last applicant has neither a loan list nor a card list, the whole rule
			// passes at once.
			if ((TransUtil.isNull(pbcLoanList)) && TransUtil.isNull(pbcCardList) && !mainApplItor.hasNext()) {
				// Only the last applicant can take this shortcut. Earlier applicants would already
				// have returned on an overdue digit, so passing here gives the same result as the
				// final block.
				BigDecimal resultSeq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
				// 主键
				lcRR.setResultSeq(resultSeq);
				// 是否通过
				lcRR.setPassInd("Y");
				// 结果类型
				lcRR.setRuleResType("01");
				retMatchMap.put("flag", "01");
				// 插入风险排查评分卡明细表
				SqlClient.insertAuto(lcRR, conn);
				return retMatchMap;
			}
			// A missing list or missing status counts as no overdue; only the first record in each
			// list is read.
			if (!TransUtil.isNull(pbcLoanList)) {
				SfRulePBCInfo pbcLoan = pbcLoanList.get(0);
				Object loanLatest24state = pbcLoan.getLatest24state();
				if (!TransUtil.isNull(loanLatest24state)) {
					// 判断是否存在逾期状态
					String stat = loanLatest24state.toString();
					// Example: "NN1NNN" has no digit 2 to 7 and passes on to the card check, while
					// "NNN3NN" fails at once. The digit 1 and letters never cause a failure.
					if (stat.contains("2") || stat.contains("3") || stat.contains("4") || stat.contains("5")
							|| stat.contains("6") || stat.contains("7")) {
						notPassCount++;
						BigDecimal resultSeq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
						// 主键
						lcRR.setResultSeq(resultSeq);
						// 客户证件类型
						lcRR.setIdTyp(mainAppl.getIdType());
						// 客户证件号码
						lcRR.setIdNo(mainAppl.getIdNo());
						// 是否通过
						lcRR.setPassInd("N");
						// 结果类型
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(mainAppl.getCustName() + "最近24个月中，征信记录中有超过1个月的逾期");
						// 插入风险排查评分卡明细表
						SqlClient.insertAuto(lcRR, conn);
						retMatchMap.put("flag", "02");
						retMatchMap.put("error_msg", "最近24个月中，征信记录中有超过1个月的逾期");
						return retMatchMap;
					}
				}
			}
			// The card record is checked even after the loan record has passed.
			if (!TransUtil.isNull(pbcCardList)) {
				SfRulePBCInfo pbcCard = pbcCardList.get(0);
				Object cardLatest24state = pbcCard.getLatest24state();
				if (!TransUtil.isNull(cardLatest24state)) {
					// 判断是否存在逾期状态
					String stat = cardLatest24state.toString();
					if (stat.contains("2") || stat.contains("3") || stat.contains("4") || stat.contains("5")
							|| stat.contains("6") || stat.contains("7")) {
						notPassCount++;
						BigDecimal resultSeq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
						// 主键
						lcRR.setResultSeq(resultSeq);
						// 客户证件类型
						lcRR.setIdTyp(mainAppl.getIdType());
						// 客户证件号码
						lcRR.setIdNo(mainAppl.getIdNo());
						// 是否通过
						lcRR.setPassInd("N");
						// 结果类型
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(mainAppl.getCustName() + "最近24个月中，征信记录中有超过1个月的逾期");
						// 插入风险排查评分卡明细表
						SqlClient.insertAuto(lcRR, conn);
						retMatchMap.put("flag", "02");
						retMatchMap.put("error_msg", "最近24个月中，征信记录中有超过1个月的逾期");
						return retMatchMap;
					}
				}
			}
		}
		// Reached only when no applicant's status contained a digit from 2 to 7.
		if (notPassCount == 0) {
			BigDecimal resultSeq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
			// 主键
			lcRR.setResultSeq(resultSeq);
			// 是否通过
			lcRR.setPassInd("Y");
			// 结果类型
			lcRR.setRuleResType("01");
			retMatchMap.put("flag", "01");
			// 插入风险排查评分卡明细表
			SqlClient.insertAuto(lcRR, conn);
			retMatchMap.put("flag", "01");
		}
		return retMatchMap;
	}

	/**
	 * PBCNotExist4BadCond ::= <风险规则ID=PBCNotExist4BadCond,风险规则名称=征信记录中不存在如下等不良状况：
	 * 如呆账、资产处置、保证人代偿>；
	 * 
	 * @param applSeq 申请ID
	 * @param conn 数据库连接
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static Map<String, Object> doPBCNotExistOverDueAndBadLoanAndAssetsAndPayedbyOthersMatch(String applSeq,
			Connection conn) throws ComponentException, SQLException {
		// Checks three credit-report lists in a fixed order: bad debt, asset disposal and
		// guarantor compensation. The first record matching any applicant fails the rule with one
		// "N" row naming that applicant and the category. If nothing matches, one "Y" row is
		// written.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		if (applSeq == null || "".equals(applSeq)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 申请人
		Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainApplBasicInfoByApplSeq3(applSeq, conn);
		// 实例化排查评分卡明细表变量
		LcRiskResu lcRR = new LcRiskResu();
		// 申请流水号
		lcRR.setApplSeq(new BigDecimal(applSeq));
		// 使用规则集
		lcRR.setRulesCde("CaLcRiskRuleSet");
		// 使用规则集描述
		lcRR.setRulesDesc("风险排查规则集");
		// 风险规则ID
		lcRR.setRuleId("PBCNotExist4BadCond");
		// 风险规则名称
		lcRR.setRuleDesc("呆账、资产处置、保证人代偿的情况匹配结果");
		// 规则类型
		lcRR.setRuleType("01");
		// 规则要求
		lcRR.setRuleReq("01");

		// 实例化排查申请变量
		LcRiskAppl lcRA = new LcRiskAppl();
		// 使用规则集
		lcRA.setRulesCde("CaLcRiskRuleSet");
		// 风险规则ID
		lcRA.setRuleId("PBCNotExist4BadCond");
		// 申请流水号
		lcRA.setApplSeq(new BigDecimal(applSeq));
		// 风险规则名称
		lcRA.setRuleDesc("呆账、资产处置、保证人代偿的情况匹配结果");

		// Unlike the other methods, the applicant check comes after lcRR and lcRA are built, but
		// it still returns before any insert.
		if (TransUtil.isNull(mainApplList)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 申请人
		Iterator<SfRuleApplBasicInfo> applItor = mainApplList.iterator();
		// This is the same iterator object as applItor, so the bad-debt loop uses it up; the two
		// later loops start new iterators from mainApplList so that every applicant is scanned
		// again.
		Iterator<SfRuleApplBasicInfo> tmpApplItor = applItor;
		// 不通过数量
		int notPassCount = 0;
		// 呆账明细
		Collection<SfRulePBCInfo> pbcBadLoanList = RiskRuleCache.getPBCBadLoan(applSeq);
		if (!TransUtil.isNull(pbcBadLoanList)) {
			// 呆帐明细结合循环
			while (tmpApplItor.hasNext()) {
				SfRuleApplBasicInfo appl = tmpApplItor.next();
				Iterator<SfRulePBCInfo> pbcBadLoanItor = pbcBadLoanList.iterator();
				while (pbcBadLoanItor.hasNext()) {
					SfRulePBCInfo pbcBadLoan = pbcBadLoanItor.next();
					// A match needs the same sequence, the applicant's PBC id type equal to the
					// record's cert type, and equal id numbers. equals is called on the
					// applicant's values, so those values must not be null. The failure row stores
					// getIdType, not getPbcIdTyp.
					if (appl.getApplSeq().equals(pbcBadLoan.getApplSeq())
							&& appl.getPbcIdTyp().equals(pbcBadLoan.getCertType())
							&& appl.getIdNo().equals(pbcBadLoan.getCertNo())) {
						notPassCount++;
						BigDecimal resultSeq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
						// 主键
						lcRR.setResultSeq(resultSeq);
						// 客户证件类型
						lcRR.setIdTyp(appl.getIdType());
						// 客户证件号码
						lcRR.setIdNo(appl.getIdNo());
						// 是否通过
						lcRR.setPassInd("N");
						// 结果类型
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(appl.getCustName() + "呆账数据");
						// 插入风险排查评分卡明细表
						SqlClient.insertAuto(lcRR, conn);
						retMatchMap.put("flag", "02");
						retMatchMap.put("error_msg", "呆账数据");
						return retMatchMap;
					}
				}
			}
		}
		// 资产处置
		Collection<SfRulePBCInfo> pbcAssetsHandleList = RiskRuleCache.getPBCAssetsHandle(applSeq);
		if (!TransUtil.isNull(pbcAssetsHandleList)) {
			// A new iterator restarts the applicant scan for this category.
			Iterator<SfRuleApplBasicInfo> tmpApplItor2 = mainApplList.iterator();
			// 资产处置明细结合循环
			while (tmpApplItor2.hasNext()) {
				SfRuleApplBasicInfo appl = tmpApplItor2.next();
				Iterator<SfRulePBCInfo> pbcAssetsHandleItor = pbcAssetsHandleList.iterator();
				while (pbcAssetsHandleItor.hasNext()) {
					SfRulePBCInfo pbcAssetsHandle = pbcAssetsHandleItor.next();
					if (appl.getApplSeq().equals(pbcAssetsHandle.getApplSeq())
							&& appl.getPbcIdTyp().equals(pbcAssetsHandle.getCertType())
							&& appl.getIdNo().equals(pbcAssetsHandle.getCertNo())) {
						notPassCount++;
						BigDecimal resultSeq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
						// 主键
						lcRR.setResultSeq(resultSeq);
						// 客户证件类型
						lcRR.setIdTyp(appl.getIdType());
						// 客户证件号码
						lcRR.setIdNo(appl.getIdNo());
						// 是否通过
						lcRR.setPassInd("N");
						// 结果类型
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(appl.getCustName() + "资产处置");
						// 插入风险排查评分卡明细表
						SqlClient.insertAuto(lcRR, conn);
						retMatchMap.put("flag", "02");
						retMatchMap.put("error_msg", "资产处置");
						return retMatchMap;
					}
				}
			}
		}
		// 保证人代偿
		Collection<SfRulePBCInfo> pbcPayedByOthersList = RiskRuleCache.getPBCPayedByOthers(applSeq);
		if (!TransUtil.isNull(pbcPayedByOthersList)) {
			Iterator<SfRuleApplBasicInfo> tmpApplItor3 = mainApplList.iterator();
			// 保证人代偿明细结合循环
			while (tmpApplItor3.hasNext()) {
				SfRuleApplBasicInfo appl = tmpApplItor3.next();
				Iterator<SfRulePBCInfo> pbcPayedByOthersItor = pbcPayedByOthersList.iterator();
				while (pbcPayedByOthersItor.hasNext()) {
					SfRulePBCInfo pbcPayedByOthers = pbcPayedByOthersItor.next();
					if (appl.getApplSeq().equals(pbcPayedByOthers.getApplSeq())
							&& appl.getPbcIdTyp().equals(pbcPayedByOthers.getCertType())
							&& appl.getIdNo().equals(pbcPayedByOthers.getCertNo())) {
						notPassCount++;
						BigDecimal resultSeq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
						// 主键
						lcRR.setResultSeq(resultSeq);
						// 客户证件类型
						lcRR.setIdTyp(appl.getIdType());
						// 客户证件号码
						lcRR.setIdNo(appl.getIdNo());
						// 是否通过
						lcRR.setPassInd("N");
						// 结果类型
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(appl.getCustName() + "保证人代偿");
						// 插入风险排查评分卡明细表
						SqlClient.insertAuto(lcRR, conn);
						retMatchMap.put("flag", "02");
						retMatchMap.put("error_msg", "保证人代偿");
						return retMatchMap;
					}
				}
			}
		}
		// Reached only when no record in any of the three categories matched.
		if (notPassCount == 0) {
			BigDecimal resultSeq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
			// 主键
			lcRR.setResultSeq(resultSeq);
			// 是否通过
			lcRR.setPassInd("Y");
			// 结果类型
			lcRR.setRuleResType("01");
			// 插入风险排查评分卡明细表
			SqlClient.insertAuto(lcRR, conn);
			retMatchMap.put("flag", "01");
		}
		return retMatchMap;
	}

	/**
	 * ApplIncomDivOutComRatioMatch ::= <风险规则名称=月支出与月收入之比不大于X>；
	 * 
	 * @param applSeq 申请ID
	 * @param baseRatio 基准比
	 * @param conn 数据库连接
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static Map<String, Object> doApplIncomDivOutComRatioMatch(String applSeq, String baseRatio, Connection conn)
			throws ComponentException, SQLException {
		// Adds up the monthly income of all applicants and their monthly outgoings from three
		// credit-report sources. It divides total outgoings by total income and fails when the
		// ratio exceeds baseRatio. Exactly one row is written on either outcome.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		if (applSeq == null || "".equals(applSeq)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 查询申请人基本信息
		Collection<SfRuleApplBasicInfo> applList = DbOp.queryApplBasicInfoByApplSeq(applSeq, conn);
		if (TransUtil.isNull(applList)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 实例化排查评分卡明细表变量
		LcRiskResu lcRR = new LcRiskResu();
		// 流水号
		lcRR.setApplSeq(new BigDecimal(applSeq));
		// 使用规则集
		lcRR.setRulesCde("CaLcRiskRuleSet");
		// 使用规则集描述
		lcRR.setRulesDesc("风险排查规则集");
		// 风险规则ID
		lcRR.setRuleId("ApplIncomDivOutComRatioMatch");
		// 风险规则名称
		lcRR.setRuleDesc("月支出与月收入之比不大于" + baseRatio);
		// 规则类型
		lcRR.setRuleType("01");
		// 规则要求
		lcRR.setRuleReq("01");

		// 实例化排查明细变量
		LcRiskAppl lcRA = new LcRiskAppl();
		// 使用规则集
		lcRA.setRulesCde("CaLcRiskRuleSet");
		// 风险规则ID
		lcRA.setRuleId("ApplIncomDivOutComRatioMatch");
		// 申请流水号
		lcRA.setApplSeq(new BigDecimal(applSeq));
		// 风险规则名称
		lcRA.setRuleDesc("月支出与月收入之比不大于" + baseRatio);

		Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();

		// All three outgoing sources are loaded once per application and then matched to each
		// applicant inside the loop; usedCreditLimit is a single record rather than a list.
		Collection<SfRulePBCInfo> monthAmtList = DbOp.queryMonthAmtByApplSeq(applSeq, conn);

		Collection<SfRulePBCInfo> avgPayAmtInNotPayOffList = DbOp.queryAvgPayAmtInNotPayOffByApplSeq(applSeq, conn);

		SfRulePBCInfo usedCreditLimit = DbOp.queryUsedCreditLimitByApplSeq(applSeq, conn);

		// These totals run across all applicants, so the ratio is tested for the whole application
		// rather than for each person.
		BigDecimal totalOutCom = new BigDecimal(0);
		BigDecimal totalIncom = new BigDecimal(0);
		// After the loop this holds the last applicant, and failure rows are written with that
		// applicant's id and name.
		SfRuleApplBasicInfo appl = null;
		{
			while (applItor.hasNext()) {
				appl = applItor.next();
				// The income string is parsed with new BigDecimal, so a null or non-numeric value
				// throws and stops the method before any row is written.
				totalIncom = totalIncom.add(new BigDecimal(appl.getIndivMthInc()));
				if (!TransUtil.isNull(monthAmtList)) {
					Iterator<SfRulePBCInfo> monthAmtItor = monthAmtList.iterator();
					while (monthAmtItor.hasNext()) {
						SfRulePBCInfo monthAmt = monthAmtItor.next();
						// Records are matched on sequence, getIdType and id number, and each
						// matching record adds its getMthAmt to the outgoings.
						if (appl.getApplSeq().equals(monthAmt.getApplSeq()) && appl.getIdType().equals(monthAmt.getCertType())
								&& appl.getIdNo().equals(monthAmt.getCertNo())) {
							totalOutCom = totalOutCom.add(monthAmt.getMthAmt());
						}
					}
				}
				if (!TransUtil.isNull(avgPayAmtInNotPayOffList)) {
					Iterator<SfRulePBCInfo> avgPayAmtInNotPayOffItor = avgPayAmtInNotPayOffList.iterator();
					while (avgPayAmtInNotPayOffItor.hasNext()) {
						SfRulePBCInfo avgPayAmtInNotPayOff = avgPayAmtInNotPayOffItor.next();
						if (appl.getApplSeq().equals(avgPayAmtInNotPayOff.getApplSeq())
								&& appl.getIdType().equals(avgPayAmtInNotPayOff.getCertType())
								&& appl.getIdNo().equals(avgPayAmtInNotPayOff.getCertNo())) {
							totalOutCom = totalOutCom.add(avgPayAmtInNotPayOff.getMthAmt());
						}
					}
				}
				// The single used-credit record adds its amount for each applicant it matches.
				if (!TransUtil.isNull(usedCreditLimit)) {
					if (appl.getApplSeq().equals(usedCreditLimit.getApplSeq())
							&& appl.getIdType().equals(usedCreditLimit.getCertType())
							&& appl.getIdNo().equals(usedCreditLimit.getCertNo())) {
						totalOutCom = totalOutCom.add(usedCreditLimit.getMthAmt());
					}
				}
			}
		}
		// When TransUtil.isNull reports the income total, the rule fails without dividing; the
		// message is the same text as the ratio failure below.
		if (TransUtil.isNull(totalIncom)) {
			BigDecimal resultSeq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
			// 主键
			lcRR.setResultSeq(resultSeq);
			// 客户证件类型
			lcRR.setIdTyp(appl.getIdType());
			// 客户证件号码
			lcRR.setIdNo(appl.getIdNo());
			// 是否通过
			lcRR.setPassInd("N");
			// 结果类型
			lcRR.setRuleResType("02");
			lcRR.setErrorMsg(appl.getCustName() + "存在当前逾期");
			// 插入风险排查评分卡明细表
			SqlClient.insertAuto(lcRR, conn);
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "存在当前逾期");
		} else {
			// 支出收入比，非整除时按有限精度计算
			BigDecimal divide = totalOutCom.divide(totalIncom, MathContext.DECIMAL64);
			// baseRatio is parsed as a BigDecimal here, so a non-numeric value throws. Example:
			// 0.3333333333333333 minus 0.5 is negative, so the rule passes; a ratio equal to
			// baseRatio gives 0 and also passes, and only a strictly greater ratio fails.
			BigDecimal sub = divide.subtract(new BigDecimal(baseRatio));
			if (sub.compareTo(BigDecimal.ZERO) > 0) {
				BigDecimal resultSeq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
				// 主键
				lcRR.setResultSeq(resultSeq);
				// 客户证件类型
				lcRR.setIdTyp(appl.getIdType());
				// 客户证件号码
				lcRR.setIdNo(appl.getIdNo());
				// 是否通过
				lcRR.setPassInd("N");
				// 结果类型
				lcRR.setRuleResType("02");
				lcRR.setErrorMsg(appl.getCustName() + "存在当前逾期");
				// 插入风险排查评分卡明细表
				SqlClient.insertAuto(lcRR, conn);
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "存在当前逾期");
			} else {
				// Pass rows leave out the applicant's id type, id number and message.
				BigDecimal resultSeq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
				// 主键
				lcRR.setResultSeq(resultSeq);
				// 是否通过
				lcRR.setPassInd("Y");
				// 结果类型
				lcRR.setRuleResType("01");
				// 插入风险排查评分卡明细表
				SqlClient.insertAuto(lcRR, conn);
				retMatchMap.put("flag", "01");
			}
		}
		return retMatchMap;
	}

	/**
	 * ApplInBlackCustomerMatch ::= < 风险规则ID=ApplInBlack,风险规则名称
	 * =申请人、共申人是否在黑名单>；
	 * 
	 * @param applSeq 申请ID
	 * @param conn 数据库连接
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static Map<String, Object> doApplInBlackCustomerMatch(String applSeq, Connection conn)
			throws ComponentException, SQLException {
		// Looks up each applicant in the blacklist cache by id type, id number and name. Every
		// returned entry writes its own "N" row, so two applicants with one hit each produce two
		// rows. The flag is "02" if any hit exists; otherwise a single "Y" row is written.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		if (applSeq == null || "".equals(applSeq)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 查询申请人基本信息
		Collection<SfRuleApplBasicInfo> applList = DbOp.queryMainApplBasicInfoByApplSeq3(applSeq, conn);
		if (TransUtil.isNull(applList)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 实例化排查评分卡明细表变量
		LcRiskResu lcRR = new LcRiskResu();
		// 流水号
		lcRR.setApplSeq(new BigDecimal(applSeq));
		// 使用规则集
		lcRR.setRulesCde("CaLcRiskRuleSet");
		// 使用规则集描述
		lcRR.setRulesDesc("风险排查规则集");
		// 风险规则ID
		lcRR.setRuleId("ApplInBlack");
		// 风险规则名称
		lcRR.setRuleDesc("申请人是否在黑名单匹配");
		// 规则类型
		lcRR.setRuleType("01");
		// 规则要求
		lcRR.setRuleReq("01");

		// 实例化排查明细变量
		LcRiskAppl lcRA = new LcRiskAppl();
		// 使用规则集
		lcRA.setRulesCde("CaLcRiskRuleSet");
		// 风险规则ID
		lcRA.setRuleId("ApplInBlack");
		// 申请流水号
		lcRA.setApplSeq(new BigDecimal(applSeq));
		// 风险规则名称
		lcRA.setRuleDesc("申请人是否在黑名单匹配");
		Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();
		// Counts hits across all applicants; unlike the rules above, this method does not return
		// on the first failure.
		int notPassCount = 0;
		while (applItor.hasNext()) {
			SfRuleApplBasicInfo appl = applItor.next();
			// 证件类型
			String idType = appl.getIdType();
			// 证件号码
			String idNo = appl.getIdNo();
			// 客户姓名
			String custName = appl.getCustName();
			Collection<SfRuleApplBasicInfo> blackList = RiskRuleCache.getBlackList(idType, idNo, custName);
			if (!TransUtil.isNull(blackList)) {
				Iterator<SfRuleApplBasicInfo> blackItor = blackList.iterator();
				// The entry's contents are not read; each entry only adds one failure row and one
				// count.
				while (blackItor.hasNext()) {
					blackItor.next();
					notPassCount++;
					// A new key is drawn before every insert because the same lcRR object is
					// changed and inserted again for each hit.
					BigDecimal resultSeq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
					// 主键
					lcRR.setResultSeq(resultSeq);
					// 客户证件类型
					lcRR.setIdTyp(idType);
					// 客户证件号码
					lcRR.setIdNo(appl.getIdNo());
					// 是否通过
					lcRR.setPassInd("N");
					// 结果类型
					lcRR.setRuleResType("02");
					lcRR.setErrorMsg(appl.getCustName() + "属于黑名单");
					// 插入风险排查评分卡明细表
					SqlClient.insertAuto(lcRR, conn);
				}
			}
		}
		// Failure rows were already inserted in the loop, so only the map is filled here.
		if (notPassCount > 0) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "属于黑名单");
		} else {
			BigDecimal resultSeq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
			// 主键
			lcRR.setResultSeq(resultSeq);
			// 是否通过
			lcRR.setPassInd("Y");
			// 结果类型
			lcRR.setRuleResType("01");
			// 插入风险排查评分卡明细表
			SqlClient.insertAuto(lcRR, conn);
			retMatchMap.put("flag", "01");
		}
		return retMatchMap;
	}

	/**
	 * PingFenKaScoreMatch ::= <风险规则ID=PingFenKaScoreMatch,风险规则名称=评分优质客户>;
	 * 
	 * @param applSeq 申请ID
	 * @param baseScore 基准评分
	 * @param conn 数据库连接
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static Map<String, Object> doPingFenKaScoreMatch(String applSeq, String baseScore, Connection conn)
			throws ComponentException, SQLException {
		// Compares each applicant's score with baseScore through TransUtil.compare and writes an
		// "N" row for each score below it, continuing through all applicants. The final flag is
		// "02" if any applicant fell below; otherwise a single "Y" row is written.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		if (applSeq == null || "".equals(applSeq)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 查询申请人基本信息
		Collection<SfRuleApplBasicInfo> applList = DbOp.queryMainApplBasicInfoByApplSeq3(applSeq, conn);
		if (TransUtil.isNull(applList)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 实例化排查评分卡明细表变量
		LcRiskResu lcRR = new LcRiskResu();
		// 流水号
		lcRR.setApplSeq(new BigDecimal(applSeq));
		// 使用规则集
		lcRR.setRulesCde("CaLcRiskRuleSet");
		// 使用规则集描述
		lcRR.setRulesDesc("风险排查规则集");
		// 风险规则ID
		lcRR.setRuleId("PingFenKaScoreMatch");
		// 风险规则名称
		lcRR.setRuleDesc("评分优质客户");
		// 规则类型
		lcRR.setRuleType("01");
		// 规则要求
		lcRR.setRuleReq("01");
		Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();
		int notPassCount = 0;
		// Overwritten by each applicant before use, so the initial empty value is never compared.
		String score = "";
		while (applItor.hasNext()) {
			SfRuleApplBasicInfo appl = applItor.next();
			score = appl.getScore();
			// A missing score returns "02" at once with no row for that applicant. Rows already
			// inserted for earlier applicants stay on the connection.
			if (TransUtil.isNull(score)) {
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "评分卡评分不在在X以上");
				return retMatchMap;
			}
			// A negative result fails this applicant, while an equal score passes; how the strings
			// are compared depends on TransUtil.compare.
			int compare = TransUtil.compare(score, baseScore);
			if (compare < 0) {
				notPassCount++;
				BigDecimal resultSeq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
				// 主键
				lcRR.setResultSeq(resultSeq);
				// 客户证件类型
				lcRR.setIdTyp(appl.getIdType());
				// 客户证件号码
				lcRR.setIdNo(appl.getIdNo());
				// 是否通过
				lcRR.setPassInd("N");
				// 结果类型
				lcRR.setRuleResType("02");
				lcRR.setErrorMsg(appl.getCustName() + "评分卡评分在X以上");
				// 插入风险排查评分卡明细表
				SqlClient.insertAuto(lcRR, conn);
			}
		}
		// Failure rows were written inside the loop, so this branch only sets the map.
		if (notPassCount > 0) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "评分卡评分不在在X以上");
		} else {
			BigDecimal resultSeq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);
			// 主键
			lcRR.setResultSeq(resultSeq);
			// 是否通过
			lcRR.setPassInd("Y");
			// 结果类型
			lcRR.setRuleResType("01");
			// 插入风险排查评分卡明细表
			SqlClient.insertAuto(lcRR, conn);
			retMatchMap.put("flag", "01");
		}
		return retMatchMap;
	}
}

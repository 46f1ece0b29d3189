/*
 * Checks the credit-report repayment status of every applicant on an application and fails on the
 * first applicant whose newest loan or card status record registers as a hit against the overdue
 * set built from the second argument. After the three arguments are checked, a connection comes
 * from getConnection and CacheManager loads the applicants; each applicant's loan records are
 * tested, then card records. On the first hit, one shared LcRiskResu gets a fresh sequence, is
 * saved through DBTools, and the result is "02". With no hit the result is "01". A missing
 * connection or unknown application also returns "02" but saves no row.
 */
package com.obmerex.shuffle.upgrade.function;

import com.obmerex.shuffle.cloud.cache.CacheManager;
import com.lanrovio.cmis.cloud.domain.LcRiskResu;
import com.obmerex.shuffle.cloud.util.DBTools;
import com.obmerex.shuffle.cloud.util.TransUtils;
import com.obmerex.shuffle.exception.FormulaException;
import com.obmerex.shuffle.formula.FormulaValue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PBCOverDue extends ExtendedFunction {
	private static final Log log = LogFactory.getLog(PBCOverDue.class);

	/**
	 * Exactly three arguments in fixed order are required; each type check throws FormulaException
	 * before any database access, so a malformed call never opens a connection.
	 */
	public FormulaValue getValue(List argList) throws FormulaException {
		if (argList.size() != 3) {
			throw new FormulaException(
					"Invalid paramater for Function @征信记录逾期处理($IN_申请流水号,$$最近24个月征信记录中最大逾期月数, 'OUT_规则结果描述')!");
		}
		FormulaValue seqValue = (FormulaValue) argList.get(0);
		if (seqValue.nDataType != 2) {
			throw new FormulaException(
					"Invalid $申请流水号 paramaters for the Function @征信记录逾期处理($IN_申请流水号,$$最近24个月征信记录中最大逾期月数, 'OUT_规则结果描述')!");
		}
		String applSeq = seqValue.sStringValue();
		FormulaValue maxMonth = (FormulaValue) argList.get(1);
		if (maxMonth.nDataType != 0) {
			throw new FormulaException(
					"Invalid $$最近24个月征信记录中最大逾期月数 paramaters for the Function @征信记录逾期处理($IN_申请流水号,$$最近24个月征信记录中最大逾期月数, 'OUT_规则结果描述')!");
		}
		// The threshold is kept as its string form and is turned into the overdue set only once,
		// just before the applicant loop.
		String maxDueMonth = maxMonth.sStringValue();
		FormulaValue resDesc = (FormulaValue) argList.get(2);
		if (resDesc.nDataType != 2) {
			throw new FormulaException(
					"Invalid OUT_规则结果描述 paramaters for the Function @征信记录逾期处理($IN_申请流水号,$$最近24个月征信记录中最大逾期月数, 'OUT_规则结果描述')!");
		}
		// This is not message text but the key under which setValue stores the outcome description
		// in the value map.
		String desc = resDesc.sStringValue();

		FormulaValue stResult = new FormulaValue();
		stResult.nDataType = 2;

		Connection conn = null;
		// A connection failure is logged and swallowed; the null check below covers both a thrown
		// exception and a null return.
		try {
			conn = getConnection();
		} catch (Exception e1) {
			log.error("获取全局函数【@征信记录逾期处理】配置的数据库连接异常！");
			e1.printStackTrace();
		}
		if (conn == null) {
			stResult.setValue("02");
			setValue(desc, "获取不到数据库连接！");
			return stResult;
		}
		List<CacheManager.BasicApplInfo> applList = CacheManager.getInstance().queryApplBasicInfoByApplSeq(applSeq,
				conn);
		if ((applList == null) || (applList.isEmpty())) {
			stResult.setValue("02");
			setValue(desc, "申请流水号不存在！！");
			return stResult;
		}
		if (log.isDebugEnabled())
			log.debug("申请流水号【" + applSeq + "】");
		// One record object is built with the fixed rule fields; per-applicant fields are filled
		// only on a hit, and because the method returns right after saving, at most one row is
		// written per call.
		LcRiskResu lcRR = new LcRiskResu();
		// new BigDecimal throws NumberFormatException for a non-numeric sequence number; this
		// happens only after the applicant lookup has succeeded.
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("PBCCreditSet");
		lcRR.setRulesDesc("自动拒绝规则集");
		lcRR.setRuleId("24MthExistOverDue");
		lcRR.setRuleDesc("最近24个月中，征信记录中无任何超过4个月的逾期");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("02");

		// Computed once and reused for every applicant and for both the loan and card checks.
		String[] overDue = TransUtils.getOverDueCanNotAppearDigital(maxDueMonth);
		int size = applList.size();
		for (int i = 0; i < size; i++) {
			CacheManager.BasicApplInfo info = applList.get(i);
			List<CacheManager.PBCInfo> list = CacheManager.getInstance().queryPBCLast24LoanStateByCert(
					info.getIdTyp(), info.getIdNo(), conn);
			if (list.size() != 0) {
				// Sorts by seq numerically in descending order, so index 0 is the newest record:
				// seqs "3", "10", "7" sort to 10, 7, 3. A string sort would put "7" ahead of "10".
				Collections.sort(list, new Comparator<CacheManager.PBCInfo>() {
					public int compare(CacheManager.PBCInfo pbc1, CacheManager.PBCInfo pbc2) {
						return new BigDecimal(pbc2.getSeq()).compareTo(new BigDecimal(pbc1.getSeq()));
					}
				});

				// Only the newest record is examined; if its status is null or blank, the loan
				// check passes for this applicant even when older records carry a status.
				CacheManager.PBCInfo temp = list.get(0);
				if ((temp != null) && (temp.getLatest24state() != null)
						&& (temp.getLatest24state().trim().length() != 0)) {
					String loanstat = temp.getLatest24state();
					if (log.isDebugEnabled())
						log.debug("申请人[" + info.getCustNm() + "]最近24个月贷款还款状态[" + loanstat + "]");
					List<String> digtList = TransUtils.getDigtList(loanstat);
					boolean containSpecDigts = TransUtils.isContainSpecDigts(overDue, digtList);
					// A true result is a failing hit: the description and risk row are written and
					// no further applicants are checked.
					if (containSpecDigts) {
						stResult.setValue("02");

						setValue(desc, new StringBuilder(String.valueOf(info.getCustNm())).append("  客户逾期征信记录中，征信中出现超过4个月的逾期情况")
								.toString());
						try {
							// The sequence is fetched only on a hit; a SQLException becomes a
							// FormulaException, so nothing is saved and no result value is
							// returned.
							lcRR.setResultSeq(DBTools.getSequence(conn));
						} catch (SQLException e) {
							e.printStackTrace();
							throw new FormulaException("获取运行结果流水号异常！", e);
						}
						lcRR.setIdTyp(info.getIdTyp());
						lcRR.setIdNo(info.getIdNo());
						lcRR.setPassInd("N");
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(new StringBuilder(String.valueOf(info.getCustNm()))
								.append("  客户逾期征信记录中，征信中出现超过4个月的逾期情况").toString());

						// A failed save is only logged; the caller still receives "02".
						if (!DBTools.saveLcRiskResu(lcRR, conn)) {
							log.warn(new StringBuilder("申请流水号[").append(lcRR.getApplSeq())
									.append("]对应的风险拦截数据保存到风险拦截结果表LC_RISK_RESU未成功！").toString());
						}
						return stResult;
					}
				}
			}

			// Runs only when the loan check found no hit; the list variable is reused for card
			// records, which are sorted and tested the same way.
			list = CacheManager.getInstance().queryPBCLast24CardStateByCert(info.getIdTyp(), info.getIdNo(), conn);
			if (list.size() != 0) {
				Collections.sort(list, new Comparator<CacheManager.PBCInfo>() {
					public int compare(CacheManager.PBCInfo pbc1, CacheManager.PBCInfo pbc2) {
						return new BigDecimal(pbc2.getSeq()).compareTo(new BigDecimal(pbc1.getSeq()));
					}
				});

				CacheManager.PBCInfo temp = list.get(0);
				if ((temp != null) && (temp.getLatest24state() != null)
						&& (temp.getLatest24state().trim().length() != 0)) {
					String loanstat = temp.getLatest24state();
					if (log.isDebugEnabled())
						log.debug("申请人[" + info.getCustNm() + "]最近24个月贷记卡还款状态[" + loanstat + "]");
					List<String> digtList = TransUtils.getDigtList(loanstat);
					boolean containSpecDigts = TransUtils.isContainSpecDigts(overDue, digtList);
					if (containSpecDigts) {
						stResult.setValue("02");

						setValue(desc, new StringBuilder(String.valueOf(info.getCustNm())).append("  客户逾期征信记录中，征信中出现超过4个月的逾期情况")
								.toString());
						try {
							lcRR.setResultSeq(DBTools.getSequence(conn));
						} catch (SQLException e) {
							e.printStackTrace();
							throw new FormulaException("获取运行结果流水号异常！", e);
						}
						lcRR.setIdTyp(info.getIdTyp());
						lcRR.setIdNo(info.getIdNo());
						lcRR.setPassInd("N");
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(new StringBuilder(String.valueOf(info.getCustNm()))
								.append("  客户逾期征信记录中，征信中出现超过4个月的逾期情况").toString());

						if (!DBTools.saveLcRiskResu(lcRR, conn)) {
							log.warn(new StringBuilder("申请流水号[").append(lcRR.getApplSeq())
									.append("]对应的风险拦截数据保存到风险拦截结果表LC_RISK_RESU未成功！").toString());
						}
						return stResult;
					}
				}
			}
		}

		// Reached only when no applicant produced a hit on either list; no risk row is saved on
		// this path.
		stResult.setValue("01");
		setValue(desc, "通过");
		return stResult;
	}

	/**
	 * Stores val in the value map under the caller-supplied key; any exception is logged and
	 * swallowed, so the result value is still returned.
	 */
	private void setValue(String desc, String val) {
		try {
			getValueMap().put(desc, val);
		} catch (Exception e) {
			log.error("设置[" + desc + "]时异常！");
		}
	}
}

/*
 * Compares each main applicant's score with an integer threshold and writes one risk-result row
 * either way. The first applicant whose score is at or above the threshold gets a row with pass
 * indicator "N", and the result is "02". If none qualifies, a single "Y" row tied to the last
 * applicant is saved and the result is "01". Argument checks, connection handling and setValue
 * follow PBCOverDue.
 */
package com.obmerex.shuffle.upgrade.function;

import com.obmerex.shuffle.cloud.cache.CacheManager;
import com.lanrovio.cmis.cloud.domain.LcRiskResu;
import com.obmerex.shuffle.cloud.util.DBTools;
import com.obmerex.shuffle.exception.FormulaException;
import com.obmerex.shuffle.formula.FormulaValue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PfkScoreMatch extends ExtendedFunction {
	private static final Log log = LogFactory.getLog(PfkScoreMatch.class);

	public FormulaValue getValue(List argList) throws FormulaException {
		if (argList.size() != 3) {
			throw new FormulaException(
					"Invalid paramater for Function @评分优质客户 ($IN_申请流水号, $$自动拒绝规则评分优质客户的阈值, 'OUT_规则结果描述')!");
		}
		FormulaValue seqValue = (FormulaValue) argList.get(0);
		if (seqValue.nDataType != 2) {
			throw new FormulaException(
					"Invalid $申请流水号 paramaters for the Function @评分优质客户 ($IN_申请流水号, $$自动拒绝规则评分优质客户的阈值, 'OUT_规则结果描述')!");
		}
		String applSeq = seqValue.sStringValue();
		FormulaValue scoreStr = (FormulaValue) argList.get(1);
		if (scoreStr.nDataType != 0) {
			throw new FormulaException(
					"Invalid $$自动拒绝规则评分优质客户的阈值 paramaters for the Function @评分优质客户 ($IN_申请流水号, $$自动拒绝规则评分优质客户的阈值, 'OUT_规则结果描述')!");
		}
		// The threshold is read as an int and is also embedded in the rule description and the
		// error message, e.g. 600 gives "评分卡评分600以上规则".
		int autoRejectPfkScore = scoreStr.nIntValue();
		FormulaValue resDesc = (FormulaValue) argList.get(2);
		if (resDesc.nDataType != 2) {
			throw new FormulaException(
					"Invalid OUT_规则结果描述 paramaters for the Function @评分优质客户 ($IN_申请流水号, $$自动拒绝规则评分优质客户的阈值, 'OUT_规则结果描述')!");
		}
		String desc = resDesc.sStringValue();

		FormulaValue stResult = new FormulaValue();
		stResult.nDataType = 2;

		Connection conn = null;
		try {
			conn = getConnection();
		} catch (Exception e1) {
			log.error("获取全局函数【@评分优质客户】配置的数据库连接异常！");
			e1.printStackTrace();
		}
		if (conn == null) {
			stResult.setValue("02");
			setValue(desc, "获取不到数据库连接！");
			return stResult;
		}
		// Queries main applicants only, unlike the overdue check, which loads all applicants.
		List<CacheManager.BasicApplInfo> applList = CacheManager.getInstance().queryMainApplBasicInfoByApplSeq(
				applSeq, conn);
		if ((applList == null) || (applList.isEmpty())) {
			stResult.setValue("02");
			setValue(desc, "申请流水号不存在！！");
			return stResult;
		}
		if (log.isDebugEnabled())
			log.debug("申请流水号【" + applSeq + "】");
		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("PBCCreditSet");
		lcRR.setRulesDesc("自动拒绝规则集");
		lcRR.setRuleId("autoRejectPFK");
		lcRR.setRuleDesc("评分卡评分" + autoRejectPfkScore + "以上规则");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("02");

		int notPassCount = 0;
		// Declared outside the loop so that, after a full pass, it holds the last applicant for
		// the "Y" row.
		CacheManager.BasicApplInfo info = null;
		double score = 0.0D;
		int size = applList.size();
		for (int i = 0; i < size; i++) {
			info = applList.get(i);
			// Double.parseDouble throws NumberFormatException for a non-numeric score and
			// NullPointerException for a null one; neither is caught here.
			score = Double.parseDouble(info.getScore());
			int compareTo = Double.compare(score, Double.valueOf(autoRejectPfkScore).doubleValue());
			// A non-negative compare means score >= threshold: with 600, a score of 600.0 gives 0
			// and rejects, while 599.5 gives -1 and moves to the next applicant.
			if (compareTo >= 0) {
				notPassCount++;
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
				lcRR.setErrorMsg(new StringBuilder(String.valueOf(info.getCustNm())).append("评分卡评分在")
						.append(autoRejectPfkScore).append("以上").toString());

				if (!DBTools.saveLcRiskResu(lcRR, conn)) {
					log.warn(new StringBuilder("申请流水号[").append(lcRR.getApplSeq())
							.append("]对应的风险拦截数据保存到风险拦截结果表LC_RISK_RESU未成功！").toString());
				}
				stResult.setValue("02");
				setValue(desc, "客户不满足风险评级要求");
				return stResult;
			}
		}

		// Reached only after every applicant scored below the threshold; the list is non-empty
		// here, so info is set.
		if (notPassCount == 0) {
			try {
				lcRR.setResultSeq(DBTools.getSequence(conn));
			} catch (SQLException e) {
				e.printStackTrace();
				throw new FormulaException("获取运行结果流水号异常！", e);
			}
			// The pass row carries the identity of the last applicant in query order only.
			lcRR.setIdTyp(info.getIdTyp());
			lcRR.setIdNo(info.getIdNo());
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("02");

			if (!DBTools.saveLcRiskResu(lcRR, conn)) {
				log.warn(new StringBuilder("申请流水号[").append(lcRR.getApplSeq())
						.append("]对应的风险拦截数据保存到风险拦截结果表LC_RISK_RESU未成功！").toString());
			}
			stResult.setValue("01");
			setValue(desc, "通过");
		}

		// Either "01" from the pass branch or the type-only value created earlier.
		return stResult;
	}

	private void setValue(String desc, String val) {
		try {
			getValueMap().put(desc, val);
		} catch (Exception e) {
			log.error("设置[" + desc + "]时异常！");
		}
	}
}

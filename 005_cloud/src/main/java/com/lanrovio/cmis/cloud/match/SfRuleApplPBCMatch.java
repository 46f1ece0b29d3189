/*
 * Runs credit-report risk rules for one application and records each rule's outcome. Each public
 * static method is independent. It loads applicant rows through DbOp and credit-report data
 * through RiskRuleCache, and pairs them on application sequence, ID type and ID number. It then
 * writes LcRiskResu rows, and for several rules LcRiskAppl rows, through SqlClient.insertAuto on
 * the caller's connection, keying each row from DBTools.getSequence. The returned map's "flag" is
 * "01" alongside a pass and "02" alongside a failure, a blank sequence or, in some rules, no
 * applicant rows, with "error_msg" set for failures. The shown code never commits or rolls back
 * the connection.
 */
package com.lanrovio.cmis.cloud.match;

import com.lanrovio.cmis.cloud.data.DbOp;
import com.lanrovio.cmis.cloud.data.RiskRuleCache;
import com.lanrovio.cmis.cloud.domain.ApplCompInfo;
import com.lanrovio.cmis.cloud.domain.LcRiskAppl;
import com.lanrovio.cmis.cloud.domain.LcRiskResu;
import com.lanrovio.cmis.cloud.domain.PBCQueryedInfo;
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
 * 风险排查_申请_个人_征信报告比对
 */
public class SfRuleApplPBCMatch {

	/**
	 * Checks each applicant's declared marital code and spouse name against the matching
	 * credit-report record, stopping at the first mismatch. It writes one pass row and returns
	 * "01", or writes one fail row and returns "02" with a message naming the applicant.
	 */
	public static Map<String, Object> doApplPBCMarryMatch(String applSeq,
			Connection conn) throws ComponentException, SQLException {
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		// A null or empty sequence is rejected before anything is read or written, and no row is
		// recorded. Past this check applSeq goes to new BigDecimal, so a non-numeric value throws
		// NumberFormatException.
		if (applSeq == null || "".equals(applSeq)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 1、查询申请资料
		Collection<SfRuleApplBasicInfo> applList = DbOp
				.queryApplBasicInfoByApplSeq(applSeq, conn);

		Collection<SfRulePBCInfo> pbcList = RiskRuleCache
				.getApplPbcByApplSeq(applSeq);

		// One result object carries the rule's constant fields. Every later insert reuses it after
		// setting a fresh result sequence, so only the per-row fields change between inserts.
		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("MarryMatch");
		lcRR.setRuleDesc("申请人、共申人婚姻匹配结果");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");

		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("MarryMatch");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("申请人、共申人婚姻匹配结果");

		// With no applicant rows or no report rows there is nothing to compare, so the rule is
		// recorded as passed and flag "01" is returned.
		if (applList == null || applList.isEmpty() || pbcList == null
				|| pbcList.isEmpty()) {
			lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP", conn));
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");

			retMatchMap.put("flag", "01");
			SqlClient.insertAuto(lcRR, conn);
			return retMatchMap;
		}

		Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();
		Iterator<SfRulePBCInfo> pbcItor = pbcList.iterator();
		String pbcMarryCde = "", applMarrycde = "";
		String applSpouseName = "", pbcSpouseName = "";

		int notPassCount = 0;
		while (applItor.hasNext()) {
			SfRuleApplBasicInfo appl = applItor.next();
			// The report iterator is recreated for every applicant so each applicant is compared
			// against the whole report list. The outer iterator would already be exhausted after
			// the first applicant.
			pbcItor = pbcList.iterator();
			while (pbcItor.hasNext()) {
				SfRulePBCInfo pbc = pbcItor.next();
				// A report record belongs to an applicant only when application sequence, ID type
				// and ID number all match. equals is called on the applicant's values, so those
				// must not be null. Records of other people are passed over silently.
				if (appl.getApplSeq().equals(pbc.getApplSeq())
						&& appl.getIdType().equals(pbc.getCertType())
						&& appl.getIdNo().equals(pbc.getCertNo())) {
					// 获取征信配偶资料，通过与码表比对出来资料，方便比对
					pbcMarryCde = RiskRuleCache.getMarryCdeByPbcCde(pbc
							.getMaritalstateCde());

					// The report's marital code is translated through RiskRuleCache into the
					// application's code set. When no translation is found the pair is skipped,
					// counting as neither pass nor failure.
					if (TransUtil.isNull(pbcMarryCde)) {
						continue;
					}

					applMarrycde = appl.getIndivMarital();

					// A code mismatch writes a fail row keyed to this applicant and returns at
					// once, so later applicants are not checked and no pass row is written.
					if (!pbcMarryCde.equals(applMarrycde)) {
						notPassCount++;

						lcRR.setResultSeq(DBTools.getSequence(
								"LC_RISK_RESU_TMP", conn));
						lcRR.setIdTyp(appl.getIdType());
						lcRR.setIdNo(appl.getIdNo());
						lcRR.setPassInd("N");
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(appl.getCustName() + "征信报告婚姻状况与申报婚姻状况不符");
						SqlClient.insertAuto(lcRR, conn);
						retMatchMap.put("flag", "02");
						retMatchMap.put("error_msg", appl.getCustName()
								+ "征信报告婚姻状况与申报婚姻状况不符");
						return retMatchMap;
					} else {
						// 比对征信配偶姓名与申报配偶姓名
						applSpouseName = appl.getSpouseName();
						// Spouse names are compared only when the marital codes agree. equals is
						// called on the report's name, so a null report spouse name throws
						// NullPointerException, while a null declared name simply counts as a
						// mismatch.
						pbcSpouseName = pbc.getSpouseName();

						if (!pbcSpouseName.equals(applSpouseName)) {
							notPassCount++;
							
							lcRR.setResultSeq(DBTools.getSequence(
									"LC_RISK_RESU_TMP", conn));
							lcRR.setIdTyp(appl.getIdType());
							lcRR.setIdNo(appl.getIdNo());
							lcRR.setPassInd("N");
							lcRR.setRuleResType("02");
							lcRR.setErrorMsg(appl.getCustName()
									+ "征信报告配偶姓名与申报配偶姓名不符");
							SqlClient.insertAuto(lcRR, conn);
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", appl.getCustName()
									+ "征信报告配偶姓名与申报配偶姓名不符");
							return retMatchMap;
						}
					}
				}
			}
		}

		if (notPassCount > 0) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "征信报告配偶姓名与申报配偶姓名不符");
		} else {
			// Reaching here means every comparable pair agreed, or none were comparable, so a
			// single pass row is written with a new sequence.
			BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);

			lcRR.setResultSeq(seq);
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");

			SqlClient.insertAuto(lcRR, conn);

			retMatchMap.put("flag", "01");
		}

		return retMatchMap;
	}

	/**
	 * Compares each applicant's declared employer name with the employer on the matching
	 * credit-report record. It uses the same empty-data pass and first-failure return as the
	 * marital check, with applicant rows taken from DbOp.queryApplCompByApplSeq.
	 */
	public static Map<String, Object> doApplPBCCompMatch(String applSeq,
			Connection conn) throws ComponentException, SQLException {

		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		if (applSeq == null || "".equals(applSeq)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 1、查询申请资料
		Collection<ApplCompInfo> applCompList = DbOp.queryApplCompByApplSeq(
				applSeq, conn);

		Collection<SfRulePBCInfo> pbcList = RiskRuleCache
				.getApplPbcByApplSeq(applSeq);

		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("ApplPBCComp");
		lcRR.setRuleDesc("征信报告工作单位状况与申报工作单位信息比对");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");

		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("ApplPBCComp");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("征信报告工作单位状况与申报工作单位信息比对");

		if (applCompList == null || applCompList.isEmpty() || pbcList == null
				|| pbcList.isEmpty()) {
			lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP", conn));
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");

			retMatchMap.put("flag", "01");
			SqlClient.insertAuto(lcRR, conn);
			return retMatchMap;
		}

		Iterator<ApplCompInfo> applItor = applCompList.iterator();

		Iterator<SfRulePBCInfo> pbcItor = pbcList.iterator();

		String pbcEmployer = "";
		String applIndivEmpName = "";

		int notPassCount = 0;

		while (applItor.hasNext()) {
			ApplCompInfo applComp = applItor.next();
			pbcItor = pbcList.iterator();
			while (pbcItor.hasNext()) {
				SfRulePBCInfo pbc = pbcItor.next();
				// The report's certificate type is matched against getPBCIdTyp, while the fail row
				// records getIdType. The two ApplCompInfo fields therefore serve different roles
				// and must both be filled.
				if (applComp.getApplSeq().equals(pbc.getApplSeq())
						&& applComp.getPBCIdTyp().equals(pbc.getCertType())
						&& applComp.getIdNo().equals(pbc.getCertNo())) {
					pbcEmployer = pbc.getEmployer();

					applIndivEmpName = applComp.getIndivEmpName();

					// A report record with no employer is skipped, so only records that state an
					// employer can fail the rule. Both names are read before this test, but
					// neither is compared until after it.
					if (TransUtil.isNull(pbc.getEmployer())) {
						continue;
					}

					// The comparison is exact and case-sensitive. A first difference writes one
					// fail row and returns flag "02" without checking the remaining applicants.
					if (!applIndivEmpName.equals(pbcEmployer)) {
						notPassCount++;

						lcRR.setResultSeq(DBTools.getSequence(
								"LC_RISK_RESU_TMP", conn));
						lcRR.setIdTyp(applComp.getIdType());
						lcRR.setIdNo(applComp.getIdNo());
						lcRR.setPassInd("N");
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(applComp.getCustName() + "征信报告单位名称与申报的单位名称不符");
						SqlClient.insertAuto(lcRR, conn);
						retMatchMap.put("flag", "02");
						retMatchMap.put("error_msg", applComp.getCustName()
								+ "征信报告单位名称与申报的单位名称不符");
						return retMatchMap;
					}
				}
			}
		}

		if (notPassCount > 0) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "征信报告单位名称与申报的单位名称不符");
		} else {
			BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);

			lcRR.setResultSeq(seq);
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");

			SqlClient.insertAuto(lcRR, conn);

			retMatchMap.put("flag", "01");
		}

		return retMatchMap;
	}

	/**
	 * Fails each applicant whose credit report shows more queries than configPbcQueryedTimes. It
	 * does not stop at the first failure: every matching record over the limit gets its own fail
	 * row, and a pass row is written only when none fail.
	 */
	public static Map<String, Object> doApplPBCQueryedMatch(String applSeq,
			String configPbcQueryedTimes, Connection conn)
			throws ComponentException, SQLException {

		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		if (applSeq == null || "".equals(applSeq)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 1、查询申请资料
		Collection<SfRuleApplBasicInfo> applList = DbOp
				.queryApplBasicInfoByApplSeq(applSeq, conn);

		Collection<PBCQueryedInfo> pbcQueryedList = RiskRuleCache
				.getPBCQueryedInfoByApplSeq(applSeq);

		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("ApplPBCQueryed");
		lcRR.setRuleDesc("征信报告查询机构数过多");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");

		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("ApplPBCQueryed");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("征信报告查询机构数过多");

		if (applList == null || applList.isEmpty() || pbcQueryedList == null
				|| pbcQueryedList.isEmpty()) {
			lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP", conn));
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");
			retMatchMap.put("flag", "01");
			SqlClient.insertAuto(lcRR, conn);
			return retMatchMap;
		}

		Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();

		Iterator<PBCQueryedInfo> pbcItor = pbcQueryedList.iterator();

		int notPassCount = 0;

		while (applItor.hasNext()) {
			SfRuleApplBasicInfo appl = applItor.next();
			pbcItor = pbcQueryedList.iterator();
			while (pbcItor.hasNext()) {
				PBCQueryedInfo pbc = pbcItor.next();
				if (appl.getApplSeq().equals(pbc.getApplSeq())
						&& appl.getIdType().equals(pbc.getCertType())
						&& appl.getIdNo().equals(pbc.getCertNo())) {
					// The total count is turned into a string for TransUtil.compare against the
					// configured limit, so getTotalCount must not be null. Only a positive result
					// marks the record as failing.
					int compare = TransUtil.compare(pbc.getTotalCount()
							.toString(), configPbcQueryedTimes);
					if (compare > 0) {
						notPassCount++;

						lcRR.setResultSeq(DBTools.getSequence(
								"LC_RISK_RESU_TMP", conn));
						lcRR.setIdTyp(appl.getIdType());
						lcRR.setIdNo(appl.getIdNo());
						lcRR.setPassInd("N");
						lcRR.setRuleResType("02");
						// The stored message embeds the record's own count, while the returned
						// error_msg below carries the configured limit instead.
						lcRR.setErrorMsg(appl.getCustName() + "征信报告近X个月内被查询"
								+ pbc.getTotalCount() + "次");
						SqlClient.insertAuto(lcRR, conn);
					}
				}
			}
		}

		// Any failing record leaves its fail rows in place and returns "02" with no pass row.
		// Otherwise one pass row is added.
		if (notPassCount > 0) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "征信报告近X个月内被查询"
					+ configPbcQueryedTimes + "次");
		} else {
			BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);

			lcRR.setResultSeq(seq);
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");

			SqlClient.insertAuto(lcRR, conn);

			retMatchMap.put("flag", "01");
		}

		return retMatchMap;
	}

	/**
	 * Fails each applicant whose matched summary from RiskRuleCache.getPBCNotClearBalence has a
	 * total count above zero. For every such record it writes both a result row and an LcRiskAppl
	 * detail row, and it counts failures to build the returned message.
	 */
	public static Map<String, Object> doApplPBCNotClearBalenceMatch(
			String applSeq, Connection conn) throws ComponentException,
			SQLException {
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		if (applSeq == null || "".equals(applSeq)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 1、查询申请资料
		Collection<SfRuleApplBasicInfo> applList = DbOp
				.queryApplBasicInfoByApplSeq(applSeq, conn);

		Collection<SfRulePBCInfo> pbcNotClearBalenceList = RiskRuleCache
				.getPBCNotClearBalence(applSeq);

		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("ApplPBCNotClearBalence");
		lcRR.setRuleDesc("征信报告有未结清贷款");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");

		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("ApplPBCNotClearBalence");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("征信报告有未结清贷款");

		if (applList == null || applList.isEmpty() || pbcNotClearBalenceList == null
				|| pbcNotClearBalenceList.isEmpty()) {
			lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP", conn));
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");

			retMatchMap.put("flag", "01");
			SqlClient.insertAuto(lcRR, conn);
			return retMatchMap;
		}

		Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();

		Iterator<SfRulePBCInfo> pbcItor = pbcNotClearBalenceList.iterator();

		int notPassCount = 0;

		while (applItor.hasNext()) {
			SfRuleApplBasicInfo appl = applItor.next();
			pbcItor = pbcNotClearBalenceList.iterator();
			while (pbcItor.hasNext()) {
				SfRulePBCInfo pbc = pbcItor.next();
				if (appl.getApplSeq().equals(pbc.getApplSeq())
						&& appl.getIdType().equals(pbc.getCertType())
						&& appl.getIdNo().equals(pbc.getCertNo())) {
					// getTotalCount is compared straight against "0". Only a positive result
					// fails, so a record whose count compares equal to zero passes.
					int compare = TransUtil.compare(pbc.getTotalCount(), "0");
					if (compare > 0) {
						notPassCount++;

						lcRR.setResultSeq(DBTools.getSequence(
								"LC_RISK_RESU_TMP", conn));
						lcRR.setIdTyp(appl.getIdType());
						lcRR.setIdNo(appl.getIdNo());
						lcRR.setPassInd("N");
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(appl.getCustName() + "征信报告近X个月内被查询"
								+ pbc.getTotalCount() + "次");
						SqlClient.insertAuto(lcRR, conn);

						// The detail row takes its key from its own sequence name, separate from
						// the result rows. Its history fields are reset to empty strings before
						// every insert because the same object is reused.
						lcRA.setResultSeq(DBTools.getSequence("LC_RISK_APPL",
								conn));
						lcRA.setApptTyp("");
						lcRA.setApptRole("");
						lcRA.setHisDt("");
						lcRA.setHisCustName("");
						lcRA.setHisRole("");
						lcRA.setHisProvince("");
						lcRA.setHisCity("");
						lcRA.setHisArea("");
						lcRA.setHisAddr("");
						lcRA.setHisApplCde("");
						lcRA.setErrorMsg(appl.getCustName() + "征信报告近X个月内被查询"
								+ pbc.getTotalCount() + "次");
						SqlClient.insertAuto(lcRA, conn);
					}
				}
			}
		}

		// notPassCount counts failing records, not applicants. One applicant with two qualifying
		// records adds 2, and that total is what the message reports.
		if (notPassCount > 0) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "借款人未结清贷款" + notPassCount + "笔");
		} else {
			BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);

			lcRR.setResultSeq(seq);
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");

			SqlClient.insertAuto(lcRR, conn);

			retMatchMap.put("flag", "01");
		}

		return retMatchMap;
	}

	/**
	 * Reads the cleared-loan counts. Outside the empty-data branch it writes no rows and always
	 * sets "flag" "01".
	 */
	public static Map<String, Object> doApplClearBalenceCountMatch(
			String applSeq, Connection conn) throws ComponentException,
			SQLException {

		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		if (applSeq == null || "".equals(applSeq)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 1、查询申请资料
		Collection<SfRuleApplBasicInfo> applList = DbOp
				.queryApplBasicInfoByApplSeq(applSeq, conn);

		Collection<SfRulePBCInfo> pbcClearBalenceList = RiskRuleCache
				.getPBCClearBalence(applSeq);

		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("ApplClearBalenceCount");
		lcRR.setRuleDesc("征信报告有已结清贷款");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");

		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("ApplClearBalenceCount");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("征信报告有已结清贷款");

		if (applList == null || applList.isEmpty() || pbcClearBalenceList == null
				|| pbcClearBalenceList.isEmpty()) {
			lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP", conn));
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");

			retMatchMap.put("flag", "01");
			SqlClient.insertAuto(lcRR, conn);
			return retMatchMap;
		}

		Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();

		Iterator<SfRulePBCInfo> pbcItor = pbcClearBalenceList.iterator();

		int notPassCount = 0;
		retMatchMap.put("flag", "01");

		while (applItor.hasNext()) {
			SfRuleApplBasicInfo appl = applItor.next();
			pbcItor = pbcClearBalenceList.iterator();
			while (pbcItor.hasNext()) {
				SfRulePBCInfo pbc = pbcItor.next();
				if (appl.getApplSeq().equals(pbc.getApplSeq())
						&& appl.getIdType().equals(pbc.getCertType())
						&& appl.getIdNo().equals(pbc.getCertNo())) {
					// Each matched record with a positive count overwrites error_msg. When several
					// match, the last one read decides the message.
					int compare = TransUtil.compare(pbc.getTotalCount(), "0");
					if (compare > 0) {
						retMatchMap.put("flag", "01");
						retMatchMap.put("error_msg", "借款人已结清贷款"
								+ pbc.getTotalCount() + "笔");
					}
				}
			}
		}

		// "flag" is set before the loop, so the map always carries a "flag" entry. Apart from the
		// empty-data branch, this
		// method writes no result row.
		return retMatchMap;
	}

	/**
	 * Fails each applicant whose uncancelled-card usage ratio exceeds baseCreditCardUsedRatio.
	 * Report data is fetched per applicant rather than as one list. Each failure writes a result
	 * row and a detail row, and the loop then moves on to the next applicant.
	 */
	public static Map<String, Object> doApplCreditCardUsedRatioMatch(
			String applSeq, String baseCreditCardUsedRatio, Connection conn)
			throws ComponentException, SQLException {

		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		if (applSeq == null || "".equals(applSeq)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 1、查询申请资料
		Collection<SfRuleApplBasicInfo> applList = DbOp
				.queryApplBasicInfoByApplSeq(applSeq, conn);

		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("ApplCreditCardUsedRatio");
		lcRR.setRuleDesc("征信报告贷记卡当前使用额度累计大于" + baseCreditCardUsedRatio);
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");

		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("ApplCreditCardUsedRatio");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("征信报告贷记卡当前使用额度累计大于" + baseCreditCardUsedRatio);

		// Only an empty applicant list short-circuits here. Missing report data is handled per
		// applicant inside the loop.
		if (applList == null || applList.isEmpty()) {
			lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP", conn));
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");
			retMatchMap.put("flag", "01");
			SqlClient.insertAuto(lcRR, conn);
			return retMatchMap;
		}

		Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();

		int notPassCount = 0;

		while (applItor.hasNext()) {
			SfRuleApplBasicInfo appl = applItor.next();

			// The cache lookup is already keyed by application sequence, ID type and ID number, so
			// no separate pairing test is needed as in the list-based rules.
			List<SfRulePBCInfo> pbcList = RiskRuleCache
					.getUndestoryCardInfoByApplSeqIDnoName(applSeq, appl
							.getIdType(), appl.getIdNo());

			// An applicant whose lookup TransUtil.isNull reports as null is skipped and neither
			// passes nor fails. If every applicant is skipped, the method records a pass.
			if (TransUtil.isNull(pbcList)) {
				continue;
			}

			// Only the first returned record's ratio is compared, and any further records are
			// ignored. A positive compare result against the base ratio fails the applicant.
			int compare = TransUtil.compare(pbcList.get(0)
					.getCreditCardUsedRatio(), baseCreditCardUsedRatio);
			if (compare > 0) {
				notPassCount++;

				lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP", conn));
				lcRR.setIdTyp(appl.getIdType());
				lcRR.setIdNo(appl.getIdNo());
				lcRR.setPassInd("N");
				lcRR.setRuleResType("02");
				// The stored message is fixed text, without the applicant's name or the configured
				// ratio, unlike the rule description set above.
				lcRR.setErrorMsg("近半年信用卡平均使用率超过XX%的情况");
				SqlClient.insertAuto(lcRR, conn);

				lcRA.setResultSeq(DBTools.getSequence("LC_RISK_APPL", conn));
				lcRA.setApptTyp("");
				lcRA.setApptRole("");
				lcRA.setHisDt("");
				lcRA.setHisCustName("");
				lcRA.setHisRole("");
				lcRA.setHisProvince("");
				lcRA.setHisCity("");
				lcRA.setHisArea("");
				lcRA.setHisAddr("");
				lcRA.setHisApplCde("");
				lcRA.setErrorMsg("近半年信用卡平均使用率超过XX%的情况");
				SqlClient.insertAuto(lcRA, conn);
			}
		}

		if (notPassCount > 0) {
			retMatchMap.put("flag", "02");
			retMatchMap
					.put("error_msg",
							"授信及负债信息概要”中未销户贷记卡信息汇总显示;平均使用率=最近6个月平均使用额度/授信总额 近半年信用卡平均使用率超过XX%的情况");
		} else {
			BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);

			lcRR.setResultSeq(seq);
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");

			SqlClient.insertAuto(lcRR, conn);

			retMatchMap.put("flag", "01");
		}

		return retMatchMap;
	}
	
	/**
	 * Fails each applicant whose six-month average credit-card overdraft, divided by declared
	 * monthly income, is greater than baseRatio. Report data is looked up per applicant as in the
	 * usage-ratio rule. Each failure writes a result row and a detail row without stopping the
	 * loop.
	 */
	public static Map<String, Object> doApplPBCLast6MonthAverageUsedAmtMatch(
			String applSeq, String baseRatio, Connection conn)
			throws ComponentException, SQLException {

		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		if (applSeq == null || "".equals(applSeq)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 1、查询申请资料
		Collection<SfRuleApplBasicInfo> applList = DbOp
				.queryApplBasicInfoByApplSeq(applSeq, conn);

		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("ApplPBCLast6MonthAverageUsedAmt");
		lcRR.setRuleDesc("近半年信用卡平均透支额度高于申报月收入" + baseRatio + "倍");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");

		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("ApplPBCLast6MonthAverageUsedAmt");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("近半年信用卡平均透支额度高于申报月收入" + baseRatio + "倍");

		if (applList == null || applList.isEmpty()) {
			lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP", conn));
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");
			retMatchMap.put("flag", "01");
			SqlClient.insertAuto(lcRR, conn);
			return retMatchMap;
		}

		Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();

		int notPassCount = 0;

		while (applItor.hasNext()) {
			SfRuleApplBasicInfo appl = applItor.next();

			List<SfRulePBCInfo> pbcList = RiskRuleCache
					.getUndestoryCardInfoByApplSeqIDnoName(applSeq, appl
							.getIdType(), appl.getIdNo());

			if (TransUtil.isNull(pbcList)) {
				continue;
			}

			// As in the usage-ratio rule, only the first record of the lookup is used.
			SfRulePBCInfo pbc = pbcList.get(0);

			// DECIMAL64 limits the quotient to 16 significant digits with half-even rounding.
			// Without a MathContext, a quotient such as 10000 / 3 has no exact decimal form and
			// divide would throw ArithmeticException. Example: an average of 30000 over an income
			// of 10000 gives 3. A zero income still throws ArithmeticException.
			BigDecimal div = pbc.getCreditCardLast6MonthUsedAvgAmt().divide(
					new BigDecimal(appl.getIndivMthInc()), MathContext.DECIMAL64);

			// With baseRatio "2", the example gives 3 - 2 = 1. It is above zero, so the
			// applicant fails.
			BigDecimal sub = div.subtract(new BigDecimal(baseRatio));

			// signum is positive only when the ratio is strictly greater than baseRatio. An
			// average of 20000 on an income of 10000 with baseRatio 2 gives 0 and passes.
			if (sub.signum() > 0) {
				notPassCount++;

				lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP", conn));
				lcRR.setIdTyp(appl.getIdType());
				lcRR.setIdNo(appl.getIdNo());
				lcRR.setPassInd("N");
				lcRR.setRuleResType("02");
				lcRR.setErrorMsg(appl.getCustName() + "近半年信用卡平均透支额度高于申报月收入"
						+ baseRatio + "倍");
				SqlClient.insertAuto(lcRR, conn);

				lcRA.setResultSeq(DBTools.getSequence("LC_RISK_APPL", conn));
				lcRA.setApptTyp("");
				lcRA.setApptRole("");
				lcRA.setHisDt("");
				lcRA.setHisCustName("");
				lcRA.setHisRole("");
				lcRA.setHisProvince("");
				lcRA.setHisCity("");
				lcRA.setHisArea("");
				lcRA.setHisAddr("");
				lcRA.setHisApplCde("");
				lcRA.setErrorMsg(appl.getCustName() + "近半年信用卡平均透支额度高于申报月收入"
						+ baseRatio + "倍");
				SqlClient.insertAuto(lcRA, conn);
			}
		}

		// error_msg carries only the configured ratio; applicant names appear only in the written
		// rows.
		if (notPassCount > 0) {
			retMatchMap.put("flag", "02");
			retMatchMap
					.put("error_msg", "近半年信用卡平均透支额度高于申报月收入" + baseRatio + "倍");
		} else {
			BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);

			lcRR.setResultSeq(seq);
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");

			SqlClient.insertAuto(lcRR, conn);
			retMatchMap.put("flag", "01");
		}

		return retMatchMap;
	}
	
/**
 * Fails each applicant whose matched summary from RiskRuleCache.getPBCOverDue has a count above
 * zero, writing a result row and a detail row for each such record. Here, missing applicant rows
 * give an error result rather than a pass.
 */
public static Map<String, Object> doApplPBCOverDueMatch(
			String applSeq, Connection conn)
			throws ComponentException, SQLException {
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		if (applSeq == null || "".equals(applSeq)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 1、查询申请资料
		Collection<SfRuleApplBasicInfo> applList = DbOp
				.queryApplBasicInfoByApplSeq(applSeq, conn);

		Collection<SfRulePBCInfo> pbcOverDueList = RiskRuleCache
				.getPBCOverDue(applSeq);

		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("ApplPBCOverDue");
		lcRR.setRuleDesc("征信报告有逾期");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");

		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("ApplPBCOverDue");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("征信报告有逾期");

		// No applicant rows returns "02" with the same message as a blank sequence and writes
		// nothing. A caller cannot tell the two cases apart from the map.
		if (applList == null || applList.isEmpty()) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}

		// No overdue records for the application counts as a pass and writes one pass row. This
		// test runs after the applicant test, so an application with neither gets "02".
		if (pbcOverDueList == null || pbcOverDueList.isEmpty()) {
			lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP", conn));
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");
			retMatchMap.put("flag", "01");
			SqlClient.insertAuto(lcRR, conn);
			return retMatchMap;
		}

		Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();
		Iterator<SfRulePBCInfo> pbcItor = pbcOverDueList.iterator();

		int notPassCount = 0;

		while (applItor.hasNext()) {
			SfRuleApplBasicInfo appl = applItor.next();
			pbcItor = pbcOverDueList.iterator();
			while (pbcItor.hasNext()) {
				SfRulePBCInfo pbc = pbcItor.next();
				if (appl.getApplSeq().equals(pbc.getApplSeq())
						&& appl.getIdType().equals(pbc.getCertType())
						&& appl.getIdNo().equals(pbc.getCertNo())) {
					// Only a positive compare against "0" fails the record. Each failing record is
					// counted and written separately.
					int compare = TransUtil.compare(pbc.getTotalCount(), "0");

					if (compare > 0) {
						notPassCount++;

						lcRR.setResultSeq(DBTools.getSequence(
								"LC_RISK_RESU_TMP", conn));
						lcRR.setIdTyp(appl.getIdType());
						lcRR.setIdNo(appl.getIdNo());
						lcRR.setPassInd("N");
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(appl.getCustName() + "存在当前逾期");
						SqlClient.insertAuto(lcRR, conn);

						lcRA.setResultSeq(DBTools.getSequence("LC_RISK_APPL",
								conn));
						lcRA.setApptTyp("");
						lcRA.setApptRole("");
						lcRA.setHisDt("");
						lcRA.setHisCustName("");
						lcRA.setHisRole("");
						lcRA.setHisProvince("");
						lcRA.setHisCity("");
						lcRA.setHisArea("");
						lcRA.setHisAddr("");
						lcRA.setHisApplCde("");
						lcRA.setErrorMsg(appl.getCustName() + "存在当前逾期");
						SqlClient.insertAuto(lcRA, conn);
					}
				}
			}
		}

		// A failure leaves one result row and one detail row per failing record. Success writes a
		// single pass row.
		if (notPassCount > 0) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "存在当前逾期");
		} else {
			BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);

			lcRR.setResultSeq(seq);
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");

			SqlClient.insertAuto(lcRR, conn);

			retMatchMap.put("flag", "01");
		}

		return retMatchMap;
	}
	
	/**
	 * Follows the overdue rule's flow with records from RiskRuleCache.getPBCBadLoan. No applicants
	 * returns "02" without a row, and no report records writes a pass row. Each matched record
	 * with a positive count writes a result row and a detail row.
	 */
	public static Map<String, Object> doApplPBCBadLoanMatch(String applSeq,
			Connection conn) throws ComponentException, SQLException {
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		if (applSeq == null || "".equals(applSeq)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 1、查询申请资料
		Collection<SfRuleApplBasicInfo> applList = DbOp
				.queryApplBasicInfoByApplSeq(applSeq, conn);

		Collection<SfRulePBCInfo> pbcBadLoanList = RiskRuleCache
				.getPBCBadLoan(applSeq);

		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("ApplPBCBadLoan");
		lcRR.setRuleDesc("征信报告有88、89不良贷款");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");

		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("ApplPBCBadLoan");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("征信报告有88、89不良贷款");

		if (applList == null || applList.isEmpty()) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}

		if (pbcBadLoanList == null || pbcBadLoanList.isEmpty()) {
			lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP", conn));
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");
			retMatchMap.put("flag", "01");
			SqlClient.insertAuto(lcRR, conn);
			return retMatchMap;
		}

		Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();
		Iterator<SfRulePBCInfo> pbcItor = pbcBadLoanList.iterator();

		int notPassCount = 0;

		while (applItor.hasNext()) {
			SfRuleApplBasicInfo appl = applItor.next();
			pbcItor = pbcBadLoanList.iterator();
			while (pbcItor.hasNext()) {
				SfRulePBCInfo pbc = pbcItor.next();
				if (appl.getApplSeq().equals(pbc.getApplSeq())
						&& appl.getIdType().equals(pbc.getCertType())
						&& appl.getIdNo().equals(pbc.getCertNo())) {
					// One applicant with several qualifying records adds several fail rows and
					// detail rows, and notPassCount grows by one for each.
					int compare = TransUtil.compare(pbc.getTotalCount(), "0");

					if (compare > 0) {
						notPassCount++;

						lcRR.setResultSeq(DBTools.getSequence(
								"LC_RISK_RESU_TMP", conn));
						lcRR.setIdTyp(appl.getIdType());
						lcRR.setIdNo(appl.getIdNo());
						lcRR.setPassInd("N");
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(appl.getCustName() + "存在当前逾期");
						SqlClient.insertAuto(lcRR, conn);

						lcRA.setResultSeq(DBTools.getSequence("LC_RISK_APPL",
								conn));
						lcRA.setApptTyp("");
						lcRA.setApptRole("");
						lcRA.setHisDt("");
						lcRA.setHisCustName("");
						lcRA.setHisRole("");
						lcRA.setHisProvince("");
						lcRA.setHisCity("");
						lcRA.setHisArea("");
						lcRA.setHisAddr("");
						lcRA.setHisApplCde("");
						lcRA.setErrorMsg(appl.getCustName() + "存在当前逾期");
						SqlClient.insertAuto(lcRA, conn);
					}
				}
			}
		}

		if (notPassCount > 0) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "存在当前逾期");
		} else {
			BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);

			lcRR.setResultSeq(seq);
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");

			SqlClient.insertAuto(lcRR, conn);

			retMatchMap.put("flag", "01");
		}

		return retMatchMap;
	}
	
	/**
	 * Follows the overdue rule's flow with records from RiskRuleCache.getPBCAssetsHandle. The rule
	 * ID ApplPBCAssetsHandle is stamped on every row written.
	 */
	public static Map<String, Object> doApplPBCAssetsHandleMatch(String applSeq,
			Connection conn) throws ComponentException, SQLException {
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		if (applSeq == null || "".equals(applSeq)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 1、查询申请资料
		Collection<SfRuleApplBasicInfo> applList = DbOp
				.queryApplBasicInfoByApplSeq(applSeq, conn);

		Collection<SfRulePBCInfo> pbcAssetsHandleList = RiskRuleCache
				.getPBCAssetsHandle(applSeq);

		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("ApplPBCAssetsHandle");
		lcRR.setRuleDesc("征信报告有以资抵债");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");

		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("ApplPBCAssetsHandle");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("征信报告有以资抵债");

		if (applList == null || applList.isEmpty()) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}

		// Checked only after the applicant list is known to be non-empty. An application with
		// neither applicants nor records therefore gets the "02" error, not a pass.
		if (pbcAssetsHandleList == null || pbcAssetsHandleList.isEmpty()) {
			lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP", conn));
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");
			retMatchMap.put("flag", "01");
			SqlClient.insertAuto(lcRR, conn);
			return retMatchMap;
		}

		Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();
		Iterator<SfRulePBCInfo> pbcItor = pbcAssetsHandleList.iterator();
		int notPassCount = 0;

		while (applItor.hasNext()) {
			SfRuleApplBasicInfo appl = applItor.next();
			pbcItor = pbcAssetsHandleList.iterator();
			while (pbcItor.hasNext()) {
				SfRulePBCInfo pbc = pbcItor.next();
				if (appl.getApplSeq().equals(pbc.getApplSeq())
						&& appl.getIdType().equals(pbc.getCertType())
						&& appl.getIdNo().equals(pbc.getCertNo())) {
					int compare = TransUtil.compare(pbc.getTotalCount(), "0");

					if (compare > 0) {
						notPassCount++;

						lcRR.setResultSeq(DBTools.getSequence(
								"LC_RISK_RESU_TMP", conn));
						lcRR.setIdTyp(appl.getIdType());
						lcRR.setIdNo(appl.getIdNo());
						lcRR.setPassInd("N");
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(appl.getCustName() + "存在当前逾期");
						SqlClient.insertAuto(lcRR, conn);

						lcRA.setResultSeq(DBTools.getSequence("LC_RISK_APPL",
								conn));
						lcRA.setApptTyp("");
						lcRA.setApptRole("");
						lcRA.setHisDt("");
						lcRA.setHisCustName("");
						lcRA.setHisRole("");
						lcRA.setHisProvince("");
						lcRA.setHisCity("");
						lcRA.setHisArea("");
						lcRA.setHisAddr("");
						lcRA.setHisApplCde("");
						lcRA.setErrorMsg(appl.getCustName() + "存在当前逾期");
						SqlClient.insertAuto(lcRA, conn);
					}
				}
			}
		}

		if (notPassCount > 0) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "存在当前逾期");
		} else {
			BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);

			lcRR.setResultSeq(seq);
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");

			SqlClient.insertAuto(lcRR, conn);

			retMatchMap.put("flag", "01");
		}

		return retMatchMap;
	}
	
	/**
	 * Follows the overdue rule's flow with records from RiskRuleCache.getPBCPayedByOthers. It
	 * fails on any matched record whose count is above zero.
	 */
	public static Map<String, Object> doApplPBCPayedByOthersMatch(String applSeq,
			Connection conn) throws ComponentException, SQLException {
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		if (applSeq == null || "".equals(applSeq)) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// 1、查询申请资料
		Collection<SfRuleApplBasicInfo> applList = DbOp
				.queryApplBasicInfoByApplSeq(applSeq, conn);

		Collection<SfRulePBCInfo> pbcPayedByOthersList = RiskRuleCache
				.getPBCPayedByOthers(applSeq);

		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("ApplPBCPayedByOthers");
		lcRR.setRuleDesc("征信报告有由第三方代偿账户");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");

		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("ApplPBCPayedByOthers");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("征信报告有由第三方代偿账户");

		if (applList == null || applList.isEmpty()) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}

		if (pbcPayedByOthersList == null || pbcPayedByOthersList.isEmpty()) {
			lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP", conn));
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");
			retMatchMap.put("flag", "01");
			SqlClient.insertAuto(lcRR, conn);
			return retMatchMap;
		}

		Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();
		Iterator<SfRulePBCInfo> pbcItor = pbcPayedByOthersList.iterator();
		int notPassCount = 0;

		while (applItor.hasNext()) {
			SfRuleApplBasicInfo appl = applItor.next();
			// The report iterator is reset per applicant as in every list-based rule, so each
			// applicant sees every record. The work therefore grows with applicants times records.
			pbcItor = pbcPayedByOthersList.iterator();
			while (pbcItor.hasNext()) {
				SfRulePBCInfo pbc = pbcItor.next();
				if (appl.getApplSeq().equals(pbc.getApplSeq())
						&& appl.getIdType().equals(pbc.getCertType())
						&& appl.getIdNo().equals(pbc.getCertNo())) {
					int compare = TransUtil.compare(pbc.getTotalCount(), "0");

					if (compare > 0) {
						notPassCount++;

						lcRR.setResultSeq(DBTools.getSequence(
								"LC_RISK_RESU_TMP", conn));
						lcRR.setIdTyp(appl.getIdType());
						lcRR.setIdNo(appl.getIdNo());
						lcRR.setPassInd("N");
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(appl.getCustName() + "存在当前逾期");
						SqlClient.insertAuto(lcRR, conn);

						lcRA.setResultSeq(DBTools.getSequence("LC_RISK_APPL",
								conn));
						lcRA.setApptTyp("");
						lcRA.setApptRole("");
						lcRA.setHisDt("");
						lcRA.setHisCustName("");
						lcRA.setHisRole("");
						lcRA.setHisProvince("");
						lcRA.setHisCity("");
						lcRA.setHisArea("");
						lcRA.setHisAddr("");
						lcRA.setHisApplCde("");
						lcRA.setErrorMsg(appl.getCustName() + "存在当前逾期");
						SqlClient.insertAuto(lcRA, conn);
					}
				}
			}
		}

		// flag "02" is returned only after all failing rows are written. No row here is committed
		// or rolled back by this method.
		if (notPassCount > 0) {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "存在当前逾期");
		} else {
			BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP", conn);

			lcRR.setResultSeq(seq);
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");

			SqlClient.insertAuto(lcRR, conn);

			retMatchMap.put("flag", "01");
		}

		return retMatchMap;
	}
	
}

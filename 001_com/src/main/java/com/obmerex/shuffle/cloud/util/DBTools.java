/*
 * Database helpers for rule-engine global functions. They take the next number from the
 * LC_RISK_RESU sequence, insert one risk-interception row, and list 24-month repayment-status
 * strings for loans or credit cards matched by certificate type and number. Each method uses the
 * caller's connection and closes only the statements it prepares. The two status queries share
 * queryPBCInfo and differ only in their SQL and in the sequence column copied into each result.
 */
package com.obmerex.shuffle.cloud.util;

import com.lanrovio.cmis.cloud.domain.LcRiskResu;
import com.lanrovio.cmis.cloud.domain.SfRulePBCInfo;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 规则引擎全局函数的数据库工具：风险拦截结果表LC_RISK_RESU的流水号与入库，征信最近24个月还款状态查询。
 * 只用调用方给的连接，不关闭连接。
 */
public class DBTools {

	private static final Log log = LogFactory.getLog(DBTools.class);

	/**
	 * getSequence reads the first column of the first row this returns.
	 */
	private static final String getSequenceSql = "select nextval(SEQ_LC_RISK_RESU)";
	/**
	 * Thirteen placeholders, which saveLcRiskResu binds in this column order.
	 */
	private static final String saveLcRiskResuSql = "insert into LC_RISK_RESU (result_seq, appl_seq, rules_cde, rules_desc, rule_id, rule_desc, rule_type, rule_req, rule_res_type, pass_ind, id_typ, id_no, error_msg) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	/**
	 * Joins the header, request and payment tables on intf_seq. The two placeholders are the
	 * certificate type and number held in the request table.
	 */
	private static final String queryPBCLast24LoanStateSql = "select a.latest24monthpaymentstate_seq, a.latest24state from INTF_PBC_MESSAGEHEADER aa, INTF_PBC_QUERYREQ bb, INTF_PBC_LATEST24MONTHPAYMENTS a where aa.intf_seq = bb.intf_seq and aa.intf_seq = a.intf_seq and bb.certtype_cde = ? and bb.certno = ?";
	/**
	 * Same shape as the loan query, against the credit-card status table and its own sequence
	 * column.
	 */
	private static final String queryPBCLast24CardStateSql = "select a.cardlt24monthpaysts_seq, a.latest24state from INTF_PBC_MESSAGEHEADER aa, INTF_PBC_QUERYREQ bb, INTF_PBC_CARDLT24MONTHPAYSTS a where aa.intf_seq = bb.intf_seq and aa.intf_seq = a.intf_seq and bb.certtype_cde = ? and bb.certno = ?";

	private DBTools() {
	}

	/**
	 * 风险拦截结果表LC_RISK_RESU的下一个流水号
	 */
	public static BigDecimal getSequence(Connection conn) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(getSequenceSql);
		try {
			ResultSet rs = ps.executeQuery();
			// If the result is empty, the cursor is past the end and getBigDecimal throws
			// SQLException.
			rs.next();
			return rs.getBigDecimal(1);
		} finally {
			// Closing the statement also closes its result set under JDBC rules.
			ps.close();
		}
	}

	/**
	 * 风险拦截数据保存到风险拦截结果表LC_RISK_RESU，失败时记日志并返回false
	 */
	public static boolean saveLcRiskResu(LcRiskResu lcRR, Connection conn) {
		// An SQLException from prepare, bind or execute is logged and turned into false, so
		// callers never see it thrown here.
		try {
			PreparedStatement ps = conn.prepareStatement(saveLcRiskResuSql);
			try {
				ps.setBigDecimal(1, lcRR.getResultSeq());
				ps.setBigDecimal(2, lcRR.getApplSeq());
				ps.setString(3, lcRR.getRulesCde());
				ps.setString(4, lcRR.getRulesDesc());
				ps.setString(5, lcRR.getRuleId());
				ps.setString(6, lcRR.getRuleDesc());
				ps.setString(7, lcRR.getRuleType());
				ps.setString(8, lcRR.getRuleReq());
				ps.setString(9, lcRR.getRuleResType());
				ps.setString(10, lcRR.getPassInd());
				ps.setString(11, lcRR.getIdTyp());
				ps.setString(12, lcRR.getIdNo());
				ps.setString(13, lcRR.getErrorMsg());
				// Success means exactly one row was inserted. Any other count returns false
				// without logging.
				return ps.executeUpdate() == 1;
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			log.error("风险拦截数据保存到LC_RISK_RESU异常：" + e.getMessage(), e);
			return false;
		}
	}

	/**
	 * 根据证件类型证件号码查询贷款最近24个月还款状态，元素为SfRulePBCInfo（latest24monthpaymentstate_seq、latest24state）
	 */
	public static List queryPBCLast24LoanStateByApplSeq(String idTyp, String idNo, Connection conn) throws SQLException {
		// The match uses certificate type and number only; no application sequence is involved.
		return queryPBCInfo(queryPBCLast24LoanStateSql, "latest24monthpaymentstate_seq", idTyp, idNo, conn);
	}

	/**
	 * 根据证件类型证件号码查询信用卡最近24个月还款状态，元素为SfRulePBCInfo（cardlt24monthpaysts_seq、latest24state）
	 */
	public static List queryPBCLast24CardStateByApplSeq(String idTyp, String idNo, Connection conn) throws SQLException {
		return queryPBCInfo(queryPBCLast24CardStateSql, "cardlt24monthpaysts_seq", idTyp, idNo, conn);
	}

	/**
	 * Runs a query with two placeholders and wraps each row in an SfRulePBCInfo. The seqColumn
	 * value goes into the data map under that column name, and latest24state goes through its
	 * setter. It returns an empty list, not null, when no row matches.
	 */
	private static List queryPBCInfo(String sql, String seqColumn, String idTyp, String idNo, Connection conn) throws SQLException {
		List<SfRulePBCInfo> list = new ArrayList<SfRulePBCInfo>();
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			ps.setString(1, idTyp);
			ps.setString(2, idNo);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				SfRulePBCInfo info = new SfRulePBCInfo();
				// Reading by column label lets both queries share this loop, since each one
				// selects a differently named sequence column.
				info.getDataMap().put(seqColumn, rs.getBigDecimal(seqColumn));
				info.setLatest24state(rs.getString("latest24state"));
				list.add(info);
			}
		} finally {
			// The finally block closes the statement even if a row fails to read, and the
			// SQLException still reaches the caller.
			ps.close();
		}
		return list;
	}
}

/*
 * Runs the JDBC lookups behind a credit-assessment flow and keeps most of their results in
 * process-wide maps owned by one eagerly created singleton. Each cached public method checks its
 * map under that map's own monitor and, on a miss, calls a private find method. The find method
 * prepares one SQL constant, binds either an application sequence or a certificate type code and
 * number, and copies each row into a small holder object. The caller supplies and keeps owning the
 * Connection. A SQLException is logged and rethrown wrapped in a RuntimeException.
 */
package com.obmerex.shuffle.cloud.cache;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 指标数据库访问缓存管理类
 */
public class CacheManager {

	private static final Log log = LogFactory.getLog(CacheManager.class);
	/**
	 * Only clearData removes entries, and only from applBasicInfoMap; the other maps keep one entry
	 * per distinct key for the life of the process.
	 */
	private final Map<String, List<BasicApplInfo>> applBasicInfoMap = new ConcurrentHashMap<String, List<BasicApplInfo>>();
	/**
	 * Keyed by certificate type code followed directly by certificate number, with no separator.
	 * Holds the lists built by findLoanPBCInfo.
	 */
	private final Map<String, List<PBCInfo>> pbcLoanInfoMap = new ConcurrentHashMap<String, List<PBCInfo>>();
	/**
	 * Same key form as pbcLoanInfoMap. Holds the lists built by findCardPBCInfo.
	 */
	private final Map<String, List<PBCInfo>> pbcCardInfoMap = new ConcurrentHashMap<String, List<PBCInfo>>();

	/**
	 * Same certificate key form. Holds the lists built by findBadLoan.
	 */
	private final Map<String, List<BadCondInfo>> badCondInfoMap = new ConcurrentHashMap<String, List<BadCondInfo>>();
	/**
	 * Keyed by application sequence alone. Holds the monthly amounts from findMonthAmtByApplSeq.
	 */
	private final Map<String, List<BigDecimal>> monthAmtMap = new ConcurrentHashMap<String, List<BigDecimal>>();
	/**
	 * Same certificate key form. Holds the lists built by findOutComeByCert.
	 */
	private final Map<String, List<AmtInfo>> outComeMap = new ConcurrentHashMap<String, List<AmtInfo>>();

	/**
	 * One monitor per map, so a slow query on one map never blocks another map. Every call on the
	 * same map, cache hits included, runs one at a time.
	 */
	private final Object applBasicInfoMapLock = new Object();
	private final Object pbcLoanInfoMapLock = new Object();
	private final Object pbcCardInfoMapLock = new Object();
	private final Object badCondInfoMapLock = new Object();
	private final Object monthAmtMapLock = new Object();
	private final Object outComeMapLock = new Object();

	/**
	 * Private, so no other class can create an instance and every caller shares the same six maps.
	 */
	private CacheManager() {
	}

	/**
	 * Built during class initialization, so the maps exist before the first getInstance call and
	 * no lazy set-up is needed.
	 */
	private static final CacheManager instance = new CacheManager();

	public static final CacheManager getInstance() {
		return instance;
	}

	/**
	 * Both overdue queries join the message header, query request and a record table on intf_seq.
	 * They filter by certificate type code, then number, in that bind order, and return one row
	 * per record across every stored report for that certificate.
	 */
	private static final String queryLoanOverDueLastMonthSql = "select aa.appl_seq, aa.querytime,a.LASTMONTHS loanoverdue_lastmonths,bb.certtype_cde,bb.certtype,bb.certno from INTF_PBC_MESSAGEHEADER aa, INTF_PBC_QUERYREQ bb, INTF_PBC_LATEST5YEAROVERDUEREC a where aa.intf_seq = bb.intf_seq and aa.intf_seq = a.intf_seq and bb.certtype_cde =? and bb.certno=?";
	private static final String queryCardOverDueLastMonthSql = "select aa.appl_seq, aa.querytime,a.LASTMONTHS cardoverdue_lastmonths,bb.certtype_cde,bb.certtype,bb.certno from INTF_PBC_MESSAGEHEADER aa, INTF_PBC_QUERYREQ bb, INTF_PBC_CARDLT5YOVERDUERECORD a where aa.intf_seq = bb.intf_seq and aa.intf_seq = a.intf_seq and bb.certtype_cde =? and bb.certno=?";
	/**
	 * The 24-month queries also select the record's own sequence column. The find methods turn it
	 * into PBCInfo.seq through BigDecimal.toString.
	 */
	private static final String queryPBCLast24LoanStatesql = "select aa.appl_seq, a.latest24monthpaymentstate_seq,aa.querytime,bb.certtype_cde,bb.certtype,bb.certno, a.latest24state from INTF_PBC_MESSAGEHEADER aa, INTF_PBC_QUERYREQ bb, INTF_PBC_LATEST24MONTHPAYMENTS a  where aa.intf_seq = bb.intf_seq and aa.intf_seq = a.intf_seq  and bb.certtype_cde =? and bb.certno=?";
	private static final String queryPBCLast24CardStatesql = "select aa.appl_seq,a.cardlt24monthpaysts_seq,aa.querytime,bb.certtype_cde,bb.certtype,bb.certno,a.latest24state from INTF_PBC_MESSAGEHEADER aa, INTF_PBC_QUERYREQ bb, INTF_PBC_CARDLT24MONTHPAYSTS a  where aa.intf_seq = bb.intf_seq and aa.intf_seq = a.intf_seq and bb.certtype_cde =? and bb.certno=?";
	/**
	 * Bound only by appl_seq. Returns only rows with appt_typ 01 or 02 and sts A. A null monthly
	 * income comes back as 0.0001 through nvl, and two scalar subqueries translate the id type and
	 * applicant type through code tables.
	 */
	private static final String queryApplBasicInfoSql = "SELECT a.appl_seq,a.score,a.appt_seq, a.appt_typ,a.cust_name,(SELECT PBC_CDE FROM  S_ID_TYP WHERE  ID_CDE = a.id_typ) pbc_id_type, a.id_typ, a.id_no,(SELECT x.com_desc FROM  S_COM_CDE x WHERE  x.COM_TYP = 'APPT_TYP'  AND x.com_cde = a.appt_typ) title, nvl(b.INDIV_MTH_INC, 0.0001) indiv_mth_inc, b.indiv_marital, c.spouse_name from LC_APPL_APPT a LEFT JOIN LC_APPT_INDIV b ON a.appt_seq = b.appt_seq left join LC_APPT_EXT c on a.appt_seq = c.appt_seq WHERE  a.appt_typ IN ( '01', '02' ) AND a.sts = 'A' and a.appl_seq = ?  ";
	/**
	 * The inner joins to all three summary tables mean a report missing any one of them yields no
	 * row. nvl turns a null count into 0.
	 */
	private static final String queryBadCondSql = "select nvl(a.COUNT,0) badDebtNum,nvl(b.COUNT,0) assetDispositNum,nvl(c.COUNT,0) assureRepayNum,aa.queryTime, aa.appl_seq  from INTF_PBC_MESSAGEHEADER aa, INTF_PBC_QUERYREQ bb,INTF_PBC_FELLBACKDEBTSUM a,INTF_PBC_ASSETDISPOSITIONSUM b,INTF_PBC_ASSUREERREPAYSUM c where aa.intf_seq = bb.intf_seq and aa.intf_seq = a.intf_seq and aa.intf_seq = b.intf_seq and aa.intf_seq = c.intf_seq and bb.certtype_cde =? and bb.certno=?";
	/**
	 * NVL makes a null MTH_AMT read as 0, so every element of the resulting list is a non-null
	 * BigDecimal.
	 */
	private static final String queryMonthAmtByApplSeqSql = "select a.appl_seq , NVL(MTH_AMT,0) mth_amt from LC_APPL a where a.appl_seq = ?";
	/**
	 * Joins the unpaid-loan and card tables on intf_seq. nvl turns null average and used-limit
	 * values into 0, so the BigDecimals read from those two columns are never null.
	 */
	private static final String queryoutComeByCertSql = "select aa.appl_seq,aa.querytime, bb.certtype_cde,bb.certtype,bb.certno,nvl(a.latest6monthusedavgamount,0) last6MonthUsedAvgAmt, a.balance,nvl(b.creditlimit,0) creditlimit,  nvl(b.usedcreditlimit,0) usedCreditLimit from INTF_PBC_MESSAGEHEADER aa, INTF_PBC_QUERYREQ bb,INTF_PBC_UNPAIDLOAN a,INTF_PBC_UNDESTORYLOANCARD b where  aa.intf_seq = bb.intf_seq and aa.intf_seq = a.intf_seq and aa.intf_seq = b.intf_seq and bb.certtype_cde =? and bb.certno=?";

	/**
	 * 查询主申请人信息
	 * 
	 * @param applSeq
	 * @param conn
	 * @return
	 */
	public final List<BasicApplInfo> queryMainApplBasicInfoByApplSeq(String applSeq, Connection conn) {
		// Filters the shared cached list rather than querying directly, so the database is hit
		// only on the first basic-info call for this applSeq. The returned ArrayList is new, but
		// its elements are the cached objects.
		List<BasicApplInfo> mainApplInfo = new ArrayList<BasicApplInfo>();
		List<BasicApplInfo> list = queryApplBasicInfoByApplSeq(applSeq, conn);

		int size = list.size();
		for (int i = 0; i < size; i++) {
			BasicApplInfo info = list.get(i);
			// Type 01 marks the main applicant. A sequence with no 01 row gives an empty list, not
			// null.
			if ("01".equals(info.getApptTyp())) {
				mainApplInfo.add(info);
			}
		}
		return mainApplInfo;
	}

	/**
	 * 查询共申请人信息
	 * 
	 * @param applSeq
	 * @param conn
	 * @return
	 */
	public final List<BasicApplInfo> queryCoApplBasicInfoByApplSeq(String applSeq, Connection conn) {
		// Same path as the main-applicant method, keeping 02 rows instead. For example, with one
		// 01 row and two 02 rows cached, this returns the two 02 rows in the order the database
		// gave them.
		List<BasicApplInfo> coApplInfo = new ArrayList<BasicApplInfo>();
		List<BasicApplInfo> list = queryApplBasicInfoByApplSeq(applSeq, conn);

		int size = list.size();
		for (int i = 0; i < size; i++) {
			BasicApplInfo info = list.get(i);
			if ("02".equals(info.getApptTyp())) {
				coApplInfo.add(info);
			}
		}
		return coApplInfo;
	}

	/**
	 * 查询申请人PBC贷款逾期月数
	 * 
	 * @param certtype_cde
	 * @param certno
	 * @param conn
	 * @return
	 */
	public final List<String> queryPBCLoanOverDueMothsByCert(String certtype_cde, String certno, Connection conn) {
		// Unlike the other certificate queries, the overdue-month lookups are not cached, so each
		// call runs the SQL again.
		return findLoanOverDueLastMonths(certtype_cde, certno, conn);
	}

	/**
	 * 根据证件类型证件号码查询申请人PBC前5年最大贷款逾期月数
	 * 
	 * @param certtype_cde
	 * @param certno
	 * @param conn
	 * @return
	 */
	private final List<String> findLoanOverDueLastMonths(String certtype_cde, String certno, Connection conn) {
		// Each element is the LASTMONTHS column as text and may be null. Three matching records
		// give three entries; none gives an empty list.
		List<String> list = new ArrayList<String>();

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(queryLoanOverDueLastMonthSql);
			ps.setString(1, certtype_cde);
			ps.setString(2, certno);

			rs = ps.executeQuery();
			while (rs.next()) {

				String overDueLastMonths = rs.getString("loanoverdue_lastmonths");
				list.add(overDueLastMonths);
			}

		} catch (SQLException e) {
			// Only SQLException is caught here, so other runtime exceptions pass out without this
			// log line. The caller sees a RuntimeException wrapping the SQLException.
			log.error("\u6839\u636e\u8bc1\u4ef6\u7c7b\u578b[" + certtype_cde + "]\u8bc1\u4ef6\u53f7\u7801[" + certno + "]\u67e5\u8be2\u6240\u6709\u8d37\u6b3e\u903e\u671f\u6700\u5927\u6301\u7eed\u6708\u6570\u5f02\u5e38\uff01");
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			// Closes the result set before its statement and leaves the Connection open for the
			// caller.
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 查询申请人PBC贷记卡逾期月数
	 * 
	 * @param certtype_cde
	 * @param certno
	 * @param conn
	 * @return
	 */
	public final List<String> queryPBCCardOverDueMothsByCert(String certtype_cde, String certno, Connection conn) {
		// Also uncached, so repeated calls for one certificate each run the card overdue SQL.
		return findCardOverDueLastMonths(certtype_cde, certno, conn);
	}

	/**
	 * 根据证件类型证件号码查询申请人PBC前5年最大贷记卡逾期月数
	 * 
	 * @param certtype_cde
	 * @param certno
	 * @param conn
	 * @return
	 */
	private final List<String> findCardOverDueLastMonths(String certtype_cde, String certno, Connection conn) {
		// Reads the card overdue table and its cardoverdue_lastmonths column; otherwise it matches
		// findLoanOverDueLastMonths step for step.
		List<String> list = new ArrayList<String>();

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(queryCardOverDueLastMonthSql);
			ps.setString(1, certtype_cde);
			ps.setString(2, certno);

			rs = ps.executeQuery();
			while (rs.next()) {

				String overDueLastMonths = rs.getString("cardoverdue_lastmonths");
				list.add(overDueLastMonths);
			}

		} catch (SQLException e) {
			log.error("\u6839\u636e\u8bc1\u4ef6\u7c7b\u578b[" + certtype_cde + "]\u8bc1\u4ef6\u53f7\u7801[" + certno + "]\u67e5\u8be2\u6240\u6709\u8d37\u8bb0\u5361\u903e\u671f\u6700\u5927\u6301\u7eed\u6708\u6570\u5f02\u5e38\uff01");
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 根据证件类型证件号码查询申请人PBC 最近24个贷款状态列表
	 * 
	 * @param certtype_cde
	 * @param certno
	 * @param conn
	 * @return
	 */
	public final List<PBCInfo> queryPBCLast24LoanStateByCert(String certtype_cde, String certno, Connection conn) {
		// Plain string join. For example, type 1 and number 110101 give key 1110101, and a null
		// type gives a key beginning with the text null.
		String key = certtype_cde + certno;
		// The query runs while the lock is held, so two threads asking for the same uncached key
		// cause one database call and the second finds the entry. The cached list object itself is
		// returned, so changes a caller makes to it are seen by later callers.
		synchronized (pbcLoanInfoMapLock) {
			if (pbcLoanInfoMap.containsKey(key)) {
				return pbcLoanInfoMap.get(key);
			} else {
				// A failed query throws, so nothing is cached and a later call for the same key
				// queries again.
				List<PBCInfo> info = findLoanPBCInfo(certtype_cde, certno, conn);
				pbcLoanInfoMap.put(key, info);
				return info;
			}
		}
	}

	/**
	 * 根据证件类型证件号码查询申请人PBC最近的24个贷款状态列表
	 * 
	 * @param certtype_cde
	 * @param certno
	 * @param conn
	 * @return
	 */
	private final List<PBCInfo> findLoanPBCInfo(String certtype_cde, String certno, Connection conn) {

		// Builds one PBCInfo per record row, holding the record sequence as decimal text and the
		// raw 24-month state string.
		List<PBCInfo> list = new ArrayList<PBCInfo>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(queryPBCLast24LoanStatesql);
			ps.setString(1, certtype_cde);
			ps.setString(2, certno);

			rs = ps.executeQuery();
			while (rs.next()) {

				// A null sequence value throws here. The catch below ends the loop and rethrows,
				// so no partial list is returned.
				String seq = rs.getBigDecimal("latest24monthpaymentstate_seq").toString();
				String latest24state = rs.getString("latest24state");
				list.add(new PBCInfo(seq, latest24state));
			}

		} catch (Exception e) {
			// Catches Exception rather than only SQLException, so the NullPointerException from a
			// null sequence is also logged and wrapped.
			log.error("\u6839\u636e\u8bc1\u4ef6\u7c7b\u578b[" + certtype_cde + "]\u8bc1\u4ef6\u53f7\u7801[" + certno + "]\u67e5\u8be2\u8d37\u6b3e\u7684\u6700\u8fd124\u4e2a\u6708\u8fd8\u6b3e\u72b6\u6001\u4fe1\u606f\u5f02\u5e38\uff01");
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 根据证件类型证件号码查询申请人PBC 最近24贷记卡还款状态列表
	 * 
	 * @param certtype_cde
	 * @param certno
	 * @param conn
	 * @return
	 */
	public final List<PBCInfo> queryPBCLast24CardStateByCert(String certtype_cde, String certno, Connection conn) {
		// Same lock-and-fill pattern as the loan variant, but on its own map and monitor, so loan
		// and card lookups for one certificate never wait on each other.
		String key = certtype_cde + certno;
		synchronized (pbcCardInfoMapLock) {
			if (pbcCardInfoMap.containsKey(key)) {
				return pbcCardInfoMap.get(key);
			} else {
				List<PBCInfo> info = findCardPBCInfo(certtype_cde, certno, conn);
				pbcCardInfoMap.put(key, info);
				return info;
			}
		}
	}

	/**
	 * 根据证件类型证件号码查询申请人PBC最近的24个贷记卡还款状态列表
	 * 
	 * @param certtype_cde
	 * @param certno
	 * @param conn
	 * @return
	 */
	private final List<PBCInfo> findCardPBCInfo(String certtype_cde, String certno, Connection conn) {

		// Mirrors findLoanPBCInfo, reading cardlt24monthpaysts_seq as the sequence column.
		List<PBCInfo> list = new ArrayList<PBCInfo>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(queryPBCLast24CardStatesql);
			ps.setString(1, certtype_cde);
			ps.setString(2, certno);

			rs = ps.executeQuery();
			while (rs.next()) {

				// A null sequence value throws here. The catch below ends the loop and rethrows,
				// so no partial list is returned.
				String seq = rs.getBigDecimal("cardlt24monthpaysts_seq").toString();
				String latest24state = rs.getString("latest24state");
				list.add(new PBCInfo(seq, latest24state));
			}

		} catch (Exception e) {
			log.error("\u6839\u636e\u8bc1\u4ef6\u7c7b\u578b[" + certtype_cde + "]\u8bc1\u4ef6\u53f7\u7801[" + certno + "]\u67e5\u8be2\u8d37\u8bb0\u5361\u7684\u6700\u8fd124\u4e2a\u6708\u8fd8\u6b3e\u72b6\u6001\u4fe1\u606f\u5f02\u5e38\uff01");
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 根据申请流水号,查询申请人基本信息
	 * 
	 * @param applSeq
	 * @param conn
	 * @return
	 */
	public final List<BasicApplInfo> queryApplBasicInfoByApplSeq(String applSeq, Connection conn) {
		// applSeq is the key as given. ConcurrentHashMap rejects null keys, so a null applSeq
		// throws NullPointerException from containsKey before any query runs. This map is the only
		// one clearData empties, so clearing and calling again refetches the data.
		synchronized (applBasicInfoMapLock) {
			if (applBasicInfoMap.containsKey(applSeq)) {
				return applBasicInfoMap.get(applSeq);
			} else {
				List<BasicApplInfo> info = findBasicInfo(applSeq, conn);
				applBasicInfoMap.put(applSeq, info);
				return info;
			}
		}
	}

	/**
	 * 根据申请流水号,查询申请人基本信息
	 * 
	 * @param applSeq
	 * @param conn
	 * @return
	 */
	private final List<BasicApplInfo> findBasicInfo(String applSeq, Connection conn) {

		// Returns main and co-applicant rows together; the two filtering methods split them by
		// apptTyp.
		List<BasicApplInfo> list = new ArrayList<BasicApplInfo>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(queryApplBasicInfoSql);
			ps.setString(1, applSeq);

			rs = ps.executeQuery();
			while (rs.next()) {

				String custNm = rs.getString("cust_name");
				String idTyp = rs.getString("id_typ");
				String idNo = rs.getString("id_no");
				String apptTyp = rs.getString("appt_typ");
				// A stored null income arrives here as 0.0001 because of the nvl in the SQL.
				BigDecimal indivMthInc = rs.getBigDecimal("indiv_mth_inc");
				String score = rs.getString("score");

				list.add(new BasicApplInfo(idTyp, idNo, custNm, apptTyp, indivMthInc, score));
			}

		} catch (Exception e) {
			log.error("\u6839\u636e\u7533\u8bf7\u6d41\u6c34\u53f7[" + applSeq + "]\u67e5\u8be2\u4e3b\u5171\u7533\u8bf7\u4eba\u4fe1\u606f\u5f02\u5e38\uff01");
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 查询申请人PBC近6个月不良状态查询
	 * 
	 * @param certtype_cde
	 * @param certno
	 * @param conn
	 * @return
	 */
	public final List<BadCondInfo> queryBadLoanOfLast6MonthByCert(String certtype_cde, String certno, Connection conn) {

		// Same certificate key form as the 24-month methods, but in badCondInfoMap, so entries
		// never collide across maps.
		String key = certtype_cde + certno;
		synchronized (badCondInfoMapLock) {
			if (badCondInfoMap.containsKey(key)) {
				return badCondInfoMap.get(key);
			} else {
				List<BadCondInfo> info = findBadLoan(certtype_cde, certno, conn);
				badCondInfoMap.put(key, info);
				return info;
			}
		}
	}

	/**
	 * 查询申请人PBC近6个月不良状态查询
	 * 
	 * @param certtype_cde
	 * @param certno
	 * @param conn
	 * @return
	 */
	private final List<BadCondInfo> findBadLoan(String certtype_cde, String certno, Connection conn) {
		// Yields one BadCondInfo per report that has all three summary rows, or an empty list when
		// none do.
		List<BadCondInfo> list = new ArrayList<BadCondInfo>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(queryBadCondSql);
			ps.setString(1, certtype_cde);
			ps.setString(2, certno);

			rs = ps.executeQuery();
			while (rs.next()) {

				// getLong would also return 0 for SQL NULL, but nvl already makes these columns
				// non-null.
				long badDebtNum = rs.getLong("badDebtNum");
				long assetDispositNum = rs.getLong("assetDispositNum");
				long assureRepayNum = rs.getLong("assureRepayNum");
				String queryTime = rs.getString("queryTime");
				list.add(new BadCondInfo(badDebtNum, assetDispositNum, assureRepayNum, queryTime));
			}

		} catch (Exception e) {
			log.error("\u6839\u636e\u8bc1\u4ef6\u7c7b\u578b[" + certtype_cde + "]\u8bc1\u4ef6\u53f7\u7801[" + certno + "]\u67e5\u8be2\u5446\u8d26\u7b14\u6570\u3001\u8d44\u4ea7\u5904\u7f6e\u7b14\u6570\u3001\u4fdd\u8bc1\u4eba\u4ee3\u507f\u4fe1\u606f\u7b14\u6570\u4fe1\u606f\u5f02\u5e38\uff01");
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	/**
	 * 根据申请流水号,查询贷款月供额信息
	 * 
	 * @param applSeq
	 * @param conn
	 * @return
	 */
	public final List<BigDecimal> queryMonthAmtByApplSeq(String applSeq, Connection conn) {
		// Keyed by applSeq in its own map, so clearData leaves this entry in place and later calls
		// keep returning the first result.
		synchronized (monthAmtMapLock) {
			if (monthAmtMap.containsKey(applSeq)) {
				return monthAmtMap.get(applSeq);
			} else {
				List<BigDecimal> list = findMonthAmtByApplSeq(applSeq, conn);
				monthAmtMap.put(applSeq, list);
				return list;
			}
		}

	}

	/**
	 * 根据申请流水号,查询贷款月供额信息
	 * 
	 * @param applSeq
	 * @param conn
	 * @return
	 */
	private final List<BigDecimal> findMonthAmtByApplSeq(String applSeq, Connection conn) {

		// Usually one element per application row. An application with no LC_APPL row gives an
		// empty list, which is cached like any other result.
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(queryMonthAmtByApplSeqSql);
			ps.setString(1, applSeq);

			rs = ps.executeQuery();
			while (rs.next()) {

				BigDecimal mthAmt = rs.getBigDecimal("mth_amt");
				list.add(mthAmt);
			}

		} catch (Exception e) {
			log.error("\u6839\u636e\u7533\u8bf7\u6d41\u6c34\u53f7[" + applSeq + "]\u67e5\u8be2\u8d37\u6b3e\u6708\u4f9b\u989d\u4fe1\u606f\u5f02\u5e38\uff01");
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 根据证件类型证件号码查询申请人PBC 未结清贷款中近6个月平均应还款信息
	 * 
	 * @param certtype_cde
	 * @param certno
	 * @param conn
	 * @return
	 */
	public final List<AmtInfo> queryOutComeByCert(String certtype_cde, String certno, Connection conn) {
		// Key built the same way as the other certificate lookups.
		String key = certtype_cde + certno;
		synchronized (outComeMapLock) {
			if (outComeMap.containsKey(key)) {
				return outComeMap.get(key);
			} else {
				List<AmtInfo> list = findOutComeByCert(certtype_cde, certno, conn);
				outComeMap.put(key, list);
				return list;
			}
		}
	}

	/**
	 * 根据证件类型证件号码查询申请人PBC 未结清贷款中近6个月平均应还款信息
	 * 
	 * @param certtype_cde
	 * @param certno
	 * @param conn
	 * @return
	 */
	private final List<AmtInfo> findOutComeByCert(String certtype_cde, String certno, Connection conn) {
		// From each row, keeps only the average, the used credit limit and the query time.
		List<AmtInfo> list = new ArrayList<AmtInfo>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(queryoutComeByCertSql);
			ps.setString(1, certtype_cde);
			ps.setString(2, certno);

			rs = ps.executeQuery();
			while (rs.next()) {
				BigDecimal last6MthUsedAvgAmt = rs.getBigDecimal("last6MonthUsedAvgAmt");
				String queryTime = rs.getString("querytime");
				BigDecimal usedCreditLimit = rs.getBigDecimal("usedCreditLimit");

				list.add(new AmtInfo(last6MthUsedAvgAmt, usedCreditLimit, queryTime));
			}

		} catch (Exception e) {
			log.error("\u6839\u636e\u8bc1\u4ef6\u7c7b\u578b[" + certtype_cde + "]\u8bc1\u4ef6\u53f7\u7801[" + certno + "]\u67e5\u8be2\u672a\u7ed3\u6e05\u8d37\u6b3e\u4e2d\u8fd16\u4e2a\u6708\u5e73\u5747\u5e94\u8fd8\u6b3e\u4fe1\u606f\u548c\u4fe1\u7528\u5361\u5df2\u7528\u989d\u5ea6\u4fe1\u606f\u5f02\u5e38\uff01");
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public final boolean clearData(String applSeq) {

		// Drops only the basic-info entry, so the next basic-info, main or co-applicant call for
		// applSeq queries again. A null applSeq throws from containsKey; otherwise the result is
		// always true.
		if (applBasicInfoMap.containsKey(applSeq)) {
			applBasicInfoMap.remove(applSeq);
		}
		return true;
	}

	/**
	 * Row of the basic-info query with no setters. Its constructor is package-private, so only
	 * code in this package, such as findBasicInfo, creates instances.
	 */
	public static class BasicApplInfo {
		private String idTyp;
		private String idNo;
		private String custNm;
		private String apptTyp;
		private BigDecimal indivMthInc;
		private String score;

		/**
		 * @param idType
		 * @param idNo
		 * @param custNm
		 * @param apptTyp
		 * @param indivMthInc
		 * @param score
		 */
		BasicApplInfo(String idType, String idNo, String custNm, String apptTyp, BigDecimal indivMthInc, String score) {

			this.idTyp = idType;
			this.idNo = idNo;
			this.custNm = custNm;
			this.apptTyp = apptTyp;
			this.indivMthInc = indivMthInc;
			this.score = score;

		}

		/**
		 * @return the idTyp
		 */
		public String getIdTyp() {
			return idTyp;
		}

		/**
		 * @return the idNo
		 */
		public String getIdNo() {
			return idNo;
		}

		/**
		 * @return the custNm
		 */
		public String getCustNm() {
			return custNm;
		}

		/**
		 * @return the apptTyp
		 */
		public String getApptTyp() {
			return apptTyp;
		}

		/**
		 * @return the indiv_mth_inc
		 */
		public BigDecimal getIndivMthInc() {
			return indivMthInc;
		}

		public String getScore() {
			return score;
		}

		@Override
		public String toString() {
			// Leaves out income and score.
			return "idTyp=" + idTyp + ",idNo=" + idNo + ",custNm=" + custNm + ",apptTyp=" + apptTyp;

		}
	}

	/**
	 * One 24-month state record. seq is the record sequence as decimal text, and latest24state is
	 * the state string exactly as stored.
	 */
	public static class PBCInfo {
		private String seq;
		private String latest24state;

		/**
		 * @param seq
		 * @param latest24state
		 */
		PBCInfo(String seq, String latest24state) {
			this.seq = seq;
			this.latest24state = latest24state;

		}

		public String getSeq() {
			return seq;
		}

		public String getLatest24state() {
			return latest24state;
		}
	}

	/**
	 * The three counts from one report, plus that report's query time as text. All are fixed at
	 * construction.
	 */
	public static class BadCondInfo {

		private long badDebtNum;
		private long assetDispositNum;
		private long assureRepayNum;
		private String queryTime;

		/**
		 * @param badDebtNum
		 * @param assetDispositNum
		 * @param assureRepayNum
		 * @param queryTime
		 */
		BadCondInfo(long badDebtNum, long assetDispositNum, long assureRepayNum, String queryTime) {
			this.badDebtNum = badDebtNum;
			this.assetDispositNum = assetDispositNum;
			this.assureRepayNum = assureRepayNum;
			this.queryTime = queryTime;
		}

		public long getBadDebtNum() {
			return badDebtNum;
		}

		public long getAssetDispositNum() {
			return assetDispositNum;
		}

		public long getAssureRepayNum() {
			return assureRepayNum;
		}

		public String getQueryTime() {
			return queryTime;
		}

	}

	/**
	 * The only holder with a setter. Because instances sit in outComeMap, a value set through it
	 * is seen by every later caller for the same certificate.
	 */
	public static class AmtInfo {

		private BigDecimal last6MthUsedAvgAmt;
		private BigDecimal usedCreditLimit;
		private String queryTime;

		AmtInfo(BigDecimal last6MthUsedAvgAmt, BigDecimal usedCreditLimit, String queryTime) {

			this.last6MthUsedAvgAmt = last6MthUsedAvgAmt;
			this.usedCreditLimit = usedCreditLimit;
			this.queryTime = queryTime;

		}

		public BigDecimal getUsedCreditLimit() {
			return usedCreditLimit;
		}

		public String getQueryTime() {
			return queryTime;
		}

		public void setLast6MthUsedAvgAmt(BigDecimal last6MthUsedAvgAmt) {
			this.last6MthUsedAvgAmt = last6MthUsedAvgAmt;
		}
    public BigDecimal getLast6MthUsedAvgAmt(){
    	return last6MthUsedAvgAmt;
    }
	}

}

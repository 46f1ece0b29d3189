/*
 * Holds rule-engine lookup data in static collections that load(Connection) fills in one pass of
 * DbOp queries, then hands out per-application slices of that data. Every lookup follows the same
 * path. If TransUtil.isNull reports its collection as null, it prints a message to standard error
 * and returns null. Otherwise it scans the whole collection linearly and adds the clone() result
 * of each matching record to a fresh list. Records match by application number compared as
 * BigDecimal, with certificate type and number added in some lookups, by exact string keys, or by
 * excluding the given application to get other applications' history. load must run before any
 * lookup, and a later load swaps in new collections one field at a time.
 */
package com.lanrovio.cmis.cloud.data;

import com.lanrovio.cmis.cloud.domain.IdTypProvince;
import com.lanrovio.cmis.cloud.domain.MarryCdeDict;
import com.lanrovio.cmis.cloud.domain.MobileTypProvince;
import com.lanrovio.cmis.cloud.domain.PBCQueryedInfo;
import com.lanrovio.cmis.cloud.domain.SfRuleApplBasicInfo;
import com.lanrovio.cmis.cloud.domain.SfRuleHisApplCompAddr;
import com.lanrovio.cmis.cloud.domain.SfRuleHisApplCompName;
import com.lanrovio.cmis.cloud.domain.SfRuleHisApplLiveAddress;
import com.lanrovio.cmis.cloud.domain.SfRuleMobileInfo;
import com.lanrovio.cmis.cloud.domain.SfRulePBCInfo;
import com.lanrovio.cmis.cloud.util.TransUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 *规则cache用于装载需要用到的table数据，即装载规则中 当前信息查特定资源，待查history表时
 * 也应往该文件中增加查询
 */
public class RiskRuleCache {
	/**
	 * cache的key
	 */
	public static final String CA_CaLcRiskRuleSet = "CaLcRiskRuleSet";
	
	/**
	 * Every collection below starts as null and is assigned only inside load, so a lookup called
	 * before load takes its null branch and returns null instead of an empty list.
	 */
	private static Collection<SfRuleHisApplLiveAddress> nosfruleapplliveadd = null;
	private static Collection<SfRuleHisApplCompAddr> hisapplcompaddr = null;
	private static Collection<SfRuleHisApplCompName> hisapplcompname = null;
	/**
	 * Holds summary records for all applications at once; getApplPbcByApplSeq narrows it to one
	 * application number on every call by scanning the whole collection.
	 */
	private static Collection<SfRulePBCInfo> allPBCList = null; 
	/**
	 * Rows pairing a PBC marriage code with the in-house code; getMarryCdeByPbcCde reads them in
	 * iteration order and stops at the first row whose PBC code matches.
	 */
	private static Collection<MarryCdeDict> marryCdeList = null; 
	/**
	 * Lookups on this list drop records whose total count prints as "0" before they test the
	 * application number.
	 */
	private static Collection<PBCQueryedInfo> pbcQueryedInfoList  = null; 
	private static Collection<SfRulePBCInfo> pbcNotClearBalenceList  = null; 
	private static Collection<SfRulePBCInfo> pbcClearBalenceList  = null; 
	/**
	 * Filled by DbOp.queryAllLoanOverdueCount, a different query from the one that fills
	 * loanAllOverdueCountList, so getPBCOverDue and getLoanAllOverdueCountByApplSeqIDnoName read
	 * separate result sets.
	 */
	private static Collection<SfRulePBCInfo> pbcOverDueList  = null; 
	private static Collection<SfRulePBCInfo> pbcBadLoanList  = null; 
	private static Collection<SfRulePBCInfo> pbcAssetsHandleList  = null; 
	private static Collection<SfRulePBCInfo> pbcPayedByOthersList  = null; 
	private static Collection<SfRuleApplBasicInfo> applHisGoodsList  = null; 
	/**
	 * Matched numerically through BigDecimal on the mobile number, unlike the two
	 * MobileTypProvince collections further down, which compare plain strings.
	 */
	private static Collection<SfRuleMobileInfo> mobileAreaList  = null;
	private static Collection<SfRuleApplBasicInfo> mainApplHisLiveList  = null;
	private static Collection<SfRuleApplBasicInfo> mainApplHisRelList  = null;
	private static Collection<SfRulePBCInfo> PBCLast24LoanStateList  = null;
	private static Collection<SfRulePBCInfo> PBCLast24CardStateList  = null;
	/**
	 * Searched by certificate type, certificate number and customer name rather than by
	 * application number, so one person's entries can come back from several applications.
	 */
	private static Collection<SfRuleApplBasicInfo> allBlackApplList = null;
	private static Collection<SfRuleApplBasicInfo> allMainApplList = null;
	/**
	 * Backs getAllHisApplBasic, which returns everything in it except the rows of the caller's own
	 * application.
	 */
	private static Collection<SfRuleApplBasicInfo> allApplBasicInfoList = null ;
	/**
	 * This list and the two MobileTypProvince lists are keyed by String fields compared with
	 * equals, so the argument must match the stored text exactly, character for character.
	 */
	private static Collection<IdTypProvince> allIdNoBelongProvinceList  = null ;
	private static Collection<MobileTypProvince> allMobileBelongProvinceList = null;
	private static Collection<MobileTypProvince> allMobileOperTypList = null;
	private static Collection<SfRulePBCInfo> loanCurOverdueCountAndAmtList = null;
	private static Collection<SfRulePBCInfo> cardCurOverdueCountAndAmtList = null;
	private static Collection<SfRulePBCInfo> stanCardCurOverdueCountAndAmtList = null;
	private static Collection<SfRulePBCInfo> loanAllOverdueCountList = null;
	private static Collection<SfRulePBCInfo> cardAllOverdueCountList = null;
	private static Collection<SfRulePBCInfo> stanCardAllOverdueCountList = null;
	private static Collection<SfRulePBCInfo> loanSpecialTradeList = null;
	private static Collection<SfRulePBCInfo> cardSpecialTradeList = null;
	private static Collection<SfRulePBCInfo> stanCardSpecialTradeList = null;
	private static Collection<SfRulePBCInfo> guarantInfoList = null;
	private static Collection<SfRulePBCInfo> undestoryCardInfoList = null;
	private static Collection<SfRulePBCInfo>  stanCardLast24CardStateList = null;
	private static Collection<SfRulePBCInfo>  orgSumLast1MthList = null;
	private static Collection<SfRulePBCInfo>  PBCLoanCardStat = null;
	
	/**
	 * 依赖的 dao调用
	 * @param conn
	 */
	public static void load(Connection conn) {

		// 当前信息表调用

		nosfruleapplliveadd = DbOp.queryHisApplLiveAddress(conn);
		// Each assignment replaces one static reference outright. While load runs, fields already
		// reassigned hold the new results and the rest still hold the previous load's data, or
		// null on the first load. If a DbOp call throws, load stops there and every field after it
		// keeps its previous value.
		hisapplcompaddr = DbOp.queryApplHisCompAddrList(conn);
		hisapplcompname = DbOp.queryApplHisCompNameList(conn);
		allPBCList = DbOp.queryAllPBCList(conn);
		marryCdeList = DbOp.queryMarryCde(conn);
		// The only query in load that takes an argument besides the connection; the matching
		// lookup still filters the returned rows by application number and count itself.
		pbcQueryedInfoList = DbOp.queryPBCQueryedInfo("-100",conn);
		pbcNotClearBalenceList = DbOp.queryPBCNotClearBalence(conn);
		pbcClearBalenceList = DbOp.queryPBCClearBalence(conn);
		applHisGoodsList = DbOp.queryApplHisGoodsInfoByApplSeq(conn);
		mobileAreaList = DbOp.queryMobileArea(conn);
		mainApplHisLiveList = DbOp.queryMainApplHisLiveInfo(conn);
		mainApplHisRelList = DbOp.queryMainApplHisRelInfo(conn);
		pbcBadLoanList = DbOp.queryPBCBadLoan(conn);
		PBCLast24CardStateList = DbOp.queryPBCLast24CardStateByApplSeq(conn);
		PBCLast24LoanStateList = DbOp.queryPBCLast24LoanStateByApplSeq(conn);
		// The overdue list used by getPBCOverDue is filled here from its own query, independent of
		// the three overdue-count lists filled in the second group.
		pbcOverDueList = DbOp.queryAllLoanOverdueCount(conn);
		pbcAssetsHandleList = DbOp.queryPBCAssetsHandle(conn);
		pbcPayedByOthersList = DbOp.queryPBCPayedByOthers(conn);
		allMobileBelongProvinceList = DbOp.queryAllMobileBelongCityInfo(conn);
		
		// 历史信息	

		allBlackApplList = DbOp.queryAllBlackList(conn);
		allMainApplList = DbOp.queryAllMainApplBasicInfo(conn);
		// The full basic-info table is kept here; getAllHisApplBasic later returns nearly all of
		// it on each call, minus one application's rows.
		allApplBasicInfoList = DbOp.queryAllApplBasicInfo(conn);
		allIdNoBelongProvinceList = DbOp.queryAllIdNoBelongCityInfo(conn);
		allMobileOperTypList = DbOp.queryAllMobileOperTypInfo(conn);
		loanCurOverdueCountAndAmtList = DbOp.queryLoanCurOverdueCountAndAmt(conn);
		cardCurOverdueCountAndAmtList = DbOp.queryCardCurOverdueCountAndAmt(conn);
		stanCardCurOverdueCountAndAmtList = DbOp.queryStanCardCurOverdueCountAndAmt(conn);
		loanAllOverdueCountList = DbOp.queryLoanAllOverdueCount(conn);
		cardAllOverdueCountList = DbOp.queryCardAllOverdueCount(conn);
		stanCardAllOverdueCountList = DbOp.queryStanCardAllOverdueCount(conn);
		loanSpecialTradeList = DbOp.queryLoanSpecialTrade(conn);
		cardSpecialTradeList = DbOp.queryCardSpecialTrade(conn);
		stanCardSpecialTradeList = DbOp.queryStanCardSpecialTrade(conn);
		
		// The remaining five lists back the three-key lookups at the end of the class, each of
		// which matches application number, certificate type and certificate number together.
		guarantInfoList = DbOp.queryGuarantInfo(conn);
		undestoryCardInfoList = DbOp.queryUndestoryCardInfo(conn);
		stanCardLast24CardStateList= DbOp.queryStanCardLast24CardState(conn);
		orgSumLast1MthList = DbOp.queryOrgSumLast1Mth(conn);
		PBCLoanCardStat = DbOp.queryPBCLoanCardStat(conn);
		
	}

	/**
	 * @param applSeq
	 * @return hiscompaddr 提点人的单位信息Collection
	 */
	public static Collection<SfRuleHisApplCompAddr> getHisApplCompAddr(String applSeq) {
		// A new list is built on every call, so callers may add to it or remove from it without
		// changing the cached collection.
		Collection<SfRuleHisApplCompAddr> hiscompaddr = new ArrayList<SfRuleHisApplCompAddr>();
		SfRuleHisApplCompAddr compaddr = null;
		// Returns null rather than an empty list when the cache has not been loaded, so callers
		// must check for null before iterating the result.
		if(TransUtil.isNull(hisapplcompaddr)){
			System.err.println("hisapplcompaddr is null");
			return null;
		}
		// Keeps every record whose application number differs from applSeq, that is, other
		// applications' company addresses. With applSeq "1001" and cached numbers 1001, 1002 and
		// 1003, the 1002 and 1003 records come back.
		for (Iterator<SfRuleHisApplCompAddr> it = hisapplcompaddr.iterator(); it.hasNext();) {
			compaddr = it.next();
			// A BigDecimal is parsed from applSeq anew for each record. A non-numeric applSeq
			// throws NumberFormatException at the first record and a null one throws
			// NullPointerException, while an empty cache never parses it. compareTo ignores scale,
			// so "1001" also equals a stored 1001.00.
			if (compaddr.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0)
				continue;
			else {
				try {
					// Adds the clone rather than the cached instance. If clone throws
					// CloneNotSupportedException, the stack trace is printed and that record is
					// left out of the result without any other signal.
					hiscompaddr.add((SfRuleHisApplCompAddr)compaddr.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return hiscompaddr;

	}
	/**
	 * @param applSeq
	 * @return SfRuleHisApplCompName 提点人的单位Collection
	 */
	
	public static Collection<SfRuleHisApplCompName> getHisApplCompName(String applSeq) {
		Collection<SfRuleHisApplCompName> appl = new ArrayList<SfRuleHisApplCompName>();
		SfRuleHisApplCompName hisapp = null;
		if(TransUtil.isNull(hisapplcompname)){
			System.err.println("hisapplcompname  is null");
			return null;
		}
		// Same exclusion rule as getHisApplCompAddr: every company-name record except those filed
		// under applSeq.
		for (Iterator<SfRuleHisApplCompName> it = hisapplcompname.iterator(); it.hasNext();) {
			hisapp = it.next();
			if (hisapp.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0)
				continue;
			else {
				try {
					appl.add((SfRuleHisApplCompName) hisapp.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		// The result is empty, not null, when the loaded cache holds only applSeq's own records.
		return appl;
	}

	/**
	 * 
	 * @param applSeq
	 * @return SfRuleHisApplLiveAddress Collection 不等于自己申请号的其他申请的居住信息	
	 */
	public static Collection<SfRuleHisApplLiveAddress> getNosfruleapplliveadd(String applSeq) {
		Collection<SfRuleHisApplLiveAddress> appl = new ArrayList<SfRuleHisApplLiveAddress>();
		SfRuleHisApplLiveAddress hisapp = null;
		if(TransUtil.isNull(nosfruleapplliveadd)){
			System.err.println("nosfruleapplliveadd  is null");
			return null;
		}
		// Returns the live-address records of every other application; the records of applSeq
		// itself are skipped by the continue branch.
		for (Iterator<SfRuleHisApplLiveAddress> it = nosfruleapplliveadd.iterator(); it.hasNext();) {
			hisapp = it.next();
			if (hisapp.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0)
				continue;
			else {
				try {
					appl.add((SfRuleHisApplLiveAddress) hisapp.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return appl;

	}
	/**
	 * 
	 * @param applSeq
	 * @return 根据申请号拿到全部的pbc汇总信息
	 */
	public static Collection<SfRulePBCInfo> getApplPbcByApplSeq(String applSeq){
		Collection<SfRulePBCInfo> applPBCList = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(allPBCList)){
			System.err.println("allPBCList  is null");
			return null;
		}
		// Works the opposite way from the history lookups: it keeps only records whose application
		// number equals applSeq, so an unknown applSeq gives an empty list.
		for (Iterator<SfRulePBCInfo> it = allPBCList.iterator(); it.hasNext();) {
			pbc = it.next();
			if (pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0){
				try {
					applPBCList.add((SfRulePBCInfo) pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return applPBCList;
	}
	/**
	 * 将pbc婚姻代码字典表转换为信贷婚姻字典表
	 * @param pbc_cde
	 * @return 对应的信贷婚姻代码，找不到时返回空串
	 */
	public static String getMarryCdeByPbcCde(String pbc_cde){
		
		// Three outcomes are possible: null when the dictionary is not loaded, an empty string
		// when no row matches, and otherwise the mapped in-house code.
		if(TransUtil.isNull(marryCdeList)){
			System.err.println("marryCdeList  is null");
			return null;
		}
		for (Iterator<MarryCdeDict> it=marryCdeList.iterator();
			it.hasNext();) {
			MarryCdeDict next = it.next();
			// equals is called on the dictionary value, so a null pbc_cde matches nothing and the
			// method returns "". If two rows share one PBC code, the row met first in iteration
			// order wins.
			if (next.getPbcCde().equals(pbc_cde)) {
				return next.getComCde();
			}			
		}
		return "";
	}
	/**
	 * 通过申请号查找人行查询信息
	 * @param applSeq
	 * @return
	 */
	public static List<PBCQueryedInfo> getPBCQueryedInfoByApplSeq(String applSeq){
		List<PBCQueryedInfo> pbcQueryedList = new ArrayList<PBCQueryedInfo>();
		PBCQueryedInfo pbcQueryed = null;
		if(TransUtil.isNull(pbcQueryedInfoList)){
			System.err.println("pbcQueryedInfoList  is null");
			return null;
		}
		
		// Every record is visited even after matches are found, because one application can own
		// several queried-info records.
		for(Iterator<PBCQueryedInfo> it = pbcQueryedInfoList.iterator();it.hasNext();){
			pbcQueryed = it.next();
			/**
			 * 人行查询信息次数为0，则不找
			 */
			if("0".equals(pbcQueryed.getTotalCount().toString())){
				continue;
			}
			// Only the records of applSeq itself survive, and each one is copied through clone.
			if(pbcQueryed.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0){
				try {
					pbcQueryedList.add((PBCQueryedInfo) pbcQueryed.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return pbcQueryedList;
	}
	/**
	 * sf_rule_pbc_info 
	 * 通过申请号查找人行未结清笔数汇总
	 * @param applSeq
	 * @return
	 */
	public static Collection<SfRulePBCInfo> getPBCNotClearBalence(String applSeq){
		Collection<SfRulePBCInfo> pbcList = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(pbcNotClearBalenceList)){
			System.err.println("pbcNotClearBalenceList  is null");
			return null;
		}
		for (Iterator<SfRulePBCInfo> it = pbcNotClearBalenceList.iterator(); it.hasNext();) {
			pbc = it.next();
			/**
			 * 如果次数为0则不找
			 */
			if("0".equals(pbc.getTotalCount())){
				continue;
			}
			if (pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0){
				try {
					pbcList.add((SfRulePBCInfo) pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return pbcList;
	}
	/**
	 * Unlike getPBCNotClearBalence, this lookup has no zero-count filter and returns copies of
	 * every record of pbcClearBalenceList filed under applSeq.
	 */
	public static Collection<SfRulePBCInfo> getPBCClearBalence(String applSeq){
		Collection<SfRulePBCInfo> pbcList = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(pbcClearBalenceList)){
			System.err.println("pbcClearBalenceList  is null");
			return null;
		}
		for (Iterator<SfRulePBCInfo> it = pbcClearBalenceList.iterator(); it.hasNext();) {
			pbc = it.next();
			if (pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0){
				try {
					pbcList.add((SfRulePBCInfo) pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return pbcList;
	}
	/**
	 * Reads pbcOverDueList and returns copies of only the records whose application number equals
	 * applSeq numerically.
	 */
	public static Collection<SfRulePBCInfo> getPBCOverDue(String applSeq){
		Collection<SfRulePBCInfo> pbcList = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(pbcOverDueList)){
			System.err.println("pbcOverDueList  is null");
			return null;
		}
		for (Iterator<SfRulePBCInfo> it = pbcOverDueList.iterator(); it.hasNext();) {
			pbc = it.next();
			if (pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0){
				try {
					pbcList.add((SfRulePBCInfo) pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return pbcList;
	}
	
	/**
	 * Same single-key match as getPBCOverDue, applied to the bad-loan list.
	 */
	public static Collection<SfRulePBCInfo> getPBCBadLoan(String applSeq){
		Collection<SfRulePBCInfo> pbcList = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(pbcBadLoanList)){
			System.err.println("pbcBadLoanList  is null");
			return null;
		}
		for (Iterator<SfRulePBCInfo> it = pbcBadLoanList.iterator(); it.hasNext();) {
			pbc = it.next();
			if (pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0){
				try {
					pbcList.add((SfRulePBCInfo) pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return pbcList;
	}
	/**
	 * Same single-key match, applied to the asset-handling list; an empty result means the loaded
	 * list holds no record for applSeq.
	 */
	public static Collection<SfRulePBCInfo> getPBCAssetsHandle(String applSeq){
		Collection<SfRulePBCInfo> pbcList = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(pbcAssetsHandleList)){
			System.err.println("pbcAssetsHandleList  is null");
			return null;
		}
		for (Iterator<SfRulePBCInfo> it = pbcAssetsHandleList.iterator(); it.hasNext();) {
			pbc = it.next();
			if (pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0){
				try {
					pbcList.add((SfRulePBCInfo) pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return pbcList;
	}
	
	/**
	 * sf_rule_pbc_info 
	 * 通过申请号查找人行他人代还信息汇总
	 * @param applSeq
	 * @return
	 */
	public static Collection<SfRulePBCInfo> getPBCPayedByOthers(String applSeq){
		Collection<SfRulePBCInfo> pbcList = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(pbcPayedByOthersList)){
			System.err.println("pbcPayedByOthersList  is null");
			return null;
		}
		// Matches on application number alone, so every record filed under that number comes back
		// whatever its certificate fields hold.
		for (Iterator<SfRulePBCInfo> it = pbcPayedByOthersList.iterator(); it.hasNext();) {
			pbc = it.next();
			if (pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0){
				try {
					pbcList.add((SfRulePBCInfo) pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return pbcList;
	}
	/**
	 * sf_rule_appl_basic_info 
	 * 通过申请号查找历史申请信息
	 * @param applSeq
	 * @return
	 */
	public static Collection<SfRuleApplBasicInfo> getAllHisApplBasic(String applSeq){
		Collection<SfRuleApplBasicInfo> hisApplList = new ArrayList<SfRuleApplBasicInfo>();
		SfRuleApplBasicInfo hisAppl = null;
		if(TransUtil.isNull(allApplBasicInfoList)){
			// Same null rule as the other lookups; this message names a different method from the
			// one that prints it.
			System.err.println("allApplBasicInfoList  is null,so getHisApplBasicInfoByApplSeq is null  ");
			return null;
		}
		
		// Walks the full basic-info table and keeps everything except applSeq's own rows. For rows
		// of applications 1, 2 and 3 and applSeq "2", the rows of 1 and 3 come back, so the result
		// grows with the table.
		for (Iterator<SfRuleApplBasicInfo> it = allApplBasicInfoList.iterator(); it.hasNext();) {
			hisAppl = it.next();
			if(hisAppl.getApplSeq().compareTo(new BigDecimal(applSeq))==0)
				continue;
			else{
				try {
					hisApplList.add((SfRuleApplBasicInfo)hisAppl.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return hisApplList;
	}
	
	/**
	 * sf_rule_appl_basic_info
	 * 通过申请号查找历史物品信息
	 * @param applSeq
	 * @return
	 */
	public static Collection<SfRuleApplBasicInfo> getApplHisGoodsInfoByApplSeq(String applSeq){
		Collection<SfRuleApplBasicInfo> hisGoodsList = new ArrayList<SfRuleApplBasicInfo>();
		SfRuleApplBasicInfo hisGoods = null;
		if(TransUtil.isNull(applHisGoodsList)){
			System.err.println("applHisGoodsList  is null");
			return null;
		}
		
		for (Iterator<SfRuleApplBasicInfo> it = applHisGoodsList.iterator(); it.hasNext();) {
			hisGoods = it.next();
			// Keeps only rows carrying applSeq's own number, unlike the history lookups around it
			// that exclude that number.
			if (hisGoods.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0){
				try {
					hisGoodsList.add((SfRuleApplBasicInfo) hisGoods.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return hisGoodsList;
	}
	/**
	 * sf_rule_mobile_info 
	 * 通过共同借款人联系电话查找归属地信息
	 * @param mobile_no
	 * @return
	 */
	public static Collection<SfRuleMobileInfo> getMobileAreaByMobileNO(String mobile_no){
		Collection<SfRuleMobileInfo> mobileList = new ArrayList<SfRuleMobileInfo>();
		SfRuleMobileInfo mobile = null;
		if(TransUtil.isNull(mobileAreaList)){
			System.err.println("mobileAreaList  is null");
			return null;
		}
		
		for (Iterator<SfRuleMobileInfo> it = mobileAreaList.iterator(); it.hasNext();) {
			mobile = it.next();
			// The stored number is compared against new BigDecimal(mobile_no), so "013800" and
			// "13800" match the same record. A value containing spaces or dashes throws
			// NumberFormatException.
			if (mobile.getMobileNo().compareTo(new BigDecimal(mobile_no)) == 0){
				try {
					mobileList.add((SfRuleMobileInfo) mobile.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return mobileList;
	}
	
	/**
	 * 获得 历史居住信息
	 * @param applSeq
	 * @return
	 */
	public static Collection<SfRuleApplBasicInfo> getMainApplHisLiveInfo(String applSeq){
		Collection<SfRuleApplBasicInfo> applList = new ArrayList<SfRuleApplBasicInfo>();
		SfRuleApplBasicInfo appl = null;
		if(TransUtil.isNull(mainApplHisLiveList)){
			System.err.println("mainApplHisLiveList  is null");
			return null;
		}
		for (Iterator<SfRuleApplBasicInfo> it = mainApplHisLiveList.iterator(); it.hasNext();) {
			appl = it.next();
			// History view: rows of applSeq are skipped and every other application's live-info
			// rows are copied.
			if (appl.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0){
				continue;
			}else{
				try {
					applList.add((SfRuleApplBasicInfo) appl.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return applList;
	}
	
	/**
	 * sf_rule_appl_basic_info 
	 * 历史亲属申请数据
	 * @param applSeq
	 * @return
	 */
	public static Collection<SfRuleApplBasicInfo> getMainApplHisRelInfo(String applSeq){
		Collection<SfRuleApplBasicInfo> applList = new ArrayList<SfRuleApplBasicInfo>();
		SfRuleApplBasicInfo appl = null;
		if(TransUtil.isNull(mainApplHisRelList)){
			System.err.println("mainApplHisRelList  is null");
			return null;
		}
		
		for (Iterator<SfRuleApplBasicInfo> it = mainApplHisRelList.iterator(); it.hasNext();) {
			appl = it.next();
			// Same exclusion as getMainApplHisLiveInfo, applied to the relatives list.
			if (appl.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0){
				continue;
			}else{
				try {
					applList.add((SfRuleApplBasicInfo) appl.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return applList;
	}
	
	
	/**
	 * 
	 * @param applSeq
	 * @param idType
	 * @param idNo
	 * @return 通过申请号查找人行最近24个月贷款状态信息列表
	 */
	public static List<SfRulePBCInfo> getPBCLast24LoanStateByApplSeq(String applSeq,String idType,String idNo){
		List<SfRulePBCInfo> pbcList = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(PBCLast24LoanStateList)){
			System.err.println("PBCLast24LoanStateList  is null");
			return null;
		}
		for (Iterator<SfRulePBCInfo> it = PBCLast24LoanStateList.iterator(); it.hasNext();) {
			pbc = it.next();
			// All three keys must match. The certificate fields are compared only after the
			// application number matches, with equals called on the record's value. A matched
			// record with a null certificate field therefore throws NullPointerException, while a
			// null idType or idNo only fails the match.
			if (pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0 && pbc.getCertType().equals(idType) && pbc.getCertNo().equals(idNo)){
				try {
					pbcList.add((SfRulePBCInfo) pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return pbcList;
	}
	
	/**
	 * 
	 * @param applSeq
	 * @param idType
	 * @param idNo
	 * @return 通过申请号查找人行最近24个月贷记卡状态信息
	 */
	public static List<SfRulePBCInfo> getPBCLast24CardStateByApplSeq(String applSeq,String idType,String idNo){
		List<SfRulePBCInfo> pbcList = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(PBCLast24CardStateList)){
			System.err.println("PBCLast24CardStateList  is null");
			return null;
		}
		for (Iterator<SfRulePBCInfo> it = PBCLast24CardStateList.iterator(); it.hasNext();) {
			pbc = it.next();
			// Same three-key match as the loan-state lookup, applied to the card-state list.
			if (pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0 && pbc.getCertType().equals(idType) && pbc.getCertNo().equals(idNo)){
				try {
					pbcList.add((SfRulePBCInfo) pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return pbcList;
	}
	
	/**
	 * 通过证件种类、证件号码和姓名查找黑名单信息
	 * @param idType
	 * @param idNo
	 * @param custName
	 * @return
	 */
	public static Collection<SfRuleApplBasicInfo> getBlackList(String idType,String idNo,String custName){
		Collection<SfRuleApplBasicInfo> curBlackApplList = new ArrayList<SfRuleApplBasicInfo>();
		SfRuleApplBasicInfo appl = null;
		if(TransUtil.isNull(allBlackApplList)){
			System.err.println("allBlackApplList  is null");
			return null;
		}
		
		for (Iterator<SfRuleApplBasicInfo> it = allBlackApplList.iterator(); it.hasNext();) {
			appl = it.next();
			// Here the arguments are the receivers of equals. A null idType throws on the first
			// record, and a null idNo or custName throws at the first record whose earlier keys
			// match. Null fields inside a record just fail the match, and the name comparison is
			// exact and case-sensitive.
			if (idType.equals(appl.getIdType())
				&&idNo.equals(appl.getIdNo())
				&&custName.equals(appl.getCustName())
				){
				try {
					curBlackApplList.add((SfRuleApplBasicInfo) appl.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return curBlackApplList;
	}

	
	/**
	 * @param idNoFist3
	 * @return List<IdTypProvince> 身份证归属省份列表集合
	 */
	public static List<IdTypProvince> getIdnoBelongProvByIdno(String idNoFist3){
		List<IdTypProvince>  idProvList =  new ArrayList<IdTypProvince>();
		IdTypProvince idProv = null;
		if(TransUtil.isNull(allIdNoBelongProvinceList)){
			System.err.println("allIdNoBelongCityList  is *null* so  getIdnoBelongProvByIdno() is null");
			return null;
		}
		for(Iterator<IdTypProvince> it = allIdNoBelongProvinceList.iterator();it.hasNext();){
			idProv = it.next();
			// Exact String.equals on the record's id field. A record holding a null id throws
			// NullPointerException, while a null argument matches nothing and yields an empty
			// list.
			if(idProv.getIdNo().equals(idNoFist3)){
				try {
					idProvList.add((IdTypProvince)idProv.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return idProvList;
	}
	
	
	/**
	 * @param mobileFist3
	 * @return  List<MobileTypProvince> 手机归属省份列表集合
	 */
	public static List<MobileTypProvince> getMobileBelongProvByMobile(String mobileFist3){
		List<MobileTypProvince>  ProvList =  new ArrayList<MobileTypProvince>();
		MobileTypProvince mobileProv = null;
		if(TransUtil.isNull(allMobileBelongProvinceList)){
			System.err.println("allMobileBelongProvinceList  is *null* so  getMobileBelongProvByMobile() is null");
			return null;
		}
		for(Iterator<MobileTypProvince> it = allMobileBelongProvinceList.iterator();it.hasNext();){
			mobileProv = it.next();
			// Exact string match on the stored mobile field. Unlike getMobileAreaByMobileNO, no
			// numeric parsing happens, so leading zeros and formatting must agree.
			if(mobileProv.getMobileNo().equals(mobileFist3)){
				try {
					ProvList.add((MobileTypProvince)mobileProv.clone());
				} catch (CloneNotSupportedException e) {
					
					e.printStackTrace();
				}
			}
		}
		return ProvList;
	}
	
	/**
	 * @param mobileFist3
	 * @return List<MobileTypProvince> 手机运营商类型列表集合
	 */
	public static List<MobileTypProvince> getMobileOperTypByMobile(String mobileFist3){
		List<MobileTypProvince>  mobileList =  new ArrayList<MobileTypProvince>();
		MobileTypProvince  mobile = null;
		if(TransUtil.isNull(allMobileOperTypList)){
			System.err.println("allMobileOperTypList  is *null* so  getMobileOperTypByMobile() is null");
			return null;
		}
		for(Iterator<MobileTypProvince> it = allMobileOperTypList.iterator();it.hasNext();){
			mobile = it.next();
			// Same exact string match, applied to the operator-type list; several rows may share
			// the key, and all of them are copied.
			if(mobile.getMobileNo().equals(mobileFist3)){
				try {
					mobileList.add((MobileTypProvince)mobile.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return mobileList;
	}
	
	/**
	 * 通过申请号、证件种类、证件号码查找贷款当前逾期笔数金额
	 * @param applSeq
	 * @param idType
	 * @param idNo
	 * @return
	 */
	public static List<SfRulePBCInfo> getLoanCurOverdueCountAndAmtByApplSeqIDnoName(String applSeq,String idType,String idNo){
		List<SfRulePBCInfo> list = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(loanCurOverdueCountAndAmtList)){
			System.err.println("loanCurOverdueCountAndAmtList  is *null* so  getLoanCurOverdueCountAndAmtByApplSeqIDnoName() is null");
			return null;
		}
		for(Iterator<SfRulePBCInfo> it = loanCurOverdueCountAndAmtList.iterator();it.hasNext();){
			pbc = it.next();
			// Three-key match shared by this and the following lookups: application number
			// numerically, then certificate type and number through equals on the record's values.
			if(pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0&&pbc.getCertType().equals(idType)&&pbc.getCertNo().equals(idNo)){
				try {
					list.add((SfRulePBCInfo)pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * @param applSeq
	 * @param idType
	 * @param idNo
	 * @return SfRulePBCInfo 
	 */
	public static List<SfRulePBCInfo> getStanCardCurOverdueCountAndAmtByApplSeqIDnoName(String applSeq,String idType,String idNo){
		List<SfRulePBCInfo> list = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(stanCardCurOverdueCountAndAmtList)){
			System.err.println("stanCardCurOverdueCountAndAmt  is *null* so  getStanCardCurOverdueCountAndAmtByApplSeqIDnoName() is null");
			return null;
		}
		for(Iterator<SfRulePBCInfo> it = stanCardCurOverdueCountAndAmtList.iterator();it.hasNext();){
			pbc = it.next();
			// Same three-key match, applied to the standard-card current-overdue list.
			if(pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0&&pbc.getCertType().equals(idType)&&pbc.getCertNo().equals(idNo)){
				try {
					list.add((SfRulePBCInfo)pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * @param applSeq
	 * @param idType
	 * @param idNo
	 * @return SfRulePBCInfo 
	 */
	public static List<SfRulePBCInfo> getCardCurOverdueCountAndAmtByApplSeqIDnoName(String applSeq,String idType,String idNo){
		List<SfRulePBCInfo> list = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(cardCurOverdueCountAndAmtList)){
			System.err.println("cardCurOverdueCountAndAmt  is *null* so  getCardCurOverdueCountAndAmtByApplSeqIDnoName() is null");
			return null;
		}
		for(Iterator<SfRulePBCInfo> it = cardCurOverdueCountAndAmtList.iterator();it.hasNext();){
			pbc = it.next();
			// Same three-key match, applied to the card current-overdue list.
			if(pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0&&pbc.getCertType().equals(idType)&&pbc.getCertNo().equals(idNo)){
				try {
					list.add((SfRulePBCInfo)pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	

	/**
	 * @param applSeq
	 * @param idType
	 * @param idNo
	 * @return SfRulePBCInfo 
	 */
	public static List<SfRulePBCInfo> getLoanAllOverdueCountByApplSeqIDnoName(String applSeq,String idType,String idNo){
		List<SfRulePBCInfo> list = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(loanAllOverdueCountList)){
			System.err.println("loanAllOverdueCount  is *null* so  getLoanAllOverdueCountByApplSeqIDnoName() is null");
			return null;
		}
		
		for(Iterator<SfRulePBCInfo> it = loanAllOverdueCountList.iterator();it.hasNext();){
			pbc = it.next();
			// Same three-key match, applied to loanAllOverdueCountList, which is a separate result
			// set from pbcOverDueList.
			if(pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0&&pbc.getCertType().equals(idType)&&pbc.getCertNo().equals(idNo)){
				try {
					list.add((SfRulePBCInfo)pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * @param applSeq
	 * @param idType
	 * @param idNo
	 * @return SfRulePBCInfo 
	 */
	public static List<SfRulePBCInfo> getCardAllOverdueCountByApplSeqIDnoName(String applSeq,String idType,String idNo){
		List<SfRulePBCInfo> list = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(cardAllOverdueCountList)){
			System.err.println("cardAllOverdueCount  is *null* so  getCardAllOverdueCountByApplSeqIDnoName() is null");
			return null;
		}
		for(Iterator<SfRulePBCInfo> it = cardAllOverdueCountList.iterator();it.hasNext();){
			pbc = it.next();
			// Same three-key match, applied to the card overdue-count list.
			if(pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0&&pbc.getCertType().equals(idType)&&pbc.getCertNo().equals(idNo)){
				try {
					list.add((SfRulePBCInfo)pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * @param applSeq
	 * @param idType
	 * @param idNo
	 * @return SfRulePBCInfo 
	 */
	public static List<SfRulePBCInfo> getStanCardAllOverdueCountByApplSeqIDnoName(String applSeq,String idType,String idNo){
		List<SfRulePBCInfo> list = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(stanCardAllOverdueCountList)){
			System.err.println("stanCardAllOverdueCount  is *null* so  getCardAllOverdueCountByApplSeqIDnoName() is null");
			return null;
		}
		for(Iterator<SfRulePBCInfo> it = stanCardAllOverdueCountList.iterator();it.hasNext();){
			pbc = it.next();
			// Same three-key match, applied to the standard-card overdue-count list.
			if(pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0&&pbc.getCertType().equals(idType)&&pbc.getCertNo().equals(idNo)){
				try {
					list.add((SfRulePBCInfo)pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * @param applSeq
	 * @param idType
	 * @param idNo
	 * @return SfRulePBCInfo 
	 */
	public static List<SfRulePBCInfo> getLoanSpecialTradeByApplSeqIDnoName(String applSeq,String idType,String idNo){
		List<SfRulePBCInfo> list = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(loanSpecialTradeList)){
			System.err.println("loanSpecialTrade  is *null* so  getLoanSpecialTradeByApplSeqIDnoName() is null");
			return null;
		}
		for(Iterator<SfRulePBCInfo> it = loanSpecialTradeList.iterator();it.hasNext();){
			pbc = it.next();
			// Same three-key match, applied to the loan special-trade list.
			if(pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0&&pbc.getCertType().equals(idType)&&pbc.getCertNo().equals(idNo)){
				try {
					list.add((SfRulePBCInfo)pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * @param applSeq
	 * @param idType
	 * @param idNo
	 * @return SfRulePBCInfo 
	 */
	public static List<SfRulePBCInfo> getCardSpecialTradeByApplSeqIDnoName(String applSeq,String idType,String idNo){
		List<SfRulePBCInfo> list = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(cardSpecialTradeList)){
			System.err.println("cardSpecialTrade  is *null* so  getCardSpecialTradeByApplSeqIDnoName() is null");
			return null;
		}
		for(Iterator<SfRulePBCInfo> it = cardSpecialTradeList.iterator();it.hasNext();){
			pbc = it.next();
			// Same three-key match, applied to the card special-trade list.
			if(pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0&&pbc.getCertType().equals(idType)&&pbc.getCertNo().equals(idNo)){
				try {
					list.add((SfRulePBCInfo)pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * @param applSeq
	 * @param idType
	 * @param idNo
	 * @return SfRulePBCInfo 
	 */
	public static List<SfRulePBCInfo> getStanCardSpecialTradeByApplSeqIDnoName(String applSeq,String idType,String idNo){
		List<SfRulePBCInfo> list = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(stanCardSpecialTradeList)){
			System.err.println("cardSpecialTrade  is *null* so  getCardSpecialTradeByApplSeqIDnoName() is null");
			return null;
		}
		for(Iterator<SfRulePBCInfo> it = stanCardSpecialTradeList.iterator();it.hasNext();){
			pbc = it.next();
			// Same three-key match, applied to the standard-card special-trade list.
			if(pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0&&pbc.getCertType().equals(idType)&&pbc.getCertNo().equals(idNo)){
				try {
					list.add((SfRulePBCInfo)pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	
	/**
	 * @param applSeq
	 * @param idType
	 * @param idNo
	 * @return SfRulePBCInfo 
	 */
	public static List<SfRulePBCInfo> getGuarantInfoByApplSeqIDnoName(String applSeq,String idType,String idNo){
		List<SfRulePBCInfo> list = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(guarantInfoList)){
			System.err.println("guarantInfo  is *null* so  getGuarantInfoByApplSeqIDnoName() is null");
			return null;
		}
		for(Iterator<SfRulePBCInfo> it = guarantInfoList.iterator();it.hasNext();){
			pbc = it.next();
			// Same three-key match, applied to the guarantee list; a person may hold several
			// guarantee records under one application, and all of them are copied.
			if(pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0&&pbc.getCertType().equals(idType)&&pbc.getCertNo().equals(idNo)){
				try {
					list.add((SfRulePBCInfo)pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	
	
	/**
	 * @param applSeq
	 * @param idType
	 * @param idNo
	 * @return SfRulePBCInfo 
	 */
	public static List<SfRulePBCInfo> getUndestoryCardInfoByApplSeqIDnoName(String applSeq,String idType,String idNo){
		List<SfRulePBCInfo> list = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(undestoryCardInfoList)){
			System.err.println("guarantInfo  is *null* so  getUndestoryCardCorpCountByApplSeqIDnoName() is null");
			return null;
		}
		for(Iterator<SfRulePBCInfo> it = undestoryCardInfoList.iterator();it.hasNext();){
			pbc = it.next();
			// Same three-key match, applied to undestoryCardInfoList.
			if(pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0&&pbc.getCertType().equals(idType)&&pbc.getCertNo().equals(idNo)){
				try {
					list.add((SfRulePBCInfo)pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * @param applSeq
	 * @param idType
	 * @param idNo
	 * @return SfRulePBCInfo 
	 */
	public static List<SfRulePBCInfo> getStanCardLast24CardStateByApplSeqIDnoName(String applSeq,String idType,String idNo){
		List<SfRulePBCInfo> list = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(stanCardLast24CardStateList)){
			System.err.println("stanCardLast24CardState  is *null* so  getStanCardLast24CardStateByApplSeqIDnoName() is null");
			return null;
		}
		for(Iterator<SfRulePBCInfo> it = stanCardLast24CardStateList.iterator();it.hasNext();){
			pbc = it.next();
			// Same three-key match, applied to the standard-card 24-month state list.
			if(pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0&&pbc.getCertType().equals(idType)&&pbc.getCertNo().equals(idNo)){
				try {
					list.add((SfRulePBCInfo)pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * @param applSeq
	 * @param idType
	 * @param idNo
	 * @return SfRulePBCInfo 
	 */
	public static List<SfRulePBCInfo> getOrgSumLast1MthByApplSeqIDnoName(String applSeq,String idType,String idNo){
		List<SfRulePBCInfo> list = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(orgSumLast1MthList)){
			System.err.println("stanCardLast24CardState  is *null* so  getStanCardLast24CardStateByApplSeqIDnoName() is null");
			return null;
		}
		for(Iterator<SfRulePBCInfo> it = orgSumLast1MthList.iterator();it.hasNext();){
			pbc = it.next();
			// Same three-key match, applied to orgSumLast1MthList.
			if(pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0&&pbc.getCertType().equals(idType)&&pbc.getCertNo().equals(idNo)){
				try {
					list.add((SfRulePBCInfo)pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	
	/**
	 * @param applSeq
	 * @param idType
	 * @param idNo
	 * @return SfRulePBCInfo 
	 */
	public static List<SfRulePBCInfo> getPBCLoanCardStatByApplSeqIDnoName(String applSeq,String idType,String idNo){
		List<SfRulePBCInfo> list = new ArrayList<SfRulePBCInfo>();
		SfRulePBCInfo pbc = null;
		if(TransUtil.isNull(PBCLoanCardStat)){
			System.err.println("PBCLoanCardStat  is *null* so  getPBCLoanCardStatByApplSeqIDnoName() is null");
			return null;
		}
		for(Iterator<SfRulePBCInfo> it = PBCLoanCardStat.iterator();it.hasNext();){
			pbc = it.next();
			// Same three-key match, applied to the loan-and-card statistics list loaded last in
			// load.
			if(pbc.getApplSeq().compareTo(new BigDecimal(applSeq)) == 0&&pbc.getCertType().equals(idType)&&pbc.getCertNo().equals(idNo)){
				try {
					list.add((SfRulePBCInfo)pbc.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		// When the cache is loaded, the result is a new list, possibly empty; null comes back only
		// from the unloaded-cache branch above.
		return list;
	}
}

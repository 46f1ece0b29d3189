/*
 * Runs a set of independent credit-application risk rules, each keyed by an application sequence
 * string and a caller-supplied JDBC connection. Each rule loads the current application's rows
 * through DbOp on that connection and, for most rules, the matching history rows through
 * RiskRuleCache. It then compares them pairwise. Outcomes are written as LcRiskResu summary rows
 * and, for some rules, LcRiskAppl detail rows via SqlClient.insertAuto, each row keyed by a value
 * drawn from DBTools.getSequence. Each rule returns a map whose "flag" is "01" for pass or "02"
 * for fail, with an "error_msg" on failure. No rule depends on another having run first, and none
 * of them commits or closes the connection.
 */
package com.lanrovio.cmis.cloud.match;

import com.lanrovio.cmis.cloud.data.DbOp;
import com.lanrovio.cmis.cloud.data.RiskRuleCache;
import com.lanrovio.cmis.cloud.domain.LcRiskAppl;
import com.lanrovio.cmis.cloud.domain.LcRiskResu;
import com.lanrovio.cmis.cloud.domain.SfRuleApplBasicInfo;
import com.lanrovio.cmis.cloud.domain.SfRuleApplLiveAddress;
import com.lanrovio.cmis.cloud.domain.SfRuleHisApplLiveAddress;
import com.lanrovio.cmis.cloud.domain.SfRuleMobileInfo;
import com.lanrovio.cmis.cloud.util.DBTools;
import com.lanrovio.cmis.cloud.util.TransUtil;
import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.pub.digester.DMatcher;
import com.lanrovio.cmis.pub.exception.ComponentException;

import java.math.BigDecimal;
import java.math.MathContext;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/************************************************************************
 * 基础信息规则
 ************************************************************************/
public class SfRuleApplBasicMatch {
	/**
	 * 短期内重复申请规则
	 * ***/
	public static Map<String,Object> doRepeatApplInShortPeriodMatch(String applSeq,Connection conn) throws ComponentException, SQLException{
		// The result map carries "flag" ("01" pass, "02" fail) and, on failure, "error_msg";
		// callers read only these two keys from it.
		Map<String,Object> retMatchMap = new HashMap<String,Object>();
		// An empty sequence must be rejected before the BigDecimal conversion below, because new
		// BigDecimal("") throws NumberFormatException; this early exit writes no result row.
		if(applSeq==null||"".equals(applSeq)){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// The current applicant rows come from the database on the given connection, while the
		// history rows come from the cache keyed by the same sequence, so a stale cache changes
		// the outcome without any database change.
		Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainApplBasicInfoByApplSeq(applSeq,conn);
		Collection<SfRuleApplBasicInfo> allHisApplBasicList = RiskRuleCache.getAllHisApplBasic(applSeq);
		// One summary object is reused for every insert below; before each insert only the result
		// sequence and the pass fields are changed, and the identity fields stay from the last
		// failing pair.
		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("RepeatApplInShortPeriod");
		lcRR.setRuleDesc("短期内重复申请");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");
		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("RepeatApplInShortPeriod");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("短期内重复申请");
		// When either side is null or empty there is nothing to compare, so the rule passes and
		// exactly one "Y" summary row is written.
		if(mainApplList==null||mainApplList.isEmpty()||allHisApplBasicList==null||allHisApplBasicList.isEmpty()){
			lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");
			retMatchMap.put("flag", "01");
			SqlClient.insertAuto(lcRR, conn);
			return retMatchMap;
		}else{
			Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
			Iterator<SfRuleApplBasicInfo> exceptMainApplItor = allHisApplBasicList.iterator();
			SfRuleApplBasicInfo exceptMainAppl = null;
			SfRuleApplBasicInfo mainAppl = null;
			int notPassCount = 0;
			// Nested loop over every current-history pair; the history iterator is recreated for
			// each current row because a Java iterator cannot be rewound.
			while (mainApplItor.hasNext()) {
				mainAppl = mainApplItor.next();
				exceptMainApplItor = allHisApplBasicList.iterator();
				while (exceptMainApplItor.hasNext()) {
					exceptMainAppl = exceptMainApplItor.next();
					// A pair matches on ID type and ID number only, so name differences are
					// ignored; a null ID type on the current row raises NullPointerException here.
					if(mainAppl.getIdType().equals(exceptMainAppl.getIdType())&&mainAppl.getIdNo().equals(exceptMainAppl.getIdNo())){
						// Each matching pair writes its own "N" row with a fresh sequence, so 2
						// current rows that each match 3 history rows produce 6 rows.
						notPassCount++;
						lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
						lcRR.setIdTyp(mainAppl.getIdType());
						lcRR.setIdNo(mainAppl.getIdNo());
						lcRR.setPassInd("N");
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(mainAppl.getCustName()+"X月内有申请Y笔申请");
						SqlClient.insertAuto(lcRR, conn);
					}
				}
			}
			// A run therefore ends with either one or more "N" rows or a single "Y" row, never
			// both.
			if(notPassCount>0){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "X月内有申请Y笔申请");
			}else{
				BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP",conn);
				lcRR.setResultSeq(seq);
				lcRR.setPassInd("Y");
				lcRR.setRuleResType("01");
				SqlClient.insertAuto(lcRR, conn);
				retMatchMap.put("flag", "01");
			}
			return retMatchMap;
		}
	}
	/***
	 * 当前申请商品与历史申请商品对比规则
	 * **/
	public static Map<String,Object> doMainApplCurAndHisGoodslMatch(String applSeq,Connection conn) throws ComponentException, SQLException{
		// Uses the same flag and error_msg map contract as the other rules.
		Map<String,Object> retMatchMap = new HashMap<String,Object>();
		if(applSeq==null||"".equals(applSeq)){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// The current rows come from the same query as the repeat-application rule, and the
		// history rows from a goods-specific cache lookup.
		Collection<SfRuleApplBasicInfo> applCurGoodsList = DbOp.queryMainApplBasicInfoByApplSeq(applSeq,conn);
		Collection<SfRuleApplBasicInfo> applHisGoodsList = RiskRuleCache.getApplHisGoodsInfoByApplSeq(applSeq);
		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("CurAndHisGoods");
		lcRR.setRuleDesc("当前申请商品与历史申请商品对比");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");
		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("CurAndHisGoods");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("当前申请商品与历史申请商品对比");
		// Missing data on either side counts as a pass and writes one "Y" summary row.
		if(applCurGoodsList==null||applCurGoodsList.isEmpty()||applHisGoodsList==null||applHisGoodsList.isEmpty()){
			lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");
			retMatchMap.put("flag", "01");
			SqlClient.insertAuto(lcRR, conn);
			return retMatchMap;
		}else{
			Iterator<SfRuleApplBasicInfo> applCurGoodsItor = applCurGoodsList.iterator();
			Iterator<SfRuleApplBasicInfo> applHisGoodsItor = applHisGoodsList.iterator();
			SfRuleApplBasicInfo applCur = null;
			SfRuleApplBasicInfo applHis = null;
			int notPassCount = 0;
			while (applCurGoodsItor.hasNext()) {
				applCur = applCurGoodsItor.next();
				// The history iterator restarts for each current row so that every pair is
				// visited.
				applHisGoodsItor = applHisGoodsList.iterator();
				while (applHisGoodsItor.hasNext()) {
					applHis = applHisGoodsItor.next();
					// All six fields must be equal, including the application sequence itself, so
					// only history rows carrying the current sequence with the same customer,
					// goods brand and goods kind can match.
					if(applCur.getApplSeq().equals(applHis.getApplSeq())&&applCur.getIdType().equals(applHis.getIdType())
							&&applCur.getIdNo().equals(applHis.getIdNo())&&applCur.getCustName().equals(applHis.getCustName())
							&&applCur.getGoodsBrand().equals(applHis.getGoodsBrand())&&applCur.getGoodsKind().equals(applHis.getGoodsKind())){
						notPassCount++;
						lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
						lcRR.setIdTyp(applCur.getIdType());
						lcRR.setIdNo(applCur.getIdNo());
						lcRR.setPassInd("N");
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(applCur.getCustName()+"曾经申请该类产品");
						// The rule stops at the first matching pair, writing a single "N" row and
						// returning immediately, so at most one failure row exists per run.
						SqlClient.insertAuto(lcRR, conn);
						retMatchMap.put("flag", "02");
						retMatchMap.put("error_msg", applCur.getCustName()+"曾经申请该类产品");
						return retMatchMap;
					}
				}
			}
			// Reached only when no pair matched; in that case one "Y" summary row is written.
			if(notPassCount>0){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "曾经申请该类产品");
			}else{
				BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP",conn);
				lcRR.setResultSeq(seq);
				lcRR.setPassInd("Y");
				lcRR.setRuleResType("01");
				SqlClient.insertAuto(lcRR, conn);
				retMatchMap.put("flag", "01");
			}
		}
		return retMatchMap;
	}
	/***
	 * 主申请人主要活动区域与商户距离
	 * **/
	public static Map<String,Object> doMainApplAndSellerAreaMatch(String applSeq,Connection conn) throws Exception{
		Map<String,Object> retMatchMap = new HashMap<String,Object>();
		if(applSeq==null||"".equals(applSeq)){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// This rule reads through a different query, queryMainApplBasicInfoByApplSeq2, and treats
		// an empty result as a failure rather than a pass.
		Collection<SfRuleApplBasicInfo> applList = DbOp.queryMainApplBasicInfoByApplSeq2(applSeq,conn);
		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("MainApplAndSellerArea");
		lcRR.setRuleDesc("主申请人主要活动区域与商户距离");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");
		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("MainApplAndSellerArea");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("主申请人主要活动区域与商户距离");
		if(applList==null||applList.isEmpty()){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}else{
			// These holders are overwritten on each loop pass, so after the loop they hold the
			// last applicant's values.
			String indivMobile = "";//手机号 
			String indivEmpCity = "";//单位地址城市
			String cooprCity = "";//商户地址城市 
			String mobileAreaCode = ""; //手机号的所在城市区号
			Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();
			SfRuleApplBasicInfo appl = null;
			SfRuleMobileInfo mobile = null;
			int notPassCount = 0;
			while (applItor.hasNext()) {
				appl = applItor.next();
				//1.获取到手机号
				indivMobile = appl.getIndivMobile();
				// A number shorter than seven characters aborts the whole rule with an exception
				// rather than a flag; a null mobile fails earlier with NullPointerException on
				// length().
				if (indivMobile.length()<7)
				{
					throw new Exception("手机号不满7位");
				}
				/*2.截取手机号前七位查询号段信息，获取区号*/
				Collection<SfRuleMobileInfo>  mobileList = RiskRuleCache.getMobileAreaByMobileNO(indivMobile.substring(0, 7));
				// With no segment data the method returns "02" at once, without a summary row for
				// this applicant; "N" rows already inserted for earlier applicants stay in place.
				if(TransUtil.isNull(mobileList))
				{
					retMatchMap.put("flag", "02");
					retMatchMap.put("error_msg", "该手机号没查到信息");
					return retMatchMap;
				}
				// Only the first element of the lookup result is used, even when several are
				// returned.
				mobile = (SfRuleMobileInfo) mobileList.toArray()[0];
				mobileAreaCode = mobile.getAreaCode();
				indivEmpCity = appl.getIndivEmpCity();//单位地址城市
				cooprCity = appl.getCooprCity();//商户地址城市 
				/*手机号区号、单位地址城市、商户地址城市三者一致则通过，否则记录不通过*/
				if(mobileAreaCode.equals(indivEmpCity)&&mobileAreaCode.equals(cooprCity)&&indivEmpCity.equals(cooprCity))
				{
					
				}else{
					// Each failing applicant writes its own "N" row, so two failing applicants
					// give two rows.
					notPassCount++;
					lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
					lcRR.setIdTyp(appl.getIdType());
					lcRR.setIdNo(appl.getIdNo());
					lcRR.setPassInd("N");
					lcRR.setRuleResType("02");
					lcRR.setErrorMsg(appl.getCustName()+"申请人主要活动区域与商户距离过远");
					SqlClient.insertAuto(lcRR, conn);
				}
			}
			// Any failure yields "02"; otherwise one "Y" row is written and "01" returned.
			if(notPassCount>0){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "申请人主要活动区域与商户距离过远");
			}else{
				BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP",conn);
				lcRR.setResultSeq(seq);
				lcRR.setPassInd("Y");
				lcRR.setRuleResType("01");
				SqlClient.insertAuto(lcRR, conn);
				retMatchMap.put("flag", "01");
			}
			return retMatchMap;
		}
	}
	/**
	 * 当前与历史申请信息对比，手机号是否一致
	 */
	public static Map<String,Object> doMainApplCurAndHisMobieMatch(String applSeq,Connection conn) throws Exception{
		Map<String,Object> retMatchMap = new HashMap<String,Object>();
		if(applSeq==null||"".equals(applSeq)){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// Current and history live-information rows feed this rule and the employer-name,
		// employer-address and home-address rules below.
		Collection<SfRuleApplBasicInfo> applCurList = DbOp.queryMainCurApplLiveInfo(applSeq,conn);
		Collection<SfRuleApplBasicInfo> applHisList = RiskRuleCache.getMainApplHisLiveInfo(applSeq);
		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("MainApplCurAndHisMobie");
		lcRR.setRuleDesc("主申请人历史申请信息对比，手机号是否一致");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");
		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("MainApplCurAndHisMobie");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("主申请人历史申请信息对比，手机号是否一致");
		// Missing current data is a failure, while missing history (checked next) is a pass with
		// one "Y" row.
		if(applCurList==null||applCurList.isEmpty()){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}else{
			if(applHisList==null||applHisList.isEmpty()){
				lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
				lcRR.setPassInd("Y");
				lcRR.setRuleResType("01");
				retMatchMap.put("flag", "01");
				SqlClient.insertAuto(lcRR, conn);
				return retMatchMap;
			}else{
				Iterator<SfRuleApplBasicInfo> applCurItor = applCurList.iterator();
				Iterator<SfRuleApplBasicInfo> applHisItor = applHisList.iterator();
				SfRuleApplBasicInfo applCurLive = null;
				SfRuleApplBasicInfo applHisLive = null;
				int notPassCount = 0;
				while (applCurItor.hasNext()) {
					applCurLive = applCurItor.next();
					applHisItor = applHisList.iterator();
					while (applHisItor.hasNext()) {
						applHisLive = applHisItor.next();
						// A pair fails when it is the same person (ID type, ID number and name all
						// equal) but the mobile strings differ.
						if(applCurLive.getIdType().equals(applHisLive.getIdType())
								&&applCurLive.getIdNo().equals(applHisLive.getIdNo())
								&&applCurLive.getCustName().equals(applHisLive.getCustName())
								&&!applCurLive.getIndivMobile().equals(applHisLive.getIndivMobile())){
							// Each differing history row adds its own "N" row; for example one
							// current row against three older numbers gives three rows.
							notPassCount++;
							lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
							lcRR.setIdTyp(applCurLive.getIdType());
							lcRR.setIdNo(applCurLive.getIdNo());
							lcRR.setPassInd("N");
							lcRR.setRuleResType("02");
							lcRR.setErrorMsg(applCurLive.getCustName()+"提供的手机号与历史申请不一致");
							SqlClient.insertAuto(lcRR, conn);
						}
					}
				}
				// The summary outcome follows the count: any mismatch gives "02", none gives one
				// "Y" row.
				if(notPassCount>0){
					retMatchMap.put("flag", "02");
					retMatchMap.put("error_msg", "提供的手机号与历史申请不一致");
				}else{
					BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP",conn);
					lcRR.setResultSeq(seq);
					lcRR.setPassInd("Y");
					lcRR.setRuleResType("01");
					SqlClient.insertAuto(lcRR, conn);
					retMatchMap.put("flag", "01");
				}
				return retMatchMap;
			}
		}
	}
	/**
	 * 当前与历史申请信息对比，单位名称是否一致
	 */
	public static Map<String,Object> doMainApplCurAndHisCompMatch(String applSeq,Connection conn) throws Exception{
		Map<String,Object> retMatchMap = new HashMap<String,Object>();
		if(applSeq==null||"".equals(applSeq)){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// Same inputs as the mobile rule; this rule compares employer names by similarity score.
		Collection<SfRuleApplBasicInfo> applCurList = DbOp.queryMainCurApplLiveInfo(applSeq,conn);
		Collection<SfRuleApplBasicInfo> applHisList = RiskRuleCache.getMainApplHisLiveInfo(applSeq);
		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("MainApplCurAndHisComp");
		lcRR.setRuleDesc("主申请人提供的工作单位与历史申请不一致");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");
		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("MainApplCurAndHisComp");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("主申请人提供的工作单位与历史申请不一致");
		// Same empty handling as the mobile rule: no current rows fails, no history rows passes.
		if(applCurList==null||applCurList.isEmpty()){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}else{
			if(applHisList==null||applHisList.isEmpty()){
				lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
				lcRR.setPassInd("Y");
				lcRR.setRuleResType("01");
				retMatchMap.put("flag", "01");
				SqlClient.insertAuto(lcRR, conn);
				return retMatchMap;
			}else{
				Iterator<SfRuleApplBasicInfo> applCurItor = applCurList.iterator();
				Iterator<SfRuleApplBasicInfo> applHisItor = applHisList.iterator();
				SfRuleApplBasicInfo applCurLive = null;
				SfRuleApplBasicInfo applHisLive = null;
				int notPassCount = 0;
				// Holds the score returned by DMatcher.doMatch; the code compares it against 60,
				// which suggests a 0-100 range.
				double matchRadio = 0.0;// 字符串相似度匹配度
				while (applCurItor.hasNext()) {
					applCurLive = applCurItor.next();
					applHisItor = applHisList.iterator();
					while (applHisItor.hasNext()) {
						applHisLive = applHisItor.next();
						// Similarity is computed only for history rows of the same person (ID
						// type, ID number and name).
						if(applCurLive.getIdType().equals(applHisLive.getIdType())
								&&applCurLive.getIdNo().equals(applHisLive.getIdNo())
								&&applCurLive.getCustName().equals(applHisLive.getCustName())){
							// Compares current and historical employer names, with 2 passed as the
							// matcher's mode argument.
							matchRadio = DMatcher.doMatch(applCurLive.getIndivEmpName(),applHisLive.getIndivEmpName(), 2);
							// Only a score strictly above 60 counts; a score of exactly 60 does
							// not.
							if(matchRadio>60d){
								notPassCount++;
								// Only the first hit writes the "N" summary row, with result type
								// "01" rather than the "02" used by the rules above.
								if(notPassCount==1){
									lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
									lcRR.setIdTyp(applCurLive.getIdType());
									lcRR.setIdNo(applCurLive.getIdNo());
									lcRR.setPassInd("N");
									lcRR.setRuleResType("01");
									lcRR.setErrorMsg("提供的工作单位与历史申请不一致");
									SqlClient.insertAuto(lcRR, conn);
								}
								// Every hit writes its own detail row, keyed by the
								// LC_RISK_APPL_TMP sequence, so three hits give one summary row
								// and three detail rows.
								lcRA.setResultSeq(DBTools.getSequence("LC_RISK_APPL_TMP",conn));
								lcRA.setApptTyp(applCurLive.getTitle());
								lcRA.setApptRole(applCurLive.getCustName());
								// History date and history application code are stored as empty
								// strings; the address fields come from the historical live
								// address, not the employer.
								lcRA.setHisDt("");
								lcRA.setHisCustName(applHisLive.getCustName());
								lcRA.setHisRole(applHisLive.getCustName());
								lcRA.setHisProvince(applHisLive.getLiveProvince());
								lcRA.setHisCity(applHisLive.getLiveCity());
								lcRA.setHisArea(applHisLive.getLiveArea());
								lcRA.setHisAddr(applHisLive.getLiveAddr());
								lcRA.setHisApplCde("");
								lcRA.setErrorMsg("提供的工作单位与历史申请不一致");
								SqlClient.insertAuto(lcRA, conn);
							}
						}
					}
				}
				// Any hit gives "02"; with no hit, one "Y" summary row is written.
				if(notPassCount>0){
					retMatchMap.put("flag", "02");
					retMatchMap.put("error_msg", "提供的工作单位与历史申请不一致");
				}else{
					BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP",conn);
					lcRR.setResultSeq(seq);
					lcRR.setPassInd("Y");
					lcRR.setRuleResType("01");
					SqlClient.insertAuto(lcRR, conn);
					retMatchMap.put("flag", "01");
				}
				return retMatchMap;
			}
		}
	}
	/**
	 * 当前与历史申请信息对比，单位地址一致性
	 */
	public static Map<String,Object> doMainApplCurAndHisCompAddrMatch(String applSeq,Connection conn) throws Exception{
		Map<String,Object> retMatchMap = new HashMap<String,Object>();
		if(applSeq==null||"".equals(applSeq)){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// Same current and history live information as the employer-name rule.
		Collection<SfRuleApplBasicInfo> applCurList = DbOp.queryMainCurApplLiveInfo(applSeq,conn);
		Collection<SfRuleApplBasicInfo> applHisList = RiskRuleCache.getMainApplHisLiveInfo(applSeq);
		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("MainApplCurAndHisCompAddr");
		lcRR.setRuleDesc("主申请人历史申请信息对比，单位地址一致性");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");
		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("MainApplCurAndHisCompAddr");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("主申请人历史申请信息对比，单位地址一致性");
		// Missing current data fails; missing history passes with one "Y" row.
		if(applCurList==null||applCurList.isEmpty()){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}else{
			if(applHisList==null||applHisList.isEmpty()){
				lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
				lcRR.setPassInd("Y");
				lcRR.setRuleResType("01");
				retMatchMap.put("flag", "01");
				SqlClient.insertAuto(lcRR, conn);
				return retMatchMap;
			}else{
				Iterator<SfRuleApplBasicInfo> applCurItor = applCurList.iterator();
				Iterator<SfRuleApplBasicInfo> applHisItor = applHisList.iterator();
				SfRuleApplBasicInfo applCurLive = null;
				SfRuleApplBasicInfo applHisLive = null;
				int notPassCount = 0;
				double matchRadio = 0.0;// 字符串相似度匹配度
				while (applCurItor.hasNext()) {
					applCurLive = applCurItor.next();
					applHisItor = applHisList.iterator();
					while (applHisItor.hasNext()) {
						applHisLive = applHisItor.next();
						// A pair is considered only for the same person, and only when at least
						// one of employer province, city or district is equal.
						if(applCurLive.getIdType().equals(applHisLive.getIdType())
								&&applCurLive.getIdNo().equals(applHisLive.getIdNo())
								&&applCurLive.getCustName().equals(applHisLive.getCustName())
								&&(applCurLive.getIndivEmpProvince().equals(applHisLive.getIndivEmpProvince())
										||applCurLive.getIndivEmpCity().equals(applHisLive.getIndivEmpCity())
										||applCurLive.getIndivEmpArea().equals(applHisLive.getIndivEmpArea()))
								){
							// The score is reset for each pair so that a score from an earlier
							// pair cannot carry over when the full-region check below fails.
							matchRadio = 0.0;
							// The address text is scored only when province, city and district all
							// match; for example, equal province and city with a different
							// district leave the score at 0 and the pair is not counted.
							if(applCurLive.getIndivEmpProvince().equals(applHisLive.getIndivEmpProvince())
									&&applCurLive.getIndivEmpCity().equals(applHisLive.getIndivEmpCity())
									&&applCurLive.getIndivEmpArea().equals(applHisLive.getIndivEmpArea())){
								matchRadio = DMatcher.doMatch(applCurLive.getIndivEmpAddr(),applHisLive.getIndivEmpAddr(), 2);
							}
							if(matchRadio>60d){
								notPassCount++;
								// The first hit writes the single "N" summary row; every hit
								// writes a detail row below.
								if(notPassCount==1){
									lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
									lcRR.setIdTyp(applCurLive.getIdType());
									lcRR.setIdNo(applCurLive.getIdNo());
									lcRR.setPassInd("N");
									lcRR.setRuleResType("01");
									lcRR.setErrorMsg("提供的工作单位地址与历史申请不一致");
									SqlClient.insertAuto(lcRR, conn);
								}
								// The detail row's historical address fields hold the history
								// row's live address, not its employer address.
								lcRA.setResultSeq(DBTools.getSequence("LC_RISK_APPL_TMP",conn));
								lcRA.setApptTyp(applCurLive.getTitle());
								lcRA.setApptRole(applCurLive.getCustName());
								lcRA.setHisDt("");
								lcRA.setHisCustName(applHisLive.getCustName());
								lcRA.setHisRole(applHisLive.getCustName());
								lcRA.setHisProvince(applHisLive.getLiveProvince());
								lcRA.setHisCity(applHisLive.getLiveCity());
								lcRA.setHisArea(applHisLive.getLiveArea());
								lcRA.setHisAddr(applHisLive.getLiveAddr());
								lcRA.setHisApplCde("");
								lcRA.setErrorMsg("提供的工作单位地址与历史申请不一致");
								SqlClient.insertAuto(lcRA, conn);
							}
						}
					}
				}
				// The returned error_msg is the employer-name text, while the inserted rows carry
				// the employer-address text.
				if(notPassCount>0){
					retMatchMap.put("flag", "02");
					retMatchMap.put("error_msg", "提供的工作单位与历史申请不一致");
				}else{
					BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP",conn);
					lcRR.setResultSeq(seq);
					lcRR.setPassInd("Y");
					lcRR.setRuleResType("01");
					SqlClient.insertAuto(lcRR, conn);
					retMatchMap.put("flag", "01");
				}
				return retMatchMap;
			}
		}
	}
	/**
	 * 当前与历史申请信息对比，家庭地址一致性
	 */
	public static Map<String,Object> doMainApplCurAndHisFamilyAddrMatch(String applSeq,Connection conn) throws Exception{
		Map<String,Object> retMatchMap = new HashMap<String,Object>();
		if(applSeq==null||"".equals(applSeq)){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// Same inputs as the two employer rules, applied here to home (live) addresses.
		Collection<SfRuleApplBasicInfo> applCurList = DbOp.queryMainCurApplLiveInfo(applSeq,conn);
		Collection<SfRuleApplBasicInfo> applHisList = RiskRuleCache.getMainApplHisLiveInfo(applSeq);
		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("MainApplCurAndHisFamilyAddr");
		lcRR.setRuleDesc("主申请人历史申请信息对比，家庭地址一致性");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");
		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("MainApplCurAndHisFamilyAddr");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("主申请人历史申请信息对比，家庭地址一致性");
		// Missing current data fails; missing history passes with one "Y" row.
		if(applCurList==null||applCurList.isEmpty()){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}else{
			if(applHisList==null||applHisList.isEmpty()){
				lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
				lcRR.setPassInd("Y");
				lcRR.setRuleResType("01");
				retMatchMap.put("flag", "01");
				SqlClient.insertAuto(lcRR, conn);
				return retMatchMap;
			}else{
				Iterator<SfRuleApplBasicInfo> applCurItor = applCurList.iterator();
				Iterator<SfRuleApplBasicInfo> applHisItor = applHisList.iterator();
				SfRuleApplBasicInfo applCurLive = null;
				SfRuleApplBasicInfo applHisLive = null;
				int notPassCount = 0;
				double matchRadio = 0.0;// 字符串相似度匹配度
				while (applCurItor.hasNext()) {
					applCurLive = applCurItor.next();
					applHisItor = applHisList.iterator();
					while (applHisItor.hasNext()) {
						applHisLive = applHisItor.next();
						// The prefilter requires the same person and at least one equal live
						// province, city or district.
						if(applCurLive.getIdType().equals(applHisLive.getIdType())
								&&applCurLive.getIdNo().equals(applHisLive.getIdNo())
								&&applCurLive.getCustName().equals(applHisLive.getCustName())
								&&(applCurLive.getLiveProvince().equals(applHisLive.getLiveProvince())
										||applCurLive.getLiveCity().equals(applHisLive.getLiveCity())
										||applCurLive.getLiveArea().equals(applHisLive.getLiveArea()))
								){
							// Reset per pair, so a pair whose regions do not all match scores 0
							// and is skipped.
							matchRadio = 0.0;
							// Only a full province, city and district match leads to text
							// similarity on the live address.
							if(applCurLive.getLiveProvince().equals(applHisLive.getLiveProvince())
									&&applCurLive.getLiveCity().equals(applHisLive.getLiveCity())
									&&applCurLive.getLiveArea().equals(applHisLive.getLiveArea())){
								matchRadio = DMatcher.doMatch(applCurLive.getLiveAddr(),applHisLive.getLiveAddr(), 2);
							}
							// For example, a score of 75 counts as a hit, while a score of 60 does
							// not.
							if(matchRadio>60d){
								notPassCount++;
								// The summary "N" row is written once, on the first hit; a detail
								// row follows for every hit.
								if(notPassCount==1){
									lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
									lcRR.setIdTyp(applCurLive.getIdType());
									lcRR.setIdNo(applCurLive.getIdNo());
									lcRR.setPassInd("N");
									lcRR.setRuleResType("01");
									lcRR.setErrorMsg("提供的家庭地址与历史申请不一致");
									SqlClient.insertAuto(lcRR, conn);
								}
								lcRA.setResultSeq(DBTools.getSequence("LC_RISK_APPL_TMP",conn));
								lcRA.setApptTyp(applCurLive.getTitle());
								lcRA.setApptRole(applCurLive.getCustName());
								lcRA.setHisDt("");
								lcRA.setHisCustName(applHisLive.getCustName());
								lcRA.setHisRole(applHisLive.getCustName());
								lcRA.setHisProvince(applHisLive.getLiveProvince());
								lcRA.setHisCity(applHisLive.getLiveCity());
								lcRA.setHisArea(applHisLive.getLiveArea());
								lcRA.setHisAddr(applHisLive.getLiveAddr());
								lcRA.setHisApplCde("");
								lcRA.setErrorMsg("提供的家庭地址与历史申请不一致");
								SqlClient.insertAuto(lcRA, conn);
							}
						}
					}
				}
				// Any hit gives "02"; otherwise one "Y" summary row is written.
				if(notPassCount>0){
					retMatchMap.put("flag", "02");
					retMatchMap.put("error_msg", "提供的家庭地址与历史申请不一致");
				}else{
					BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP",conn);
					lcRR.setResultSeq(seq);
					lcRR.setPassInd("Y");
					lcRR.setRuleResType("01");
					SqlClient.insertAuto(lcRR, conn);
					retMatchMap.put("flag", "01");
				}
				return retMatchMap;
			}
		}
	}
	/**
	 * 当前与历史申请信息对比，收入信息一致性
	 */
	public static Map<String,Object> doMainApplCurAndHisIncomeMatch(String applSeq,Connection conn) throws Exception{
		Map<String,Object> retMatchMap = new HashMap<String,Object>();
		if(applSeq==null||"".equals(applSeq)){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// Only current rows are loaded up front; history income figures are queried per applicant
		// inside the loop.
		Collection<SfRuleApplBasicInfo> applCurList = DbOp.queryMainCurApplLiveInfo(applSeq,conn);
		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("MainApplCurAndHisIncome");
		lcRR.setRuleDesc("主申请人历史申请信息对比，收入信息一致性");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");
		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("MainApplCurAndHisIncome");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("主申请人历史申请信息对比，收入信息一致性");
		// No current rows fails; there is no separate empty-history branch, because missing
		// history is handled per applicant.
		if(applCurList==null||applCurList.isEmpty()){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}else{
			Iterator<SfRuleApplBasicInfo> applCurItor = applCurList.iterator();
			SfRuleApplBasicInfo applCur = null;
			SfRuleApplBasicInfo applHis = null;
			int maxIncNotPassCount = 0;
			int minIncNotPassCount = 0;
			while (applCurItor.hasNext()) {
				applCur = applCurItor.next();
				// The query parameters are customer name, ID type, ID number and the current
				// sequence, passed to the max/min income lookup.
				HashMap<String, Object> paraMap = new HashMap<String, Object>();	
				paraMap.put("cust_name",applCur.getCustName());
				paraMap.put("id_typ",applCur.getIdType());
				paraMap.put("id_no",applCur.getIdNo());
				paraMap.put("appl_seq",applCur.getApplSeq());
				applHis = DbOp.queryMainApplHisMaxIncAndMinIncInfo(paraMap,conn);
				// Applicants with no history, no current monthly income or no historical maximum
				// are skipped; if all are skipped, the rule passes.
				if(TransUtil.isNull(applHis)||TransUtil.isNull(applCur.getIndivMthInc())||TransUtil.isNull(applHis.getMaxInc())){
					continue;
				}else{
					/**判断是否大于历史收入最高点的50%**/
					BigDecimal div = new BigDecimal(applCur.getIndivMthInc()).divide(applHis.getMaxInc(), MathContext.DECIMAL128);
					BigDecimal sub = div.subtract(new BigDecimal("0.5"));
					// A ratio above 0.5 is flagged; for example 6000 over a maximum of 10000 gives
					// 0.6, which is flagged, while 4000 gives 0.4, which is not.
					if(sub.signum()>0){
						maxIncNotPassCount++;
						lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
						lcRR.setIdTyp(applCur.getIdType());
						lcRR.setIdNo(applCur.getIdNo());
						lcRR.setPassInd("N");
						lcRR.setRuleResType("01");
						lcRR.setErrorMsg("主申请人【姓名】收入高于历史申请");
						SqlClient.insertAuto(lcRR, conn);
						// The detail row's history fields are filled from the current applicant's
						// own name and live address.
						lcRA.setResultSeq(DBTools.getSequence("LC_RISK_APPL_TMP",conn));
						lcRA.setApptTyp(applCur.getTitle());
						lcRA.setApptRole(applCur.getCustName());
						lcRA.setHisDt("");
						lcRA.setHisCustName(applCur.getCustName());
						lcRA.setHisRole(applCur.getCustName());
						lcRA.setHisProvince(applCur.getLiveProvince());
						lcRA.setHisCity(applCur.getLiveCity());
						lcRA.setHisArea(applCur.getLiveArea());
						lcRA.setHisAddr(applCur.getLiveAddr());
						lcRA.setHisApplCde("");
						lcRA.setErrorMsg("主申请人【姓名】收入高于历史申请");
						SqlClient.insertAuto(lcRA, conn);
					}
					/**判断是否低于历史收入最低点的50%**/
					BigDecimal div1 = new BigDecimal(applCur.getIndivMthInc()).divide(applHis.getMinInc(), MathContext.DECIMAL128);
					BigDecimal sub1 = div1.subtract(new BigDecimal("0.5"));
					if(sub1.signum()<0){
						// Both checks can fire for the same applicant, writing two summary rows
						// and two detail rows.
						minIncNotPassCount++;
						lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
						lcRR.setIdTyp(applCur.getIdType());
						lcRR.setIdNo(applCur.getIdNo());
						lcRR.setPassInd("N");
						lcRR.setRuleResType("01");
						lcRR.setErrorMsg("主申请人【姓名】收入低于历史申请");
						SqlClient.insertAuto(lcRR, conn);
						lcRA.setResultSeq(DBTools.getSequence("LC_RISK_APPL_TMP",conn));
						lcRA.setApptTyp(applCur.getTitle());
						lcRA.setApptRole(applCur.getCustName());
						lcRA.setHisDt("");
						lcRA.setHisCustName(applCur.getCustName());
						lcRA.setHisRole(applCur.getCustName());
						lcRA.setHisProvince(applCur.getLiveProvince());
						lcRA.setHisCity(applCur.getLiveCity());
						lcRA.setHisArea(applCur.getLiveArea());
						lcRA.setHisAddr(applCur.getLiveAddr());
						lcRA.setHisApplCde("");
						lcRA.setErrorMsg("主申请人【姓名】收入低于历史申请");
						SqlClient.insertAuto(lcRA, conn);
					}
				}
			}
			// The two checks are evaluated in order, so when both counts are positive the "lower"
			// message replaces the "higher" one.
			if(maxIncNotPassCount>0){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "主申请人【姓名】收入高于历史申请");
			}
			if(minIncNotPassCount>0){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "主申请人【姓名】收入低于历史申请");
			}
			// The single "Y" row is written only when neither check fired for any applicant.
			if(maxIncNotPassCount<=0&&minIncNotPassCount<=0){
				BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP",conn);
				lcRR.setResultSeq(seq);
				lcRR.setPassInd("Y");
				lcRR.setRuleResType("01");
				SqlClient.insertAuto(lcRR, conn);
				retMatchMap.put("flag", "01");
			}
			return retMatchMap;
		}
	}
	/**
	 * 当前与历史申请信息对比，是否新增联系人
	 */
	public static Map<String,Object> doMainApplCurAndHisRelMatch(String applSeq,Connection conn) throws Exception{
		Map<String,Object> retMatchMap = new HashMap<String,Object>();
		if(applSeq==null||"".equals(applSeq)){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// Current and history contact rows are loaded here; the contact-mobile rule below uses the
		// same pair of sources.
		Collection<SfRuleApplBasicInfo> applCurList = DbOp.queryMainApplCurRelInfo(applSeq,conn);
		Collection<SfRuleApplBasicInfo> applHisList = RiskRuleCache.getMainApplHisRelInfo(applSeq);
		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("MainApplCurAndHisRel");
		lcRR.setRuleDesc("主申请人历史申请信息对比，是否新增联系人");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");
		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("MainApplCurAndHisRel");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("主申请人历史申请信息对比，是否新增联系人");
		// No current contacts fails; no historical contacts passes with one "Y" row.
		if(applCurList==null||applCurList.isEmpty()){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}else{
			if(applHisList==null||applHisList.isEmpty()){
				lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
				lcRR.setPassInd("Y");
				lcRR.setRuleResType("01");
				retMatchMap.put("flag", "01");
				SqlClient.insertAuto(lcRR, conn);
				return retMatchMap;
			}else{
				Iterator<SfRuleApplBasicInfo> applCurItor = applCurList.iterator();
				Iterator<SfRuleApplBasicInfo> applHisItor = applHisList.iterator();
				SfRuleApplBasicInfo applCurRel = null;
				SfRuleApplBasicInfo applHisRel = null;
				int notPassCount = 0;
				while (applCurItor.hasNext()) {
					applCurRel = applCurItor.next();
					applHisItor = applHisList.iterator();
					while (applHisItor.hasNext()) {
						applHisRel = applHisItor.next();
						// A pair counts when it is the same person but the contact names differ;
						// because every current contact is compared with every historical one,
						// current {A} against history {A, B} counts once through the pair (A, B).
						if(applCurRel.getIdType().equals(applHisRel.getIdType())
								&&applCurRel.getIdNo().equals(applHisRel.getIdNo())
								&&applCurRel.getCustName().equals(applHisRel.getCustName())
								&&!applCurRel.getRelName().equals(applHisRel.getRelName())){
							notPassCount++;
							// The summary row's message names the contact from the first hit only;
							// later hits add detail rows only.
							if(notPassCount==1){
								lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
								lcRR.setIdTyp(applCurRel.getIdType());
								lcRR.setIdNo(applCurRel.getIdNo());
								lcRR.setPassInd("N");
								lcRR.setRuleResType("01");
								lcRR.setErrorMsg("新增联系人【联系人"+applCurRel.getRelName()+"】");
								SqlClient.insertAuto(lcRR, conn);
							}
							// Each hit adds a detail row carrying the historical row's name and
							// live address.
							lcRA.setResultSeq(DBTools.getSequence("LC_RISK_APPL_TMP",conn));
							lcRA.setApptTyp(applCurRel.getTitle());
							lcRA.setApptRole(applCurRel.getCustName());
							lcRA.setHisDt("");
							lcRA.setHisCustName(applHisRel.getCustName());
							lcRA.setHisRole(applHisRel.getCustName());
							lcRA.setHisProvince(applHisRel.getLiveProvince());
							lcRA.setHisCity(applHisRel.getLiveCity());
							lcRA.setHisArea(applHisRel.getLiveArea());
							lcRA.setHisAddr(applHisRel.getLiveAddr());
							lcRA.setHisApplCde("");
							lcRA.setErrorMsg("新增联系人【联系人"+applCurRel.getRelName()+"】");
							SqlClient.insertAuto(lcRA, conn);
						}
					}
				}
				// Any hit gives "02" with a generic message; none gives one "Y" row.
				if(notPassCount>0){
					retMatchMap.put("flag", "02");
					retMatchMap.put("error_msg", "新增联系人");
				}else{
					BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP",conn);
					lcRR.setResultSeq(seq);
					lcRR.setPassInd("Y");
					lcRR.setRuleResType("01");
					SqlClient.insertAuto(lcRR, conn);
					retMatchMap.put("flag", "01");
				}
				return retMatchMap;
			}
		}
	}
	/**
	 * 当前联系人与历史联系人联系电话是否一致
	 */
	public static Map<String,Object> doMainApplCurAndHisRelMobileMatch(String applSeq,Connection conn) throws Exception{
		Map<String,Object> retMatchMap = new HashMap<String,Object>();
		if(applSeq==null||"".equals(applSeq)){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}
		// Uses the same contact sources as the new-contact rule.
		Collection<SfRuleApplBasicInfo> applCurList = DbOp.queryMainApplCurRelInfo(applSeq,conn);
		Collection<SfRuleApplBasicInfo> applHisList = RiskRuleCache.getMainApplHisRelInfo(applSeq);
		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("MainApplCurAndHisRelMobile");
		lcRR.setRuleDesc("当前联系人与历史联系人联系电话是否一致");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");
		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("MainApplCurAndHisRelMobile");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("当前联系人与历史联系人联系电话是否一致");
		// No current contacts fails; no historical contacts passes with one "Y" row.
		if(applCurList==null||applCurList.isEmpty()){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return retMatchMap;
		}else{
			if(applHisList==null||applHisList.isEmpty()){
				lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
				lcRR.setPassInd("Y");
				lcRR.setRuleResType("01");
				retMatchMap.put("flag", "01");
				SqlClient.insertAuto(lcRR, conn);
				return retMatchMap;
			}else{
				Iterator<SfRuleApplBasicInfo> applCurItor = applCurList.iterator();
				Iterator<SfRuleApplBasicInfo> applHisItor = applHisList.iterator();
				SfRuleApplBasicInfo applCurRel = null;
				SfRuleApplBasicInfo applHisRel = null;
				int notPassCount = 0;
				while (applCurItor.hasNext()) {
					applCurRel = applCurItor.next();
					applHisItor = applHisList.iterator();
					while (applHisItor.hasNext()) {
						applHisRel = applHisItor.next();
						// Only the same person and the same contact name with a different contact
						// mobile counts, so renamed contacts are left to the new-contact rule.
						if(applCurRel.getIdType().equals(applHisRel.getIdType())&&
								applCurRel.getIdNo().equals(applHisRel.getIdNo())&&
								applCurRel.getCustName().equals(applHisRel.getCustName())&&
								applCurRel.getRelName().equals(applHisRel.getRelName())&&
								!applCurRel.getRelMobile().equals(applHisRel.getRelMobile())){
							notPassCount++;
							// The first hit writes the summary row, naming the applicant and
							// contact; every hit writes a detail row.
							if(notPassCount==1){
								lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
								lcRR.setIdTyp(applCurRel.getIdType());
								lcRR.setIdNo(applCurRel.getIdNo());
								lcRR.setPassInd("N");
								lcRR.setRuleResType("01");
								lcRR.setErrorMsg("主申请人【"+applCurRel.getCustName()+"】"+"的【联系人"+applCurRel.getRelName()+"】"+"联系方式发生变更");
								SqlClient.insertAuto(lcRR, conn);
							}
							lcRA.setResultSeq(DBTools.getSequence("LC_RISK_APPL_TMP",conn));
							lcRA.setApptTyp(applCurRel.getTitle());
							lcRA.setApptRole(applCurRel.getCustName());
							lcRA.setHisDt("");
							lcRA.setHisCustName(applHisRel.getCustName());
							lcRA.setHisRole(applHisRel.getCustName());
							lcRA.setHisProvince(applHisRel.getLiveProvince());
							lcRA.setHisCity(applHisRel.getLiveCity());
							lcRA.setHisArea(applHisRel.getLiveArea());
							lcRA.setHisAddr(applHisRel.getLiveAddr());
							lcRA.setHisApplCde("");
							lcRA.setErrorMsg("主申请人【"+applCurRel.getCustName()+"】"+"的【联系人"+applCurRel.getRelName()+"】"+"联系方式发生变更");
							SqlClient.insertAuto(lcRA, conn);
						}
					}
				}
				// The returned message is a fixed text, while the row messages carry the actual
				// names.
				if(notPassCount>0){
					retMatchMap.put("flag", "02");
					retMatchMap.put("error_msg", "主申请人【姓名】的【联系人】联系方式发生变更");
				}else{
					BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP",conn);
					lcRR.setResultSeq(seq);
					lcRR.setPassInd("Y");
					lcRR.setRuleResType("01");
					SqlClient.insertAuto(lcRR, conn);
					retMatchMap.put("flag", "01");
				}
				return retMatchMap;
			}
		}
	}
	/**
	 * 现居住地址重复性
	 * 申请人、共申、保证人现居住地址匹配结果
	 */
	public static Map<String,Object> doApplLiveAddressMatch(String applSeq,Connection conn) throws ComponentException, SQLException{
		// Checks whether anyone other than the applicant (and the spouse, when known) has a
		// historical live address in the same district with similar address text.
		Map<String,Object> matchRetMap = new HashMap<String,Object>();	//返回值集合
		// Empty input is detected with TransUtil.isNull here, unlike the explicit null and empty
		// checks used by the other rules.
		if(TransUtil.isNull(applSeq)){ //申请流水号为空验证
			matchRetMap.put("flag", "02");
			matchRetMap.put("error_msg", "申请流水号appl_seq为空！！");
			return matchRetMap;
		}
		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("ApplLiveAddrMatch");
		lcRR.setRuleDesc("申请人、共申、保证人现居住地址匹配结果");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");
		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("ApplLiveAddrMatch");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("申请人、共申、保证人现居住地址匹配结果");
		//------------------------------------------当前客户信息--------------------------------
		Collection<SfRuleApplLiveAddress> currentApplLiveAddrList =  DbOp.queryApplLiveAddressByApplSeq(applSeq,conn);
		//------------------------------------------历史客户信息--------------------------------
		Collection<SfRuleHisApplLiveAddress> hisApplLiveAddrList =  RiskRuleCache.getNosfruleapplliveadd(applSeq);
		// No history passes with one "Y" row; the current list is not checked, so a null current
		// list raises NullPointerException when its iterator is requested.
		if(hisApplLiveAddrList==null||hisApplLiveAddrList.isEmpty()){
			lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));	//流水号
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");
			//-不存在历史记录，直接返回01 通过
			matchRetMap.put("flag", "01");
			SqlClient.insertAuto(lcRR, conn);
			return matchRetMap;
		}else{
			Iterator<SfRuleApplLiveAddress> currentItor = currentApplLiveAddrList.iterator();
			Iterator<SfRuleHisApplLiveAddress> hisItor = hisApplLiveAddrList.iterator();
			SfRuleApplLiveAddress currentApplLiveAddr= null;
			SfRuleHisApplLiveAddress hisApplLiveAddr = null;
			double matchRadio = 0.0;// 字符串相似度匹配度
			int count = 0;//记录不通过个数
			while (currentItor.hasNext()) {
				currentApplLiveAddr = currentItor.next();
				hisItor = hisApplLiveAddrList.iterator();
				while (hisItor.hasNext()) {
					hisApplLiveAddr = hisItor.next();
					/**
					 * --------------------------有配偶信息：排除本人及配偶后比较居住地址-------------------------------------------
					 */
					if(currentApplLiveAddr.getPaSpouseIdNo()!=null&&!currentApplLiveAddr.getPaSpouseIdNo().toString().equals("")
							&& currentApplLiveAddr.getPaSpouseIdTyp()!=null&&!currentApplLiveAddr.getPaSpouseIdTyp().toString().equals("")
				){ 
						// Because && binds tighter than ||, this reads as "history row is the
						// applicant, or history row is the spouse"; those rows are skipped.
						if(
								hisApplLiveAddr.getIdNo().equals(currentApplLiveAddr.getPaIdNo())
								&& hisApplLiveAddr.getIdTyp().equals(currentApplLiveAddr.getPaIdTyp())//同一客户
								||hisApplLiveAddr.getIdNo().equals(currentApplLiveAddr.getPaSpouseIdNo())
								&& hisApplLiveAddr.getIdTyp().equals(currentApplLiveAddr.getPaSpouseIdTyp())//夫妻关系
						)
						{
						}else{
							// Other people's rows are text-compared only when province, city and
							// district all match the current live address.
							if(
									hisApplLiveAddr.getLiveProvince().equals(currentApplLiveAddr.getPaLiveProvince())
									&& hisApplLiveAddr.getLiveCity().equals(currentApplLiveAddr.getPaLiveCity())
									&& hisApplLiveAddr.getLiveArea().equals(currentApplLiveAddr.getPaLiveArea())
									){
									// Both addresses must be non-empty before scoring; otherwise
									// the pair is ignored.
									if(currentApplLiveAddr.getPaLiveAddr()!=null&&!currentApplLiveAddr.getPaLiveAddr().toString().equals("")
											&& hisApplLiveAddr.getLiveAddr()!=null&&!hisApplLiveAddr.getLiveAddr().toString().equals("")
											){
										matchRadio = DMatcher.doMatch(currentApplLiveAddr.getPaLiveAddr(),hisApplLiveAddr.getLiveAddr(), 2);
										// The first score above 60 ends the rule, after writing
										// one "N" summary row with result type "02" and one detail
										// row.
										if(matchRadio>60D){
											count++ ;
											if(count==1){
												lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));	//流水号
												lcRR.setIdTyp(currentApplLiveAddr.getPaIdTyp());
												lcRR.setIdNo(currentApplLiveAddr.getPaIdNo());
												lcRR.setIdTyp(currentApplLiveAddr.getPaIdTyp());
												lcRR.setPassInd("N");
												lcRR.setRuleResType("02");
												lcRR.setErrorMsg("存在非夫妻关系拥有同样的居住地址！！");
												SqlClient.insertAuto(lcRR, conn);
											}
											BigDecimal sequence = DBTools.getSequence("LC_RISK_APPL_TMP", conn);
											lcRA.setResultSeq(sequence);	//日志id
											lcRA.setApptTyp(currentApplLiveAddr.getTitle());
											lcRA.setApptRole(currentApplLiveAddr.getPaCustName());	//当前( 申请，共申，保证人) 的客户姓名
											lcRA.setHisDt(hisApplLiveAddr.getApplyDt());	//历史数据 事件发生时间
											lcRA.setHisCustName(hisApplLiveAddr.getCustName());	//历史数据 客户姓名
											lcRA.setHisRole(hisApplLiveAddr.getCustRole());	//历史数据 客户角色
											lcRA.setHisProvince(hisApplLiveAddr.getLiveProvince());	//历史数据 现居住省份
											lcRA.setHisCity(hisApplLiveAddr.getLiveCity());	//历史数据 现居住城市
											lcRA.setHisArea(hisApplLiveAddr.getLiveArea());	//历史数据 现居住区县
											lcRA.setHisAddr(hisApplLiveAddr.getLiveAddr());	//历史数据 现居住地址
											lcRA.setHisApplCde(hisApplLiveAddr.getApplCde());	//历史数据 申请流水号
											lcRA.setErrorMsg("存在非夫妻关系拥有同样的居住地址！！");
											// The map is set to "02" before the detail insert, so
											// if that insert throws SQLException the trace is
											// printed, the loop continues and the method still
											// returns "02".
											try {
												matchRetMap.put("flag", "02");
												matchRetMap.put("error_msg", "存在非夫妻关系拥有同样的居住地址！！");
												SqlClient.insertAuto(lcRA, conn);
												return matchRetMap;
											} catch (SQLException e) {
												e.printStackTrace();
											}
										}
									}
							}
						}
					}else{
					//--------------------------无配偶信息：排除本人后比较居住地址---------------------------------------------
						if(
							!(hisApplLiveAddr.getIdNo().equals(currentApplLiveAddr.getPaIdNo())
							&& hisApplLiveAddr.getIdTyp().equals(currentApplLiveAddr.getPaIdTyp()))//同一客户
							&& hisApplLiveAddr.getLiveProvince().equals(currentApplLiveAddr.getPaLiveProvince())
							&& hisApplLiveAddr.getLiveCity().equals(currentApplLiveAddr.getPaLiveCity())
							&& hisApplLiveAddr.getLiveArea().equals(currentApplLiveAddr.getPaLiveArea())
							){
							if(currentApplLiveAddr.getPaLiveAddr()!=null&&!currentApplLiveAddr.getPaLiveAddr().toString().equals("")
									&& hisApplLiveAddr.getLiveAddr()!=null&&!hisApplLiveAddr.getLiveAddr().toString().equals("")
									){
								matchRadio = DMatcher.doMatch(currentApplLiveAddr.getPaLiveAddr(),hisApplLiveAddr.getLiveAddr(), 2);
								if(matchRadio>60D){
									count++ ;
									if(count==1){
										lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));	//流水号
										lcRR.setIdTyp(currentApplLiveAddr.getPaIdTyp());
										lcRR.setIdNo(currentApplLiveAddr.getPaIdNo());
										lcRR.setIdTyp(currentApplLiveAddr.getPaIdTyp());
										lcRR.setPassInd("N");
										lcRR.setRuleResType("02");
										lcRR.setErrorMsg("存在非夫妻关系拥有同样的居住地址！！");
										SqlClient.insertAuto(lcRR, conn);
									}
									BigDecimal sequence = DBTools.getSequence("LC_RISK_APPL_TMP", conn);
									lcRA.setResultSeq(sequence);	//日志id
									lcRA.setApptTyp(currentApplLiveAddr.getTitle());
									lcRA.setApptRole(currentApplLiveAddr.getPaCustName());	//当前( 申请，共申，保证人) 的客户姓名
									lcRA.setHisDt(hisApplLiveAddr.getApplyDt());	//历史数据 事件发生时间
									lcRA.setHisCustName(hisApplLiveAddr.getCustName());	//历史数据 客户姓名
									lcRA.setHisRole(hisApplLiveAddr.getCustRole());	//历史数据 客户角色
									lcRA.setHisProvince(hisApplLiveAddr.getLiveProvince());	//历史数据 现居住省份
									lcRA.setHisCity(hisApplLiveAddr.getLiveCity());	//历史数据 现居住城市
									lcRA.setHisArea(hisApplLiveAddr.getLiveArea());	//历史数据 现居住区县
									lcRA.setHisAddr(hisApplLiveAddr.getLiveAddr());	//历史数据 现居住地址
									lcRA.setHisApplCde(hisApplLiveAddr.getApplCde());	//历史数据 申请流水号
									lcRA.setErrorMsg("存在非夫妻关系拥有同样的居住地址！！");
									// Same early return and same SQLException fallthrough as in
									// the spouse branch.
									try {
										matchRetMap.put("flag", "02");
										matchRetMap.put("error_msg", "存在非夫妻关系拥有同样的居住地址！！");
										SqlClient.insertAuto(lcRA, conn);
										return matchRetMap;
									} catch (SQLException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}	
				}
			}
			// The "Y" row is written only when no address matched; a positive count here means a
			// detail insert failed after a hit.
			if(count == 0){
				lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));	//流水号
				lcRR.setPassInd("Y");
				lcRR.setRuleResType("01");
				matchRetMap.put("flag", "01");
				SqlClient.insertAuto(lcRR, conn);
			}
			return matchRetMap;
		}
	}
	
	/**
	 * 查询所有的历史申请，检查当前申请的当前角色是否在历史出现过
	 */
	public static Map<String,Object> doRolesExistInHisMatch(String applSeq,Connection conn) throws ComponentException, SQLException{
		Map<String,Object> retMatchMap = new HashMap<String,Object>();
		// An empty sequence returns "02" with the rule's own description as the message, unlike
		// the other rules.
		if(applSeq==null||"".equals(applSeq)){
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "所有角色曾经在其他贷款申请中以任意角色身份出现过");
			return retMatchMap;
		}
		// All roles of the current application are loaded and compared against every historical
		// role from the cache.
		Collection<SfRuleApplBasicInfo> applList = DbOp.queryApplBasicInfoByApplSeq2(applSeq,conn);
		Collection<SfRuleApplBasicInfo> allHisApplList = RiskRuleCache.getAllHisApplBasic(applSeq);
		LcRiskResu lcRR = new LcRiskResu();
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("CaLcRiskRuleSet");
		lcRR.setRulesDesc("风险排查规则集");
		lcRR.setRuleId("RolesExistInHis");
		lcRR.setRuleDesc("所有角色曾经在其他贷款申请中以任意角色身份出现过");
		lcRR.setRuleType("01");
		lcRR.setRuleReq("01");
		LcRiskAppl lcRA = new LcRiskAppl();
		lcRA.setRulesCde("CaLcRiskRuleSet");
		lcRA.setRuleId("RolesExistInHis");
		lcRA.setApplSeq(new BigDecimal(applSeq));
		lcRA.setRuleDesc("所有角色曾经在其他贷款申请中以任意角色身份出现过");
		// The rule passes without comparing when TransUtil.isNull holds for either list.
		if(TransUtil.isNull(applList)||TransUtil.isNull(allHisApplList)){
			lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
			lcRR.setPassInd("Y");
			lcRR.setRuleResType("01");
			retMatchMap.put("flag", "01");
			SqlClient.insertAuto(lcRR, conn);
			return retMatchMap;
		}else{
			Iterator<SfRuleApplBasicInfo> applItor = applList.iterator();
			Iterator<SfRuleApplBasicInfo> allHisApplItor = allHisApplList.iterator();
			SfRuleApplBasicInfo appl = null;
			SfRuleApplBasicInfo hisAppl = null;
			int notPassCount = 0;
			while (applItor.hasNext()) {
				appl = applItor.next();
				allHisApplItor = allHisApplList.iterator();
				while (allHisApplItor.hasNext()) {
					hisAppl = allHisApplItor.next();
					// A pair counts when ID type, ID number and customer name all match.
					if(appl.getIdType().equals(hisAppl.getIdType())
							&&appl.getIdNo().equals(hisAppl.getIdNo())
							&&appl.getCustName().equals(hisAppl.getCustName())){
						// Each matching pair writes both a summary "N" row and a detail row; the
						// detail row's sequence is also drawn from LC_RISK_RESU_TMP.
						notPassCount++;
						lcRR.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
						lcRR.setIdTyp(appl.getIdType());
						lcRR.setIdNo(appl.getIdNo());
						lcRR.setPassInd("N");
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(appl.getCustName()+"所有角色曾经在其他贷款申请中以任意角色身份出现过");
						SqlClient.insertAuto(lcRR, conn);
						lcRA.setResultSeq(DBTools.getSequence("LC_RISK_RESU_TMP",conn));
						lcRA.setApptTyp(appl.getTitle());
						// The detail row stores the current title as the applicant type and the
						// historical title as both role fields, plus the historical sequence, date
						// and application code.
						lcRA.setApptRole(hisAppl.getTitle());
						lcRA.setHisApplSeq(hisAppl.getApplSeq());
						lcRA.setHisDt(hisAppl.getApplyDt());
						lcRA.setHisCustName(hisAppl.getCustName());
						lcRA.setHisRole(hisAppl.getTitle());
						lcRA.setHisApplCde(hisAppl.getApplCde());
						lcRA.setErrorMsg("所有角色曾经在其他贷款申请中以任意角色身份出现过");
						// This "01" is replaced by "02" after the loop whenever a pair matched, so
						// the returned flag follows the count.
						retMatchMap.put("flag", "01");
						retMatchMap.put("error_msg", "所有角色曾经在其他贷款申请中以任意角色身份出现过");
						SqlClient.insertAuto(lcRA, conn);
					}
				}
			}
			// Any matching pair gives "02"; with none, one "Y" summary row is written and "01"
			// returned.
			if(notPassCount>0){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "所有角色曾经在其他贷款申请中以任意角色身份出现过");
			}else{
				BigDecimal seq = DBTools.getSequence("LC_RISK_RESU_TMP",conn);
				lcRR.setResultSeq(seq);
				lcRR.setPassInd("Y");
				lcRR.setRuleResType("01");
				SqlClient.insertAuto(lcRR, conn);
				retMatchMap.put("flag", "01");
			}
			return retMatchMap;
		}
	}
}

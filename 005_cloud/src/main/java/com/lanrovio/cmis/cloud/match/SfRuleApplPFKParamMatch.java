/*
 * Checks loan applications for consistent locations and mobile operators, and builds the input for
 * a scoring card. Each public static match method takes an application sequence and a JDBC
 * connection and loads applicant, co-applicant, spouse, relative or bank-account rows through
 * DbOp. It cuts a three-character prefix from ID or mobile numbers and resolves it through
 * RiskRuleCache to a province area code or a mobile operator type, then compares values with
 * String equals. A match method returns 1 when the pairs it compares agree and 0 otherwise; the
 * methods keep no shared mutable state. preparePFKParam gathers applicant, credit-report, goods,
 * contact and account data for one application into a HaierPFKParameter, writing numbers and codes
 * as strings and empty strings where data is missing.
 */
package com.lanrovio.cmis.cloud.match;

import com.lanrovio.cmis.cloud.data.DbOp;
import com.lanrovio.cmis.cloud.data.RiskRuleCache;
import com.lanrovio.cmis.cloud.domain.HaierPFKParameter;
import com.lanrovio.cmis.cloud.domain.IdTypProvince;
import com.lanrovio.cmis.cloud.domain.LcApptExt;
import com.lanrovio.cmis.cloud.domain.LcApptIndiv;
import com.lanrovio.cmis.cloud.domain.MobileTypProvince;
import com.lanrovio.cmis.cloud.domain.PBCQueryedInfo;
import com.lanrovio.cmis.cloud.domain.SfRuleApplBasicInfo;
import com.lanrovio.cmis.cloud.domain.SfRulePBCInfo;
import com.lanrovio.cmis.cloud.util.TransUtil;
import com.lanrovio.cmis.pub.exception.ComponentException;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members, so callers use the match methods and preparePFKParam directly on the
 * class. Every call depends only on its arguments, the database and the RiskRuleCache lookups.
 */
public class SfRuleApplPFKParamMatch {

	//计算风控规模的宏定义
    public static final int zero_score = 0; 
    /**
     * With zero_score, names the values 0 and 1 that the match methods return as plain literals: 1
     * for a passed rule, 0 for a failed one.
     */
    public static final int one_score = 1; 
	
	/**
	 * 主申请人与共同申请人身份证号所在省份是否一致
	 * <p>匹配结果放入Map中，Map结构：<br>
	 * 匹配状态：key：flag，value：01===通过，02===未通过；<br>
	 * 提示信息：key：error_msg，value：提示信息<br>
	 * @param applSeq 合同申请流水号 
	 * @param conn    DB连接
	 * @return int    1===通过，0===未通过
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static int doMainCoApplIdnoBelongSameProvinceMatch(String applSeq,  Connection conn) throws ComponentException,SQLException{
		// Passes only when a main applicant and a co-applicant exist and their ID-number prefixes
		// resolve to the same province area code. Any missing, short or unresolvable ID ends the
		// method with 0 at once.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		
		//参数不为空
		if(applSeq != null  && !"".equals(applSeq)){
			//主申请人
			Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainCurApplLiveInfo(applSeq, conn);
			//共同申请人
			Collection<SfRuleApplBasicInfo> copApplList = DbOp.queryMainApplCopLiveInfo(applSeq, conn);

			// Both lists must be non-null and non-empty. An application with no co-applicant row
			// falls through to the final return 0, so this rule fails rather than passes when
			// there is no one to compare.
			if(mainApplList != null && !mainApplList.isEmpty() 
					&& copApplList != null && !copApplList.isEmpty()){
				
				Iterator<SfRuleApplBasicInfo>mainApplItor = mainApplList.iterator();
				Iterator<SfRuleApplBasicInfo>copApplItor = copApplList.iterator();
				
				int notPassCount = 0;
				String mainApplIdnoFirst3 = "";
				String copApplIdnoFirst3 = "";
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					while(copApplItor.hasNext()){
						SfRuleApplBasicInfo copAppl = copApplItor.next();
						
						// The ID number must be at least three characters on both sides, because
						// substring(0, 3) below would otherwise throw. A failing record ends the
						// whole rule with 0, not just this pair.
						if(mainAppl.getIdNo() == null || mainAppl.getIdNo().length() < 3
								  ||copAppl.getIdNo() == null ||copAppl.getIdNo().length() < 3){
							
							return 0;
						}
						
						// The first three characters form the cache key. For an ID beginning
						// "123456" the key is "123", and the same cut is applied to the
						// co-applicant.
						mainApplIdnoFirst3 = mainAppl.getIdNo().substring(0, 3);  //主申请人身份证号前三位
						copApplIdnoFirst3 = copAppl.getIdNo().substring(0, 3);  //共同申请人身份证号前三位
						
						// Each lookup returns a list of province rows for the prefix. Only the
						// first row's area code takes part in the comparison below.
						List<IdTypProvince> mainProvList = RiskRuleCache.getIdnoBelongProvByIdno(mainApplIdnoFirst3);
						List<IdTypProvince> copProvList = RiskRuleCache.getIdnoBelongProvByIdno(copApplIdnoFirst3);
						
						// If either prefix gives a list that TransUtil.isNull treats as empty, the
						// rule fails the same way as a province mismatch.
						if(TransUtil.isNull(mainProvList)||TransUtil.isNull(copProvList)){
							notPassCount++;
							return 0;
						}else{
							// The area codes must match exactly under String equals. First rows
							// with "P1" and "P1" let the loop continue, while "P1" and "P2" return
							// 0 at once.
							if(!mainProvList.get(0).getAreaCode().equals(copProvList.get(0).getAreaCode())){
								notPassCount++;
								return 0;
							}
						}
				    }
				} 
				// Every failing path above has already returned 0, so arriving here with a zero
				// count yields 1.
				if(notPassCount > 0){
					 return 0;
				}else{
		   			return 1;
				}
			}
			// Reached when the main applicant or co-applicant list is null or empty; no comparison
			// is made.
			return 0;
			
		}else{
			// A null or empty applSeq skips every query and the rule fails.
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return 0;
		}
	}
	
	
	/**
	 * 主申请人与配偶、联系人手机号运营商是否匹配
	 * <p>匹配结果放入Map中，Map结构：<br>
	 * 匹配状态：key：flag，value：01===通过，02===未通过；<br>
	 * 提示信息：key：error_msg，value：提示信息<br>
	 * @param applSeq 合同申请流水号 
	 * @param conn    DB连接
	 * @return int    1===通过，0===未通过
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static int doMainSpouseRelApplMobileOptMatch(String applSeq,  Connection conn) throws ComponentException,SQLException{
		// Compares the operator type of the main applicant's mobile with the spouse's and then the
		// relatives' mobiles. Unlike the co-applicant rule, an absent spouse or relative list is
		// skipped rather than failed.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		
		//参数不为空
		if(applSeq != null && !"".equals(applSeq)){
			
			// All three queries run before any check. Only the main applicant list is required;
			// the spouse and relative lists may be empty.
			Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainCurApplLiveInfo(applSeq, conn); //主申请人手机
			Collection<SfRuleApplBasicInfo> spouseList = DbOp.queryMainApplSpouseInfobyApplSeq(applSeq, conn); //配偶
			Collection<SfRuleApplBasicInfo> relList = DbOp.queryMainApplCurRelInfo(applSeq, conn);  //联系人
			
			// With no main applicant row there is nothing to compare against, so the rule fails
			// before either group is examined.
			if(TransUtil.isNull(mainApplList)){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "主申请人不存在，无法匹配");
				return 0;
	   		}
			
			int notPassCount = 0;
			String mainApplMobileFirst3 = "";
			String spouseApplMobileFirst3 = "";
			String relApplMobileFirst3 = "";

			// The spouse group is checked only when spouse rows exist. An applicant with neither
			// spouse nor relative rows reaches the final check with a zero count and passes with
			// 1.
			if(!TransUtil.isNull(spouseList)){
				
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				Iterator<SfRuleApplBasicInfo> spouseApplItor = spouseList.iterator();
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					while(spouseApplItor.hasNext()){
						SfRuleApplBasicInfo spouseAppl = spouseApplItor.next();
						
						// The main number comes from getIndivMobile and the spouse number from
						// getSpouseMobile. Either one missing or shorter than three characters
						// fails the rule immediately.
						if(mainAppl.getIndivMobile() == null || mainAppl.getIndivMobile().length() < 3
								  ||spouseAppl.getSpouseMobile() == null||spouseAppl.getSpouseMobile().length() < 3){
							return 0;
						}
						
						// Mobiles "13800000000" and "13900000000" give keys "138" and "139". The
						// pair passes only if both keys resolve to the same operator type.
						mainApplMobileFirst3 = mainAppl.getIndivMobile().substring(0, 3);  //主申请人手机号前三位
						spouseApplMobileFirst3 = spouseAppl.getSpouseMobile().substring(0, 3);  //配偶手机号前三位
												 
						// This rule uses the operator lookup getMobileOperTypByMobile, while the
						// province rules use getMobileBelongProvByMobile on the same kind of
						// prefix.
						List<MobileTypProvince> mainOperTypList = RiskRuleCache.getMobileOperTypByMobile(mainApplMobileFirst3);
						List<MobileTypProvince> spouseOperTypList = RiskRuleCache.getMobileOperTypByMobile(spouseApplMobileFirst3);
						
						if(TransUtil.isNull(mainOperTypList)||TransUtil.isNull(spouseOperTypList)){
							notPassCount++;
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
							return 0;
						}else{
							// Only the first cache row's operator type is compared, and it must
							// match exactly under String equals.
							if(!mainOperTypList.get(0).getOperTyp().equals(spouseOperTypList.get(0).getOperTyp())){
								notPassCount++;
								retMatchMap.put("flag", "02");
								retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
								return 0;
							}
						}
				    }
				}
			}
			
			// Relatives are checked after the spouse with the same rules. The first failure in
			// either group ends the method with 0.
			if(!TransUtil.isNull(relList)){
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				Iterator<SfRuleApplBasicInfo> relApplItor = relList.iterator();
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					while(relApplItor.hasNext()){
						SfRuleApplBasicInfo relAppl = relApplItor.next();
						
						// The relative's number comes from getRelMobile and needs at least three
						// characters, as the spouse's did.
						if(mainAppl.getIndivMobile() == null || mainAppl.getIndivMobile().length() < 3
								  ||relAppl.getRelMobile() == null||relAppl.getRelMobile().length() < 3){
							return 0;
						}
						
						mainApplMobileFirst3 = mainAppl.getIndivMobile().substring(0, 3);  //主申请人手机号前三位
						relApplMobileFirst3 = relAppl.getRelMobile().substring(0, 3);  //联系人手机号前三位
												 
						List<MobileTypProvince> mainOperTypList = RiskRuleCache.getMobileOperTypByMobile(mainApplMobileFirst3);
						List<MobileTypProvince> relOperTypList = RiskRuleCache.getMobileOperTypByMobile(relApplMobileFirst3);
						
						if(TransUtil.isNull(mainOperTypList)||TransUtil.isNull(relOperTypList)){
							notPassCount++;
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
							return 0;
						}else{
							if(!mainOperTypList.get(0).getOperTyp().equals(relOperTypList.get(0).getOperTyp())){
								notPassCount++;
								retMatchMap.put("flag", "02");
								retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
								return 0;
							}
						}
				    }
				}
			}

			// Reached only if no compared pair failed, since every failure above returns early.
			// The count is therefore zero here and the rule passes.
			if(notPassCount > 0){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
				return 0;
			}else{
				retMatchMap.put("flag", "01");
				retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商都匹配");
				return 1;
			}
		}else{
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return 0;
		}
	}

	
	/**
	 * 主申请人手机号省份是否与证件地址省份一致
	 * <p>匹配结果放入Map中，Map结构：<br>
	 * 匹配状态：key：flag，value：01===通过，02===未通过；<br>
	 * 提示信息：key：error_msg，value：提示信息<br>
	 * @param applSeq 合同申请流水号 
	 * @param conn    DB连接
	 * @return int    1===通过，0===未通过
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static int doMainApplIdnoMobileBelongSameProvinceMatch(String applSeq,  Connection conn) throws ComponentException,SQLException{
		// Checks each main applicant row against itself: the province derived from the ID-number
		// prefix must equal the province derived from the mobile prefix.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		
		//参数不为空
		if(applSeq != null && !"".equals(applSeq)){
			//主申请人
			Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainCurApplLiveInfo(applSeq, conn);
			//共同申请人
			Collection<SfRuleApplBasicInfo> copApplList = DbOp.queryMainApplCopLiveInfo(applSeq, conn);

			// An empty or null main applicant list fails the rule in the else branch below.
			if(mainApplList != null && !mainApplList.isEmpty()){
				
				Iterator<SfRuleApplBasicInfo>mainApplItor = mainApplList.iterator();
				
				int notPassCount = 0;
				String mainApplIdnoFirst3 = "";
				String mainApplMobileFirst3 = "";
				
				// Rows are processed in iteration order, and the first row that fails returns 0
				// without examining the rest.
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					
					// Both the ID number and the mobile need at least three characters for the
					// prefix cut; otherwise the rule fails.
					if(mainAppl.getIdNo() == null || mainAppl.getIdNo().length() < 3
								  ||mainAppl.getIndivMobile() == null ||mainAppl.getIndivMobile().length() < 3){
							
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "客户身份证与手机号所在省份是否匹配不匹配");
							return 0;
					}
						
					mainApplIdnoFirst3 = mainAppl.getIdNo().substring(0, 3);  //主申请人身份证号前三位
					mainApplMobileFirst3 = mainAppl.getIndivMobile().substring(0, 3);  //主申请人手机号前三位
						
					// The ID prefix resolves through getIdnoBelongProvByIdno and the mobile prefix
					// through getMobileBelongProvByMobile. The two first rows' area codes must
					// then agree.
					List<IdTypProvince> mainIdNoProvList = RiskRuleCache.getIdnoBelongProvByIdno(mainApplIdnoFirst3);
					List<MobileTypProvince> mainMobileProvList = RiskRuleCache.getMobileBelongProvByMobile(mainApplMobileFirst3);
						
					// An unresolvable ID or mobile prefix counts as a failure.
					if(TransUtil.isNull(mainIdNoProvList)||TransUtil.isNull(mainMobileProvList)){
							retMatchMap.put("flag", "02");
				        	retMatchMap.put("error_msg", "客户身份证与手机号所在省份是否匹配不匹配");						
							notPassCount++;
							return 0;
					}else{
							// An ID prefix resolving to "P1" and a mobile prefix resolving to "P1"
							// pass this row, while "P2" returns 0.
							if(!mainIdNoProvList.get(0).getAreaCode().equals(mainMobileProvList.get(0).getAreaCode())){
								retMatchMap.put("flag", "02");
					        	retMatchMap.put("error_msg", "客户身份证与手机号所在省份是否匹配不匹配");
								notPassCount++;
								return 0;
							}
					}
			    }
				// Reached only after every main row matched, so the count is zero and 1 is
				// returned.
				if(notPassCount > 0){
					 retMatchMap.put("flag", "02");
		  			 retMatchMap.put("error_msg", "客户身份证与手机号所在省份是否匹配不匹配");
					 return 0;
				}else{
					retMatchMap.put("flag", "01");
					retMatchMap.put("error_msg", "客户身份证与手机号所在省份是否匹配匹配");
		   			return 1;
				}
			} else {
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "主申请人不存在，无法匹配");
				return 0;
			}
			
		} else {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
		}
		// The empty-applSeq branch above has no return of its own, so it ends here with 0.
		return 0;
	}
	
	
	/**
	 * 手机号所在机构省份是否与单位地址省份一致
	 * <p>匹配结果放入Map中，Map结构：<br>
	 * 匹配状态：key：flag，value：01===通过，02===未通过；<br>
	 * 提示信息：key：error_msg，value：提示信息<br>
	 * @param applSeq 合同申请流水号 
	 * @param conn    DB连接
	 * @return int    1===通过，0===未通过
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static int doMainApplMobileEmpBelongSameProvinceMatch(String applSeq,  Connection conn) throws ComponentException,SQLException{
		// Checks that the province resolved from the main applicant's mobile prefix equals the
		// stored employer province of the same row.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		
		//参数不为空
		if(applSeq != null && !"".equals(applSeq)){
			
			//主申请人
			Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainCurApplLiveInfo(applSeq, conn);

			// Without main applicant rows the rule fails with 0 in the else branch.
			if(mainApplList != null && !mainApplList.isEmpty()){
				
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				
				int notPassCount = 0;
				String mainApplMobileFirst3 = "";
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					
					// The employer province is used as stored, with no prefix cut, so it only
					// needs to be non-null. The mobile needs at least three characters for the
					// cut.
					if(mainAppl.getIndivEmpProvince() == null ||mainAppl.getIndivMobile() == null ||mainAppl.getIndivMobile().length() < 3){
						
						retMatchMap.put("flag", "02");
			        	retMatchMap.put("error_msg", "客户手机号与单位所在省份不匹配");
							
						return 0;
					}
						
					mainApplMobileFirst3 = mainAppl.getIndivMobile().substring(0, 3);  //主申请人手机号前三位
						 
					// Only the mobile goes through the cache; the employer side is read straight
					// from the row.
					List<MobileTypProvince> mainMobileProvList = RiskRuleCache.getMobileBelongProvByMobile(mainApplMobileFirst3);
						
					// An unknown mobile prefix fails the rule just as a different province does.
					if(TransUtil.isNull(mainMobileProvList)){
							notPassCount++;
							retMatchMap.put("flag", "02");
				        	retMatchMap.put("error_msg", "客户手机号与单位所在省份不匹配");
				        	return 0;
					}else{
							// getIndivEmpProvince must equal the cache's area code exactly, so it
							// must hold a value such as "P1" in the same form as the cache rows to
							// pass.
							if(!mainAppl.getIndivEmpProvince().equals(mainMobileProvList.get(0).getAreaCode())){
								notPassCount++;
								retMatchMap.put("flag", "02");
					        	retMatchMap.put("error_msg", "客户手机号与单位所在省份不匹配");
					        	return 0;
							}
					}
			    }
				// Every mismatch returns early, so this branch returns 1 whenever the loop
				// completes.
				if(notPassCount > 0){
					 retMatchMap.put("flag", "02");
		  			 retMatchMap.put("error_msg", "客户手机号与单位所在省份不匹配");
					 return 0;
				}else{
					retMatchMap.put("flag", "01");
					retMatchMap.put("error_msg", "客户手机号与单位所在省份匹配");
		   			return 1;
				}
			} else {
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "主申请人不存在，无法匹配");
				return 0;
			}
		} else {
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return 0;
			
		}
		
	}
	
	
	
	/**
	 * 手机号所在机构省份是否与家庭地址省份一致
	 * <p>匹配结果放入Map中，Map结构：<br>
	 * 匹配状态：key：flag，value：01===通过，02===未通过；<br>
	 * 提示信息：key：error_msg，value：提示信息<br>
	 * @param applSeq 合同申请流水号 
	 * @param conn    DB连接
	 * @return int    1===通过，0===未通过
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static int doMainApplMobileLivieAddrBelongSameProvinceMatch(String applSeq,  Connection conn) throws ComponentException,SQLException{
		// Same flow as the employer-province rule, but the mobile's province is compared with the
		// applicant's live province.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		
		//参数不为空
		if(applSeq != null && !"".equals(applSeq)){
			
			//主申请人
			Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainCurApplLiveInfo(applSeq, conn);

			// A null or empty main applicant list fails with 0 in the else branch.
			if(mainApplList != null && !mainApplList.isEmpty()){
				
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				
				int notPassCount = 0;
				String mainApplMobileFirst3 = "";
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					
					// The live province is taken as stored and must be non-null; the mobile must
					// be at least three characters for the prefix cut.
					if(mainAppl.getLiveProvince() == null ||mainAppl.getIndivMobile() == null ||mainAppl.getIndivMobile().length() < 3){
						
						retMatchMap.put("flag", "02");
			        	retMatchMap.put("error_msg", "客户手机号与家庭地址所在省份不匹配");
			        	
						return 0;
					}
						
					mainApplMobileFirst3 = mainAppl.getIndivMobile().substring(0, 3);  //主申请人手机号前三位
						 
					// The mobile prefix is the only value that goes through RiskRuleCache in this
					// rule.
					List<MobileTypProvince> mainMobileProvList = RiskRuleCache.getMobileBelongProvByMobile(mainApplMobileFirst3);
						
					if(TransUtil.isNull(mainMobileProvList)){
							notPassCount++;
							retMatchMap.put("flag", "02");
				        	retMatchMap.put("error_msg", "客户手机号与家庭地址所在省份不匹配");
							
				        	return 0;
					}else{
							// getLiveProvince is compared with the cache area code by String
							// equals, so only an exact code match passes.
							if(!mainAppl.getLiveProvince().equals(mainMobileProvList.get(0).getAreaCode())){
								notPassCount++;
								retMatchMap.put("flag", "02");
					        	retMatchMap.put("error_msg", "客户手机号与家庭地址所在省份不匹配");
					        	return 0;
							}
					}
			    }
				// With every row matched, the rule passes with 1.
				if(notPassCount > 0){
					 retMatchMap.put("flag", "02");
		  			 retMatchMap.put("error_msg", "客户手机号与家庭地址所在省份不匹配");
		  			 return 0;
				}else{
					retMatchMap.put("flag", "01");
					retMatchMap.put("error_msg", "客户手机号与家庭地址所在省份匹配");
		   			return 1;
				}
			}else {
				retMatchMap.put("flag", "02");
	  			retMatchMap.put("error_msg", "主申请人不存在，无法匹配");
	  			return 0;
			}
		}else{
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return 0;
		}
	}
	
	
	
	/**
	 * 手机号所在机构省份是否与开户行所在省份一致
	 * <p>匹配结果放入Map中，Map结构：<br>
	 * 匹配状态：key：flag，value：01===通过，02===未通过；<br>
	 * 提示信息：key：error_msg，value：提示信息<br>
	 * @param applSeq 合同申请流水号 
	 * @param conn    DB连接
	 * @return int    1===通过，0===未通过
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static int doMainApplMobileAcBankBelongSameProvinceMatch(String applSeq,  Connection conn) throws ComponentException,SQLException{
		// Compares the province of the main applicant's mobile prefix with the account bank
		// province from a separate DbOp query.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		
		//参数不为空
		if(applSeq != null && !"".equals(applSeq)){
			
			//主申请人手机号
			Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainCurApplLiveInfo(applSeq, conn);
			
			//主申请人开户行地址
			Collection<SfRuleApplBasicInfo> acBankList = DbOp.queryMainApplAcProvinceInfobyApplSeq(applSeq, conn);

			// Both the applicant list and the bank list must be non-empty. Otherwise the rule
			// fails without comparing anything.
			if(mainApplList != null && !mainApplList.isEmpty()
			   && acBankList != null && !acBankList.isEmpty()){
				
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				Iterator<SfRuleApplBasicInfo> acItor = acBankList.iterator();
				
				int notPassCount = 0;
				String mainApplMobileFirst3 = "";
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					
					while(acItor.hasNext()){
						
						SfRuleApplBasicInfo acBank = acItor.next();
						
						// A missing or short mobile, or a missing bank province, fails the rule
						// immediately.
						if(mainAppl.getIndivMobile() == null || mainAppl.getIndivMobile().length() < 3
								  ||acBank.getAcProvince() == null){
							return 0;
						}
						
						mainApplMobileFirst3 = mainAppl.getIndivMobile().substring(0, 3);  //主申请人手机号前三位
						
						// The mobile prefix is resolved again for each bank row, although the
						// result depends only on the main applicant row.
						List<MobileTypProvince> mainProvList = RiskRuleCache.getMobileBelongProvByMobile(mainApplMobileFirst3);
					
						if(TransUtil.isNull(mainProvList)){
							notPassCount++;
							return 0;
						}else{
							// The first cache row's area code must equal the stored bank province
							// exactly; otherwise the rule returns 0.
							if(!mainProvList.get(0).getAreaCode().equals(acBank.getAcProvince())){
								notPassCount++;
								return 0;
							}
						}
				    }
				}
				// Reached only when no comparison failed, so this branch returns 1.
				if(notPassCount > 0){
					retMatchMap.put("flag", "02");
					retMatchMap.put("error_msg", "客户与共同还款人的身份证号所在省份至少有一个不匹配");
					return 0;
				}else{
					retMatchMap.put("flag", "01");
					retMatchMap.put("error_msg", "客户与共同还款人的身份证号所在省份都匹配");
		   			return 1;
				}
			}else{
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "主申请人或主申请开户行有一个不存在，无法匹配");
				return 0;
			}	
		}else{
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return 0;
		}
	}
	
	
	/**
	 * 主申请人手机号与(配偶、联系人)的家庭住址一致
	 * <p>匹配结果放入Map中，Map结构：<br>
	 * 匹配状态：key：flag，value：01===通过，02===未通过；<br>
	 * 提示信息：key：error_msg，value：提示信息<br>
	 * @param applSeq 合同申请流水号 
	 * @param conn    DB连接
	 * @return int    1===通过，0===未通过
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static int doMainApplMobileSpouseRelLiveAddrOptMatch(String applSeq,  Connection conn) throws ComponentException,SQLException{
		// Resolves the main applicant's mobile prefix to a province. That province is compared
		// with the spouse's employer province and with the relatives' address field, each read as
		// stored.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		
		//参数不为空
		if(applSeq != null && !"".equals(applSeq)){
			Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainCurApplLiveInfo(applSeq, conn); //主申请人手机
			
			Collection<SfRuleApplBasicInfo> spouseList = DbOp.queryMainApplSpouseInfobyApplSeq(applSeq, conn); //配偶
			
			Collection<SfRuleApplBasicInfo> relList = DbOp.queryMainApplCurRelInfo(applSeq, conn);  //联系人
			
			// Without a main applicant the rule fails before any spouse or relative row is
			// examined.
			if(TransUtil.isNull(mainApplList)){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "主申请人不存在，无法匹配");
				return 0;
	   		}
			
			int notPassCount = 0;
			String mainApplMobileFirst3 = "";

			// Spouse rows are compared only when present; an application with no spouse and no
			// relatives passes with 1.
			if(!TransUtil.isNull(spouseList)){

				
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				Iterator<SfRuleApplBasicInfo> spouseApplItor = spouseList.iterator();
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					while(spouseApplItor.hasNext()){
						
						SfRuleApplBasicInfo spouseAppl = spouseApplItor.next();
						
						// The spouse side is not cut or looked up, so it only needs
						// getSpouseEmpProvince to be non-null. The main mobile still needs three
						// characters.
						if(mainAppl.getIndivMobile() == null || mainAppl.getIndivMobile().length() < 3
								  ||spouseAppl.getSpouseEmpProvince() == null){
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
							return 0;
						}
						
						mainApplMobileFirst3 = mainAppl.getIndivMobile().substring(0, 3);  //主申请人手机号前三位

						// Only the applicant's mobile is resolved through the cache in this rule.
						List<MobileTypProvince> mainMobileProvinceList = RiskRuleCache.getMobileBelongProvByMobile(mainApplMobileFirst3);

						
						if(TransUtil.isNull(mainMobileProvinceList)){
							notPassCount++;
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
							return 0;
						}else{
							// The resolved area code must equal getSpouseEmpProvince exactly, for
							// example "P1" against "P1".
							if(!mainMobileProvinceList.get(0).getAreaCode().equals(spouseAppl.getSpouseEmpProvince())){
								notPassCount++;
								retMatchMap.put("flag", "02");
								retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
								return 0;
							}
						}
				    }
				}
				

			}
			
			// Relatives follow the same rule, with getRelAddr taking the place of the spouse's
			// employer province.
			if(!TransUtil.isNull(relList)){
				
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				Iterator<SfRuleApplBasicInfo> relApplItor = relList.iterator();
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					while(relApplItor.hasNext()){
						
						SfRuleApplBasicInfo relAppl = relApplItor.next();
						
						// A missing relative address or a short main mobile fails the rule
						// immediately.
						if(mainAppl.getIndivMobile() == null || mainAppl.getIndivMobile().length() < 3
								  ||relAppl.getRelAddr() == null){
							
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
							return 0;
						}
						
						mainApplMobileFirst3 = mainAppl.getIndivMobile().substring(0, 3);  //主申请人手机号前三位

						List<MobileTypProvince> mainMobileProvinceList = RiskRuleCache.getMobileBelongProvByMobile(mainApplMobileFirst3);

						
						if(TransUtil.isNull(mainMobileProvinceList)){
							notPassCount++;
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
							return 0;
						}else{
							// getRelAddr is compared as a whole string with the area code, so it
							// passes only when the stored address equals that code exactly.
							if(!mainMobileProvinceList.get(0).getAreaCode().equals(relAppl.getRelAddr())){
								notPassCount++;
								retMatchMap.put("flag", "02");
								retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
								return 0;
							}
						}
				    }
				}
			}
		// A zero count means every compared spouse and relative row matched, or that neither group
		// had rows.
		if(notPassCount == 0){
			retMatchMap.put("flag", "01");
			retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商都匹配");
			return 1;
		}else{
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
			return 0;
		}
		
	}else{
		// A null or empty applSeq fails before any query.
		retMatchMap.put("flag", "02");
		retMatchMap.put("error_msg", "申请流水号不存在！！");
		return 0;
   		}
	}
	
	
	
	/**
	 * 主申请人与配偶、联系人手机号所在省份是否一致
	 * <p>匹配结果放入Map中，Map结构：<br>
	 * 匹配状态：key：flag，value：01===通过，02===未通过；<br>
	 * 提示信息：key：error_msg，value：提示信息<br>
	 * @param applSeq 合同申请流水号 
	 * @param conn    DB连接
	 * @return int    1===通过，0===未通过
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static int doMainSpouseRelApplMobileProvinceMatch(String applSeq,  Connection conn) throws ComponentException,SQLException{
		// Like the operator rule, but both the main applicant's mobile and the spouse's or
		// relative's mobile are resolved to provinces through getMobileBelongProvByMobile and
		// compared.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		
		//参数不为空
		if(applSeq != null && !"".equals(applSeq)){
			
			Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainCurApplLiveInfo(applSeq, conn); //主申请人手机
			Collection<SfRuleApplBasicInfo> spouseList = DbOp.queryMainApplSpouseInfobyApplSeq(applSeq, conn); //配偶
			Collection<SfRuleApplBasicInfo> relList = DbOp.queryMainApplCurRelInfo(applSeq, conn);  //联系人
			
			// A missing main applicant fails the rule, while missing spouse or relative lists are
			// simply skipped.
			if(TransUtil.isNull(mainApplList)){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "主申请人不存在，无法匹配");
				return 0;
	   		}
			
			int notPassCount = 0;
			String mainApplMobileFirst3 = "";
			String spouseApplMobileFirst3 = "";
			String relApplMobileFirst3 = "";

			// The spouse group runs only when spouse rows exist.
			if(!TransUtil.isNull(spouseList)){

				
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				Iterator<SfRuleApplBasicInfo> spouseApplItor = spouseList.iterator();
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					while(spouseApplItor.hasNext()){
						
						SfRuleApplBasicInfo spouseAppl = spouseApplItor.next();
						
						// Both mobiles must be non-null and at least three characters long for the
						// prefix cut.
						if(mainAppl.getIndivMobile() == null || mainAppl.getIndivMobile().length() < 3
								  ||spouseAppl.getSpouseMobile() == null||spouseAppl.getSpouseMobile().length() < 3){
							
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
							return 0;
						}
						
						mainApplMobileFirst3 = mainAppl.getIndivMobile().substring(0, 3);  //主申请人手机号前三位
						spouseApplMobileFirst3 = spouseAppl.getSpouseMobile().substring(0, 3);  //配偶手机号前三位
						
						// Both prefixes go through the same province lookup, so "138" and "139"
						// pass only if their first rows carry the same area code.
						List<MobileTypProvince> mainMobileProvinceList = RiskRuleCache.getMobileBelongProvByMobile(mainApplMobileFirst3);
						List<MobileTypProvince> spouseMobileProvinceList = RiskRuleCache.getMobileBelongProvByMobile(spouseApplMobileFirst3);
						
						// If either lookup returns no rows, the rule fails.
						if(TransUtil.isNull(mainMobileProvinceList)|| TransUtil.isNull(spouseMobileProvinceList)){
							notPassCount++;
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
							return 0;
						}else{
							// Only the first row of each lookup is compared, and the area codes
							// must match exactly.
							if(!mainMobileProvinceList.get(0).getAreaCode().equals(spouseMobileProvinceList.get(0).getAreaCode())){
								notPassCount++;
								retMatchMap.put("flag", "02");
								retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
								return 0;
							}
						}
				    }
				}
				

			}
			
			// Relatives are checked after the spouse under identical rules.
			if(!TransUtil.isNull(relList)){
				
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				Iterator<SfRuleApplBasicInfo> relApplItor = relList.iterator();
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					while(relApplItor.hasNext()){
						
						SfRuleApplBasicInfo relAppl = relApplItor.next();
						
						// The relative's mobile from getRelMobile needs at least three characters,
						// like the spouse's.
						if(mainAppl.getIndivMobile() == null || mainAppl.getIndivMobile().length() < 3
								  ||relAppl.getRelMobile() == null||relAppl.getRelMobile().length() < 3){
							
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
							return 0;
						}
						
						mainApplMobileFirst3 = mainAppl.getIndivMobile().substring(0, 3);  //主申请人手机号前三位
						relApplMobileFirst3 = relAppl.getRelMobile().substring(0, 3);  //联系人手机号前三位
						
						// Main and relative prefixes are resolved independently and their
						// first-row area codes compared.
						List<MobileTypProvince> mainMobileProvinceList = RiskRuleCache.getMobileBelongProvByMobile(mainApplMobileFirst3);
						List<MobileTypProvince> relMobileProvinceList = RiskRuleCache.getMobileBelongProvByMobile(relApplMobileFirst3);
						
						if(TransUtil.isNull(mainMobileProvinceList)|| TransUtil.isNull(relMobileProvinceList)){
							
							notPassCount++;
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
							return 0;
						}else{
							// The first mismatching relative ends the method with 0.
							if(!mainMobileProvinceList.get(0).getAreaCode().equals(relMobileProvinceList.get(0).getAreaCode())){
								notPassCount++;
								retMatchMap.put("flag", "02");
								retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
								return 0;
							}
						}
				    }
				}
			}
			// A zero count gives 1; this also covers an application with no spouse and no
			// relatives.
			if(notPassCount > 0){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
				return 0;
			}else{
				retMatchMap.put("flag", "01");
				retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商都匹配");
				return 1;
			}
		}else{
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return 0;
		}
	}
	
	
	
	
	/**
	 * 主申请人身份证号所在省份与开户行所在省份是否一致
	 * <p>匹配结果放入Map中，Map结构：<br>
	 * 匹配状态：key：flag，value：01===通过，02===未通过；<br>
	 * 提示信息：key：error_msg，value：提示信息<br>
	 * @param applSeq 合同申请流水号 
	 * @param conn    DB连接
	 * @return int    1===通过，0===未通过
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static int doMainApplIdnoAcBankBelongSameProvinceMatch(String applSeq,  Connection conn) throws ComponentException,SQLException{
		// Compares the province of the main applicant's ID-number prefix with the stored account
		// bank province.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		
		//参数不为空
		if(applSeq != null && !"".equals(applSeq)){
			
			//主申请人
			Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainCurApplLiveInfo(applSeq, conn);
			
			//主申请人开户行地址
			Collection<SfRuleApplBasicInfo> acBankList = DbOp.queryMainApplAcProvinceInfobyApplSeq(applSeq, conn);

			// Both the applicant and bank lists must be non-empty, or the rule fails with 0.
			if(mainApplList != null && !mainApplList.isEmpty()
			   && acBankList != null && !acBankList.isEmpty()){
				
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				Iterator<SfRuleApplBasicInfo> acItor = acBankList.iterator();
				
				int notPassCount = 0;
				String mainApplIdnoFirst3 = "";
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					
					while(acItor.hasNext()){
						
						SfRuleApplBasicInfo acBank = acItor.next();
						
						// The ID must be at least three characters long and the bank province
						// non-null.
						if(mainAppl.getIdNo() == null || mainAppl.getIdNo().length() < 3
								  ||acBank.getAcProvince() == null){
							
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", " 客户身份证号与开户行所在省份不匹配");
							return 0;
						}
						
						mainApplIdnoFirst3 = mainAppl.getIdNo().substring(0, 3);  //主申请人身份证号前三位
						
						// The ID prefix is the only value resolved through the cache in this rule.
						List<IdTypProvince> mainIdNoProvList = RiskRuleCache.getIdnoBelongProvByIdno(mainApplIdnoFirst3);
					
						
						if(TransUtil.isNull(mainIdNoProvList)){
							notPassCount++;
								
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", " 客户身份证号与开户行所在省份不匹配");
							return 0;
						}else{
							// The first row's area code must equal getAcProvince exactly, so "P1"
							// against "P1" passes and "P1" against "P2" fails.
							if(!mainIdNoProvList.get(0).getAreaCode().equals(acBank.getAcProvince())){
								notPassCount++;
								
								retMatchMap.put("flag", "02");
								retMatchMap.put("error_msg", " 客户身份证号与开户行所在省份不匹配");
								return 0;
							}  
						}
				    }
				}
				// Every mismatch has already returned, so a completed loop passes with 1.
				if(notPassCount==0){
						
					retMatchMap.put("flag", "01");
					retMatchMap.put("error_msg", "客户与共同还款人的身份证号所在省份都匹配");
					return 1;
				}else{
						
					retMatchMap.put("flag", "02");
					retMatchMap.put("error_msg", " 客户身份证号与开户行所在省份不匹配");
					return 0;
				}
			}else{
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "主申请人或主申请开户行有一个不存在，无法匹配");
				return 0;
			}	
		}else{
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return 0;
		}
		
	}
	
	
	/**
	 * 主申请人身份证号(配偶、联系人)的家庭住址一致
	 * <p>匹配结果放入Map中，Map结构：<br>
	 * 匹配状态：key：flag，value：01===通过，02===未通过；<br>
	 * 提示信息：key：error_msg，value：提示信息<br>
	 * @param applSeq 合同申请流水号 
	 * @param conn    DB连接
	 * @return int    1===通过，0===未通过
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static int doMainApplIdnoSpouseRelLiveAddrOptMatch(String applSeq,  Connection conn) throws ComponentException,SQLException{
		// Resolves the main applicant's ID prefix to a province. That province is compared with
		// the spouse's employer province and with the relatives' address field as stored.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		
		//参数不为空
		if(applSeq != null && !"".equals(applSeq)){
			
			Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainCurApplLiveInfo(applSeq, conn); //主申请人
			Collection<SfRuleApplBasicInfo> spouseList = DbOp.queryMainApplSpouseInfobyApplSeq(applSeq, conn); //配偶
			Collection<SfRuleApplBasicInfo> relList = DbOp.queryMainApplCurRelInfo(applSeq, conn);  //联系人
			
			// Without a main applicant the rule fails immediately.
			if(TransUtil.isNull(mainApplList)){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "主申请人不存在，无法匹配");
				return 0;
	   		}
			
			int notPassCount = 0;
			String mainApplIdnoFirst3 = "";

			// Spouse rows are compared only when present; with neither spouse nor relatives the
			// rule passes.
			if(!TransUtil.isNull(spouseList)){

				
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				Iterator<SfRuleApplBasicInfo> spouseApplItor = spouseList.iterator();
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					while(spouseApplItor.hasNext()){
						SfRuleApplBasicInfo spouseAppl = spouseApplItor.next();
						
						// The ID needs at least three characters and the spouse's employer
						// province must be non-null; otherwise the rule returns 0.
						if(mainAppl.getIdNo() == null || mainAppl.getIdNo().length() < 3
								  ||spouseAppl.getSpouseEmpProvince() == null){
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
							return 0;
						}
						
						mainApplIdnoFirst3 = mainAppl.getIdNo().substring(0, 3);  //主申请人身份证号前三位

						// The province comes from the ID prefix, for example "123" from
						// "123456...", rather than from a mobile number.
						List<IdTypProvince> mainIdnoProvinceList = RiskRuleCache.getIdnoBelongProvByIdno(mainApplIdnoFirst3);
						
						if(TransUtil.isNull(mainIdnoProvinceList)){
							notPassCount++;
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
							return 0;
						}else{
							// The cache area code must equal getSpouseEmpProvince exactly.
							if(!mainIdnoProvinceList.get(0).getAreaCode().equals(spouseAppl.getSpouseEmpProvince())){
								notPassCount++;
								retMatchMap.put("flag", "02");
								retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
								return 0;
							}
						}
				    }
				}
				

			}
			
			// Relatives use the same ID-derived province, compared with getRelAddr.
			if(!TransUtil.isNull(relList)){
				
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				Iterator<SfRuleApplBasicInfo> relApplItor = relList.iterator();
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					while(relApplItor.hasNext()){
						
						SfRuleApplBasicInfo relAppl = relApplItor.next();
						
						// A missing relative address fails the rule; relative rows are not skipped
						// here.
						if(mainAppl.getIdNo() == null || mainAppl.getIdNo().length() < 3
								  ||relAppl.getRelAddr() == null){
							
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
							return 0;
						}
						
						mainApplIdnoFirst3 = mainAppl.getIdNo().substring(0, 3);  //主申请人身份证号前三位

						List<IdTypProvince> mainIdnoProvinceList = RiskRuleCache.getIdnoBelongProvByIdno(mainApplIdnoFirst3);

						
						if(TransUtil.isNull(mainIdnoProvinceList)){
							notPassCount++;
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
							return 0;
						}else{
							// getRelAddr passes only when the whole stored string equals the area
							// code.
							if(!mainIdnoProvinceList.get(0).getAreaCode().equals(relAppl.getRelAddr())){
								notPassCount++;
								retMatchMap.put("flag", "02");
								retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
								return 0;
							}
						}
				    }
				}
			}
		// A zero count, including the case with no spouse and no relatives, yields 1.
		if(notPassCount == 0){
			retMatchMap.put("flag", "01");
			retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商都匹配");
			return 1;
		}else{
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "主申请人与配偶或联系人手机号运营商至少有一个不匹配");
			return 0;
		}
		
	}else{
		retMatchMap.put("flag", "02");
		retMatchMap.put("error_msg", "申请流水号不存在！！");
		return 0;
   		}
	}
	
	
	
	/**
	 * 客户身份证号与配偶，联系人手机号所在省份是否一致
	 * <p>匹配结果放入Map中，Map结构：<br>
	 * 匹配状态：key：flag，value：01===通过，02===未通过；<br>
	 * 提示信息：key：error_msg，value：提示信息<br>
	 * @param applSeq 合同申请流水号 
	 * @param conn    DB连接
	 * @return int    1===通过，0===未通过
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static int doMainIdnoSpouseRelApplMobileProvinceMatch(String applSeq,  Connection conn) throws ComponentException,SQLException{
		// Compares the province of the main applicant's ID prefix with the provinces of the
		// spouse's and relatives' mobile prefixes.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		
		//参数不为空
		if(applSeq != null && !"".equals(applSeq)){
			
			Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainCurApplLiveInfo(applSeq, conn); //主申请人
			Collection<SfRuleApplBasicInfo> spouseList = DbOp.queryMainApplSpouseInfobyApplSeq(applSeq, conn); //配偶
			Collection<SfRuleApplBasicInfo> relList = DbOp.queryMainApplCurRelInfo(applSeq, conn);  //联系人
			
			// Only the main applicant list is required; the other two groups are optional.
			if(TransUtil.isNull(mainApplList)){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "主申请人不存在，无法匹配");
				return 0;
	   		}
			
			int notPassCount = 0;
			String mainApplIdnoFirst3 = "";
			String spouseApplMobileFirst3 = "";
			String relApplMobileFirst3 = "";

			// With no spouse rows this group is skipped entirely.
			if(!TransUtil.isNull(spouseList)){

				
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				Iterator<SfRuleApplBasicInfo> spouseApplItor = spouseList.iterator();
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					while(spouseApplItor.hasNext()){
						
						SfRuleApplBasicInfo spouseAppl = spouseApplItor.next();
						
						// Both the ID and the spouse mobile need at least three characters before
						// the prefix cut.
						if(mainAppl.getIdNo() == null || mainAppl.getIdNo().length() < 3
								  ||spouseAppl.getSpouseMobile() == null||spouseAppl.getSpouseMobile().length() < 3){
							
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "客户身份证号与配偶，联系人手机号所在省份至少有一个不匹配");
							return 0;
						}
						
						mainApplIdnoFirst3 = mainAppl.getIdNo().substring(0, 3);  //客户身份证号前三位
						spouseApplMobileFirst3 = spouseAppl.getSpouseMobile().substring(0, 3);  //配偶手机号前三位
						
						// The two prefixes use different lookups, ID to province and mobile to
						// province, yet both yield rows with getAreaCode for a direct comparison.
						List<IdTypProvince> mainIdnoProvinceList = RiskRuleCache.getIdnoBelongProvByIdno(mainApplIdnoFirst3);
						List<MobileTypProvince> spouseMobileProvinceList = RiskRuleCache.getMobileBelongProvByMobile(spouseApplMobileFirst3);
						
						if(TransUtil.isNull(mainIdnoProvinceList)|| TransUtil.isNull(spouseMobileProvinceList)){
							notPassCount++;
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "客户身份证号与配偶，联系人手机号所在省份至少有一个不匹配");
							return 0;
						}else{
							// Only the first rows of the two lookups are compared, and the codes
							// must match exactly.
							if(!mainIdnoProvinceList.get(0).getAreaCode().equals(spouseMobileProvinceList.get(0).getAreaCode())){
								notPassCount++;
								retMatchMap.put("flag", "02");
								retMatchMap.put("error_msg", "客户身份证号与配偶，联系人手机号所在省份至少有一个不匹配");
								return 0;
							}
						}
				    }
				}
				

			}
			
			// Relatives follow after the spouse, using getRelMobile for the mobile prefix.
			if(!TransUtil.isNull(relList)){
				
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				Iterator<SfRuleApplBasicInfo> relApplItor = relList.iterator();
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					while(relApplItor.hasNext()){
						
						SfRuleApplBasicInfo relAppl = relApplItor.next();
						
						// A relative with a missing or short mobile fails the rule rather than
						// being skipped.
						if(mainAppl.getIdNo() == null || mainAppl.getIdNo().length() < 3
								  ||relAppl.getRelMobile() == null||relAppl.getRelMobile().length() < 3){
							
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "客户身份证号与配偶，联系人手机号所在省份至少有一个不匹配");
							return 0;
						}
						
						mainApplIdnoFirst3 = mainAppl.getIdNo().substring(0, 3);  //客户身份证号前三位
						relApplMobileFirst3 = relAppl.getRelMobile().substring(0, 3);  //联系人手机号前三位
						
						// The ID prefix is resolved again for each relative row, with the same
						// result each time for a given main applicant row.
						List<IdTypProvince> mainIdnoProvinceList = RiskRuleCache.getIdnoBelongProvByIdno(mainApplIdnoFirst3);
						List<MobileTypProvince> relMobileProvinceList = RiskRuleCache.getMobileBelongProvByMobile(relApplMobileFirst3);
						
						if(TransUtil.isNull(mainIdnoProvinceList)|| TransUtil.isNull(relMobileProvinceList)){
							
							notPassCount++;
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "客户身份证号与配偶，联系人手机号所在省份至少有一个不匹配");
							return 0;
						}else{
							// A mismatching relative ends the method with 0.
							if(!mainIdnoProvinceList.get(0).getAreaCode().equals(relMobileProvinceList.get(0).getAreaCode())){
								notPassCount++;
								retMatchMap.put("flag", "02");
								retMatchMap.put("error_msg", "客户身份证号与配偶，联系人手机号所在省份至少有一个不匹配");
								return 0;
							}
						}
				    }
				}
			}

			// A zero count gives 1, covering the case where neither spouse nor relative rows
			// exist.
			if(notPassCount > 0){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "客户身份证号与配偶，联系人手机号所在省份至少有一个不匹配");
				return 0;
			}else{
				retMatchMap.put("flag", "01");
				retMatchMap.put("error_msg", "客户身份证号与配偶，联系人手机号所在省份都匹配");
				return 1;
			}
		}else{
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return 0;
		}
	}
	

	/**
	 * 客户家庭地址与开户行所在省份是否一致
	 * <p>匹配结果放入Map中，Map结构：<br>
	 * 匹配状态：key：flag，value：01===通过，02===未通过；<br>
	 * 提示信息：key：error_msg，value：提示信息<br>
	 * @param applSeq 合同申请流水号 
	 * @param conn    DB连接
	 * @return int    1===通过，0===未通过
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static int doMainApplLiveAddrAcBankBelongSameProvinceMatch(String applSeq,  Connection conn) throws ComponentException,SQLException{
		// Compares the main applicant's stored live province with the stored account bank province
		// directly, with no prefix or cache lookup.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		
		//参数不为空
		if(applSeq != null && !"".equals(applSeq)){

			//主申请人
			Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainCurApplLiveInfo(applSeq, conn);
			
			//主申请人开户行地址
			Collection<SfRuleApplBasicInfo> acBankList = DbOp.queryMainApplAcProvinceInfobyApplSeq(applSeq, conn);

			// Both lists must be non-empty; otherwise the rule fails without comparing.
			if(mainApplList != null && !mainApplList.isEmpty()
			   && acBankList != null && !acBankList.isEmpty()){
				
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				Iterator<SfRuleApplBasicInfo> acItor = acBankList.iterator();
				
				int notPassCount = 0;
				String mainApplIdnoFirst3 = "";
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					
					while(acItor.hasNext()){
						
						SfRuleApplBasicInfo acBank = acItor.next();
						
						// A null value on either side fails the rule immediately.
						if(mainAppl.getLiveProvince() == null
								  ||acBank.getAcProvince() == null){
							
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", " 客户家庭地址与开户行所在省份不匹配");
							return 0;
						}
						// Both values are stored province fields, so they must be equal strings
						// under equals.
						if(!mainAppl.getLiveProvince().equals(acBank.getAcProvince())){
							notPassCount++;
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "客户家庭地址与开户行所在省份不匹配");
							return 0;
						}
				    }
				}
			    // A completed loop returns 1. The message text here does not affect the returned
			    // value.
			    if(notPassCount==0){
				
					retMatchMap.put("flag", "01");
					retMatchMap.put("error_msg", "客户家庭地址与开户行所在省份不匹配");
					return 1;
				}else{
				
					retMatchMap.put("flag", "02");
					retMatchMap.put("error_msg", "客户家庭地址与开户行所在省份不匹配");
					return 0;
				}
			}else{
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "主申请人或主申请开户行有一个不存在，无法匹配");
				return 0;
			}	
		}else{
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return 0;
		}
	}
	
	
	/**
	 * 客户家庭地址与单位所在省份是否一致
	 * <p>匹配结果放入Map中，Map结构：<br>
	 * 匹配状态：key：flag，value：01===通过，02===未通过；<br>
	 * 提示信息：key：error_msg，value：提示信息<br>
	 * @param applSeq 合同申请流水号 
	 * @param conn    DB连接
	 * @return int    1===通过，0===未通过
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static int doMainApplLiveAddrEmpBelongSameProvinceMatch(String applSeq,  Connection conn) throws ComponentException,SQLException{
		// Compares two stored fields of the same main applicant row, the live province and the
		// employer province, with no cache lookup.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		
		//参数不为空
		if(applSeq != null && !"".equals(applSeq)){
			
			//主申请人
			Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainCurApplLiveInfo(applSeq, conn);

			// With no main applicant row the rule fails in the else branch.
			if(mainApplList != null && !mainApplList.isEmpty()){
				
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				
				int notPassCount = 0;
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					
					// A null live or employer province in any row ends the rule with 0 at once.
					if(mainAppl.getLiveProvince() == null ||mainAppl.getIndivEmpProvince() == null){
						
						retMatchMap.put("flag", "02");
			        	retMatchMap.put("error_msg", " 客户家庭地址与单位所在省份不匹配");
							
						return 0;
					}
						
					// Unlike the other rules, a mismatch is counted instead of returned, so every
					// row is examined. Two rows with one mismatch give a count of 1 and the result
					// 0.
					if(!mainAppl.getLiveProvince().equals(mainAppl.getIndivEmpProvince())){
							notPassCount++;
					}
			    }
				// Any counted mismatch fails the rule; only a count of zero passes.
				if(notPassCount > 0){
					retMatchMap.put("flag", "02");
					retMatchMap.put("error_msg", " 客户家庭地址与单位所在省份不匹配");
					return 0;
				}else{
					retMatchMap.put("flag", "01");
					retMatchMap.put("error_msg", " 客户家庭地址与单位所在省份匹配");
					return 1;
				}
			}else{
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "主申请人不存在，无法匹配");
				return 0;
			}		
		}else{
			
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return 0;
		}
	}
	

	/**
	 * 客户家庭地址与(配偶、联系人地址)所在省份是否一致
	 * <p>匹配结果放入Map中，Map结构：<br>
	 * 匹配状态：key：flag，value：01===通过，02===未通过；<br>
	 * 提示信息：key：error_msg，value：提示信息<br>
	 * @param applSeq 合同申请流水号 
	 * @param conn    DB连接
	 * @return int    1===通过，0===未通过
	 * @throws ComponentException
	 * @throws SQLException
	 */
	public static int doMainApplLiveAddrSpouseRelLiveAddrOptMatch(String applSeq,  Connection conn) throws ComponentException,SQLException{
		// Compares the main applicant's stored live province with the spouse's employer province
		// and then with the relatives' address field, all as stored strings.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		
		//参数不为空
		if(applSeq != null && !"".equals(applSeq)){
			Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainCurApplLiveInfo(applSeq, conn); //主申请人
			
			Collection<SfRuleApplBasicInfo> spouseList = DbOp.queryMainApplSpouseInfobyApplSeq(applSeq, conn); //配偶
			
			Collection<SfRuleApplBasicInfo> relList = DbOp.queryMainApplCurRelInfo(applSeq, conn);  //联系人
			
			// Without a main applicant the rule fails; missing spouse or relative lists are
			// skipped.
			if(TransUtil.isNull(mainApplList)){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "主申请人不存在，无法匹配");
				return 0;
	   		}
			
			int notPassCount = 0;
			String mainApplMobileFirst3 = "";

			// Spouse rows are compared only when present.
			if(!TransUtil.isNull(spouseList)){

				
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				Iterator<SfRuleApplBasicInfo> spouseApplItor = spouseList.iterator();
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					while(spouseApplItor.hasNext()){
						
						SfRuleApplBasicInfo spouseAppl = spouseApplItor.next();
						
						// A null on either side fails the rule immediately.
						if(mainAppl.getLiveProvince() == null ||spouseAppl.getSpouseEmpProvince() == null){
							
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "客户家庭地址与联系人地址所在省份至少有一个不匹配");
							return 0;
						}
						
						// The live province must equal getSpouseEmpProvince exactly; the first
						// mismatch returns 0.
						if(!mainAppl.getLiveProvince().equals(spouseAppl.getSpouseEmpProvince())){
								notPassCount++;
								retMatchMap.put("flag", "02");
								retMatchMap.put("error_msg", "客户家庭地址与联系人地址所在省份至少有一个不匹配");
								return 0;
							}
				    }
				}
			}
			
			// Relatives are then compared against the same live province.
			if(!TransUtil.isNull(relList)){
				
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				Iterator<SfRuleApplBasicInfo> relApplItor = relList.iterator();
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					while(relApplItor.hasNext()){
						
						SfRuleApplBasicInfo relAppl = relApplItor.next();
						
						// A missing relative address fails the rule rather than being skipped.
						if(mainAppl.getLiveProvince() == null ||relAppl.getRelAddr() == null){
							
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "客户家庭地址与联系人地址所在省份至少有一个不匹配");
							return 0;
						}
						
						// getRelAddr must equal the live province string exactly for the row to
						// pass.
						if(!mainAppl.getLiveProvince().equals(relAppl.getRelAddr())){
							
							notPassCount++;
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "客户家庭地址与联系人地址所在省份至少有一个不匹配");
							return 0;
						}
				    }
				}
			}

			// With no mismatch, or with no spouse and no relative rows, the rule passes with 1.
			if(notPassCount == 0){
				
				retMatchMap.put("flag", "01");
				retMatchMap.put("error_msg", "客户家庭地址与联系人地址所在省份都匹配");
				return 1;
			}else{
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "客户家庭地址与联系人地址所在省份至少有一个不匹配");
				return 0;
			}
		}else{
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return 0;
		}
	}
	

	/**
	 * 客户家庭地址与配偶，联系人手机号所在省份是否一致
	 * <p>匹配结果放入Map中，Map结构：<br>
	 * 匹配状态：key：flag，value：01===通过，02===未通过；<br>
	 * 提示信息：key：error_msg，value：提示信息<br>
	 * @param applSeq 合同申请流水号 
	 * @param conn    DB连接
	 * @return int    1===通过，0===未通过
	 * @throws ComponentException
	 * @throws SQLException
	 */
	
	public static int doMainLiveAddrSpouseRelApplMobileProvinceMatch(String applSeq,  Connection conn) throws ComponentException,SQLException{
		// Compares the main applicant's stored live province with the provinces resolved from the
		// spouse's and relatives' mobile prefixes.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		
		//参数不为空
		if(applSeq != null && !"".equals(applSeq)){
			
			Collection<SfRuleApplBasicInfo> mainApplList = DbOp.queryMainCurApplLiveInfo(applSeq, conn); //主申请人
			Collection<SfRuleApplBasicInfo> spouseList = DbOp.queryMainApplSpouseInfobyApplSeq(applSeq, conn); //配偶
			Collection<SfRuleApplBasicInfo> relList = DbOp.queryMainApplCurRelInfo(applSeq, conn);  //联系人
			
			// The main applicant is required because its live province is the reference value.
			if(TransUtil.isNull(mainApplList)){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "主申请人不存在，无法匹配");
				return 0;
	   		}
			
			int notPassCount = 0;
			String mainApplIdnoFirst3 = "";
			String spouseApplMobileFirst3 = "";
			String relApplMobileFirst3 = "";

			// Spouse rows are compared only when present.
			if(!TransUtil.isNull(spouseList)){

				
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				Iterator<SfRuleApplBasicInfo> spouseApplItor = spouseList.iterator();
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					while(spouseApplItor.hasNext()){
						
						SfRuleApplBasicInfo spouseAppl = spouseApplItor.next();
						
						// For the spouse, a null live province or a missing or short spouse mobile
						// fails the rule outright.
						if(mainAppl.getLiveProvince() == null || spouseAppl.getSpouseMobile() == null
								  ||spouseAppl.getSpouseMobile().length() < 3){
							
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "客户家庭地址与联系人手机号所在省份至少有一个不匹配");
							return 0;
						}
						
						spouseApplMobileFirst3 = spouseAppl.getSpouseMobile().substring(0, 3);  //配偶手机号前三位
						// Only the spouse's mobile goes through the province lookup; the main side
						// is used as stored.
						List<MobileTypProvince> spouseMobileProvinceList = RiskRuleCache.getMobileBelongProvByMobile(spouseApplMobileFirst3);
						
						if(TransUtil.isNull(spouseMobileProvinceList)){
							notPassCount++;
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "客户家庭地址与联系人手机号所在省份至少有一个不匹配");
							return 0;
						}else{
							// The stored live province must equal the first row's area code
							// exactly.
							if(!mainAppl.getLiveProvince().equals(spouseMobileProvinceList.get(0).getAreaCode())){
								notPassCount++;
								retMatchMap.put("flag", "02");
								retMatchMap.put("error_msg", "客户家庭地址与联系人手机号所在省份至少有一个不匹配");
								return 0;
							}
						}
				    }
				}
				

			}
			
			// Relatives are checked after the spouse, against the same live province.
			if(!TransUtil.isNull(relList)){
				
				Iterator<SfRuleApplBasicInfo> mainApplItor = mainApplList.iterator();
				Iterator<SfRuleApplBasicInfo> relApplItor = relList.iterator();
				
				while(mainApplItor.hasNext()){
					
					SfRuleApplBasicInfo mainAppl = mainApplItor.next();
					while(relApplItor.hasNext()){
						
						SfRuleApplBasicInfo relAppl = relApplItor.next();
						
						// A relative row with a null live province, or a missing or short mobile,
						// is skipped rather than failed. Such a row neither passes nor fails the
						// rule.
						if(mainAppl.getLiveProvince() != null && relAppl.getRelMobile() != null && relAppl.getRelMobile().length() >= 3){
							
							relApplMobileFirst3 = relAppl.getRelMobile().substring(0, 3);  //联系人手机号前三位
							
							// A relative mobile "13800000000" is looked up by its prefix "138".
							List<MobileTypProvince> relMobileProvinceList = RiskRuleCache.getMobileBelongProvByMobile(relApplMobileFirst3);
							
							
							if(TransUtil.isNull(relMobileProvinceList)){
								notPassCount++;
								retMatchMap.put("flag", "02");
								retMatchMap.put("error_msg", "客户家庭地址与联系人手机号所在省份至少有一个不匹配");
								return 0;
							}else{
								// A relative whose mobile province differs from the live province
								// ends the rule with 0.
								if(!mainAppl.getLiveProvince().equals(relMobileProvinceList.get(0).getAreaCode())){
									notPassCount++;
									retMatchMap.put("flag", "02");
									retMatchMap.put("error_msg", "客户家庭地址与联系人手机号所在省份至少有一个不匹配");
									return 0;
								}
							}
						}
					}
				}
			}
			// A zero count gives 1. That also covers cases where every relative row was skipped or
			// no spouse or relatives exist.
			if(notPassCount > 0){
				
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "客户家庭地址与联系人手机号所在省份至少有一个不匹配");
				return 0;
			}else{
				retMatchMap.put("flag", "01");
				retMatchMap.put("error_msg", "客户身份证号与配偶，联系人手机号所在省份都匹配");
				return 1;
			}
			
		}else{
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return 0;
		}
	}
	

	/**
	 * 配偶，联系人手机号与家庭地址省份是否一致
	 * <p>匹配结果放入Map中，Map结构：<br>
	 * 匹配状态：key：flag，value：01===通过，02===未通过；<br>
	 * 提示信息：key：error_msg，value：提示信息<br>
	 * @param applSeq 合同申请流水号 
	 * @param conn    DB连接
	 * @return int    1===通过，0===未通过
	 * @throws ComponentException
	 * @throws SQLException
	 */
	
	public static int doSpouseRelApplLiveAddrMobileProvinceMatch(String applSeq,  Connection conn) throws ComponentException,SQLException{
		// Checks spouse and relative rows each against themselves: the province of the person's
		// own mobile prefix must equal that person's stored location field. The main applicant is
		// not queried.
		Map<String, Object> retMatchMap = new HashMap<String, Object>();
		
		//参数不为空
		if(applSeq != null && !"".equals(applSeq)){
			
			// There is no main-applicant requirement here, so an application whose spouse and
			// relative lists are both empty passes with 1.
			Collection<SfRuleApplBasicInfo> spouseList = DbOp.queryMainApplSpouseInfobyApplSeq(applSeq, conn); //配偶
			Collection<SfRuleApplBasicInfo> relList = DbOp.queryMainApplCurRelInfo(applSeq, conn);  //联系人
			
			
			int notPassCount = 0;
			String spouseApplMobileFirst3 = "";
			String relApplMobileFirst3 = "";

			// Spouse rows are checked only when the list is present.
			if(!TransUtil.isNull(spouseList)){

				Iterator<SfRuleApplBasicInfo> spouseApplItor = spouseList.iterator();
				
				while(spouseApplItor.hasNext()){
					
					SfRuleApplBasicInfo spouseAppl = spouseApplItor.next();
						
					// A spouse row missing its employer province, or with a missing or short
					// mobile, fails the rule immediately.
					if(spouseAppl.getSpouseEmpProvince() == null||spouseAppl.getSpouseMobile() == null||spouseAppl.getSpouseMobile().length() < 3){
						retMatchMap.put("flag", "02");
						retMatchMap.put("error_msg", "联系人地址与手机号所在省份至少有一个不匹配");
						return 0;
					
					}else{
						spouseApplMobileFirst3 = spouseAppl.getSpouseMobile().substring(0, 3);  //配偶手机号前三位
						// The spouse's own mobile prefix is resolved to a province.
						List<MobileTypProvince> spouseMobileProvinceList = RiskRuleCache.getMobileBelongProvByMobile(spouseApplMobileFirst3);
						
						if(TransUtil.isNull(spouseMobileProvinceList)){
							notPassCount++;
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "联系人地址与手机号所在省份至少有一个不匹配");
							return 0;
						}else{
							// The spouse's employer province must equal that area code exactly.
							if(!spouseAppl.getSpouseEmpProvince().equals(spouseMobileProvinceList.get(0).getAreaCode())){
								notPassCount++;
								retMatchMap.put("flag", "02");
								retMatchMap.put("error_msg", "联系人地址与手机号所在省份至少有一个不匹配");
								return 0;
							}
						}
					}	
				}
			}
			// Relatives are checked after spouses, each with its own address and mobile.
			if(!TransUtil.isNull(relList)){
				
				Iterator<SfRuleApplBasicInfo> relApplItor = relList.iterator();
				
				while(relApplItor.hasNext()){
					
					SfRuleApplBasicInfo relAppl = relApplItor.next();
						
					// Relative rows missing an address or a usable mobile are skipped, unlike
					// spouse rows, which fail.
					if(relAppl.getLiveAddr() != null && relAppl.getRelMobile() != null
							&& relAppl.getRelMobile().length() >= 3){
						
						relApplMobileFirst3 = relAppl.getRelMobile().substring(0, 3);  //联系人手机号前三位
						List<MobileTypProvince> relMobileProvinceList = RiskRuleCache.getMobileBelongProvByMobile(relApplMobileFirst3);
						if(TransUtil.isNull(relMobileProvinceList)){
							notPassCount++;
							retMatchMap.put("flag", "02");
							retMatchMap.put("error_msg", "联系人地址与手机号所在省份至少有一个不匹配");
							return 0;
						}else{
							
							// getLiveAddr is compared as a whole string with the area code, so
							// only an address field holding exactly that code matches.
							if(!relAppl.getLiveAddr().equals(relMobileProvinceList.get(0).getAreaCode())){
								
								notPassCount++;
								retMatchMap.put("flag", "02");
								retMatchMap.put("error_msg", "联系人地址与手机号所在省份至少有一个不匹配");
								return 0; 
							}
						}
					}
				}
			}
			
			// A zero count, including the case of both lists being empty, yields 1.
			if(notPassCount > 0){
				retMatchMap.put("flag", "02");
				retMatchMap.put("error_msg", "联系人地址与手机号所在省份至少有一个不匹配");
				return 0;
			}else{
				retMatchMap.put("flag", "01");
				retMatchMap.put("error_msg", "联系人地址与手机号所在省份都匹配");
				return 1;
			}
		}else{
			retMatchMap.put("flag", "02");
			retMatchMap.put("error_msg", "申请流水号不存在！！");
			return 0;
		}
	}
	
	/**
	 * 根据申请流水号组装评分卡参数
	 */
	public static HaierPFKParameter preparePFKParam(Connection conn,String applSeq) throws ComponentException{
		// applSeq must be numeric text: new BigDecimal throws NumberFormatException for other text
		// and NullPointerException for null, before anything is built. The returned applicant
		// record supplies the ID type and number that key the credit-report lookups below.
		LcApptIndiv indiv = DbOp.queryMainApplIndivByApplSeq(new BigDecimal(applSeq), conn);
		HaierPFKParameter pfk=HaierPFKParameter.newInstance();
		// Age and monthly income default to the string "0.0" when absent. Sex, education, marital
		// status and similar codes are copied through unchanged.
		pfk.setAppl_age(indiv.getApptAge()==null?"0.0":indiv.getApptAge().toString());
		pfk.setAppl_sex(indiv.getIndivSex());
		pfk.setAppl_culture(indiv.getIndivEdu());
		pfk.setAppl_marrage(indiv.getIndivMarital());
		pfk.setAppl_work(indiv.getPositionOpt());
		pfk.setAppl_comp_nature(indiv.getIndivEmpTyp());
		pfk.setCur_workyears(indiv.getIndivEmpYrs());
		pfk.setAppl_identity(indiv.getLocalResid());
		// All_credit and Appl_work_steady are set to empty strings.
		pfk.setAll_credit("");
		pfk.setMonth_income(indiv.getIndivMthInc()==null?"0.0":indiv.getIndivMthInc().toString());
		pfk.setAppl_work_steady("");
		// The live-info value is converted with toString, or becomes "" when null.
		pfk.setCurr_settle_situation(indiv.getLiveInfo()==null?"":indiv.getLiveInfo().toString());
		pfk.setCur_settle_area(indiv.getLiveMj());
		
		// The first row's total count becomes Max_excess_amount and the number of rows becomes
		// Total_excess_amount, so three rows give "3".
		List<SfRulePBCInfo> pbcList1 = RiskRuleCache.getLoanAllOverdueCountByApplSeqIDnoName(applSeq, indiv.getIdType(),indiv.getIdNo());
		if(!TransUtil.isNull(pbcList1)){
			pfk.setMax_excess_amount(pbcList1.get(0).getTotalCount());
			pfk.setTotal_excess_amount(Integer.toString(pbcList1.size()));
		}else{
			pfk.setMax_excess_amount("");
			pfk.setTotal_excess_amount("");
		}
		
		// Card status comes from the first row of this lookup, or is "" when nothing is found.
		List<SfRulePBCInfo> pbcList2 = RiskRuleCache.getPBCLoanCardStatByApplSeqIDnoName(applSeq , indiv.getIdType(), indiv.getIdNo());
		if(!TransUtil.isNull(pbcList2)){
			pfk.setCard_status(pbcList2.get(0).getStateCde());
		}else{
			pfk.setCard_status("");
		}
		
		// Only the first row's latest-24 state is appended, so with no row or a null state the
		// buffer stays empty.
		StringBuffer sbf = new StringBuffer();
		List<SfRulePBCInfo> pbcCardList3 = RiskRuleCache.getStanCardLast24CardStateByApplSeqIDnoName(applSeq , indiv.getIdType(),indiv.getIdNo());
		if (!TransUtil.isNull(pbcCardList3)) {
			SfRulePBCInfo pbcCard = pbcCardList3.get(0);
			Object cardLatest24state = pbcCard.getLatest24state();
			if (!TransUtil.isNull(cardLatest24state)) {
				String stat = cardLatest24state.toString();
				sbf.append(stat);

			}
		} 
		// Late_badest_status is the size of the list TransUtil.getDigtList returns for that
		// string, written as text, or "" when that list is empty.
		List<String> digtList = TransUtil.getDigtList(sbf.toString());
		if(!TransUtil.isNull(digtList)){
			pfk.setLate_badest_status(Integer.toString(digtList.size())) ;
		}else{
			pfk.setLate_badest_status("");
		}
		// Late_lowest_amount is copied from the first row, or set to "" when nothing is found.
		List<SfRulePBCInfo> pbcList4=  RiskRuleCache.getCardCurOverdueCountAndAmtByApplSeqIDnoName(applSeq, indiv.getIdType(), indiv.getIdNo());
		if(!TransUtil.isNull(pbcList4)){
			pfk.setLate_lowest_amount(pbcList4.get(0).getLast12LowestRet());
		}else{
			pfk.setLate_lowest_amount("");
		}
		
		// Goods count and purchase amount come from two separate queries and are read by key; a
		// key that is not present yields null.
		Map sqlRetMap = DbOp.queryLcApplGoodsForRuleByApplSeq(new BigDecimal(applSeq), conn);
		Object goods_num = sqlRetMap.get("goods_num");
		Map sqlRetMap2 = DbOp.queryLcApplGoodsTotalAmtForRuleByApplSeq(new BigDecimal(applSeq), conn);
		Object pro_pur_amt = sqlRetMap2.get("pro_pur_amt");
		BigDecimal zero=new BigDecimal(0);
		// With no purchase amount, the three amount-based fields are set to "" and no division is
		// attempted.
		if(TransUtil.isNull(pro_pur_amt)){
			pfk.setGoods_total_amt_devide_num("");
			pfk.setTotal_amt("");
			pfk.setTotal_amt_devide_customer_year_income("");
		}else{
			pfk.setTotal_amt(pro_pur_amt.toString());
			// With pro_pur_amt 3000 and goods_num 2 the ratio is "1500". When goods_num is absent
			// or zero, Goods_total_amt_devide_num is left unset rather than set to "".
			if(!TransUtil.isNull(goods_num)&&new BigDecimal(goods_num.toString()).compareTo(zero)!=0){
				// DECIMAL128 keeps 34 significant digits with half-even rounding, so 1000 / 3
				// yields 333.33… to 34 digits instead of throwing on a non-terminating quotient.
				String ratio = new BigDecimal(pro_pur_amt.toString()).divide(new BigDecimal(goods_num.toString()), MathContext.DECIMAL128).toString();
				pfk.setGoods_total_amt_devide_num(ratio);
			}
			
			// When yearly income is null or zero, Total_amt_devide_customer_year_income is left
			// unset instead of being set to "".
			BigDecimal indiv_y_inc = indiv.getIndivYInc();
			if(!TransUtil.isNull(indiv_y_inc)&&indiv_y_inc.compareTo(zero)!=0){
				// Both operands are printed to standard error before the division.
				System.err.println("pro_pur_amt="+pro_pur_amt.toString());
				System.err.println("indiv_y_inc="+indiv_y_inc.toString());
				// The quotient is rounded to three decimals, half up: 1000 / 30000 gives "0.033"
				// and 3000 / 120000 gives "0.025".
				String totalAmtDivideYincome= new BigDecimal(pro_pur_amt.toString()).divide(indiv_y_inc,3, RoundingMode.HALF_UP).toString();
				pfk.setTotal_amt_devide_customer_year_income(totalAmtDivideYincome);
			}
		}
		
		// The extension record supplies the spouse mobile here and the spouse name further down.
		LcApptExt lcApptExt = DbOp.queryMainApplExtByApplSeq(new BigDecimal(applSeq), conn); 
		String INDIV_MOBILE= indiv.getIndivMobile();
		String SPOUSE_MOBILE= lcApptExt.getSpouseMobile();
		String REL_MOBILE ="";
		
		// Only the first relative row supplies REL_MOBILE. The same list later decides
		// Customer_contactor_relation.
		List list =(List) DbOp.queryMainApplCurRelInfo(applSeq, conn);  //联系人
		if(list != null&&list.size()>0){
			SfRuleApplBasicInfo applRel=(SfRuleApplBasicInfo) list.get(0);
			REL_MOBILE = applRel.getRelMobile(); 
		}
		
		String indivFirst3No="";
		// The prefix needs more than three characters here, so a mobile of exactly three
		// characters keeps an empty prefix, whereas the match methods accept length 3.
		// "13800000000" gives "138".
		if(INDIV_MOBILE != null && INDIV_MOBILE.length()>3){
			indivFirst3No = INDIV_MOBILE.substring(0, 3);
		}
		String spouseFirst3No="";
		if(SPOUSE_MOBILE != null && SPOUSE_MOBILE.length()>3){
			spouseFirst3No = SPOUSE_MOBILE.substring(0, 3);	
		}
		
		String relFirst3No ="";
		if(REL_MOBILE != null && REL_MOBILE.length()>3){
			relFirst3No = REL_MOBILE.substring(0, 3);  //联系人手机号前三位
		}
		
		String indivOPER_TYP = "";
		String spouseOPER_TYP = "";
		String relOPER_TYP = "";
		
		// The spouse pair takes precedence: when both the applicant and spouse mobiles are
		// present, the relative is not consulted even if an operator lookup fails.
		if(!TransUtil.isNull(INDIV_MOBILE)&&!TransUtil.isNull(SPOUSE_MOBILE)){
			List<MobileTypProvince> indivOper = RiskRuleCache.getMobileOperTypByMobile(indivFirst3No);
			List<MobileTypProvince> spouseOper = RiskRuleCache.getMobileOperTypByMobile(spouseFirst3No);
			if(!TransUtil.isNull(indivOper)&&!TransUtil.isNull(spouseOper)){
				indivOPER_TYP = indivOper.get(0).getOperTyp();
				spouseOPER_TYP = spouseOper.get(0).getOperTyp();
				// "1" means the operator types are equal and "0" that they differ; the else branch
				// gives "" when either prefix is unresolved.
				if(indivOPER_TYP.equals(spouseOPER_TYP)){
					pfk.setCustomer_contactor_phone_cop_isSame("1");
				}else{
					pfk.setCustomer_contactor_phone_cop_isSame("0");
				}
			}else{
				pfk.setCustomer_contactor_phone_cop_isSame("");
			}
		}else if(!TransUtil.isNull(INDIV_MOBILE)&&!TransUtil.isNull(REL_MOBILE)){
			List<MobileTypProvince> indivOper = RiskRuleCache.getMobileOperTypByMobile(indivFirst3No);
			List<MobileTypProvince> relOper = RiskRuleCache.getMobileOperTypByMobile(relFirst3No);
			if(!TransUtil.isNull(indivOper)&&!TransUtil.isNull(relOper)){
				// Only the relative's operator type is stored in this branch; indivOPER_TYP keeps
				// its empty initial value.
				relOPER_TYP = relOper.get(0).getOperTyp();
				if(indivOper.get(0).getOperTyp().equals(relOPER_TYP)){
					pfk.setCustomer_contactor_phone_cop_isSame("1");
				}else{
					pfk.setCustomer_contactor_phone_cop_isSame("0");
				}
			}else{
				pfk.setCustomer_contactor_phone_cop_isSame("");
			}
		}else{
			pfk.setCustomer_contactor_phone_cop_isSame("");
		}
		
		
		// sub stays 0 when no credit-limit row is found, which later forces the
		// goods-to-available-credit ratio to "".
		BigDecimal sub=new BigDecimal(0);
		SfRulePBCInfo pbc = DbOp.queryUsedCreditLimitByApplSeq(applSeq, conn);
		if(!TransUtil.isNull(pbc)){
			BigDecimal totalcreditlimit = pbc.getCreditLimit();
			BigDecimal totalusedcredlimit = pbc.getUsedCreditLimit();
			 // Available credit is limit minus used: 50000 - 20000 = 30000.
			 sub = totalcreditlimit.subtract(totalusedcredlimit);	
			pfk.setTotal_credit_amt_sub_overdraft(sub.toString());
			pfk.setTotal_credit_amt(totalcreditlimit.toString());
			// A zero limit gives "" instead of dividing. Otherwise used over limit is written out,
			// for example 20000 / 50000 = 0.4.
			if(totalcreditlimit.compareTo(zero)!=0){
				pfk.setOverdraft_div_total_credit_amt(totalusedcredlimit.divide(totalcreditlimit, MathContext.DECIMAL128).toString());
			}else{
				pfk.setOverdraft_div_total_credit_amt("");
			}
		}else{
			pfk.setOverdraft_div_total_credit_amt("");
			pfk.setTotal_credit_amt_sub_overdraft("");
			pfk.setTotal_credit_amt("");
		}
		
		// With amount 3000 and available credit 30000 the ratio is 0.1. A zero difference,
		// including the no-row case, gives "".
		if(!TransUtil.isNull(pro_pur_amt)){
			if(sub.compareTo(zero)==0){
				pfk.setGoods_total_amt_div_total_credit_amt_sub_overdraft("");
			}else{
				pfk.setGoods_total_amt_div_total_credit_amt_sub_overdraft(new BigDecimal(pro_pur_amt.toString()).divide(sub, MathContext.DECIMAL128).toString());
			}
		}else{
			pfk.setGoods_total_amt_div_total_credit_amt_sub_overdraft("");
		}
		
		
		// The first row's total count, as text, becomes the query-times value.
		List<PBCQueryedInfo> pbcList = RiskRuleCache.getPBCQueryedInfoByApplSeq(applSeq);
		if(!TransUtil.isNull(pbcList)){
			pfk.setCredit_query_times_recent_year(pbcList.get(0).getTotalCount().toString());
		}else{
			pfk.setCredit_query_times_recent_year("");
		}
		
		// Set to "0" when a spouse name exists, otherwise "1" when a relative row exists,
		// otherwise "".
		String spouseName = lcApptExt.getSpouseName();
		if(!TransUtil.isNull(spouseName)){
			pfk.setCustomer_contactor_relation("0");
		}else{
			if(list != null&&list.size()>0){
				pfk.setCustomer_contactor_relation("1");
			}else{
				pfk.setCustomer_contactor_relation("");
			}
		}
		
		// Customer_phone_cop receives the applicant operator type only when the spouse branch
		// above filled it; in every other case it is "".
		pfk.setCustomer_phone_cop(indivOPER_TYP);
		
		String indiv_sex = indiv.getIndivSex();
		String indiv_marital = indiv.getIndivMarital();
		// Sex codes "10" and "20", combined with marital codes "10", "20" and "90", map to one of
		// six codes from 01 to 06. An unmatched marital code gives "", and any other sex code
		// leaves Sex_marry unset.
		if("10".equals(indiv_sex)){
			if("10".equals(indiv_marital)){
				pfk.setSex_marry("06");
			}else if("20".equals(indiv_marital)){
				pfk.setSex_marry("04");
			}else if("90".equals(indiv_marital)){
				pfk.setSex_marry("01");
			}else{
				pfk.setSex_marry("");
			}
		}else if("20".equals(indiv_sex)){
			if("10".equals(indiv_marital)){
				pfk.setSex_marry("03");
			}else if("20".equals(indiv_marital)){
				pfk.setSex_marry("02");
			}else if("90".equals(indiv_marital)){
				pfk.setSex_marry("05");
			}else{
				pfk.setSex_marry("");
			}
		}
		
		
		// The LOAN_PROM entry is written as text, or as "" when it is missing.
		HashMap map = DbOp.queryHasAddendActi(applSeq, conn);
		pfk.setIs_attend_activ(map.get("LOAN_PROM")==null?"":(map.get("LOAN_PROM").toString()));
		
		HashMap cityProvinceMap = DbOp.queryAcctCityProvince(applSeq, conn);
		// When the account city equals "440100", that city value itself is written as the bank
		// province. Otherwise the stored account province, or "", is used.
		if("440100".equals(cityProvinceMap.get("ac_city"))){
			pfk.setCus_bank_province("440100");
		}else{
			pfk.setCus_bank_province(cityProvinceMap.get("ac_province")==null?"":cityProvinceMap.get("ac_province").toString());
		}
		
		pfk.setCust_job_nature(indiv.getIndivEmpTyp()==null?"":indiv.getIndivEmpTyp().toString());
		// Cus_province takes the employer province, not the live province.
		pfk.setCus_province(indiv.getIndivEmpProvince()==null?"":indiv.getIndivEmpProvince().toString());
		
		// The returned object contains only the fields set above; fields skipped on some paths,
		// such as Sex_marry and the two goods ratios, keep whatever HaierPFKParameter.newInstance
		// gave them.
		return pfk;
	}

}

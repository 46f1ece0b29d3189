/*
 * Supplies database reads for rule checks. Each static method passes a statement id, one parameter
 * and a JDBC Connection from the caller to SqlClient, then hands back either the rows (queryList)
 * or a single object (queryFirst). Methods scoped to one application take its sequence number, as
 * a String in most cases and as a BigDecimal in the four that read individual, extension and goods
 * data; the others take no key and pass an empty string or null instead. No state is kept between
 * calls, so any call order works, and the connection is never opened, committed or closed here.
 * Most methods print an SQLException and return null, while those four wrap it in a
 * ComponentException, so callers of the first kind must treat null as a failed read.
 */
package com.lanrovio.cmis.cloud.data;

import com.lanrovio.cmis.cloud.domain.ApplCompInfo;
import com.lanrovio.cmis.cloud.domain.IdTypProvince;
import com.lanrovio.cmis.cloud.domain.LcApptExt;
import com.lanrovio.cmis.cloud.domain.LcApptIndiv;
import com.lanrovio.cmis.cloud.domain.MarryCdeDict;
import com.lanrovio.cmis.cloud.domain.MobileTypProvince;
import com.lanrovio.cmis.cloud.domain.PBCQueryedInfo;
import com.lanrovio.cmis.cloud.domain.SfRuleAllRoleCompAddr;
import com.lanrovio.cmis.cloud.domain.SfRuleApplBasicInfo;
import com.lanrovio.cmis.cloud.domain.SfRuleApplCompInfo;
import com.lanrovio.cmis.cloud.domain.SfRuleApplLiveAddress;
import com.lanrovio.cmis.cloud.domain.SfRuleHisApplCompAddr;
import com.lanrovio.cmis.cloud.domain.SfRuleHisApplCompName;
import com.lanrovio.cmis.cloud.domain.SfRuleHisApplLiveAddress;
import com.lanrovio.cmis.cloud.domain.SfRuleMobileInfo;
import com.lanrovio.cmis.cloud.domain.SfRulePBCInfo;
import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.pub.exception.ComponentException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Declares no fields and only static methods, so nothing here is shared between threads; the only
 * shared resource is whatever Connection each caller passes in, and its lifetime belongs to that
 * caller.
 */
public class DbOp {
	   
	//根据申请流水查询居住地址信息
	public static Collection<SfRuleApplLiveAddress> queryApplLiveAddressByApplSeq(String applSeq,Connection con){
		 
	    // Starts as null and is only replaced when the query succeeds, so the method returns null
	    // exactly when SqlClient throws an SQLException.
	    Collection<SfRuleApplLiveAddress> sfapplList= null;
	    try {
	    	
	    	// The string id, not the Java method name, selects the SQL that runs; the application
	    	// sequence is passed through as the only parameter, with no null or blank check here.
	    	sfapplList = SqlClient.queryList("queryApplLiveAddressByApplSeq",applSeq, con); 
			
		} catch (SQLException e) {
			// The exception is printed and swallowed, so control falls through to the return of
			// the still-null variable and the caller never sees an exception.
			e.printStackTrace();
			
		}
		return sfapplList;
		  
	}
	//查询历史家庭地址信息表
	public static Collection<SfRuleHisApplLiveAddress> queryHisApplLiveAddress(Connection con){
		 
	    Collection<SfRuleHisApplLiveAddress> hisApplLiveAddressList= null;
	    try {
	    	
	    	// Passes null as the statement parameter, whereas keyless reads such as
	    	// queryAllBlackList pass an empty string; no application key reaches this statement
	    	// either way.
	    	hisApplLiveAddressList = SqlClient.queryList("queryHisApplLiveAddress",null, con); 
			
		} catch (SQLException e) {
			e.printStackTrace();
			
		}
		return hisApplLiveAddressList;
		  
	}
	//根据申请流水查询单位信息
	public static Collection<ApplCompInfo> queryApplCompByApplSeq(String applSeq,Connection con){
		 
	    Collection<ApplCompInfo> applCompList= null;
	    
	    try {
	    	
	    	// Returns ApplCompInfo objects, a different row type from the SfRuleApplCompInfo
	    	// objects that queryCurrentApplCompInfoByApplSeq reads for the same sequence under its
	    	// own statement id.
	    	applCompList = SqlClient.queryList("queryApplCompByApplSeq",applSeq, con); 
			
		} catch (SQLException e) {
			e.printStackTrace();
			
		}
		return applCompList;
		  
	}

	//查询全部黑名单信息
	public static  Collection<SfRuleApplBasicInfo> queryAllBlackList(Connection con){
		  
	    Collection <SfRuleApplBasicInfo> allBlackApplList = null;
	     
	    try {
	    	
	    	// An empty string is passed as the parameter because this method has no key to supply;
	    	// the result is not narrowed to any application by this code.
	    	allBlackApplList = SqlClient.queryList("queryAllBlackList" ,"" ,con);
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	    
	    return allBlackApplList;
	}

	
  //根据申请流水查询单位信息
	public static Collection<SfRuleApplCompInfo> queryCurrentApplCompInfoByApplSeq(String applSeq,Connection con){
		 
	    Collection<SfRuleApplCompInfo> sfapplList= null;
	    
	    try {
	    	
	    	// Same sequence key as queryApplCompByApplSeq but a separate statement id and row
	    	// type, so changes to one statement do not affect the other.
	    	sfapplList = SqlClient.queryList("queryCurrentApplCompInfoByApplSeq",applSeq, con); 
			
		} catch (SQLException e) {
			e.printStackTrace();
			
		}
		return sfapplList;
		  
	}
	//查询历史单位地址信息表
	public static Collection<SfRuleHisApplCompAddr> queryApplHisCompAddrList(Connection con){
		 
	    Collection<SfRuleHisApplCompAddr> sfapplList= null;
	    try {
	    	
	    	// Runs statement id queryHisApplCompAddr with a null parameter; the method name and
	    	// the id differ, so search by the id when tracing the SQL.
	    	sfapplList = SqlClient.queryList("queryHisApplCompAddr",null, con); 
			
		} catch (SQLException e) {
			e.printStackTrace();
			
		}
		return sfapplList;
		  
	}
	//查询历史单位名称信息表
	public static Collection<SfRuleHisApplCompName> queryApplHisCompNameList(Connection con){
		 
	    Collection<SfRuleHisApplCompName> sfapplList= null;
	    try {
	    	
	    	// The statement id ends in ByApplSeq, yet this method passes null, so no application
	    	// sequence is supplied from here.
	    	sfapplList = SqlClient.queryList("queryHisApplCompNameByApplSeq",null, con); 
			
		} catch (SQLException e) {
			e.printStackTrace();
			
		}
		return sfapplList;
		  
	}
	//根据传进来的Map查询所有角色的单位地址
	public static Collection<SfRuleAllRoleCompAddr> queryAllRoleCompAddrByApplSeq(HashMap applSeqMap,Connection con){

		Collection<SfRuleAllRoleCompAddr> sfapplList = null;
		try {

			// The caller's raw map is the whole parameter object; nothing here adds, checks or
			// copies entries, so its keys have to be the names the statement reads.
			sfapplList = SqlClient.queryList("queryAllRoleCompAddrByApplSeq",applSeqMap, con);

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return sfapplList;
		 
	}
	//查询申请是否识别为虚假申请：借款人的手机号码等于单位电话号码
		public static SfRuleApplBasicInfo queryComAndIndivPhoneIsSame(String applSeq,Connection con){
			
			SfRuleApplBasicInfo appl =null;
			
			// The statement id is held in a local but is used only once, in the queryFirst call
			// below.
			String sql = "queryComAndIndivPhoneIsSame";
			 
			try {
			
				// queryFirst yields one object rather than a collection; the cast is checked at
				// run time, and a ClassCastException is not an SQLException, so it would leave the
				// method uncaught.
				appl=(SfRuleApplBasicInfo) SqlClient.queryFirst(sql, applSeq, con);
			
			} catch (SQLException e) {
				e.printStackTrace();
			}
		 
			return appl;
		}
		
		//获取当前申请基本信息
		public static Collection<SfRuleApplBasicInfo> queryApplBasicInfoByApplSeq(String applSeq,Connection con){
			
			Collection<SfRuleApplBasicInfo> applList =null;
			 
			try {
			
				// Returns every basic-info row the statement gives for this sequence; compare
				// queryMainApplBasicInfoByApplSeq, which uses a separate statement for
				// main-applicant rows only.
				applList=  SqlClient.queryList("queryApplBasicInfoByApplSeq",applSeq, con);
			 
			} catch (SQLException e) {
				e.printStackTrace();
			}
		 
			return applList;
		}
		
		//查询全部征信报文信息
		public static  Collection<SfRulePBCInfo> queryAllPBCList(Connection con){
			  
		    Collection <SfRulePBCInfo> pbcList = null;
		     
		    try {
		    	
		    	// Keyless read of SfRulePBCInfo rows; the bad-loan, balance, overdue and trade
		    	// reads below share this row type but each runs its own statement id.
		    	pbcList = SqlClient.queryList("queryAllPBCList" ,"" ,con);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return pbcList;
		}
		
		//查询全部征信报文信息 不良贷款
		public static  Collection<SfRulePBCInfo> queryPBCBadLoan(Connection con){
			  
		    Collection <SfRulePBCInfo> pbcList = null;
		     
		    try {
		    	
		    	// Runs statement id queryBadLoan with an empty parameter and returns null on
		    	// SQLException, like the other keyless credit-report reads.
		    	pbcList = SqlClient.queryList("queryBadLoan" ,"" ,con);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return pbcList;
		}
		
		//当前申请被查询情况
		public static Collection<PBCQueryedInfo> queryPBCQueryedInfo(String month,Connection con){
		   
		    Collection<PBCQueryedInfo> pbcList = null;
		     
		    try {
		    	
		    	// The month string is forwarded unchanged as the only parameter; its format is
		    	// whatever the statement expects, since nothing here parses or validates it.
		    	pbcList = SqlClient.queryList("queryPBCQueryedInfo" ,month, con);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return pbcList;
		}
		//查询婚姻状况代码
		public static Collection<MarryCdeDict> queryMarryCde(Connection con){
		  
			Collection<MarryCdeDict> marryCdeList = null;
		     
		    try {
		    	
		    	// Dictionary read with an empty parameter; it returns MarryCdeDict rows or null if
		    	// the query throws.
		    	marryCdeList = SqlClient.queryList("queryMarryCde" ,"", con);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return marryCdeList;
		}
		
		//查询未结清贷款信息
		public static  Collection<SfRulePBCInfo> queryPBCNotClearBalence(Connection con){
			  
		    Collection <SfRulePBCInfo> pbcList = null;
		     
		    try {
		    	
		    	// Runs queryNotClearBalenceCount; queryPBCClearBalence below is the matching read
		    	// for cleared loans and uses queryClearBalenceCount with the same empty parameter.
		    	pbcList = SqlClient.queryList("queryNotClearBalenceCount" ,"" ,con);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return pbcList;
		}
		//查询已结清贷款
		public static  Collection<SfRulePBCInfo> queryPBCClearBalence(Connection con){
			  
		    Collection <SfRulePBCInfo> pbcList = null;
		     
		    try {
		    	
		    	// Mirror of queryPBCNotClearBalence apart from the statement id.
		    	pbcList = SqlClient.queryList("queryClearBalenceCount" ,"" ,con);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return pbcList;
		}
		
		/**
		 * @Description:查询历史口头汇报记录表中购买物品包含内容
		 */
		public static Collection<SfRuleApplBasicInfo> queryApplHisGoodsInfoByApplSeq(Connection con){
			 
		    Collection<SfRuleApplBasicInfo> applList = null;
		     
		     try {
				 // Although the statement id ends in ByApplSeq, the method has no sequence
				 // argument and passes an empty string, so the historical goods rows are not
				 // limited to one application here.
				 applList = SqlClient.queryList("queryApplHisGoodsInfoByApplSeq","", con);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return applList;
		}
		/**
		 * @Description 
		 * 查询手机号码归属地表数据
		 * @return Collection<SfRuleMobileInfo>
		 */
		public static Collection<SfRuleMobileInfo> queryMobileArea(Connection con){
			 
		    Collection<SfRuleMobileInfo> mobileList = null;
		     
		     try {
		    	 // Runs queryMobileAreaByMobileNO with an empty string, so no mobile number is
		    	 // supplied by this method.
		    	 mobileList =  SqlClient.queryList("queryMobileAreaByMobileNO", "", con);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return mobileList;
		}
		
		/**
		 * @Description:查询所有主申请人的历史居住信息
		 */
		public static Collection<SfRuleApplBasicInfo> queryMainApplHisLiveInfo(Connection con){
			 
		    Collection<SfRuleApplBasicInfo> applList = null;
		     
		     try {
				 // Keyless counterpart of queryMainCurApplLiveInfo: both return
				 // SfRuleApplBasicInfo, but this one passes an empty string instead of a sequence.
				 applList = SqlClient.queryList("queryMainApplHisLiveInfo","", con);

			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return applList;
		}
		
		/**
		 * @Description:查询当前申请的主申请人居住信息
		 * @param applSeq :申请流水号
		 */
		public static Collection<SfRuleApplBasicInfo> queryMainCurApplLiveInfo(String applSeq,Connection con){
			 
		    Collection<SfRuleApplBasicInfo> mobileList = null;
		     
		     try {
		    	 // Passes the sequence to queryMainCurApplLiveInfo; the result is basic-info rows
		    	 // even though the local is called mobileList.
		    	 mobileList =  SqlClient.queryList("queryMainCurApplLiveInfo", applSeq, con);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return mobileList;
		}

		
		/**
		 * @Description:查询当前申请口头汇报表中购买物品包含内容
		 * @param applSeq :申请流水号
		 */
		public static Collection<SfRuleApplBasicInfo> queryApplCurGoodsInfoByApplSeq(String applSeq,Connection con){
			 
		    Collection<SfRuleApplBasicInfo> applList = null;
		     
		     try {
		    	 // Pairs with queryApplHisGoodsInfoByApplSeq: this current-goods read receives the
		    	 // sequence, while the historical one receives an empty string.
		    	 applList = SqlClient.queryList("queryApplCurGoodsInfoByApplSeq",applSeq, con);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return applList;
		}
		
		/**
		 * Runs statement queryMainApplBasicInfoByApplSeq2 with the application sequence and
		 * returns its rows as SfRuleApplBasicInfo, or null if the query throws; it differs from
		 * queryMainApplBasicInfoByApplSeq only in the statement id.
		 */
		public static Collection<SfRuleApplBasicInfo> queryMainApplBasicInfoByApplSeq2(String applSeq,Connection con){
			 
		    Collection<SfRuleApplBasicInfo> applList = null;
		     
		     try {
		  
				 applList = SqlClient.queryList("queryMainApplBasicInfoByApplSeq2",applSeq, con);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return applList;
		}
		
		
		/**
		 * Same shape as queryMainApplBasicInfoByApplSeq2, but runs the statement with id suffix 3;
		 * the SQL behind that id alone decides how the rows differ.
		 */
		public static Collection<SfRuleApplBasicInfo> queryMainApplBasicInfoByApplSeq3(String applSeq,Connection con){
			 
		    Collection<SfRuleApplBasicInfo> applList = null;
		     
		     try {
		  
				 applList = SqlClient.queryList("queryMainApplBasicInfoByApplSeq3",applSeq, con);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return applList;
		}
		
		//查询最近24月内的贷款信息
		public static Collection<SfRulePBCInfo> queryPBCLast24LoanStateByApplSeq(Connection con){
			 
			Collection<SfRulePBCInfo> pbcList = null;
		     
		     try {
					 
				 // Takes no sequence, so any narrowing to one application must come from the
				 // statement itself or from the caller filtering the returned rows.
				 pbcList = SqlClient.queryList("queryPBCLast24LoanStateByApplSeq","", con);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return pbcList;
		}
		
		//查询最近24月内信用卡信息
		public static Collection<SfRulePBCInfo> queryPBCLast24CardStateByApplSeq(Connection con){
			 
			Collection<SfRulePBCInfo> pbcList = null;
		     
		     try {
					 
				 // Card counterpart of queryPBCLast24LoanStateByApplSeq, with the same empty
				 // parameter and null-on-failure contract.
				 pbcList = SqlClient.queryList("queryPBCLast24CardStateByApplSeq","", con);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return pbcList;
		}
		//征信报文中资产处置信息
		public static Collection<SfRulePBCInfo> queryPBCAssetsHandle(Connection con){
			 
			Collection<SfRulePBCInfo> pbcList = null;
		     
		     try {
					 
				 // Runs statement id queryAssetsHandle with an empty parameter; a failed query
				 // yields null, not an empty collection.
				 pbcList = SqlClient.queryList("queryAssetsHandle","", con);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return pbcList;
		}
		
		//信用卡是否由他人代还
		public static Collection<SfRulePBCInfo> queryPBCPayedByOthers(Connection con){
			 
			Collection<SfRulePBCInfo> pbcList = null;
		     
		     try {
					 
				 // Runs statement id queryPayedByOthers with an empty parameter and the same
				 // null-on-failure handling.
				 pbcList = SqlClient.queryList("queryPayedByOthers","", con);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return pbcList;
		}
		
	/**
		 * @Description:查询主申请人的基本信息
		 * @param applSeq :申请流水号
		 */
		public static Collection<SfRuleApplBasicInfo> queryMainApplBasicInfoByApplSeq(String applSeq,Connection con){
			 
		    Collection<SfRuleApplBasicInfo> applList = null;
		     
		     try {
				 // Called with a sequence string; queryAllMainApplBasicInfo runs this same
				 // statement id with an empty string instead, so editing that statement changes
				 // both methods.
				 applList = SqlClient.queryList("queryMainApplBasicInfoByApplSeq",applSeq, con);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return applList;
		}
		
	/**
		 * @Description:查询全部主申请人的基本信息表中所有数据
		 */
		public static Collection<SfRuleApplBasicInfo> queryAllMainApplBasicInfo(Connection con){
			 
		    Collection<SfRuleApplBasicInfo> applList = null;
		     
		     try {
				 // Shares the statement id with queryMainApplBasicInfoByApplSeq; only the
				 // parameter differs, an empty string here versus a sequence there.
				 applList = SqlClient.queryList("queryMainApplBasicInfoByApplSeq","", con);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return applList;
		}
		
		/**
		 * @Description:查询当前申请中申请人类型为01、02的基本信息
		 * @param applSeq :申请流水号
		 */
		public static Collection<SfRuleApplBasicInfo> queryApplBasicInfoByApplSeq2(String applSeq,Connection con){
			 
			Collection<SfRuleApplBasicInfo> applList = null;
		    // A map is used because the statement receives two named values; the keys appl_seq and
		    // appt_typ are the names it gets, so renaming either here changes what the statement
		    // sees.
		    HashMap<String, Object> sqlInMap = new HashMap<String, Object>();
		    
		    sqlInMap.put("appl_seq", applSeq);
		     
		     try {

				// The two applicant type codes go in as a String array; for example, sequence 1001
				// produces the parameter {appl_seq=1001, appt_typ=[01, 02]}.
				String[] arr={"01","02"};
				sqlInMap.put("appt_typ",arr);
				
			    applList = SqlClient.queryList("queryApplBasicInfoByApplSeq2",sqlInMap, con);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return applList;
		}
		
		/**
		 * @Description:查询全部申请人的基本信息表中所有数据
		 */
		public static Collection<SfRuleApplBasicInfo> queryAllApplBasicInfo(Connection con){
			 
		    Collection<SfRuleApplBasicInfo> applList = null;
		     
		     try {

				 // Reuses the queryApplBasicInfoByApplSeq2 statement but passes an empty string
				 // instead of the two-key map, so neither appl_seq nor appt_typ is supplied.
				 applList = SqlClient.queryList("queryApplBasicInfoByApplSeq2","", con);

			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return applList;
		}

		/**
		 * @Description:查询未结清贷款的平均还款金额
		 * @param applSeq :申请流水号
		 */
		public static  Collection<SfRulePBCInfo> queryAvgPayAmtInNotPayOffByApplSeq(String applSeq,Connection con){
				  
		    Collection<SfRulePBCInfo> pbcList= null;
		    
		    try {
		    	 
		    	// The sequence is the only parameter; the average repayment comes back in
		    	// SfRulePBCInfo rows rather than as a number, and null signals a failed query.
		    	pbcList = SqlClient.queryList("queryAvgPayAmtInNotPayOffByApplSeq",applSeq, con); 
				
			} catch (SQLException e) {
				e.printStackTrace();
				
			}
			return pbcList;
		}
		//查询已用授信额度
		public static SfRulePBCInfo queryUsedCreditLimitByApplSeq(String applSeq,Connection con){
		    
			SfRulePBCInfo pbc = null;
		    
		    try {
		    	 
		    	// queryFirst yields a single SfRulePBCInfo; the run-time cast throws
		    	// ClassCastException, outside the catch, if the statement maps to another type.
		    	pbc = (SfRulePBCInfo) SqlClient.queryFirst("queryUsedCreditLimitByApplSeq",applSeq, con); 
				
			} catch (SQLException e) {
				e.printStackTrace();
				
			}
			return pbc;
		}
		
		//查询全部的历史逾期数据
		public static  Collection<SfRulePBCInfo> queryAllLoanOverdueCount(Connection con){
		  
		    Collection <SfRulePBCInfo> pbcList = null;
		     
		    try {
		    	
		    	// Runs queryAllLoanOverdueCount; queryLoanAllOverdueCount further down uses a
		    	// different statement id and returns a List rather than a Collection.
		    	pbcList = SqlClient.queryList("queryAllLoanOverdueCount" ,"" ,con);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return pbcList;
		}
		
		//查询主申请人历史最高收入和最低收入信息
		public static SfRuleApplBasicInfo queryMainApplHisMaxIncAndMinIncInfo(HashMap paraMap,Connection con){
		    
			SfRuleApplBasicInfo appl= null;
		     
		    try {
		    	// paraMap is forwarded untouched as the parameter object, so its keys must match
		    	// the statement; only one SfRuleApplBasicInfo comes back, via queryFirst.
		    	appl = (SfRuleApplBasicInfo) SqlClient.queryFirst("queryMainApplHisMaxIncAndMinIncInfo",paraMap, con);
			
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return appl;
		}
		
		//查询当前申请（联系人关系不等于00 本人）
		public static Collection<SfRuleApplBasicInfo> queryMainApplCurRelInfo(String applSeq,Connection con){
			 
		    Collection<SfRuleApplBasicInfo> applList = null;
		     
		     try {
				 // Current-application relation read keyed by sequence; queryMainApplHisRelInfo
				 // below runs the historical version with an empty parameter.
				 applList = SqlClient.queryList("queryMainApplCurRelInfo",applSeq, con);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return applList;
		}
		
		//查询所有（联系人关系不等于00 本人）
		public static Collection<SfRuleApplBasicInfo> queryMainApplHisRelInfo(Connection con){
			 
		    Collection<SfRuleApplBasicInfo> applList = null;
		     
		     try {
				 // Keyless historical counterpart of queryMainApplCurRelInfo, returning null if
				 // the query throws.
				 applList = SqlClient.queryList("queryMainApplHisRelInfo","", con);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return applList;
		}

		/**
		 * @Description:查询当前申请所有共还人住址
		 * @param appl_seq :申请流水号
		 */
		public static Collection<SfRuleApplBasicInfo> queryMainApplCopLiveInfo(String appl_seq,Connection con){
			 
		    Collection<SfRuleApplBasicInfo> copApplList = null;
		     
		     try {
		    	 
		    	 // The parameter is spelled appl_seq here but is passed to SqlClient the same way
		    	 // applSeq is elsewhere.
		    	 copApplList = SqlClient.queryList("queryMainApplCopLiveInfo",appl_seq,con);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return copApplList;
		}
		
		/**
		 * @Description 
		 * 根据申请流水查询征信报文信息,查询月供
		 * @param applSeq 申请流水
		 * @return Collection<SfRulePBCInfo>
		 */
		public static Collection<SfRulePBCInfo> queryMonthAmtByApplSeq(String applSeq,Connection con){
			 
		    Collection<SfRulePBCInfo> pbcList= null;
		     
		     try {
		    	 
		    	// Monthly repayment data comes back as SfRulePBCInfo rows for the given sequence;
		    	// no summing or conversion happens here.
		    	pbcList = SqlClient.queryList("queryMonthAmtByApplSeq",applSeq, con); 
				
			} catch (SQLException e) {
				e.printStackTrace();
				
			}
			return pbcList;
		}
		
		/**
		 * @Description 
		 * 查询ID表全表
		 * @return Collection<IdTypProvince>
		 */
		public static Collection<IdTypProvince> queryAllIdNoBelongCityInfo(Connection con){
			   
			Collection<IdTypProvince> idNoList= null;
			
			 try {
				 // Runs queryAllIdNoBelongProvinceInfo with an empty parameter; the rows are
				 // returned as IdTypProvince, whatever the method name says about cities.
				 idNoList =   SqlClient.queryList("queryAllIdNoBelongProvinceInfo", "", con);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return idNoList;
		}
		
		/**
		 * @Description 
		 * 查询所有手机号码的省份城市信息
		 * @return Collection<MobileTypProvince>
		 */
		public static Collection<MobileTypProvince> queryAllMobileBelongCityInfo(Connection con){
			 
		    Collection<MobileTypProvince> mobileList = null;
		     
		     try {
		    	 // Returns MobileTypProvince rows; queryAllMobileOperTypInfo uses the same row
		    	 // type for a different statement.
		    	 mobileList =   SqlClient.queryList("queryAllMobileBelongProvinceInfo", "", con);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return mobileList;
		}
		
		/**
		 * @Description 
		 * 根据applSeq判断是否存在配偶信息
		 * @return Collection<SfRuleApplBasicInfo>
		 */
		public static Collection<SfRuleApplBasicInfo> queryMainApplSpouseInfobyApplSeq(String applSeq,Connection con){
			 
		    Collection<SfRuleApplBasicInfo> spouseList = null;
		     
		     try {
		    	 // Spouse presence is not reduced to a boolean here: the rows come back as a
		    	 // collection, and null means the query threw, not that there is no spouse.
		    	 spouseList =   SqlClient.queryList("queryMainApplSpouseInfobyApplSeq", applSeq, con);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return spouseList;
		}
		
		/**
		 * @Description 
		 * 查询所有手机号码运营商信息
		 * @return Collection<MobileTypProvince>
		 */
		public static Collection<MobileTypProvince> queryAllMobileOperTypInfo(Connection con){
			 
		    Collection<MobileTypProvince> mobileList = null;
		     
		     try {
		    	 // Same row type as queryAllMobileBelongCityInfo, but the statement id is
		    	 // queryAllMobileOperTypInfo.
		    	 mobileList =   SqlClient.queryList("queryAllMobileOperTypInfo", "", con);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return mobileList;
		}
		
		/**
		 * @Description 
		 * 查询主申请人账户地址省份信息
		 * @return Collection<SfRuleApplBasicInfo>
		 */
		public static Collection<SfRuleApplBasicInfo> queryMainApplAcProvinceInfobyApplSeq(String applSeq,Connection con){
			 
		    Collection<SfRuleApplBasicInfo> acList = null;
		     
		     try {
		    	 // Account-province rows for the main applicant are read with the sequence as the
		    	 // sole parameter; null means the query failed.
		    	 acList =   SqlClient.queryList("queryMainApplAcProvinceInfobyApplSeq", applSeq, con);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return acList;
		}

		//查询当前贷款逾期涉及笔数以及逾期金额
		public static List<SfRulePBCInfo> queryLoanCurOverdueCountAndAmt(Connection con){
			
			// Declared as a List so callers get index access; the cast to List is checked at run
			// time, but its element type is not checked at all.
			List<SfRulePBCInfo> list =null;
			
			try {
				
				// If SqlClient returns a Collection that is not a List, the cast throws
				// ClassCastException, which the SQLException catch does not handle.
				list = (List<SfRulePBCInfo>) SqlClient.queryList("queryLoanCurOverdueCountAndAmt" ,"" ,con);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return list;
		}
		    
		//查询当前信用卡逾期涉及笔数以及逾期金额
		public static List<SfRulePBCInfo> queryCardCurOverdueCountAndAmt(Connection con){
					
			List<SfRulePBCInfo> list =null;
					
			try {
						
				// Same pattern as the current loan-overdue read; only the statement id differs.
				list = (List<SfRulePBCInfo>) SqlClient.queryList("queryCardCurOverdueCountAndAmt" ,"" ,con);
					
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return list;
		}
		
		    //查询当前州长卡逾期涉及笔数以及逾期金额
		public static List<SfRulePBCInfo> queryStanCardCurOverdueCountAndAmt(Connection con){
							
					List<SfRulePBCInfo> list =null;
							
					try {
								
						// Same List-cast pattern as the loan and card variants, with its own
						// statement id.
						list = (List<SfRulePBCInfo>) SqlClient.queryList("queryStanCardCurOverdueCountAndAmt" ,"" ,con);
							
					} catch (SQLException e) {
						e.printStackTrace();
					}
					return list;
		 }
	
		//查询贷款历史逾期总笔数
		public static List<SfRulePBCInfo> queryLoanAllOverdueCount(Connection con){
			
			List<SfRulePBCInfo> list =null;
			
			try {
				
				// List form of an all-history overdue read; it is separate from
				// queryAllLoanOverdueCount, which runs another statement and returns a Collection.
				list = (List<SfRulePBCInfo>) SqlClient.queryList("queryLoanAllOverdueCount" ,"" ,con);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return list;
		}
		
		//查询信用卡历史逾期总笔数
		public static List<SfRulePBCInfo> queryCardAllOverdueCount(Connection con){
					
			List<SfRulePBCInfo> list =null;
					
			try {
						
				// Card version of queryLoanAllOverdueCount, with the same List cast and null on
				// SQLException.
				list = (List<SfRulePBCInfo>) SqlClient.queryList("queryCardAllOverdueCount" ,"" ,con);
					
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return list;
		}
		    
		    //查询州长卡历史逾期总笔数
		public static List<SfRulePBCInfo> queryStanCardAllOverdueCount(Connection con){
							
					List<SfRulePBCInfo> list =null;
							
					try {
								
						// Follows the loan and card history-overdue pattern with its own statement
						// id.
						list = (List<SfRulePBCInfo>) SqlClient.queryList("queryStanCardAllOverdueCount" ,"" ,con);
							
					} catch (SQLException e) {
						e.printStackTrace();
					}
					return list;
		}
		
		//查询贷款特殊交易类型的贷款笔数信息
		public static List<SfRulePBCInfo> queryLoanSpecialTrade(Connection con){
			
			List<SfRulePBCInfo> list =null;
			
			try {
				
				// Special-trade count for loans; the card and StanCard versions below differ only
				// in the statement id.
				list = (List<SfRulePBCInfo>) SqlClient.queryList("queryLoanSpecialTrade" ,"" ,con);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return list;
		}
		    
		//查询信用卡特殊交易类型的贷款笔数信息
		public static List<SfRulePBCInfo> queryCardSpecialTrade(Connection con){
					
			List<SfRulePBCInfo> list =null;
					
			try {
						
				// Same as queryLoanSpecialTrade except for the statement id.
				list = (List<SfRulePBCInfo>) SqlClient.queryList("queryCardSpecialTrade" ,"" ,con);
					
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return list;
		}
		
	    //查询州长卡特殊交易类型的贷款笔数信息
		public static List<SfRulePBCInfo> queryStanCardSpecialTrade(Connection con){
							
				List<SfRulePBCInfo> list =null;
							
				try {
								
					// Same as queryLoanSpecialTrade except for the statement id.
					list = (List<SfRulePBCInfo>) SqlClient.queryList("queryStanCardSpecialTrade" ,"" ,con);
								
				} catch (SQLException e) {
					e.printStackTrace();
								}
								return list;
		}
		
		 //查询征信报文中贷款为他人担保的笔数
		public static List<SfRulePBCInfo> queryGuarantInfo(Connection con){
									
					List<SfRulePBCInfo> list =null;
									
					try {
										
						// Guarantee counts are read with an empty parameter and cast to a List
						// like the other credit-report reads.
						list = (List<SfRulePBCInfo>) SqlClient.queryList("queryGuarantInfo" ,"" ,con);
										
					} catch (SQLException e) {
						e.printStackTrace();
					}
						return list;
		 }
	    //查询征信报文中未销卡信息
		public static List<SfRulePBCInfo> queryUndestoryCardInfo(Connection con){
										
			List<SfRulePBCInfo> list =null;
										
			try {
											
				// Runs queryUndestoryCardInfo with an empty parameter; null on failure.
				list = (List<SfRulePBCInfo>) SqlClient.queryList("queryUndestoryCardInfo" ,"" ,con);
											
			} catch (SQLException e) {
				e.printStackTrace();
			}
				return list;
		 }
		//查询州长卡近24个月内的信用记录
		public static List<SfRulePBCInfo> queryStanCardLast24CardState(Connection con){
											
					List<SfRulePBCInfo> list =null;
											
					try {
												
						// StanCard counterpart of the 24-month card read, but returned as a List
						// rather than a Collection.
						list = (List<SfRulePBCInfo>) SqlClient.queryList("queryStanCardLast24CardState" ,"" ,con);
												
					} catch (SQLException e) {
						e.printStackTrace();
					}
						return list;
		}
					
		//查询近1个月机构数
		public static List<SfRulePBCInfo> queryOrgSumLast1Mth(Connection con){
											
					List<SfRulePBCInfo> list =null;
											
					try {
												
						// Organisation counts for the last month, read with an empty parameter and
						// returned as a List or null.
						list = (List<SfRulePBCInfo>) SqlClient.queryList("queryOrgSumLast1Mth" ,"" ,con);
												
					} catch (SQLException e) {
						e.printStackTrace();
					}
						return list;
		}
		/**
		 * 根据流水查询主申请人信息
		 * @param apptSeq
		 * @param con
		 */
		public static LcApptIndiv queryMainApplIndivByApplSeq(BigDecimal apptSeq,Connection con) throws ComponentException{
			// Unlike the Collection readers above, failures are rethrown, so this method never
			// returns null because of an SQLException.
			LcApptIndiv indiv =null;
				
			try {
				
				// The sequence is a BigDecimal here, and the statement id carries the suffix 4.
				indiv = (LcApptIndiv) SqlClient.queryFirst("queryMainApplIndivByApplSeq4", apptSeq, con);
			
			} catch (SQLException e) {
				// Nothing is printed here; the SQLException travels to the caller inside the
				// ComponentException built from it.
				throw  new ComponentException(e);
			}

			return indiv;
			}
		
		/**
		 * 根据流水查询申请人基本信息
		 * @param apptSeq
		 * @param con
		 */
		public static LcApptExt queryMainApplExtByApplSeq(BigDecimal apptSeq,Connection con) throws ComponentException{
			LcApptExt indiv =null;
				
			try {
				
				// Same failure contract as queryMainApplIndivByApplSeq, but the result is cast to
				// LcApptExt.
				indiv = (LcApptExt) SqlClient.queryFirst("queryMainApplExtByApplSeq", apptSeq, con);
			
			} catch (SQLException e) {
				throw  new ComponentException(e);
			}

			return indiv;
			}
		
		/**
		 * 查询贷款用途数据
		 * @param appl_seq
		 * @param con
		 */
		public static HashMap<String,String> queryLcApplGoodsForRuleByApplSeq(BigDecimal appl_seq,Connection con) throws ComponentException{
			HashMap<String,String> result =null;
				
			try {
				
				// The first row is cast to HashMap<String,String>; the generic part of the cast is
				// unchecked, so a non-String value fails only later, when a caller reads it as a
				// String.
				result = (HashMap<String,String>) SqlClient.queryFirst("queryLcApplGoodsForRuleByApplSeq", appl_seq, con);
			
			} catch (SQLException e) {
				// The exception is printed and then also rethrown as ComponentException, so the
				// caller still has to handle it.
				e.printStackTrace();
				throw  new ComponentException(e);
			}

			return result;
			}
		/**
		 * 查询贷款用途总金额数据
		 * @param appl_seq
		 * @param con
		 */
		public static HashMap<String,String> queryLcApplGoodsTotalAmtForRuleByApplSeq(BigDecimal appl_seq,Connection con) throws ComponentException{
			HashMap<String,String> result =null;
				
			try {
				
				// Same as queryLcApplGoodsForRuleByApplSeq but runs the total-amount statement;
				// the unchecked map cast applies here too.
				result = (HashMap<String,String>) SqlClient.queryFirst("queryLcApplGoodsTotalAmtForRuleByApplSeq", appl_seq, con);
			
			} catch (SQLException e) {
				e.printStackTrace();
				throw  new ComponentException(e);
			}

			return result;
			}
		
		/**
		 * @Description 
		 * 查询征信报文贷记卡统计信息
		 * @return List<SfRulePBCInfo>
		 */
		public static List<SfRulePBCInfo> queryPBCLoanCardStat(Connection con){
			List<SfRulePBCInfo> list =null;
			
			try {
				
				// Keyless List read; it returns null rather than throwing when the query fails.
				list= (List<SfRulePBCInfo>) SqlClient.queryList("queryPBCLoanCardStat","",con);
			
			} catch (SQLException e) {
				e.printStackTrace();
			}
            return list;
		}
		
		/**
		 * 是否有加款计划
		 * @param appl_seq
		 * @param con
		 */
		public static HashMap queryHasAddendActi(String appl_seq,Connection con){
		    
			HashMap map = null;
		     
		    try {
				// Returns the first row as a raw HashMap; with no generics, callers must cast each
				// value they read, and null means either no map or a failed query.
				map =(HashMap) SqlClient.queryFirst("queryHasAddendActi",appl_seq, con);
			
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return map;
		}
		
		/**
		 * 查询客户开户的城市与开户省份
		 * @param appl_seq
		 * @param con
		 */
		public static HashMap queryAcctCityProvince(String appl_seq,Connection con){
		    
			HashMap map = null;
		     
		    try {
				// Same shape as queryHasAddendActi: one raw map keyed by the sequence string, or
				// null after a printed SQLException.
				map =(HashMap) SqlClient.queryFirst("queryAcctCityProvince",appl_seq, con);
			
			} catch (SQLException e) {
				e.printStackTrace();
			}
		    
		    return map;
		}

}

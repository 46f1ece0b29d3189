/*
 * Builds the input map for the scorecard from one application. Sixteen location-consistency checks
 * each return an int, and all are added into one total. A parameter object is then prepared from
 * the database, the total is written into it as a string, and the object's params map is returned.
 * All work shares one connection that is closed on every path; null or empty input returns an
 * empty map, and any exception becomes AgentException.
 */
package com.lanrovio.cmis.cloud.agent.command;

import com.lanrovio.cmis.cloud.agent.AgentException;
import com.lanrovio.cmis.cloud.agent.ICommandProcessor;
import com.lanrovio.cmis.cloud.domain.HaierPFKParameter;
import com.lanrovio.cmis.cloud.match.SfRuleApplPFKParamMatch;
import com.lanrovio.cmis.cloud.util.DBTools;

import java.sql.Connection;
import java.util.HashMap;

/**
 * <pre>
 * Title:该类主要是针对评分卡进行信息预处理的
 * </pre>
 **/
public class ExecPFKParamMatchRules implements ICommandProcessor{
	
	@Override
	public HashMap<String, Object>  execute(HashMap<String, Object> reqData) throws AgentException {
		HashMap<String, Object> engInMap = new HashMap<String, Object>();
		if (reqData != null && !reqData.isEmpty()) {	
			Connection conn = null;
			// Missing appl_seq throws NullPointerException before the try, outside the
			// AgentException wrapping.
			String applSeq = reqData.get("appl_seq").toString();//申请流水号
			// Starts at 0 and changes only by what each check returns, and the order of the checks
			// does not change the sum. For example, checks returning 1, 1 and 0, with the rest
			// returning 0, give a total of 2.
			int compositeScore=0;
		    try {
		    	
		    	conn = DBTools.getInstance().getConnection();		
		    	//根据贷款人、配偶、贷款人居住地信息、公司所在地信息、开户行地址信息累加验证分
		    	
		    	
		    	//验证：申请人及配偶证件所在地是否在同一省级行政区域
		    	compositeScore+=  SfRuleApplPFKParamMatch.doMainCoApplIdnoBelongSameProvinceMatch(applSeq, conn);
		    	//验证：配偶手机与申请人所在地是否为同一省级行政区域
		    	compositeScore+=  SfRuleApplPFKParamMatch.doMainSpouseRelApplMobileOptMatch(applSeq, conn);
		    	//验证：申请人身份证所在地与申请人手机所在地是否为同一省级行政区域
		    	compositeScore+=  SfRuleApplPFKParamMatch.doMainApplIdnoMobileBelongSameProvinceMatch(applSeq, conn);
		    	//验证：申请人手机所在地与申请人单位所在地是否为同一省级行政区域
		    	compositeScore+=  SfRuleApplPFKParamMatch.doMainApplMobileEmpBelongSameProvinceMatch(applSeq, conn);
		    	//验证：申请人手机所在地与现居地址所在地是否为同一省级行政区域
		    	compositeScore+=  SfRuleApplPFKParamMatch.doMainApplMobileLivieAddrBelongSameProvinceMatch(applSeq, conn);
		    	//验证：申请人及配偶的开户行所在区域与申请人手机号码所在地是否为同一省级行政区
		    	compositeScore+=  SfRuleApplPFKParamMatch.doMainApplMobileAcBankBelongSameProvinceMatch(applSeq, conn);
		    	//验证：申请人配偶手机号码所在地与申请人当前居住地址所在地是否为同一市级行政区域
		    	compositeScore+=  SfRuleApplPFKParamMatch.doMainApplMobileSpouseRelLiveAddrOptMatch(applSeq, conn);
		    	//验证：申请人配偶手机号码所在地与申请人所在地是否为同一市级行政区域
		    	compositeScore+=  SfRuleApplPFKParamMatch.doMainSpouseRelApplMobileProvinceMatch(applSeq, conn);
		    	//验证：申请人及配偶所填报的开户行所在区域与申请人身份证所在地区是否为同一省级行政区
		    	compositeScore+=  SfRuleApplPFKParamMatch.doMainApplIdnoAcBankBelongSameProvinceMatch(applSeq, conn);
		    	//验证：申请人及配偶的现居地址所在区域与申请人身份证所在地区是否为同一市级行政区
		    	compositeScore+=  SfRuleApplPFKParamMatch.doMainApplIdnoSpouseRelLiveAddrOptMatch(applSeq, conn);
		    	//验证：申请人身份证所在地与配偶手机号码所在地是否为同一省级行政区域
		    	compositeScore+=  SfRuleApplPFKParamMatch.doMainIdnoSpouseRelApplMobileProvinceMatch(applSeq, conn);
		    	//验证：申请人当前居住所在地区与申请人开户行所在地区是否为同一市级行政区
		    	compositeScore+=  SfRuleApplPFKParamMatch.doMainApplLiveAddrAcBankBelongSameProvinceMatch(applSeq, conn);
		    	//验证：申请人当前居住所在地区和申请人公司所在地的同一性
		    	compositeScore+=  SfRuleApplPFKParamMatch.doMainApplLiveAddrEmpBelongSameProvinceMatch(applSeq, conn);
		    	//验证：配偶目前居住地址与申请人及配偶开户行所在区域为同一市级行政区
		    	compositeScore+=  SfRuleApplPFKParamMatch.doMainApplLiveAddrSpouseRelLiveAddrOptMatch(applSeq, conn);
		    	//验证：申请人目前居住地址与申请人配偶地址为同一市级行政区
		    	compositeScore+=  SfRuleApplPFKParamMatch.doMainLiveAddrSpouseRelApplMobileProvinceMatch(applSeq, conn);
		    	//校验申请人和配偶的居住地址相同
		    	compositeScore+=  SfRuleApplPFKParamMatch.doSpouseRelApplLiveAddrMobileProvinceMatch(applSeq, conn);
		    	
		    	//入参 
		    	HaierPFKParameter PFKParam =  SfRuleApplPFKParamMatch.preparePFKParam(conn,applSeq);
		    	// Must run after preparePFKParam, because it writes into the object that call
		    	// returns; a total of 2 is stored as the string "2".
		    	PFKParam.setMatchRatio(Integer.toString(compositeScore));
		    	
				// This replaces the empty map.
				engInMap = PFKParam.getParams(PFKParam);
				// Prints the whole engine input to standard error on each successful run.
				System.err.println("engInMap=" + engInMap);		
		    	
			} catch (Exception e) {
				// A failure is answered as RET 0 with its cause, not as a partial result.
				throw new AgentException(e.toString(), e);
			} finally {
				// 每个命令用自己的连接，用完即关
				DBTools.close(conn);
			}	
		}
		// This is either the params map built above or, for null or empty input, the empty map; an
		// exception never reaches this line.
		return engInMap;
	}
	 
}

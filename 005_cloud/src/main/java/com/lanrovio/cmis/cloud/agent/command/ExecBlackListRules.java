package com.lanrovio.cmis.cloud.agent.command;

import com.lanrovio.cmis.cloud.agent.AgentException;
import com.lanrovio.cmis.cloud.agent.ICommandProcessor;
import com.lanrovio.cmis.cloud.match.SfRuleAutoRejectMatch;
import com.lanrovio.cmis.cloud.util.DBTools;

import java.sql.Connection;
import java.util.HashMap;

/**
 * 通过接口实现的黑名单规则命令
 */
public class ExecBlackListRules implements ICommandProcessor{
	
	@Override
	public HashMap<String, Object>  execute(HashMap<String, Object> reqData) throws AgentException {
		HashMap<String, Object> returnMap = new HashMap<String, Object>();
		Connection conn = null;
		// A null or empty request returns an empty map; a missing appl_seq throws before the try.
		if (reqData != null && !reqData.isEmpty()) {
			String appl_seq = reqData.get("appl_seq").toString();//申请流水号
			HashMap<String, Object> para = new HashMap<String, Object>();
			para.put("appl_seq", appl_seq);
			para.put("instu_cde", reqData.get("instu_cde"));
		    try {
		    	conn = DBTools.getInstance().getConnection();			
			
		    	/*
		    	 * 规则1:申请人家庭信息经系统检出在黑名单中
		    	 */
		    	// There is only one rule, so its map is returned whatever its flag.
		    	return (HashMap<String, Object>) SfRuleAutoRejectMatch.doApplInBlackCustomerMatch(appl_seq,conn);
			
			} catch (Exception e) {
				// A failure is answered as RET 0 with its cause, not as a partial result.
				throw new AgentException(e.toString(), e);
			} finally {
				// 每个命令用自己的连接，用完即关
				DBTools.close(conn);
			}	
		}
		return returnMap;
	}
	 
}

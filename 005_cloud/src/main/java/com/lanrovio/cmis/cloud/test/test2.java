/*
 * Sends one synchronous T2 request to AMC0 carrying user id CS007 and a user name, then prints the
 * reply map to standard error.
 */
package com.lanrovio.cmis.cloud.test;

import com.lanrovio.cmis.cloud.agent.AgentMachineClient;

import java.util.HashMap;

public class test2 {
	public static void main(String[] args) {
		AgentMachineClient amc = new AgentMachineClient("AMC0");
		HashMap<String, Object> reqData = new HashMap<String, Object>();
		reqData.put("CMD", "T2");
		reqData.put("UsrId", "CS007");
		reqData.put("UsrNm", "测试代码");
		HashMap<String, Object> ret = amc.request(reqData);
		
		System.err.println(ret);
		
	}
}

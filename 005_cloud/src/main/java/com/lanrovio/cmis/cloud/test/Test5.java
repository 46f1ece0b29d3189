/*
 * Sends one synchronous PFKParam request for appl_seq 50044 to AMC0 and prints the reply, the
 * request that execPFKParamtRules builds.
 */
package com.lanrovio.cmis.cloud.test;

import com.lanrovio.cmis.cloud.agent.AgentMachineClient;

import java.util.HashMap;

public class Test5 {
	public static void main(String[] args) {
		AgentMachineClient amc = new AgentMachineClient("AMC0");
		HashMap<String, Object> reqData = new HashMap<String, Object>();
		reqData.put("CMD", "PFKParam");
		reqData.put("appl_seq", "50044");
		HashMap<String, Object> ret = amc.request(reqData);
		
		System.err.println(ret);
		
	}
}

/*
 * Drives AgentMachineClient against AMC0 with command T2 and appl_seq 488. It first sends one
 * synchronous request, then three asynchronous ones whose only difference is UsrId: absent, CS008
 * and CS009. main joins the three threads that requestAsync returns before printing the three
 * buffers.
 */
package com.lanrovio.cmis.cloud.test;

import com.lanrovio.cmis.cloud.agent.AgentMachineClient;
import com.lanrovio.cmis.cloud.agent.RequestCallback;

import java.util.HashMap;

public class Test4 {
	public static void main(String[] args) {
		AgentMachineClient amc = new AgentMachineClient("AMC0");
		HashMap<String, Object> reqData = new HashMap<String, Object>();
		reqData.put("CMD", "T2");
		reqData.put("appl_seq", "488");
		HashMap<String, Object> ret = amc.request(reqData);
		
		System.err.println(ret);
		// Final so the anonymous callback can capture it; StringBuffer synchronizes append.
		final StringBuffer resultV1 = new StringBuffer();
		Thread t1 = amc.requestAsync(reqData, new RequestCallback(){
			@Override
			public void procResult(HashMap<String, Object> result) {
				resultV1.append(result.toString());
			}
		});
		// clone is shallow: reqData2 shares value objects with reqData, but adding UsrId leaves
		// reqData and the first async request without that key.
		HashMap<String, Object> reqData2 = (HashMap<String, Object>) reqData.clone();
		reqData2.put("UsrId", "CS008");
		final StringBuffer resultV2 = new StringBuffer();
		Thread t2 = amc.requestAsync(reqData2, new RequestCallback(){
			@Override
			public void procResult(HashMap<String, Object> result) {
				resultV2.append(result.toString());
			}
		});
		HashMap<String, Object> reqData3 = (HashMap<String, Object>) reqData.clone();
		reqData3.put("UsrId", "CS009");
		final StringBuffer resultV3 = new StringBuffer();
		Thread t3 = amc.requestAsync(reqData3, new RequestCallback(){
			@Override
			public void procResult(HashMap<String, Object> result) {
				resultV3.append(result.toString());
			}
		});
		
		// An interrupt here skips the remaining joins, so a buffer may still be empty when
		// printed.
		try {
			
			t1.join();//等待其执行结束
			t2.join();//等待其执行结束
			t3.join();//等待其执行结束
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		System.err.println(">>>>"+resultV1.toString());
		System.err.println(">>>>"+resultV2.toString());
		System.err.println(">>>>"+resultV3.toString());
		
	}
}

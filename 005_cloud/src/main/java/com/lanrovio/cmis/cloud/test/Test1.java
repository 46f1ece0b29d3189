/*
 * Starts a CloudAgentMachine named AMC0, the agent that the clients here address.
 */
package com.lanrovio.cmis.cloud.test;

import com.lanrovio.cmis.cloud.agent.AgentMachine;
import com.lanrovio.cmis.cloud.agent.CloudAgentMachine;

public class Test1 {
	public static void main(String[] args) {
		AgentMachine agent = new CloudAgentMachine("AMC0");
		agent.doStart();
	}
}

/*
 * Starts an agent in a child JVM through AgentTestInstall. It then checks ping, the machine list,
 * a reply to an unknown command, a request to a machine with no listener, and stopping the agent.
 * The checks go through ExtSystemMgr and AgentMachineClient. AMCT is the running agent, and AMCD
 * points at a port on which nothing listens.
 */
package com.lanrovio.cmis.cloud;

import static org.junit.Assert.*;

import com.lanrovio.cmis.cloud.agent.AgentMachineClient;
import com.lanrovio.cmis.cloud.console.ExtSystemMgr;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** ExtSystemMgr and the packet protocol against an agent running in its own JVM. */
public class AgentConsoleTest {
	static {
		// Running init in the static block sets the install path and timeout properties before any
		// agent class loads in this JVM.
		AgentTestInstall.init();
	}

	private static Process agent;

	@BeforeClass
	public static void start() throws Exception {
		agent = AgentTestInstall.startAgent();
	}

	@AfterClass
	public static void destroy() throws Exception {
		AgentTestInstall.destroy(agent);
	}

	@Test
	public void pingListRequestsAndStop() throws Exception {
		assertTrue(ExtSystemMgr.pingAgent("AMCT", 1));

		HashMap<String, String> sta = new HashMap<String, String>(), cfg = new HashMap<String, String>();
		for (HashMap amc : ExtSystemMgr.listAgentMachine("AMCT")) {
			sta.put((String) amc.get("id"), (String) amc.get("sta"));
			cfg.put((String) amc.get("id"), (String) amc.get("cfg"));
		}
		assertEquals("127.0.0.1:" + AgentTestInstall.PORT, cfg.get("AMCT"));
		assertEquals("1", sta.get("AMCT"));
		// AMCD's port was free when it was picked and nothing is started on it, so the connection
		// is refused and the status is the connect-failure code 3.
		assertEquals("the dead machine is reported as a connect failure", "3", sta.get("AMCD"));

		HashMap<String, Object> unknown = AgentTestInstall.request("CMD", "NoSuchCmd");
		// An unknown command still gets a normal reply: RET "0" with a message naming the command,
		// not a transport failure code.
		assertEquals("0", unknown.get("RET"));
		assertTrue(String.valueOf(unknown.get("MSG")).contains("NoSuchCmd"));

		assertEquals("3", new AgentMachineClient("AMCD").request(AgentTestInstall.map("CMD", "ping")).get("RET"));

		ExtSystemMgr.stopAgent("AMCT");
		// waitFor returning true shows the agent's JVM ended within 20 seconds, and exit value 0
		// shows it ended normally.
		assertTrue("stop ends the agent's JVM", agent.waitFor(20, TimeUnit.SECONDS));
		assertEquals(0, agent.exitValue());
	}
}

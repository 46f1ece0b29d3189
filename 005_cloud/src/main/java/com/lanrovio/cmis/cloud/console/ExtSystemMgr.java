/*
 * Command-line console for agent machines. main takes start, stop, ping or amclist as its first
 * argument, plus an optional machine id that defaults to SystemEnv.getAgentMachineId. start calls
 * doStart on a CloudAgentMachine. The other commands send a request map with a CMD entry through
 * AgentMachineClient and read RET, MSG and LST from the reply.
 */
package com.lanrovio.cmis.cloud.console;

import com.lanrovio.cmis.cloud.agent.AgentMachine;
import com.lanrovio.cmis.cloud.agent.AgentMachineClient;
import com.lanrovio.cmis.cloud.agent.CloudAgentMachine;
import com.lanrovio.cmis.cloud.util.Log;
import com.lanrovio.cmis.cloud.util.SystemEnv;

import java.util.HashMap;
import java.util.List;

public class ExtSystemMgr {

	/**
	 * These words are matched against main's first argument; STOP and PING are also sent as the
	 * CMD value of requests.
	 */
	public static final String AMC_COMMAND_START = "start";
	public static final String AMC_COMMAND_STOP = "stop";
	public static final String AMC_COMMAND_PING = "ping";
	public static final String AMC_COMMAND_LIST_AMC = "amclist";
	

	
	/**
	 * Starting goes through CloudAgentMachine.doStart rather than through a request to an agent.
	 */
	public static void startAgent(String machineId) {
		AgentMachine mc = new CloudAgentMachine(machineId);

		mc.doStart();
	}
	
	/**
	 * The reply is ignored, so main's following message only confirms that the request was sent.
	 */
	public static void stopAgent(String machineId) {
		AgentMachineClient amc = new AgentMachineClient(machineId);
		
		HashMap<String, Object> reqData = new HashMap<String, Object>();
		
		reqData.put("CMD", ExtSystemMgr.AMC_COMMAND_STOP);
		
		amc.request(reqData);
	}
	
	/**
	 * Sends time ping requests one second apart and returns true if any reply has RET equal to 1.
	 * A count below 1 is raised to 1, so a count of 0 still sends one request.
	 */
	public static boolean pingAgent(String machineId, int time) {
		AgentMachineClient amc = new AgentMachineClient(machineId);
		
		
		if (time < 1) {
			time = 1;
		}
		
		HashMap<String, Object> reqData = new HashMap<String, Object>();
		
		reqData.put("CMD", ExtSystemMgr.AMC_COMMAND_PING);
		
		boolean isOk = false;
		// isOk can only gain true through |=, so a later failure never clears an earlier success;
		// replies of fail, ok, fail, fail give true.
		for (int n = 1; n <= time; n++) {
			try {
				long start = System.currentTimeMillis();
				
				HashMap<String, Object> repData = amc.request(reqData);
				
				long end = System.currentTimeMillis();
				if (repData != null) {
					String _rel = (String) repData.get("RET");
					if (_rel != null && _rel.equals("1")) {
						isOk |= true;
						
						System.out.println("ping " + machineId + " is ok! use " + (end - start) + "ms.");
					} else {
						isOk |= false;
						System.out.println("ping" + machineId + " is failure!");
					}
				} else {
					isOk |= false;
					System.out.println("ping" + machineId + " is failure!");
					
				}
			} catch (Exception ex) {
				isOk |= false;
				System.out.println("ping" + machineId + " is failure!");
			}
			
			
			try {
				// The sleep follows every attempt, the last one included, so four pings take at
				// least four seconds.
				Thread.sleep(1000L);
			} catch (InterruptedException ex) {
			}
		}
		
		return isOk;
	}
	
	/**
	 * Returns the agent's machine list, or null when there is no reply, RET is not 1, or LST is
	 * absent. The table below is printed to stderr in every case.
	 */
	public static List<HashMap> listAgentMachine(String amcid) {
		List<HashMap> amclist = null;
		AgentMachineClient amc = new AgentMachineClient(amcid);
		
		HashMap<String, Object> reqData = new HashMap<String, Object>();
		
		reqData.put("CMD", "listamc");
		HashMap<String, Object> ret = amc.request(reqData);
		
		if (ret != null) {
			String result = (String) ret.get("RET");
			if (result != null && result.trim().equals("1")) {
				// Unchecked cast: LST must hold a List whose entries are maps read by their id,
				// cfg and sta keys.
				amclist = (List<HashMap>) ret.get("LST");
				
				if (amclist == null) {
					Log.error("return result is null!");
					
				} 
			} else {
				Log.error((String) ret.get("MSG"));
			}
		} else {
			Log.error("Request error, return result is null!");
		}
		
		System.err.println();
		System.err.println("-----------------------------------");
		System.err.println("  AMCID\tCONFIG\tSTATUS");
		
		if (amclist != null) {
			for (int n = 0; n < amclist.size(); n++) {
				HashMap _cfg = amclist.get(n);
				// Null entries in the list are skipped.
				if (_cfg != null) {
					String _amcId = (String) _cfg.get("id");
					String _amccfg = (String) _cfg.get("cfg");
					String _amcsta = (String) _cfg.get("sta");
					String _msg = _amcId + "\t" + _amccfg + "\t" + _amcsta;
					
					System.err.println(_msg);
				}
			}
		}
		
		System.err.println("-----------------------------------");
		
		return amclist;
	}
	
	public static void main(String[] args) {
		if (args != null && args.length > 0) {
			String cmd = args[0];
			String agentMachine = null;
			// A first argument that matches none of the four words reaches no branch, so main ends
			// without output.
			if (cmd.trim().equals(ExtSystemMgr.AMC_COMMAND_START)) {
				// Two arguments name the machine, one argument falls back to
				// SystemEnv.getAgentMachineId, and more are rejected.
				if (args.length == 2) {
					agentMachine = args[1];
				} else if (args.length == 1) {
					agentMachine = SystemEnv.getAgentMachineId();
				} else {
					System.err.println("parameter of startAMC is illegal ! ");
					System.err.println("Use : startAMC.sh");
					
					return;
				}
				
				ExtSystemMgr.startAgent(agentMachine);
			} else if (cmd.trim().equals(ExtSystemMgr.AMC_COMMAND_STOP)) {
				if (args.length == 2) {
					agentMachine = args[1];
				} else if (args.length == 1) {
					agentMachine = SystemEnv.getAgentMachineId();
				} else {
					System.err.println("parameter of stopAMC is illegal ! ");
					System.err.println("Use 1: stopAMC.sh AmcId ");
					System.err.println("Use 2: stopAMC.sh ");
					
					return;
				}
				
				ExtSystemMgr.stopAgent(agentMachine);

				System.err.println();
				System.err.println("Request to stop " + agentMachine + "...");
				
			} else if (cmd.trim().equals(ExtSystemMgr.AMC_COMMAND_PING)) {
				// ping needs an id. A third argument sets the count and two arguments use 4, so
				// "ping m1" sends four requests; a non-numeric count prints usage and stops.
				if (args.length == 3) {
					int t;
					try {
						t = Integer.parseInt(args[2]);
					} catch (NumberFormatException ex) {
						System.err.println("parameter of pingAMC is illegal ! ");
						System.err.println("Use 1: pingAMC.sh amcId times ");
						System.err.println("Use 2: pingAMC.sh amcId ");
						
						return;
					}
					
					ExtSystemMgr.pingAgent(args[1], t);
				} else if (args.length == 2) {
					ExtSystemMgr.pingAgent(args[1], 4);
				} else {
					System.err.println("parameter of pingAMC is illegal ! ");
					System.err.println("Use 1: pingAMC.sh amcId times ");
					System.err.println("Use 2: pingAMC.sh amcId ");
				}
			} else if (cmd.trim().equals(ExtSystemMgr.AMC_COMMAND_LIST_AMC)) {
				if (args.length == 2) {
					agentMachine = args[1];
				} else if (args.length == 1) {
					agentMachine = SystemEnv.getAgentMachineId();
				} else {
					System.err.println("parameter of listAMC is illegal ! ");
					System.err.println("Use 1: listAMC.sh");
					System.err.println("Use 2: listAMC.sh amcId");
					
					return;
				}
				
				// The list is printed inside listAgentMachine, so main ignores the returned value.
				ExtSystemMgr.listAgentMachine(agentMachine);
			}
		} else {
			System.err.println("Please select command: (start, stop, ping, amclist ...)");
		}
	}
}

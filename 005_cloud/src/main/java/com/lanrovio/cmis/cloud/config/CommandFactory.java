/*
 * Resolves an agent command name to the processor that handles it. A fixed table, filled when the
 * class initializes, maps each name to a class name. generateCMDProcessor creates a new instance
 * by reflection on every call.
 */
package com.lanrovio.cmis.cloud.config;

import com.lanrovio.cmis.cloud.agent.ICommandProcessor;

import java.util.HashMap;

public class CommandFactory {
	
	/**
	 * Keys are command names compared exactly, with case and spaces significant; values are fully
	 * qualified class names.
	 */
	private static HashMap<String, String> cmdConfig = new HashMap<String, String>();
	
	static {
		loadCommandCfg();
	}
	
	public static void loadCommandCfg() {
		// T1命令处理器
		cmdConfig.put("T1", "com.lanrovio.cmis.cloud.agent.command.Test1Cmd");
		cmdConfig.put("T2", "com.lanrovio.cmis.cloud.agent.command.T2");
		
		cmdConfig.put("Risk", "com.lanrovio.cmis.cloud.agent.command.ExecRiskMatchRules");
		cmdConfig.put("BlackList", "com.lanrovio.cmis.cloud.agent.command.ExecBlackListRules");
		
		cmdConfig.put("AutoPass", "com.lanrovio.cmis.cloud.agent.command.ExecAutoPassMatchRules");
		cmdConfig.put("AutoReject", "com.lanrovio.cmis.cloud.agent.command.ExecAutoRejectMatchRules");
		cmdConfig.put("PFKParam", "com.lanrovio.cmis.cloud.agent.command.ExecPFKParamMatchRules");
		cmdConfig.put("PBCLevel", "com.lanrovio.cmis.cloud.agent.command.ExecPBCLevelMatchRules");
	}
	
	public static ICommandProcessor generateCMDProcessor(String cmd) {
		if (cmdConfig == null) {
			throw new RuntimeException("have no configure data");
		}
		String procClassNm = cmdConfig.get(cmd);
		// A name missing from the table, or mapped to a blank class name, is rejected rather than
		// answered with null.
		if (procClassNm != null && !procClassNm.trim().equals("")) {
			ICommandProcessor proc = null; 
			
			try {
				// Each call builds a new processor through the public no-argument constructor. A
				// class that does not implement ICommandProcessor fails here with
				// ClassCastException, which none of the catches below handle.
				proc = (ICommandProcessor) Class.forName(procClassNm).newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
				// Each reflection failure is rethrown unchecked, naming both the class and the
				// command to make a bad table entry easy to trace.
				throw new RuntimeException("init the class " + procClassNm + " of command " + cmd + " failure, because of " + e.getMessage());
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				throw new RuntimeException("init the class " + procClassNm + " of command " + cmd + " failure, because of " + e.getMessage());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				throw new RuntimeException("init the class " + procClassNm + " of command " + cmd + " failure, because of " + e.getMessage());
			}
			return proc;
		} else {
			throw new RuntimeException("the Command " + cmd + " have no config!");
		}

	}
}

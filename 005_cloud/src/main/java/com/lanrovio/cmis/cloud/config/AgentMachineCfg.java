/*
 * Loads the agent machine table once, when the class first initializes, from
 * config/AgentMachineCfg.xml under the agent install path. Each machine element's id attribute is
 * mapped to its text content in a static map. The getters then split that text as host:port to
 * give a machine's IP or service port, and they throw RuntimeException for an unknown id or a bad
 * format. Parse and I/O failures are logged and rethrown unchecked.
 */
package com.lanrovio.cmis.cloud.config;

import com.lanrovio.cmis.cloud.util.Log;
import com.lanrovio.cmis.cloud.util.SystemEnv;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AgentMachineCfg {
	
	/**
	 * Maps a machine id to its raw text, expected as host:port. A later call to
	 * loadAgentMachineCfg adds or overwrites entries but never clears old ones.
	 */
	private static HashMap<String, String> AgentConfig = new HashMap<String, String>();
	
	private static String AGENT_MACHINE_CFG_FILE_PATH = "";
	
	static {
		// Runs on first use of the class, so a missing or malformed file surfaces as
		// ExceptionInInitializerError rather than from a getter.
		loadAgentMachineCfg();
	}
	
	public static void loadAgentMachineCfg() { //加载配置文件

		DocumentBuilderFactory doBuilderFactory = DocumentBuilderFactory.newInstance();

		try {
			// 不解析外部实体
			doBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			doBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			doBuilderFactory.setExpandEntityReferences(false);

			//配置文件路径
			AGENT_MACHINE_CFG_FILE_PATH = SystemEnv.getAgentInstallPath() + "/" + "config" + "/" + "AgentMachineCfg.xml";	
			Log.debug("Load agentMachine config file: " + AGENT_MACHINE_CFG_FILE_PATH);
			
			DocumentBuilder doBuilder = doBuilderFactory.newDocumentBuilder();


			File configfile = new File(AGENT_MACHINE_CFG_FILE_PATH);
			Document doc = doBuilder.parse(configfile);

			// Normalizing merges adjacent text nodes, so getTextContent below reads one string per
			// machine.
			doc.getDocumentElement().normalize();
			
			NodeList machineNode = doc.getElementsByTagName("machine"); 
			if (machineNode != null) {
				for (int n = 0; n < machineNode.getLength(); n++) {
					Node machine = machineNode.item(n);
					if (machine != null) {
						// A machine element without an id attribute makes getNamedItem return
						// null, and the resulting NullPointerException is not among the caught
						// types.
						String id = machine.getAttributes().getNamedItem("id").getNodeValue();
						// The text is stored as is, including descendant text and surrounding
						// whitespace, and the getters do not trim the split parts.
						String cfg = machine.getTextContent();
					
						// A repeated id replaces the earlier entry, so the last machine element
						// wins.
						AgentConfig.put(id, cfg);
						
						Log.debug("AgentMachine[" + id + "]: " + cfg);
					}
				}
			}
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.error(e.getMessage());
			
			// Only the message is carried over; the original exception is not attached as the
			// cause.
			throw new RuntimeException(e.getMessage());
		} catch (SAXException e) {
			e.printStackTrace();
			Log.error(e.getMessage());
			
			throw new RuntimeException(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			Log.error(e.getMessage());
			
			throw new RuntimeException(e.getMessage());
		}
	}
	
	public static boolean isAgentMachine(String ip) {
		return true;
	}
	
	/**
	 * The ids come in HashMap key order, which is unspecified, and blank ids are left out.
	 */
	public static List<String> getMachineIdList() {
		List<String> amcList = new ArrayList<String>();
		Iterator<String> itr = AgentConfig.keySet().iterator();
		while (itr.hasNext()) {
			String amcid = itr.next();
			if (amcid != null && !amcid.trim().equals("")) {
				amcList.add(amcid);
			}
		}
		
		return amcList;
	}
	
	public static String getAgentMachineIP(String machineId) {
		String _cfg = AgentConfig.get(machineId);
		if (_cfg != null && !_cfg.trim().equals("")) {
			String[] machineCfg = _cfg.split(":");
			if (machineCfg.length != 2) {
				Log.error("the format of the machine id " + machineId + " config is error, " + _cfg);
				throw new RuntimeException("the format of the machine id " + machineId + " config is error, " + _cfg);
			}
			Log.info("代理主机IP:" + machineCfg[0]);
			return machineCfg[0];
		} else {
			Log.error("not config the machine id " + machineId);
			throw new RuntimeException("not config the machine id " + machineId);
		}
	}
	
	public static int getAgentServicePort(String machineId) {
		String _cfg = AgentConfig.get(machineId);
		if (_cfg != null && !_cfg.trim().equals("")) {
			String[] machineCfg = _cfg.split(":");
			if (machineCfg.length != 2) {
				Log.error("the format of the machine id " + machineId + " config is error, " + _cfg);
				throw new RuntimeException("the format of the machine id " + machineId + " config is error, " + _cfg);
			}
			// The text after the colon must parse as an int; 9000 gives 9000, and anything
			// non-numeric throws NumberFormatException.
			return Integer.parseInt(machineCfg[1]);
		} else {
			Log.error("not config the machine id " + machineId);
			throw new RuntimeException("not config the machine id " + machineId);
		}
		
	}
	
	/**
	 * Returns the raw host:port text, or null for an unknown id, without the checks the other
	 * getters apply.
	 */
	public static String getAgentMachineCfg(String machineId) {
		return AgentConfig.get(machineId);
	}
}

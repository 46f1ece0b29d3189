/*
 * Runs an agent-machine server. doStart calls initBizEnv once and binds a ServerSocket to this
 * machine's configured IP and port. Connections from configured agent addresses go to a fixed-size
 * worker pool with a bounded wait queue. serve reads one packet and answers ping, listamc and stop
 * itself; other commands go to the processor CommandFactory supplies. It writes one reply packet
 * and closes the socket. Failures come back as replies carrying the failure result code and the
 * exception text, and after a stop reply System.exit ends the process.
 */
package com.lanrovio.cmis.cloud.agent;

import com.lanrovio.cmis.cloud.config.AgentMachineCfg;
import com.lanrovio.cmis.cloud.config.CommandFactory;
import com.lanrovio.cmis.cloud.util.Log;
import com.lanrovio.cmis.cloud.util.SystemEnv;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 代理机：初始化业务环境后，在配置的端口上接收请求包，由工作线程池处理。
 * 内置命令 ping、listamc、stop，其余命令交给 CommandFactory 的处理器；失败时应答 RET=0 及 MSG。
 */
public abstract class AgentMachine {
	/**
	 * Selects this machine's entries, such as IP and port, in AgentMachineCfg.
	 */
	protected final String machineId;

	public AgentMachine(String machineId) {
		this.machineId = machineId;
	}

	/**
	 * 业务环境初始化，启动时执行一次
	 */
	public abstract void initBizEnv();

	/**
	 * 启动代理机并一直服务，直到收到 stop 命令
	 */
	public void doStart() {
		// This runs before the socket is bound, so its exceptions leave doStart without the server
		// ever starting.
		initBizEnv();
		int workers = SystemEnv.getMaxProccessCount();
		// Core and maximum sizes are equal, so the pool never grows. Once every worker is busy and
		// the queue of getMaxWaitCount is full, execute throws RejectedExecutionException, which
		// is handled below.
		ThreadPoolExecutor pool = new ThreadPoolExecutor(workers, workers, 60, TimeUnit.SECONDS,
				new ArrayBlockingQueue<Runnable>(SystemEnv.getMaxWaitCount()));
		ServerSocket server = null;
		try {
			// The backlog allows 50 connections to wait for accept.
			server = new ServerSocket(AgentMachineCfg.getAgentServicePort(machineId), 50,
					InetAddress.getByName(AgentMachineCfg.getAgentMachineIP(machineId)));
			Log.info("Agent machine " + machineId + " started at " + AgentMachineCfg.getAgentMachineCfg(machineId));
			while (true) {
				final Socket socket = server.accept();
				// Connections from addresses that are not configured agent machines are closed
				// without a reply.
				if (!AgentMachineCfg.isAgentMachine(socket.getInetAddress().getHostAddress())) {
					socket.close();
					continue;
				}
				try {
					pool.execute(new Runnable() {
						public void run() {
							serve(socket);
						}
					});
				} catch (RejectedExecutionException e) {
					// The busy reply is written on the accepting thread, and the socket is closed
					// even if writing fails.
					HashMap<String, Object> busy = reply(BPacket.AGENT_PROC_RESULT_FAILURE, "agent machine is busy");
					try {
						AgentMachineClient.writePacket(socket, BPacket.format(busy));
					} catch (IOException ioe) {
						Log.error("reply failed: " + ioe);
					} finally {
						socket.close();
					}
				}
			}
		} catch (IOException e) {
			Log.error("Agent machine " + machineId + " stopped: " + e);
		} finally {
			pool.shutdown();
			if (server != null) {
				try {
					server.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	private void serve(Socket socket) {
		try {
			HashMap<String, Object> result;
			boolean stop = false;
			// Any exception while reading or handling the request, such as a null result from a
			// processor, becomes a failure reply.
			try {
				HashMap<String, Object> data = BPacket.unformat(AgentMachineClient.readPacket(socket));
				// Unreadable or empty data gives a null command, which matches no built-in command
				// and goes to CommandFactory.
				String cmd = data == null ? null : (String) data.get(BPacket.PACKET_RESERVE_KEY_COMMAND);
				if (BPacket.AGENT_COMMAND_PING.equals(cmd)) {
					result = reply(BPacket.AGENT_PROC_RESULT_SUCCESS, null);
				} else if (BPacket.AGENT_COMMAND_LIST_AMC.equals(cmd)) {
					result = reply(BPacket.AGENT_PROC_RESULT_SUCCESS, null);
					result.put(BPacket.PACKET_RESERVE_KEY_INFO_LIST, listAgentMachines());
				} else if (BPacket.AGENT_COMMAND_STOP.equals(cmd)) {
					result = reply(BPacket.AGENT_PROC_RESULT_SUCCESS, "agent machine " + machineId + " stopped");
					stop = true;
				} else {
					result = CommandFactory.generateCMDProcessor(cmd).execute(data);
					// The success code is written into the processor's own map, so that map must
					// be mutable.
					result.put(BPacket.PACKET_RESERVE_KEY_PROC_RESULT, BPacket.AGENT_PROC_RESULT_SUCCESS);
				}
			} catch (Exception e) {
				Log.error("request failed: " + e);
				result = reply(BPacket.AGENT_PROC_RESULT_FAILURE, e.toString());
			}
			try {
				AgentMachineClient.writePacket(socket, BPacket.format(result));
			} finally {
				socket.close();
			}
			// The exit comes only after the reply is sent, so the caller gets its confirmation.
			// System.exit ends the whole JVM, including the accept loop and the other workers.
			if (stop) {
				Log.info("Agent machine " + machineId + " stopped by request");
				System.exit(0);
			}
		} catch (IOException e) {
			Log.error("reply failed: " + e);
		}
	}

	/**
	 * Each entry holds id, cfg and sta. This machine is marked successful without a ping. Every
	 * other machine is pinged in turn on the calling worker, and its sta is the result code from
	 * the ping reply.
	 */
	private List<HashMap<String, Object>> listAgentMachines() {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (String id : AgentMachineCfg.getMachineIdList()) {
			HashMap<String, Object> amc = new HashMap<String, Object>();
			amc.put("id", id);
			amc.put("cfg", AgentMachineCfg.getAgentMachineCfg(id));
			if (id.equals(machineId)) {
				amc.put("sta", BPacket.AGENT_PROC_RESULT_SUCCESS);
			} else {
				HashMap<String, Object> ping = new HashMap<String, Object>();
				ping.put(BPacket.PACKET_RESERVE_KEY_COMMAND, BPacket.AGENT_COMMAND_PING);
				amc.put("sta", new AgentMachineClient(id).request(ping).get(BPacket.PACKET_RESERVE_KEY_PROC_RESULT));
			}
			list.add(amc);
		}
		return list;
	}

	private static HashMap<String, Object> reply(String ret, String msg) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put(BPacket.PACKET_RESERVE_KEY_PROC_RESULT, ret);
		// The message key is left out when there is no message.
		if (msg != null) {
			result.put(BPacket.PACKET_RESERVE_KEY_PROC_MESSAGE, msg);
		}
		return result;
	}
}

/*
 * Sends one request map to an agent machine and returns its reply map, over one TCP connection per
 * call. The constructor looks up host and port in AgentMachineCfg by machine id. request connects
 * with SystemEnv's connect timeout, sets the read timeout, writes the formatted packet and reads
 * the reply. A connect failure, a timeout or any other IO failure comes back as a reply map rather
 * than an exception. requestAsync runs the same call on a new thread. writePacket and readPacket
 * frame each packet as a 4-byte big-endian length followed by UTF-8 bytes.
 */
package com.lanrovio.cmis.cloud.agent;

import com.lanrovio.cmis.cloud.config.AgentMachineCfg;
import com.lanrovio.cmis.cloud.util.Log;
import com.lanrovio.cmis.cloud.util.SystemEnv;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * 代理机客户端：向指定代理机发送一个请求包并取回应答包。
 * 一次连接一个请求；包为 BPacket 文本，以 UTF-8 编码，前置4字节长度。
 */
public class AgentMachineClient {
	private final String machineId;
	private final String ip;
	private final int port;

	public AgentMachineClient(String machineId) {
		this.machineId = machineId;
		this.ip = AgentMachineCfg.getAgentMachineIP(machineId);
		this.port = AgentMachineCfg.getAgentServicePort(machineId);
	}

	/**
	 * 同步请求；连接失败、超时、IO异常时应答 RET 为 3、4、5，MSG 为原因
	 */
	public HashMap<String, Object> request(HashMap<String, Object> reqData) {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(ip, port), SystemEnv.getConnectTimeout());
			socket.setSoTimeout(SystemEnv.getReadTimeout());
			writePacket(socket, BPacket.format(reqData));
			return BPacket.unformat(readPacket(socket));
		} catch (ConnectException e) {
			return failure(BPacket.AGENT_PROC_RESULT_CONNECT_FAILURE, e);
		} catch (SocketTimeoutException e) {
			// A timeout while the socket is still unconnected came from connect, so it is reported
			// as a connect failure; once connected it came from the read timeout.
			return failure(socket.isConnected() ? BPacket.AGENT_PROC_RESULT_TIMEOUT
					: BPacket.AGENT_PROC_RESULT_CONNECT_FAILURE, e);
		} catch (IOException e) {
			return failure(BPacket.AGENT_PROC_RESULT_IO_EXPTION, e);
		} finally {
			// close runs on success and on failure; a close error is only logged, so it never
			// replaces the result already chosen.
			try {
				socket.close();
			} catch (IOException e) {
				Log.warn("close connection to " + machineId + " failed: " + e.getMessage());
			}
		}
	}

	/**
	 * 异步请求：返回已启动的线程，应答交给回调
	 */
	public Thread requestAsync(final HashMap<String, Object> reqData, final RequestCallback callback) {
		// An exception thrown by request or the callback ends only this thread; the caller can
		// join the returned thread to wait for the callback.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				HashMap<String, Object> result = request(reqData);
				if (callback != null) {
					callback.procResult(result);
				}
			}
		}, "AMC-" + machineId + "-request");
		thread.start();
		return thread;
	}

	/**
	 * Logs the failure and builds a reply that holds only the result code and the exception text
	 * under the reserved keys.
	 */
	private HashMap<String, Object> failure(String ret, Exception e) {
		Log.error("request " + machineId + "(" + ip + ":" + port + ") failed: " + e);
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put(BPacket.PACKET_RESERVE_KEY_PROC_RESULT, ret);
		result.put(BPacket.PACKET_RESERVE_KEY_PROC_MESSAGE, e.toString());
		return result;
	}

	static void writePacket(Socket socket, String packet) throws IOException {
		// A null packet is sent as length 0 with no body.
		byte[] bytes = (packet == null ? "" : packet).getBytes(StandardCharsets.UTF_8);
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		out.writeInt(bytes.length);
		out.write(bytes);
		out.flush();
	}

	static String readPacket(Socket socket) throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		// The length is used as sent; readFully throws EOFException, an IOException, if the peer
		// closes before that many bytes arrive, and request then reports code 5.
		byte[] bytes = new byte[in.readInt()];
		in.readFully(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}

/*
 * Checked exception for failed agent-machine commands, built from a message and optionally a
 * cause.
 */
package com.lanrovio.cmis.cloud.agent;

/**
 * 代理机命令执行异常
 */
public class AgentException extends Exception {
	private static final long serialVersionUID = 1L;

	public AgentException(String message) {
		super(message);
	}

	public AgentException(String message, Throwable cause) {
		super(message, cause);
	}
}

/*
 * Handles one command: maps request fields to a result map, failing with AgentException.
 */
package com.lanrovio.cmis.cloud.agent;

import java.util.HashMap;

public interface ICommandProcessor {
	/**
	 * 命令执行
	 * @param data 数据
	 */
	public HashMap<String,Object> execute(HashMap<String,Object> data)  throws AgentException;
}

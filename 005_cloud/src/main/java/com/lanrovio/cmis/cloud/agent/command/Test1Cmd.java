/*
 * Answers one agent command by reading a single user record. The request's UsrId value goes to the
 * named query queryTestCMD1 on a fresh DBTools connection, and the record's data map becomes the
 * reply.
 */
package com.lanrovio.cmis.cloud.agent.command;

import com.lanrovio.cmis.cloud.agent.AgentException;
import com.lanrovio.cmis.cloud.agent.ICommandProcessor;
import com.lanrovio.cmis.cloud.util.DBTools;
import com.lanrovio.cmis.cloud.util.SystemEnv;
import com.lanrovio.cmis.dao.SqlClient;
import com.lanrovio.cmis.platform.organization.domain.SUsr;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

public class Test1Cmd implements ICommandProcessor {

	@Override
	public HashMap<String, Object> execute(HashMap<String, Object> reqData)
			throws AgentException {

		HashMap<String, Object> ret = new HashMap<String, Object>();

		Connection conn = null;

		
		try{
			
			SystemEnv.getAgentInstallPath();
			
			// 获得连接
			conn = DBTools.getInstance().getConnection();
			
			String usrId = (String) reqData.get("UsrId");
			
			// If the query finds no row, usr is null, so the next line throws NullPointerException
			// and the catch turns it into an AgentException.
			SUsr usr = (SUsr) SqlClient.queryFirst("queryTestCMD1", usrId, conn);
			
			System.err.println(usr.getUsrName() + " " + usr.toString());
			
			ret.putAll(usr.getDataMap());

		} catch (Exception e) {
			// A failure is answered as RET 0 with its cause, not as a partial result.
			throw new AgentException(e.toString(), e);
		} finally {
			// This runs on success and on failure, so the connection is released either way; a
			// close error is only printed, so it cannot replace the result or the AgentException.
			if (conn != null)
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		}

		return ret;
	}

}

/*
 * Opens a connection from the DBTools singleton's default entry, hands it to RiskRuleCache.load,
 * then closes it. If opening fails, the trace is printed and load still receives null.
 */
package com.lanrovio.cmis.cloud.timer;

import com.lanrovio.cmis.cloud.data.RiskRuleCache;
import com.lanrovio.cmis.cloud.util.DBTools;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.TimerTask;

public class CloudTimerTask extends TimerTask {
	 
	@Override
	public void run() {
		Connection conn = null;
		try{
			DBTools dbTools = DBTools.getInstance();
			conn = dbTools.getConnection();			
		}catch(Exception e){
			e.printStackTrace();
		}
	
		Runtime.getRuntime();
		RiskRuleCache.load(conn);
		
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
}

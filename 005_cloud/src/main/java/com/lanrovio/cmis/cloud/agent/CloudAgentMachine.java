/*
 * Sets up the agent's business environment from its install path: data-source settings, SQL
 * configuration and the common dictionary. It then loads risk rules over one database connection
 * and starts a repeating timer task.
 */
package com.lanrovio.cmis.cloud.agent;

import com.lanrovio.cmis.cloud.data.RiskRuleCache;
import com.lanrovio.cmis.cloud.timer.CloudTimerTask;
import com.lanrovio.cmis.cloud.util.DBTools;
import com.lanrovio.cmis.cloud.util.SystemEnv;
import com.lanrovio.cmis.dao.config.SqlConfigLoader;
import com.lanrovio.cmis.pub.digester.DDict;

import java.sql.Connection;
import java.util.Timer;
import java.util.TimerTask;

public class CloudAgentMachine extends AgentMachine {
	public CloudAgentMachine(String machineId) {
		super(machineId);
	}

	@Override
	public void initBizEnv() {
		// Any exception is printed and ends the remaining steps, so no timer starts after an
		// earlier failure.
		try {
			// 加载数据源设置
			DBTools.getInstance().loadConfig();
		
			// 加载SQL配置
			SqlConfigLoader sc = new SqlConfigLoader();
			String path = SystemEnv.getAgentInstallPath() + "/" + "config" + "/" + "sql";
			sc.loadSqlConfig(path);
			
			System.out.println();
			
			//加载公共字典到缓存中
			String dictFileName = SystemEnv.getAgentInstallPath() + "/" + "config"+"/commons/Dict3.dat";
			DDict.init(dictFileName);
			
			//把风险规则加载到内存中
			Connection connection = DBTools.getInstance().getConnection(); // 取得数据库连接
			// The connection serves only the risk-rule load and is closed even if that load
			// throws.
			try {
				RiskRuleCache.load(connection);
			} finally {
				connection.close();
			}
			
			
			//开启定时任务
			Timer timer =new Timer();
			TimerTask task = new CloudTimerTask();//内容
			// Runs CloudTimerTask 500 ms after start, then every 120,000 ms.
			timer.schedule(task, 500,1000*60*2);//启动timer，延迟500毫秒后启动，时间间隔2分钟

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

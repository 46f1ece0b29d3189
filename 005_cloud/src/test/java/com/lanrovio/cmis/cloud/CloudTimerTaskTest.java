/*
 * Checks that running CloudTimerTask reloads RiskRuleCache from the database. The test loads DB
 * and SQL config from the temporary install, deletes a test blacklist row, loads the cache and
 * confirms the row is absent. It then inserts the row, runs the task once, and expects
 * getBlackList to return exactly one entry with that customer name. The @After method deletes the
 * row again.
 */
package com.lanrovio.cmis.cloud;

import static org.junit.Assert.*;

import com.lanrovio.cmis.cloud.data.RiskRuleCache;
import com.lanrovio.cmis.cloud.domain.SfRuleApplBasicInfo;
import com.lanrovio.cmis.cloud.timer.CloudTimerTask;
import com.lanrovio.cmis.cloud.util.DBTools;
import com.lanrovio.cmis.dao.config.SqlConfigLoader;

import java.sql.Connection;
import java.util.Collection;

import org.junit.After;
import org.junit.Test;

/** CloudTimerTask reloads the risk caches, so a blacklist row added after the first load is found. */
public class CloudTimerTaskTest {
	static {
		AgentTestInstall.init();
	}

	private static final String DELETE = "delete from LC_BLACK_LIST where id_typ = '0' and id_no = '370102199909099999'";

	@After
	public void deleteRow() throws Exception {
		try (Connection c = AgentTestInstall.connect()) {
			c.createStatement().executeUpdate(DELETE);
		}
	}

	@Test
	public void reloadFindsANewBlacklistRow() throws Exception {
		DBTools.getInstance().loadConfig();
		// The SQL configs come from the folder AgentTestInstall copied, which the static block's
		// init call has prepared.
		new SqlConfigLoader().loadSqlConfig(AgentTestInstall.DIR.resolve("config/sql").toString());
		try (Connection c = DBTools.getInstance().getConnection()) {
			// Deleting first lets the "not listed yet" check hold even if an earlier run left the
			// row.
			c.createStatement().executeUpdate(DELETE);
			// The insert happens after this load, so the new row can only be seen after a reload.
			RiskRuleCache.load(c);
			Collection<SfRuleApplBasicInfo> before = RiskRuleCache.getBlackList("0", "370102199909099999", "测试黑名单");
			assertTrue("not listed yet: " + before, before == null || before.isEmpty());
			c.createStatement().executeUpdate("insert into LC_BLACK_LIST (id_typ, id_no, cust_name)"
					+ " values ('0', '370102199909099999', '测试黑名单')");
		}

		// run is called directly on this thread, so the reload has finished before the cache is
		// read.
		new CloudTimerTask().run();

		Collection<SfRuleApplBasicInfo> after = RiskRuleCache.getBlackList("0", "370102199909099999", "测试黑名单");
		assertNotNull(after);
		assertEquals(1, after.size());
		assertEquals("测试黑名单", after.iterator().next().getCustName());
	}
}

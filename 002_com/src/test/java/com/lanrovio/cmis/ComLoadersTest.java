/*
 * Integration tests that run the start-up loaders and generators against a live test database: the
 * resource log loader, the rule-engine sequence, the financial style factory, the
 * record-restriction initializer and the primary key service. Rows inserted here carry a per-run
 * prefix and are deleted after the class finishes.
 */
package com.lanrovio.cmis;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.*;

import com.lanrovio.cmis.base.fnc.FNCFactory;
import com.lanrovio.cmis.dao.restriction.CRTemplateInfo;
import com.lanrovio.cmis.dao.restriction.CRTemplateInfoLoad;
import com.lanrovio.cmis.log.LogLoader;
import com.lanrovio.cmis.platform.permission.initializer.RecordRestrictInitializer;
import com.lanrovio.cmis.primarykey.CMISEChainPrimaryKeyService;
import com.lanrovio.cmis.pub.sequence.CMISSequenceInventor;
import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.KeyedCollection;

/** The loaders and generators that 002 hands to the application at start-up. */
public class ComLoadersTest {
	/**
	 * A random six-character suffix keeps this run's rows apart from other runs and lets teardown
	 * delete them with LIKE on the prefix.
	 */
	private static final String P = "T_" + UUID.randomUUID().toString().substring(0, 6);
	private static Connection conn;

	@BeforeClass
	public static void connect() throws Exception {
		conn = ComDbTestSupport.connect();
		// The loaders run named SQL, so the SQL config must be loaded before any test runs.
		ComDbTestSupport.loadComSql();
	}

	@AfterClass
	public static void close() throws Exception {
		ComDbTestSupport.exec(conn, "delete from S_RESC where RESC_CDE like '" + P + "%'",
				"delete from FNC_CONF_STYLES where style_id like '" + P + "%'");
		conn.close();
	}

	@Test
	public void logLoaderMapsResourcesByCode() throws Exception {
		// Columns are code, business number, URL and menu name, and the loader exposes them as
		// businessNum, RESC_URL and menuName under the code.
		ComDbTestSupport.exec(conn, "insert into S_RESC values ('" + P + "m', 'B01', '/a.do', '菜单')");
		LogLoader.getResource(conn);
		KeyedCollection k = (KeyedCollection) LogLoader.resourceMap.get(P + "m");
		assertEquals("B01", k.get("businessNum"));
		assertEquals("/a.do", k.get("RESC_URL"));
		assertEquals("菜单", k.get("menuName"));
	}

	@Test
	public void ruleEngineSequenceIncreases() throws Exception {
		BigDecimal a = CMISSequenceInventor.getInstance().getNextSeq("getRuleEngineSeqForShuffle", conn);
		BigDecimal b = CMISSequenceInventor.getInstance().getNextSeq("getRuleEngineSeqForShuffle", conn);
		// Only a strict increase is asserted, not a step of exactly one.
		assertTrue(a + " < " + b, b.compareTo(a) > 0);
	}

	@Test(expected = SQLException.class)
	public void unknownSequenceIdIsRefused() throws Exception {
		CMISSequenceInventor.getInstance().getNextSeq(P, conn);
	}

	@Test
	public void fncFactoryRefusesLookupsBeforeLoading() throws Exception {
		FNCFactory factory = new FNCFactory();
		try {
			// Before loadFNCInfo runs, the factory holds no styles, so any lookup throws
			// EMPException.
			factory.getFNCInstance(P + "s");
			fail("not loaded");
		} catch (EMPException expected) {
		}
		ComDbTestSupport.exec(conn, "insert into FNC_CONF_STYLES values ('" + P + "s', '资产负债表')");
		factory.loadFNCInfo(new Context("ctx"), conn);
		// After loading, the name from the inserted row is read back through the domain's data
		// map.
		assertEquals("资产负债表", factory.getFNCInstance(P + "s").getDataMap().get("fnc_name"));
		try {
			// A blank id is refused even after loading.
			factory.getFNCInstance(" ");
			fail("blank id");
		} catch (EMPException expected) {
		}
	}

	@Test
	public void recordRestrictInitializerLoadsTheModels() throws Exception {
		new RecordRestrictInitializer().initialize(new Context("ctx"), conn);
		List<CRTemplateInfo> list = CRTemplateInfoLoad.getTemplateInfoCfgByModuleId("LcAppl");
		assertFalse(list.isEmpty());
		assertEquals("LcAppl", list.get(0).getModuleId());
		assertEquals("instu_cde", list.get(0).getBCHField());
	}

	@Test
	public void primaryKeysAreDistinct32HexCharacters() {
		Set<String> keys = new HashSet<String>();
		for (int i = 0; i < 100; i++) {
			// A fresh service is built for each key, and all 100 keys must be distinct
			// 32-character lowercase hex strings.
			String key = new CMISEChainPrimaryKeyService().getPrimaryKey();
			assertTrue(key, key.matches("[0-9a-f]{32}"));
			keys.add(key);
		}
		assertEquals(100, keys.size());
	}
}

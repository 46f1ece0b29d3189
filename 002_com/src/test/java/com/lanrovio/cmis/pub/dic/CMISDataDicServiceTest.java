/*
 * Integration tests that load data dictionaries from S_DIC, and from S_RESC through a map service,
 * into the context's dictColl collection or the cache, and that reload single items, types and
 * tables. Each test starts from fresh rows under a per-run prefix, and each service's condition
 * restricts it to those rows.
 */
package com.lanrovio.cmis.pub.dic;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.*;

import com.lanrovio.cmis.ComDbTestSupport;
import com.lanrovio.cmis.cache.CacheClient;
import com.lanrovio.cmis.cache.util.CMISDaoPropertyManager;
import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.data.ObjectNotFoundException;

public class CMISDataDicServiceTest {
	/**
	 * A random prefix for this run's dictionary types and resource codes, matched with LIKE in the
	 * conditions and in cleanup.
	 */
	private static final String P = "T_" + UUID.randomUUID().toString().substring(0, 6);
	private static Connection conn;

	@BeforeClass
	public static void connect() throws Exception {
		conn = ComDbTestSupport.connect();
	}

	@Before
	public void rows() throws Exception {
		clear();
		// Type a.b gets two items whose fourth column reverses their code order, type c gets one
		// item whose last column is 001, and S_RESC gets one resource row.
		ComDbTestSupport.exec(conn, "insert into S_DIC values ('" + P + "a.b', '1', '一', 2, '#FFFFFF'),"
				+ " ('" + P + "a.b', '2', '二', 1, null), ('" + P + "c', 'x', 'X', 1, '001')",
				"insert into S_RESC (RESC_CDE, RESC_DESC) values ('" + P + "r1', 'R1')");
	}

	@AfterClass
	public static void close() throws Exception {
		clear();
		// Also removes the cache entries under this run's dictColl keys, which the cache-mode test
		// writes.
		CacheClient.deleteByKey("dictColl:" + P + "*");
		conn.close();
	}

	private static void clear() throws Exception {
		ComDbTestSupport.exec(conn, "delete from S_DIC where opttype like '" + P + "%'",
				"delete from S_RESC where RESC_CDE like '" + P + "%'");
	}

	private static CMISDataDicService service() {
		CMISDataDicService s = new CMISDataDicService();
		s.setInstuCdeColumn("instu_cde");
		// Restricts loading to this run's types, so the results do not depend on other rows in
		// S_DIC.
		s.setConditionCol("opttype like '" + P + "%'");
		return s;
	}

	private static CMISDataDicMapService rescMap(String type) {
		CMISDataDicMapService m = new CMISDataDicMapService();
		m.setTableName("S_RESC");
		m.setEnNameColumn("RESC_CDE");
		m.setCnNameColumn("RESC_DESC");
		m.setConditionCol("RESC_CDE like '" + P + "%'");
		m.setType(type);
		return m;
	}

	private static List<Object> values(Context ctx, String type, String attr) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (Object row : CacheClient.getDictByType(ctx, type)) {
			list.add(((KeyedCollection) row).get(attr));
		}
		return list;
	}

	@Test
	public void loadsOneCollectionPerTypeAndBranchIntoTheContext() throws Exception {
		Context ctx = new Context("ctx");
		service().loadDicData(ctx, conn);
		service().loadDicData(ctx, conn);
		// The dot in a.b becomes an underscore in the key, and items come back ordered by the
		// fourth column, so 2 precedes 1.
		assertEquals(asList("2", "1"), values(ctx, P + "a_b", "enname"));
		assertEquals(asList("二", "一"), values(ctx, P + "a_b", "cnname"));
		// Type c is keyed with @001 appended.
		assertEquals(asList("x"), values(ctx, P + "c@001", "enname"));
		// Loading twice still leaves exactly two types, so a reload replaces entries instead of
		// duplicating them.
		assertEquals(2, ((KeyedCollection) ctx.getDataElement("dictColl")).size());
	}

	@Test
	public void reloadSingleDicUpdatesAndDeletes() throws Exception {
		Context ctx = new Context("ctx");
		CMISDataDicService s = service();
		s.loadDicData(ctx, conn);
		String t = P + "a_b", n = P + "new";
		s.reloadSingleDic("update", t, "1", "壹", ctx);
		s.reloadSingleDic("update", t, "3", "三", ctx);
		s.reloadSingleDic("update", n, "k1", "K1", ctx);
		s.reloadSingleDic("update", n, "k2", "K2", ctx);
		// Updating code 1 changes its name in place, while the unknown code 3 is appended at the
		// end.
		assertEquals(asList("二", "壹", "三"), values(ctx, t, "cnname"));
		// An update for an unknown type creates that type as a new IndexedCollection.
		assertTrue(CacheClient.getDictByType(ctx, n) instanceof IndexedCollection);
		assertEquals(asList("K1", "K2"), values(ctx, n, "cnname"));

		s.reloadSingleDic("delete", t, "2", null, ctx);
		assertEquals(asList("1", "3"), values(ctx, t, "enname"));
		// A delete with a null code removes the whole type, after which a lookup throws
		// ObjectNotFoundException.
		s.reloadSingleDic("delete", n, null, null, ctx);
		try {
			CacheClient.getDictByType(ctx, n);
			fail("type deleted");
		} catch (ObjectNotFoundException expected) {
		}
	}

	@Test
	public void mapServiceIsLoadedAndReloadedByTableAndByType() throws Exception {
		Context ctx = new Context("ctx");
		CMISDataDicService s = service();
		s.addCMISDataDicMapService(rescMap(P + "resc"));
		s.loadDicData(ctx, conn);
		assertEquals(asList(P + "r1"), values(ctx, P + "resc", "enname"));
		assertEquals(asList("R1"), values(ctx, P + "resc", "cnname"));

		ComDbTestSupport.exec(conn, "insert into S_RESC (RESC_CDE, RESC_DESC) values ('" + P + "r2', 'R2')");
		// Reloading by table picks up the newly inserted S_RESC row.
		s.reloadDicByTableName("S_RESC", ctx, conn);
		assertEquals(asList(P + "r1", P + "r2"), values(ctx, P + "resc", "enname"));

		ComDbTestSupport.exec(conn, "insert into S_RESC (RESC_CDE, RESC_DESC) values ('" + P + "r3', 'R3')");
		s.reloadDicByType(P + "resc", ctx, conn);
		assertEquals(asList(P + "r1", P + "r2", P + "r3"), values(ctx, P + "resc", "enname"));
		// Reloading one map type leaves the S_DIC types as they were.
		assertEquals(asList("2", "1"), values(ctx, P + "a_b", "enname"));
	}

	@Test(expected = EMPException.class)
	public void mapServiceWithoutTypeIsRefused() throws Exception {
		CMISDataDicService s = service();
		// A map service with no type is refused with EMPException when loading.
		s.addCMISDataDicMapService(rescMap(null));
		s.loadDicData(new Context("ctx"), conn);
	}

	@Test
	public void redisModeWritesListsAndDropsDeletedTypes() throws Exception {
		// Makes sure the property map is loaded before reflection changes it.
		CMISDaoPropertyManager.getInstance();
		Field f = CMISDaoPropertyManager.class.getDeclaredField("cfgMap");
		f.setAccessible(true);
		@SuppressWarnings("unchecked")
		Map<String, String> cfg = (Map<String, String>) f.get(null);
		// Turns on cache mode for dictionaries; the old value is restored in finally so that other
		// tests keep the default mode.
		String old = cfg.put("cachedb.dict.enabled", "1");
		try {
			Context ctx = new Context("ctx");
			service().loadDicData(ctx, conn);
			assertEquals(asList("2", "1"), values(ctx, P + "a_b", "enname"));
			assertEquals(asList("二", "一"), values(ctx, P + "a_b", "cnname"));
			assertTrue(CacheClient.exist("dictColl:" + P + "c@001"));

			ComDbTestSupport.exec(conn, "delete from S_DIC where opttype = '" + P + "c'");
			service().loadDicData(ctx, conn);
			// After type c's rows are deleted, a new load drops its cache key while a_b stays
			// readable.
			assertFalse(CacheClient.exist("dictColl:" + P + "c@001"));
			assertEquals(asList("2", "1"), values(ctx, P + "a_b", "enname"));
		} finally {
			cfg.put("cachedb.dict.enabled", old);
			CacheClient.deleteByKey("dictColl:" + P + "*");
		}
	}
}

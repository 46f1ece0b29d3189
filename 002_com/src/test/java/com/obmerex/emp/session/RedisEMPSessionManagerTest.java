/*
 * Exercises RedisEMPSessionManager against a live Redis, with the trace type choosing how the id
 * travels (0 writes an EMP_SID cookie, 1 reads an EMP_SID request parameter) and the timeout given
 * in milliseconds. create records every new id, and deleteSessions expires each of them after the
 * test. A lookup through a second manager shows that a session missing from that manager's memory
 * is rebuilt from Redis, together with its stored Context.
 */
package com.obmerex.emp.session;

import static org.junit.Assert.*;

import java.util.*;

import javax.servlet.http.Cookie;

import org.junit.*;

import com.lanrovio.cmis.web.HttpDouble;
import com.obmerex.emp.component.factory.EMPFlowComponentFactory;
import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPConstance;

/** Runs against the Redis of cmis-dao.properties; each created session key is deleted afterwards. */
public class RedisEMPSessionManagerTest {
	/**
	 * Holds the ids created by the current test, so the cleanup covers only that test.
	 */
	private final List<String> ids = new ArrayList<String>();

	@BeforeClass
	public static void factory() {
		new EMPFlowComponentFactory("CMISBiz", "/tmp/bizs/");
	}

	@After
	public void deleteSessions() {
		for (String id : ids) {
			// A timeout of 0 removes the key, so no session outlives its test even when an
			// assertion failed.
			RedisEMPSessionUtil.setTimeOut(id, 0);
		}
	}

	private static RedisEMPSessionManager manager(int traceType, long timeOut) {
		RedisEMPSessionManager m = new RedisEMPSessionManager();
		m.setSessionTraceType(traceType);
		m.setSessionTimeOut(timeOut);
		return m;
	}

	private Session create(RedisEMPSessionManager m, HttpDouble h) {
		// The id is recorded before any assertion runs, so the cleanup sees it even if the test
		// fails.
		Session s = m.getSession(h.request(), h.response(), true);
		ids.add(s.getId());
		return s;
	}

	/**
	 * Simulates a later request that carries only the cookie; with create false, a missing or
	 * expired session comes back as null, and no response is needed.
	 */
	private static Session byCookie(RedisEMPSessionManager m, String id) {
		HttpDouble h = new HttpDouble();
		h.cookies.add(new Cookie("EMP_SID", id));
		return m.getSession(h.request(), null, false);
	}

	@Test
	public void cookieTraceWritesTheIdAndFindsTheSessionAgainAlsoFromRedis() {
		RedisEMPSessionManager m = manager(0, 60000);
		HttpDouble h = new HttpDouble();
		Session s = create(m, h);
		assertEquals("EMP_SID", h.added.get(0).getName());
		assertEquals(s.getId(), h.added.get(0).getValue());
		// The same manager hands back the very object it created, and the Redis TTL shows the
		// 60000 ms timeout stored as at most 60 seconds.
		assertSame(s, byCookie(m, s.getId()));
		long ttl = RedisEMPSessionUtil.ttlSession(s.getId());
		assertTrue("ttl " + ttl, ttl > 0 && ttl <= 60);
		// A fresh manager has no copy in memory and rebuilds the session from Redis: a different
		// object with the same id.
		Session other = byCookie(manager(0, 60000), s.getId());
		assertNotSame(s, other);
		assertEquals(s.getId(), other.getId());
	}

	@Test
	public void parameterTraceFindsTheSessionByRequestParameter() {
		HttpDouble h = new HttpDouble();
		String id = create(manager(1, 60000), h).getId();
		// Parameter tracing writes no cookie, so the id has to come back as a request parameter.
		assertTrue(h.added.isEmpty());
		HttpDouble next = new HttpDouble().param("EMP_SID", id);
		assertEquals(id, manager(1, 60000).getSession(next.request(), null, false).getId());
	}

	@Test
	public void removedOrExpiredSessionsAreNotFound() throws Exception {
		RedisEMPSessionManager m = manager(0, 300);
		String removed = create(m, new HttpDouble()).getId();
		m.removeSession(removed);
		assertFalse(RedisEMPSessionUtil.existsSession(removed));
		// Removal deletes the Redis key, so even a new manager finds nothing.
		assertNull(byCookie(manager(0, 300), removed));

		String expiring = create(m, new HttpDouble()).getId();
		assertNotNull(byCookie(m, expiring));
		// 600 ms is twice the 300 ms timeout, so both the creating manager and a new one must
		// treat the session as gone.
		Thread.sleep(600);
		assertNull(byCookie(m, expiring));
		assertNull(byCookie(manager(0, 300), expiring));
	}

	@Test
	public void sessionContextIsStoredInRedisAndRestoredWithItsValues() throws Exception {
		Session s = create(manager(0, 60000), new HttpDouble());
		Context ctx = new Context("sessCtx");
		ctx.put("userId", "u1");
		ctx.put("age", 30);
		ctx.put("orgs", Arrays.asList("A", "B"));
		s.setAttribute(EMPConstance.ATTR_CONTEXT, ctx);

		// A new manager forces the Context to be read back from Redis; its name and its String,
		// Integer and List values must survive unchanged.
		Context restored = (Context) byCookie(manager(0, 60000), s.getId()).getAttribute(EMPConstance.ATTR_CONTEXT);
		assertNotSame(ctx, restored);
		assertEquals("sessCtx", restored.getName());
		assertEquals("u1", restored.getDataValue("userId"));
		assertEquals(30, restored.getDataValue("age"));
		assertEquals(Arrays.asList("A", "B"), restored.getDataValue("orgs"));
	}
}

/*
 * Integration tests for CacheClient against a live Redis, covering plain values, lists, string and
 * object maps, domain objects and lists of them, key timeouts, and dictionary lookup from a
 * Context. Every key is built from the prefix p, and deleteKeys removes all of them by pattern
 * after each test, so runs do not see one another's data.
 */
package com.lanrovio.cmis.cache;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.*;

import org.junit.After;
import org.junit.Test;

import com.lanrovio.cmis.dao.test.SUser;
import com.obmerex.emp.core.Context;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;

/** Runs against the Redis of cmis-dao.properties; every key starts with a per-test prefix. */
public class CacheClientTest {
	/**
	 * JUnit creates a new instance for each test, so each test gets a fresh random prefix that
	 * cannot clash with other users of the same Redis.
	 */
	private final String p = "cmistest:" + UUID.randomUUID() + ":";

	@After
	public void deleteKeys() throws Exception {
		// deleteByKey takes a glob pattern, so the trailing * removes every key of this test.
		CacheClient.deleteByKey(p + "*");
	}

	@Test
	public void valuesKeysAndPatternDelete() throws Exception {
		assertFalse(CacheClient.exist(p + "a"));
		// A missing key reads as null.
		assertNull(CacheClient.getSingleValue(p + "a"));
		CacheClient.setSingleValue(p + "a", "1");
		Map<String, String> m = new HashMap<String, String>();
		m.put(p + "b", "2");
		m.put(p + "c", "3");
		CacheClient.setMultiValue(m);
		assertTrue(CacheClient.exist(p + "a"));
		assertEquals("3", CacheClient.getSingleValue(p + "c"));
		// getKeys returns the full key names that match the pattern.
		assertEquals(new HashSet<String>(asList(p + "a", p + "b", p + "c")), CacheClient.getKeys(p + "*"));
		// [ab] is a glob character class: it deletes the a and b keys and leaves c.
		CacheClient.deleteByKey(p + "[ab]");
		assertEquals(Collections.singleton(p + "c"), CacheClient.getKeys(p + "*"));
	}

	@Test
	public void listsAreReplacedBySetAndExtendedByAdd() throws Exception {
		CacheClient.setSingleList(p + "l", asList("x", "y"));
		// setSingleList replaces the whole list and addSingleList appends at the end, so x and y
		// are gone and w follows z.
		CacheClient.setSingleList(p + "l", asList("z"));
		CacheClient.addSingleList(p + "l", asList("w"));
		assertEquals(asList("z", "w"), CacheClient.getSingleList(p + "l"));
		Map<String, List<String>> m = new HashMap<String, List<String>>();
		m.put(p + "l", asList("1"));
		m.put(p + "m", asList("2", "3"));
		// setMultiList replaces the list of each given key in the same way.
		CacheClient.setMultiList(m);
		assertEquals(asList("1"), CacheClient.getSingleList(p + "l"));
		assertEquals(asList("2", "3"), CacheClient.getSingleList(p + "m"));
	}

	@Test
	public void mapsRoundTrip() throws Exception {
		Map<String, String> s = new HashMap<String, String>();
		s.put("k", "v");
		// 007 must come back as text, with its leading zeros.
		s.put("n", "007");
		CacheClient.setSingleStrMap(p + "s", s);
		assertEquals(s, CacheClient.getSingleStrMap(p + "s"));
		Map<String, Object> o = new HashMap<String, Object>();
		o.put("i", 5);
		o.put("b", true);
		o.put("t", "x");
		CacheClient.setSingleMap(p + "o", o);
		assertEquals(o, CacheClient.getSingleMap(p + "o"));
		// A missing key gives an empty map, not null.
		assertTrue(CacheClient.getSingleMap(p + "none").isEmpty());
	}

	@Test
	public void domainsComeBackWithTheTypesOfTheirAnnotatedSetters() throws Exception {
		// Each stored value must come back with the same Java type it was set with.
		SUser u = user("007");
		u.setInteger(42);
		u.setFloat(1.5f);
		u.setBigDecimal(new BigDecimal("1234.56"));
		u.setBoolean(Boolean.TRUE);
		// The date keeps its millisecond part.
		u.setDate(new Date(1500000000123L));
		CacheClient.setSingleDomain(p + "d", u);
		Map<?, ?> d = CacheClient.getSingleDomain(p + "d", SUser.class).getDataMap();
		assertEquals("007", d.get("actorno"));
		assertEquals(Integer.valueOf(42), d.get("integer"));
		assertEquals(Float.valueOf(1.5f), d.get("float"));
		// compareTo ignores scale, so 1234.56 and 1234.560 count as equal.
		assertEquals(0, new BigDecimal("1234.56").compareTo((BigDecimal) d.get("big_decimal")));
		assertEquals(Boolean.TRUE, d.get("boolean"));
		assertEquals(new Date(1500000000123L), d.get("date"));
		// A missing domain key gives null, unlike maps.
		assertNull(CacheClient.getSingleDomain(p + "none", SUser.class));

		CacheClient.setSingleDomainList(p + "dl", asList(user("a"), user("b")));
		// Domain lists follow the list rules: set replaces and add appends in order.
		CacheClient.addSingleDomainList(p + "dl", asList(user("c")));
		assertEquals(asList("a", "b", "c"), actornos(CacheClient.getSingleDomainList(p + "dl", SUser.class)));
		Map<String, List<SUser>> ml = new HashMap<String, List<SUser>>();
		ml.put(p + "dl", asList(user("x")));
		CacheClient.setMultiDomainList(ml);
		assertEquals(asList("x"), actornos(CacheClient.getSingleDomainList(p + "dl", SUser.class)));
		// An empty list can be stored and reads back with size 0.
		CacheClient.setSingleDomainList(p + "dl", new ArrayList<SUser>());
		assertEquals(0, CacheClient.getSingleDomainList(p + "dl", SUser.class).size());

		Map<String, SUser> md = new HashMap<String, SUser>();
		md.put(p + "m1", user("m1"));
		md.put(p + "m2", user("m2"));
		CacheClient.setMultiDomain(md);
		// getSingleDomains takes a key pattern and returns one domain per matching key in no fixed
		// order, hence the sort.
		List<String> got = actornos(CacheClient.getSingleDomains(p + "m*", SUser.class));
		Collections.sort(got);
		assertEquals(asList("m1", "m2"), got);
	}

	@Test
	public void setTimeOutIsInMilliseconds() throws Exception {
		CacheClient.setSingleValue(p + "t", "v");
		// The timeout is in milliseconds: polling every 50 ms for up to 3 s must see the key
		// disappear.
		CacheClient.setTimeOut(p + "t", 300);
		assertTrue(CacheClient.exist(p + "t"));
		long deadline = System.currentTimeMillis() + 3000;
		while (CacheClient.exist(p + "t") && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		assertFalse("a 300 ms timeout must not last 3 s", CacheClient.exist(p + "t"));
	}

	@Test
	public void dictComesFromTheContextWhenTheRedisDictIsOff() throws Exception {
		IndexedCollection yesNo = new IndexedCollection("YESNO");
		KeyedCollection dictColl = new KeyedCollection("dictColl");
		dictColl.addDataElement(yesNo);
		Context ctx = new Context("test");
		ctx.addDataElement(dictColl);
		// getDictByType returns the very IndexedCollection named YESNO inside the context's
		// dictColl.
		assertSame(yesNo, CacheClient.getDictByType(ctx, "YESNO"));
	}

	static SUser user(String actorno) {
		SUser u = new SUser();
		u.setActorno(actorno);
		return u;
	}

	static List<String> actornos(List<SUser> users) {
		// Keeps the list order, so the assertions also check the order of elements.
		List<String> out = new ArrayList<String>();
		for (SUser u : users) {
			out.add(u.getActorno());
		}
		return out;
	}
}

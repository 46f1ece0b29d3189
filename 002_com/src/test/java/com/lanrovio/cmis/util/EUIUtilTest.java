/*
 * Exercises EUIUtil, which moves data between an EMP Context and paging info, CMISDomain objects
 * and query parameter maps. kc and ctx build collections and contexts from alternating key and
 * value arguments. CusDom, at the end of the file, carries one annotated setter per parameterType
 * code, so filling an object from context values can be checked for each value type.
 */
package com.lanrovio.cmis.util;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.*;

import org.junit.Test;

import com.lanrovio.cmis.dao.util.PageInfo;
import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;
import com.obmerex.emp.core.Context;
import com.obmerex.emp.data.*;

public class EUIUtilTest {

	/**
	 * Arguments alternate key, value; an odd count fails at the last key with an index out of
	 * bounds.
	 */
	private static KeyedCollection kc(String name, Object... kv) {
		KeyedCollection k = new KeyedCollection(name);
		for (int i = 0; i < kv.length; i += 2) k.put(kv[i], kv[i + 1]);
		return k;
	}

	private static Context ctx(Object... kv) {
		Context c = new Context("req");
		for (int i = 0; i < kv.length; i += 2) c.put((String) kv[i], kv[i + 1]);
		return c;
	}

	@Test
	public void pageInfoFromGridRequest() {
		// rows 20 and page 3 give beginIdx (3-1)*20+1 = 41 and endIdx 3*20 = 60; total becomes
		// recordSize.
		PageInfo p = EUIUtil.assemblePageInfo(ctx("rows", "20", "page", "3", "total", "95"), 10);
		assertEquals(95, p.recordSize);
		assertEquals(41, p.beginIdx);
		assertEquals(60, p.endIdx);
		// rows "x" does not parse, so the page size stays at maxLine 15 and page 2 covers 16 to
		// 30.
		p = EUIUtil.assemblePageInfo(ctx("rows", "x", "page", "2"), 15); // bad rows keeps maxLine
		assertEquals(16, p.beginIdx);
		assertEquals(30, p.endIdx);
	}

	@Test
	public void pageInfoCountTypes() throws Exception {
		Context c = ctx("page", "2");
		c.put("pageInfo", kc("pageInfo", "recordSize", "57"));
		// Never gives recordSize 0 and Every gives -1. With null, the count is taken from the
		// pageInfo collection already in the context, 57 here, and page 2 of size 5 covers 6 to
		// 10.
		assertEquals(0, EUIUtil.assemblePageInfo(c, EUIUtil.QueryListCountType_Never, 5).recordSize);
		assertEquals(-1, EUIUtil.assemblePageInfo(c, EUIUtil.QueryListCountType_Every, 5).recordSize);
		PageInfo p = EUIUtil.assemblePageInfo(c, null, 5);
		assertEquals(57, p.recordSize);
		assertEquals(6, p.beginIdx);
		assertEquals(10, p.endIdx);
	}

	@Test
	public void tableDataReplacesEarlierRows() throws Exception {
		Context c = ctx();
		PageInfo pg = new PageInfo();
		pg.recordSize = 2;
		pg.pageIdx = 1;
		EUIUtil.putTableData2Context(c, Arrays.asList(CusDom.of("C1"), CusDom.of("C2")), pg);
		// The second call replaces the rows list instead of appending to it, and with null page
		// info it leaves the total and page set by the first call.
		EUIUtil.putData2Context(c, Collections.singletonList(CusDom.of("C3")), null);
		IndexedCollection rows = (IndexedCollection) c.getDataElement("rows");
		assertEquals(1, rows.size());
		assertEquals("C3", ((KeyedCollection) rows.get(0)).get("cus_id"));
		assertEquals(2, c.get("total"));
		assertEquals(1, c.get("page"));
	}

	@Test
	public void pojoFilledWithTypedValues() {
		Context c = ctx();
		// The values sit under the key CusDom, the class's own name. Snake_case keys reach the
		// matching setter (t_age to setTAge), and a key with no setter is ignored.
		c.put("CusDom", kc("CusDom", "cus_id", "C1", "t_age", "42", "rate", "1.5", "amt", "2.25",
				"bal", "100.10", "flag", "TRUE", "no_such_field", "z"));
		CusDom d = new CusDom();
		assertSame(d, EUIUtil.getPojoFromContext(c, d));
		assertEquals("C1", d.cusId);
		assertEquals(Integer.valueOf(42), d.tAge);
		assertEquals(Float.valueOf(1.5f), d.rate);
		assertEquals(Double.valueOf(2.25), d.amt);
		assertEquals(new BigDecimal("100.10"), d.bal);
		assertEquals(Boolean.TRUE, d.flag);
	}

	@Test
	public void unparsableValueSkipsOnlyItsSetterAndMissingNamespaceGivesNull() {
		// "abc" cannot become an Integer, so only setTAge is skipped and cus_id is still set.
		Context c = ctx("CusDom", kc("CusDom", "t_age", "abc", "cus_id", "C9"));
		CusDom d = (CusDom) EUIUtil.getPojoFromContext(c, new CusDom());
		assertNull(d.tAge);
		assertEquals("C9", d.cusId);
		// Without a CusDom collection the result is null, not an empty object.
		assertNull(EUIUtil.getPojoFromContext(ctx(), new CusDom()));
	}

	@Test
	public void pojoListOneObjectPerRow() {
		Context c = ctx();
		IndexedCollection ic = new IndexedCollection("CusDom");
		ic.add(kc("r", "cus_id", "A", "t_age", "1"));
		ic.add(kc("r", "cus_id", "B"));
		c.put("CusDom", ic);
		// Each row becomes its own new CusDom; an empty indexed collection gives null rather than
		// an empty list.
		List<?> l = (List<?>) EUIUtil.getPojoListFromContext(c, new CusDom());
		assertEquals(2, l.size());
		assertEquals(Integer.valueOf(1), ((CusDom) l.get(0)).tAge);
		assertEquals("B", ((CusDom) l.get(1)).cusId);
		c.put("CusDom", new IndexedCollection());
		assertNull(EUIUtil.getPojoListFromContext(c, new CusDom()));
	}

	@Test
	public void searchMapQryExactLikeWrapped() {
		// qry values are used as given and like values are wrapped in %. The empty value is
		// skipped, and the like entry for name replaces the qry one, leaving 2 entries.
		Context c = ctx("qry", kc("qry", "cus_id", "C1", "empty", "", "name", "x"), "like", kc("like", "name", "ab"));
		Map<String, Object> m = new HashMap<String, Object>();
		EUIUtil.assembleSearchMapParameter(c, m);
		assertEquals(2, m.size());
		assertEquals("C1", m.get("cus_id"));
		assertEquals("%ab%", m.get("name"));
	}

	@Test
	public void searchParameterModels() {
		Context c = ctx("q", kc("q", "a", "v,w", "blank", "  "));
		// Models 0 to 3 give exact, both-sided, trailing and leading % matches; the blank value is
		// skipped each time.
		String[] expected = { "v,w", "%v,w%", "v,w%", "%v,w" };
		for (int model = 0; model < expected.length; model++) {
			Map<String, Object> m = new HashMap<String, Object>();
			EUIUtil.assembleSearchParamerter(c, "q", model, m);
			assertEquals(Collections.singletonMap("a", expected[model]), m);
		}
		Map<String, Object> m = new HashMap<String, Object>();
		// The array model splits the value on commas; a missing collection adds nothing, so the
		// map keeps its 1 entry.
		EUIUtil.assembleSearchParamerter(c, "q", EUIUtil.QueryParamMatchType_Array, m);
		assertArrayEquals(new String[] { "v", "w" }, (Object[]) m.get("a"));
		EUIUtil.assembleSearchParamerter(c, "missing", 0, m);
		assertEquals(1, m.size());
	}

	@Test
	public void orderStripsDisplaynameAndRefusesUnsafeValues() {
		Map<String, Object> m = new HashMap<String, Object>();
		EUIUtil.assembleOrderParamerter(ctx("sort", "cus_name_displayname", "order", "desc"), m);
		assertEquals("cus_name desc", m.get("sort_fields"));
		// A sort value with ';' and spaces like this one yields an empty field name while a dotted
		// column passes, and an order such as "desc,1" falls back to asc.
		EUIUtil.assembleOrderParamerter(ctx("sort", "id;drop table x", "order", "desc"), m);
		assertEquals(" desc", m.get("sort_fields"));
		EUIUtil.assembleOrderParamerter(ctx("sort", "t.cus_id", "order", "desc,1"), m);
		assertEquals("t.cus_id asc", m.get("sort_fields"));
	}

	@Test
	public void lastChangeFromUserAndOpenDay() throws Exception {
		CusDom d = new CusDom();
		EUIUtil.setLastChgInfo(ctx("currentUserId", "u01", "OPENDAY", "2024-05-31"), d);
		assertEquals("u01", d.getDataMap().get("last_chg_usr"));
		// The date comes from OPENDAY with the time of day appended as HH:mm:ss; without
		// currentUserId the call throws ObjectNotFoundException.
		assertTrue(((String) d.getDataMap().get("last_chg_dt")).matches("2024-05-31 \\d\\d:\\d\\d:\\d\\d"));
		try {
			EUIUtil.setLastChgInfo(ctx("OPENDAY", "2024-05-31"), d);
			fail("no current user");
		} catch (ObjectNotFoundException expected) {
		}
	}
}

/**
 * The setter argument types pair parameterType codes 1 to 6 with String, Integer, Float, Double,
 * BigDecimal and Boolean. of() writes cus_id straight into the data map, which is what
 * putTableData2Context copies into each row.
 */
class CusDom extends CMISDomain {
	String cusId;
	Integer tAge;
	Float rate;
	Double amt;
	BigDecimal bal;
	Boolean flag;

	static CusDom of(String id) {
		CusDom d = new CusDom();
		d.getDataMap().put("cus_id", id);
		return d;
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setCusId(String v) { cusId = v; }

	@CMISDomainAnnotation(parameterType = "2")
	public void setTAge(Integer v) { tAge = v; }

	@CMISDomainAnnotation(parameterType = "3")
	public void setRate(Float v) { rate = v; }

	@CMISDomainAnnotation(parameterType = "4")
	public void setAmt(Double v) { amt = v; }

	@CMISDomainAnnotation(parameterType = "5")
	public void setBal(BigDecimal v) { bal = v; }

	@CMISDomainAnnotation(parameterType = "6")
	public void setFlag(Boolean v) { flag = v; }
}

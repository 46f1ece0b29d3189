/*
 * Tests how ADModelUpdater binds request parameters into a context: plain names fill fields,
 * dotted names fill fields of a KeyedCollection, and name[i].field fills row i of an
 * IndexedCollection. When an input KeyedCollection is set, values are converted through the
 * data-type map, and failures are written to the error KeyedCollection before
 * InvalidInputException is thrown.
 */
package com.lanrovio.cmis.ad.mvc;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.Test;

import com.lanrovio.cmis.web.HttpDouble;
import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.data.*;
import com.obmerex.emp.datatype.DateTimeType;
import com.obmerex.emp.web.servlet.mvc.InvalidInputException;

public class ADModelUpdaterTest {
	/**
	 * Shared request: a plain field, field f of collection k, and fields of rows 0 and 1 of list
	 * l.
	 */
	private final HttpDouble plain = new HttpDouble().param("name", "Bob").param("k.f", "1")
			.param("l[0].f", "a").param("l[1].g", "b");

	private static Object row(Context c, int i, String f) throws Exception {
		return ((KeyedCollection) ((IndexedCollection) c.getDataElement("l")).get(i)).get(f);
	}

	@Test
	public void parametersFillFieldKCollAndRowsOfCollectionsInTheContext() throws Exception {
		Context c = new Context("c");
		c.put("name", "old");
		c.addDataElement(new KeyedCollection("k"));
		IndexedCollection l = new IndexedCollection("l");
		// Registers a template row for l while the list itself starts empty.
		l.setDataElement(new KeyedCollection("row"));
		c.addDataElement(l);
		// The arguments after the context are null, an empty data-type map and false for the final
		// flag.
		new ADModelUpdater().updateModel(plain.request(), c, null, null, new HashMap(), false);
		assertEquals("Bob", c.getDataValue("name"));
		assertEquals("1", c.getDataValue("k.f"));
		assertEquals(2, l.size());
		assertEquals("a", row(c, 0, "f"));
		assertEquals("b", row(c, 1, "g"));
		// Index 10000 is beyond anything the request fills, and the test requires that no rows are
		// added for it.
		new ADModelUpdater().updateModel(new HttpDouble().param("l[10000].f", "x").request(), c, null, null, new HashMap(), false);
		assertEquals("a row index no request can fill adds no rows", 2, l.size());
	}

	@Test
	public void absentCollectionsAreAddedAndNewRowsGetEveryTemplateField() throws Exception {
		Context c = new Context("c");
		// Here the context has neither k nor l, and the updater must create both.
		new ADModelUpdater().updateModel(plain.request(), c, null, null, new HashMap(), false);
		assertEquals("1", c.getDataValue("k.f"));
		assertEquals("a", row(c, 0, "f"));
		assertEquals("b", row(c, 1, "g"));
		KeyedCollection r1 = (KeyedCollection) ((IndexedCollection) c.getDataElement("l")).get(1);
		assertTrue(r1.containsKey("f"));
		// Row 1 was posted only g, yet it carries f with a null value, because new rows take every
		// field of the template.
		assertNull(r1.get("f"));
	}

	@Test
	public void rowsOfAnInputKCollAreBoundByIndex() throws Exception {
		KeyedCollection row = new KeyedCollection("row");
		row.addDataElement(new DataField("f", null));
		IndexedCollection l = new IndexedCollection("l");
		l.setDataElement(row);
		KeyedCollection in = new KeyedCollection("in");
		in.addDataElement(l);
		ADModelUpdater u = new ADModelUpdater();
		// With an input KeyedCollection set, the row shape of the list comes from that
		// collection's template and not from the context.
		u.setKeyedCollection(in);
		Context c = new Context("c");
		u.updateModel(new HttpDouble().param("l[0].f", "a").param("l[1].f", "b").request(), c, null, null, new HashMap(), false);
		assertEquals("a", row(c, 0, "f"));
		assertEquals("b", row(c, 1, "f"));
	}

	private static ADModelUpdater withInput(DataField field) throws Exception {
		KeyedCollection in = new KeyedCollection("in");
		in.addDataElement(field);
		ADModelUpdater u = new ADModelUpdater();
		u.setKeyedCollection(in);
		return u;
	}

	private static DataField dateField(boolean required) {
		DataField f = new DataField("startDate", null);
		f.setDataType("Date");
		f.setRequired(required);
		return f;
	}

	private static Map<String, Object> dateDefs() {
		DateTimeType t = new DateTimeType();
		t.setType("DateType");
		t.setInputFormat("yyyy-MM-dd");
		return Collections.<String, Object>singletonMap("Date", t);
	}

	@Test
	public void inputKCollConvertsValuesThroughTheDataTypeDefs() throws Exception {
		Context c = new Context("c");
		c.addDataElement(dateField(false));
		// The input field is required while the context field is not, and the Date type parses
		// yyyy-MM-dd into a java.util.Date.
		withInput(dateField(true)).updateModel(new HttpDouble().param("startDate", "2024-01-05").request(), c, null, null,
				dateDefs(), false);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-01-05"), c.getDataValue("startDate"));
	}

	private static KeyedCollection errorsAfterFailedUpdate(String posted) throws Exception {
		Context c = new Context("c");
		c.addDataElement(dateField(false));
		// A null argument posts no startDate parameter at all, which exercises the required check
		// instead of parsing.
		HttpDouble h = posted == null ? new HttpDouble() : new HttpDouble().param("startDate", posted);
		try {
			withInput(dateField(true)).updateModel(h.request(), c, null, null, dateDefs(), false);
			fail("InvalidInputException expected");
		} catch (InvalidInputException expected) {
		}
		// The updater leaves its per-field errors in the context under
		// EMPConstance.ERROR_MSG_KCOLL.
		return (KeyedCollection) c.getDataElement(EMPConstance.ERROR_MSG_KCOLL);
	}

	@Test
	public void missingRequiredFieldIsRecordedInTheErrorKColl() throws Exception {
		assertEquals("Required field ", errorsAfterFailedUpdate(null).get("startDate"));
	}

	@Test
	public void unparseableValueIsRecordedInTheErrorKColl() throws Exception {
		// The value 2024-13-45 must be refused, and its error text must start with formatError!.
		assertTrue(((String) errorsAfterFailedUpdate("2024-13-45").get("startDate")).startsWith("formatError!"));
	}
}

/*
 * Checks how TableModelUtil.getQueryCondition turns a keyed collection into a WHERE clause for the
 * model tmQ, registered through a fresh loader in each test's context. A value may start with a
 * two-digit code and an underscore that picks the operator, and _begin and _end suffixes give
 * range bounds.
 */
package com.lanrovio.cmis.util;

import static org.junit.Assert.*;

import java.sql.Types;

import org.junit.Before;
import org.junit.Test;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.dbmodel.TableModel;
import com.obmerex.emp.dbmodel.TableModelField;
import com.obmerex.emp.dbmodel.service.TableModelLoader;

public class TableModelUtilQueryConditionTest {
	private final Context ctx = new Context("ctx");

	@Before
	public void setUp() {
		// VARCHAR fields are quoted in the clause, and DECIMAL fields are written bare.
		TableModel m = new TableModel("tmQ", "T_Q");
		for (String f : new String[] { "name", "s10", "s20", "s30", "s40" }) {
			m.addModelField(new TableModelField(f, f, Types.VARCHAR));
		}
		for (String f : new String[] { "n50", "n60", "amt" }) {
			m.addModelField(new TableModelField(f, f, Types.DECIMAL));
		}
		TableModelLoader loader = new TableModelLoader();
		loader.addTableModel(m);
		ctx.addService("tableModelLoader", loader);
	}

	private static KeyedCollection data(String... kv) {
		KeyedCollection k = new KeyedCollection("q");
		for (int i = 0; i < kv.length; i += 2) {
			k.put(kv[i], kv[i + 1]);
		}
		return k;
	}

	@Test
	public void buildsExactRangeAndTypedConditions() {
		// Codes traced: 10 gives like 'ab%', 20 '%ab%', 30 =, 40 '%ab', 50 >= and 60 <=; the quote
		// in O'N is doubled.
		String cond = TableModelUtil.getQueryCondition("tmQ", data("name", "O'N", "s10", "10_ab", "s20", "20_ab", "s30", "30_ab",
				"s40", "40_ab", "n50", "50_5", "n60", "60_6", "amt_begin", "1", "amt_end", "9"), ctx, false, false, false);
		assertEquals(" WHERE (name = 'O''N'  AND s10 like 'ab%'  AND s20 like '%ab%'  AND s30 = 'ab'  AND s40 like '%ab' "
				+ " AND n50 >= 5  AND n60 <= 6  AND amt >= 1  AND amt <= 9 ) ", cond);
	}

	@Test
	public void sectionOrsConditionsSkippingBarePrefixesAndShadowedRanges() {
		// The first flag set true joins with OR. "10_" has nothing after its code and is dropped,
		// and amt_begin is dropped because plain amt is given.
		String cond = TableModelUtil.getQueryCondition("tmQ", data("s10", "10_", "s20", "x", "amt", "3", "amt_begin", "1"), ctx,
				true, false, false);
		assertEquals(" WHERE (s20 = 'x'  OR amt = 3 ) ", cond);
	}

	@Test
	public void customConditionStandsAloneWhenNothingMatches() {
		ctx.put(TableModelUtil.SYS_CUSTOM_CONDI_BEHIND, "flag = 1");
		// other is not a model field, so with no field condition the custom one stands alone,
		// without parentheses.
		assertEquals("WHERE flag = 1", TableModelUtil.getQueryCondition("tmQ", data("other", "v"), ctx, false, false, false));
	}

	@Test(expected = NumberFormatException.class)
	public void nonNumericValueOfNumericFieldFails() {
		TableModelUtil.getQueryCondition("tmQ", data("n50", "50_abc"), ctx, false, false, false);
	}
}

/*
 * Checks the exact SQL text that each dialect builder produces for paging, counting, sorting and
 * the by-key statements of a domain object. The expected strings are literal, so even a change of
 * spacing in a builder breaks them.
 */
package com.lanrovio.cmis.dao.builder;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.lanrovio.cmis.test.dependon.TestCmisDaoTable;

public class SqlBuilderTest {

	private static final String SQL = "select t_id from t where a = ?";

	@Test
	public void pagingOfEachDialect() {
		// Page 3 of size 5 skips (3-1)*5 = 10 rows and takes rows 11 to 15. MySQL writes this as
		// LIMIT 10,5, Oracle and DB2 as the row-number bounds 11 and 15, and SQL Server 2012 as
		// offset 10 with fetch next 5.
		assertEquals("select t_id from t where a = ? LIMIT 10,5", new MySqlBuilder().generatePaginateSql(SQL, 3, 5));
		assertEquals("select * from (  select T.*, rownum  rownum_ from ( " + SQL
				+ "  ) T ) where rownum_ <= 15 and rownum_ >= 11", new OracleBuilder().generatePaginateSql(SQL, 3, 5));
		assertEquals(" SELECT * FROM (  SELECT B.*,ROWNUMBER() OVER() AS RN FROM (" + SQL
				+ " ) AS B ) AS A WHERE A.RN BETWEEN 11 AND 15", new Db2Builder().generatePaginateSql(SQL, 3, 5));
		assertEquals(SQL + " offset 10 rows fetch next 5 rows only",
				new SqlServer2012Builder().generatePaginateSql(SQL, 3, 5));
	}

	@Test
	public void countAndSortSql() {
		// MySQL counts by wrapping the query as subquery p. The SQL Server 2012 builder replaces
		// the select list with count(*) and drops the trailing order by.
		assertEquals(" select count(*) qty from (" + SQL + ") p", new MySqlBuilder().generateCountSql(SQL));
		assertEquals("select count(*) from t where a = ?",
				new SqlServer2012Builder().generateCountSql("select t_id, t_name from t where a = ? order by t_id"));
		assertEquals(SQL + " order by t_id desc", new MySqlBuilder().generateSortSql(SQL, "t_id desc"));
		// An existing top-level order by is extended with " , " instead of getting a second
		// clause.
		assertEquals(SQL + " order by a , t_id desc",
				new MySqlBuilder().generateSortSql(SQL + " order by a", "t_id desc"));
		// An order by inside the parenthesised subquery does not count, so a new clause is added
		// at the outer level.
		assertEquals("select * from (" + SQL + " order by a) x order by t_id",
				new MySqlBuilder().generateSortSql("select * from (" + SQL + " order by a) x", "t_id"));
		// Commas inside min(a) do not disturb where the new field is appended.
		assertEquals(SQL + " order by min(a), t_id , t_name", new MySqlBuilder().generateSortSql(SQL + " order by min(a), t_id", "t_name"));
	}

	@Test
	public void byIdSqlOfADomain() {
		// Only t_id and t_name are set, so the update sets just t_name, keyed by t_id. The insert
		// has two placeholders, and since its column order is not fixed, only its start and end
		// are checked.
		TestCmisDaoTable t = new TestCmisDaoTable();
		t.setTId("1");
		t.setTName("x");
		MySqlBuilder builder = new MySqlBuilder();
		assertEquals("SELECT *\nFROM TEST_CMIS_DAO_TABLE\nWHERE (t_id = ?)", builder.generateSelectByIdSql(t));
		assertEquals("UPDATE TEST_CMIS_DAO_TABLE\nSET t_name = ?\nWHERE (t_id = ?)", builder.generateUpdateByIdSql(t));
		assertEquals("DELETE FROM TEST_CMIS_DAO_TABLE\nWHERE (t_id = ?)", builder.generateDeleteByIdSql(t));
		String insert = builder.generateInsertSql(t);
		assertEquals(insert.startsWith("INSERT INTO TEST_CMIS_DAO_TABLE\n (t_"), true);
		assertEquals(insert.endsWith(")\nVALUES (?, ?)"), true);
	}
}

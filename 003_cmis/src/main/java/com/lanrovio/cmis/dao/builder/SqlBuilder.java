/*
 * Contract for dialect-specific SQL generation: entity CRUD by primary key, wrapping queries for
 * paging, counting and sorting, and converting a fetched sequence value to BigDecimal.
 */
package com.lanrovio.cmis.dao.builder;

import java.math.BigDecimal;

public interface SqlBuilder {
	public String generateSelectByIdSql(Object entity);



	public String generatePaginateSql(String sql, int pageNumber, int pageSize);



	public String generateCountSql(String sql);



	public String generateInsertSql(Object entity);



	public String generateSortSql(String sql, Object value);



	public String generateUpdateByIdSql(Object entity);



	public String generateDeleteByIdSql(Object entity);



	public BigDecimal transSequeneValueTyp(Object seqVal);
}

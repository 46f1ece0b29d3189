/*
 * Pages by numbering the caller's query with ROWNUMBER() OVER() and keeping RN between startRow
 * and endRow inclusive (page 2, size 10 gives 11 to 20).
 */
package com.lanrovio.cmis.dao.builder;

public class Db2Builder extends CommonSqlBuilder {

	public String generatePaginateSql(String sql,int pageNumber, int pageSize) {
		int startRow = (pageNumber - 1) * pageSize + 1;
		int endRow = pageNumber * pageSize;

		StringBuffer pagingSelect = new StringBuffer(2560);
		
		pagingSelect.append(" SELECT * FROM (  SELECT B.*,ROWNUMBER() OVER() AS RN FROM (");
		pagingSelect.append(sql);
		pagingSelect.append(" ) AS B ) AS A WHERE A.RN BETWEEN ").append(startRow).append(
		" AND ").append(endRow);

		return pagingSelect.toString();

	}

}

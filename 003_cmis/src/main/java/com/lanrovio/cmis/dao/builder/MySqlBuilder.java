package com.lanrovio.cmis.dao.builder;

import java.math.BigDecimal;

public class MySqlBuilder extends CommonSqlBuilder {

	public String generatePaginateSql(String sql,int pageNumber, int pageSize) {
		int startRow = (pageNumber - 1) * pageSize + 1;

		StringBuffer pagingSelect = new StringBuffer( 2560 );
		// LIMIT goes on the statement itself: an ORDER BY inside a derived table without LIMIT is dropped.
		pagingSelect.append( sql ).append( " LIMIT " ).append( startRow -1 ).append( "," ).append( pageSize );
		return pagingSelect.toString();
	}
	

	public BigDecimal transSequeneValueTyp(Object seqVal) {
		if(seqVal == null)
			return null;
		return new BigDecimal(((Long)seqVal).longValue());
	}
}

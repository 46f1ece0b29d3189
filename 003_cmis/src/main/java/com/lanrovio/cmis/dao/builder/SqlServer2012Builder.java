/*
 * Pages with OFFSET/FETCH appended to the caller's query, and builds count queries by rewriting
 * the select list in place instead of wrapping the query.
 */
package com.lanrovio.cmis.dao.builder;

public class SqlServer2012Builder extends CommonSqlBuilder {
    /**
     * @param sql
     *            String
     * @param pageNumber
     *            int
     * @param pageSize
     *            int
     * @return String
     */
    public String generatePaginateSql(String sql, int pageNumber,int pageSize) {
        // Page 3 of size 10 skips 20 rows and fetches 10.
        int offset = (pageNumber - 1) * pageSize;
        StringBuffer pagingSelect = new StringBuffer(2560);
        pagingSelect.append(sql);
        pagingSelect.append( " offset " + offset + " rows fetch next " + pageSize + " rows only");
        return pagingSelect.toString();
    }
    public String generateCountSql(String sql){
        String tempSql = sql.toLowerCase();
        int selectIndex = tempSql.indexOf("select");
        int fromIndex = tempSql.indexOf("from");
        String selectColStr = sql.substring(selectIndex+6, fromIndex);
        // Text between the first 'select' and the first 'from' becomes count(*): 'select a,b from
        // t order by a' turns into 'select count(*) from t order by a'.
        String countSql = sql.substring(0, selectIndex+6) + " count(*) " + sql.substring(selectIndex+6+selectColStr.length());
        tempSql = countSql.toLowerCase();
        int lastOrderIndex = tempSql.lastIndexOf("order");
        int lastByIndex = tempSql.lastIndexOf("by");
        int lastSubEnd = tempSql.lastIndexOf(")");
        //去除最后order by
        if(lastOrderIndex>0&&lastOrderIndex>lastSubEnd&&lastOrderIndex<lastByIndex){
            String tmpStr = countSql.substring(lastOrderIndex+5, lastByIndex);
            if(tmpStr.trim().length()==0){
                countSql = countSql.substring(0,lastOrderIndex);
            }
        }
        return countSql.trim();
    }    
}

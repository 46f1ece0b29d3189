/*
 * Generates SQL for single-entity select, insert, update and delete by primary key, and wraps
 * caller queries for paging, counting and sorting. Entity methods cast their argument to
 * CMISDomain, fill the inner SQL object's lists and render them with createSql according to
 * statement type. Placeholders are bare '?', bound in getPrimaryKey order, in data-map key order,
 * or in updateColumns order followed by the keys.
 */
package com.lanrovio.cmis.dao.builder;

import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.pub.CMISDomain;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CommonSqlBuilder implements SqlBuilder {

	/**
	 * 按主键查询领域对象的SQL，主键值按 getPrimaryKey() 的顺序绑定
	 */
	public String generateSelectByIdSql(Object entity) {
		SQL sql = byIdSql(SQL.SELECT, (CMISDomain) entity);
		sql.select.add("*");
		return sql.createSql();
	}

	public String generatePaginateSql(String sql,int pageNumber, int pageSize) {
		// Rows are 1-based and both bounds are inclusive: page 3 of size 10 gives startRow 21 and
		// endRow 30, so the outer filter keeps rownum_ 21 through 30.
		int startRow = (pageNumber - 1) * pageSize + 1;
		int endRow = pageNumber * pageSize;

		StringBuffer pagingSelect = new StringBuffer(2560);
		pagingSelect.append("select * from (  select T.*, rownum  rownum_ from ( ");
		pagingSelect.append(sql);
		pagingSelect.append("  ) T ) where rownum_ <= ").append(endRow).append(
		" and rownum_ >= ").append(startRow);

		return pagingSelect.toString();

	}

	public String generateSortSql(String sql, Object value) {

		StringBuffer sortedSql = new StringBuffer( 2560 );
		sortedSql.append( sql );
		
		// Runs of spaces are collapsed only in the copy used for searching; the returned text
		// keeps the caller's original spacing. The search is case-sensitive, so only lowercase
		// 'order by ' is found.
		sql = sql.replaceAll(" +"," ");
    	int i = sql.lastIndexOf("order by ");  //字符中查找order by 

	    int j = sql.lastIndexOf(")");  
	    // The parentheses after the last 'order by' decide. In 'select * from (select a from t
	    // order by a) x' the tail holds more ')' than '(', so that order by sits in a subquery and
	    // a new one is appended. In '... in (1,2) order by a' the tail is balanced, so ', value'
	    // extends it.
	    if(j!=-1&& i!=-1){ //order by 在括号之前
	    	String tail = sql.substring(i);
	    	if(tail.replace("(", "").length() > tail.replace(")", "").length()){ //order by 后的右括号多于左括号，即在子查询内
	    		  sortedSql.append( " order by " ).append( value );
	    		  
			  }else{
	    		  sortedSql.append( " , " ).append( value );
	    		  
			  }
		 }else if(i!=-1 && j==-1){//用户未带括号			    	
			 sortedSql.append( " , " ).append( value );       		   
		 }else{    		
    		 sortedSql.append( " order by " ).append( value );
		 }
	    EMPLog.log("SQL",EMPLog.DEBUG,0,"----->>添加排序字段前，SQL语句为【"+sql+"】");
	    EMPLog.log("SQL",EMPLog.DEBUG,0,"----->>添加排序字段后，SQL语句为【"+sortedSql+"】");
			return sortedSql.toString();
	}

	
	
	
	/**
	 * Wraps the query as a derived table aliased p, and the single result column is named qty.
	 */
	public String generateCountSql(String sql) {
		StringBuffer countSql = new StringBuffer( 2560 );
		countSql.append(" select count(*) qty from (").append( sql ).append( ") p" );
		return countSql.toString();
	}

	/**
	 * 插入领域对象的SQL，列为数据池的全部键，值按 getDataMap().keySet() 的顺序绑定
	 */
	public String generateInsertSql(Object entity) {
		CMISDomain domain = (CMISDomain) entity;
		SQL sql = new SQL();
		sql.statementType = SQL.INSERT;
		sql.tables.add(domain.getTableName());
		// Each data-map key becomes a column with one '?'. An empty map renders only the INSERT
		// INTO line.
		for (Object column : domain.getDataMap().keySet()) {
			sql.columns.add(column);
			sql.values.add("?");
		}
		return sql.createSql();
	}

	/**
	 * 按主键更新领域对象的SQL：先按 updateColumns 的顺序绑定非主键列，再绑定主键值
	 */
	public String generateUpdateByIdSql(Object entity) {
		CMISDomain domain = (CMISDomain) entity;
		SQL sql = byIdSql(SQL.UPDATE, domain);
		// Only non-key columns go into SET, and the key placeholders already sit in WHERE, so they
		// bind after all set values.
		for (Object column : updateColumns(domain)) {
			sql.sets.add(column + " = ?");
		}
		return sql.createSql();
	}

	/**
	 * 按主键删除领域对象的SQL
	 */
	public String generateDeleteByIdSql(Object entity) {
		return byIdSql(SQL.DELETE, (CMISDomain) entity).createSql();
	}

	/**
	 * 数据池中非主键的列，即更新时 set 的列
	 */
	public static List<String> updateColumns(CMISDomain domain) {
		List<String> columns = new ArrayList<String>();
		List<String> keys = java.util.Arrays.asList(domain.getPrimaryKey());
		for (Object column : domain.getDataMap().keySet()) {
			if (!keys.contains(column)) {
				columns.add((String) column);
			}
		}
		return columns;
	}

	private SQL byIdSql(int statementType, CMISDomain domain) {
		SQL sql = new SQL();
		sql.statementType = statementType;
		sql.tables.add(domain.getTableName());
		String[] keys = domain.getPrimaryKey();
		for (int i = 0; i < keys.length; i++) {
			// WHERE is rendered with an empty conjunction, so each entry after the first carries
			// its own ' and ': keys {a, b} give 'WHERE (a = ? and b = ?)'. An empty key array
			// leaves no WHERE clause.
			sql.where.add((i > 0 ? " and " : "") + keys[i] + " = ?");
		}
		return sql;
	}

	/**
	 * A null sequence value passes through as null, and any non-BigDecimal value raises
	 * ClassCastException.
	 */
	public BigDecimal transSequeneValueTyp(Object seqVal) {
		if (seqVal == null)
			return null;
		return (BigDecimal) seqVal;
	}


	private class SQL {

		private static final int UPDATE = 0;   

		private static final int SELECT = 1;

		private static final int INSERT = 2;

		private static final int DELETE = 3;


		/**
		 * The default 4 matches no constant, so createSql returns null until a type is set.
		 */
		private int statementType = 4;

		private List sets = new ArrayList();     // Set 中间动词值(属性),设置的时候用到

		private List select = new ArrayList();   // 查询的时 候返回的字段


		private List tables = new ArrayList();   // tables

		private List where = new ArrayList();

		private List columns = new ArrayList();  // columns   (columuns,columns,columns,)

		private List values = new ArrayList();   // Values


		/**
		 * Empty lists are skipped and each later clause starts on a new line. With keyword '' the
		 * column list renders as ' (a, b)', giving 'INSERT INTO T', ' (a, b)', 'VALUES (?, ?)'.
		 */
		private void sqlClause(StringBuffer buffer,String keyword, List part, String open, String close,String conjunction) {
			if (!part.isEmpty()) {
				if (buffer.length() > 0){
					buffer.append("\n");
				}
				buffer.append( keyword );
				buffer.append( " " );
				buffer.append( open );
				int n = part.size();
				for (int i = 0; i < n; i++){
					
					String thePart = (String)part.get(i);
					if (i > 0 && !"".equals( conjunction )){
						buffer.append( conjunction );
					}
					buffer.append( thePart );
				}
				buffer.append( close );
			}
		}


		private String selectSQL() {
			StringBuffer buffer = new StringBuffer();

			sqlClause(buffer,"SELECT", select, "", "", ", " );
			sqlClause(buffer,"FROM", tables, "", "", ", " );
			sqlClause(buffer,"WHERE", where, "(", ")", "" );

			return buffer.toString();
		}
		private String insertSQL() {
			StringBuffer buffer = new StringBuffer();

			sqlClause(buffer,"INSERT INTO", tables, "", "", "" );
			sqlClause(buffer,"", columns, "(", ")", ", " );
			sqlClause(buffer,"VALUES", values, "(", ")", ", " );


			return buffer.toString();
		}
		private String deleteSQL() {
			StringBuffer buffer = new StringBuffer();

			sqlClause(buffer,"DELETE FROM", tables, "", "", "" );
			sqlClause(buffer,"WHERE", where, "(", ")", "" );


			return buffer.toString();
		}

		private String updateSQL() {
			StringBuffer buffer = new StringBuffer();
			sqlClause(buffer,"UPDATE", tables, "", "", "" );
			sqlClause(buffer,"SET", sets, "", "", ", " );
			sqlClause(buffer,"WHERE", where, "(", ")", "" );
			return buffer.toString();
		}

		private String createSql() {
			String answer;
			switch (statementType) {
			case UPDATE:
				answer = updateSQL();
				break;
			case SELECT:
				answer = selectSQL();
				break;
			case INSERT:
				answer = insertSQL();
				break;
			case DELETE:
				answer = deleteSQL();
				break;
			default:
				answer = null;
			}
			return answer;
		}		
	}

}

/*
 * Holds paging state for a query: page size, current page, total record count and begin/end record
 * indexes, plus the key names under which these values are read from a request context.
 */
package com.lanrovio.cmis.dao.util;

public class PageInfo {
	public final static String CONTEXT_PAGE_KEY_PAGESIZE = "rows";
	public final static String CONTEXT_PAGE_KEY_CURRENT_PAGE = "page";
	public final static String CONTEXT_PAGE_KEY_TOTAL = "total";
	public final static String QUICK_SEARCH_KEY_ORDER_FIELD = "sort";
	public final static String	QUICK_SEARCH_KEY_ORDER_METHOD = "order";
	public int pageSize = 10; //每页记录数
	public  int pageIdx = 1; //当前页码
	public int recordSize = 0;//总记录数
	/**
	 * beginIdx and endIdx start at 0, and no method in this class sets them.
	 */
	public int beginIdx = 0;//开始记录的idx
	public int endIdx = 0;//结束记录的idx
	/**
	 * Each string setter parses with Integer.parseInt; on null or non-numeric input the stack
	 * trace is printed and the field keeps its previous value (defaults 10, 1, 0).
	 */
	public void setPageIdx(String pageIdx) {
		try{
			this.pageIdx = Integer.parseInt(pageIdx);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void setPageSize(String pageSize) {
		try{
			this.pageSize = Integer.parseInt(pageSize);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void setRecordSize(String recordSize) {
		try {
			this.recordSize = Integer.parseInt(recordSize);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}

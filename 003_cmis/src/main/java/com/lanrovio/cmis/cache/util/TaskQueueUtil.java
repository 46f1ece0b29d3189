/*
 * Sorts and filters lists of CMISDomain objects in memory by a field read from each element's data
 * map. sort orders elements through QueueCompare, and filter tests each element against a list of
 * QueueQueryDomain conditions. Both use the shared compare, which puts nulls first. sort reorders
 * the caller's list and, for any order other than "ASC", returns a new reversed LinkedList. filter
 * rewrites the caller's list in place and returns that same list, so the list must be modifiable.
 * main runs both on sample data.
 */
package com.lanrovio.cmis.cache.util;

import com.lanrovio.cmis.cache.taskqueue.domain.QueueQueryDomain;
import com.lanrovio.cmis.dao.test.SUser;
import com.lanrovio.cmis.pub.CMISDomain;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TaskQueueUtil {
	
	public static  <T extends CMISDomain> List<T> sort(List<T> srcList ,String sortField,String sortType) {
		
		  // Collections.sort is stable and reorders srcList itself, so the caller sees the
		  // ascending order even when a reversed copy is returned.
		  Collections.sort(srcList, new QueueCompare(sortField));
		  
		  // Only the exact string "ASC" keeps ascending order; "asc" or any other value gives
		  // descending, and a null sortType throws NullPointerException.
		  if (sortType.equals("ASC")) {
			  return  srcList;
		  }else {
			  List<T> retList = new LinkedList<T>();
			  // Walking the ascending list backwards gives descending order. Null field values,
			  // which sorted first, now come last, and elements with equal values end up in
			  // reverse insertion order.
			  for (int i=srcList.size()-1;i>=0;i--) {
				  retList.add(srcList.get(i));
			  }
			  srcList = retList;
			  return retList;
		  }
	  }
	  
	  
	 public static <T extends CMISDomain> List<T> filter(List<T> srcList ,List<QueueQueryDomain> queryList) {
		 
		 List<T> retList = new LinkedList<T>();
		 // Conditions are ANDed: flag starts true for each element, any failing condition clears
		 // it, and it is reset at the end of the loop. With an empty queryList every element is
		 // kept.
		 boolean flag = true;
		 for (T domain:srcList) {
			 for (Iterator<QueueQueryDomain> iterator = queryList.iterator(); iterator.hasNext();) {
				 QueueQueryDomain queryDomaon = iterator.next();
				 Object val = domain.getDataMap().get(queryDomaon.getQueryFieldName());
				 // An element lacking the queried field fails that condition; continue moves on to
				 // the next condition, but the element stays rejected.
				 if (val==null) {
					 flag =false;
					 continue;
				 }
				 String queryType = queryDomaon.getQueryType();
				 Object filterValue = queryDomaon.getQueryFieldValue();
				 
				 // "IN" is a substring test on string forms: a field value "上海市" with filter value
				 // "上海" passes. A query type matching none of the branches changes nothing, so the
				 // element passes that condition.
				 if (queryType.equals("IN")) {
					 if (!String.valueOf(val).contains(filterValue.toString())) {
						 flag =false;
						 continue;
					 }
				 }else if(queryType.equals("=")) {
					 if ( compare(val, filterValue) != 0) {
						 flag =false;
					 }
				 }else if(queryType.equals("<")) {
					 // "<" keeps elements whose field value is strictly less than the filter
					 // value, and ">" keeps those strictly greater; with a Float filter value of
					 // 14.0f, a Float 15.0f passes ">" and 14.0f does not.
					 if ( compare(val, filterValue) >= 0) {
						 flag =false;
					 }
				 }else if(queryType.equals(">")) {
					 if ( compare(val, filterValue) <= 0) {
						 flag =false;
					 }
				 }
				 
			}
			 if (flag) {
				 retList.add(domain);
			 }
			 
			 flag = true;
			 
		 }
		 
		// Replacing the contents of srcList, instead of returning retList alone, makes the result
		// visible through the caller's own reference.
		srcList.clear();
		srcList.addAll(retList);
		return srcList;

	 }
	 
	 
	 /**
	  * Nulls order first. Values are compared natively only when both are String, Integer, Long,
	  * Float, Double or BigDecimal, and otherwise by toString. For example, Integer 9 against Long 10 compares
	  * "9" with "10", so 9 ranks higher.
	  */
	 private static int  compare(Object v1, Object v2) {
		 if (v1==null && v2!=null) {
			 return -1;
		 }
		 if (v1==null && v2==null) {
			 return 0;
		 }
		 if (v1!=null && v2==null) {
			 return 1;
		 }
		 
		if (v1 instanceof String && v2 instanceof String) {
			String i1 = (String) v1;
			String i2 = (String) v2;
			return i1.compareTo(i2);
		} else if (v1 instanceof Integer && v2 instanceof Integer) {
			Integer i1 = (Integer) v1;
			Integer i2 = (Integer) v2;
			return i1.compareTo(i2);
		} else if (v1 instanceof Long && v2 instanceof Long) {
			Long i1 = (Long) v1;
			Long i2 = (Long) v2;
			return i1.compareTo(i2);
		} else if (v1 instanceof Float && v2 instanceof Float) {
			Float i1 = (Float) v1;
			Float i2 = (Float) v2;
			return i1.compareTo(i2);
		} else if (v1 instanceof Double && v2 instanceof Double) {
			Double i1 = (Double) v1;
			Double i2 = (Double) v2;
			return i1.compareTo(i2);
		}else if (v1 instanceof BigDecimal && v2 instanceof BigDecimal) {
			BigDecimal i1 = (BigDecimal) v1;
			BigDecimal i2 = (BigDecimal) v2;
			return i1.compareTo(i2);
		}
		String str1 = v1.toString();
		String str2 = v2.toString();
		
		return str1.compareTo(str2);
		 
	 }
	  
  /**
   * Comparator on a single data-map field. Its null checks match those in compare, so elements
   * missing the field sort before all others in ascending order.
   */
  static class  QueueCompare implements Comparator<CMISDomain>{
	  
	 	 
	     private String sortField =null;
	     QueueCompare(String sortField) {
	    	 this.sortField = sortField;
	     }

	    public int compare(CMISDomain o1, CMISDomain o2) {

	      Object v1 = o1.getDataMap().get(sortField);
	      Object v2 = o2.getDataMap().get(sortField);
	      
	      if (v1==null && v2!=null) {
				 return -1;
			 }
	      if (v1==null && v2==null) {
				 return 0;
			 }
			if (v1!=null && v2==null) {
				 return 1;
			 }
	      
         return TaskQueueUtil.compare(v1,v2);
	    }
	  }
  
	  
	  /**
	   * Sorts three sample users by "integer", then keeps those whose "float" exceeds 14.0f. Float
	   * values are compared natively in compare.
	   */
	  public static void main(String[] args) {
		   Date date = new Date();
		  List<SUser> l = new LinkedList<SUser>();
		  
		  SUser u  = new SUser();
		  u.setBirthday("2016-12-19");
		  u.setOrgid("上海");
		  u.setInteger(12);
		  u.setFloat(13.0f);
		  u.setDouble(14.0d);
		  u.setBigDecimal(new BigDecimal(16));
		  u.setBoolean(true);
		  u.setDate(date);
		  
		  l.add(u);
		  
		  u  = new SUser();
		  u.setBirthday("2016-03-19");
		  u.setOrgid("北京");
		  u.setInteger(13);
		  u.setFloat(13.0f);
		  u.setDouble(14.0d);
		  u.setBigDecimal(new BigDecimal(16));
		  u.setBoolean(true);
		  u.setDate(date);
		  
		  l.add(u);
		  
		  u  = new SUser();
		  u.setBirthday("2016-06-20");
		  u.setOrgid("广州");
		  u.setInteger(11);
		  u.setFloat(15.0f);
		  u.setDouble(14.0d);
		  u.setBigDecimal(new BigDecimal(16));
		  u.setBoolean(false);
		  u.setDate(date);
		  
		  l.add(u);
		   
		  // The result is reassigned because "DESC" makes sort return a new list. With the
		  // integers set above, the users print in the order 13, 12, 11.
		  l = sort(l,"integer","DESC");
		  
		  for (int i=0;i<l.size();i++) {
			   u = l.get(i);
			  System.out.println(u.getDataMap());
		  }
		  

		  List<QueueQueryDomain> queryLis = new ArrayList<QueueQueryDomain>();
		  QueueQueryDomain domain = new QueueQueryDomain();
		  domain.setQueryType(">");
		  domain.setQueryFieldName("float");
		  domain.setQueryFieldValue(14.0f);
		  queryLis.add(domain);
		  // The return value is ignored; this works because filter rewrites l itself, so the loop
		  // below prints only the elements that passed.
		  filter(l,queryLis);
		  System.out.println("===============");
		  for (int i=0;i<l.size();i++) {
			   u = l.get(i);
			  System.out.println(u.getDataMap());
		  }
		  
		  
	  }

}

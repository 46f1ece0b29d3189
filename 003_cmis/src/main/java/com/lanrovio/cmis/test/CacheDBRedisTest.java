/*
 * Runs JUnit 3 round-trip checks against the static CacheClient API. Most tests store a value,
 * map, list, domain object or serialized object under a fixed key, then read it back through the
 * matching getter and either assert on a field or size or just print the result. Nothing clears
 * the store between tests, so every test sees whatever it already holds. Tests that share a key
 * such as cust:val or cust:object write it before reading it. A few tests only delete keys by
 * pattern or print dictionary lookups, and assert nothing.
 */
package com.lanrovio.cmis.test;

import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.KeyedCollection;
import com.lanrovio.cmis.cache.CacheClient;
import com.lanrovio.cmis.dao.test.SUser;
import com.lanrovio.cmis.exception.CmisDaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

public class CacheDBRedisTest extends TestCase {

	@Override
	protected void setUp() throws Exception {
		// Prints the running test's name as a banner before the base setup, so the console output
		// of the print-only tests can be told apart.
		System.out.println("===="+this.getName()+"====");
		super.setUp();
	}
	
	public void testExist() throws CmisDaoException {
		// Passes only while nothing in the store holds test:testExist; no test here writes that
		// key.
		assertEquals(CacheClient.exist("test:testExist"),false);
	}
	
	public void testSetSingleValue() throws CmisDaoException {
		CacheClient.setSingleValue("cust:val", "value1");
		String realCust = CacheClient.getSingleValue("cust:val");
		assertEquals(realCust,"value1");
	}
	public void testSetMultiValue() throws CmisDaoException {
		Map<String,String> map = new HashMap<String,String>();
		map.put("cust:val", "value");
		// Writes the same key as testSetSingleValue with a different value, so the assertion
		// checks this write rather than the earlier one.
		CacheClient.setMultiValue(map);
		String realCust = CacheClient.getSingleValue("cust:val");
		assertEquals(realCust,"value");
	}
	
	public void testSetSingleDomain() throws CmisDaoException {
		SUser suser = new SUser();
		suser.setActorno("0002");
		suser.setActorname("张三");
		
		
		CacheClient.setSingleDomain("cust:object", suser);
		SUser returnSuser = CacheClient.getSingleDomain("cust:object", SUser.class);
		// The class token tells the getter which type to rebuild; only actorno is compared, not
		// actorname.
		assertEquals("0002",returnSuser.getActorno());
	}
	
	public void testSetMultiDomain() throws CmisDaoException {
		Map<String,SUser> multiMap = new HashMap<String,SUser>();
		SUser suser = new SUser();
		suser.setActorno("0001");
		suser.setActorname("张三");
		multiMap.put("cust:object", suser);
		CacheClient.setMultiDomain(multiMap);
		SUser returnSuser = CacheClient.getSingleDomain("cust:object", SUser.class);
		assertEquals("0001",returnSuser.getActorno());
	}
	
	
	public void testSetSingleList() throws CmisDaoException {
		List<String> list = new ArrayList<String>();
		list.add("ssss");
		CacheClient.setSingleList("cust:list", list);
		List<String> retList = CacheClient.getSingleList("cust:list");
		assertEquals(retList.get(0),"ssss");
	}
	
	public void testSetMultiList() throws CmisDaoException {
		HashMap<String,List<String>> multiMap = new HashMap<String,List<String>>();
		// Double-brace initialisation makes an anonymous ArrayList subclass, and because ArrayList
		// is Serializable it declares serialVersionUID to keep the compiler from warning.
		List<String> list = new ArrayList<String>(){
			private static final long serialVersionUID = 1L;
			{
				add("abc");
				add("def");
			}
		};
		multiMap.put("cust:list", list);
		CacheClient.setMultiList(multiMap);
		List<String> retList = CacheClient.getSingleList("cust:list");
		assertEquals(retList.size(),2);
	}
	
	
	public void testSetSingleDomainList() throws CmisDaoException {
		List<SUser> list = new ArrayList<SUser>();
		
		SUser suser = new SUser();
		suser.setActorno("0002");
		suser.setActorname("lisi");
		list.add(suser);
		
		CacheClient.setSingleDomainList("cust:objectList", list);
		List<SUser> retSuserList = CacheClient.getSingleDomainList("cust:objectList", SUser.class);
		assertEquals(retSuserList.size(),1);
	}
	
	public void testSetMultiDomainList() throws CmisDaoException {
		Map<String,List<SUser>> multiMap = new HashMap<String,List<SUser>>();
		
		List<SUser> suser = new ArrayList<SUser>(){
			private static final long serialVersionUID = 1L;
			{
				SUser suser = new SUser();
				suser.setActorno("0003");
				suser.setActorname("lisi");
				add(suser);
			}
		};
		
		multiMap.put("cust:objectList", suser);
		// Shares the key cust:objectList with testSetSingleDomainList and both expect exactly one
		// element, so both pass only if each set replaces the stored list rather than extending
		// it.
		CacheClient.setMultiDomainList(multiMap);
		List<SUser> retSuserList = CacheClient.getSingleDomainList("cust:objectList", SUser.class);
		assertEquals(retSuserList.size(),1);
	}
	
	
	
	public void testAddSingleList() throws CmisDaoException {
		List<String> list = new ArrayList<String>();
		list.add("hello");
		
		CacheClient.addSingleList("cust:addSingleList", list);
		
		List<String> retList = CacheClient.getSingleList("cust:addSingleList");
		// The check is >= rather than == because the list under this key is never cleared, so it
		// may already hold entries from earlier runs before this add.
		assertTrue(retList.size()>=list.size());
	}
	
	public void testAddSingleDomainList() throws CmisDaoException {
		
		List<SUser> list = new ArrayList<SUser>();
		SUser suser = new SUser();
		suser.setActorno("0012");
		suser.setActorname("heel");
		list.add(suser);
		
		CacheClient.addSingleDomainList("cust:addSingleObjectList", list);
		List<SUser> retSuserList = CacheClient.getSingleDomainList("cust:addSingleObjectList", SUser.class);
		
		assertTrue(retSuserList.size()>=list.size());
	}
	public void testSetSingleStrMap() throws CmisDaoException {
		Map<String,String> setMap = new HashMap<String,String>(){
			private static final long serialVersionUID = 1L;
			{
				put("name1", "张三");
				put("name2", "李四");
			}
		};
		CacheClient.setSingleStrMap("cust:strMap", setMap);
		
		// No assertion: both entries read back are only printed as key = value lines.
		Map<String,String> retrMap = CacheClient.getSingleStrMap("cust:strMap");
		Set<String> keySet = retrMap.keySet();
		
		for (String ele:keySet){
			System.out.println(ele+" = "+retrMap.get(ele));
		}
		
	}
	public void testSetSingleListMap() throws CmisDaoException {
		Map<String,String> map = new HashMap<String,String>(){
			private static final long serialVersionUID = 1L;
			{
				put("name", "张三");
			}
		};
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		list.add(map);
		
		CacheClient.setSingleListMap("cust:listMap", list);
		
		List<Map<String,String>> retList = CacheClient.getSingleListMap("cust:listMap");
		System.out.println(retList);
	}
	
	
	public void testSetSingleSerObject() throws CmisDaoException {
		SUser suser = new SUser();
		suser.setActorname("张三");
		suser.setActorno("hello");
		
		CacheClient.setSingleSerObject("cust:serObject", suser);
		
		// The getter returns a plain object, so the cast throws ClassCastException if something of
		// another type is stored under cust:serObject.
		SUser retSuser = (SUser)CacheClient.getSingleSerObject("cust:serObject");
		System.out.println(retSuser.getDataMap());
	}
	
	public void testSetMultiValueByFlatMap() throws CmisDaoException {
		Map<String,Object> map = new HashMap<String,Object>();
		Map<String,Object> map1 = new HashMap<String,Object>();
		Map<String,String>map2 = new HashMap<String,String>();
		map2.put("key","hello");
		map1.put("key1", "key1");
		map1.put("map2_0", map2);
		map.put("key0", "value0");
		map.put("map1_0", map1);
		
		// Worked example: the nested maps are flattened into keys by joining FLAT and each map key
		// along the path with the separator. So map1_0, then map2_0, then key gives
		// FLAT:map1_0:map2_0:key, which holds hello, as the read below checks.
		CacheClient.setMultiValueByFlatMap(map, "FLAT", ":");
		
		String val = CacheClient.getSingleValue("FLAT:map1_0:map2_0:key");
		System.out.println(val);
		assertEquals(val,"hello");
		
	}
	
	public void testSetSingleObjectByJson() throws CmisDaoException {
		Map<String, String> map = new HashMap<String,String>();
		map.put("key", "value");

		CacheClient.setSingleObjectByJson("cust:ObjectByJson", map);
		
		
		// HashMap.class is a raw class token, so the result is an unchecked HashMap whose entries
		// are only printed.
		Map<String, String> m = CacheClient.getSingleObjectByJson("cust:ObjectByJson",HashMap.class);
		System.out.println(m);
		
	}
	
	public void testDeleteByKey() throws CmisDaoException {
		// The doubled backslash in Java source leaves one backslash before the dot, so deleteByKey
		// receives dictColl\.* and nothing checks what was removed.
		CacheClient.deleteByKey("dictColl\\.*");
	}
	
	public void testGetDictByType() throws Exception{
		IndexedCollection iColl = CacheClient.getDictByType(null, "S_USR_LANG_TYPE");
		System.out.println(iColl);
	}
	
	public void testGetAllDicts() throws Exception{
		KeyedCollection kColl = CacheClient.getAllDicts(null);
		System.out.println(kColl);
	}
	
	public void testGet() throws CmisDaoException{
		String val = CacheClient.getSingleValue("aaa");
		System.out.println(val);
	}
	
	public void testDel() throws CmisDaoException{
		// Passes a pattern ending in *; like the other delete test, it asserts nothing.
		CacheClient.deleteByKey("A1:user.queue.type3:3:*");
	}

}

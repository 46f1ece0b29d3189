/*
 * Caches strings, lists, maps, domain objects and Java-serialized objects in Redis through Jedis,
 * as an implementation of CacheDBInterface. The constructor reads host, port and password from
 * CMISDaoPropertyManager. A single static JedisPool is built on first use. Every cache method
 * borrows a Jedis from that pool through getJedis, which authenticates and selects the configured
 * database, and returns it by closing it in try-with-resources; any failure is rethrown as
 * CmisDaoException. Domains are written as JSON with Dates as epoch milliseconds, and on read each
 * value is coerced back to the type declared by the CMISDomainAnnotation on the domain's matching
 * setter. bizProcess switches the shared host, port and pool at runtime and sets a flag, so
 * instances created afterwards keep the switched address instead of rereading the properties.
 */
package com.lanrovio.cmis.cache.db.impl;

import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.cache.db.CacheDBFactory;
import com.lanrovio.cmis.cache.db.CacheDBInterface;
import com.lanrovio.cmis.cache.util.CMISDaoPropertyManager;
import com.lanrovio.cmis.dao.test.SUser;
import com.lanrovio.cmis.exception.CmisDaoException;
import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;
import com.lanrovio.empconf.client.EMPConfClientMgr;
import com.lanrovio.empconf.client.bizinvoke.impl.AbstractBizProcess;
import com.lanrovio.empconf.core.exception.EMPConfExcepton;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import net.sf.json.JSONObject;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.Transaction;
import redis.clients.util.SafeEncoder;

/**
 * jedisPool, host, port and redisIsHa are static and shared by every instance, while propManager
 * and passwd are per instance.
 */
public class RedisDBCacheImpl extends AbstractBizProcess implements CacheDBInterface {
	private static JedisPool jedisPool = null;
	private CMISDaoPropertyManager  propManager ;
	private static String host;
	private static int port ;
	private String passwd;
	/**
	 * Starts false and becomes true only in bizProcess, after which the constructor no longer
	 * overwrites host and port from the properties.
	 */
	private static boolean redisIsHa=false;
	/**
	 * The port property must be a decimal integer string, because Integer.valueOf throws
	 * NumberFormatException otherwise and construction fails.
	 */
	public RedisDBCacheImpl() {
		try {
			propManager=CMISDaoPropertyManager.getInstance();
		} catch (Exception e) {
			EMPLog.log("CacheDB", EMPLog.ERROR, 0,"CacheConfig.getInstance()报错:", e);
		}
		if(!redisIsHa){
			host = propManager.getPropertyValue("cachedb.redis.host");
			String portStr = propManager.getPropertyValue("cachedb.redis.port");
			port =Integer.valueOf(portStr);
		}
	    // The password is read on every construction, whether or not the host has been switched.
	    passwd = propManager.getPropertyValue("cachedb.redis.password");
	}

	/**
	 * Synchronized so that concurrent first callers create only one pool; the 100000 passed to
	 * JedisPool is its connection timeout in milliseconds.
	 */
	private synchronized JedisPool getPool() {
		if (jedisPool == null) {
			jedisPool = new JedisPool(getConfig(), host, port, 100000);
		}
		return jedisPool;
	}

	/**
	 * Authentication runs only when the password is non-blank. The database index is reread and
	 * selected on every borrow, so each caller gets the configured index; a non-numeric index
	 * makes parseInt throw, and the caller's catch turns that into CmisDaoException.
	 */
	private Jedis getJedis() {
		Jedis resource = getPool().getResource();
		if (passwd != null && !"".equals(passwd.trim())) {
			resource.auth(passwd);
		}
		String dbIndex = propManager.getPropertyValue("cachedb.index");
		if (dbIndex != null && !dbIndex.trim().equals("")) {
			resource.select(Integer.parseInt(dbIndex));
		}
		return resource;
	}
	/**
	 * Each missing property falls back to a default: maxTotal 500, maxWaitMillis 100000, maxIdle
	 * 5, eviction interval 60000 ms. Idle connections are validated by the evictor, while borrow
	 * and return skip validation.
	 */
	private JedisPoolConfig getConfig() {
		JedisPoolConfig config = new JedisPoolConfig();
		
		String maxTotal = propManager.getPropertyValue("cachedb.redis.maxTotal");
		config.setMaxTotal(maxTotal==null?500:Integer.valueOf(maxTotal)); // 可用连接实例的最大数目

        String maxWaitMillis = propManager.getPropertyValue("cachedb.redis.maxWaitMillis");
        // The property is parsed as an int and widened to long, so a value above Integer.MAX_VALUE
        // fails to parse.
        config.setMaxWaitMillis(maxWaitMillis==null?100000L:Integer.valueOf(maxWaitMillis)); // 等待可用连接的最大时间，单位毫秒

        String maxIdle = propManager.getPropertyValue("cachedb.redis.maxIdle");
		config.setMaxIdle(maxIdle==null?5:Integer.valueOf(maxIdle)); // 最大空闲连接数
		
		String timeBetweenEvictionRunsMillis = propManager.getPropertyValue("cachedb.redis.timeBetweenEvictionRunsMillis");
		config.setTimeBetweenEvictionRunsMillis(timeBetweenEvictionRunsMillis==null?60000L:Integer.valueOf(timeBetweenEvictionRunsMillis));
		config.setTestWhileIdle(true);
		config.setTestOnBorrow(false);
		config.setTestOnReturn(false);

		return config;
	}
    
	/**
	 * Expects the first element of bizKeys to be "host:port", for example "redis-a:6380", which
	 * gives host "redis-a" and port 6380. A null or empty list, or a null or empty first element,
	 * returns null and changes nothing. The method is synchronized on this instance.
	 */
	public synchronized Object bizProcess(String name,List<String> bizKeys) {
		EMPLog.log("SQL", EMPLog.INFO, 0,"Redis主机IP切换触发...");
		String splitFlag=":";
		if(bizKeys==null||bizKeys.size()==0){
			return null;
		}
		String ipPort=bizKeys.get(0);
		if(ipPort==null||ipPort.equals("")){
			return null;
		}
		// A value without the separator is only logged, and processing continues to the split
		// below.
		if(!ipPort.contains(splitFlag)){
			EMPLog.log("SQL", EMPLog.ERROR, 0,"Redis主机IP切换出错，ip:port="+ipPort);
		}
		 host = ipPort.split(splitFlag)[0];
		 port = Integer.parseInt(ipPort.split(splitFlag)[1]);
		EMPLog.log("SQL", EMPLog.INFO, 0,"Redis主机IP切换触发:ip="+host+", port="+port);
		// Assigns the shared pool directly rather than through getPool, so every later getJedis
		// call, in any instance, borrows from the new address.
		jedisPool = new JedisPool(getConfig(), host, port, 100000);
		// Marks the switch so that later constructors keep this host and port.
		redisIsHa=true;
		return null;
	}

	@Override
	public Object getConnection() {
		return getJedis();
	}

	@Override
	public Set<String> getKeys(String keyPattern) throws CmisDaoException {
		// Closing the Jedis at the end of the try block returns it to the pool; KEYS matches the
		// glob pattern across the whole selected database.
		try (Jedis client = getJedis()) {
			 Set<String> keys = client.keys(keyPattern);
			 return keys;
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
	}

	@Override
	public boolean exist(String key) throws CmisDaoException {
		Boolean exists =false;
		try (Jedis client = getJedis()) {
			 exists = client.exists(key);
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
		return exists;
	}
	
	@Override
    public void setSingleValue(String key, String value) throws CmisDaoException {
		try (Jedis client = getJedis()) {			
			 client.set(key, value);
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
	}

	@Override
	public void setMultiValue(Map<String, String> cacheMap)throws CmisDaoException{
		if (cacheMap==null) {
			throw new CmisDaoException("参数为null");
		}
		Set<Entry<String, String>> entrySet = cacheMap.entrySet();
		try (Jedis client = getJedis()) {
			 Transaction multi = client.multi();
			 for (Entry<String, String> entry : entrySet) {
				 multi.set(entry.getKey(), entry.getValue());
			 }
			 multi.exec();
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
	}
	
	@Override
	public void setSingleDomain(String key, CMISDomain domain) throws CmisDaoException {
		try (Jedis client = getJedis()) {			
			 client.set(key, this.domainToJson(domain));
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
	}
	 
	@Override
	public void setSingleStrMap(String key, Map<String, String> map) throws CmisDaoException {
		try (Jedis client = getJedis()) {			
			 client.set(key, this.mapToJson(map));
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
	}
	 
	@Override
	public void setSingleMap(String key, Map<String, Object> map) throws CmisDaoException {
		try (Jedis client = getJedis()) {			
			 client.set(key, this.mapToJson(map));
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
	}
	
	@Override
	public <T extends CMISDomain> void setMultiDomain(Map<String, T> cacheMap) throws CmisDaoException {
		if (cacheMap==null) {
			throw new CmisDaoException("参数为null");
		}
		Set<Entry<String, T>> entrySet = cacheMap.entrySet();
		try (Jedis client = getJedis()) {
			 Transaction multi = client.multi();
			 for (Entry<String, T> entry : entrySet) {
				 multi.set(entry.getKey(), this.domainToJson(entry.getValue()));
			 }
			 multi.exec();
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
	}
	
	@Override
	public void setSingleList(String key, List<String> list) throws CmisDaoException {
		try (Jedis client = getJedis()) {
			if(list!=null&&list.size()>0){
				 String[] listArray = list.toArray(new String[list.size()]);
				 client.del(key);
				 client.rpush(key, listArray);
			}
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
	}
	
	@Override
	public void setMultiList(Map<String, List<String>> cacheMap) throws CmisDaoException {
		if (cacheMap==null) {
			throw new CmisDaoException("参数为null");
		}
		try (Jedis client = getJedis()) {
			Set<Entry<String, List<String>>> entrySet = cacheMap.entrySet();
			Transaction multi = client.multi();
			for (Entry<String, List<String>> entry : entrySet) {
				String key = entry.getKey();
				List<String> list = entry.getValue();
				String[] listArray = list.toArray(new String[list.size()]);
				multi.del(key);
				if (listArray.length > 0) {
					multi.rpush(key, listArray);
				}
			}
			multi.exec();
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
	}
	
	@Override
	public <T extends CMISDomain> void setSingleDomainList(String key, List<T> list) throws CmisDaoException {
		try (Jedis client = getJedis()) {
			 String[] domainArry =new String[list.size()];
			 int index=0;
			 for (CMISDomain itemDomain : list) {
				 domainArry[index] = this.domainToJson(itemDomain);
				 index++;
			}
			 client.del(key);
			 if (domainArry.length > 0) {
				 client.rpush(key, domainArry);
			 }
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
	}
	
	@Override
	public <T extends CMISDomain> void setMultiDomainList(Map<String, List<T>> cacheMap) throws CmisDaoException {
		if (cacheMap==null) {
			throw new CmisDaoException("参数为null");
		}
		try (Jedis client = getJedis()) {
			Set<Entry<String, List<T>>> entrySet = cacheMap.entrySet();
			Transaction multi = client.multi();
			for (Entry<String, List<T>> entry : entrySet) {
				String key = entry.getKey();
				List<T> list = entry.getValue();
				String[] domainArry = new String[list.size()];
				int index = 0;
				for (CMISDomain itemDomain : list) {
					domainArry[index] = this.domainToJson(itemDomain);
					index++;
				}
				multi.del(key);
				if (domainArry.length > 0) {
					multi.rpush(key, domainArry);
				}
			}
			multi.exec();
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
	}

	@Override
	public void setSingleListMap(String key, List<Map<String, String>> list) throws CmisDaoException {
		try (Jedis client = getJedis()) {
			 String[] domainArry =new String[list.size()];
			 int index=0;
			 for (Map<String, String> item : list) {
				 domainArry[index] = this.mapToJson(item);
				 index++;
			}
			 client.del(key);
			 if (domainArry.length > 0) {
				 client.rpush(key, domainArry);
			 }
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
	}
	
	@Override
	public <T> void setSingleSerObject(String key, T object) throws CmisDaoException {
		 try (Jedis client = getJedis()) {
			 byte[] bytes = this.objectToBytes(object);
			 client.set(SafeEncoder.encode(key), bytes);
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
	}
	
	@Override
	public void setMultiValueByFlatMap(Map map, String type, String separator)throws CmisDaoException {
		Map<String, String> flatMap = new HashMap<String, String>();
		flatAllMap(map, type, separator, flatMap);
		setMultiValue(flatMap);
	}

	@Override
	public void setSingleObjectByJson(String key, Object jsonObj) throws CmisDaoException {
		try (Jedis client = getJedis()) {
			JSONObject fromObject = JSONObject.fromObject(jsonObj);
			client.set(key, fromObject.toString());
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
	}

	@Override
	public  <T> T getSingleObjectByJson(String key, Class<T> clazz) throws CmisDaoException {
		T bean = null;
		try (Jedis client = getJedis()) {
			String value = client.get(key);
			if (value != null) {
				JSONObject fromObject = JSONObject.fromObject(value);
				bean = (T)JSONObject.toBean(fromObject, clazz);
			}
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
		return bean;
	}
	
	/**
	 * Recurses into each nested Map, extending the key prefix with the separator. Non-map leaves
	 * are stored through toString, so a null leaf throws NullPointerException. Two paths that
	 * flatten to the same key keep the later value.
	 */
	private void flatAllMap(Map parentMap, String parentKey, String separator, Map<String, String> flatMap){
		Set keySet = parentMap.keySet();
		for (Object key : keySet) {
			String newKey = parentKey+separator+key;
			Object value = parentMap.get(key);
			if (value instanceof Map) {
				flatAllMap((Map) value, newKey, separator, flatMap);
			}else {
				flatMap.put(newKey, value.toString());
			}
		}
	}

	@Override
	public void addSingleList(String key, List<String> list) throws CmisDaoException {
		try (Jedis client = getJedis()) {
			 String[] listArray = list.toArray(new String[list.size()]);
			 if (listArray.length > 0) {
				 client.rpush(key, listArray);
			 }
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
	}

	@Override
	public <T extends CMISDomain> void addSingleDomainList(String key, List<T> list) throws CmisDaoException {
		try (Jedis client = getJedis()) {
			String[] domainArry = new String[list.size()];
			int index = 0;
			for (CMISDomain itemDomain : list) {
				domainArry[index] = this.domainToJson(itemDomain);
				index++;
			}
			if (domainArry.length > 0) {
				client.rpush(key, domainArry);
			}
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
	}

	@Override
	public String getSingleValue(String key) throws CmisDaoException {
		String value=null;
		try (Jedis client = getJedis()) {
			value = client.get(key);
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
		return value;
	}
	
	@Override
	public <T extends CMISDomain> T getSingleDomain(String key, Class<T> clazz) throws CmisDaoException {
		T domain = null;
		try (Jedis client = getJedis()) {
			 String value = client.get(key);
			 if(value!=null){
				 domain = this.jsonToDomain(value, clazz);
			 }
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
		return domain;
	}
	
	@Override
	public <T extends CMISDomain> List<T> getSingleDomains(String keyPattern, Class<T> clazz) throws CmisDaoException {
		List<T> list = new ArrayList<T>();
		T domain = null;
		try (Jedis client = getJedis()) {
			domain = clazz.newInstance();
			Set<String> keys = client.keys(keyPattern);
			if (keys.size() > 0) {
				String[] keyArray = keys.toArray(new String[] {});
				List<String> values = client.mget(keyArray);
				for (String value : values) {
					domain = this.jsonToDomain(value, clazz);
					list.add(domain);
				}
			}
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
		return list;
	}
	

	@Override
	public Map<String, String> getSingleStrMap(String key) throws CmisDaoException {
		Map<String, String> map = new HashMap<String, String>();
		try (Jedis client = getJedis()) {
			String value = client.get(key);
			if (value!=null) {
				map=this.jsonToMap(value);
			}
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
		return map;
	}
	
	@Override
	public  Map<String, Object> getSingleMap(String key) throws CmisDaoException {
		Map<String, Object> map = new HashMap<String, Object>();
		try (Jedis client = getJedis()) {
			String value = client.get(key);
			if (value!=null) {
				map=this.jsonToMap(value);
			}
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
		return map;
	}
	
	@Override
	public List<String> getSingleList(String key) throws CmisDaoException {
		List<String> list = new ArrayList<String>();
		try (Jedis client = getJedis()) {
			// The range 0 to -1 covers the whole list; a missing key gives an empty list.
			list = client.lrange(key, 0, -1);
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
		return list;
	}
	
	@Override
	public <T extends CMISDomain> List<T> getSingleDomainList(String key, Class<T> clazz) throws CmisDaoException {
		List<T> list = new ArrayList<T>();
		try (Jedis client = getJedis()) {
			List<String> lrange = client.lrange(key, 0, -1);
			for (String value : lrange) {
				list.add(this.jsonToDomain(value, clazz));
			}
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
		return list;
	}
	
	@Override
	public List<Map<String, String>> getSingleListMap(String key) throws CmisDaoException {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try (Jedis client = getJedis()) {
			List<String> lrange = client.lrange(key, 0, -1);
			for (String value : lrange) {
				list.add(this.jsonToMap(value));
			}
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
		return list;
	}
	
	@Override
	public <T> T getSingleSerObject(String key) throws CmisDaoException {
		T obj = null;
		try (Jedis client = getJedis()) {
			byte[] bytes = client.get(SafeEncoder.encode(key));
			if(bytes!=null){
				obj = (T) this.objectFromBytes(bytes);
			}
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
		return obj;
	}
	
	@Override
	public void deleteByKey(String keyPattern) throws CmisDaoException {
		try (Jedis client = getJedis()) {
			Set<String> keySet = client.keys(keyPattern);
			if (keySet.size()>0) {
                String[] keyArray = keySet.toArray(new String[keySet.size()]);
				client.del(keyArray);
			}
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
	}
	
	@Override
	public void setTimeOut(String key, long ms) throws CmisDaoException {
		try (Jedis client = getJedis()) {
			client.pexpire(key, ms);
		} catch (Exception e) {
			throw new CmisDaoException(e);
		}
	}

	/**
	 * Parses the JSON into a HashMap, coerces its values by the setter annotations of clazz, and
	 * copies them into the new domain's data map. It reverses domainToJson, so Date fields come
	 * back as Dates only when their setter declares type "7".
	 */
	public <T extends CMISDomain> T jsonToDomain(String str, Class<T> clazz) throws Exception {
		T domain = clazz.newInstance();
		JSONObject jsonObj = JSONObject.fromObject(str);
		Map map = (Map) JSONObject.toBean(jsonObj, HashMap.class);
		convertMapType(map, clazz);
		domain.getDataMap().putAll(map);
		return domain;
	}
	
	/**
	 * 按set方法上CMISDomainAnnotation声明的参数类型转换map中的值
	 */
	@SuppressWarnings({"rawtypes", "unchecked" })
	private <T extends CMISDomain> void convertMapType(Map map, Class<T> clazz){
		Set keySet = map.keySet();
		String key=null;
		for (Object key2 : keySet) {
			key=key2.toString();
			Object value = map.get(key2);
			if (value==null) {
				continue;
			}
			String setMethodName=key2SetMethodName(key);
			// getMethods includes inherited public methods, and the first method with the matching
			// name wins, whatever its parameters.
			Method[] methods = clazz.getMethods();
			Method setMethod=null;
	        for (Method method : methods) {
	            if (method.getName().equals(setMethodName)) {
	            	setMethod=method;
	            	break;
	            }
	        }
	        if (setMethod==null) {
	        	continue;
			}
	        CMISDomainAnnotation annotation = setMethod.getAnnotation(CMISDomainAnnotation.class);
	        if (annotation==null) {
	        	continue;
	        }
	        String parameterType = annotation.parameterType();
	        if (parameterType==null) {
				continue;
			}else if ("1".equals(parameterType)) {//string
				map.put(key, value.toString());
			}else if ("2".equals(parameterType)) {//Integer
				map.put(key, Integer.valueOf(value.toString()));
			}else if ("3".equals(parameterType)) {//float
				map.put(key, Float.valueOf(value.toString()));
			}else if ("4".equals(parameterType)) {//double
				map.put(key, Double.valueOf(value.toString()));
			}else if ("5".equals(parameterType)) {//BigDecimal
				map.put(key, new BigDecimal(value.toString()));
			}else if ("6".equals(parameterType)) {//boolean
				map.put(key, Boolean.valueOf(value.toString()));
			}else if ("7".equals(parameterType)) {//Date
				// Expects epoch milliseconds, the form that domainToJson writes for Date values.
				map.put(key, new Date(Long.valueOf(value.toString())));
			}
		}
	}
	
	/**
	 * 将下划线分隔的字段名转换为对应的set方法名
	 */
	private String key2SetMethodName(String column) {
        StringBuffer methodName = new StringBuffer();
        String[] split = column.split("_");
        for (int i = 0; i < split.length; i++) {
            String str = split[i].toLowerCase();
            if (i == 0) {
                methodName.append("set"+str.substring(0, 1).toUpperCase() + str.substring(1));
            } else {
                methodName.append(str.substring(0, 1).toUpperCase() + str.substring(1));
            }
        }
        return methodName.toString();
    }
	
	/**
	 * Null entries are dropped, and each Date is replaced by its getTime milliseconds so that it
	 * survives as a JSON number.
	 */
	public String domainToJson(CMISDomain domain){
		Map dataMap = domain.getDataMap();
		Map map = new HashMap();
		Set keySet = dataMap.keySet();
		for (Object key : keySet) {
			Object value = dataMap.get(key);
			if (value==null) {
				continue;
			}
			if (value instanceof Date) {
				map.put(key, ((Date)value).getTime());
			}else {
				map.put(key, value);
			}
		}
		return JSONObject.fromObject(map).toString();
	}
	
	public  String mapToJson(Map map){
		return JSONObject.fromObject(map).toString();
	}
	
	public Map jsonToMap(String str) throws InstantiationException, IllegalAccessException{
		JSONObject jsonObj = JSONObject.fromObject(str);
		Map map = (Map)JSONObject.toBean(jsonObj, HashMap.class);
		return map;
	}
	
	/**
	 * Null gives null. The value must be Serializable, otherwise the stream error is rethrown as
	 * RuntimeException, which the calling set method wraps in CmisDaoException.
	 */
	public byte[] objectToBytes(Object value) {
		if (value == null) {
			return null;
		}
		ObjectOutputStream oos =null;
		try {
			ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bytesOut);
			oos.writeObject(value);
			oos.flush();
			return bytesOut.toByteArray();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (oos!=null) {
		    	  try {
						oos.close();
				 } catch (Exception e) {
						e.printStackTrace();
				 }
			}
		}
	}
	
	/**
	 * Null or empty input gives null instead of a stream error; any read or class-resolution
	 * failure is rethrown as RuntimeException.
	 */
	public Object objectFromBytes(byte[] bytes) {
		if (bytes ==null || bytes.length ==0) {
			return null;
		}
		ObjectInputStream ois = null;
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
			ois = new ObjectInputStream(bis);
			return ois.readObject();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (ois!=null) {
		    	  try {
		    		  ois.close();
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
			}
		}
	} 
	
/**
 * Manual check that initializes the configuration client, stores an SUser under "TT_TEST", then
 * every two seconds fetches the implementation from the factory again and prints the domain read
 * back. Exceptions are printed and the loop runs until the process is stopped.
 */
public static void main(String[] args) throws InstantiationException, IllegalAccessException, EMPConfExcepton {
	EMPConfClientMgr.getInstance().init();
	CacheDBInterface redisDBCache = CacheDBFactory.getCacheDBClass();
	SUser sUser = new SUser();
	sUser.setStr("string");
	sUser.setInteger(1);
	sUser.setFloat(23f);
	sUser.setDouble(24d);
	sUser.setBigDecimal(new BigDecimal(1234.56).setScale(2, BigDecimal.ROUND_HALF_UP));
	sUser.setBoolean(true);
	sUser.setDate(new Date());
	try {
		redisDBCache.setSingleDomain("TT_TEST", sUser);
	} catch (CmisDaoException e1) {
		e1.printStackTrace();
	}
	while (true) {
	try { Thread.sleep(2000);
		redisDBCache = CacheDBFactory.getCacheDBClass();
		SUser t= redisDBCache.getSingleDomain("TT_TEST", SUser.class);
			System.out.println(t.getDataMap().toString());
		} catch (Exception e) {
			e.printStackTrace(); 
		} 
	}
}
}

/*
 * Wraps a cache database behind static calls. Each public method looks up the current
 * CacheDBInterface from CacheDBFactory, hands one operation to it, and then logs how long it took
 * through cacheClientLog. No state is kept between calls except constants, and the backend is
 * looked up again on every call. The two dictionary readers, getDictByType and getAllDicts, first
 * check the property cachedb.dict.enabled. If it is off they read from the EMP Context; if it is
 * on they rebuild EMP collections from JSON strings stored under keys of the form
 * "dictColl:<type>", with getAllDicts calling getDictByType once for each matching key.
 */
package com.lanrovio.cmis.cache;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.data.DuplicatedDataNameException;
import com.obmerex.emp.data.IndexedCollection;
import com.obmerex.emp.data.InvalidArgumentException;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.data.ObjectNotFoundException;
import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.cache.db.CacheDBFactory;
import com.lanrovio.cmis.cache.db.CacheDBInterface;
import com.lanrovio.cmis.cache.util.CMISDaoPropertyManager;
import com.lanrovio.cmis.exception.CmisDaoException;
import com.lanrovio.cmis.pub.CMISDomain;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONObject;

public class CacheClient {
	/**
	 * Passed as the log type to EMPLog.log, so every timing line written by this class is filed
	 * under the same category.
	 */
	private static final String LOGTYPE = "CacheDB";
	/**
	 * JSON property read from each dictionary entry string; it also becomes both the
	 * KeyedCollection name and one of its field names in getDictByType.
	 */
	public static final String DICT_ATTR_ENNAME = "enname";
	public static final String DICT_ATTR_CNNAME = "cnname";
	
	/**
	 * Only getAllDicts builds its key pattern with this constant; getDictByType and the prefix
	 * stripped with replaceFirst write ":" literally, so changing this value alone would make the
	 * patterns disagree.
	 */
	public static final String KEY_SEPARATOR = ":";

	public static Object getConnection() {
		// The clock starts before the factory lookup, so the logged time covers finding the
		// backend as well as the backend call itself; every method below follows the same pattern.
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		Object connection = cdb.getConnection();

		// There is no key here, so the log line ends with an empty key. In every method the log
		// line is written only after the backend returns; if the backend throws, the exception
		// propagates and nothing is logged.
		cacheClientLog(EMPLog.DEBUG, "获取连接", "", System.currentTimeMillis()
				- startTime);
		return connection;
	}

	/**
	 * 根据key正则表达式获取key集合
	 * 
	 * @param keyPattern
	 *            正则表达式
	 * @return key集合
	 * @throws CmisDaoException
	 */
	public static Set<String> getKeys(String keyPattern)
			throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		// getAllDicts calls the backend's getKeys with "dictColl:*", so a pattern ending in "*" is
		// the form this class relies on to list every dictionary type.
		Set<String> keys = cdb.getKeys(keyPattern);

		cacheClientLog(EMPLog.DEBUG, "获取key集合", keyPattern,
				System.currentTimeMillis() - startTime);
		return keys;
	}

	/**
	 * 判断key是否存在
	 * 
	 * @param key
	 * @return
	 */
	public static boolean exist(String key) throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		boolean exist = cdb.exist(key);

		cacheClientLog(EMPLog.DEBUG, "判断key是否存在", key,
				System.currentTimeMillis() - startTime);
		return exist;
	}

	/**
	 * 设置单个值
	 * 
	 * @param key
	 * @param value
	 */
	public static void setSingleValue(String key, String value)
			throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		cdb.setSingleValue(key, value);

		cacheClientLog(EMPLog.DEBUG, "Set单个值", key, System.currentTimeMillis()
				- startTime);

	}

	/**
	 * 设置多个值
	 * 
	 * @param cacheMap
	 */
	public static void setMultiValue(Map<String, String> cacheMap)
			throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		cdb.setMultiValue(cacheMap);

		// Logs only the key set of the map, not its values, for example "[a, b]" for a map holding
		// keys a and b, so the line length grows with the number of entries.
		cacheClientLog(EMPLog.DEBUG, "Set多个值", cacheMap.keySet().toString(),
				System.currentTimeMillis() - startTime);
	}

	/**
	 * 设置单个Domain对象
	 * 
	 * @param key
	 * @param domain
	 * @throws CmisDaoException
	 */
	public static void setSingleDomain(String key, CMISDomain domain)
			throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		cdb.setSingleDomain(key, domain);

		cacheClientLog(EMPLog.DEBUG, "Set单个Domain", key,
				System.currentTimeMillis() - startTime);
	}

	/**
	 * 设置单个字符串Map
	 * 
	 * @param key
	 * @param map
	 * @throws CmisDaoException
	 */
	public static void setSingleStrMap(String key, Map<String, String> map)
			throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		cdb.setSingleStrMap(key, map);

		cacheClientLog(EMPLog.DEBUG, "Set单个Map", key,
				System.currentTimeMillis() - startTime);
	}

	/**
	 * 设置单个Object-Map
	 * 
	 * @param key
	 * @param map
	 * @throws CmisDaoException
	 */
	public static void setSingleMap(String key, Map<String, Object> map)
			throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		cdb.setSingleMap(key, map);

		cacheClientLog(EMPLog.DEBUG, "Set单个Map", key,
				System.currentTimeMillis() - startTime);
	}

	/**
	 * 设置多个Domain
	 * 
	 * @param cacheMap
	 * @throws CmisDaoException
	 */
	public static <T extends CMISDomain> void setMultiDomain(
			Map<String, T> cacheMap) throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		cdb.setMultiDomain(cacheMap);

		// As in setMultiValue, only the keys are logged; the domain objects themselves never reach
		// the log.
		cacheClientLog(EMPLog.DEBUG, "Set多个Domain", cacheMap.keySet()
				.toString(), System.currentTimeMillis() - startTime);
	}

	/**
	 * 设置单个List
	 * 
	 * @param key
	 * @param list
	 */
	public static void setSingleList(String key, List<String> list)
			throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		cdb.setSingleList(key, list);

		cacheClientLog(EMPLog.DEBUG, "Set单个List", key, System
				.currentTimeMillis()
				- startTime);
	}

	/**
	 * 设置多个List
	 * 
	 * @param cacheMap
	 */
	public static void setMultiList(Map<String, List<String>> cacheMap)
			throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		cdb.setMultiList(cacheMap);

		cacheClientLog(EMPLog.DEBUG, "Set多个List", cacheMap.keySet().toString(),
				System.currentTimeMillis() - startTime);
	}

	/**
	 * 设置单个Domain的List
	 * 
	 * @param key
	 * @param list
	 */
	public static <T extends CMISDomain> void setSingleDomainList(String key,
			List<T> list) throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		cdb.setSingleDomainList(key, list);

		cacheClientLog(EMPLog.DEBUG, "Set单个Domain的List", key, System
				.currentTimeMillis()
				- startTime);
	}

	/**
	 * 设置多个Domain的List
	 * 
	 * @param cacheMap
	 */
	public static <T extends CMISDomain> void setMultiDomainList(
			Map<String, List<T>> cacheMap) throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		cdb.setMultiDomainList(cacheMap);

		cacheClientLog(EMPLog.DEBUG, "Set多个Domain的List", cacheMap.keySet()
				.toString(), System.currentTimeMillis() - startTime);
	}

	/**
	 * 单个List的Add
	 * 
	 * @param key
	 * @param list
	 */
	public static void addSingleList(String key, List<String> list)
			throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		cdb.addSingleList(key, list);

		cacheClientLog(EMPLog.DEBUG, "单个List的Add", key, System
				.currentTimeMillis()
				- startTime);
	}

	/**
	 * 单个Domain的List的Add
	 * 
	 * @param key
	 * @param list
	 */
	public static <T extends CMISDomain> void addSingleDomainList(String key,
			List<T> list) throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		cdb.addSingleDomainList(key, list);

		cacheClientLog(EMPLog.DEBUG, "单个Domain的List的Add", key, System
				.currentTimeMillis()
				- startTime);
	}

	/**
	 * 获得单个值
	 * 
	 * @param key
	 * @return
	 */
	public static String getSingleValue(String key) throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		String singleValue = cdb.getSingleValue(key);

		cacheClientLog(EMPLog.DEBUG, "获取单个值", key, System.currentTimeMillis()
				- startTime);
		return singleValue;
	}

	/**
	 * 获得单个Domain对象
	 * 
	 * @param key
	 * @param clazz
	 * @return
	 */
	public static <T extends CMISDomain> T getSingleDomain(String key,
			Class<T> clazz) throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		T singleDomain = cdb.getSingleDomain(key, clazz);

		cacheClientLog(EMPLog.DEBUG, "获取单个Domain", key, System
				.currentTimeMillis()
				- startTime);

		return singleDomain;
	}

	/**
	 * 匹配获得Domain的集合
	 * 
	 * @param keyPattern
	 * @return
	 */
	public static <T extends CMISDomain> List<T> getSingleDomains(
			String keyPattern, Class<T> clazz) throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		// Unlike getSingleDomain, the argument is a key pattern, so one call can return domains
		// stored under many keys.
		List<T> domains = cdb.getSingleDomains(keyPattern, clazz);

		cacheClientLog(EMPLog.DEBUG, "获取单个Domain的集合", keyPattern, System
				.currentTimeMillis()
				- startTime);

		return domains;
	}

	/**
	 * 获得单个字符串Map
	 * 
	 * @param key
	 * @return
	 */
	public static Map<String, String> getSingleStrMap(String key)
			throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		Map<String, String> singleStrMap = cdb.getSingleStrMap(key);

		cacheClientLog(EMPLog.DEBUG, "获取单个Map", key, System.currentTimeMillis()
				- startTime);
		return singleStrMap;
	}

	/**
	 * 获得单个Object-Map
	 * 
	 * @param key
	 * @return
	 * @throws CmisDaoException
	 */
	public static Map<String, Object> getSingleMap(String key)
			throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		Map<String, Object> singleMap = cdb.getSingleMap(key);

		cacheClientLog(EMPLog.DEBUG, "获取单个Map", key, System.currentTimeMillis()
				- startTime);
		return singleMap;
	}

	/**
	 * 获得单个List
	 * 
	 * @param key
	 * @return
	 */
	public static List<String> getSingleList(String key)
			throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		List<String> singleList = cdb.getSingleList(key);

		cacheClientLog(EMPLog.DEBUG, "获取单个List", key, System
				.currentTimeMillis()
				- startTime);
		return singleList;
	}

	/**
	 * 获得单个Domain的List
	 * 
	 * @param key
	 * @param clazz
	 * @return
	 */
	public static <T extends CMISDomain> List<T> getSingleDomainList(
			String key, Class<T> clazz) throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		List<T> singleDomainList = cdb.getSingleDomainList(key, clazz);

		cacheClientLog(EMPLog.DEBUG, "获取单个Doamin", key, System
				.currentTimeMillis()
				- startTime);

		return singleDomainList;
	}

	/**
	 * 通过key正则删除值
	 * 
	 * @param keyPattern
	 */
	public static void deleteByKey(String keyPattern) throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		cdb.deleteByKey(keyPattern);

		cacheClientLog(EMPLog.DEBUG, "通过Key匹配删除", keyPattern, System
				.currentTimeMillis()
				- startTime);
	}

	/**
	 * 设置单个Map的List，Map<String,String>
	 * 
	 * @param key
	 * @param list
	 */
	public static void setSingleListMap(String key,
			List<Map<String, String>> list) throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		cdb.setSingleListMap(key, list);

		cacheClientLog(EMPLog.DEBUG, "Set单个Map的List", key, System
				.currentTimeMillis()
				- startTime);
	}

	/**
	 * 获取单个Map的List，List<Map<String,String>>
	 * 
	 * @param key
	 * @return
	 */
	public static List<Map<String, String>> getSingleListMap(String key)
			throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		List<Map<String, String>> singleListMap = cdb.getSingleListMap(key);

		cacheClientLog(EMPLog.DEBUG, "获取单个Map的List", key, System
				.currentTimeMillis()
				- startTime);
		return singleListMap;
	}

	/**
	 * 设置单个可序列化对象
	 * 
	 * @param key
	 * @param object
	 */
	public static <T> void setSingleSerObject(String key, T object)
			throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		cdb.setSingleSerObject(key, object);

		cacheClientLog(EMPLog.DEBUG, "Set单个可序列化对象", key, System
				.currentTimeMillis()
				- startTime);
	}

	/**
	 * 根据JSON方式，设置单个Json对象
	 * 
	 * @param key
	 * @param jsonObj
	 */
	@SuppressWarnings("unchecked")
	public static void setSingleObjectByJson(String key, Object jsonObj)
			throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		cdb.setSingleObjectByJson(key, jsonObj);

		cacheClientLog(EMPLog.DEBUG, "Set单个可JSON对象", key, System
				.currentTimeMillis()
				- startTime);
	}

	/**
	 * 根据JSON方式，获取单个Json对象
	 * 
	 * @param key
	 * @param clazz
	 * @return
	 */
	public static <T> T getSingleObjectByJson(String key, Class<T> clazz)
			throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		// The class object tells the backend which type to rebuild from the stored JSON; with
		// erased generics, T alone could not tell it.
		T object = cdb.getSingleObjectByJson(key, clazz);

		cacheClientLog(EMPLog.DEBUG, "Set单个可JSON对象", key, System
				.currentTimeMillis()
				- startTime);
		return object;
	}

	/**
	 * 获取单个可序列化对象
	 * 
	 * @param key
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Serializable> T getSingleSerObject(String key)
			throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		// The cast to T is unchecked and erased at runtime, so a stored object of another type is
		// not caught here; it fails with ClassCastException at the caller's assignment.
		T singleSerObject = (T) cdb.getSingleSerObject(key);

		cacheClientLog(EMPLog.DEBUG, "Set单个可序列化对象", key, System
				.currentTimeMillis()
				- startTime);
		return singleSerObject;
	}

	/**
	 * 根据Map，分解成Key-Value对
	 * 
	 * @param map
	 * @param type
	 *            Map的key中作为CacheDB-key前缀的key，这里的type表示Map的某个key的值
	 * @param separator
	 *            这里的分隔符代替:作为key的分隔符
	 */
	public static void setMultiValueByFlatMap(Map map, String type,
			String separator) throws CmisDaoException {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		// The map is passed raw, and its full toString, values included, goes into the log below,
		// unlike the multi-value setters that log only keys.
		cdb.setMultiValueByFlatMap(map, type, separator);

		cacheClientLog(EMPLog.DEBUG, "Set打平的Map对象", map.toString(), System
				.currentTimeMillis()
				- startTime);
	}

	/**
	 * 根据type获取字典项
	 * 
	 * @param context
	 * @param type
	 * @return
	 * @throws Exception 
	 */
	@SuppressWarnings("unchecked")
	public static IndexedCollection getDictByType(Context context, String type) throws Exception {
		long startTime = System.currentTimeMillis();

		// The property is read on every call and not cached here. After trimming, only exactly "1"
		// enables the cache path: " 1 " enables it, while null, "0" or "true" fall back to the
		// Context.
		String useCacheDb = CMISDaoPropertyManager.getInstance().getPropertyValue("cachedb.dict.enabled");
		
		if(useCacheDb == null || !"1".equals(useCacheDb.trim())){
			// The Context fallback uses a dotted path, "dictColl.sex" for type "sex", and casts
			// straight to IndexedCollection. This branch has no emptiness check, so the
			// ObjectNotFoundException further down applies only to the cache path.
			IndexedCollection iColl = (IndexedCollection) context.getDataElement("dictColl." + type);
			return iColl;
		}
		
		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		// The collection is named after the type so that, when getAllDicts adds it to its
		// KeyedCollection, it is stored under that type name.
		IndexedCollection iColl = new IndexedCollection();
		iColl.setName(type);
		
		// Each list element is expected to be one JSON object string carrying enname and cnname,
		// for example {"enname":"1","cnname":"男"}.
		List<String> singleList = cdb.getSingleList("dictColl:" + type);
		for (String dictJsonStr : singleList) {
			try {
				// Only DuplicatedDataNameException and InvalidArgumentException are caught per
				// entry; any other exception raised while parsing or building an entry leaves the
				// method and abandons the whole type.
				JSONObject jsonObj = JSONObject.fromObject(dictJsonStr);
				String enName = jsonObj.getString(DICT_ATTR_ENNAME);
				String cnName = jsonObj.getString(DICT_ATTR_CNNAME);
				KeyedCollection kColl = new KeyedCollection();
				// Each entry becomes a KeyedCollection named by its enname, holding the same
				// enname and cnname as two data fields.
				kColl.setName(enName);
				kColl.addDataField(DICT_ATTR_ENNAME, enName);
				kColl.addDataField(DICT_ATTR_CNNAME, cnName);
				iColl.addDataElement(kColl);
			} catch (DuplicatedDataNameException e) {
				e.printStackTrace();
			} catch (InvalidArgumentException e) {
				e.printStackTrace();
			}
		}

		// The timing is logged before the emptiness check, so a call that then throws still leaves
		// a log line.
		cacheClientLog(EMPLog.DEBUG, "获取单类型字典数据", type, System
				.currentTimeMillis()
				- startTime);

		// An empty cache list, or one whose entries were all skipped, gives size 0 and raises
		// ObjectNotFoundException with the type in its message. Callers never receive an empty
		// collection from the cache path.
		if (iColl.size() == 0) {
			throw new ObjectNotFoundException(type + " 的字典项没有找到(cacheDB)");
		}

		return iColl;
	}
	
	/**
	 * 获取全部字典数据
	 * 
	 * @param context
	 * @return
	 * @throws Exception 
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	public static KeyedCollection getAllDicts(Context context) throws Exception{
		long startTime = System.currentTimeMillis();

		String useCacheDb = CMISDaoPropertyManager.getInstance().getPropertyValue("cachedb.dict.enabled");
		
		if(useCacheDb == null || !"1".equals(useCacheDb.trim())){
			// When the cache is disabled, the whole "dictColl" element is taken from the Context
			// as is, and no keys are listed.
			KeyedCollection dictColl = (KeyedCollection) context.getDataElement("dictColl");
			return dictColl;
		}
		
		KeyedCollection dictColl = new KeyedCollection();
		dictColl.setName("dictColl");
		
		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		// Lists every dictionary key in the cache, for example "dictColl:sex" and
		// "dictColl:cert_type", giving one getDictByType call per key.
		Set<String> keys = cdb.getKeys("dictColl" + KEY_SEPARATOR + "*");
		for (String key : keys) {
			try {
				// replaceFirst treats its first argument as a regular expression; "dictColl:" has
				// no special characters, so it simply strips the prefix, turning "dictColl:sex"
				// into "sex".
				String type = key.replaceFirst("dictColl:", "");
				// getDictByType re-reads the property and looks up the backend again for every
				// key, so the cost grows with the number of types.
				IndexedCollection iColl = getDictByType(context, type);
				dictColl.addDataElement(iColl);
			} catch (DuplicatedDataNameException e) {
				e.printStackTrace();
			}
		}

		cacheClientLog(EMPLog.DEBUG, "获取全部字典数据", "dictColl:*", System
				.currentTimeMillis()
				- startTime);

		return dictColl;
	}
	
	/**
	 * 设置key的过期时间
	 * 
	 * @param key
	 * @param timeOut
	 */
	public static void setTimeOut(String key, long timeOut) {
		long startTime = System.currentTimeMillis();

		// 加载缓存数据库的操作类
		CacheDBInterface cdb = CacheDBFactory.getCacheDBClass();

		// Unlike the other operations, this one declares no CmisDaoException. A failure is printed
		// to standard error and swallowed, so callers cannot tell it happened, and the timing line
		// is still logged. The unit of timeOut is whatever the backend uses.
		try {
			cdb.setTimeOut(key, timeOut);
		} catch (CmisDaoException e) {
			e.printStackTrace();
		}

		cacheClientLog(EMPLog.DEBUG, "Set单个key的timeOut", key, System
				.currentTimeMillis()
				- startTime);
	}

	/**
	 * 记录操作Cache的日志
	 * 
	 * @param level
	 * @param method
	 * @param key
	 * @param useTime
	 */
	private static void cacheClientLog(int level, String method, String key,
			long useTime) {
		// Builds one line per operation: method "获取单个值", key "user:1" and 12 ms give
		// "[获取单个值]:耗时12ms - user:1".
		EMPLog.log(LOGTYPE, level, 0, "[" + method + "]:耗时" + useTime + "ms - "
				+ key);
	}
}

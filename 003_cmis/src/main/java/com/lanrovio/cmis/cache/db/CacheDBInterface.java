package com.lanrovio.cmis.cache.db;

import com.lanrovio.cmis.exception.CmisDaoException;
import com.lanrovio.cmis.pub.CMISDomain;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contract for the cache store. CacheDBFactory builds the implementation reflectively from the
 * cachedb.implement.class property, so every implementation needs a public no-argument
 * constructor. That single instance is handed to all callers of getCacheDBClass, so it may be used
 * from several threads at once. Each setter writes a value in one particular shape: plain string,
 * list, string map, object map, list of maps, serialized object or JSON text. Read a key back with
 * the getter of the same shape, because getters receive only the key and, for domains, the target
 * class. Time-outs given to setTimeOut are in seconds. The object returned by getConnection
 * depends on the configured implementation, and callers must cast it to that store's own client
 * type. Code that does so is then tied to that implementation.
 */
public interface CacheDBInterface {

	/**
	 * 此方法返回缓存数据库的连接类，在使用管道（或多语句同时执行）时使用，
	 * 请将其返回对象转换到对应的缓存数据库的连接类在操作该对象。
	 * @return 缓存数据库的连接类
	 */
	public Object getConnection();
	
	/**
	 * 获取与给定表达式pattern匹配的键名
	 * @param pattern 规则表达式
	 * @return 匹配结果
	 * @throws CmisDaoException 
	 */
	public Set<String> getKeys(String pattern) throws CmisDaoException;
	
	/**
	 * 判断某个key是否存在
	 * @param key 键名
	 * @return 是否存在
	 * @throws CmisDaoException 
	 */
	public boolean exist(String key) throws CmisDaoException;
	
	/**
	 * 删除与给定key匹配的缓存
	 * @param key 要删除的Key
	 * @throws CmisDaoException 
	 */
	public void deleteByKey(String key) throws CmisDaoException;
	
	/**
	 * 设置某个key的缓存过期时间
	 * @param key 键名
	 * @param time 时间（单位秒）
	 * @throws CmisDaoException 
	 */
	public void setTimeOut(String key, long time) throws CmisDaoException;
	
	/**
	 * 以String类型保存某个key和值到缓存数据库
	 * @param key 键名
	 * @param value 键值
	 */
	public void setSingleValue(String key, String value) throws CmisDaoException;
	
	/**
	 * 以String类型批量将key和value保存到缓存数据库
	 * @param keyValueMap 键值对
	 */
	public void setMultiValue(Map<String, String> keyValueMap) throws CmisDaoException;
	
	/**
	 * 以string类型将domain数据结构保存到缓存数据库
	 * @param key 键名
	 * @param domain 键值(domain结构)
	 */
	public void setSingleDomain(String key, CMISDomain domain) throws CmisDaoException;
	
	/**
	 * 以Map<String, String>类型保存key和value到缓存数据库
	 * @param key 键名
	 * @param strMap 键值
	 */
	public void setSingleStrMap(String key, Map<String, String> strMap) throws CmisDaoException;
	
	/**
	 * 以Map<String, Object>类型保存key和value到缓存数据库
	 * @param key 键名
	 * @param map 键值
	 */
	public void setSingleMap(String key,Map<String,Object> map) throws CmisDaoException;
	
	/**
	 * 以Domain结构批量保存key和value到缓存数据库
	 * @param domainMap 键值对对象（键值为domain结构）
	 */
	public <T extends CMISDomain> void setMultiDomain(Map<String, T> domainMap) throws CmisDaoException;
	
	/**
	 * 以string类型将list数据结构保存到缓存数据库
	 * @param key 键名
	 * @param list 键值
	 */
	public void setSingleList(String key, List<String> list) throws CmisDaoException;
	
	/**
	 * 以List<String>数组批量保存key和value到缓存数据库
	 * @param listMap 键值对对象（键值为List<String>类型）
	 */
	public void setMultiList(Map<String, List<String>> listMap) throws CmisDaoException;
	
	/**
	 * 以String类型将domainList数据结构保存到缓存数据库
	 * @param key 键名
	 * @param domainList 键值
	 */
	public <T extends CMISDomain> void setSingleDomainList(String key, List<T> domainList) throws CmisDaoException;
	
	/**
	 * 以Domain结构列表批量保存key和value到缓存数据库
	 * @param domainList 键值对对象（键值为domain结构列表）
	 */
	public <T extends CMISDomain> void setMultiDomainList(Map<String, List<T>> domainList) throws CmisDaoException;
	
	/**
	 * 以List<Map<String,String>>保存key和value到缓存数据库
	 * @param key 键名
	 * @param list 键值
	 */
	public void setSingleListMap(String key,List<Map<String,String>> list) throws CmisDaoException;

	/**
	 * 以可序列化对象类型保存key和value到缓存数据库
	 * @param key 键名
	 * @param obj 键值
	 */
	public <T> void setSingleSerObject(String key, T obj) throws CmisDaoException;

	/**
	 * 将多层次map以单层的形式保存key和value到缓存数据库
	 * 示例：map属性：
	 * 	key1： value1
	 * 	key2-key3-key5:value2
	 * 	key2-key3-key4:value3
	 * 	保存
	 * 	hashkey1:key1 校验数据：value1
	 * 	hashkey2:key2-key3-key5 校验数据:value2
	 * 	hashkey3:key2-key3-key4 校验数据:value3
	 * @param map 多层次map
	 * @param key 用于生产校验码的key（可以是map中的属性、也可以传入00000）
	 * @param hashKey 不同的key，在值相同的情况下，key前缀值（统一前缀可以一并删除）
	 */
	public void setMultiValueByFlatMap(Map map,String key,String hashKey) throws CmisDaoException;
	/**
	 * 以json字符串形式保存key和value到缓存数据库
	 * @param key 键名
	 * @param obj 键值
	 */
	public void setSingleObjectByJson(String key, Object obj) throws CmisDaoException;

	/**
	 * 获取key对应的值（以json字符串保存的对象）
	 * @param key 键名
	 * @param clazz 对象类型
	 * @return 对象值
	 */
	public <T> T getSingleObjectByJson(String key, Class<T> clazz) throws CmisDaoException;

	/**
	 * 向某个key尾部批量增加元素
	 * @param key 键名
	 * @param list 元素列表
	 */
	public void addSingleList(String key,List<String> list) throws CmisDaoException;
	
	/**
	 * 向某个key尾部批量增加元素
	 * @param key 键名
	 * @param list 元素列表
	 */
	public <T extends CMISDomain> void addSingleDomainList(String key, List<T> list) throws CmisDaoException;
	
	/**
	 * 获取某个key对应的单个值
	 * @param key 键名
	 * @return 单个值
	 */
	public String getSingleValue(String key) throws CmisDaoException;
	
	/**
	 * 获取某个key对应的domain对象
	 * @param key 键名
	 * @return domain对象
	 */
	public <T extends CMISDomain> T getSingleDomain(String key, Class<T> clazz) throws CmisDaoException;

	/**
	 * 获取某个key对应的多个值
	 * @param key 键名
	 * @return 多个值
	 */
	public <T extends CMISDomain> List<T> getSingleDomains(String key, Class<T> clazz) throws CmisDaoException;
	
	/**
	 * 获取某个key对应的多个值
	 * @param key 键名
	 * @return 多个值
	 */
	public Map<String, String> getSingleStrMap(String key) throws CmisDaoException;
	
	/**
	 * 获取某个key对应的多个值
	 * @param key 键名
	 * @return 多个值
	 */
	public Map<String,Object> getSingleMap(String key) throws CmisDaoException;
	
	/**
	 * 获取某个key对应的多个值
	 * @param key 键名
	 * @return 多个值
	 */
	public List<String> getSingleList(String key) throws CmisDaoException;
	
	/**
	 * 获取某个key对应的多个值
	 * @param key 键名
	 * @return 多个值
	 */
	public <T extends CMISDomain> List<T> getSingleDomainList(String key, Class<T> clazz) throws CmisDaoException;
	
	
	/**
	 * 获取某个key对应的多个值
	 * @param key 键名
	 * @return 多个值
	 */
	public List<Map<String, String>> getSingleListMap(String key) throws CmisDaoException;
	
	/**
	 * 获取某个key对应的可序列化对象
	 * @param key 键名
	 * @return 可序列化对象
	 */
	public <T> T getSingleSerObject(String key) throws CmisDaoException;

	/**
	 * 以json字符串类型保存domain数据结构
	 * @param domain 领域对象
	 * @return json字符串
	 */
	public String domainToJson(CMISDomain domain);
	
	/**
	 * 将json字符串格式转换为CMISDomain类型或者子类
	 * @param jsonStr json字符串
	 * @param clazz 领域类型
	 * @return 领域类
	 * @throws Exception 转换异常
	 */
	public <T extends CMISDomain> T jsonToDomain(String jsonStr,Class<T> clazz) throws Exception;
	
	/**
	 * 以json字符串类型保存map数据结构
	 * @param map map对象
	 * @return json字符串
	 */
	public String mapToJson(Map map);
	
	/**
	 * 将json字符串格式转换为Map类型
	 * @param jsonStr json字符串
	 * @return Map对象
	 * @throws Exception 转换异常
	 */
	public Map jsonToMap(String jsonStr) throws Exception;

}

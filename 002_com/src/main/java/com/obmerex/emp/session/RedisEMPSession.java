/*
 * Keeps one session's attributes as fields of a Redis hash and mirrors them, already parsed, in
 * the local attrCache. Plain attributes are stored as their toString text and read back as
 * strings. The context attribute is flattened to a JSON object of its entries plus its name under
 * contextNameKey; on read it is parsed and poured back into one Context instance held in
 * attrCache. With useCache, getAttribute reads only attrCache, which the constructor fills from
 * the whole hash and setAttribute refreshes; otherwise every read goes to Redis.
 */
package com.obmerex.emp.session;

import com.alibaba.fastjson.JSON;
import com.obmerex.emp.component.factory.ComponentFactory;
import com.obmerex.emp.component.factory.EMPFlowComponentFactory;
import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.pub.CMISDomain;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 使用Redis存储Session信息
 *
 */
public class RedisEMPSession extends EMPSession {
	/**
	 * Name of the JSON field that carries the context's name, so str2Object can ask the factory
	 * for a context of the same name.
	 */
	private String contextNameKey;
	/**
	 * Separator between a context key and a class name in the JSON, e.g. with "$$" the key "cust"
	 * and class "a.B" are written as "cust$$a.B".
	 */
	private String keySpecialCharacter;
	private String factoryName;//工厂名称
	private boolean useCache = false;//是否使用Cache
	/**
	 * Parsed attribute values; its context entry is the very instance that getSessionContext
	 * returns, so reparsing refills that object in place.
	 */
	private Map<String, Object> attrCache = new HashMap<String, Object>();// 缓存的Attribute,优化性能

	/**
	 * Constructor
	 *
	 * @param sessionId
	 */
	public RedisEMPSession(String sessionId, boolean useCache, String factoryName, String contextNameKey,
			String keySpecialCharacter) {
		setSessionId(sessionId);
		this.useCache = useCache;
		this.factoryName = factoryName;
		this.contextNameKey = contextNameKey;
		this.keySpecialCharacter = keySpecialCharacter;
		// Loads every field already in the Redis hash, whatever useCache is, so a session rebuilt
		// from an existing id starts with its stored attributes.
		syncCache(null);
	}

	/**
	 * 设置属性
	 *
	 * @param attrName
	 *            String
	 * @param attrValue
	 *            Object
	 *
	 * @see com.obmerex.emp.session.Session#setAttribute(String, Object)
	 */
	public void setAttribute(String attrName, Object attrValue) {
		// For the context this also puts the caller's object into attrCache before serialising.
		String redisVal = object2Str(attrName, attrValue);
		RedisEMPSessionUtil.setSessionAttr(this.getSessionId(), attrName, redisVal);
		// Reads the value back from Redis and reparses it. The context is already cached as the
		// caller's object by object2Str, so it is not refilled from its JSON form.
		if (!EMPConstance.ATTR_CONTEXT.equals(attrName)) {
			syncCache(attrName);
		}
	}

	/**
	 * 获得属性
	 *
	 * @see com.obmerex.emp.session.Session#getAttribute(String)
	 */
	public Object getAttribute(String attrName) {
		if (attrName == null) {
			return null;
		}
		Object attrData = null;
		if (useCache) {
			attrData = attrCache.get(attrName);
		} else {
			String redisAttrVal = RedisEMPSessionUtil.getSessionAttr(this.getSessionId(), attrName);
			attrData = str2Object(attrName, redisAttrVal);
		}
		return attrData;
	}

	/**
	 * 移除属性
	 *
	 * @see com.obmerex.emp.session.Session#removeAttribute(String)
	 */
	public void removeAttribute(String attrName) {
		if (attrName != null) {
			// Drops the local copy before the Redis field, so a useCache read can no longer return
			// it.
			attrCache.remove(attrName);
			// 清空Redis
			RedisEMPSessionUtil.removeSessionAttr(this.getSessionId(), attrName);
		}
	}

	@Override
	public Enumeration getAttributeNames() {
		// Logs an error with an exception trace, which shows the caller, and returns null instead
		// of any names.
		EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0, "----", new Exception("Deprecated getAttributeNames()"));
		return null;
	}

	/**
	 * 同步Cache
	 *
	 * @param attrName
	 */
	private void syncCache(String attrName) {
		Map<String, String> redisAttrs = new HashMap<>();
		// A named field is fetched alone; a missing field is stored as null, since str2Object
		// passes null through.
		if (attrName != null) {
			String value = RedisEMPSessionUtil.getSessionAttr(this.getSessionId(), attrName);
			redisAttrs.put(attrName, value);
		} else {
			// A null name loads all fields of the hash in one call.
			redisAttrs = RedisEMPSessionUtil.getSessionAttrs(this.getSessionId());
		}
		Set<Map.Entry<String, String>> entrySet = redisAttrs.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			String key = entry.getKey();
			String val = entry.getValue();
			Object objVal = str2Object(key, val);
			attrCache.put(key, objVal);
		}
	}

	/**
	 * 将对象转换成String
	 *
	 * @param attrName
	 * @param attrValue
	 * @return
	 */
	private String object2Str(String attrName, Object attrValue) {
		String strData = null;
		if (EMPConstance.ATTR_CONTEXT.equals(attrName)) {
			Map<String, Object> valMap = new HashMap<>();
			Context context = (Context) attrValue;
			attrCache.put(EMPConstance.ATTR_CONTEXT, context);
			
			Set keySet = context.keySet();
			for (Object key : keySet) {
				try {
					// Keys that already contain the separator are skipped, so parseJson2Map never
					// splits a real key by mistake.
					if (key.toString().indexOf(keySpecialCharacter) >= 0) {
						EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0,
								"----Special character '" + keySpecialCharacter + "' cannot be used[" + key + "]");
						continue;
					} else {
						Object value = context.getDataValue(key.toString());
						if (value == null) {
							// Null values are kept as explicit JSON nulls.
							valMap.put(key.toString(), value);
							continue;
						} else {
							Class<?> clazz = value.getClass();
							// Strings, numbers, booleans, lists and maps are written as they are;
							// any other type goes on to the domain check or is dropped.
							if (isBasicType(value) || isTypeOf(clazz, List.class) || isTypeOf(clazz, Map.class)) {
								valMap.put(key.toString(), value);
							} else if (isTypeOf(clazz, CMISDomain.class)) {
								// 实体类Domain包含Set等不能序列化的类
								CMISDomain domain = (CMISDomain) value;
								// The class name is appended to the key so parseJson2Map can
								// rebuild the domain from its data map.
								valMap.put(key + keySpecialCharacter + clazz.getName(), domain.getDataMap());
							} else {
								EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.INFO, 0,
										"----Context[" + key + "=" + value + "] value is not valid type " + this.getId());
								continue;
							}
						}
					}
				} catch (Exception e) {
					EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0,
							"----Context[" + key + "] getDataValue error " + this.getId(), e);
				}
			}
			// Added after the loop, so this entry overwrites any context key of the same name.
			valMap.put(contextNameKey, context.getName());
			strData = JSON.toJSONString(valMap);
		} else {
			strData = attrValue.toString();
		}
		return strData;
	}

	/**
	 * 将String转换成对象
	 *
	 * @param attrName
	 * @param valueString
	 * @return
	 */
	private Object str2Object(String attrName, String valueString) {
		// A null value, as for a field missing from Redis, is returned as null.
		if (valueString != null) {
			if (EMPConstance.ATTR_CONTEXT.equals(attrName)) {
				Map<String, Object> contextMapData = parseJson2Map(valueString);
				// The context is looked up by the stored name; contextMapData still holds that
				// name entry, so it is put into the context with the other entries.
				Context context = getSessionContext(contextMapData.get(contextNameKey).toString());
				// Clearing first means keys absent from the stored JSON do not survive from
				// earlier contents.
				context.clear();
				Set<Map.Entry<String, Object>> entrySet = contextMapData.entrySet();
				for (Map.Entry<String, Object> entry : entrySet) {
					context.put(entry.getKey(), entry.getValue());
				}
				return context;
			}
		}
		return valueString;
	}

	/**
	 * 将Json字符传转换成Map
	 *
	 * @param jsonData
	 * @return
	 */
	private Map<String, Object> parseJson2Map(String jsonData) {
		Map<String, Object> contextData = new HashMap<>();
		Map dataMap = JSON.parseObject(jsonData, HashMap.class);
		Set keySet = dataMap.keySet();
		for (Object objKey : keySet) {
			String key = objKey.toString();

			Object value = dataMap.get(objKey);
			// 键名与类型之间以keySpecialCharacter分隔, 与object2Str一致
			int indexOf = keySpecialCharacter == null ? -1 : key.indexOf(keySpecialCharacter);
			// Only a separator after the first character splits the key; at position 0 or absent,
			// the key is kept whole.
			if (indexOf > 0) {
				try {
					String realKey = key.substring(0, indexOf);
					String type = key.substring(indexOf + keySpecialCharacter.length());
					Class<?> clazz = Class.forName(type);
					// 值的实体类Domain需要还原
					if (isTypeOf(clazz, CMISDomain.class)) {
						// The domain class needs a public no-argument constructor; a failure here
						// is logged and the key is left out of the result.
						CMISDomain domain = (CMISDomain) clazz.newInstance();
						domain.putData((Map) value);
						contextData.put(realKey, domain);
					} else {
						contextData.put(realKey, value);
					}
				} catch (Exception e) {
					EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0, "----Data convert error " + key, e);
				}
			} else {
				contextData.put(key, value);
			}
		}
		return contextData;
	}

	/**
	 * 创建Context
	 *
	 * @param sessionContextName
	 * @return
	 */
	private Context getSessionContext(String sessionContextName) {
		// An existing context is reused; the factory named by factoryName is asked only when
		// attrCache has none, and the new one is cached at once.
		Context context = (Context) attrCache.get(EMPConstance.ATTR_CONTEXT);
		try {
			if (context == null) {
				EMPFlowComponentFactory factory = (EMPFlowComponentFactory) ComponentFactory
						.getComponentFactory(factoryName);
				context = factory.getContext(null, sessionContextName);
				attrCache.put(EMPConstance.ATTR_CONTEXT, context);
				EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.DEBUG, 0,
						"----Create new context[" + sessionContextName + "] " + this.getId());
			}
		} catch (Exception e) {
			// On failure the error is logged and null is returned.
			EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0,
					"----Create context[" + sessionContextName + "] error " + this.getId(), e);
		}
		return context;
	}

	/**
	 * 检查是否为基础类型
	 *
	 * @param obj
	 * @return
	 */
	private boolean isBasicType(Object obj) {
		// Only the listed wrapper types, String and BigDecimal count; other types such as
		// Character return false.
		boolean isBasic = false;
		if (obj instanceof String) {
			isBasic = true;
		} else if (obj instanceof Byte) {
			isBasic = true;
		} else if (obj instanceof Boolean) {
			isBasic = true;
		} else if (obj instanceof Short) {
			isBasic = true;
		} else if (obj instanceof Integer) {
			isBasic = true;
		} else if (obj instanceof java.math.BigDecimal) {
			isBasic = true;
		} else if (obj instanceof Long) {
			isBasic = true;
		} else if (obj instanceof Float) {
			isBasic = true;
		} else if (obj instanceof Double) {
			isBasic = true;
		}
		return isBasic;
	}

	/**
	 * True when clazz is baseType or a subtype of it, e.g. HashMap against Map.
	 */
	private static boolean isTypeOf(Class<?> clazz, Class<?> baseType) {
		return baseType.isAssignableFrom(clazz);
	}

}

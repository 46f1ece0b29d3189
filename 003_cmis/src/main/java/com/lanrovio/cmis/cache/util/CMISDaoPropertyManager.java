/*
 * Loads the "cmis-dao" ResourceBundle and copies every key into cfgMap. It then parses the
 * numbered user.queue.typeN and task.pool.typeN entries into UserQueueDomain and TaskPoolDomain
 * objects. All maps are static, and the getters hand out these live maps rather than copies.
 * getInstance is synchronized and assigns confObj only after loadConfigOnce returns. If loading
 * throws, confObj stays null and the next call tries again.
 */
package com.lanrovio.cmis.cache.util;

import com.lanrovio.cmis.cache.taskqueue.domain.TaskPoolDomain;
import com.lanrovio.cmis.cache.taskqueue.domain.UserQueueDomain;
import com.lanrovio.cmis.exception.CmisDaoException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

public class CMISDaoPropertyManager {

	/**
	 * Keyed by the property key, such as "user.queue.type1", not by the queue type field inside
	 * the definition.
	 */
	private static Map<String, UserQueueDomain> userQueueConfMap = new HashMap<String, UserQueueDomain>();
	private static Map<String, TaskPoolDomain> taskPoolConfMap = new HashMap<String, TaskPoolDomain>();
	private static ResourceBundle res = null;
	/**
	 * ResourceBundle base name, resolved through the classpath, for example cmis-dao.properties.
	 */
	private static String FILE_NAME = "cmis-dao";

	/**
	 * String.split takes a regex, so the pipe is escaped. An unescaped "|" would be an empty
	 * alternation and split between every character.
	 */
	private static String SEPARATOR = "\\|";

	private static Map<String, String> cfgMap = new HashMap<String, String>();
	
	/**
	 * Filled by loadTaskPool with one empty LinkedList per task pool key.
	 */
	private static Map<String, List<String>> flagMap = new HashMap<String, List<String>>();

	private static CMISDaoPropertyManager confObj = null;

	private CMISDaoPropertyManager() {

	}

	public static synchronized CMISDaoPropertyManager getInstance() throws CmisDaoException {
		if (confObj == null) {
			CMISDaoPropertyManager obj = new CMISDaoPropertyManager();
			// Loading runs before confObj is assigned, so no caller can get an instance whose maps
			// are still half filled by this call.
			obj.loadConfigOnce();
			confObj = obj;
		}
		return confObj;
	}

	/**
	 * 加载配置文件
	 */
	public void loadConfigOnce() throws CmisDaoException {
		// getBundle throws the unchecked MissingResourceException when the file is absent, and
		// that exception escapes this method and getInstance.
		res = ResourceBundle.getBundle(FILE_NAME);
		Set<String> keySet = res.keySet();
		Iterator<String> keyIter = keySet.iterator();
		String pro_key;
		String pro_Value;

		while (keyIter.hasNext()) {
			pro_key = keyIter.next();
			pro_Value = res.getString(pro_key);
			cfgMap.put(pro_key, pro_Value);
		}

		// Entries are read from index 1 upward and stop at the first index that is missing or blank;
		// a malformed entry throws CmisDaoException. With type1, type2 and type4 defined, type4 is never loaded.
		for (int i = 1; loadUserQueue(i); i++) {
			
		}
		for (int i = 1; loadTaskPool(i); i++) {
			
		}

	}
	
	/**
	 * Returns the raw text for any key in the file, including the queue and pool definition lines.
	 */
	public String getPropertyValue(String key){
		return cfgMap.get(key);
	}
	
	/**
	 * flagMap is keyed by property keys like "task.pool.type1", so the argument must be such a key
	 * to find a list.
	 */
	public List<String> getPoolFlagList(String poolType) {
		return flagMap.get(poolType);
	}
	
	public Map<String, UserQueueDomain> getUserQueues() {
		return userQueueConfMap;
	}

	/**
	 * Look up by property key, for example "user.queue.type2"; passing the queue type field parsed
	 * from the definition returns null.
	 */
	public UserQueueDomain getUserQueue(String queueType) {
		return userQueueConfMap.get(queueType);
	}

	public Map<String, TaskPoolDomain> getTaskPools() {
		return taskPoolConfMap;
	}

	public TaskPoolDomain getTaskPool(String poolType) {
		return taskPoolConfMap.get(poolType);
	}

	/**
	 * 加载用户队列配置信息
	 */
	private boolean loadUserQueue(int i) throws CmisDaoException {
		
	
		try {
			String userQueueName = "user.queue.type" + String.valueOf(i);
			
	 	// ResourceBundle.getString throws MissingResourceException for an absent key instead of
	 	// returning null; the catch below turns that into false, which ends the loop in
	 	// loadConfigOnce.
	 	String queue = res.getString(userQueueName);
	 	
		if (queue == null || queue.trim().equals("")) {
			return false;
		}

		// Example: "q1|A|100|true|80|1" gives six parts in the order name, type, deep, sort,
		// warning deep, status. split drops trailing empty strings, so "q1|A|100|true|80|" yields
		// five parts and is rejected.
		String[] strs = queue.split(SEPARATOR);
		if (strs.length != 6) {
			throw new CmisDaoException("用户队列定义不正确:"+"user.queue.type" + String.valueOf(i)+"="+queue);
		}
		
		UserQueueDomain domain = new UserQueueDomain();
		domain.setUserQueueName(queue);
		domain.setQueueName(strs[0]);
		domain.setQueueType(strs[1]);
		// A non-numeric deep or warning deep throws NumberFormatException, which is rethrown below
		// as CmisDaoException. Boolean.parseBoolean never throws: anything but "true" in any
		// letter case gives false.
		domain.setQueueDeep(Integer.parseInt(strs[2]));
		domain.setSort(Boolean.parseBoolean(strs[3]));
		domain.setWarningDeep(Integer.parseInt(strs[4]));
		domain.setStatus(strs[5]);
		
		// The key includes the index, so each definition in the file gets its own entry.
		userQueueConfMap.put(userQueueName, domain);
		return true;
		}catch(MissingResourceException e) {
			return false;
		}catch(NumberFormatException e) {
			throw new CmisDaoException("用户队列定义不正确:"+"user.queue.type" + String.valueOf(i));
		}
	}

	/**
	 * 加载任务池配置信息
	 */
	private boolean loadTaskPool(int i) throws CmisDaoException {
		
		try {
			String taskPoolKey = "task.pool.type" +String.valueOf(i);
			
			String poolDef = res.getString(taskPoolKey);
			
		if (poolDef == null || poolDef.trim().equals("")) {
			return false;
		}

		String[] strs = poolDef.split(SEPARATOR);
		// A task pool needs seven parts: pool name, pool type, deep, claim type, sort, warning
		// deep, status. "p1|T|50|AUTO|false|40|1" is one valid example.
		if (strs.length !=7) {
			throw new CmisDaoException("任务池定义不正确:"+"user.queue.type" + String.valueOf(i)+"="+poolDef);
		}
		
		TaskPoolDomain domain = new TaskPoolDomain();
		domain.setTaskPoolName(poolDef);
		domain.setPoolName(strs[0]);
		domain.setPoolType(strs[1]);
		domain.setPoolDeep(Integer.parseInt(strs[2]));
		domain.setClaimType(strs[3]);
		domain.setSort(Boolean.parseBoolean(strs[4]));
		domain.setWarningDeep(Integer.parseInt(strs[5]));
		domain.setStatus(strs[6]);
		
		taskPoolConfMap.put(taskPoolKey, domain);
		
		// Each loaded pool gets a fresh empty list, so getPoolFlagList returns an empty list, not
		// null, for a loaded pool key.
		List<String> list = new LinkedList<String>();
        flagMap.put(taskPoolKey, list);
		
		return true;
		}catch(MissingResourceException e) {
			return false;
		}catch(NumberFormatException e) {
			throw new CmisDaoException("任务池定义不正确:"+"task.pool.type" + String.valueOf(i));
		}
	}

}

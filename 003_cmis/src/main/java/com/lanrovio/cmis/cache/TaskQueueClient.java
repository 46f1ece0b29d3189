/*
 * Keeps work queues in Redis through Jedis connections from CacheClient. Each queue is a hash
 * whose fields are task keys and whose values are JSON copies of a CMISDomain data map, paired
 * with a "priority:"-prefixed hash that holds each task's QueuePriority number. User queues are
 * keyed usrCde:taskType and task pools by the pool type alone. Reads load all values, or a page of
 * the sorted field keys, and can then sort or filter through TaskQueueUtil; adds check
 * CMISDaoPropertyManager settings and write both hashes in one MULTI. Pool tasks are claimed by
 * SETNX on a marker key pool@taskKey in database 5, either by name or by lowest priority value,
 * and deleteTaskPool removes that marker.
 */
package com.lanrovio.cmis.cache;

import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.cache.taskqueue.domain.QueueQueryDomain;
import com.lanrovio.cmis.cache.taskqueue.domain.TaskPoolDomain;
import com.lanrovio.cmis.cache.taskqueue.domain.UserQueueDomain;
import com.lanrovio.cmis.cache.util.CMISDaoPropertyManager;
import com.lanrovio.cmis.cache.util.TaskQueueUtil;
import com.lanrovio.cmis.exception.CmisDaoException;
import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONObject;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Response;
import redis.clients.jedis.Transaction;

/**
 * 类说明 任务队列功能封装 分为两大类 用户队列 和 任务池队列
 */
public class TaskQueueClient {

	/**
	 * Log type handed to EMPLog by taskQueueClientLog for every timing entry.
	 */
	private static final String LOGTYPE = "TaskQueue";
	
	private static final String PRIOTITY_KEY = "priority";
	/**
	 * Priority hashes are named this prefix plus ":" plus the data hash key, e.g.
	 * "priority:u01:loan" for user u01's queue "loan", or "priority:pool1" for pool "pool1".
	 */
	private static final String PRIOTITY_HKEY_START=PRIOTITY_KEY;
	// Hash Key的分隔符
	private static final String HASH_KEY_FIELD_SPPARATOR = "@";
	
	/**
	 * Sort directions passed through to TaskQueueUtil.sort; the OrderBy methods turn a null
	 * direction into SORT_ASC.
	 */
	public final static String SORT_DESC = "DESC";
	public final static String SORT_ASC = "ASC";
	
	public static final String QUERY_TYPE_MORE_THAN = ">";
	
	public static final String QUERY_TYPE_LESS_THAN = "<";
	
	public static final String QUERY_TYPE_EQUALS = "=";
	
	public static final String QUERY_TYPE_CONTAIN = "IN";
	
	/**
	 * Smaller value means more urgent: the blind pool claim picks the smallest stored number, so
	 * HIGHEST ("0") wins over LOW ("4"). The value is stored as a decimal string in the priority
	 * hash.
	 */
	public static enum QueuePriority {
		HIGHEST(0), HIGH(1), MIDDLE(2), NORMAL(3), LOW(4);
		private QueuePriority(int value) {
			this.value = value;
		}

		private int value = 0;

		public int getValue() {
			return value;
		}

	}

	/**
	 * Redis database holding claim markers; the pool claim and priority methods switch back to
	 * database 0 to reach the data and priority hashes.
	 */
	public static final int TEMP_DB_INDEX = 5;

	/**
	 * 获取用户任务队列的总数量
	 * @param usrCde
	 * @param taskType
	 * @return
	 */
	public static int getUserTaskQueueListCount(String usrCde, String taskType) {
		long startTime = System.currentTimeMillis();
		Jedis cli = (Jedis) CacheClient.getConnection();
		// 构造Hash Type的Key
		String hashKey = usrCde + ":" + taskType;
		
		// HLEN on a missing hash answers 0; the null guard also turns a null reply into 0.
		Long hlen = cli.hlen(hashKey);
		
		if(hlen==null){
			hlen=0L;
		}
		cli.close();
		taskQueueClientLog(EMPLog.DEBUG, "获取用户队列总数量", "", System.currentTimeMillis()
				- startTime);
		return hlen.intValue();
	}
	
	/**
	 * 分页获取用户任务队列
	 * @param <T>
	 * @param usrCde
	 * @param taskType
	 * @param clazz
	 * @param pageNumber
	 * @param pageSize
	 * @return
	 * @throws CmisDaoException 
	 */
	public static <T extends CMISDomain> List<T> getUserTaskQueueListByPage(
			String usrCde, String taskType, Class<T> clazz, int pageNumber,
			int pageSize) throws CmisDaoException {
		long startTime = System.currentTimeMillis();
		Jedis cli = (Jedis) CacheClient.getConnection();
		// 构造Hash Type的Key
		String hashKey = usrCde + ":" + taskType;
		
		// All field keys are fetched and then sorted and cut by getPageKeyList, so pages follow
		// the lexical order of task keys, not insertion order or priority.
		Set<String> hkeys = cli.hkeys(hashKey);
		
		List<String> pageKeyList = getPageKeyList(hkeys,pageNumber,pageSize);
		
		if(pageKeyList==null||pageKeyList.size()==0){
			cli.close();
			taskQueueClientLog(EMPLog.DEBUG, "获取用户队列(分页)", "", System.currentTimeMillis()
					- startTime);
			return new ArrayList<T>();
		}
		
		String[] pageKeyArray = pageKeyList.toArray(new String[0]);
		
		// HMGET answers in the order of pageKeyArray, so the returned list keeps the sorted key
		// order of the page.
		List<String> hvals = cli.hmget(hashKey, pageKeyArray);
		
		List<T> domainList = new ArrayList<T>();
		
		try {
			T domain = null;
			for (String val : hvals) {
				domain = jsonToDomain(val, clazz);
				domainList.add(domain);
			}
		} catch (Exception e) {
			// Reflection and JSON errors from jsonToDomain are wrapped unchecked; the finally
			// block closes the connection on both paths.
			throw new RuntimeException(e);
		} finally {
			cli.close();
		}

		taskQueueClientLog(EMPLog.DEBUG, "获取用户队列(分页)", "", System.currentTimeMillis()
				- startTime);
		return domainList;
	}
	
	/**
	 * 分页获取用户任务队列(按任务key排序后从start位置开始取rows条)
	 * @param <T>
	 * @param usrCde
	 * @param taskType
	 * @param clazz
	 * @param start
	 * @param rows
	 * @return
	 * @throws CmisDaoException 
	 */
	public static <T extends CMISDomain> List<T> getUserTaskQueueListByLimit(
			String usrCde, String taskType, Class<T> clazz, int start,
			int rows) throws CmisDaoException {
		long startTime = System.currentTimeMillis();
		Jedis cli = (Jedis) CacheClient.getConnection();
		// 构造Hash Type的Key
		String hashKey = usrCde + ":" + taskType;
		
		Set<String> hkeys = cli.hkeys(hashKey);
		
		// start and rows are a plain offset and count over the sorted keys, e.g. start 10, rows 5
		// gives the keys at positions 10 to 14.
		List<String> pageKeyList = getPageKeyListByLimit(hkeys,start,rows);
		
		if(pageKeyList==null||pageKeyList.size()==0){
			cli.close();
			taskQueueClientLog(EMPLog.DEBUG, "获取用户队列(分页limit)", "", System.currentTimeMillis()
					- startTime);
			return new ArrayList<T>();
		}
		
		String[] pageKeyArray = pageKeyList.toArray(new String[0]);
		
		List<String> hvals = cli.hmget(hashKey, pageKeyArray);
		
		List<T> domainList = new ArrayList<T>();
		
		try {
			T domain = null;
			for (String val : hvals) {
				domain = jsonToDomain(val, clazz);
				domainList.add(domain);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cli.close();
		}

		taskQueueClientLog(EMPLog.DEBUG, "获取用户队列(分页limit)", "", System.currentTimeMillis()
				- startTime);
		return domainList;
	}
	
	/**
	 * 获取用户任务队列
	 * @param <T>
	 * @param usrCde
	 * @param taskType
	 * @param clazz
	 * @return
	 * @throws CmisDaoException 
	 */
	public static <T extends CMISDomain> List<T> getUserTaskQueueList(String usrCde, String taskType,
			Class<T> clazz) throws CmisDaoException {
		long startTime = System.currentTimeMillis();
		Jedis cli = (Jedis) CacheClient.getConnection();
		// 构造Hash Type的Key
		String hashKey = usrCde + ":" + taskType;

		// HVALS returns values in Redis's own hash order, so this list has no defined order by key
		// or priority.
		List<String> hvals = cli.hvals(hashKey);
		List<T> domainList = new ArrayList<T>();
		try {
			T domain = null;
			for (String val : hvals) {
				domain = jsonToDomain(val, clazz);
				domainList.add(domain);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cli.close();
		}

		taskQueueClientLog(EMPLog.DEBUG, "获取用户队列", "", System.currentTimeMillis()
				- startTime);

		return domainList;
	}

	/**
	 * 获取用户任务队列,并排序
	 * @param <T>
	 * @param usrCde
	 * @param taskType
	 * @param orderField
	 * @param sortType
	 * @param clazz
	 * @return
	 * @throws CmisDaoException 
	 */
	public static <T extends CMISDomain> List<T> getUserTaskQueueListOrderBy(
			String usrCde, String taskType, String orderField,
			String sortType, Class<T> clazz) throws CmisDaoException {
		long startTime = System.currentTimeMillis();
		List<T> domainList = getUserTaskQueueList(usrCde, taskType, clazz);
		// Only the direction gets a default; orderField is handed to TaskQueueUtil.sort as given.
		sortType = sortType == null ? SORT_ASC : sortType;
		List<T> sortedList = TaskQueueUtil.sort(domainList, orderField, sortType);
		taskQueueClientLog(EMPLog.DEBUG, "获取用户队列+排序", "", System.currentTimeMillis()
				- startTime);
		return sortedList;
	}
	
	/**
	 * 获取用户任务队列,并过滤出需要的结果集
	 * @param <T>
	 * @param usrCde
	 * @param taskType
	 * @param queryList
	 * @param clazz
	 * @return
	 * @throws CmisDaoException 
	 */
	public static <T extends CMISDomain> List<T> getUserTaskQueueListBy(
			String usrCde, String taskType,List<QueueQueryDomain> queryList,
			Class<T> clazz) throws CmisDaoException {
		long startTime = System.currentTimeMillis();
		List<T> domainList = getUserTaskQueueList(usrCde, taskType, clazz);
		
		// Filtering happens in memory after the whole queue has been loaded and parsed.
		List<T> filterdList = TaskQueueUtil.filter(domainList, queryList);
		taskQueueClientLog(EMPLog.DEBUG, "获取用户队列+过滤", "", System.currentTimeMillis()
				- startTime);
		return filterdList;
	}

	/**
	 * 添加用户任务,默认优先级为NORMAL
	 * @param <T>
	 * @param usrCde
	 * @param taskType
	 * @param taskKey
	 * @param domain
	 * @throws CmisDaoException 
	 */
	public static <T extends CMISDomain> void addUserTask(String usrCde, String taskType,
			String taskKey, T domain) throws CmisDaoException {
		// NORMAL stores priority "3".
		addUserTask(usrCde, taskType, taskKey, domain, QueuePriority.NORMAL);
	}
	
	/**
	 * 添加用户任务,指定优先级
	 * @param <T>
	 * @param usrCde
	 * @param taskType
	 * @param taskKey
	 * @param domain
	 * @param priorityEnum
	 * @throws CmisDaoException 
	 */
	public static <T extends CMISDomain> void addUserTask(String usrCde, String taskType,
			String taskKey, T domain,QueuePriority priorityEnum) throws CmisDaoException {
		
		long startTime = System.currentTimeMillis();
		Jedis cli = (Jedis) CacheClient.getConnection();
		// 构造Hash Type的Key
		String hashKey = (usrCde + ":" + taskType);
		
		// Written alongside the data hash so user tasks also carry a priority entry, e.g.
		// "priority:u01:loan".
		String priorityHashKey = PRIOTITY_HKEY_START+":" + (usrCde + ":" + taskType);
		
		String fieldKey = taskKey;
		
		//添加用户队列之前检查是否允许添加及深度限制
			UserQueueDomain uDomain = CMISDaoPropertyManager.getInstance().getUserQueue(taskType);
			//不存在,或者状态停用，则不允许添加		
			if(uDomain==null||uDomain.getStatus()==null||uDomain.getStatus().equals("1")){
				cli.close();
				throw new CmisDaoException("用户队列："+(taskType)+"的状态为不启用状态，不允许新增任务!");
			}
			
			//检查队列深度
			try {
			// The depth check counts fields already present: with queueDeep 50 and 50 tasks
			// stored, HLEN 50 >= 50 rejects the next add.
			Long hlen = cli.hlen(hashKey);
			if(hlen!=null&&hlen>=uDomain.getQueueDeep()){
				cli.close();
				throw new CmisDaoException("用户:"+(usrCde)+"的任务队列:"+(taskType)+"的深度已超过指定数值，不允许新增任务!");
			}
			
			//重复添加判断
			Boolean hexists = cli.hexists(hashKey, fieldKey);
			
			// An existing task key is rejected rather than overwritten, so the stored JSON and
			// priority keep their first values.
			if(hexists!=null&&hexists){
				cli.close();
				throw new CmisDaoException("用户:"+(usrCde)+"的任务队列:"+(taskType)+"已存在该任务，任务key:"+hashKey+HASH_KEY_FIELD_SPPARATOR+fieldKey);
			}
			
		
		String jsonStr = domainToJson(domain);
		
		// MULTI queues both HSETs and EXEC applies them together, so the data hash and the
		// priority hash gain the task as a pair.
		Transaction multi = cli.multi();
		multi.hset(hashKey,fieldKey, jsonStr);
		multi.hset(priorityHashKey, fieldKey,String.valueOf(priorityEnum.getValue()));
		multi.exec();
			} catch (RuntimeException e) {
				cli.close();
				throw e;
			}
		cli.close();

		taskQueueClientLog(EMPLog.DEBUG, "添加用户队列", hashKey + HASH_KEY_FIELD_SPPARATOR
				+ fieldKey, System.currentTimeMillis() - startTime);
	}

	/**
	 * 删除用户任务
	 * @param usrCde
	 * @param taskType
	 * @param taskKey
	 * @throws CmisDaoException 
	 */
	public static int deleteUserTask(String usrCde, String taskType, String taskKey)
			throws CmisDaoException {
		
		int delCount = 0;
		
		Jedis cli = (Jedis) CacheClient.getConnection();
		
			// 构造Hash Type的Key
			String hashKey =( usrCde + ":" + taskType);

			String priorityHashKey =PRIOTITY_HKEY_START+":"+(usrCde + ":" + taskType);

			String fieldKey = taskKey;
			
			// Both deletions run in one transaction so the data and priority entries leave
			// together.
			Transaction multi = cli.multi();
			Response<Long> hdelRes = multi.hdel(hashKey, fieldKey);
			multi.hdel(priorityHashKey, fieldKey);
			multi.exec();
			
			// A Response can only be read after exec; the count is 1 when the task existed in the
			// data hash and 0 otherwise, and the priority deletion result is ignored.
			delCount = hdelRes.get()==null?0:hdelRes.get().intValue();
			cli.close();
		return delCount;
	}
	
	/**
	 * 获取任务池任务列表的总数量
	 * @param taskPoolType
	 * @return
	 */
	public static int getTaskPoolListCount(String taskPoolType) throws CmisDaoException{
		long startTime = System.currentTimeMillis();
		Jedis cli = (Jedis) CacheClient.getConnection();
		// 构造Hash Type的Key
		String hashKey = taskPoolType;
		
		// Pools use the pool type itself as the hash key, so the count is the number of tasks in
		// the pool, claimed or not.
		Long hlen = cli.hlen(hashKey);
		
		if(hlen==null){
			hlen=0L;
		}
		cli.close();
		taskQueueClientLog(EMPLog.DEBUG, "获取任务池总数量", "", System.currentTimeMillis()
				- startTime);
		return hlen.intValue();
		
	}
	/**
	 * 分页获取任务池任务列表
	 * @param <T>
	 * @param taskPoolType
	 * @param clazz
	 * @param pageNumber
	 * @param pageSize
	 * @return
	 * @throws CmisDaoException
	 */
	public static <T extends CMISDomain> List<T> getTaskPoolListByPage(
			String taskPoolType, Class<T> clazz, int pageNumber,
			int pageSize) throws CmisDaoException {
		long startTime = System.currentTimeMillis();
		Jedis cli = (Jedis) CacheClient.getConnection();
		// 构造Hash Type的Key
		String hashKey = taskPoolType;
		
		Set<String> hkeys = cli.hkeys(hashKey);
		
		// Same paging as the user queue: sorted task keys, pageNumber from 1.
		List<String> pageKeyList = getPageKeyList(hkeys,pageNumber,pageSize);
		
		if(pageKeyList==null||pageKeyList.size()==0){
			cli.close();
			taskQueueClientLog(EMPLog.DEBUG, "获取任务池(分页)", "", System.currentTimeMillis()
					- startTime);
			return new ArrayList<T>();
		}
		
		String[] pageKeyArray = pageKeyList.toArray(new String[0]);
		
		List<String> hvals = cli.hmget(hashKey, pageKeyArray);
		
		List<T> domainList = new ArrayList<T>();
		
		try {
			T domain = null;
			for (String val : hvals) {
				domain = jsonToDomain(val, clazz);
				domainList.add(domain);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cli.close();
		}

		taskQueueClientLog(EMPLog.DEBUG, "获取用户队列(分页)", "", System.currentTimeMillis()
				- startTime);
		return domainList;
	}
	
	/**
	 * 分页获取任务池任务列表(按任务key排序后从start位置开始取rows条)
	 * @param <T>
	 * @param taskPoolType
	 * @param clazz
	 * @param start
	 * @param rows
	 * @return
	 * @throws CmisDaoException
	 */
	public static <T extends CMISDomain> List<T> getTaskPoolListByLimit(
			String taskPoolType, Class<T> clazz, int start,
			int rows) throws CmisDaoException {
		long startTime = System.currentTimeMillis();
		Jedis cli = (Jedis) CacheClient.getConnection();
		// 构造Hash Type的Key
		String hashKey = taskPoolType;
		
		Set<String> hkeys = cli.hkeys(hashKey);
		
		// Offset paging over the sorted pool keys, e.g. start 0, rows 20 gives the first twenty
		// keys.
		List<String> pageKeyList = getPageKeyListByLimit(hkeys,start,rows);
		
		if(pageKeyList==null||pageKeyList.size()==0){
			cli.close();
			taskQueueClientLog(EMPLog.DEBUG, "获取任务池(分页limit)", "", System.currentTimeMillis()
					- startTime);
			return new ArrayList<T>();
		}
		
		String[] pageKeyArray = pageKeyList.toArray(new String[0]);
		
		List<String> hvals = cli.hmget(hashKey, pageKeyArray);
		
		List<T> domainList = new ArrayList<T>();
		
		try {
			T domain = null;
			for (String val : hvals) {
				domain = jsonToDomain(val, clazz);
				domainList.add(domain);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cli.close();
		}

		taskQueueClientLog(EMPLog.DEBUG, "获取用户队列(分页limit)", "", System.currentTimeMillis()
				- startTime);
		return domainList;
	}
	
	/**
	 * 获取任务池任务列表
	 * @param <T>
	 * @param taskPoolType
	 * @param clazz
	 * @return
	 * @throws CmisDaoException
	 */
	public static <T extends CMISDomain> List<T> getTaskPoolList(String taskPoolType,
			Class<T> clazz) throws CmisDaoException {
		long startTime = System.currentTimeMillis();
		Jedis cli = (Jedis) CacheClient.getConnection();
		// 构造Hash Type的Key
		String hashKey = taskPoolType;

		// Every pool entry is returned, including tasks that carry a claim marker in database 5.
		List<String> hvals = cli.hvals(hashKey);
		List<T> domainList = new ArrayList<T>();
		try {
			T domain = null;
			for (String val : hvals) {
				domain = jsonToDomain(val, clazz);
				domainList.add(domain);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cli.close();
		}

		taskQueueClientLog(EMPLog.DEBUG, "获取任务池", "", System.currentTimeMillis()
				- startTime);

		return domainList;
	}

	/**
	 * 获取任务池列表并排序
	 * @param <T>
	 * @param taskPoolType
	 * @param orderField
	 * @param sortType
	 * @param clazz
	 * @return
	 * @throws CmisDaoException
	 */
	public static <T extends CMISDomain> List<T> getTaskPoolListOrderBy(
			String taskPoolType, String orderField,
			String sortType, Class<T> clazz) throws CmisDaoException {
		long startTime = System.currentTimeMillis();
		// Sorting is done in memory on the full pool list.
		List<T> domainList = getTaskPoolList(taskPoolType, clazz);
		sortType = sortType == null ? SORT_ASC : sortType;
		List<T> sortedList = TaskQueueUtil.sort(domainList, orderField, sortType);
		taskQueueClientLog(EMPLog.DEBUG, "获取任务池+排序", "", System.currentTimeMillis()
				- startTime);
		return sortedList;
	}
	
	/**
	 * 从任务池里面取出一个任务
	 * @param <T>
	 * @param taskPoolType
	 * @param clazz
	 * @return
	 * @throws CmisDaoException
	 */
	
	public static <T extends CMISDomain> T getTaskFromTaskPool(
			String taskPoolType, Class<T> clazz) throws CmisDaoException {

		long startTime = System.currentTimeMillis();

		Jedis cli = (Jedis)CacheClient.getConnection();

		try {
			// The helper may recurse several times on this one connection; the finally block
			// closes it whatever database it was left on.
			T domain = getTaskFromTaskPoolChirld(taskPoolType, clazz, cli);
			taskQueueClientLog(EMPLog.DEBUG, "盲领", taskPoolType, System.currentTimeMillis()
					- startTime);
			return domain;
		} catch (CmisDaoException e) {
			throw e;
		} finally {
			cli.close();
		}
	}
	
	/**
	 * Picks the unclaimed task with the smallest priority value, claims it with SETNX, then reads
	 * and parses its JSON. It retries itself when another caller wins the claim or the data entry
	 * has vanished, and each retry starts again from a fresh read.
	 */
	private static <T extends CMISDomain> T getTaskFromTaskPoolChirld(
			String taskPoolType, Class<T> clazz, Jedis cli) throws CmisDaoException{

		// 构造Hash Type的Key
		String hashKey = taskPoolType;

		String priorityHashKey = PRIOTITY_HKEY_START+":" + taskPoolType;

		// Data and priority hashes live in database 0; this select matters on retries, which
		// arrive with database 5 selected.
		cli.select(0);
		
		// 判断要操作的数据是否存在
		Long hlen = cli.hlen(hashKey);
		
		// An empty or missing pool fails at once, before any marker is checked.
		if(hlen==null||hlen==0){
			throw new CmisDaoException(hashKey + " 的任务队列不存在!");
		}

		// 读取各任务的优先级
		Map<String, String> priorityMap = cli.hgetAll(priorityHashKey);

		Set<Map.Entry<String, String>> priorityEntrySet = priorityMap.entrySet();

		// 记录最高等级
		Integer highestPriority = null;

		String highestPriorityFieldKey = null;
		
		String tempKey = null;

		// Switched before the loop so the EXISTS checks below look at claim markers rather than
		// data.
		cli.select(TEMP_DB_INDEX);
		
		// Keeps the smallest priority among unclaimed entries. Example: entries a=3, b=1
		// (claimed), c=1 seen in that order: a seeds the minimum at 3, b would win but has a
		// marker so it is skipped, c replaces it with 1. Equal values never replace the current
		// choice, so ties go to the first entry in map iteration order.
		for (Map.Entry<String, String> priorityEntry : priorityEntrySet) {
		
			String fieldKey = priorityEntry.getKey();
			
			tempKey = taskPoolType + HASH_KEY_FIELD_SPPARATOR + fieldKey;
			
			Integer thisPriority = Integer.valueOf(priorityEntry.getValue());

			// 最高等级为空的时候赋初始值
			if (highestPriority == null) {
				//在临时库判断是否已被锁定
				Boolean exists = cli.exists(tempKey);
				// A claimed entry cannot seed the minimum, so the first unclaimed entry becomes
				// the starting candidate.
				if(exists){
					continue;
				}
				
				highestPriority = thisPriority;
				highestPriorityFieldKey = priorityEntry.getKey();
				continue;
			}

			// 取最小的，说明该任务等级高
			if (thisPriority < highestPriority) {
				
				//在临时库判断是否已被锁定
				Boolean exists = cli.exists(tempKey);
				if(exists){
					continue;
				}
				
				highestPriority = thisPriority;
				highestPriorityFieldKey = priorityEntry.getKey();
			}
		}

		// Reached when every priority entry is claimed or the priority hash is empty, even if the
		// data hash still has entries.
		if (highestPriority == null) {
			throw new CmisDaoException(taskPoolType + " 的任务队列不存在!");
		}
		
		//锁定需要的任务
		cli.select(TEMP_DB_INDEX);
		
		tempKey = taskPoolType + HASH_KEY_FIELD_SPPARATOR + highestPriorityFieldKey;
		
		// SETNX returns 1 only to the caller that created the marker. Another caller can claim the
		// task between the EXISTS check above and this line, so 0 means the race was lost.
		Long setnx = cli.setnx(tempKey,"G");
		
		if(setnx==null||setnx.longValue() == 0){
			// The retry reads the priority hash again and now sees the new marker, so it moves on
			// to the next best task.
			return getTaskFromTaskPoolChirld(taskPoolType, clazz, cli);
		}
		
		T domain = null;//下一步领取任务

		// Back to database 0 to read the task body; on success the connection is left on database
		// 0.
		cli.select(0);
		
		String val = cli.hget(hashKey, highestPriorityFieldKey);

		// The task was deleted from the data hash after it was chosen. The orphan priority entry
		// and the claim just taken are dropped, so the key is not chosen again and does not stay
		// locked, then selection runs again.
		if (val == null) {
			// Both removals are needed: without dropping the priority entry it would be picked
			// again on every retry, and without deleting the marker the key would stay claimed.
			cli.hdel(priorityHashKey, highestPriorityFieldKey);
			cli.select(TEMP_DB_INDEX);
			cli.del(tempKey);
			return getTaskFromTaskPoolChirld(taskPoolType, clazz, cli);
		}

		try {
			domain = jsonToDomain(val, clazz);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return domain;
	}
	
	/**
	 * 从任务池领做任务
	 * @param <T>
	 * @param taskPoolType
	 * @param taskKey
	 * @param clazz
	 * @return
	 * @throws CmisDaoException 
	 */
	public static <T extends CMISDomain> T getTaskFromTaskPool(
			String taskPoolType, String taskKey, Class<T> clazz) throws CmisDaoException {

		long startTime = System.currentTimeMillis();

		Jedis cli = (Jedis) CacheClient.getConnection();
		
		// 构造Hash Type的Key
		String hashKey = taskPoolType;

		String fieldKey = taskKey;

		// The task must exist before a marker is taken, so no marker is created for an absent key.
		String val = cli.hget(hashKey, fieldKey);

		if (val == null) {
			cli.close();
			throw new CmisDaoException(hashKey + HASH_KEY_FIELD_SPPARATOR
					+ taskKey + " 的任务队列不存在!");
		}
		String tempKey = taskPoolType + HASH_KEY_FIELD_SPPARATOR + taskKey;
		
		cli.select(TEMP_DB_INDEX);

		// Uses the same marker as the blind claim, so a task taken by either path cannot be taken
		// by the other, and modifyTaskPoolPriority also refuses it. The marker is not removed
		// here; deleteTaskPool clears it.
		Long setnx = cli.setnx(tempKey,"G");
		
		if(setnx==null||setnx.longValue() == 0){
			cli.close();
			throw new CmisDaoException(hashKey + HASH_KEY_FIELD_SPPARATOR
					+ taskKey + " 的任务队列已经被取走!");
		}
		
		T domain = null;
		try {
			domain = jsonToDomain(val, clazz);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cli.close();
		}
		
		taskQueueClientLog(EMPLog.DEBUG, "明领", hashKey + HASH_KEY_FIELD_SPPARATOR
				+ taskKey, System.currentTimeMillis() - startTime);

		return domain;
	}

	/**
	 * 添加任务池任务，默认优先级NORMAL
	 * @param <T>
	 * @param taskPoolType
	 * @param taskKey
	 * @param useProperties 是否使用已定义的Properties配置
	 * @param domain
	 * @throws CmisDaoException
	 */
	public static <T extends CMISDomain> void addTaskPool(String taskPoolType,
			String taskKey,boolean useProperties, T domain) throws CmisDaoException {
		// NORMAL stores priority "3".
		addTaskPool(taskPoolType, taskKey,useProperties, domain, QueuePriority.NORMAL);
	}
	
	/**
	 * 添加任务池任务，指定优先级
	 * @param <T>
	 * @param taskPoolType
	 * @param taskKey
	 * @param useProperties
	 * @param domain
	 * @param priorityEnum
	 * @throws CmisDaoException
	 */
	public static <T extends CMISDomain> void addTaskPool(String taskPoolType,
			String taskKey,boolean useProperties, T domain,QueuePriority priorityEnum) throws CmisDaoException {

		long startTime = System.currentTimeMillis();
		Jedis cli = (Jedis) CacheClient.getConnection();
		
		// 构造Hash Type的Key
		String hashKey = taskPoolType;

		String priorityHashKey = PRIOTITY_HKEY_START+":" + taskPoolType;

		String fieldKey = taskKey;
		
		//添加任务池之前需要检查是否允许添加
		try {
		// With useProperties false the status and depth checks are skipped; the duplicate check
		// below still applies.
		if(useProperties){
			TaskPoolDomain tDomain = CMISDaoPropertyManager.getInstance().getTaskPool(taskPoolType);
			//不存在,或者状态停用，则不允许添加		
			if(tDomain==null||tDomain.getStatus()==null||tDomain.getStatus().equals("1")){
				cli.close();
				throw new CmisDaoException("任务池："+(taskPoolType)+"的状态为不启用状态，不允许新增任务!");
			}
			
			//检查队列深度
			Long hlen = cli.hlen(hashKey);
			// poolDeep counts all entries including claimed ones, e.g. poolDeep 100 and 100 stored
			// tasks rejects the next add.
			if(hlen!=null&&hlen>=tDomain.getPoolDeep()){
				cli.close();
				throw new CmisDaoException("任务池："+(taskPoolType)+"的深度已超过指定数值"+tDomain.getPoolDeep()+"，不允许新增任务!");
			}
		}
		
		//重复添加判断
		Boolean hexists = cli.hexists(hashKey, fieldKey);
		
		if(hexists!=null&&hexists){
			cli.close();
			throw new CmisDaoException(hashKey + HASH_KEY_FIELD_SPPARATOR + fieldKey + " 已经存在！");
		}

		String jsonValue = domainToJson(domain);
		
		// Data and priority entries are written in one MULTI/EXEC so they are added as a pair.
		Transaction multi = cli.multi();
		multi.hset(hashKey,fieldKey, jsonValue);
		multi.hset(priorityHashKey, fieldKey,String.valueOf(priorityEnum.getValue()));
		multi.exec();
		} catch (RuntimeException e) {
			cli.close();
			throw e;
		}
		
		cli.close();

		taskQueueClientLog(EMPLog.DEBUG, "添加任务池", hashKey + HASH_KEY_FIELD_SPPARATOR
				+ fieldKey, System.currentTimeMillis() - startTime);
	}

	
	/**
	 * 删除任务池任务
	 * @param taskPoolType
	 * @param taskKey
	 * @throws CmisDaoException 
	 */
	public static int deleteTaskPool(String taskPoolType,  String taskKey)
			throws CmisDaoException {
		long startTime = System.currentTimeMillis();
		int delCount = 0;
		
		Jedis cli = (Jedis) CacheClient.getConnection();
		// 构造Hash Type的Key
		String hashKey = taskPoolType;
		String priorityHashKey =PRIOTITY_HKEY_START+":"+ taskPoolType;
		String fieldKey = taskKey;
		
		// The task's data and priority entries are removed in one transaction before its marker is
		// cleared.
		Transaction multi = cli.multi();
		Response<Long> hdelRes = multi.hdel(hashKey, fieldKey);
		multi.hdel(priorityHashKey, fieldKey);
		multi.exec();
		
		//强行释放锁定
		String tempKey = taskPoolType + HASH_KEY_FIELD_SPPARATOR + taskKey;
		cli.select(TEMP_DB_INDEX);
		cli.del(tempKey);
		
		// Read after exec, as a Response requires; 1 when the data entry existed, otherwise 0.
		delCount = hdelRes.get()==null?0:hdelRes.get().intValue();
		cli.close();

		taskQueueClientLog(EMPLog.DEBUG, "删除任务池任务", hashKey + HASH_KEY_FIELD_SPPARATOR
				+ fieldKey, System.currentTimeMillis() - startTime);
		return delCount;

	}
	
	
	/**
	 * 修改任务池优先级
	 * @param taskPoolType
	 * @param taskKey
	 * @throws CmisDaoException 
	 */
	public static void modifyTaskPoolPriority(String taskPoolType,
			 String taskKey,QueuePriority priorityEnum) throws CmisDaoException {

		String priorityHashKey =PRIOTITY_HKEY_START+":"+ taskPoolType;

		String fieldKey = taskKey;
		//锁定需要的任务池
		Jedis cli = (Jedis) CacheClient.getConnection();
		
		String tempKey = taskPoolType+ HASH_KEY_FIELD_SPPARATOR + taskKey;
		cli.select(TEMP_DB_INDEX);
		// The "P" marker makes the change exclusive: it fails when the task has been claimed ("G")
		// or another priority change holds the marker.
		Long setnx = cli.setnx(tempKey,"P");
		
		if(setnx==null||setnx.intValue() == 0){
			cli.close();
			throw new CmisDaoException(taskPoolType+ HASH_KEY_FIELD_SPPARATOR + taskKey+"的任务队列已经被取走或者被其他人修改！");
		}
		
		try {
			// Priority hashes live in database 0, while the marker was just set in database 5.
			cli.select(0);
			
			cli.hset(priorityHashKey, fieldKey,String.valueOf(priorityEnum.getValue()));
		} finally {
			// The marker is released even when HSET fails, and the inner finally still closes the
			// connection if the release itself throws.
			try {
				cli.select(TEMP_DB_INDEX);
				cli.del(tempKey);
			} finally {
				cli.close();
			}
		}
	}
	
	/**
	 * Each key is handled by the single-key method with its own connection and marker; the first
	 * failure stops the loop and keeps the changes already made. A null array does nothing.
	 */
	public static void modifyTaskPoolPriority(String taskPoolType,
			QueuePriority priorityEnum,String... taskKeys) throws CmisDaoException {
	   if(taskKeys!=null){
		   for (String taskKey : taskKeys) {
			   modifyTaskPoolPriority(taskPoolType, taskKey, priorityEnum);
		   }
	   }	
	}
	
	
	/**
	 * clazz needs a public no-argument constructor. The JSON becomes a HashMap, its values are
	 * converted by convertMapType, and the map goes straight into the domain's data map without
	 * calling any setters.
	 */
	private static <T extends CMISDomain> T jsonToDomain(String str,
			Class<T> clazz)throws InstantiationException, IllegalAccessException{
		
		T domain = clazz.newInstance();
		
		JSONObject jsonObj = JSONObject.fromObject(str);
		
		@SuppressWarnings("unchecked")
		Map<String, Object> map = (Map<String, Object>)JSONObject.toBean(jsonObj, HashMap.class);
		
		convertMapType(map, clazz);
		
		// putAll adds to whatever the new instance's data map already holds and overwrites keys it
		// shares with the JSON.
		domain.getDataMap().putAll(map);

		return domain;
	}

	

	/**
	 * For each data key this finds a public setter named by key2SetMethodName and converts the
	 * value as its CMISDomainAnnotation parameterType asks: "1" String, "2" Integer, "3" Float,
	 * "4" Double, "5" BigDecimal, "6" Boolean, "7" Date from epoch milliseconds. Keys with no
	 * setter, no annotation or another code keep the type the JSON parser gave them.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends CMISDomain> void convertMapType(Map map,
			Class<T> clazz) {

		Set keySet = map.keySet();
		
		String key = null;
		
		for (Object object : keySet) {
			
			key = object.toString();
			
			Object value = map.get(object);
			
			if(value==null) continue;
			
			String setMethodName = key2SetMethodName(key);
			
			Method[] methods = clazz.getMethods();
			
			Method setMethod = null;
			
			// With overloaded setters the first match in getMethods order is used, and the
			// reflection lookup runs again for every key.
			for (Method method : methods) {
				if(method.getName().equals(setMethodName)){
					setMethod = method;
					break;
				}
			}
			if(setMethod!=null){
				CMISDomainAnnotation annotation = setMethod.getAnnotation(CMISDomainAnnotation.class);
				//没有Annotation标注则不进行类型转换
				if(annotation==null) continue;
				String parameterType = annotation.parameterType();
				if(parameterType==null) continue;
				if("1".equals(parameterType)){
					// Only the values of existing keys are replaced, which does not change the
					// map's structure, so iterating keySet while putting is allowed.
					map.put(key, value.toString());
				}else if("2".equals(parameterType)){
					map.put(key, Integer.valueOf(value.toString()));
				}else if("3".equals(parameterType)){
					map.put(key, Float.valueOf(value.toString()));
				}else if("4".equals(parameterType)){
					map.put(key, Double.valueOf(value.toString()));
				}else if("5".equals(parameterType)){
					map.put(key, new BigDecimal(value.toString()));
				}else if("6".equals(parameterType)){
					map.put(key, Boolean.valueOf(value.toString()));
				}else if("7".equals(parameterType)){
					// Pairs with domainToJson, which stores each Date as getTime(), e.g.
					// 1700000000000 becomes a Date at that millisecond.
					map.put(key, new Date(Long.valueOf(value.toString())));
				}
			}
		}

	}

	/**
	 * Lower-cases each underscore-separated part and capitalises its first letter, e.g. "CUS_ID"
	 * and "cus_id" both give "setCusId".
	 */
	private static String key2SetMethodName(String column) {
		StringBuffer methodName = new StringBuffer();
		String[] split = column.split("_");
		for (int i = 0; i < split.length; i++) {
			String str = split[i].toLowerCase();
			if(i==0){
				methodName.append("set"+str.substring(0, 1).toUpperCase()+str.substring(1));
			}else{
				methodName.append(str.substring(0, 1).toUpperCase()+str.substring(1));
			}
		}
		return methodName.toString();
	}

	private static String domainToJson(CMISDomain domain) {

		// Null values are dropped, so after a round trip those keys are absent rather than null.
		Map dataMap = domain.getDataMap();
		
		Map map = new HashMap();
		
		Set keySet = dataMap.keySet();
		
		for (Object key : keySet) {
			
			Object value = dataMap.get(key);
			
			if(value==null) continue;
			
			// Dates are stored as epoch milliseconds and only become Date again when the matching
			// setter is annotated "7".
			if(value instanceof Date){
				map.put(key,((Date)value).getTime());
			}else{
				map.put(key,value);
			}
		}
		
		return JSONObject.fromObject(map).toString();
	}
	
	/**
	 * Pages are numbered from 1 over the sorted keys. Example: 23 keys, pageSize 10, page 3 gives
	 * start 20 and end 30 clamped to 23, so 3 keys; page 4 gives start 30 > 23, so an empty list.
	 * A page below 1 is treated as 1, and a negative size as 0, which always gives an empty page.
	 */
	private static List<String> getPageKeyList(Set<String> hkeys,
			int pageNumber, int pageSize) {
		if(pageNumber<1){
			pageNumber = 1;
		}
		if(pageSize<0){
			pageSize = 0;
		}
		int startIndex = (pageNumber-1) * pageSize;
		int endIndex = pageNumber * pageSize;

		List<String> list = new ArrayList<String>(hkeys);
		Collections.sort(list);
		
		if(startIndex>list.size()){
			return new ArrayList<String>();
		}
		
		if (endIndex > list.size()) {
			endIndex = list.size();
		}
		
		// A start equal to the list size passes the check above and yields an empty subList; the
		// result is a view over the freshly sorted copy, not over hkeys.
		List<String> subList = list.subList(startIndex, endIndex);
		return subList;
	}

	private static List<String> getPageKeyListByLimit(Set<String> hkeys,
			int start, int rows) {
		if(start<0){
			start = 0;
		}
		if(rows<0){
			rows = 0;
		}
		// Example: 23 keys, start 20, rows 10 gives end 30 clamped to 23, so the last 3 keys;
		// start 25 exceeds 23 and returns empty.
		int startIndex = start;
		int endIndex = start + rows;

		List<String> list = new ArrayList<String>(hkeys);
		Collections.sort(list);
		
		if(startIndex>list.size()){
			return new ArrayList<String>();
		}
		
		if (endIndex > list.size()) {
			endIndex = list.size();
		}
		List<String> subList = list.subList(startIndex, endIndex);
		return subList;
	}

	/**
	 * 日志记录
	 * @param level
	 * @param method 操作方法
	 * @param key
	 * @param useTime
	 */
	private static void taskQueueClientLog(int level, String method, String key,
			long useTime) {
		// Produces lines such as "[添加任务池]:耗时12ms - pool1@k01"; callers pass an empty key for list
		// reads.
		EMPLog.log(LOGTYPE, level, 0, "[" + method + "]:耗时" + useTime + "ms"
				+ " - " + key);
	}

}

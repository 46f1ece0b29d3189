/*
 * Static helpers that each take a Jedis connection from CacheClient, run one command on the hash
 * key "SID_" plus the session id, and close the connection in a finally block. Attributes are hash
 * fields, and a session exists as long as the key does. Any exception is logged and turned into a
 * fallback result: null, false, -2, an unchanged empty map, or nothing. Expiry is set with
 * PEXPIRE, so timeouts are in milliseconds.
 */
package com.obmerex.emp.session;

import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.cache.CacheClient;

import java.util.HashMap;
import java.util.Map;

import redis.clients.jedis.Jedis;

/**
 * 共享Session信息工具类
 */
public class RedisEMPSessionUtil {

	/**
	 * Prefix of every session hash key, e.g. id "abc" is stored under "SID_abc".
	 */
	public static final String KEY_PREX = "SID_";

	/**
	 * 初始化创建
	 * @param sessionId
	 * @return
	 */
	public static Long setSession(String sessionId){
		//添加有实际意义的值目前用他自身
		Long hset = null;
		Jedis cli = null;
		try {
			cli = getConnection();
			// The _SID_ field makes the key exist before any attribute is set; the result is the
			// count of new fields Jedis reports, or null on failure.
			hset = cli.hset(getSessionKey(sessionId), "_SID_", sessionId);
		}catch(Exception e){
			EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0, "redis操作异常", e);
		}finally{
			if (cli != null)
				cli.close();
		}
		return hset;
	}
	
	public static void setTimeOut(String sessionId, long timeOut){
		Jedis cli = null;
		try {
			cli = getConnection();
			// Milliseconds; Redis deletes the key when the timeout is zero or less, which
			// removeSession relies on.
			cli.pexpire(getSessionKey(sessionId), timeOut);
		}catch(Exception e){
			EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0, "redis操作异常", e);
		}finally{
			if (cli != null)
				cli.close();
		}
	}
	
	public static boolean existsSession(String sessionId){
		boolean success = false;
		
		Jedis cli = null;
		try {
			cli = getConnection();
			Boolean exists = cli.exists(getSessionKey(sessionId));
			// A Redis failure leaves this false, so callers treat it as a missing session.
			if(exists!=null && exists) {
				success = true;
			}
		}catch(Exception e){
			EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0, "redis操作异常", e);
		}finally{
			if (cli != null)
				cli.close();
		}
		return success;
	}
	
	public static long ttlSession(String sessionId) {
		Long ttl = null;
		
		Jedis cli = null;
		try {
			cli = getConnection();
			// TTL reports seconds, -1 for a key with no expiry and -2 for a missing key.
			ttl = cli.ttl(getSessionKey(sessionId));
		}catch(Exception e){
			EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0, "redis操作异常", e);
		}finally{
			if (cli != null)
				cli.close();
		}
		// A Redis failure reads the same as a missing key, which TTL reports as -2.
		return ttl != null ? ttl : -2L;
	}
	
	/**
	 * 设置SESSION属性
	 * @param sessionId 
	 * @param subKey
	 * @param val
	 */
	public static void setSessionAttr(String sessionId, String subKey, String val){
		Jedis cli = null;
		try {
			cli = getConnection();
			// Overwrites the field if it is already present.
			cli.hset(getSessionKey(sessionId), subKey, val);
		}catch(Exception e){
			EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0, "redis操作异常", e);
		}finally{
			if (cli != null)
				cli.close();
		}
		return;
	}
	
	/**
	 * 获得SESSION属性
	 * @param sessionId
	 * @param subKey
	 * @return
	 */
	public static String getSessionAttr(String sessionId, String subKey){
		Jedis cli = null;
		String attr = null;
		try {
			cli = getConnection();
			// Null when the key or field is absent or Redis fails.
			attr = cli.hget(getSessionKey(sessionId), subKey);
		}catch(Exception e){
			EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0, "redis操作异常", e);
		}finally{
			if (cli != null)
				cli.close();
		}
		return attr;
	}
	
	public static void removeSessionAttr(String sessionId, String subKey){
		Jedis cli = null;
		try {
			cli = getConnection();
			// Removing an absent field is not an error.
			cli.hdel(getSessionKey(sessionId), subKey);
		}catch(Exception e){
			EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0, "redis操作异常", e);
		}finally{
			if (cli != null)
				cli.close();
		}
		return;
	}
	
	/**
	 * 获得所有属性
	 * @param sessionId
	 * @return
	 */
	public static Map<String, String> getSessionAttrs(String sessionId){
		Jedis cli = null;
		Map<String, String> attrs = new HashMap<>();
		try {
			cli = getConnection();
			// On failure the empty map created above is returned, so callers can iterate without a
			// null check.
			attrs = cli.hgetAll(getSessionKey(sessionId));
		}catch(Exception e){
			EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0, "redis操作异常", e);
		}finally{
			if (cli != null)
				cli.close();
		}
		return attrs;
	}

	/**
	 * 获得SESSION KEY
	 * @param sessionId
	 * @return
	 */
	private static String getSessionKey(String sessionId){
		return KEY_PREX + sessionId;
	}

	private static Jedis getConnection(){
		Jedis jedis = (Jedis)CacheClient.getConnection();
		return jedis;
	}
}

/*
 * Finds the Redis-backed session for a request and creates one when asked. The id comes from a
 * plain string, a cookie, or the "SID" attribute and the sessionIdLabel parameter, chosen by
 * sessionTraceType; it then passes optional cookie-binding and client-IP checks. Sessions are
 * cached in the inherited sessions map in front of Redis, and each lookup through the private
 * getSession renews the Redis key's expiry and the local access time. The session found is also
 * put on the request, so later calls in the same request skip Redis. A timer task evicts local
 * entries judged timed out and notifies the listener; removeSession also expires the Redis key at
 * once.
 */
package com.obmerex.emp.session;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.log.EMPLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 使用Redis存储Session信息
 *
 */
public class RedisEMPSessionManager extends EMPSessionManager {
	/**
	 * Name of the component factory that each RedisEMPSession uses to create its Context.
	 */
	protected String factoryName = "CMISBiz";//工厂名称
	/**
	 * Defaults to true here and is passed to every session; it also selects how checkTimeout
	 * decides.
	 */
	protected boolean useCache = true;// 使用缓存
	protected String contextNameKey = "_sessionContextName_";// 保存Context名称
	/**
	 * Passed to sessions as the key/class separator in the stored context JSON.
	 */
	protected String keySpecialCharacter = "$$";

	/**
	 * 获取session对象
	 *
	 * @param requestObj
	 *            Object
	 * @param responseObj
	 *            Object
	 * @param createWhenNotCreate
	 *            boolean
	 *
	 * @return Session
	 */
	public Session getSession(Object requestObj, Object responseObj, boolean createWhenNotCreate) {
		String sessionId = null;
		HttpServletRequest request = null;
		Session session = null;

		// Servlet接口环境
		if (requestObj instanceof String) {
			// A string argument is taken as the session id itself, with no request, so the IP
			// check and request caching do not apply.
			sessionId = (String) requestObj;
		} else if (requestObj instanceof HttpServletRequest) {
			// 普通servlet环境
			request = (HttpServletRequest) requestObj;
			
			// 0: 使用cookie跟踪session
			if (sessionTraceType == 0) {
				// Type 0 looks only at the cookie whose name equals sessionIdLabel.
				Cookie[] cookies = request.getCookies();
				if (cookies != null) {
					for (int i = 0; i < cookies.length; i++) {
						if (sessionIdLabel.equals(cookies[i].getName())) {
							sessionId = cookies[i].getValue();
							break;
						}
					}
				}
			}else{
				// 使用session tracker时，首先在request中查找sessionId
				// 这主要是为了解决客户端禁用Cookie的情况
				sessionId = (String) request.getAttribute("SID");
				if (sessionId == null) {
					sessionId = request.getParameter(sessionIdLabel);
				}
				
				// With cookie binding, the session is accepted only if the id stored in its
				// sessionIdLabel attribute is the value of one of the request's sessionIdLabel_
				// cookies; otherwise the id is cleared.
				if(bindCookie && sessionId != null){
					session = getSession(request, sessionId);
					if(session!=null){
						boolean cookieExist =false;
						String curSid = (String) session.getAttribute(sessionIdLabel);
						List<String> cookieSessionIds = getCookieSessionIds(request);
						for(String id :cookieSessionIds){
							if(id.equals(curSid)){
								cookieExist = true;
								break;
							}
						}
						if(cookieExist == false){
							EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.INFO, 0, "Invalid Session for cookie bind [" + sessionId+"]["+curSid+"]");
							sessionId = null;
						}
					}
				}
			}
			
		} else if (requestObj != null) {
			// 使用session tracker
			sessionId = requestObj.toString();
		}

		// 首先检查Session ID
		if (sessionId == null) {
			// Discards any session found during the cookie check, so a failed binding returns null
			// or leads to a new session.
			session = null;
			if (createWhenNotCreate) {
				// A session already put on this request is reused before a new one is created.
				session = (EMPSession) request.getAttribute(EMPConstance.ATTR_SESSION);
				if (session == null) {
					// 没有session,那么创建并绑定一个新的session
					session = createNewRedisSession(responseObj, request);
				} else {
					sessionId = session.getId();
				}
				if (bindClientIP) {
					String reqIP = request.getRemoteAddr();
					// Recording the IP on the new session lets the check below pass for this
					// request and compare against it later.
					session.setAttribute("_CLTIP", reqIP);
				}
			}
		} else {
			if (session == null) {
				// 从全局Sessions Map中查找session
				session = getSession(request, sessionId);
			}
		}

		if (session != null) {
			if (bindClientIP) {// 验证IP
				String saveIP = (String) session.getAttribute("_CLTIP");
				String reqIP = request.getRemoteAddr();
				// A mismatch, or a session with no recorded IP, returns null for the whole call.
				if (!reqIP.equals(saveIP)) {
					EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0, "Invalid Session from IP " + saveIP + " to " + reqIP);
					session = null;
				}
			}
			if (request != null) {
				// 将session保存到request中, 不需要每次session操作,都去redis缓存读取
				request.setAttribute(EMPConstance.ATTR_SESSION, session);
			}
		}
		return session;

	}

	/**
	 * 获取session并更新redis中的超时时间
	 *
	 * @param request
	 *            HttpServletRequest
	 * @param sessionId
	 *            String
	 * @return Session
	 */
	private Session getSession(HttpServletRequest request, String sessionId) {
		// 首先从request中获得
		EMPSession session = request == null ? null : (EMPSession) request.getAttribute(EMPConstance.ATTR_SESSION);
		if (session == null) {
			// Local map second, then Redis: a key still in Redis but not cached here, for example
			// one created by another node, is wrapped in a new session and cached.
			session = (EMPSession) sessions.get(sessionId);
			if (session == null) {
				// REDIS出发, session不存在, 或者超时自动移除
				if (RedisEMPSessionUtil.existsSession(sessionId)) {
					session = new RedisEMPSession(sessionId, useCache, factoryName, contextNameKey, keySpecialCharacter);
					sessions.put(sessionId, session);// 本地缓存
				}
			} else if (checkTimeout(session)) {
				// A timed-out local entry is returned as null but left in the map;
				// SessionCheckTask removes it.
				session = null;
				
			}
			
			if (session != null) {
				// Redis EXPIRE更新timeOut, session存在的话, 就更新超时时间,
				RedisEMPSessionUtil.setTimeOut(session.getId(), sessionTimeOut);
				session.setLastAccessTime(System.currentTimeMillis());
				EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.DEBUG, 0, "Update timeOut " + sessionId);
			}else{
				EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.DEBUG, 0, "Session timeOut " + sessionId);
			}
		} else {
			EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.DEBUG, 0, "Get session from request");
		}
		return session;

	}

	/**
	 * 根据session id删除session
	 *
	 * @param sessionId
	 *            String
	 */
	public void removeSession(String sessionId) {
		Session session = (Session) sessions.get(sessionId);
		if (session == null) {
			// With no local copy, a zero expiry still removes the session's Redis key.
			RedisEMPSessionUtil.setTimeOut(sessionId, 0);
		} else {
			removeSession(session);
		}
	}

	/**
	 * 删除session
	 *
	 * @param session
	 *            Session
	 */
	public void removeSession(Session session) {
		if (session != null) {
			// The context is read before a zero timeout deletes the Redis key, so it is still
			// available when useCache is false.
			Context sessionContext = (Context) session.getAttribute(EMPConstance.ATTR_CONTEXT);
			RedisEMPSessionUtil.setTimeOut(session.getId(), 0);
			synchronized (sessions) {
				// Locks the map so the removal is not interleaved with other synchronized changes
				// to it.
				sessions.remove(session.getId());
			}

			if (sessionContext != null) {
				// Terminated after the session leaves the map and Redis.
				sessionContext.terminate();
			}
		}
	}



	/**
	 * 清除缓存中的session
	 *
	 * @param session
	 *            Session
	 */
	public void removeCacheSession(Session session) {
		if (session != null) {
			synchronized (sessions) {
				// Removes only the local copy; the Redis key keeps its own expiry and the session
				// can be rebuilt from it by a later lookup.
				sessions.remove(session.getId());
			}

			Context sessionContext = (Context) session.getAttribute(EMPConstance.ATTR_CONTEXT);
			if (sessionContext != null) {
				sessionContext.terminate();
			}
		}
	}

	/**
	 * 请求执行完毕回调, 此处无需处理
	 *
	 * @param session
	 *            Session
	 */
	public void sessionRequestEnd(Session session) {

	}

	/**
	 * 初始化Session管理器
	 *
	 */
	public void initialize() {
		timer = new Timer();
		// First run after one interval, then repeating every sessionCheckInterval milliseconds.
		timer.schedule(new SessionCheckTask(), sessionCheckInterval, sessionCheckInterval);
	}

	/**
	 * 已废弃, 仅记录日志
	 */
	public int getSessionCount() {
		EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0, "=====", new Exception("--Deprecated getSessionCount()--"));
		// Logs an error with an exception trace to show the caller and returns 0.
		return 0;
	}

	public Map getSessions() {
		EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0, "=====", new Exception("--Deprecated getSessions()--"));
		// Logs like getSessionCount and returns null rather than the map.
		return null;
	}

	public void setSessions(Map sessions) {
		// Logs only; the map is not replaced.
		EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0, "=====", new Exception("--Deprecated setSessions()--"));
	}

	@Override
	public void terminate() {
		super.terminate();
	}

	protected Session createNewRedisSession(Object responseObj, HttpServletRequest request) {
		String sessionId = generateSessionId();
		String cookieSessionId = sessionId;
		Session session = null;

		// cookie反向绑定,添加cookie到responese的header中
		if (sessionTraceType == 0 && responseObj != null && responseObj instanceof HttpServletResponse) {
			HttpServletResponse response = (HttpServletResponse) responseObj;
			Cookie cookie = new Cookie(sessionIdLabel, sessionId);
			response.addCookie(cookie);
		}
		
		//使用session tracker同时绑计cookie
		if(bindCookie == true && sessionTraceType == 1 && responseObj != null && responseObj instanceof HttpServletResponse) {
			HttpServletResponse response = (HttpServletResponse) responseObj;
			
			//检查是否有同名cookie, 没有的话创建新的cookie
			//生成新的cookie名称, 以当前时间作关键字
			List<String> cookieSessionIds = getCookieSessionIds(request);
			// With no existing sessionIdLabel_ cookie, a new one is named from the current
			// milliseconds plus four random digits, e.g. time 1234 and digits 0427 give
			// sessionIdLabel_12340427.
			if(cookieSessionIds.isEmpty()) {
				Cookie cookie = new Cookie(sessionIdLabel+"_"+new Date().getTime()+randomDigits(4), sessionId);
				response.addCookie(cookie);
			}else {
				// Otherwise the value of the last such cookie becomes the bound id, so later
				// sessions in this browser are tied to the same cookie.
				cookieSessionId = cookieSessionIds.get(cookieSessionIds.size()-1); 
			}
		}

		EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.DEBUG, 0, "Create new Session:" + sessionId + " Total session size: " + (sessions.size() + 1));
		// 设置 Session 至 REDIS 集群
		RedisEMPSessionUtil.setSession(sessionId);
		session = new RedisEMPSession(sessionId, useCache, factoryName, contextNameKey, keySpecialCharacter);
		// This stored value is what getSession later compares against the request's cookies when
		// bindCookie is on.
		session.setAttribute(sessionIdLabel, cookieSessionId);

		sessions.put(sessionId, session);
		return session;
	}

	/**
	 * Session 超时自动清理任务
	 */
	protected class SessionCheckTask extends TimerTask {

		/*
		 * @see java.lang.Runnable#run()
		 */
		@Override
		public void run() {
			EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.DEBUG, 0, "Do the session check for RedisEMPSessionManager [" + name + "]");
			Object keys[] = null;
			int i;
			try {
				// Iterates a snapshot of the keys, so removing entries during the loop does not
				// disturb it.
				keys = sessions.keySet().toArray();
				for (i = 0; i < keys.length; i++) {
					// A failure for one session is logged and the loop goes on with the rest.
					try {
						RedisEMPSession session = (RedisEMPSession) sessions.get(keys[i]);
						if (session == null) {
							continue;
						}
						if (checkTimeout(session)) {
							// 回调超时通知处理
							if (sessionTimeoutListener != null) {
								// The listener gets the context while the session is still intact,
								// before removeCacheSession terminates it.
								sessionTimeoutListener.sessionTimeout(session.getId(), (Context) session.getAttribute(EMPConstance.ATTR_CONTEXT));
							}
							removeCacheSession(session);// 清除本地缓存的session
						}
					} catch (Exception ex) {
						EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0, "Failed to do session time out check", ex);
					}
				}
			} catch (Exception e) {
				EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0, "Failed to do session time out check: ", e);
			}
		}
	}

	protected boolean checkTimeout(EMPSession session) {
		boolean timeOut = false;
		if(useCache){
			// With the cache, the local clock decides: e.g. a 1800000 ms timeout and a last access
			// 1000 ms ago gives 1000 > 1800000, false.
			if (System.currentTimeMillis() - session.getLastAccessTime() > this.sessionTimeOut) {
				timeOut = true;
			}
		}else{
			// Without the cache, the session counts as timed out once its Redis key no longer
			// exists.
			if(!RedisEMPSessionUtil.existsSession(session.getId())){
				timeOut = true;
			}
		}
		return timeOut;
	}
	
    private String randomDigits(int length) {
		StringBuilder sb = new StringBuilder();
		Random random = new Random();
		// Each position is a digit 0–9, so leading zeros are kept and the result always has length
		// characters.
		for (int i = 0; i < length; i++) {
			int nextInt = random.nextInt(10);
			sb.append(nextInt);
		}
		return sb.toString();
	}
    
    private List<String> getCookieSessionIds(HttpServletRequest request){
    	List<String> list = new ArrayList<>();
    	try {
			Cookie[] cookies = request.getCookies();
			// If getCookies returns null, the loop throws; the catch logs it and the empty list is
			// returned.
			for(Cookie cookie : cookies) {
				// Collects values in cookie order of the cookies whose names start with
				// sessionIdLabel_, such as those made by createNewRedisSession.
				if(cookie.getName().startsWith(sessionIdLabel+"_")) {
					list.add(cookie.getValue());
				}
			}
		} catch (Exception e) {
			EMPLog.log(EMPConstance.EMP_SESSION_MGR, EMPLog.ERROR, 0, "Read cookie error! " , e);
		}
    	return list;
    }

	public String getFactoryName() {
		return factoryName;
	}
	
	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	public boolean isUseCache() {
		return useCache;
	}

	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	public String getContextNameKey() {
		return contextNameKey;
	}

	public void setContextNameKey(String contextNameKey) {
		this.contextNameKey = contextNameKey;
	}

	public String getKeySpecialCharacter() {
		return keySpecialCharacter;
	}

	public void setKeySpecialCharacter(String keySpecialCharacter) {
		this.keySpecialCharacter = keySpecialCharacter;
	}
	
	

}

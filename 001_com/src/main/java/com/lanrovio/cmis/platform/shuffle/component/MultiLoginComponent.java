/*
 * Controls concurrent logins of one user code using a static map, shared by every instance, from
 * user code to the session id, remote IP and last activity time of the recorded login.
 * checkLoginMode runs at login and, depending on the multi_log_process property, records the
 * login, replaces the old record, or refuses a different IP while the old record is within the
 * timeout. checkJumpMode runs on page changes; it refuses a request whose IP differs from the
 * recorded one and otherwise refreshes the record's time. deleteLoginMapById drops a record, so
 * the user's next request is treated as new.
 */
package com.lanrovio.cmis.platform.shuffle.component;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.log.EMPLog;
import com.lanrovio.cmis.platform.shuffle.domain.MultiLoginDomain;
import com.lanrovio.cmis.pub.CMISComponent;
import com.lanrovio.cmis.pub.util.CMISPropertyManager;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class MultiLoginComponent  extends CMISComponent{
// 在线用户登陆队列
	private static final Map<String,MultiLoginDomain> loginMap = new HashMap<String,MultiLoginDomain>();
	// 默认超时时间
	private static final long DEFAULT_MULTILOG_TIMEOUT=10 * 60 * 1000;//10分钟
	
	static{
		init();
	}
	
	private static void init(){
		
	}
	/**
	 * 验证登陆模式
	 * @param request
	 * @param usrCde
	 * @return
	 */
	public final synchronized boolean checkLoginMode(HttpServletRequest request,String usrCde){
		// Locks the static map itself, because the method-level lock only excludes callers on the
		// same instance.
		synchronized (loginMap) {
		String sessionId=request.getSession().getId();
		String loginIp=request.getRemoteAddr();
		String multiMode=CMISPropertyManager.getInstance().getPropertyValue("multi_log_process");
		//000:禁止多点登陆
		//111:允许新用户覆盖老用户登陆
		//222:允许用户多点登陆
		//无配置文件:允许多点登陆
		if(multiMode!=null&&!multiMode.equals("222")){
			if(loginMap.containsKey(usrCde)){//此用户已登陆过
				if(multiMode.equals("111")){//允许新用户覆盖老用户登陆则删除在线用户Map中此用户，新添加进此用户信息(相当于登陆)
					if(loginMap.containsKey(usrCde)){
						loginMap.remove(usrCde);
					}
					//把新登陆用户加入在线用户Map中
					MultiLoginDomain loginDomain=new MultiLoginDomain();
					loginDomain.setUsrCde(usrCde);
					loginDomain.setLoginIp(loginIp);
					loginDomain.setSessionId(sessionId);
					loginDomain.setLastLoginTime(System.currentTimeMillis());
					loginMap.put(usrCde, loginDomain);
					return true ;
				}else if(multiMode.equals("000")){//不允许去登陆（判断IP是否相同，不同会育新IP（可能有生成新的SessionID情况））
					// Example with the default 600000 ms timeout: the user logged in from IP1 at
					// time T. Before T + 10 min, a login from IP2 is refused, and a login from IP1
					// is allowed without updating the record. After that, the record is
					// overwritten with the new IP, session and time.
					MultiLoginDomain loginDomain= loginMap.get(usrCde);//获取老登录用户信息
					long lastLoginTime=loginDomain.getLastLoginTime();//获取老用户登陆时间
					
					String time=CMISPropertyManager.getInstance().getPropertyValue("multi_log_timeout");
					
					long loginTimeOut;
					
					if(time==null){
						loginTimeOut=DEFAULT_MULTILOG_TIMEOUT;
					}else{
						//配置文件中的时间为分钟为单位
						int value = Integer.parseInt(time);
						// Converts the configured minutes to milliseconds; the round trip through
						// String gives the same number.
						value = value *60*1000;
						time = String.valueOf(value);
						loginTimeOut=Long.valueOf(time);
					}
					//如果超时则放弃老用户登陆状态，加入新用户登陆信息
					if(lastLoginTime+loginTimeOut>System.currentTimeMillis()){
						//没超时则判断老账户登陆ip与新账户登陆ip是否相同
						String currentIp=loginDomain.getLoginIp();
						if(currentIp.equals(loginIp)){ //判断老账户登陆IP与新账户登陆IP是否一致
							return true;
						}else{
							return false;
						}
					}else{//超时则替换此老用户信息，记录新用户信息
						// Updates the stored object in place, so no put is needed.
						loginDomain.setLoginIp(loginIp);
						loginDomain.setSessionId(sessionId);
						loginDomain.setLastLoginTime(System.currentTimeMillis());
						return true;
					}
				}
				//未知登陆模式返回
				return true;
			}else{//此用户未登陆过，将此用户登录信息添加进在线用户Map
				MultiLoginDomain loginDomain=new MultiLoginDomain();
				loginDomain.setUsrCde(usrCde);
				loginDomain.setLoginIp(loginIp);
				loginDomain.setSessionId(sessionId);
				loginDomain.setLastLoginTime(System.currentTimeMillis());
				 loginMap.put(usrCde, loginDomain);
				return true;
			}
		}else{//允许多点登陆,此已登陆和未登陆都要记录用户登陆信息
			// With no property or mode "222", each login overwrites the record, so later page
			// checks compare against the newest IP.
			MultiLoginDomain loginDomain=new MultiLoginDomain();
			loginDomain.setUsrCde(usrCde);
			loginDomain.setLoginIp(loginIp);
			loginDomain.setSessionId(sessionId);
			loginDomain.setLastLoginTime(System.currentTimeMillis());
			loginMap.put(usrCde, loginDomain);//记录新或老用户信息
			return true;
		}
		}
	}
	/**
	 * 切换页面时验证登陆模式
	 * 
	 * @param request
	 * @param context
	 * @return
	 */
	public final synchronized boolean checkJumpMode(
			HttpServletRequest request,Context context)throws Exception {
		synchronized (loginMap) {
		if(context==null){
			EMPLog.log("CMIS", EMPLog.DEBUG, 0, "用户多点登陆校验，获取Context失败！");
			return true;
		}
		String usrCde = (String)context.getDataValue("currentUserId");
		if(usrCde==null){
			EMPLog.log("CMIS", EMPLog.DEBUG, 0, "用户多点登陆校验，获取用户码失败！");
			return true;
		}
		//用户没有登陆过
		if(!loginMap.containsKey(usrCde)){
			// A user with no record, e.g. after deleteLoginMapById, is recorded from this request
			// and allowed.
			String sessionId=request.getSession().getId();
			String loginIp=request.getRemoteAddr();
			MultiLoginDomain loginDomain=new MultiLoginDomain();
			loginDomain.setUsrCde(usrCde);
			loginDomain.setLoginIp(loginIp);
			loginDomain.setSessionId(sessionId);
			loginDomain.setLastLoginTime(System.currentTimeMillis());
			loginMap.put(usrCde, loginDomain);
			return true;
		}
		String multiMode=CMISPropertyManager.getInstance().getPropertyValue("multi_log_process");
		// In modes "000" and "111" the IP must match. The refresh below keeps the "000" timeout
		// counting from the latest page change rather than from the login.
		if(multiMode!=null&&!multiMode.equals("222")){
			if(multiMode.equals("000")||multiMode.equals("111")){
				MultiLoginDomain loginDomain= loginMap.get(usrCde);
				String currIp = request.getRemoteAddr();
				String appIp=loginDomain.getLoginIp();
				if(!appIp.equals(currIp)){//跳转页面ip已与登陆时ip不一致
					return false;
				}else{
					loginDomain.setLastLoginTime(System.currentTimeMillis());
				}
			}
		
		}
		// Mode "222", a missing property and any other mode allow the request without refreshing
		// the time.
		return true;
		}
	}
	/**
	 * 删除在线用户信息
	 * @param usrCde
	 * @return
	 */
	public final synchronized boolean deleteLoginMapById(String usrCde){
		synchronized (loginMap) {
		if(loginMap.containsKey(usrCde)){
			loginMap.remove(usrCde);
		}
		}
		// Returns true whether or not a record existed.
		return true;
	}
	/**
	 * 获取在线用户信息
	 * @return
	 */
	public final synchronized Map<String,MultiLoginDomain> getLogMap(){
		// Returns the live static map itself, not a copy.
		return loginMap;
	}
}

/*
 * Tracks failed logins per user code in one static map shared by every instance, and decides
 * whether a user is currently locked out. updateFailLoginMap records each failure and counts the
 * failures within a window that starts at the first one. checkLoginAccess refuses a user whose
 * count has reached the threshold until a lock period after the latest failure has passed, then
 * clears the record. The window, threshold and lock period come from the properties
 * default_time_range, default_fail_time and limit_time_range, with the static defaults used when a
 * property is absent.
 */
package com.lanrovio.cmis.platform.shuffle.component;

import com.lanrovio.cmis.platform.shuffle.domain.LimitLoginTimeDomain;
import com.lanrovio.cmis.pub.CMISComponent;
import com.lanrovio.cmis.pub.util.CMISPropertyManager;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

public class LimitLoginTimeComponent extends CMISComponent {

	private static Map<String, LimitLoginTimeDomain> failLoginMap = new HashMap<String, LimitLoginTimeDomain>();
	//非操作时间:单位(分)
	private static long DEFAULT_TIME_RANGE = 1;
	
	//在规定的非操作时间内允许的失败次数
	private static int DEFAULT_FAIL_TIME = 3;
	
	//限制登陆的时间(单位:分)
	private static long LIMIT_TIME_RANGE = 10;
	
	static{
		init();
	}
	private static void init(){
	}
	
	/**
	 * 判断是否是受限的用户
	 * @param usrCde
	 * @param instuCde
	 * @param conn
	 * @return
	 */
	public synchronized boolean checkLoginAccess(String usrCde,String instuCde,Connection conn){
		// The map is static, so the class lock is what excludes callers on other instances; the
		// method-level lock covers only this instance.
		synchronized(LimitLoginTimeComponent.class){
			if(failLoginMap.containsKey(usrCde)){
				LimitLoginTimeDomain limitLoginTimeDomain = new LimitLoginTimeDomain();
				limitLoginTimeDomain = failLoginMap.get(usrCde);
			
				String failTime = CMISPropertyManager.getInstance().getPropertyValue("default_fail_time");
				long defaultFailTime;
				if(failTime==null){
					defaultFailTime = DEFAULT_FAIL_TIME;
				}else{
					// A non-numeric property value throws NumberFormatException out of this check.
					defaultFailTime = Long.parseLong(failTime);
				}
				//验证是否符合登录失败的次数限制,如果不符合，则允许用户登录
				if(limitLoginTimeDomain.getCount()<defaultFailTime){
					//允许用户登录
					return true;
				}else{
					//验证在限制时间内是否允许此用户登录(验证不符合时间规则则允许登录)
					String limitRange = CMISPropertyManager.getInstance().getPropertyValue("limit_time_range");
					long limitTimeRange;
					if(limitRange==null){
						limitTimeRange = LIMIT_TIME_RANGE * 60 * 1000 ;
					}else{
						int value = Integer.parseInt(limitRange);
						// Converts the configured minutes to milliseconds.
						value = value * 60 *1000;
						limitTimeRange = Long.valueOf(value);
					}
					long lastLoginTime = limitLoginTimeDomain.getLastLoginTime();
					// Example with defaults: with three failures, the last at time T, logins are
					// refused until T + 600000 ms. The first check after that removes the record
					// and allows the login, so counting restarts from zero.
					if(lastLoginTime + limitTimeRange>System.currentTimeMillis()){
						//失败超过限制次数且非操作时间不高系统时间
						return false;
					}else{
						this.deleteFailLoginMapById(usrCde);
						//失败超过限制次数,但非操作时间高于系统时间
						return true;
					}
				}
			}else{
				//无登录失败记录，允许登录
				return true;
			}
		}
	}
	
	/**
	 * 记录密码错误
	 * @param usrCde
	 * @param instuCde
	 * @param conn
	 * @return
	 * @throws Exception
	 */
	public synchronized String updateFailLoginMap(String usrCde,String instuCde,Connection conn)throws Exception{
		synchronized(LimitLoginTimeComponent.class){
			// A first failure starts a record with count 1, and both the first and last times set
			// to now.
			if(!failLoginMap.containsKey(usrCde)){
				LimitLoginTimeDomain limitLoginTimeDomain = new LimitLoginTimeDomain();
				limitLoginTimeDomain.setUsrCde(usrCde);
				limitLoginTimeDomain.setLastLoginTime(System.currentTimeMillis());
				limitLoginTimeDomain.setFirstLoginTime(System.currentTimeMillis());
				limitLoginTimeDomain.setCount(1);
				failLoginMap.put(usrCde,limitLoginTimeDomain);
			}else{
				LimitLoginTimeDomain limitLoginTimeDomain = new LimitLoginTimeDomain();
				limitLoginTimeDomain = failLoginMap.get(usrCde);
				long firstLoginTime = limitLoginTimeDomain.getFirstLoginTime();
				
				String timeRange = CMISPropertyManager.getInstance().getPropertyValue("default_time_range");
				long defaultTimeRange;
				if(timeRange==null){
					defaultTimeRange = DEFAULT_TIME_RANGE *60*1000;
				}else{
					int value = Integer.parseInt(timeRange);
					// Converts the configured minutes to milliseconds, as in checkLoginAccess.
					value = value * 60 *1000;
					defaultTimeRange = Long.valueOf(value);
				}
				
				String failTime = CMISPropertyManager.getInstance().getPropertyValue("default_fail_time");
				long defaultFailTime;
				if(failTime==null){
					defaultFailTime = DEFAULT_FAIL_TIME;
				}else{
					defaultFailTime = Long.parseLong(failTime);
				}
				
				// Example with defaults (a 60000 ms window and a threshold of 3): failures at 0 s,
				// 20 s and 40 s give counts 1, 2 and 3, and the third returns "msg". A failure at
				// 70 s instead resets the record to count 1 with a new window start.
				if(firstLoginTime + defaultTimeRange>System.currentTimeMillis()){
					//在规定时间内，登陆错误次数+1
					int newCount = limitLoginTimeDomain.getCount() + 1;
					limitLoginTimeDomain.setCount(newCount);
					limitLoginTimeDomain.setLastLoginTime(System.currentTimeMillis());
					if(newCount >= defaultFailTime){
						return "msg";
					}
				}else{
					//不在规定时间允许内充值为初始状态,会以新的时间计算
					limitLoginTimeDomain.setFirstLoginTime(System.currentTimeMillis());
					limitLoginTimeDomain.setLastLoginTime(System.currentTimeMillis());
					limitLoginTimeDomain.setCount(1);
				}
			}
			// The empty string means this failure did not reach the threshold, including the reset
			// case.
			return "";
		}
	}
	
	/**
	 * 删除某用户的受限登陆
	 * @param usrCde
	 * @return 始终返回true
	 */
	public synchronized boolean deleteFailLoginMapById(String usrCde){
		synchronized(LimitLoginTimeComponent.class){
		if(failLoginMap.containsKey(usrCde)){
			failLoginMap.remove(usrCde);
		}
		return true;
		}
	}
	
	/**
	 * Returns the live static map itself, not a copy.
	 */
	public synchronized Map<String, LimitLoginTimeDomain> getFailLoginMap(){
		return failLoginMap;
	}
	
}

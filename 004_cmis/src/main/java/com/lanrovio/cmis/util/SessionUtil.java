/*
 * Holds the current session's user attributes as per-thread values: user id, organ number, duty
 * and role lists, menu id, institution code and two indicator strings. session2Local copies each
 * attribute by name from an EMP Context into its ThreadLocal. The getters then return those values
 * to any code running later on the same thread, and clear removes them all. session2Local must run
 * on a thread before its getters are useful; until then every getter returns null. clear should
 * follow the work, because a reused thread otherwise still holds the previous user's values.
 */
package com.lanrovio.cmis.util;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.data.InvalidArgumentException;
import com.obmerex.emp.data.ObjectNotFoundException;

/**
*
* File Name : SessionUtil.java
* Classes : SessionUtil
*
*/
public class SessionUtil {
	
	// 当前用户代码
	private static ThreadLocal<String> currentUserIdTL = new ThreadLocal<String>();
	// 当前用户机构
	private static ThreadLocal<String> organNoTL = new ThreadLocal<String>();
	//岗位集合
	private static ThreadLocal<String> dutyNoListTL = new ThreadLocal<String>();
	//角色集合
	private static ThreadLocal<String> roleNoListTL = new ThreadLocal<String>();
	//当前菜单
	private static ThreadLocal<String> menuIdTL = new ThreadLocal<String>();
	// 当前用户所属机构
	private static ThreadLocal<String> instuCdeTL = new ThreadLocal<String>();
	//是否是法人机构
	private static ThreadLocal<String> managIndTL = new ThreadLocal<String>();
	//是否是外部用户
	private static ThreadLocal<String> extIndTL = new ThreadLocal<String>();
	
	public static String getExtInd() {
		return extIndTL.get();
	}

	public static void setExtInd(String extInd) {
		extIndTL.set(extInd);
	}

	public static String getManagInd() {
		return managIndTL.get();
	}

	public static void setManagInd(String managInd) {
		managIndTL.set(managInd);
	}

    /**
     * 当前用户代码
     *
     * @param userId
     */
    public static void setCurrentUserId(String userId) {
        currentUserIdTL.set(userId);
    }

    /**
     * 当前用户代码
     *
     * @return
     */
    public static String getCurrentUserId() {
        return  currentUserIdTL.get();
    }

    /**
     * 当前用户机构代码
     *
     * @param organno
     */
    public static void setOrganNo(String organno) {
        organNoTL.set(organno);
    }

    /**
     * 当前用户机构代码
     *
     * @return
     */
    public static String getOrganNo() {
        return organNoTL.get();
    }
    
    /**
     * 当前菜单
     *
     * @param menu
     */
    public static void setMenuId(String menu) {
        menuIdTL.set(menu);
    }

    /**
     * 当前菜单
     *
     * @return
     */
    public static String getMenuId() {
        return menuIdTL.get();
    }    
    
    /**
     * 当前岗位
     *
     * @param dutyList
     */
    public static void setDutyNoList(String dutyList) {
        dutyNoListTL.set(dutyList);
    }

    /**
     * 岗位
     *
     * @return
     */
    public static String[] getDutyNoList() {
    	// Stored as one comma-joined string and split on each read, so every call builds a new
    	// array.
    	String _dutys = dutyNoListTL.get();
    	if(_dutys!=null){
    		// For example, "D01,D02" gives ["D01","D02"]. Spaces are not trimmed, trailing empty
    		// items are dropped ("D01," gives ["D01"]), and "" gives a one-element array holding
    		// "".
    		return _dutys.split(",");
    	}else{
    		// Null, not an empty array, means no list was set on this thread.
    		return null;
    	}
    }    

    /**
     * 当前角色
     *
     * @param roleList
     */
    public static void setRoleNoList(String roleList) {
        roleNoListTL.set(roleList);
    }

    /**
     * 角色
     *
     * @return
     */
    public static String[] getRoleNoList() {
    	String _roles = roleNoListTL.get();
    	if(_roles!=null){
    		// Splits like getDutyNoList: "R1,R2" gives ["R1","R2"], and null means unset.
    		return _roles.split(",");
    	}else{
    		return null;
    	}
    }    
    
    /**
     * 当前用户所属机构代码
     *
     * @param instuCde
     */
    public static void setInstuCde(String instuCde) {
        instuCdeTL.set(instuCde);
    }

    /**
     * 当前用户所属机构代码
     *
     * @return
     */
    public static String getInstuCde() {
        return instuCdeTL.get();
    }

    /**
     * 将Context中session数据加入本地变量
     *
     * @param context 上下文
     */
    public static void session2Local(Context context) {
    	//--- 当前用户代码
        String userId = null;
        // A missing key or an invalid name is ignored and leaves userId null. Each attribute has
        // its own try, so one absent attribute does not stop the copies that follow.
        try {
        	// The value is cast to String. A value of another type throws ClassCastException,
        	// which is not caught here, so the remaining attributes are not copied.
        	userId = (String) context.getDataValue("currentUserId");
        } catch (ObjectNotFoundException e) {
            // do nothing
        } catch (InvalidArgumentException e) {
            // do nothing
        }
        // The setter runs even when the value is null, so a value left on this thread by an
        // earlier call is overwritten instead of carried over.
        setCurrentUserId(userId);

        //--- 当前用户机构代码
        String organno = null;
        try {
        	organno = (String) context.getDataValue("organNo");
        } catch (ObjectNotFoundException e) {
            // do nothing
        } catch (InvalidArgumentException e) {
            // do nothing
        }
        setOrganNo(organno);
        
        //--- 当前用户岗位
        String dutyList = null;
        try {
        	// Expected as a comma-separated string, which getDutyNoList later splits.
        	dutyList = (String) context.getDataValue("dutyNoList");
        } catch (ObjectNotFoundException e) {
            // do nothing
        } catch (InvalidArgumentException e) {
            // do nothing
        }
        setDutyNoList(dutyList);
        //--- 当前用户角色
        String roleList = null;
        try {
        	// Same comma-separated form, read back through getRoleNoList.
        	roleList = (String) context.getDataValue("roleNoList");
        } catch (ObjectNotFoundException e) {
            // do nothing
        } catch (InvalidArgumentException e) {
            // do nothing
        }
        setRoleNoList(roleList);
        
        //--- 当前菜单
        String menuId = null;
        try {
        	menuId = (String) context.getDataValue("menuId");
        } catch (ObjectNotFoundException e) {
            // do nothing
        } catch (InvalidArgumentException e) {
            // do nothing
        }
        setMenuId(menuId);
        
        //--- 当前用户所属机构代码
        String instuCde = null;
        try {
        	instuCde = (String) context.getDataValue("instuCde");
        } catch (ObjectNotFoundException e) {
            // do nothing
        } catch (InvalidArgumentException e) {
            // do nothing
        }
        setInstuCde(instuCde);
        
        //--- 是否法人机构
        String managInd = null;
        try {
        	managInd = (String) context.getDataValue("managInd");
        } catch (ObjectNotFoundException e) {
            // do nothing
        } catch (InvalidArgumentException e) {
            // do nothing
        }
        setManagInd(managInd);
        
        
        //--- 是否是外部用户
        String extInd = null;
        try {
        	extInd = (String) context.getDataValue("extInd");
        } catch (ObjectNotFoundException e) {
            // do nothing
        } catch (InvalidArgumentException e) {
            // do nothing
        }
        // The last of the eight copies. Values are stored exactly as read, and the indicator
        // strings are not checked or converted.
        setExtInd(extInd);

    }

    /**
     * 清除本地变量
     *
     */
    public static void clear() {
    	//--- 当前用户代码
    	currentUserIdTL.remove();
    	//--- 当前用户机构
    	organNoTL.remove();
        //--- 岗位
    	dutyNoListTL.remove();
        //--- 角色
    	roleNoListTL.remove();
        //--- 菜单
    	menuIdTL.remove();
        //--- 当前用户所属机构
    	instuCdeTL.remove();
    	//--- 是否法人机构
    	managIndTL.remove();
    	//--- 是否是外部用户
    	extIndTL.remove();
    }
}

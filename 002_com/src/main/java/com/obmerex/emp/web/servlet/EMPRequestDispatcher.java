/*
 * Maps request paths to Controller objects held by name, and keeps a list of request interceptors
 * for callers to read. getController(HttpServletRequest) turns the URI into an action id, records
 * it on the request and looks it up. The other methods add, remove and look up controllers by name
 * and start or stop each one's monitor. Both collections are a plain ArrayList and HashMap.
 */
package com.obmerex.emp.web.servlet;

import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.emp.web.servlet.mvc.Controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class EMPRequestDispatcher
{

	private final List requestInterceptors = new ArrayList();
    private final Map controllers = new HashMap();
    
    
    public EMPRequestDispatcher(){    	
    }
    /**
     * 根据URL请求返回对应的Controller
     * @param request HttpServletRequest
     * @return 根据URL的同名Controller
     */
    public Controller getController(HttpServletRequest request)
    {
    	// The action id is the URI without the context path, the text from its last dot on, and
    	// one leading slash, so "/app/user/login.do" under context "/app" gives "user/login". It
    	// is set as a request attribute even when no controller matches and null is returned.
    	String reqURI = request.getRequestURI();
		String contextPath = request.getContextPath();    
        String reqStr = reqURI;
		if(reqURI.startsWith(contextPath))
		{
			reqStr = reqURI.substring(contextPath.length());
		}
			
        int idx = reqStr.lastIndexOf('.');
        if (idx != -1) {
            reqStr = reqStr.substring(0, idx);
        }
		if(reqStr.startsWith("/"))
		{
			reqStr = reqStr.substring(1);
		}
        request.setAttribute(EMPConstance.ATTR_ACTIONID ,reqStr);
        
        return (Controller)controllers.get(reqStr);
    }
    /**
     * 根据actionId直接返回对应的Controller
     * @param actionId String
     * @return 同名的Controller
     */
    public Controller getController(String actionId)
    {
        return (Controller)controllers.get(actionId);
    }

    /**
     * Returns the live list, so a caller's changes alter the dispatcher's interceptors.
     */
    public List getRequestInterceptors() {
        return requestInterceptors;
    }

    /**
     * 添加一个模块实例
     * @param controller Controller
     */
    public void addController(Controller controller)
    {
    	String controllerName = controller.getName();
    	// A duplicate name is only logged; the new controller still replaces the old one.
    	if(controllers.get(controllerName) != null)
    	{
    		EMPLog.log(EMPConstance.EMP_MVC, EMPLog.ERROR, 0 ,"Duplicated MVC id for ["+controllerName+"]!");
    	}
        controllers.put(controller.getName(), controller);
    }
    /**
     * 移除一个模块实例
     * @param controller Controller
     */
    public void removeController(Controller controller)
    {
        String controllerName = controller.getName();        
        // Removal and its log line happen only when the name is registered; since lookup is by
        // name, any controller with the same name is removed.
        if(controllers.get(controllerName) != null)
        {
          controllers.remove(controller.getName());
          EMPLog.log(EMPConstance.EMP_MVC, EMPLog.INFO, 0 ,"Unstall MVC id for ["+controllerName+"]!");
        }        
    }
      /**
       * 添加请求拦截器
       * @param interceptor
       */
      public void addRequestInterceptor(RequestInterceptor interceptor)
      {
          requestInterceptors.add(interceptor);
      }

      /**
       * 启动或停止所有Controller的Monitor
       * @param value boolean
       */
      public void setControllerMonitorStarted(boolean value)
      {
        // Copies the keys to an array first, then fetches each controller and starts or stops its
        // monitor in turn.
        Object[] keys = controllers.keySet().toArray();
        for(int i=0; i< keys.length; i++)
        {
            Controller controller = (Controller)controllers.get(keys[i]);
            if(value)
            {
                controller.startMonitor();
            }
            else
            {
                controller.stopMonitor();
            }
        }
      }
}

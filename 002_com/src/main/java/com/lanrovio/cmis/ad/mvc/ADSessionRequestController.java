/*
 * Request controller that ties each HTTP request to a framework session and runs a transaction
 * method on an operation object. getRequestContext comes first: it ensures the session and its
 * session context, then builds a transaction context beneath it from the request. runAction then
 * calls the method by reflection and, whatever the outcome, stores the transaction context's
 * parent back on the session. The session manager and the flow factory must be set before either
 * call.
 */
package com.lanrovio.cmis.ad.mvc;

import com.lanrovio.cmis.util.SessionUtil;
import com.obmerex.emp.component.factory.EMPFlowComponentFactory;
import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.session.Session;
import com.obmerex.emp.session.SessionManager;
import com.obmerex.emp.web.servlet.mvc.Controller;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 带会话的请求控制器：通过会话管理器取得或创建会话及其会话上下文，以请求参数建立交易上下文，
 * 并执行交易（操作类的 public String 交易名(Context) 方法）。
 */
public class ADSessionRequestController implements Controller {
	/** 交易上下文中会话管理器、响应对象的数据名 */
	public static final String SESSION_MANAGER = "sessionManager";
	public static final String SERVLET_RESPONSE = "_ServletResponse";

	/**
	 * Required: initSession throws if it is still null.
	 */
	protected SessionManager sessionManager;
	protected EMPFlowComponentFactory empFactory;
	private String name;
	private String sessionContextName = "session";

	/**
	 * 取得或创建请求的会话；新会话或没有会话上下文的会话建立会话上下文
	 */
	protected Session initSession(HttpServletRequest request, HttpServletResponse response) throws Exception {
		if (sessionManager == null) {
			throw new EMPException("Session manager not set for the session request controller " + name);
		}
		// true asks the manager to create a session when the request has none.
		Session session = sessionManager.getSession(request, response, true);
		// Storing the session on the request lets runAction find it later from the request alone.
		request.setAttribute(EMPConstance.EMP_SESSION, session);
		// A session context is built once per session and reused by later requests.
		if (session.getAttribute(EMPConstance.ATTR_CONTEXT) == null) {
			session.setAttribute(EMPConstance.ATTR_CONTEXT, empFactory.getContext(null, getSessionContextName()));
		}
		return session;
	}

	/**
	 * 交易上下文：会话上下文之下，由请求参数填入数据，并带有请求、响应和会话管理器
	 */
	public Context getRequestContext(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Session session = initSession(request, response);
		Context sessionContext = (Context) session.getAttribute(EMPConstance.ATTR_CONTEXT);
		// The transaction context takes this controller's name and has the session context as its
		// parent.
		Context context = empFactory.getContext(sessionContext, name);
		context.put(EMPConstance.SERVLET_REQUEST, request);
		context.put(SERVLET_RESPONSE, response);
		context.put(SESSION_MANAGER, sessionManager);
		// Request parameters are filled in after the request, response and manager entries are in
		// place.
		new ADModelUpdater().updateModel(request, context, null, false);
		return context;
	}

	/**
	 * 执行交易，然后把会话上下文存回会话
	 */
	public String runAction(Object operation, String action, Context context) throws Exception {
		try {
			// session2Local runs inside the try, so the finally write-back still happens if it
			// throws.
			SessionUtil.session2Local(context);
			// The action must be a public method that takes one Context, and its result is cast to
			// String.
			return (String) operation.getClass().getMethod(action, Context.class).invoke(operation, context);
		} catch (InvocationTargetException e) {
			// The exception the action threw is passed on unwrapped, without the reflection
			// wrapper.
			throw (Exception) e.getCause();
		} finally {
			HttpServletRequest request = (HttpServletRequest) context.getDataValue(EMPConstance.SERVLET_REQUEST);
			Session session = (Session) request.getAttribute(EMPConstance.EMP_SESSION);
			// Runs even when the action fails, so the session always gets the transaction
			// context's parent as its session context.
			session.setAttribute(EMPConstance.ATTR_CONTEXT, context.getParent());
		}
	}

	public String getSessionContextName() {
		return sessionContextName;
	}

	public void setSessionContextName(String sessionContextName) {
		this.sessionContextName = sessionContextName;
	}

	public void setSessionManager(SessionManager sessionManager) {
		this.sessionManager = sessionManager;
	}

	public void setEmpFactory(EMPFlowComponentFactory empFactory) {
		this.empFactory = empFactory;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Empty: this controller does no monitoring.
	 */
	public void startMonitor() {
	}

	public void stopMonitor() {
	}
}

/*
 * Resolves the EMP session for each request and makes sure that session carries a session context.
 * initSession reads the embeded and redirect request parameters. Embedded mode (embeded=Y, any
 * case) requires an existing session that already has a context. An ordinary request without
 * redirect=true discards any existing context and starts a fresh one. The session is stored as a
 * request attribute, and each new context comes from empFactory, is optionally given the session
 * id, and is saved on the session.
 */
package com.lanrovio.cmis.platform.shuffle;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.emp.session.Session;
import com.lanrovio.cmis.ad.mvc.ADSessionRequestController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ShuffleSessionRequestController extends ADSessionRequestController {

	/**
	 * Name of the context data field that receives the session id; when null, no id is written
	 * into new contexts.
	 */
	private String sessionIdFieldName;

	public void setSessionIdFieldName(String sessionIdFieldName) {
		this.sessionIdFieldName = sessionIdFieldName;
	}

	/**
	 * process session: get session and session context from HttpSession. if not
	 * exists, new a session and session context. In embedded mode an existing
	 * session and session context are required.
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @exception Exception
	 *                error occurs when the session cannot be initialized
	 */
	protected Session initSession(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Checked before any request work, so a controller without a session manager fails on
		// every request.
		if (sessionManager == null)
			throw new EMPException(
					"Session manager not set for the EMP component factory! please set it in common Service and set aliasName as [EMPSessionManager] parameter in web.xml");
		String embeded = request.getParameter("embeded");
		// An absent embeded parameter is treated as N, meaning normal mode.
		if (embeded == null)
			embeded = "N";
		Session session = sessionManager.getSession(request, response, true);

		if(embeded.equalsIgnoreCase("Y") && session == null) {
			throw new EMPException("wanna use embeded ShuffleWeb system,please login in the vector system first");
		}
		
		// set session to request attribute
		request.setAttribute(EMPConstance.EMP_SESSION, session);

		if (session != null) {
			Context tmpCtx = (Context) session
					.getAttribute(EMPConstance.ATTR_CONTEXT);

			if(embeded.equalsIgnoreCase("Y") && tmpCtx == null) {
				throw new EMPException("wanna use embeded ShuffleWeb system,please login in the vector system first");
			}
			
			if (tmpCtx != null) {
				String redirect = request.getParameter("redirect");
				if (redirect == null)
					redirect = "false";
				// Example: a non-embedded request with no redirect, or with redirect=TRUE (this
				// match is case-sensitive), has its old context terminated and replaced;
				// redirect=true or embedded mode keeps the old context.
				if (!redirect.equals("true")) {
					if(!embeded.equalsIgnoreCase("Y")){
						if (tmpCtx != null) {
							try {
								tmpCtx.terminate();
								tmpCtx = null;
							} catch (Exception ee) {
								EMPLog.log(EMPConstance.EMP_MVC, EMPLog.WARNING, 0,
										"Session controller: terminat session context failure! ",
										ee);
							}
						}
					}
				}
			}

			// create session context
			if (tmpCtx == null) {
				// Only reached with a non-null session, so session.getId() below has a session to
				// read.
				tmpCtx = empFactory.getContext(null, getSessionContextName());
				// set sessionID
				try {
					if (this.sessionIdFieldName != null) {
						tmpCtx.setDataValue(sessionIdFieldName, session.getId());
					}
				} catch (Exception e) {
					// A missing data field is only logged as a warning; the new context is still
					// stored on the session.
					EMPLog.log(EMPConstance.EMP_MVC, EMPLog.WARNING, 0,
							"Session controller: Data field ["
									+ this.sessionIdFieldName
									+ "] not found in session context! ", e);
				}

				session.setAttribute(EMPConstance.ATTR_CONTEXT, tmpCtx);
			}
		}

		return session;
	}
}

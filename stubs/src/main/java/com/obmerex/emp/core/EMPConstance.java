/* Stand-in for the EMP web framework's constants: log component names and the keys of request and session attributes. */
package com.obmerex.emp.core;

public class EMPConstance {
	public static final String EMP_CORE = "EMP_CORE";
	public static final String EMP_MVC = "EMP_MVC";
	public static final String EMP_COMM = "EMP_COMM";
	public static final String EMP_JDBC = "EMP_JDBC";
	public static final String EMP_FORMAT = "EMP_FORMAT";
	public static final String EMP_TCPIP = "EMP_TCPIP";
	public static final String EMP_SESSION_MGR = "EMP_SESSION_MGR";

	public static final String ERROR_MSG_KCOLL = "errorMsgKColl";
	public static final String ATTR_ACTIONID = "_EMP_ACTIONID_";
	public static final String ATTR_CONTEXT = "_EMP_CONTEXT_";
	public static final String ATTR_SESSION = "_EMP_SESSION_";
	public static final String ATTR_SESSION_MGR = "_EMP_SESSION_MGR_";
	public static final String EMP_SESSION = "_EMP_SESSION_";
	public static final String SERVLET_REQUEST = "_EMP_SERVLET_REQUEST_";
	public static final String EMP_MULTIPART = "_EMP_MULTIPART_";
}

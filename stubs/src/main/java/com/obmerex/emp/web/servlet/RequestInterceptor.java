/* Stand-in for the EMP framework's request interceptor, which the dispatcher keeps a list of. */
package com.obmerex.emp.web.servlet;

public interface RequestInterceptor {
}

/* Stand-in for the EMP framework's multipart request: a request that also carries its uploaded files by field name. */
package com.obmerex.emp.web.multipart;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface MultipartHttpServletRequest extends HttpServletRequest {
	Map getFiles();
}

/* Stand-in for the EMP framework's multipart request: the original request with the form's parameters and the uploaded files that the resolver read from it. */
package com.obmerex.emp.web.multipart;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class EMPMultipartHttpServletRequest extends HttpServletRequestWrapper implements MultipartHttpServletRequest {
	private final Map parameters;
	private final Map files;

	public EMPMultipartHttpServletRequest(HttpServletRequest request, Map parameters, Map files) {
		super(request);
		this.parameters = parameters;
		this.files = files;
	}

	public Map getFiles() {
		return files;
	}

	@Override
	public String getParameter(String name) {
		String[] values = (String[]) parameters.get(name);
		return values != null && values.length > 0 ? values[0] : super.getParameter(name);
	}
}

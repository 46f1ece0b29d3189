/* Stand-in for the EMP framework's multipart resolver: the host hands a multipart request to it and gets back a request that carries the uploaded files. */
package com.obmerex.emp.web.multipart;

import javax.servlet.http.HttpServletRequest;

public interface MultipartResolver {
	boolean isMultipart(HttpServletRequest request);

	MultipartHttpServletRequest resolverMultipart(HttpServletRequest request, UploadStatusListener listener) throws Exception;

	void cleanup(MultipartHttpServletRequest request);
}

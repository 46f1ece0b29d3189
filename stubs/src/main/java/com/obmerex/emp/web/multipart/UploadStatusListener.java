/* Stand-in for the EMP framework's listener of an upload's progress, which the host may give the multipart resolver. */
package com.obmerex.emp.web.multipart;

public interface UploadStatusListener {
}

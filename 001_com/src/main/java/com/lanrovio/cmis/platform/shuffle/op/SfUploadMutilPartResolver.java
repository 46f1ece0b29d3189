/*
 * Handles multipart uploads. isMultipart detects them by a boundary in the content type.
 * resolverMultipart loads the upload settings for the web context into the uploadParams field and
 * then calls uploadFile, which parses the body with Commons FileUpload and writes each file part
 * into a directory built by checkSaveDir. uploadFile records a FileUploadInfo for each saved file,
 * and the list reaches callers as the request attribute uploadSuccessFileList. uploadFile and
 * checkSaveDir both read uploadParams, so resolverMultipart must set it first; it is an instance
 * field, so it is shared by every call on one resolver.
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.log.EMPLog;
import com.obmerex.emp.web.multipart.EMPMultipartHttpServletRequest;
import com.obmerex.emp.web.multipart.MultipartHttpServletRequest;
import com.obmerex.emp.web.multipart.MultipartResolver;
import com.obmerex.emp.web.multipart.UploadStatusListener;
import com.lanrovio.cmis.platform.common.upload.domain.FileUploadInfo;
import com.lanrovio.cmis.platform.common.upload.util.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.FilenameUtils;

public class SfUploadMutilPartResolver implements MultipartResolver {

	/**
	 * Settings keyed allow-size, isRecover, filePath and the isModule, isFunction, isYear, isMonth
	 * and isDay switches. Each switch goes through Boolean.valueOf, so a missing key counts as
	 * false.
	 */
	private Map<String, String> uploadParams;
	
	public void cleanup(MultipartHttpServletRequest multipartRequest) {
		
	}

	public boolean isMultipart(HttpServletRequest request) {
		String contentType = request.getContentType();
		if(contentType == null)
			return false;
		// Only the boundary parameter is checked, so "multipart/form-data; boundary=xyz" gives
		// true and a bare "multipart/form-data" gives false.
		int i = contentType.indexOf("boundary=");
		if(i == -1){
			return false;
		}else {
			return true;
		}
	}

	public MultipartHttpServletRequest resolverMultipart(
			HttpServletRequest servletRequest, UploadStatusListener listener) throws Exception {
		
		// Loaded again on each call so the settings match this request's context path; this must
		// happen before uploadFile runs.
		uploadParams = UploadUtil.getInstance(servletRequest.getContextPath()).getUploadParams();
		
		@SuppressWarnings("unchecked")
		Map parameters = new HashMap();
		@SuppressWarnings("unchecked")
		Map fileMap = new HashMap();
		
		uploadFile(servletRequest, fileMap);
		MultipartHttpServletRequest request = new EMPMultipartHttpServletRequest(
				servletRequest, parameters, fileMap);
		// If uploadFile failed before storing its list, fileMap has no such key and the attribute
		// is null.
		request.setAttribute("uploadSuccessFileList", fileMap.get("uploadSuccessFiles"));
		
		return request; 
	}
	
	@SuppressWarnings("unchecked")
	protected void addParameter(String key, String value, Map hParams) {
		EMPLog.log(EMPConstance.EMP_MULTIPART, EMPLog.DEBUG, 0,
				"Add new parameter " + key + "=" + value);
		Object preValueObj = hParams.get(key);
		if (preValueObj == null) {
			hParams.put(key, new String[] { value });
		} else {
			int len = ((String[]) preValueObj).length;
			String[] sArr = new String[len + 1];
			System.arraycopy(preValueObj, 0, sArr, 0, len);
			sArr[len] = value.trim();
			hParams.put(key, sArr);
		}
	}
	
	@SuppressWarnings("unchecked")
	public boolean uploadFile(HttpServletRequest request, Map fileMap) throws EMPException {
		String name = null;
		boolean result = false;
		if (ServletFileUpload.isMultipartContent(request)) {
			try{
				DiskFileItemFactory factory = new DiskFileItemFactory();
				// Parts over 1024 bytes are buffered in temporary files rather than in memory.
				factory.setSizeThreshold(1024);
				ServletFileUpload upload = new ServletFileUpload(factory);
				upload.setHeaderEncoding("UTF-8");
				// allow-size is in megabytes: "10" gives 10*1024*1024 = 10485760 bytes as the
				// limit for the whole request. A missing or non-numeric value fails in
				// Long.valueOf and ends in the catch below.
				upload.setSizeMax(Long.valueOf(uploadParams.get("allow-size"))*1024*1024);
				List<FileItem> items = upload.parseRequest(request);
				List<FileUploadInfo> voList = new ArrayList<FileUploadInfo>();
				
				for (FileItem item : items) {
					// The directory is worked out and checked again for every part, form fields
					// included.
					String itemUploadPath = checkSaveDir(request);

					// A file input left empty sends a part without a file name; nothing is saved for it.
					if (item.isFormField() || "".equals(item.getName())) {
					} else {
						// Strips any client-side path, so "C:\docs\a.pdf" is saved as "a.pdf".
						name = FilenameUtils.getName(item.getName());
						boolean existFlag = false;
						File currentFile = new File(itemUploadPath+"/"+name);
						if(currentFile.exists()){
							existFlag = true;
						}
						// Unless isRecover is "true", a name clash gets a time suffix before the
						// extension. With month 3, day 7 and 2:05:09, report.pdf becomes report_
						// plus the year and 37259, then .pdf. The fields are not padded, and HOUR
						// is the 12-hour clock.
						if(!Boolean.valueOf(uploadParams.get("isRecover")) && existFlag){
							Calendar calendar=Calendar.getInstance();
							String extens =  ""+calendar.get(calendar.YEAR)+(calendar.get(calendar.MONTH)+1)+ 
											calendar.get(calendar.DAY_OF_MONTH)+calendar.get(calendar.HOUR)+
											calendar.get(calendar.MINUTE)+calendar.get(calendar.SECOND);
							name = FilenameUtils.getBaseName(name)
							        .concat("_"+extens+".")
							        .concat(FilenameUtils.getExtension(name));
						}
						// Every file is written: an existing one was renamed above, or, when isRecover is
						// "true", is written over.
						if(name!=null){
                            File savedFile = new File(itemUploadPath,name);
						    // write moves a buffered upload into place, which an existing file would refuse.
						    savedFile.delete();
						    item.write(savedFile);
						    // These ids come from getParameter, not from the parsed form fields,
						    // which this loop skips.
						    String moduleId = request.getParameter("module_id");
						    String funcId = request.getParameter("func_id");
						    String dataId = request.getParameter("data_id");
						    
						    FileUploadInfo infoVo = new FileUploadInfo();
						    infoVo.setModuleId(moduleId);
						    infoVo.setFuncId(funcId);
						    infoVo.setDataId(dataId);
						    infoVo.setFileName(name);
						    infoVo.setFileType(FilenameUtils.getExtension(name));
						    infoVo.setFileSize((int)item.getSize());
						    infoVo.setFilePath(itemUploadPath+"/"+name);
						    
						    voList.add(infoVo);
						}
					}
				}
				fileMap.put("uploadSuccessFiles", voList);
				return result;
			}catch(FileUploadException e){
				e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Builds filePath plus optional segments in a fixed order: module, function, year, month, day.
	 * With isModule and isYear on, filePath "/data/up" and module_id "m1" give "/data/up/m1/"
	 * followed by the year. Month and day are not padded, so March is "3".
	 */
	@SuppressWarnings({ "unused", "unchecked" })
	protected String checkSaveDir(HttpServletRequest request){
		
		String moudleId = request.getParameter("module_id");
		String funcId = request.getParameter("func_id");
		Calendar calendar=Calendar.getInstance();
		String year = String.valueOf(calendar.get(calendar.YEAR));
		String month = String.valueOf(calendar.get(calendar.MONTH) + 1);
		String day = String.valueOf(calendar.get(calendar.DAY_OF_MONTH));
		String filePath = uploadParams.get("filePath");
		StringBuffer dirPath=new StringBuffer(filePath);
		
		if(Boolean.valueOf(uploadParams.get("isModule"))){
			dirPath.append("/"+pathSegment(moudleId));
		}
		
		if(Boolean.valueOf(uploadParams.get("isFunction"))){
			dirPath.append("/"+pathSegment(funcId));
		}
		
		if(Boolean.valueOf(uploadParams.get("isYear"))){
			dirPath.append("/"+year);
		}
		
		if(Boolean.valueOf(uploadParams.get("isMonth"))){
			dirPath.append("/"+month);
		}
		
		if(Boolean.valueOf(uploadParams.get("isDay"))){
			dirPath.append("/"+day);
		}
		
		UploadUtil.checkDirExist(dirPath.toString());
		
		return dirPath.toString();
	}
	
	/**
	 * Accepts a value only if it is a single path name: "m1" passes, while "a/b", ".." and "."
	 * throw IllegalArgumentException, which uploadFile catches and prints. A null value is
	 * returned as it is.
	 */
	private static String pathSegment(String value) {
		if (value == null) {
			return value;
		}
		String segment = FilenameUtils.getName(value);
		if (!value.equals(segment) || "..".equals(segment) || ".".equals(segment)) {
			throw new IllegalArgumentException("Invalid directory name: " + value);
		}
		return value;
	}

}

package com.lanrovio.cmis.platform.common.upload.domain;

import java.io.Serializable;

/**
 * One file saved by an upload: the module, function and data ids the request named, and the saved
 * file's name, extension, size in bytes and full path.
 */
public class FileUploadInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String moduleId;
	private String funcId;
	private String dataId;
	private String fileName;
	private String fileType;
	private int fileSize;
	private String filePath;

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getFuncId() {
		return funcId;
	}

	public void setFuncId(String funcId) {
		this.funcId = funcId;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}

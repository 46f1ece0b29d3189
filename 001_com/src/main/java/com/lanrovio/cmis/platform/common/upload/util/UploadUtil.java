package com.lanrovio.cmis.platform.common.upload.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Upload settings, read once per web context from the classpath file cmis-upload.properties:
 * allow-size (megabytes), isRecover (an upload replaces a file of the same name), filePath (the
 * upload root; a relative path lies under java.io.tmpdir), and isModule, isFunction, isYear,
 * isMonth, isDay (which sub-folders the root gets).
 */
public class UploadUtil {

	public static final String CONFIG_FILE = "cmis-upload.properties";

	private static final String[] KEYS = { "allow-size", "isRecover", "filePath", "isModule", "isFunction",
			"isYear", "isMonth", "isDay" };

	private static final Map<String, UploadUtil> INSTANCES = new ConcurrentHashMap<String, UploadUtil>();

	private final Map<String, String> params;

	private UploadUtil(Map<String, String> params) {
		this.params = params;
	}

	public static UploadUtil getInstance(String contextPath) {
		String key = contextPath == null ? "" : contextPath;
		UploadUtil util = INSTANCES.get(key);
		if (util == null) {
			util = new UploadUtil(load());
			INSTANCES.put(key, util);
		}
		return util;
	}

	/** A copy of the settings, keyed as the file is. */
	public Map<String, String> getUploadParams() {
		return new HashMap<String, String>(params);
	}

	/** Creates the folder and its parents when missing; false when it cannot be had. */
	public static boolean checkDirExist(String dirPath) {
		File dir = new File(dirPath);
		return dir.isDirectory() || dir.mkdirs() || dir.isDirectory();
	}

	private static Map<String, String> load() {
		Properties props = new Properties();
		InputStream in = UploadUtil.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
		if (in == null) {
			throw new IllegalStateException(CONFIG_FILE + " is not on the classpath");
		}
		try {
			props.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// nothing left to read
			}
		}
		Map<String, String> map = new HashMap<String, String>();
		for (String key : KEYS) {
			String value = props.getProperty(key);
			if (value == null || value.trim().length() == 0) {
				throw new IllegalStateException(CONFIG_FILE + " has no value for " + key);
			}
			map.put(key, value.trim());
		}
		File root = new File(map.get("filePath"));
		if (!root.isAbsolute()) {
			root = new File(System.getProperty("java.io.tmpdir"), map.get("filePath"));
		}
		map.put("filePath", root.getPath());
		return map;
	}
}

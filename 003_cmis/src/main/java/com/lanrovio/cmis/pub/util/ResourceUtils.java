package com.lanrovio.cmis.pub.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.net.URL;

/** 资源路径工具：把 "classpath:" 开头的位置或文件系统路径解析为文件
 */
public class ResourceUtils {

	public static final String CLASSPATH_URL_PREFIX = "classpath:";

	/**
	 * @param location "classpath:相对路径" 或文件系统路径
	 * @throws FileNotFoundException 类路径上没有该资源，或资源不在文件系统中
	 */
	public static File getFile(String location) throws FileNotFoundException {
		if (!location.startsWith(CLASSPATH_URL_PREFIX)) {
			return new File(location);
		}
		String path = location.substring(CLASSPATH_URL_PREFIX.length());
		URL url = Thread.currentThread().getContextClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
		if (url == null || !"file".equals(url.getProtocol())) {
			throw new FileNotFoundException(location + " 不是类路径上的文件");
		}
		try {
			return new File(url.toURI());
		} catch (URISyntaxException e) {
			throw new FileNotFoundException(location + " 无法解析为文件");
		}
	}
}

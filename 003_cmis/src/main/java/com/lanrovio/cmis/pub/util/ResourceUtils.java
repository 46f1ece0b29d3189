/*
 * Resolves a location string to a File. Plain paths are used as they are, while a classpath:
 * location is looked up through the thread's context class loader and then either turned into a
 * File from its URL or first copied out of a jar into a fresh temporary folder.
 */
package com.lanrovio.cmis.pub.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** 资源路径工具：把 "classpath:" 开头的位置或文件系统路径解析为文件
 */
public class ResourceUtils {

	public static final String CLASSPATH_URL_PREFIX = "classpath:";

	/**
	 * @param location "classpath:相对路径" 或文件系统路径；jar 中的资源先复制到临时目录
	 * @throws FileNotFoundException 类路径上没有该资源
	 */
	public static File getFile(String location) throws IOException {
		// A location without the prefix becomes a File as it is, with no check that it exists.
		if (!location.startsWith(CLASSPATH_URL_PREFIX)) {
			return new File(location);
		}
		// Leading slashes are removed because class loader resource names have none:
		// classpath:/sql/a.xml looks up sql/a.xml.
		String path = location.substring(CLASSPATH_URL_PREFIX.length()).replaceAll("^/+", "");
		URL url = Thread.currentThread().getContextClassLoader().getResource(path);
		if (url == null) {
			throw new FileNotFoundException(location + " 不在类路径上");
		}
		// A resource inside a jar has no File of its own, so it is copied out first.
		if ("jar".equals(url.getProtocol())) {
			return copyFromJar(((JarURLConnection) url.openConnection()).getJarFile(), path);
		}
		try {
			return new File(url.toURI());
		} catch (URISyntaxException e) {
			throw new FileNotFoundException(location + " 无法解析为文件");
		}
	}

	/** 把 jar 中 path 及其下的条目复制到临时目录，返回对应的文件或目录 */
	private static File copyFromJar(JarFile jar, String path) throws IOException {
		// Each call makes a new temporary folder, so repeated calls return separate copies.
		File root = Files.createTempDirectory("cmis-res").toFile();
		for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
			JarEntry entry = entries.nextElement();
			// Matches the entry itself or anything below path plus a slash, so a folder resource
			// is copied with its whole subtree; folder entries are skipped and recreated through
			// mkdirs.
			if (!entry.isDirectory() && (entry.getName().equals(path) || entry.getName().startsWith(path + "/"))) {
				File target = new File(root, entry.getName());
				target.getParentFile().mkdirs();
				InputStream in = jar.getInputStream(entry);
				try {
					Files.copy(in, target.toPath());
				} finally {
					in.close();
				}
			}
		}
		// The returned file sits at the same relative path inside the temporary root.
		return new File(root, path);
	}
}

/*
 * Loads the cmis resource bundle once into static state and serves its values re-decoded as UTF-8.
 * Get the instance through getInstance, because that call runs init first and getPropertyValue
 * reads the bundle loaded there.
 */
package com.lanrovio.cmis.pub.util;

import java.util.ResourceBundle;

/** cmis.properties属性管理器（数据库类型、字典项上限等系统参数）
 */
public class CMISPropertyManager
{

	/** 单实例 */
	private static CMISPropertyManager instance = new CMISPropertyManager();
	/** 是否已加载 */
	private static boolean isInit = false;
	/** 属性配置文件名,不带后缀 */
	private static String FILE_NAME = "cmis";

	/** 资源包读取工具 */
	private static ResourceBundle res = null;

	/**
	 * 取得单实例对象
	 * 
	 * @return CMISPropertyManager
	 */
	public static CMISPropertyManager getInstance()
	{
		init();
		return instance;
	}

	/**
	 * 初始化,读取文件cmis.properties
	 */
	public static void init()
	{
		if (isInit)
		{
			return;
		}
		res = ResourceBundle.getBundle(FILE_NAME);
		isInit = true;
	}

	/**
	 * 获取属性值，缺少配置项时返回null
	 * 
	 * @param propName properties参数项
	 * @return String
	 */
	public String getPropertyValue(String propName)
	{
		// A missing key is reported on stderr and yields null instead of the
		// MissingResourceException that getString would throw.
		if (!res.containsKey(propName)) {
			System.err.println("文件" + FILE_NAME + ".properties缺少配置项[" + propName + "]");
			return null;
		}
		try {
			// Turns each char back into one ISO-8859-1 byte and decodes the bytes as UTF-8, so
			// UTF-8 text that was read as Latin-1 characters comes out intact.
			return new String(res.getString(propName).getBytes("ISO-8859-1"), "utf-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return res.getString(propName);
		}
	}
}

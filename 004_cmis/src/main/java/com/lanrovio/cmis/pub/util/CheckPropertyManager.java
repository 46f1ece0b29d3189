/*
 * Reads values from the cmis-check resource bundle, which is held in a static ResourceBundle.
 * getInstance loads the bundle once through init, and getPropertyValue loads it itself if it is
 * still null.
 */
package com.lanrovio.cmis.pub.util;

import java.util.ResourceBundle;

/** cmis-check.properties属性管理器
 */
public class CheckPropertyManager
{

	/** 单实例 */
	private static CheckPropertyManager instance = new CheckPropertyManager();
	/** 是否已加载 */
	private static boolean isInit = false;
	/** 属性配置文件名,不带后缀 */
	private static String FILE_NAME = "cmis-check";

	/** 资源包读取工具 */
	private static ResourceBundle res = null;

	/**
	 * 取得单实例对象
	 * 
	 * @return CheckPropertyManager
	 */
	public static CheckPropertyManager getInstance()
	{
		init();
		return instance;
	}

	/**
	 * 初始化,读取文件cmis-check.properties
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
	 * 获取属性值
	 * 
	 * @param propName properties参数项
	 * @return String
	 */
	public String getPropertyValue(String propName)
	{
		if (res == null) {
			res = ResourceBundle.getBundle(FILE_NAME);
		}
		// A missing key or encoding failure is caught below: it prints to stderr, and this empty
		// string is returned.
		String newString="";
		try{
			// Re-encodes the value as ISO-8859-1 bytes and decodes them as UTF-8, which recovers
			// UTF-8 text that was read as Latin-1.
			newString = new String(res.getString(propName).getBytes("ISO-8859-1"),"utf-8");
		}catch (Exception e) {
			System.err.println("文件" +FILE_NAME+".properties缺少配置项[" + propName + "]");
			System.err.println("程序继续执行...");
		}
		return newString;
	}
}

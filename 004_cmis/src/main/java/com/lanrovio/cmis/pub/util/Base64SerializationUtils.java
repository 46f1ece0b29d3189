/*
 * Turns a Serializable object into text by Java-serializing it with commons-lang
 * SerializationUtils and Base64-encoding the bytes, and reverses that. A decode IOException
 * becomes an IllegalArgumentException that carries the input string.
 */
package com.lanrovio.cmis.pub.util;

import java.io.IOException;
import java.io.Serializable;

import org.apache.commons.lang.SerializationUtils;

/**Base64序列化工具集
 */
public class Base64SerializationUtils extends SerializationUtils {
	/**序列化
	 * @param obj 序列化的对象
	 * @return base64序列化后的字符串
	 */
	public static String serializeString(Serializable obj) {
		byte[] data = serialize(obj);
		return Base64.encodeBytes(data);
	}
	
	/**反序列化
	 * @param encode base64串
	 * @return 反序列化出的对象
	 */
	public static Object deserializeString(String encode) {
		try {
			byte[] data = Base64.decode(encode);
			return deserialize(data);
		} catch (IOException e) {
			throw new IllegalArgumentException("错误的序列化编码 - " + encode, e);
		}
	}
}

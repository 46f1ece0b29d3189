/*
 * Wraps java.util.Base64. Encoding uses the basic encoder, with padding and without line breaks.
 * Decoding uses the MIME decoder, which skips line separators and other characters outside the
 * alphabet, and it turns IllegalArgumentException into a checked IOException.
 */
package com.lanrovio.cmis.pub.util;

import java.io.IOException;

/** Base64编码工具
 */
public class Base64 {

	/**
	 * 字节数组编码为Base64串
	 */
	public static String encodeBytes(byte[] source) {
		return java.util.Base64.getEncoder().encodeToString(source);
	}

	/**
	 * Base64串解码为字节数组
	 * 
	 * @throws IOException 编码不合法
	 */
	public static byte[] decode(String s) throws IOException {
		try {
			return java.util.Base64.getMimeDecoder().decode(s);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage(), e);
		}
	}
}

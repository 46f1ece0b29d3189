/*
 * Returns a random UUID with its four hyphens removed, leaving 32 hexadecimal characters.
 */
package com.lanrovio.cmis.util;

import java.util.UUID;

/**
 * 全局唯一编号生成器：32位十六进制串
 */
public class UNIDProducer {

	public String getUNID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}

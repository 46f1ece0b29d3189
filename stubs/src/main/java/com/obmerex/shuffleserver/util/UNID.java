/* Stand-in for the rule server's id maker: unique ids (32 hexadecimal digits) and the time now as text. */
package com.obmerex.shuffleserver.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class UNID {

	private UNID() {
	}

	/** A new unique id: 32 hexadecimal digits. */
	public static String getNextSNa() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** The time now, yyyy-MM-dd HH:mm:ss. */
	public static String getNowDateTimeString() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}

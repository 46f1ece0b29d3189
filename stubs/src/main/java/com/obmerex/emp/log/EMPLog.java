/* Stand-in for the EMP web framework's log: one static entry point that hands each message to log4j under its component's name. */
package com.obmerex.emp.log;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class EMPLog {
	public static final int DEBUG = 0;
	public static final int INFO = 1;
	public static final int WARNING = 2;
	public static final int ERROR = 3;

	private static final Level[] LEVELS = { Level.DEBUG, Level.INFO, Level.WARN, Level.ERROR };

	public static void log(String component, int level, int code, String message) {
		log(component, level, code, message, null);
	}

	public static void log(String component, int level, int code, String message, Throwable t) {
		Level l = LEVELS[Math.max(DEBUG, Math.min(ERROR, level))];
		Logger.getLogger(component == null ? "EMP" : component).log(l, message, t);
	}
}

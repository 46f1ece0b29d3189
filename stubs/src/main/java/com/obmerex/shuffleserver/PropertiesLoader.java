/* Stand-in for the rule server's settings. The sizes come from system properties: shuffle.queueMaxSize (capacity of the
   batch-simulation queues, default 1000) and shuffle.threadPoolMaxSize (workers of a batch simulation, default 4), each a
   positive whole number; shuffle.publishExtClass names the publish-extension class of new rule sets (none when unset).
   The access manager keeps the users logged in to the rule server in memory; the publish manager is the rule server's
   publisher that deployment hands rule sets to, and carries nothing here. */
package com.obmerex.shuffleserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.obmerex.shufflestudio.permission.UserInfo;

public class PropertiesLoader {

	public static final String QUEUE_MAX_SIZE_PROPERTY = "shuffle.queueMaxSize";
	public static final String THREAD_POOL_MAX_SIZE_PROPERTY = "shuffle.threadPoolMaxSize";
	public static final String PUBLISH_EXT_CLASS_PROPERTY = "shuffle.publishExtClass";

	private static final PropertiesLoader INSTANCE = new PropertiesLoader();

	private final AccessManager accessManager = new AccessManager();
	private final PublishManager publishManager = new PublishManager();

	private PropertiesLoader() {
	}

	public static PropertiesLoader getInstance() {
		return INSTANCE;
	}

	public AccessManager getAccessManager() {
		return accessManager;
	}

	public PublishManager getPublishManager() {
		return publishManager;
	}

	/** The class name, or null when none is set. */
	public String getPublishExtClass() {
		String value = System.getProperty(PUBLISH_EXT_CLASS_PROPERTY);
		return value == null || value.trim().length() == 0 ? null : value.trim();
	}

	public int getQueueMaxSize() {
		return positive(QUEUE_MAX_SIZE_PROPERTY, 1000);
	}

	public int getThreadPoolMaxSize() {
		return positive(THREAD_POOL_MAX_SIZE_PROPERTY, 4);
	}

	private static int positive(String property, int defaultValue) {
		String value = System.getProperty(property);
		if (value == null || value.trim().length() == 0) {
			return defaultValue;
		}
		try {
			int n = Integer.parseInt(value.trim());
			if (n > 0) {
				return n;
			}
		} catch (NumberFormatException e) {
			// reported below
		}
		throw new IllegalStateException("system property '" + property + "' must be a positive whole number, not '" + value + "'");
	}

	/** The users logged in to the rule server, one entry per user and session, in the order they first registered. */
	public static class AccessManager {
		private final Map<String, UserInfo> users = new LinkedHashMap<String, UserInfo>();

		/** Registers (or refreshes) a user's session. */
		public synchronized void registerUser(String userName, String sessionId) {
			users.put(key(userName, sessionId), new UserInfo(userName, sessionId, System.currentTimeMillis()));
		}

		/** A copy of the registered users. */
		public synchronized List<UserInfo> getAllUserInfo() {
			return new ArrayList<UserInfo>(users.values());
		}

		/** Removes the user's entry for that session; nothing happens when there is none. */
		public synchronized void unregisterUser(String userName, String sessionId) {
			users.remove(key(userName, sessionId));
		}

		private static String key(String userName, String sessionId) {
			return userName + "\u0000" + sessionId;
		}
	}

	/** The rule server's publisher; it holds nothing in this stand-in. */
	public static final class PublishManager {
		private PublishManager() {
		}
	}
}

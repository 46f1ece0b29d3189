/* Stand-in for the rule engine's settings loader: the studio home folder comes from the system property "shufflepath", read on every call. */
package com.obmerex.shuffle.common;

public class PropertiesLoader {

	public static final String SHUFFLE_PATH_PROPERTY = "shufflepath";

	private static final PropertiesLoader INSTANCE = new PropertiesLoader();

	private PropertiesLoader() {
	}

	public static PropertiesLoader getInstance() {
		return INSTANCE;
	}

	/** The studio home folder (function.xml, globalConst.xml, strategy.xml, wrappers/, trans/, ...). */
	public String getShufflepath() {
		String path = System.getProperty(SHUFFLE_PATH_PROPERTY);
		if (path == null || path.trim().length() == 0) {
			throw new IllegalStateException("system property '" + SHUFFLE_PATH_PROPERTY
					+ "' (the rule studio home folder) is not set");
		}
		return path.trim();
	}

	public String getFunctionFilePath() {
		return getShufflepath() + "/function.xml";
	}
}

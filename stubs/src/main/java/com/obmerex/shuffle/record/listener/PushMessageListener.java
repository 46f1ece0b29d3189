/* Stand-in for the rule engine's listener that pushes the firing record of a simulation to the studio: here it writes each record to the log (debug). */
package com.obmerex.shuffle.record.listener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PushMessageListener {
	private static final Log log = LogFactory.getLog(PushMessageListener.class);

	public PushMessageListener() {
	}

	/** Receives one record of the engine (a rule fired, a rule skipped, ...). */
	public void record(String message) {
		if (log.isDebugEnabled()) {
			log.debug(message);
		}
	}
}

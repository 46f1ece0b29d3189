/* Stand-in for the config-centre client manager. No config centre is reachable here, so init connects to nothing: the project's settings come from its own properties files and no setting is ever pushed. */
package com.lanrovio.empconf.client;

import com.lanrovio.empconf.core.exception.EMPConfExcepton;

public class EMPConfClientMgr {
	private static final EMPConfClientMgr instance = new EMPConfClientMgr();

	public static EMPConfClientMgr getInstance() {
		return instance;
	}

	public void init() throws EMPConfExcepton {
	}
}

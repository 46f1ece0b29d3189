/* Stand-in for the config-centre client's business callback: the centre calls bizProcess with the keys of a changed setting (here no centre runs, so only the project's own code calls it). */
package com.lanrovio.empconf.client.bizinvoke.impl;

import java.util.List;

public abstract class AbstractBizProcess {

	public abstract Object bizProcess(String name, List<String> bizKeys);
}

/* Stand-in for the EMP framework's access controller base: the access items by action id, and the check the host runs before each action. */
package com.obmerex.emp.accesscontrol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;

public abstract class EMPAccessController {
	private final Map<String, AccessItem> items = new ConcurrentHashMap<String, AccessItem>();

	public abstract Object checkAccess(Context sessionContext, Object request, String actionId) throws EMPException;

	public AccessItem getAccessItem(String actionId) {
		return actionId == null ? null : items.get(actionId);
	}

	public void addAccessItem(AccessItem item) {
		items.put(item.getId(), item);
	}

	public void initialize() {
	}
}

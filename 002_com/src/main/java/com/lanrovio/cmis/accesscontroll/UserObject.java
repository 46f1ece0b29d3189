/*
 * Serializable permission set for a session user: a private copy of the transaction ids, used to
 * answer whether an id is allowed.
 */
package com.lanrovio.cmis.accesscontroll;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * 会话中的用户权限对象（会话数据名 permissions）：用户可访问的交易（actionId）
 */
public class UserObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Set<String> actionIds;

	public UserObject(Collection<String> actionIds) {
		// Copying into a private HashSet means later changes to the caller's collection do not
		// affect permissions; a null collection throws.
		this.actionIds = new HashSet<String>(actionIds);
	}

	public boolean hasPermission(String actionId) {
		return actionIds.contains(actionId);
	}
}

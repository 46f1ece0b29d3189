/* Stand-in for the rule server's refusal of a user: a user-manager plug-in throws it when a user cannot be verified. */
package com.obmerex.shuffleserver.manager;

public class PermissionException extends Exception {
	private static final long serialVersionUID = 1L;
}

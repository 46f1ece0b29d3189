/* Stand-in for the rule engine's rule constant (kept in the studio's rule models, so serializable): id, name, type, value and description, as set. */
package com.obmerex.shuffle.rule;

import java.io.Serializable;

public class RuleConstant implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	/** int, integer, long, float, double, decimal, biginteger (numbers), boolean, or anything else for text. */
	public String type;
	public String value;
	public String desc;

	public RuleConstant() {
	}
}

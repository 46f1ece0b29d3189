/* Stand-in for the rule engine's parameter of a rule set: name, alias, data type and kind, as set. */
package com.obmerex.shuffle.upgrade.rule;

public class RulesParameter {

	public String name;
	public String alias;
	/** string, integer, int, long, float, double, decimal, biginteger, boolean, date, OBJECT, ... */
	public String dataType;
	/** 输入, 输出, 临时, 衍生 (or TEMP, as the loop function registers its variables). */
	public String paramType;

	public RulesParameter(String name, String alias, String dataType, String paramType) {
		this.name = name;
		this.alias = alias;
		this.dataType = dataType;
		this.paramType = paramType;
	}
}

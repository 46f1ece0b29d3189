/*
 * Checked exception type for the rule engine; each constructor passes its message, its cause or
 * both straight to Exception.
 */
package com.lanrovio.cmis.platform.shuffle.exception;

/**
 * 规则引擎所有Exception的父类
 */
public class RuleengineException extends Exception {

	private static final long serialVersionUID = 1L;

	public RuleengineException() {
		super();
	}

	public RuleengineException(String s) {
		super(s);
	}

	public RuleengineException(Throwable e) {
		super(e);
	}

	public RuleengineException(String s, Throwable throwable) {
		super(s, throwable);
	}

}

/* Stand-in for the rule studio's result of a rule-server call: whether it succeeded, a message and a value, as set. */
package com.obmerex.shufflestudio.ui.view;

import java.io.Serializable;

public class ReturnObj implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean flag;
	private String info;
	private Object obj;

	public ReturnObj() {
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}

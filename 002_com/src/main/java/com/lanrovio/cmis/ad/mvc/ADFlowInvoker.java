/*
 * Flow invoker that also holds a single Operation, set and read through its accessors.
 */
package com.lanrovio.cmis.ad.mvc;

import com.obmerex.emp.flow.Operation;
import com.obmerex.emp.web.servlet.mvc.EMPFlowInvoker;

public class ADFlowInvoker extends EMPFlowInvoker {

	private Operation operation = null;

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public Operation getOperation() {
		return operation;
	}
}

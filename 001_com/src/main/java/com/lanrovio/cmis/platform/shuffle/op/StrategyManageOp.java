/*
 * Declares an operation that adds nothing to CMISOperation.
 */
package com.lanrovio.cmis.platform.shuffle.op;

import com.lanrovio.cmis.operation.CMISOperation;

public class StrategyManageOp extends CMISOperation {
	
}

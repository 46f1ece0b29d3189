/* Stand-in for the EMP framework's operation: one step of a flow. */
package com.obmerex.emp.flow;

public class Operation {
}

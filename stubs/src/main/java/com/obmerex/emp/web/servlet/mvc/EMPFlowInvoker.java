/* Stand-in for the EMP framework's flow invoker base: the host runs the flow of an action through it. */
package com.obmerex.emp.web.servlet.mvc;

public class EMPFlowInvoker {
}

/* Stand-in for the EMP framework's flow: the chain of operations behind one action. */
package com.obmerex.emp.flow;

public class EMPFlow {
}

/* Stand-in for the EMP framework's TCP/IP channel request, which channel hooks receive. */
package com.obmerex.emp.access.tcpip;

public class EMPTCPIPRequest {
}

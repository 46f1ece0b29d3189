/* Stand-in for the EMP framework's request controller: named, with a monitor the dispatcher starts and stops. */
package com.obmerex.emp.web.servlet.mvc;

public interface Controller {
	String getName();

	void startMonitor();

	void stopMonitor();
}

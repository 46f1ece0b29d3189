/*
 * Checks how EMPRequestDispatcher picks a controller: the request URI without the context path and
 * the ".do" suffix is the action id. That id is stored as the ATTR_ACTIONID request attribute and
 * matched against the names of the controllers that were added.
 */
package com.obmerex.emp.web.servlet;

import static org.junit.Assert.*;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

import com.lanrovio.cmis.web.HttpDouble;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.web.servlet.mvc.Controller;

public class EMPRequestDispatcherTest {

	/**
	 * Minimal controller whose only behaviour is its name; the monitor hooks do nothing.
	 */
	private static Controller controller(final String name) {
		return new Controller() {
			public String getName() { return name; }
			public void startMonitor() { }
			public void stopMonitor() { }
		};
	}

	@Test
	public void uriWithoutContextPathAndSuffixNamesTheController() {
		EMPRequestDispatcher d = new EMPRequestDispatcher();
		Controller ab = controller("a/b");
		// With both "a/b" and "a" registered, "/app/a/b.do" must pick the exact name "a/b" and not
		// the shorter one.
		d.addController(ab);
		d.addController(controller("a"));
		HttpDouble h = new HttpDouble();
		h.contextPath = "/app";
		h.uri = "/app/a/b.do";
		assertSame(ab, d.getController(h.request()));
		assertEquals("a/b", h.attrs.get(EMPConstance.ATTR_ACTIONID));
	}

	@Test
	public void unknownActionGivesNull() {
		HttpDouble h = new HttpDouble();
		h.contextPath = "/app";
		h.uri = "/app/x/y.do";
		HttpServletRequest r = h.request();
		// With no controllers the result is null, but the action id attribute is still set.
		assertNull(new EMPRequestDispatcher().getController(r));
		assertEquals("x/y", h.attrs.get(EMPConstance.ATTR_ACTIONID));
	}
}

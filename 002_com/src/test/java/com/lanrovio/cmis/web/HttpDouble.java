/*
 * Builds HttpServletRequest and HttpServletResponse objects as dynamic proxies that answer a
 * handful of servlet methods from this instance's public maps and fields. A test fills these
 * before the call and reads them afterwards. Both proxies share that state, and any method not
 * listed throws UnsupportedOperationException with its name.
 */
package com.lanrovio.cmis.web;

import java.lang.reflect.Proxy;
import java.util.*;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Request/response test doubles answering from maps; added cookies land in {@link #added}. */
public class HttpDouble {
	/**
	 * Insertion order is kept, so getParameterNames lists names as they were added.
	 */
	public final Map<String, String[]> params = new LinkedHashMap<String, String[]>();
	public final Map<String, Object> attrs = new HashMap<String, Object>();
	public final List<Cookie> cookies = new ArrayList<Cookie>();
	public final List<Cookie> added = new ArrayList<Cookie>();
	public String uri = "", contextPath = "", remoteAddr = "127.0.0.1";

	/**
	 * Replaces any earlier values of the name with one value, and returns this for chaining.
	 */
	public HttpDouble param(String name, String value) {
		params.put(name, new String[] { value });
		return this;
	}

	public HttpServletRequest request() {
		return proxy(HttpServletRequest.class);
	}

	public HttpServletResponse response() {
		return proxy(HttpServletResponse.class);
	}

	private <T> T proxy(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			switch (m.getName()) {
			// With no cookies this returns null, as the servlet API does for a request without
			// cookies.
			case "getCookies": return cookies.isEmpty() ? null : cookies.toArray(new Cookie[0]);
			case "getParameter": return params.containsKey(a[0]) ? params.get(a[0])[0] : null;
			case "getParameterValues": return params.get(a[0]);
			case "getParameterNames": return Collections.enumeration(params.keySet());
			case "getParameterMap": return params;
			case "getAttribute": return attrs.get(a[0]);
			case "setAttribute": attrs.put((String) a[0], a[1]); return null;
			case "getRemoteAddr": return remoteAddr;
			case "getRequestURI": return uri;
			case "getContextPath": return contextPath;
			case "addCookie": added.add((Cookie) a[0]); return null;
			// Object methods also reach the handler, so identity hashCode and equality are given
			// here.
			case "hashCode": return System.identityHashCode(p);
			case "equals": return p == a[0];
			case "toString": return "HttpDouble";
			default: throw new UnsupportedOperationException(m.getName());
			}
		}));
	}
}

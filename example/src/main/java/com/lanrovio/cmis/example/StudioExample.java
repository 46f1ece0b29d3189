/* The EMP host's part, which the framework's servlet and flow engine do in the web application: set the project up and run actions of the operations through the session request controller. */
package com.lanrovio.cmis.example;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.nio.file.Files;
import java.nio.file.Paths;
import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.mariadb.jdbc.MariaDbDataSource;

import com.lanrovio.cmis.base.CMISComponetHelper;
import com.lanrovio.cmis.cache.util.CMISDaoPropertyManager;
import com.lanrovio.cmis.dao.config.SqlConfigLoader;
import com.lanrovio.cmis.message.CMISMessageManager;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.permission.initializer.RecordRestrictInitializer;
import com.lanrovio.cmis.platform.shuffle.ShuffleSessionRequestController;
import com.lanrovio.cmis.platform.shuffle.op.SfUploadMutilPartResolver;
import com.lanrovio.cmis.pub.dic.CMISDataDicService;
import com.lanrovio.cmis.pub.util.ResourceUtils;
import com.alibaba.fastjson.JSON;
import com.lanrovio.cmis.pub.CMISModuleServiceFactory;
import com.obmerex.emp.component.factory.EMPFlowComponentFactory;
import com.obmerex.shuffle.formula.FormulaValue;
import com.obmerex.shuffle.upgrade.function.ExtendedFunction;
import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.dbmodel.service.TableModelLoader;
import com.obmerex.emp.session.RedisEMPSessionManager;
import com.obmerex.emp.session.Session;

/**
 * StudioExample OpClass action [name=value ...] [s:name=value ...] [r:name=value ...] [upload=file,...] [-- OpClass action ...]:
 * the name=value arguments are the request's parameters (kcoll.name=value and icoll[n].name=value
 * too), which the session controller puts into the action's Context; s:name=value goes into the
 * session Context above it; r:name=value is a request attribute (r:remoteAddr the client's address),
 * and upload=file,... sends the files as a multipart form through the studio's multipart resolver,
 * which saves them under the upload folder and leaves their list on the request. The session is the one named by
 * the parameter EMP_SID, or a new one. "--" starts the next action in the same process and session.
 */
public class StudioExample {
	static final String BOUNDARY = "StudioExampleUpload";
	/** The SQL config files that the parts ship on the class path. */
	static final String[] SQL_FILES = { "sql/com.sql.xml", "sql/shuffle.sql.xml" };

	private static ShuffleSessionRequestController controller;
	private static MariaDbDataSource dataSource;

	/** Sets the project up once, as the framework does at start: SQL config, data source, table models, dictionary, data permissions, messages and the session controller. */
	public static synchronized ShuffleSessionRequestController setUp() throws Exception {
		if (controller != null) {
			return controller;
		}
		SqlConfigLoader loader = new SqlConfigLoader();
		for (String file : SQL_FILES) {
			loader.doDigestSQLFile(ResourceUtils.getFile(ResourceUtils.CLASSPATH_URL_PREFIX + file).getPath());
		}
		CMISDaoPropertyManager settings = CMISDaoPropertyManager.getInstance();
		dataSource = new MariaDbDataSource(settings.getPropertyValue("jdbc.url"));
		dataSource.setUser(settings.getPropertyValue("jdbc.user"));
		dataSource.setPassword(settings.getPropertyValue("jdbc.password"));
		EMPFlowComponentFactory factory = new EMPFlowComponentFactory("CMISBiz", "WEB-INF/bizs/CMISBiz/");
		factory.defineContext("session", "EMP_SID");
		CMISComponetHelper.setComponentFactory(factory);
		Context root = factory.getRootContext();
		root.addService(CMISOperation.DATA_SOURCE, dataSource);
		TableModelLoader tableModels = new TableModelLoader();
		tableModels.loadModels(ResourceUtils.getFile(ResourceUtils.CLASSPATH_URL_PREFIX + "tablemodels.xml"));
		root.addService("tableModelLoader", tableModels);
		CMISMessageManager.initiateMessage(ResourceUtils.getFile(ResourceUtils.CLASSPATH_URL_PREFIX + "cmis-message.xml").getPath());
		Connection conn = dataSource.getConnection();
		try {
			new CMISDataDicService().loadDicData(root, conn);
			new RecordRestrictInitializer().initialize(root, conn);
		} finally {
			conn.close();
		}
		RedisEMPSessionManager sessionManager = new RedisEMPSessionManager();
		sessionManager.setSessionTraceType(1);
		sessionManager.setSessionIdLabel("EMP_SID");
		ShuffleSessionRequestController c = new ShuffleSessionRequestController();
		c.setSessionManager(sessionManager);
		c.setEmpFactory(factory);
		c.setName("action");
		c.setSessionIdFieldName("EMP_SID");
		controller = c;
		return controller;
	}

	/** The action's Context, made by the session controller from a request with the given arguments. */
	public static Context newContext(String... args) throws Exception {
		final Map<String, Object> params = new LinkedHashMap<String, Object>();
		final Map<String, Object> attributes = new HashMap<String, Object>();
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		Map<String, Object> sessionValues = new LinkedHashMap<String, Object>();
		for (String arg : args) {
			int eq = arg.indexOf('=');
			String name = arg.substring(0, eq);
			String value = arg.substring(eq + 1);
			if (name.startsWith("s:")) {
				sessionValues.put(name.substring(2), value);
			} else if (name.startsWith("r:")) {
				attributes.put(name.substring(2), value);
			} else if (name.equals("upload")) {
				for (String path : value.split(",")) {
					body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + new File(path).getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					if (!path.isEmpty()) { // an empty name is a file input left empty
						body.write(Files.readAllBytes(Paths.get(path)));
					}
					body.write("\r\n".getBytes("UTF-8"));
				}
				body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			} else {
				params.put(name, value);
			}
		}
		final HttpSession httpSession = (HttpSession) proxy(HttpSession.class, new HashMap<String, Object>(), null);
		HttpServletRequest request = (HttpServletRequest) proxy(HttpServletRequest.class, attributes, new InvocationHandler() {
			public Object invoke(Object p, Method method, Object[] a) {
				String m = method.getName();
				if (m.equals("getParameter")) {
					return params.get(a[0]);
				} else if (m.equals("getParameterValues")) {
					return params.containsKey(a[0]) ? new String[] { (String) params.get(a[0]) } : null;
				} else if (m.equals("getParameterNames")) {
					return Collections.enumeration(params.keySet());
				} else if (m.equals("getSession")) {
					return httpSession;
				} else if (m.equals("getMethod")) {
					return "POST";
				} else if (m.equals("getContentType")) {
					return body.size() > 0 ? "multipart/form-data; boundary=" + BOUNDARY : null;
				} else if (m.equals("getContentLength")) {
					return body.size();
				} else if (m.equals("getCharacterEncoding")) {
					return "UTF-8";
				} else if (m.equals("getInputStream")) {
					final ByteArrayInputStream in = new ByteArrayInputStream(body.toByteArray());
					return new ServletInputStream() {
						public int read() {
							return in.read();
						}
						public boolean isFinished() {
							return in.available() == 0;
						}
						public boolean isReady() {
							return true;
						}
						public void setReadListener(ReadListener listener) {
						}
					};
				}
				return m.equals("getRemoteAddr") ? (attributes.containsKey("remoteAddr") ? attributes.get("remoteAddr") : "127.0.0.1") : null;
			}
		});
		HttpServletResponse response = (HttpServletResponse) proxy(HttpServletResponse.class, new HashMap<String, Object>(), null);
		SfUploadMutilPartResolver resolver = new SfUploadMutilPartResolver();
		if (resolver.isMultipart(request)) {
			request = resolver.resolverMultipart(request, null);
		}
		Context context = setUp().getRequestContext(request, response);
		for (Map.Entry<String, Object> value : sessionValues.entrySet()) {
			context.getParent().put(value.getKey(), value.getValue());
		}
		return context;
	}

	/** A servlet object whose attributes live in a map; other calls go to the handler, or answer null. */
	private static Object proxy(final Class<?> type, final Map<String, Object> attributes, final InvocationHandler other) {
		return Proxy.newProxyInstance(StudioExample.class.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object p, Method method, Object[] a) throws Throwable {
				String m = method.getName();
				if (m.equals("setAttribute")) {
					return attributes.put((String) a[0], a[1]);
				} else if (m.equals("getAttribute")) {
					return attributes.get(a[0]);
				} else if (m.equals("getAttributeNames")) {
					return Collections.enumeration(attributes.keySet());
				} else if (m.equals("toString")) {
					return type.getSimpleName() + attributes.keySet();
				}
				return other == null ? null : other.invoke(p, method, a);
			}
		});
	}

	/** Runs the public String action(Context) method of the operation class through the session controller. */
	public static String run(String opClass, String action, Context context) throws Exception {
		Class<?> cls = Class.forName(opClass.indexOf('.') > 0 ? opClass : "com.lanrovio.cmis.platform.shuffle.op." + opClass);
		return setUp().runAction(cls.newInstance(), action, context);
	}

	/**
	 * A module service's method, called as another module calls it: each String parameter takes the next argument
	 * without "=", a Map parameter the name=value arguments, a Connection one from the data source.
	 */
	public static Object callService(String moduleId, String serviceId, String name, List<String> args) throws Exception {
		setUp();
		Object service = CMISModuleServiceFactory.getInstance().getModuleServiceById(serviceId, moduleId);
		List<String> plain = new ArrayList<String>();
		Map<String, Object> map = new HashMap<String, Object>();
		for (String arg : args) {
			if (arg.indexOf('=') > 0) {
				map.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
			} else {
				plain.add(arg);
			}
		}
		for (Method method : service.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			int strings = 0;
			for (Class<?> type : types) {
				strings += type == String.class ? 1 : 0;
			}
			if (!method.getName().equals(name) || strings != plain.size()) {
				continue;
			}
			Connection conn = dataSource.getConnection();
			try {
				Object[] values = new Object[types.length];
				for (int i = 0, p = 0; i < types.length; i++) {
					values[i] = types[i] == String.class ? plain.get(p++) : types[i] == Connection.class ? conn : map;
				}
				return method.invoke(service, values);
			} finally {
				conn.close();
			}
		}
		throw new NoSuchMethodException(serviceId + "." + name + " with " + plain.size() + " text arguments");
	}

	/**
	 * A rule-engine function of com.obmerex.shuffle.upgrade.function, called as the engine calls it: a whole number
	 * is an int argument, a JSON array a list, 'text' in quotes or anything else a string; set=ruleSetId names the rule set being fired
	 * and $name=value puts a value into its parameter map. The function gets a connection from the data source.
	 */
	public static FormulaValue callFunction(String function, List<String> args, Map<String, Object> valueMap) throws Exception {
		setUp();
		ExtendedFunction f = (ExtendedFunction) Class.forName("com.obmerex.shuffle.upgrade.function." + function).newInstance();
		List<FormulaValue> values = new ArrayList<FormulaValue>();
		String ruleSetId = null;
		for (String arg : args) {
			if (arg.startsWith("set=")) {
				ruleSetId = arg.substring(4);
			} else if (arg.startsWith("$") && arg.indexOf('=') > 0) {
				valueMap.put(arg.substring(1, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
			} else if (arg.length() > 1 && arg.startsWith("'") && arg.endsWith("'")) {
				FormulaValue value = new FormulaValue();
				value.setValue(arg.substring(1, arg.length() - 1));
				values.add(value);
			} else {
				FormulaValue value = new FormulaValue();
				value.setValue(arg.matches("-?\\d+") ? (Object) Integer.valueOf(arg) : arg.startsWith("[") ? JSON.parseArray(arg) : arg);
				values.add(value);
			}
		}
		Connection conn = dataSource.getConnection();
		try {
			f.bindEngine(ruleSetId, valueMap, new HashMap<String, Object>(), conn, null);
			return f.getValue(values);
		} finally {
			conn.close();
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: run.sh OpClass action [name=value | s:name=value | r:name=value | upload=file ...] [-- OpClass action ...]");
			System.err.println("       run.sh msi moduleId serviceId method [text | name=value ...]");
			System.err.println("       run.sh fn FunctionClass [argument | set=ruleSetId | $name=value ...]");
			System.exit(2);
		}
		if (args[0].equals("msi") || args[0].equals("fn")) {
			List<String> rest = new ArrayList<String>(Arrays.asList(args).subList(args[0].equals("msi") ? 4 : 2, args.length));
			Map<String, Object> valueMap = new HashMap<String, Object>();
			Object result = args[0].equals("msi") ? callService(args[1], args[2], args[3], rest) : callFunction(args[1], rest, valueMap);
			System.out.println(args[args[0].equals("msi") ? 3 : 1] + " return: " + result + (args[0].equals("fn") ? "\nvalues: " + valueMap : ""));
			System.exit(0);
		}
		String sessionId = null;
		for (int start = 0; start < args.length;) {
			int end = start + 2;
			while (end < args.length && !args[end].equals("--")) {
				end++;
			}
			List<String> values = new ArrayList<String>();
			for (int i = start + 2; i < end; i++) {
				values.add(args[i]);
			}
			if (sessionId != null) {
				values.add("EMP_SID=" + sessionId);
			}
			Context context = newContext(values.toArray(new String[values.size()]));
			String result = run(args[start], args[start + 1], context);
			HttpServletRequest request = (HttpServletRequest) context.getDataValue(EMPConstance.SERVLET_REQUEST);
			sessionId = ((Session) request.getAttribute(EMPConstance.EMP_SESSION)).getId();
			System.out.println(args[start] + "." + args[start + 1] + " return: " + result);
			System.out.println("context: " + context);
			System.out.println("session " + sessionId + ": " + context.getParent());
			start = end + 1;
		}
		System.exit(0);
	}
}

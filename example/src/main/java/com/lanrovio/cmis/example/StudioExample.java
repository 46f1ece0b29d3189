/* The EMP host's part, which the framework's servlet and flow engine do in the web application: set the project up and run one action of an operation. */
package com.lanrovio.cmis.example;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.mariadb.jdbc.MariaDbDataSource;

import com.lanrovio.cmis.base.CMISComponetHelper;
import com.lanrovio.cmis.cache.util.CMISDaoPropertyManager;
import com.lanrovio.cmis.dao.config.SqlConfigLoader;
import com.lanrovio.cmis.message.CMISMessageManager;
import com.lanrovio.cmis.operation.CMISOperation;
import com.lanrovio.cmis.platform.common.upload.domain.FileUploadInfo;
import com.lanrovio.cmis.platform.permission.initializer.RecordRestrictInitializer;
import com.lanrovio.cmis.pub.dic.CMISDataDicService;
import com.lanrovio.cmis.pub.util.ResourceUtils;
import com.obmerex.emp.component.factory.EMPFlowComponentFactory;
import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPConstance;
import com.obmerex.emp.data.KeyedCollection;

/**
 * StudioExample OpClass action [name=value | kcoll.name=value | s:name=value | r:name=value | upload=file,...]:
 * name=value goes into the action's Context, kcoll.name=value into field name of KeyedCollection
 * kcoll there, s:name=value into the session Context above it; the servlet request the action finds
 * in the Context carries r:name=value as attribute and parameter, and upload=file as the list of
 * uploaded files that the multipart resolver leaves on it.
 */
public class StudioExample {
	/** The SQL config files that the parts ship on the class path. */
	static final String[] SQL_FILES = { "sql/com.sql.xml", "sql/shuffle.sql.xml" };

	private static Context root;

	/** Sets the project up once, as the framework does at start: SQL config, data source, dictionary, data permissions and messages. */
	public static synchronized Context setUp() throws Exception {
		if (root != null) {
			return root;
		}
		SqlConfigLoader loader = new SqlConfigLoader();
		for (String file : SQL_FILES) {
			loader.doDigestSQLFile(ResourceUtils.getFile(ResourceUtils.CLASSPATH_URL_PREFIX + file).getPath());
		}
		CMISDaoPropertyManager settings = CMISDaoPropertyManager.getInstance();
		MariaDbDataSource dataSource = new MariaDbDataSource(settings.getPropertyValue("jdbc.url"));
		dataSource.setUser(settings.getPropertyValue("jdbc.user"));
		dataSource.setPassword(settings.getPropertyValue("jdbc.password"));
		EMPFlowComponentFactory factory = new EMPFlowComponentFactory("CMISBiz", "WEB-INF/bizs/CMISBiz/");
		CMISComponetHelper.setComponentFactory(factory);
		Context context = factory.getContext(null, "CMISBiz");
		context.addService(CMISOperation.DATA_SOURCE, dataSource);
		CMISMessageManager.initiateMessage(ResourceUtils.getFile(ResourceUtils.CLASSPATH_URL_PREFIX + "cmis-message.xml").getPath());
		Connection conn = dataSource.getConnection();
		try {
			new CMISDataDicService().loadDicData(context, conn);
			new RecordRestrictInitializer().initialize(context, conn);
		} finally {
			conn.close();
		}
		root = context;
		return root;
	}

	/** A new session Context under the root and the action's Context under it, filled from the arguments. */
	public static Context newContext(String... args) throws Exception {
		Context session = new Context("session", setUp());
		Context context = new Context("action", session);
		final Map<String, Object> request = new HashMap<String, Object>();
		context.put(EMPConstance.SERVLET_REQUEST, Proxy.newProxyInstance(StudioExample.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] a) {
						String m = method.getName();
						if (m.equals("setAttribute")) {
							return request.put((String) a[0], a[1]);
						} else if (m.equals("getAttribute") || m.equals("getParameter")) {
							return request.get(a[0]);
						}
						return m.equals("getAttributeNames") ? Collections.enumeration(request.keySet()) : m.equals("toString") ? "request" + request : null;
					}
				}));
		for (String arg : args) {
			int eq = arg.indexOf('=');
			String name = arg.substring(0, eq);
			String value = arg.substring(eq + 1);
			if (name.startsWith("r:")) {
				request.put(name.substring(2), value);
				continue;
			} else if (name.equals("upload")) {
				List<FileUploadInfo> files = new ArrayList<FileUploadInfo>();
				for (String path : value.split(",")) {
					FileUploadInfo info = new FileUploadInfo();
					info.setFilePath(path);
					files.add(info);
				}
				request.put("uploadSuccessFileList", files);
				continue;
			}
			Context target = context;
			if (name.startsWith("s:")) {
				target = session;
				name = name.substring(2);
			}
			int dot = name.indexOf('.');
			if (dot > 0) {
				String kCollName = name.substring(0, dot);
				if (!target.containsKey(kCollName)) {
					target.addDataElement(new KeyedCollection(kCollName));
				}
				((KeyedCollection) target.getDataElement(kCollName)).put(name.substring(dot + 1), value);
			} else {
				target.put(name, value);
			}
		}
		return context;
	}

	/** Runs the public String action(Context) method of the operation class. */
	public static String run(String opClass, String action, Context context) throws Exception {
		Class<?> cls = Class.forName(opClass.indexOf('.') > 0 ? opClass : "com.lanrovio.cmis.platform.shuffle.op." + opClass);
		Object op = cls.newInstance();
		try {
			return (String) cls.getMethod(action, Context.class).invoke(op, context);
		} catch (InvocationTargetException e) {
			throw (Exception) e.getCause();
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: run.sh OpClass action [name=value | kcoll.name=value | s:name=value ...]");
			System.exit(2);
		}
		String[] values = new String[args.length - 2];
		System.arraycopy(args, 2, values, 0, values.length);
		Context context = newContext(values);
		String result = run(args[0], args[1], context);
		System.out.println("return: " + result);
		System.out.println("context: " + context);
		System.exit(0);
	}
}

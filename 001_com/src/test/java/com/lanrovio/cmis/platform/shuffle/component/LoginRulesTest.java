/*
 * Tests the log-in rules against the components' live state: the stored password digest, the
 * lock-out after repeated failures, and the three modes for a user who logs in twice. The tests
 * call LimitLoginTimeComponent and MultiLoginComponent directly and move recorded times backwards
 * to act out elapsed minutes. They also swap the property bundle by reflection to choose a mode.
 * The After hook deletes every test user's entries and restores the original bundle, so entries
 * and mode from one test do not carry into the next.
 */
package com.lanrovio.cmis.platform.shuffle.component;

import static org.junit.Assert.*;

import java.lang.reflect.*;
import java.util.*;

import javax.servlet.http.*;

import org.junit.*;

import com.lanrovio.cmis.platform.shuffle.domain.*;
import com.lanrovio.cmis.pub.MD5;
import com.lanrovio.cmis.pub.util.CMISPropertyManager;
import com.obmerex.emp.core.Context;

/** The log-in's rules: the stored password, the lock-out after failures, the policy for a user who logs in twice. */
public class LoginRulesTest {
	/**
	 * One minute in milliseconds, used to age stored times.
	 */
	static final long MIN = 60000;
	/**
	 * The original bundle, captured on first use so mode(null) can restore it.
	 */
	static ResourceBundle file;
	LimitLoginTimeComponent limit = new LimitLoginTimeComponent();
	MultiLoginComponent multi = new MultiLoginComponent();

	@After public void forget() throws Exception {
		limit.deleteFailLoginMapById("UT7L");
		for (String m : new String[] { "000", "111", "222" }) multi.deleteLoginMapById("UT7M" + m);
		mode(null);
	}

	/** Sets multi_log_process; null restores cmis.properties (000). */
	static void mode(final String m) throws Exception {
		// res is set with a null target, so it is a static field. The instance passed to get is
		// there only to satisfy the reflection call.
		Field res = CMISPropertyManager.class.getDeclaredField("res");
		res.setAccessible(true);
		if (file == null) file = (ResourceBundle) res.get(CMISPropertyManager.getInstance());
		// The replacement bundle answers multi_log_process with m and passes every other key to
		// the saved bundle.
		res.set(null, m == null ? file : new ResourceBundle() {
			protected Object handleGetObject(String key) {
				return key.equals("multi_log_process") ? m : file.getObject(key);
			}

			public Enumeration<String> getKeys() {
				return file.getKeys();
			}
		});
	}

	/** A request from the address ip, in a session of the same name. */
	static HttpServletRequest req(String ip) {
		ClassLoader l = LoginRulesTest.class.getClassLoader();
		// Dynamic proxies implement only what the components read. The session reports ip as its
		// id, the request reports ip as its remote address and returns that session, and every
		// other method returns null.
		HttpSession s = (HttpSession) Proxy.newProxyInstance(l, new Class<?>[] { HttpSession.class }, (p, m, a) -> m.getName().equals("getId") ? ip : null);
		return (HttpServletRequest) Proxy.newProxyInstance(l, new Class<?>[] { HttpServletRequest.class },
				(p, m, a) -> m.getName().equals("getRemoteAddr") ? ip : m.getName().equals("getSession") ? s : null);
	}

	boolean logIn(String ip, String user) {
		return multi.checkLoginMode(req(ip), user);
	}

	boolean jump(String ip, String user) throws Exception {
		Context c = new Context("session");
		// checkJumpMode finds the user through currentUserId in a session context, not through an
		// argument.
		c.addDataField("currentUserId", user);
		return multi.checkJumpMode(req(ip), c);
	}

	@Test public void passwordIsTheMd5OfUserCodeAndPassword() {
		// The digest covers the user code followed by the password, so the same password hashes
		// differently for each user.
		assertEquals("271937EBDDAFC7B946D2B5248B44985F", MD5.getMD5ofStr("superadmin" + "admin123"));
		assertEquals("C9AE79C0573D7347A9E8B2B08C474791", MD5.getMD5ofStr("张三" + "密码1"));
	}

	String fail() throws Exception {
		// Records one failed log-in for UT7L. An empty string means no lock-out yet, and "msg"
		// means this failure caused the lock.
		return limit.updateFailLoginMap("UT7L", "0000", null);
	}

	boolean may() {
		return limit.checkLoginAccess("UT7L", "0000", null);
	}

	void age(long ms) {
		LimitLoginTimeDomain d = limit.getFailLoginMap().get("UT7L");
		// Moves both timestamps back by ms, so the component sees that much time as passed since
		// the first and the last failure.
		d.setFirstLoginTime(d.getFirstLoginTime() - ms);
		d.setLastLoginTime(d.getLastLoginTime() - ms);
	}

	/** cmis.properties: 3 failures within 1 minute of the first lock the user out for 10 minutes after the last. */
	@Test public void failuresWithinTheWindowLockTheUserOut() throws Exception {
		assertEquals("", fail() + fail());
		assertTrue(may());
		// After more than a minute the window is over, so the next two failures start a new count
		// of 2 rather than reaching 4.
		age(MIN + 1000);
		assertEquals("", fail() + fail());
		assertEquals(2, limit.getFailLoginMap().get("UT7L").getCount());
		// The third failure inside the window returns msg and locks the user out.
		assertEquals("msg", fail());
		assertFalse(may());
		// Nine minutes after the last failure the lock still holds. One more minute and a second
		// takes it past ten, so access returns and the entry is removed.
		age(9 * MIN);
		assertFalse(may());
		age(MIN + 1000);
		assertTrue(may());
		assertFalse(limit.getFailLoginMap().containsKey("UT7L"));
	}

	/** cmis.properties: 000, another address is refused for 10 minutes after the log-in. */
	@Test public void mode000RefusesAnotherAddress() throws Exception {
		String u = "UT7M000";
		// In mode 000 the first address holds the user: a second address is refused, and the
		// holder may log in again.
		assertTrue(logIn("10.0.0.1", u));
		assertFalse(logIn("10.0.0.2", u));
		assertTrue(logIn("10.0.0.1", u));
		MultiLoginDomain d = multi.getLogMap().get(u);
		// Ageing the last log-in past ten minutes lets the other address take over. The old
		// address is then refused both page jumps and a fresh log-in until the entry is deleted.
		d.setLastLoginTime(d.getLastLoginTime() - 10 * MIN - 1000);
		assertTrue(logIn("10.0.0.2", u));
		assertFalse(jump("10.0.0.1", u));
		assertFalse(logIn("10.0.0.1", u));
		multi.deleteLoginMapById(u);
		assertTrue(logIn("10.0.0.1", u));
	}

	/** 111: the new log-in replaces the old, whose pages are refused; 222: both go on. */
	@Test public void modes111And222LetTheNewLogInIn() throws Exception {
		for (String m : new String[] { "111", "222" }) {
			mode(m);
			assertTrue(logIn("10.0.0.1", "UT7M" + m));
			assertTrue(logIn("10.0.0.2", "UT7M" + m));
			// In 111 the second log-in displaces the first, so a jump from the first address
			// fails. In 222 both stay and the jump succeeds. The mode string serves as the
			// assertion message.
			assertEquals(m, m.equals("222"), jump("10.0.0.1", "UT7M" + m));
		}
	}
}

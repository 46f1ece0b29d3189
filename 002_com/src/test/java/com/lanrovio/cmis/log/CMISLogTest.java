/*
 * Checks the logger name, level and message that CMISLog derives from a request context and its
 * parent session, capturing root-logger events in memory.
 */
package com.lanrovio.cmis.log;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.log.EMPLog;

public class CMISLogTest {
	private final List<LoggingEvent> events = new ArrayList<LoggingEvent>();
	/**
	 * Collects every event that reaches the root logger; it is attached before each test and
	 * removed after it, so events do not leak between tests.
	 */
	private final AppenderSkeleton appender = new AppenderSkeleton() {
		protected void append(LoggingEvent e) { events.add(e); }
		public void close() { }
		public boolean requiresLayout() { return false; }
	};

	@Before
	public void attach() { Logger.getRootLogger().addAppender(appender); }

	@After
	public void detach() { Logger.getRootLogger().removeAppender(appender); }

	@Test
	public void prefixesFromSessionContext() throws Exception {
		Context session = new Context("session");
		session.addDataField("S_distno", "0102");
		session.addDataField("currentUserId", "u01");
		CMISLog.log(new Context("req", session), "loan", EMPLog.WARNING, 0, "limit checked");
		assertEquals(1, events.size());
		// The logger name is the session's S_distno, a dot and the component, and the message is
		// prefixed with currentUserId in brackets.
		assertEquals("0102.loan", events.get(0).getLoggerName());
		assertEquals(Level.WARN, events.get(0).getLevel());
		assertEquals("[u01] limit checked", events.get(0).getMessage());
	}

	@Test
	public void defaultDistNoWithoutComponent() {
		CMISLog.log(new Context("req"), null, EMPLog.ERROR, 0, null);
		// Without S_distno the name defaults to 0000, and a null component adds no suffix.
		assertEquals("0000", events.get(0).getLoggerName());
		assertEquals("[null]", events.get(0).getMessage());
	}
}

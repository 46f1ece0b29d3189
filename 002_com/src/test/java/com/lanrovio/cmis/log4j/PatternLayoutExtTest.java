/*
 * Checks that %T in PatternLayoutExt prints the id of the thread that calls format, not of the
 * thread that built the event.
 */
package com.lanrovio.cmis.log4j;

import static org.junit.Assert.assertEquals;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class PatternLayoutExtTest {
	@Test
	public void percentTPrintsFormattingThreadId() throws Exception {
		final PatternLayoutExt layout = new PatternLayoutExt("%p %T %m");
		final LoggingEvent e = new LoggingEvent("x", Logger.getLogger("x"), Level.INFO, "hi", null);
		assertEquals("INFO " + Thread.currentThread().getId() + " hi", layout.format(e));
		final String[] out = new String[1];
		// The same event is formatted on a second thread, and that thread's id must then appear.
		Thread t = new Thread() {
			public void run() { out[0] = layout.format(e); }
		};
		t.start();
		t.join();
		assertEquals("INFO " + t.getId() + " hi", out[0]);
	}
}

/*
 * Reads the channel manager settings through the singleton and checks each getter against the
 * shipped properties, including the backup count as an int, an empty extension handler and the log
 * level as a log4j Level.
 */
package com.obmerex.emp.access;

import static org.junit.Assert.*;

import org.apache.log4j.Level;
import org.junit.Test;

public class ChannelManagerPorpertyUtilTest {
	@Test
	public void readsShippedChannelManagerProperties() {
		assertNotNull(ChannelManagerPorpertyUtil.getInstance());
		assertEquals("logs/channel", ChannelManagerPorpertyUtil.getChannelLogPath());
		assertEquals("UTF-8", ChannelManagerPorpertyUtil.getChannelEncoding());
		assertEquals("%d{yyyy-MM-dd HH:mm:ss} [%T] %-5p %m%n", ChannelManagerPorpertyUtil.getChannelConversionPattern());
		assertEquals(10, ChannelManagerPorpertyUtil.getChannelMaxBackUp());
		assertEquals("10MB", ChannelManagerPorpertyUtil.getChannelMaxFileSize());
		assertEquals("", ChannelManagerPorpertyUtil.getChannelHandlerExtImpl());
		assertSame(Level.INFO, ChannelManagerPorpertyUtil.getChannelLogLevel());
	}
}

/*
 * Checks that BPacket.format and unformat round-trip a reply holding reserved characters and a
 * list of maps. Non-string values such as 42 and 5 come back as strings. The EXTD value is written
 * after the first '|' and comes back unchanged.
 */
package com.lanrovio.cmis.cloud;

import static org.junit.Assert.*;
import static com.lanrovio.cmis.cloud.AgentTestInstall.map;

import com.lanrovio.cmis.cloud.agent.BPacket;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** format / unformat round trip of a reply; reserved characters in plain and list values come back as sent. */
public class BPacketTest {
	static {
		AgentTestInstall.init();
	}

	@Test
	public void replyRoundTrip() {
		String msg = "a=b; [c] | d 王五";
		List<HashMap<String, Object>> lst = Arrays.asList(map("id", "AMC0", "cfg", "127.0.0.1:9301", "sta", "1"),
				map("id", "AMC1", "n", 5, "d", msg));
		HashMap<String, Object> reply = map("RET", "1", "MSG", msg, "CNT", 42, "LST", lst, "EXTD", "raw|x=1;");

		String packet = BPacket.format(reply);
		assertTrue(packet, packet.endsWith("|raw|x=1;"));
		// The only '|' before EXTD's text is the one that starts it, so the '|' characters in MSG
		// and the list values do not appear raw in the packet.
		assertEquals("EXTD only after the first '|'", packet.indexOf('|'), packet.length() - "|raw|x=1;".length());

		List<HashMap<String, Object>> lstBack = Arrays.asList(map("id", "AMC0", "cfg", "127.0.0.1:9301", "sta", "1"),
				map("id", "AMC1", "n", "5", "d", msg));
		// HashMap equality compares entries, so the expected map lists CNT and n as strings.
		assertEquals(map("RET", "1", "MSG", msg, "CNT", "42", "LST", lstBack, "EXTD", "raw|x=1;"), BPacket.unformat(packet));
	}
}

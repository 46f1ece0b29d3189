/*
 * Checks the rules behind the rule-set actions: check-out locks a set to its holder, which copy of
 * a set is read, the order of versions when reading and deploying, renaming on import, and when a
 * transaction makes a set in use. It reuses RuleSetJobsTest's fixture, session, component, helpers
 * and constants, so it shares library UT8LIB, folder UT8F and the same clean-up. Another user is
 * simulated by calling act with no session and passing X.
 */
package com.lanrovio.cmis.example;

import static com.lanrovio.cmis.example.RuleSetJobsTest.*;
import static com.lanrovio.cmis.example.StudioAdminJobsTest.act;
import static org.junit.Assert.*;

import java.io.File;
import java.sql.Connection;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import com.lanrovio.cmis.platform.shuffle.component.NewTransComponent;
import com.lanrovio.cmis.platform.shuffle.op.SfRuleSetOp;
import com.lanrovio.cmis.pub.CMISFactory;
import com.obmerex.shufflestudio.editor.RuleSetWrapper;
import com.obmerex.shufflestudio.editor.rulesfree.RulesFreeWrapper;

/** The rule-set rules: who may change a set and which copy is read, version order, id clashes on import, sets in use. */
public class RuleSetRulesTest {
	/**
	 * Passed to act with a null session so the action runs as user UT8X rather than as superadmin,
	 * who holds the lock.
	 */
	static final String X = "s:currentUserId=UT8X";
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass public static void fixture() throws Exception {
		// This also sets the shared static sid and comp that the helpers and read use.
		RuleSetJobsTest.fixture();
	}

	@AfterClass public static void clean() throws Exception {
		RuleSetJobsTest.clean();
	}

	static RuleSetWrapper read(String id) throws Exception {
		// Each read opens its own connection, which is closed once the wrapper has been built.
		try (Connection c = StudioOpsTest.db()) {
			return comp.getRuleSetWrapper(id, c);
		}
	}

	/** Checked in, a set is read-only and its newest version is read; checked out, it is locked to the holder and the edit copy is read. */
	@Test public void checkOutLocksTheSetToItsHolder() throws Exception {
		set("UT8K", "UT8锁");
		rule("UT8K", "R1", "ruleFree");
		a(S, "checkIn", "resc_cde=UT8K", L);
		RuleSetWrapper w = read("UT8K");
		w.addRulesFreeList(new RulesFreeWrapper("R2", "编辑副本"), "MODLE_ADD");
		// While the set is checked in, this write to the working file does not show in a read,
		// because the read comes from the newest version.
		comp.createRuleSetFile(w, "UT8LIB", ".ruleset");
		assertEquals("[R1]", read("UT8K").getAllRuleIds().toString());
		assertEquals("规则集文件处于只读状态，不可进行状态启停操作！", a(S, "queryStateChange", "resc_cde=UT8K", "rule_id=R1").get("message"));
		a(S, "checkOut", "resc_cde=UT8K", L, "version=");
		rule("UT8K", "R3", "ruleFree");
		// After check-out, a read returns the working copy, which holds the newly added R3 and not
		// the earlier R2 write.
		assertEquals("[R1, R3]", read("UT8K").getAllRuleIds().toString());
		assertEquals("规则集文件已被用户superadmin锁定，不可进行状态启停操作！", act(null, S, "queryStateChange", X, "resc_cde=UT8K", "rule_id=R1").get("message"));
		assertEquals("该规则集被用户superadmin锁定，您无法删除", act(null, S, "delRuleSet", X, "name=UT8K").get("message"));
		String v = versions("UT8K", "version").replaceAll("\\W", "");
		// A user who is not the holder is sent the checked-in version's file rather than the
		// locked working copy.
		assertEquals(home("wrappers/UT8LIB/UT8K." + v + ".version").toString(), act(null, S, "ruleDownloadOp", X, "resc_cde=UT8K").get("filePath"));
	}

	@Test public void theNewestVersionIsReadAndDeployed() throws Exception {
		set("UT8V", "UT8版本序");
		a(S, "checkIn", "resc_cde=UT8V", L);
		a(S, "checkOut", "resc_cde=UT8V", L, "version=");
		rule("UT8V", "R1", "ruleFree");
		Thread.sleep(1100);
		a(S, "checkIn", "resc_cde=UT8V", L);
		String[] v = versions("UT8V", "version").replaceAll("[\\[\\]]", "").split(", ");
		// The listing puts the newest version first, and its id compares greater than the older
		// one's.
		assertTrue(v[0].compareTo(v[1]) > 0);
		assertEquals(v[0] + "[R1]", read("UT8V").version + read("UT8V").getAllRuleIds());
		// An empty version_id deploys the newest version; the target directory ends up holding
		// only that version's file.
		a(S, "deploySelected", "ruleSet_id=UT8V", "version_id=", L, "ftpIp=127.0.0.1", "ftpPort=2121", "deployPath=/r", "deployType=1");
		assertArrayEquals(new String[] { "UT8V." + v[0] + ".version" }, home("deploy/127.0.0.1_2121/r/wrappers/UT8LIB").toFile().list());
	}

	@Test public void anImportedSetWhoseIdIsTakenGetsTheNextFreeSuffix() throws Exception {
		set("UT8N", "UT8重名");
		for (int i = 0; i < 2; i++) {
			File d = tmp.newFolder();
			// Each pass exports the current UT8N to a new folder and imports it again; because
			// UT8N already exists, the id and the name get the next free suffix, _1 and then _2.
			comp.createRuleSetFileByPath(read("UT8N"), d.getPath(), ".ruleset");
			assertEquals("true", a(S, "importRuleSet", "forder=UT8F", "sysId=UT8LIB", "checkout=superadmin", "upload=" + d + "/UT8N.ruleset").get("status"));
		}
		RuleSetWrapper one = read("UT8N_1"), two = read("UT8N_2");
		assertEquals("UT8N_1 UT8重名_1 UT8N_2 UT8重名_2", one.id + " " + one.name + " " + two.id + " " + two.name);
		assertTrue(tree(T).contains("UT8N_2"));
	}

	@Test public void aSetIsInUseWhenATransCallsOneOfItsOwnRules() throws Exception {
		NewTransComponent t = (NewTransComponent) CMISFactory.getComponent("transDefineComponent");
		SfRuleSetOp op = new SfRuleSetOp();
		t.addNewTrans("UT8T2", "UT8交易", "", "UT8LIB");
		t.addNewRule("UT8T2", "UT8U", "R1");
		try {
			// Only an exact set id counts: a suffixed id, a prefix, or the rule id do not match.
			// Set UT8U itself is never created.
			assertTrue(op.isUsedByTrans("UT8U"));
			assertFalse(op.isUsedByTrans("UT8U_1") || op.isUsedByTrans("UT8") || op.isUsedByTrans("R1"));
		} finally {
			t.removeTheTrans("UT8T2");
		}
		assertFalse(op.isUsedByTrans("UT8U"));
	}
}

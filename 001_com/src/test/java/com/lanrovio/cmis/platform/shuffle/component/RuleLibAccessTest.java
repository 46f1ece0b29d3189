/*
 * Integration test against a local MariaDB database. It seeds three rule libraries and their role
 * grants, then checks which libraries role lists reach in each institution and which of them the
 * tree offers. The SQL definitions from shuffle.sql.xml are loaded before any query runs.
 */
package com.lanrovio.cmis.platform.shuffle.component;

import static org.junit.Assert.*;

import java.sql.*;
import java.util.*;

import org.junit.*;

import com.lanrovio.cmis.dao.config.SqlConfigLoader;
import com.lanrovio.cmis.platform.shuffle.msi.msiimple.RuleLibServiceImple;
import com.lanrovio.cmis.pub.util.ResourceUtils;

/** The rule libraries that a user's roles reach: those granted to any of them in the user's institution; the tree offers the enabled ones. */
public class RuleLibAccessTest {
	@Test public void rolesReachTheLibrariesGrantedInTheirInstitution() throws Exception {
		new SqlConfigLoader().doDigestSQLFile(ResourceUtils.getFile(ResourceUtils.CLASSPATH_URL_PREFIX + "sql/shuffle.sql.xml").getPath());
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/cmis", "root", ""); Statement s = c.createStatement()) {
			// The multi-table delete removes UT7Q-prefixed libraries together with their grants.
			// It runs before seeding to clear leftovers and again in finally.
			String clean = "delete r, m from SF_REPOS r left join SF_ROLE_REPOS m on m.sysid = r.sysid where r.sysid like 'UT7Q%'";
			s.executeUpdate(clean);
			s.executeUpdate("insert into SF_REPOS values ('UT7QLA','A','A'),('UT7QLB','B','I'),('UT7QLC','C','A')");
			s.executeUpdate("insert into SF_ROLE_REPOS values ('0000','UT7QA','UT7QLA'),('0000','UT7QB','UT7QLB'),('UT7I','UT7QA','UT7QLC')");
			try {
				RuleLibServiceImple libs = new RuleLibServiceImple();
				assertEquals(Arrays.asList("UT7QLA"), libs.querySysidByInstuCdeAndRoleCde("0000", "UT7QA", c));
				// Comma-separated role codes combine their grants. UT7QLC, granted only in UT7I,
				// is left out for 0000 and is the only match for UT7I.
				assertEquals(Arrays.asList("UT7QLA", "UT7QLB"), libs.querySysidByInstuCdeAndRoleCde("0000", "UT7QA,UT7QB", c));
				assertEquals(Arrays.asList("UT7QLC"), libs.querySysidByInstuCdeAndRoleCde("UT7I", "UT7QA,UT7QB", c));
				List<Object> tree = new ArrayList<Object>();
				for (Map m : new SRuleLibComponent().getUsrRulelibList("UT7QLA,UT7QLB", c)) tree.add(m.get("sysid"));
				assertEquals(Arrays.asList("UT7QLA"), tree);
			} finally {
				s.executeUpdate(clean);
			}
		}
	}
}

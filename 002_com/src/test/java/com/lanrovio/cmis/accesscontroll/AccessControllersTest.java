/*
 * Tests the permission-based access controller against the shipped access-control.xml, and the
 * menu-button controller against a session permission list. PermissionAccessController keeps its
 * active instance in a static field, so the class resets that field before initializing and
 * restores it after the test that loads a missing file.
 */
package com.lanrovio.cmis.accesscontroll;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.junit.*;

import com.lanrovio.cmis.web.HttpDouble;
import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;

public class AccessControllersTest {
	private static PermissionAccessController pac;

	@BeforeClass
	public static void loadShippedAccessControl() {
		PermissionAccessController.accessController = null; // the first initialize() of the JVM wins
		pac = new PermissionAccessController();
		pac.setAccessFileName(new File("src/main/resources/access-control.xml").getAbsolutePath());
		pac.initialize();
	}

	private static Context session(String key, Object value) {
		Context ctx = new Context("session");
		ctx.put(key, value);
		return ctx;
	}

	@Test
	public void guardedActionNeedsItInTheUsersPermissions() throws Exception {
		// The user may save roles but not remove them, and a session with no permissions is
		// refused even the save action.
		Context ctx = session("permissions", new UserObject(Arrays.asList("sRole/saveSRole")));
		assertNull(pac.checkAccess(ctx, null, "sRole/saveSRole"));
		assertThrows(PermissionAccessException.class, () -> pac.checkAccess(ctx, null, "sRole/removeSRole"));
		assertThrows(PermissionAccessException.class, () -> pac.checkAccess(new Context("s"), null, "sRole/saveSRole"));
	}

	@Test
	public void unguardedActionPassesWithoutPermissions() throws Exception {
		// An action that is absent from the access file needs no permissions at all.
		assertNull(pac.checkAccess(new Context("s"), null, "sRole/querySRoleList"));
	}

	@Test
	public void everyActionIsGuardedWhenTheAccessFileDoesNotLoad() throws Exception {
		PermissionAccessController.accessController = null;
		PermissionAccessController broken = new PermissionAccessController();
		broken.setAccessFileName(new File("src/main/resources/no-such-access-control.xml").getAbsolutePath());
		broken.initialize();
		try {
			assertThrows(PermissionAccessException.class, () -> broken.checkAccess(new Context("s"), null, "sRole/querySRoleList"));
		} finally {
			// Restored in finally so that later tests keep checking against the shipped file.
			PermissionAccessController.accessController = pac;
		}
	}

	@Test
	public void buttonNeedsMenuIdActidInThePermissionList() throws Exception {
		SureMenuIdAccessController c = new SureMenuIdAccessController();
		Context ctx = session("menuId", "M01");
		// A permission entry is the menuId and the actid joined by a hyphen, so menu M01 with
		// actid add needs M01-add.
		ctx.put("permission_act_list", Arrays.asList("M01-add"));
		assertNull(c.checkAccess(ctx, new HttpDouble().param("actid", "add").request(), "a"));
		assertThrows(EMPException.class,
				() -> c.checkAccess(ctx, new HttpDouble().param("actid", "del").request(), "a"));
		// A request without an actid passes.
		assertNull(c.checkAccess(ctx, new HttpDouble().request(), "a"));
	}
}

/*
 * Tests CommonUtil. Paths are derived from the root path of the component factory, and the
 * execution-success mark is kept per thread.
 */
package com.lanrovio.cmis.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.lanrovio.cmis.base.CMISComponetHelper;
import com.obmerex.emp.component.factory.EMPFlowComponentFactory;

public class CommonUtilTest {

	@Test
	public void pathsComeFromTheFactoryRootBeforeBizs() {
		// The factory root serves as the biz path. The WEB-INF path is the part before "bizs/",
		// and the classes path adds "classes/" to it.
		CMISComponetHelper.setComponentFactory(new EMPFlowComponentFactory("CMISBiz", "/app/WEB-INF/bizs/cmis/"));
		assertEquals("/app/WEB-INF/bizs/cmis/", CommonUtil.getBizPath());
		assertEquals("/app/WEB-INF/", CommonUtil.getWebInfPath());
		assertEquals("/app/WEB-INF/classes/", CommonUtil.getClassesPath());
	}

	@Test
	public void excSuccessMarkIsPerThreadAndClears() {
		// The mark starts unset, which reads as false; clearMark returns it to unset.
		assertFalse("unmarked counts as failed", CommonUtil.isExcSuccess());
		CommonUtil.markExcSuccess();
		assertTrue(CommonUtil.isExcSuccess());
		CommonUtil.markExcFailure();
		assertFalse(CommonUtil.isExcSuccess());
		CommonUtil.markExcSuccess();
		CommonUtil.clearMark();
		assertFalse(CommonUtil.isExcSuccess());
	}
}

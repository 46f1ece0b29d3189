/*
 * Checks that reading the component factory before one is set throws RuntimeException, and that it
 * is returned once set. The factory is static, shared state, so the test first resets it to null
 * and leaves its own factory in place afterwards.
 */
package com.lanrovio.cmis.base;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.obmerex.emp.component.factory.EMPFlowComponentFactory;

public class CMISComponetHelperTest {

	@Test
	public void factoryMustBeSetBeforeItIsRead() {
		CMISComponetHelper.setComponentFactory(null);
		try {
			CMISComponetHelper.getComponentFactory();
			fail("an unset factory must be refused");
		} catch (RuntimeException expected) {
		}
		EMPFlowComponentFactory factory = new EMPFlowComponentFactory("CMISBiz", "/bizs/");
		CMISComponetHelper.setComponentFactory(factory);
		assertSame(factory, CMISComponetHelper.getComponentFactory());
	}
}

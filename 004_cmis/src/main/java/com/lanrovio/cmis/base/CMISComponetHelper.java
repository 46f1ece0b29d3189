/*
 * Holds one process-wide EMPFlowComponentFactory in a static field: setComponentFactory must run
 * before getComponentFactory, which throws a RuntimeException while the field is still null.
 */
package com.lanrovio.cmis.base;

import com.obmerex.emp.component.factory.EMPFlowComponentFactory;

public class CMISComponetHelper {
	private static EMPFlowComponentFactory componentFactory ;
	
	public static EMPFlowComponentFactory getComponentFactory(){
		if ( null == componentFactory ){
			throw new RuntimeException("组件工厂无法获得");
		}
		return componentFactory;
	}

	public static void setComponentFactory(EMPFlowComponentFactory pComponentFactory) {
		componentFactory = pComponentFactory;
	}
}

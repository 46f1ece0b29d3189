/* Stand-in for the EMP framework's model updater: copies the request's parameters into the Context, through the input KeyedCollection that the host configures. */
package com.obmerex.emp.web.servlet.mvc;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;
import com.obmerex.emp.data.KeyedCollection;
import com.obmerex.emp.flow.EMPFlow;

public abstract class EMPModelUpdater {
	private KeyedCollection keyedCollection;

	public KeyedCollection getKeyedCollection() {
		return keyedCollection;
	}

	public void setKeyedCollection(KeyedCollection keyedCollection) {
		this.keyedCollection = keyedCollection;
	}

	public abstract void updateModel(HttpServletRequest request, Context context, EMPFlow flow, String opId,
			Map dataTypeDefs, boolean append) throws EMPException;

	public abstract void updateModel(HttpServletRequest request, Context context, Map dataTypeDefs, boolean append)
			throws EMPException;
}

/*
 * Callback that receives a map of result fields through procResult.
 */
package com.lanrovio.cmis.cloud.agent;

import java.util.HashMap;

public interface RequestCallback {
	public void procResult(HashMap<String,Object> data);
}

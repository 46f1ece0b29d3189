package com.lanrovio.cmis.base;

import com.obmerex.emp.core.Context;

import java.sql.Connection;

/**
 * Implementations receive the shared context and an open connection; failures propagate as
 * Exception.
 */
public interface BusinessInitializer {
	
	/**
	 * 初始化
	 * @param ctx
	 * @param conn
	 */
	public void initialize(Context ctx,Connection conn) throws Exception;
	
}

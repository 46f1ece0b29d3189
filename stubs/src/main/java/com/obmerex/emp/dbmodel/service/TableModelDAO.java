/* Stand-in for the EMP framework's table model DAO base: the model loader and optional encryption service the host gives it, and the check that refuses SQL carrying a comment. */
package com.obmerex.emp.dbmodel.service;

import com.obmerex.emp.jdbc.EMPJDBCException;

public abstract class TableModelDAO {
	protected TableModelLoader modelLoader;
	protected EncryptService encryptService;

	public void setModelLoader(TableModelLoader modelLoader) {
		this.modelLoader = modelLoader;
	}

	public void setEncryptService(EncryptService encryptService) {
		this.encryptService = encryptService;
	}

	/** Refuses a quoted value closed by a "--" comment and a block comment. */
	protected void checkSql(String sql) throws EMPJDBCException {
		if (sql.matches("(?s).*['\"]\\s*--.*") || sql.matches("(?s).*/\\*.*\\*/.*")) {
			throw new EMPJDBCException("Invalid SQL with a comment: " + sql);
		}
	}
}

/*
 * Domain object for S_USR rows, keyed by usr_cde. Column values are kept in the inherited dataPool
 * map under lower-case column names. Each getter casts its value to String, so a value of another
 * type stored under one of these keys throws ClassCastException when it is read. The constructor
 * sets the table name and key that the auto SQL builders read.
 */
package com.lanrovio.cmis.platform.organization.domain;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

/**
 * Table [S_USR]：用户
 */
public class SUsr extends CMISDomain {
	private static final long serialVersionUID = 1L;

	public SUsr() {
		tableName = "S_USR";
		primaryKey = new String[] { "usr_cde" };
	}

	public String getUsrCde() {
		return (String) dataPool.get("usr_cde");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setUsrCde(String usrCde) {
		dataPool.put("usr_cde", usrCde);
	}

	public String getUsrName() {
		return (String) dataPool.get("usr_name");
	}

	public String getUsrPassword() {
		return (String) dataPool.get("usr_password");
	}

	public String getInstuCde() {
		return (String) dataPool.get("instu_cde");
	}

	public String getUsrBch() {
		return (String) dataPool.get("usr_bch");
	}

	public String getExtInd() {
		return (String) dataPool.get("ext_ind");
	}

	public String getPassModiDt() {
		return (String) dataPool.get("pass_modi_dt");
	}

	@Override
	public String toString() {
		return "SUsr" + dataPool;
	}
}

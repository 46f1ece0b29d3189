/* Stand-in for the EMP framework's column encryption service that a table model DAO may be given. */
package com.obmerex.emp.dbmodel.service;

public interface EncryptService {
	Object encrypt(Object value, int sqlType);

	String decrypt(String value, int sqlType);
}

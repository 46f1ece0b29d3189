/*
 * Domain object for TEST_CMIS_DAO_TABLE that keeps each column value in the inherited dataPool map
 * under its lower-case column name, with typed getters that cast on the way out. Both constructors
 * call init, which sets the table name and the single primary-key column t_id.
 */
package com.lanrovio.cmis.test.dependon;

import com.lanrovio.cmis.pub.CMISDomain;
import com.lanrovio.cmis.pub.annotation.CMISDomainAnnotation;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Table [TEST_CMIS_DAO_TABLE].
 * 
 */
public class TestCmisDaoTable extends CMISDomain {

	private static final long serialVersionUID = 1L;

	public TestCmisDaoTable() {
		init();
	}

	/**
	 * init runs first so the table metadata is set; the entries of initData are copied as given,
	 * so a getter throws ClassCastException if a stored value is not of the type it casts to.
	 */
	public TestCmisDaoTable(Map initData) {
		init();
		dataPool.putAll(initData);
	}

	public void init() {
		tableName = "TEST_CMIS_DAO_TABLE";
		primaryKey = new String[] {
			"t_id"
		};
	}

	public String getTId() {
		return dataPool.get("t_id") == null ? null : (String) dataPool
				.get("t_id");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setTId(String TId) {
		dataPool.put("t_id", TId);
	}

	public String getTName() {
		return dataPool.get("t_name") == null ? null : (String) dataPool
				.get("t_name");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setTName(String TName) {
		dataPool.put("t_name", TName);
	}

	public BigDecimal getTAge() {
		return dataPool.get("t_age") == null ? null : (BigDecimal) dataPool
				.get("t_age");
	}

	@CMISDomainAnnotation(parameterType = "2")
	public void setTAge(BigDecimal TAge) {
		dataPool.put("t_age", TAge);
	}

	public BigDecimal getTPay() {
		return dataPool.get("t_pay") == null ? null : (BigDecimal) dataPool
				.get("t_pay");
	}

	@CMISDomainAnnotation(parameterType = "5")
	public void setTPay(BigDecimal TPay) {
		dataPool.put("t_pay", TPay);
	}

	public String getMemo() {
		return dataPool.get("memo") == null ? null : (String) dataPool
				.get("memo");
	}

	@CMISDomainAnnotation(parameterType = "1")
	public void setMemo(String Memo) {
		dataPool.put("memo", Memo);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// A fresh instance gets its metadata from init, and then each dataPool entry is copied;
		// the values themselves are shared with the original, not duplicated.
		TestCmisDaoTable cloneObj = new TestCmisDaoTable();
		Map data = super.getDataMap();
		for (Object key : data.keySet()) {
			cloneObj.getDataMap().put(key, data.get(key));
		}
		return cloneObj;
	}

}

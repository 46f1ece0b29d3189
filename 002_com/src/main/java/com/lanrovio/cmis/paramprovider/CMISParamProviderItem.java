/*
 * Mutable bean for one system parameter: id, display name, current value and default value. It
 * stores both values side by side and does not choose between them itself.
 */
package com.lanrovio.cmis.paramprovider;

/**
 * 系统参数项：参数id、名称、值及缺省值
 */
public class CMISParamProviderItem {
	private String id;
	private String name;
	private String value;
	private String defaultValue;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}

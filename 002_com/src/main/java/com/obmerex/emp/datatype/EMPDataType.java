package com.obmerex.emp.datatype;

import java.util.Locale;

/**
 * Base for data types that convert between input strings and value objects. It holds shared
 * settings: keepStringValue, the error message texts and the example text.
 */
public abstract class EMPDataType implements DataType{
	protected EMPDataTypeDef dataTypeDef;
	
	protected String id;
	
	protected String name;
	
	/**
	 * False by default, so conversions return value objects, not formatted strings, unless
	 * configured.
	 */
	protected boolean keepStringValue = false;
	
	private String formatErrorMsg;
	
	private String rangeErrorMsg;
	
	/**
	 * Defaults to an empty string rather than null.
	 */
	protected String example = "";

	/**
	 * 把输入格式的字符串转换成数据值对象
	 * 
	 * @param strValue 输入格式的字符串 
	 * @param locale 本地化对象
	 * @throws InvalidDataException 非法数据
	 * @return 数据对象
	 */
	public abstract Object convertFromString(String strValue, Locale locale) throws InvalidDataException;	
	
	/**
	 * @param value 数据对象 
	 * @param locale 本地化对象
	 * @return 输入格式的字符串
	 */
	public abstract String getStringValue(Object value, Locale locale);

	/**
	 * 验证一个值符合不逻辑格式
	 *
	 * @param value 用户输入的由数据字符组成的字符串 
	 * @throws InvalidDataException 非法数据
	 * @return 符合逻辑格式
	 */
	public abstract boolean validateStringValue(String value)	throws InvalidDataException;

	/**
	 * 验证一个值符合不逻辑格式
	 * 
	 * @param value 用户输入的由数据字符组成的字符串 
	 * @param locale 本地化对象
	 * @throws InvalidDataException 非法数据
	 * @return 符合逻辑格式
	 * 
	 */
	public abstract boolean validateStringValue(String value, Locale locale)	throws InvalidDataException;
	
	/**
	 * 取得JAVA数据类型的名称，如果是没有定义的类型，可以返回类型的名字
	 * 
	 * @return 数据类型名称
	 */
	public abstract String getJavaTypeName();

	public EMPDataTypeDef getDataTypeDef() {
		return dataTypeDef;
	}

	public void setDataTypeDef(EMPDataTypeDef dataTypeDef) {
		this.dataTypeDef = dataTypeDef;
	}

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

	/**
	 * @return 是否保持字符串形式的数据值
	 */
	public boolean getKeepStringValue(){
		return keepStringValue;
	}

	/**
	 * @param value 是否保持字符串形式的数据值
	 */
	public void setKeepStringValue(boolean value){
		keepStringValue = value;
	}

	public String getFormatErrorMsg() {
		return formatErrorMsg;
	}
	
	public void setFormatErrorMsg(String formatErrorMsg) {
		this.formatErrorMsg = formatErrorMsg;
	}
	
	public String getRangeErrorMsg() {
		return rangeErrorMsg;
	}
	
	public void setRangeErrorMsg(String rangeErrorMsg) {
		this.rangeErrorMsg = rangeErrorMsg;
	}

	public String getExample() {
		return example;
	}

	public void setExample(String example) {
		this.example = example;
	}
	
}

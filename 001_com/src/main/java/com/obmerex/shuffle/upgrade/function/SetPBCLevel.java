/*
 * Formula function that writes one string key-value pair into the shared value map and returns a
 * result set to true.
 */
package com.obmerex.shuffle.upgrade.function;

import com.obmerex.shuffle.exception.FormulaException;
import com.obmerex.shuffle.formula.FormulaValue;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 征信评级设置输出
 * 
 */
public class SetPBCLevel extends ExtendedFunction {
	private static final Log log = LogFactory.getLog(SetPBCLevel.class);

	public FormulaValue getValue(List argList) throws FormulaException {
		// Exactly two arguments are required, both with type code 2; anything else throws
		// FormulaException before the map is touched.
		if (argList.size() != 2)
			throw new FormulaException("Invalid paramater for Function @征信评级设置输出($key,$value)");
		FormulaValue key = (FormulaValue) argList.get(0);
		if (key.nDataType != 2)
			throw new FormulaException("Invalid $key paramaters for the Function @征信评级设置输出($key,$value)!");
		String keyStr = key.toString();
		
		FormulaValue value = (FormulaValue) argList.get(1);
		if (value.nDataType != 2)
			throw new FormulaException("Invalid $value  paramaters for the Function @征信评级设置输出($key,$value)!");
		String valueStr = value.toString();

		// A later call with the same key overwrites the earlier value.
		this.setValue(keyStr,valueStr);
		FormulaValue stResult = new FormulaValue();
		// The result is returned even when the write failed, because setValue only logs its
		// exception.
		stResult.nDataType = 3;
		stResult.setValue(true);
		return stResult;
	}

	private void setValue(String desc,String val) {
		try {
			this.getValueMap().put(desc, val);
		} catch (Exception e) {
			log.error("设置[" + desc + "]时异常！");
		}
	}
}

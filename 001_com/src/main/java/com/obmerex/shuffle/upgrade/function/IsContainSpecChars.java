/*
 * Returns a boolean formula value (type 3) that is true when the source string contains any of the
 * comma-separated fragments in the second argument, and false otherwise.
 */
package com.obmerex.shuffle.upgrade.function;

import com.obmerex.shuffle.exception.FormulaException;
import com.obmerex.shuffle.formula.FormulaValue;

import java.util.List;

/**
 * 判断是否包含特定的字符
 */
public class IsContainSpecChars extends ExtendedFunction{
	
	public FormulaValue getValue(final List argList) throws FormulaException{
		
		// @是否包含特定字符('原字符串'，'字符1，字符2.....')
		
		if(argList.size() != 2){
			throw new FormulaException("Invalid paramater for Function @是否包含特定字符('原字符串'，'字符1，字符2.....')");
		}
		
		// 原字符串
		FormulaValue oldValue = (FormulaValue) argList.get(0);
		if (oldValue.nDataType != 2) {
			throw new FormulaException("Invalid 原字符串 paramaters for the Function @是否包含特定字符('原字符串'，'字符1，字符2.....')!");
		}
		String str = oldValue.toString();
		
		// 特定字符串
		FormulaValue specValue = (FormulaValue) argList.get(1);
		if (specValue.nDataType != 2) {
			throw new FormulaException("Invalid 特定字符串 paramaters for the Function @是否包含特定字符('原字符串'，'字符1，字符2.....')!");
		}
		String specChars = specValue.toString();
		// Only the ASCII comma separates tokens. An empty token, as in "a,,b" or an empty list, is
		// skipped.
		String [] spec = specChars.split(",");
		
		FormulaValue stResult = new FormulaValue();
		stResult.nDataType = 3;
		
		// Starts false and flips to true on the first match; for example, "abc#1" with "#,@"
		// matches "#" and stops.
		stResult.setValue(false);
		// Tokens are not trimmed, so "a, b" looks for " b" with its leading space.
		int size = spec.length;
		for(int i = 0; i < size; i++){
			if(spec[i].length() != 0 && str.contains(spec[i])){
				stResult.setValue(true);
				break;
			}
		}
		return stResult;
	}
}

/*
 * Formula function that counts, in a source string, how often each of several characters occurs
 * and returns the highest count.
 */
package com.obmerex.shuffle.upgrade.function;

import com.obmerex.shuffle.exception.FormulaException;
import com.obmerex.shuffle.formula.FormulaValue;

import java.util.List;

public class SpecCharCout extends ExtendedFunction {

	public FormulaValue getValue(List argList) throws FormulaException{
		if(argList.size() != 2)
			throw new FormulaException("Invalid paramater for Function @字符串中特定字符出现的次数($原字符串,$特定字符)");

		FormulaValue oldValue = (FormulaValue)argList.get(0);
		if(oldValue.nDataType != 2)
			throw new FormulaException("Invalid $原字符串 paramaters for the Function @字符串中特定字符出现的次数($原字符串,$特定字符)!");
		String oldStr = oldValue.toString();

		FormulaValue specValue = (FormulaValue)argList.get(1);
		if(specValue.nDataType != 2)
			throw new FormulaException("Invalid $特定字符  paramaters for the Function @字符串中特定字符出现的次数($原字符串,$特定字符)!");
		int i = 0;
		int max = 0;
		
		String specStr = specValue.toString();
		// The second argument is a comma-separated list, and only the first character of each
		// piece is counted, so a comma itself can never be searched for.
		String[] specArray = specStr.split(",");
		
		if(specValue == null || specValue.toString().trim().length() == 0)
			;
		else
		{
			int size = specArray.length ;
			// Example: source 2020-01-01 with list -,0 counts two hyphens and four zeros, so 4 is
			// returned; empty pieces are skipped, and a blank list returns 0.
			for(i = 0;i < size;i++)
			{
				int count = 0;
				if(specArray[i].length() == 0)
					continue;
				char specChar = specArray[i].charAt(0) ;
				int size1 = oldStr.length();
				for(int j = 0;j < size1;j++)
				{
					if(specChar == oldStr.charAt(j))
						count ++;
				}
				if(count > max)
					max = count;
			}
		}
		
		FormulaValue stResult = new FormulaValue();
		// The result carries type code 0 and holds the integer maximum.
		stResult.nDataType = 0;
		stResult.setValue(max);
		return stResult;
	}
	
}

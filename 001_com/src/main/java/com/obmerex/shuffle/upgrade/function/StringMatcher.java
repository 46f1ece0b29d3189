/*
 * Formula function that passes two strings and an integer mytp to DMatcher.doMatch and returns its
 * Double result.
 */
package com.obmerex.shuffle.upgrade.function;

import com.obmerex.shuffle.common.PropertiesLoader;
import com.obmerex.shuffle.exception.FormulaException;
import com.obmerex.shuffle.formula.FormulaValue;
import com.lanrovio.cmis.pub.digester.DDict;
import com.lanrovio.cmis.pub.digester.DMatcher;

import java.util.List;

public class StringMatcher extends ExtendedFunction {

	static {
		// Runs once, when the class loads, initializing DDict from Dict3.dat under the shuffle
		// path before any getValue call.
		PropertiesLoader loader = PropertiesLoader.getInstance();
		String path = loader.getShufflepath() + "/Dict3.dat";
		DDict.init(path);
	}

	public FormulaValue getValue(List argList) throws FormulaException {
		// Exactly three arguments are required: src and obj are read as strings and mytp as an
		// int.
		if (argList.size() != 3)
			throw new FormulaException(
					"Invalid paramater for Function StringMatcher('src','obj',mytp)!");
		String src = ((FormulaValue) argList.get(0)).sStringValue();
		String obj = ((FormulaValue) argList.get(1)).sStringValue();
		int mytp = ((FormulaValue) argList.get(2)).nIntValue();
		Double ret = DMatcher.doMatch(src, obj, mytp);
		FormulaValue result = new FormulaValue();
		result.setValue(ret);
		return result;
	}

}

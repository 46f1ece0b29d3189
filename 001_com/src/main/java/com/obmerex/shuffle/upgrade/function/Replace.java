/*
 * Applies each "old:new" argument in turn as a regex replacement on the first argument's string
 * form, then strips every "#".
 */
package com.obmerex.shuffle.upgrade.function;

import com.obmerex.shuffle.exception.FormulaException;
import com.obmerex.shuffle.formula.FormulaValue;

import java.util.List;

public class Replace extends ExtendedFunction {
  public FormulaValue getValue(List argList)
    throws FormulaException
  {
    FormulaValue oldValue = (FormulaValue)argList.get(0);
    String str = oldValue.toString();
    int size = argList.size();
    for (int i = 1; i < size; i++) {
      FormulaValue tempValue = (FormulaValue)argList.get(i);
      String temp = tempValue.toString();
      // Splits at the first colon only: "a:b:c" replaces "a" with "b:c". Arguments without a colon
      // are skipped.
      int idx = temp.indexOf(":");
      if (idx < 0) continue;
      String oldChar = temp.substring(0, idx);
      String replacrChar = temp.substring(idx + 1);

      // A lone "*" is not a valid regex, so it is escaped; other metacharacters stay live.
      if ("*".equals(oldChar)) oldChar = "\\*";
      str = str.replaceAll(oldChar, replacrChar);
    }

    // Runs last, so a "#" produced by a replacement is removed too.
    str = str.replaceAll("#", "");
    FormulaValue stResult = new FormulaValue();
    stResult.nDataType = 2;
    stResult.setValue(str);

    return stResult;
  }
}

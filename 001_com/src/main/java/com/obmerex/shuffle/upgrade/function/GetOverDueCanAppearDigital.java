/*
 * Turns a minimum overdue month count m into a comma-separated string of the whole numbers from 1
 * to m, returned as a string formula value. The one argument may be an integer value (type code 0)
 * or text (type code 2), which is parsed with Integer.valueOf. Any other type is rejected with
 * FormulaException.
 */
package com.obmerex.shuffle.upgrade.function;

import com.obmerex.shuffle.exception.FormulaException;
import com.obmerex.shuffle.formula.FormulaValue;

import java.util.List;

/**
 * 根据逾期的最少月份m，返回1到m的数字（逗号分隔），m不在1到7之间时返回1
 *
 */
public class GetOverDueCanAppearDigital extends ExtendedFunction {

    public FormulaValue getValue(List argList) throws FormulaException {
        if (argList.size() != 1) {
            throw new FormulaException("Invalid paramater for Function @获取逾期月份不能出现的数字($逾期的最少月份)");
        }
        FormulaValue canNotAppearValue = (FormulaValue) argList.get(0);
        // The -1 start value is always replaced, because both accepted branches assign m and the
        // else branch throws before the switch.
        Integer m = -1;
        if (canNotAppearValue.nDataType == 0) {
            m = canNotAppearValue.nIntValue();
        }else if(canNotAppearValue.nDataType == 2){
            // Text that is not a number makes Integer.valueOf throw NumberFormatException, which
            // is not a FormulaException and is not caught here.
            String month = canNotAppearValue.toString();
            m = Integer.valueOf(month);
        }else{
            throw new FormulaException("Invalid $逾期的最少月份 paramaters for the Function @获取逾期月份不能出现的数字($逾期的最少月份)!");
        }

        FormulaValue stResult = new FormulaValue();
        stResult.nDataType = 2;
        // Each case from 1 to 7 is written out; for example, m = 3 gives "1,2,3".
        switch (m){
            case 1:
                stResult.setValue("1");
                break;
            case 2:
                stResult.setValue("1,2");
                break;
            case 3:
                stResult.setValue("1,2,3");
                break;
            case 4:
                stResult.setValue("1,2,3,4");
                break;
            case 5:
                stResult.setValue("1,2,3,4,5");
                break;
            case 6:
                stResult.setValue("1,2,3,4,5,6");
                break;
            case 7:
                stResult.setValue("1,2,3,4,5,6,7");
                break;
            // Any m outside 1..7, including 0, negative numbers and 8 or more, gives "1", the same
            // result as m = 1.
            default:
                stResult.setValue("1");
                break;
        }
        return stResult;
    }
}

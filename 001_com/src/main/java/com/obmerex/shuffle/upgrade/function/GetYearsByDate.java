/*
 * Computes the whole-year difference between two date strings and returns it as an integer formula
 * value. At least two arguments are required, and the first two must both have type code 2
 * (string); any further arguments are ignored. The difference itself comes from
 * TimeUtil.getBetweenYears.
 */
package com.obmerex.shuffle.upgrade.function;

import com.obmerex.shuffle.exception.FormulaException;
import com.obmerex.shuffle.formula.FormulaValue;
import com.lanrovio.cmis.pub.util.StringUtil;
import com.lanrovio.cmis.pub.util.TimeUtil;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 根据两个日期字符串，求两个时间中间的年数差
 *
 */
public class GetYearsByDate extends ExtendedFunction {
    private static final Log log = LogFactory.getLog(GetYearsByDate.class);

    public FormulaValue getValue(List argList) throws FormulaException {
        if (argList.size() < 2) {
            throw new FormulaException("Invalid paramaters for the Function " +
                    "@ExecuteSQL('sql',value1,value2,....)!");
        }
        // The result stays 0 when either string is empty after StringUtil.checkNull, so a blank
        // date gives 0 instead of an error.
        int years = 0;

        FormulaValue fv1 = (FormulaValue) argList.get(0);
        FormulaValue fv2 = (FormulaValue) argList.get(1);

        if(fv1.nDataType != 2 || fv2.nDataType != 2){
            throw new FormulaException("Invalid paramaters for the Function " +
                    "@CountTransAmount('dateStr','monthNum')!");
        }
        String dateStr1 = fv1.sStringValue();
        String dateStr2 = fv2.sStringValue();
        if(StringUtil.checkNull(dateStr1).length()>0 && StringUtil.checkNull(dateStr2).length()>0){
            years = TimeUtil.getBetweenYears(dateStr1,dateStr2);
        }

        FormulaValue stResult = new FormulaValue();
        // Type code 0 marks an integer result, and its value is set through nIntValue(years).
        stResult.nDataType = 0;
        stResult.nIntValue(years);

        return stResult;
    }
}

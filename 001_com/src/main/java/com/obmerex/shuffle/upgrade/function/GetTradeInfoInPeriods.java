/*
 * Builds a list of four transaction records and returns it as a list formula value. Exactly one
 * argument must be given. Each record is a HashMap whose keys are field names carrying the 交易信息__
 * prefix, all mapped to strings: payee name and account, payer name and account, amount, teller
 * ID, voucher number and transaction time. The records are created in the method on every call, so
 * callers never share a list between calls.
 */
package com.obmerex.shuffle.upgrade.function;

import com.obmerex.shuffle.exception.FormulaException;
import com.obmerex.shuffle.formula.FormulaValue;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 获取间隔内的全部交易数据，
 * 入参：
 * 查询起始时间
 * 目前返回固定的示例交易数据
 *
 */
public class GetTradeInfoInPeriods extends ExtendedFunction {
    /**
     * Holds one SimpleDateFormat per thread, because a SimpleDateFormat keeps mutable state while
     * it formats or parses and so cannot be shared across threads. The pattern is read with the
     * English locale.
     */
    private static ThreadLocal<DateFormat> FORMAT_TIMES = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        }
    };
    public FormulaValue getValue(List argList) throws FormulaException {
        // Any argument count other than one throws FormulaException before any record is built.
        if (argList.size() != 1) {
            throw new FormulaException("Invalid paramater for Function" +
                    "获取间隔内的全部交易数据('orgTime',months,dates)!");
        }
        FormulaValue formulaValue1 = (FormulaValue) argList.get(0);

        formulaValue1.sStringValue();

        // Records are appended in the order mapData, mapData2, mapData3, mapData4. Their time
        // values are not in ascending order, so a caller that needs chronological order must sort
        // the list.
        List<Map<String,String>> list = new ArrayList<Map<String,String>>();

        Map<String,String> mapData = new HashMap<String,String>();
        mapData.put("交易信息__收款方名称","张三");
        mapData.put("交易信息__收款方账号","1234567890");
        mapData.put("交易信息__付款方名称","李四");
        mapData.put("交易信息__付款方账号","2234567890");
        mapData.put("交易信息__金额","1000.00");
        mapData.put("交易信息__柜员ID","1234");
        mapData.put("交易信息__凭证号码","123456");
        // The time value separates the date from the clock time with a tab character.
        mapData.put("交易信息__交易时间","2017-02-03\t13:30:45");
        list.add(mapData);

        Map<String,String> mapData2 = new HashMap<String,String>();
        mapData2.put("交易信息__收款方名称","张三");
        mapData2.put("交易信息__收款方账号","1234567890");
        mapData2.put("交易信息__付款方名称","李四");
        mapData2.put("交易信息__付款方账号","2234567890");
        mapData2.put("交易信息__金额","1000.00");
        mapData2.put("交易信息__柜员ID","1234");
        mapData2.put("交易信息__凭证号码","123456");
        mapData2.put("交易信息__交易时间","2017-02-03\t13:34:45");
        list.add(mapData2);

        // This record has the same parties, account numbers and amount as the first two, and
        // differs only in voucher number and time.
        Map<String,String> mapData3 = new HashMap<String,String>();
        mapData3.put("交易信息__收款方名称","张三");
        mapData3.put("交易信息__收款方账号","1234567890");
        mapData3.put("交易信息__付款方名称","李四");
        mapData3.put("交易信息__付款方账号","2234567890");
        mapData3.put("交易信息__金额","1000.00");
        mapData3.put("交易信息__柜员ID","1234");
        mapData3.put("交易信息__凭证号码","123466");
        mapData3.put("交易信息__交易时间","2017-02-03\t13:31:45");
        list.add(mapData3);

        // Only this fourth record has a different payer name and payer account; the payee and the
        // amount stay the same.
        Map<String,String> mapData4 = new HashMap<String,String>();
        mapData4.put("交易信息__收款方名称","张三");
        mapData4.put("交易信息__收款方账号","1234567890");
        mapData4.put("交易信息__付款方名称","王六");
        mapData4.put("交易信息__付款方账号","2234567891");
        mapData4.put("交易信息__金额","1000.00");
        mapData4.put("交易信息__柜员ID","1234");
        mapData4.put("交易信息__凭证号码","123476");
        mapData4.put("交易信息__交易时间","2017-02-03\t13:33:50");
        list.add(mapData4);

        // Type code 9 marks a list result that carries all four maps.
        FormulaValue result = new FormulaValue();
        result.nDataType = 9;
        result.setValue(list);

        return result;
    }
}

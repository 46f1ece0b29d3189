/*
 * Looks up basic information for the co-applicants of one application sequence number and returns
 * it as a list formula value. getValue requires exactly one argument of type code 2, which it
 * reads as a string. It then gets a connection from the inherited getConnection and passes both to
 * queryCoApplBasicInfoByApplSeq on the CacheManager singleton.
 */
package com.obmerex.shuffle.upgrade.function;

import com.obmerex.shuffle.cloud.cache.CacheManager;
import com.obmerex.shuffle.exception.FormulaException;
import com.obmerex.shuffle.formula.FormulaValue;

import java.sql.Connection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 根据申请流水号返回共申请人的基本信息
 *
 */
public class GetCoApplApptInfo extends ExtendedFunction {
    private static final Log log = LogFactory.getLog(GetCoApplApptInfo.class);
    public FormulaValue getValue(List argList) throws FormulaException {
        if (argList.size() != 1) {
            throw new FormulaException("Invalid paramater for Function @获取共申请人信息($IN_申请流水号)!");
        }
        FormulaValue formulaValue1 = (FormulaValue) argList.get(0);

        if (formulaValue1.nDataType != 2) {
            throw new FormulaException("Invalid $申请流水号 paramaters for the Function @获取共申请人信息($IN_申请流水号)!");
        }

        String applSeq = formulaValue1.sStringValue();

        Connection con = null;
        // If getting the connection fails, the failure is logged and printed but not rethrown, so
        // con stays null and the query still runs.
        try{
            con = getConnection();
        }catch(Exception e){
            log.error("获取全局函数【@获取共申请人信息】配置的数据库连接异常！");
            e.printStackTrace();
        }

        List<CacheManager.BasicApplInfo> list = CacheManager.getInstance().queryCoApplBasicInfoByApplSeq(applSeq,con);

        // Type code 9 marks a list result, and the CacheManager list is set as the value, even
        // when it is empty.
        FormulaValue stResult = new FormulaValue();
        stResult.nDataType = 9;
        stResult.setValue(list);

        return stResult;
    }
}

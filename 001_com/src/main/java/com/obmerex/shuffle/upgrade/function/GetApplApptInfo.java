/*
 * Looks up basic information for both the main applicant and the co-applicants of one application
 * sequence number, and returns it to the formula engine as a list value. getValue requires exactly
 * one argument of type code 2, which it reads as a string. It then gets a database connection from
 * the inherited getConnection and passes the number and the connection to
 * queryApplBasicInfoByApplSeq on the CacheManager singleton.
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
 * 根据申请流水号返回主、共申请人的基本信息
 *
 */
public class GetApplApptInfo extends ExtendedFunction {
    private static final Log log = LogFactory.getLog(GetApplApptInfo.class);
    public FormulaValue getValue(List argList) throws FormulaException {
        if (argList.size() != 1) {
            throw new FormulaException("Invalid paramater for Function @获取主共申请人信息($IN_申请流水号)!");
        }
        FormulaValue formulaValue1 = (FormulaValue) argList.get(0);

        if (formulaValue1.nDataType != 2) {
            throw new FormulaException("Invalid $申请流水号 paramaters for the Function @获取主共申请人信息($IN_申请流水号)!");
        }

        String applSeq = formulaValue1.sStringValue();

        Connection con = null;
        // If getting the connection fails, the error is only logged and printed, so con stays null
        // and the query below still runs with null.
        try{
            con = getConnection();
        }catch(Exception e){
            log.error("获取全局函数【@获取主共申请人信息】配置的数据库连接异常！");
            e.printStackTrace();
        }
        if (log.isDebugEnabled()) {
            log.debug("申请流水号【"+ applSeq + "】");
        }

        List<CacheManager.BasicApplInfo> list = CacheManager.getInstance().queryApplBasicInfoByApplSeq(applSeq,con);

        // Type code 9 marks a list result, and the list returned by CacheManager is set as the
        // value, even when it is empty.
        FormulaValue stResult = new FormulaValue();
        stResult.nDataType = 9;
        stResult.setValue(list);

        return stResult;
    }
}

/*
 * Applies an income-to-expense ratio rule to one application and returns "01" for pass or "02" for
 * reject or failure. It also writes a text outcome under the caller-named key in the value map
 * through setValue. It takes a connection from the base class, loads the applicant rows and
 * repayment amounts through CacheManager, and adds figures from each applicant's latest
 * credit-card query to the expense. Expense is then compared with monthly income times the integer
 * threshold. Unless income and expense are both zero, one LcRiskResu row is saved through DBTools
 * with pass flag N or Y.
 */
package com.obmerex.shuffle.upgrade.function;

import com.obmerex.shuffle.cloud.cache.CacheManager;
import com.lanrovio.cmis.cloud.domain.LcRiskResu;
import com.obmerex.shuffle.cloud.util.DBTools;
import com.obmerex.shuffle.exception.FormulaException;
import com.obmerex.shuffle.formula.FormulaValue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 收入支出比例匹配
 */
public class IncomDivOutComRatio extends ExtendedFunction{
	
	private static final Log log = LogFactory.getLog(IncomDivOutComRatio.class);
	
	/**
	 * Expects exactly three arguments: the application number as a string (type 2), the threshold
	 * as an integer (type 0) and the output key name as a string (type 2); any other count or type
	 * throws FormulaException before any database work.
	 */
	public FormulaValue getValue(final List argList) throws FormulaException{
		
		// 收入支出比例匹配($IN_申请流水号, $$收入支出比例, 'OUT_规则结果描述')
		if(argList.size() != 3){
			throw new FormulaException("Invalid paramater for Function 收入支出比例匹配 ($IN_申请流水号, $$收入支出比例, 'OUT_规则结果描述')!");
		}
		
		// 申请流水号
		FormulaValue seqValue = (FormulaValue) argList.get(0);
		if (seqValue.nDataType != 2) {
			throw new FormulaException("Invalid $申请流水号 paramaters for the Function @收入支出比例匹配 ($IN_申请流水号, $$收入支出比例, 'OUT_规则结果描述')!");
		}
		String applSeq = seqValue.sStringValue();
		
		// $$收入支出比例
		FormulaValue radioStr = (FormulaValue) argList.get(1);
		if (radioStr.nDataType != 0) {
			throw new FormulaException("Invalid $$收入支出比例 paramaters for the Function @收入支出比例匹配 ($IN_申请流水号, $$收入支出比例, 'OUT_规则结果描述')!");
		}
		int incomeOutRatio = radioStr.nIntValue();
		
		// 规则结果描述
		FormulaValue resDesc = (FormulaValue) argList.get(2);
		if (resDesc.nDataType != 2) {
			throw new FormulaException("Invalid OUT_规则结果描述 paramaters for the Function @收入支出比例匹配 ($IN_申请流水号, $$收入支出比例, 'OUT_规则结果描述')!");
		}
		String desc = resDesc.sStringValue();
		
		// 结果
		FormulaValue stResult = new FormulaValue();
		stResult.nDataType = 2;
		
		// A failed connection lookup is only logged; the null check below turns it into a "02"
		// result instead of an exception.
		Connection conn = null;
		try {
			conn = this.getConnection();
		} catch (Exception e1) {
			log.error("获取全局函数【@收入支出比例匹配】配置的数据库连接异常！");
			e1.printStackTrace();
		}
		if(conn == null){
			stResult.setValue("02");
			setValue(desc, "获取不到数据库连接！");
			return stResult;
		}
		// An absent or empty applicant list falls through to the final else and returns "02" with
		// a not-found message; no record is saved.
		List<CacheManager.BasicApplInfo> applList = CacheManager.getInstance().queryMainApplBasicInfoByApplSeq(applSeq, conn);
        if(applList != null && !applList.isEmpty()){
        	if(log.isDebugEnabled()){
				log.debug("申请流水号【"+applSeq+"】");
			}
    		LcRiskResu lcRR = new LcRiskResu();
    		// The application number must parse as a decimal number; otherwise BigDecimal throws
    		// NumberFormatException, which is not caught here.
    		lcRR.setApplSeq(new BigDecimal(applSeq));
    		lcRR.setRulesCde("PBCCreditSet");
    		lcRR.setRulesDesc("自动拒绝规则集");
    		lcRR.setRuleId("ApplIncomDivOutComRatio");
    		lcRR.setRuleDesc("收入支出比例过大");
    		lcRR.setRuleType("01");
    		lcRR.setRuleReq("02");
    		
    		BigDecimal totalOutCom = BigDecimal.ZERO;//支出
    		BigDecimal totalIncom = BigDecimal.ZERO;//收入
    		//主借款人月还款金额
    		List<BigDecimal> mthAmtList = CacheManager.getInstance()
    				.queryMonthAmtByApplSeq(applSeq, conn);
    		// Expense starts as the sum of all monthly repayment amounts for the application; for
    		// example, 1200 and 800 give 2000.
    		int size = mthAmtList.size();
    		for(int i = 0; i < size; i++){
    			totalOutCom = totalOutCom.add(mthAmtList.get(i));
    		}
    		
    		BigDecimal zero = BigDecimal.ZERO;
    		CacheManager.BasicApplInfo info = null;
    		List<CacheManager.AmtInfo> outComeList = null;
    		// After the loop, info is the last applicant in the list and supplies the identity and
    		// name written to the saved record, and totalIncom, which is reassigned on each pass,
    		// holds that applicant's monthly income.
    		for(int i= 0; i< applList.size(); i++){
    			info = applList.get(i);
    			//收入取个人月收入
    			totalIncom = info.getIndivMthInc();
    			// 按证件查询支出信息
        		outComeList = CacheManager.getInstance()
	    				.queryOutComeByCert(info.getIdTyp(), info.getIdNo(), conn);
        		if(outComeList.size()>0){
        			// 按查询时间倒序，取最近一次
        			Collections.sort(outComeList, new Comparator<CacheManager.AmtInfo>() {
						@Override
						public int compare(CacheManager.AmtInfo info1, CacheManager.AmtInfo info2) {
							// Compares info2 to info1, so the newest query time sorts first and
							// index 0 is the latest record.
							return info2.getQueryTime().compareTo(info1.getQueryTime());
						}
					});
        			//近6个月信用卡使用额度平均值
        			totalOutCom = totalOutCom.add(outComeList.get(0).getLast6MthUsedAvgAmt());
        			//信用卡已用额度的十分之一
        			BigDecimal usedLimit = outComeList.get(0).getUsedCreditLimit().divide(new BigDecimal("10"),2);
            		// The 2 passed to divide above is the rounding mode ROUND_CEILING, not a
            		// scale: the quotient keeps the used limit's scale and rounds up, so 1234.5
            		// gives 123.5 rather than 123.45.
            		totalOutCom = totalOutCom.add(usedLimit);
        		}
    		}
        	
    		// With zero income, only a nonzero expense rejects. If both are zero, no record is
    		// saved and the rule passes.
    		if(totalIncom.compareTo(zero) == 0){
    			if(totalOutCom.compareTo(zero) != 0){
    				// 收入支出比例 = ∞
        			// 生成评级结果流水号
    				try {
						lcRR.setResultSeq(DBTools.getSequence(conn));
						// 风险拦截数据保存到风险拦截结果表LC_RISK_RESU
	    				lcRR.setIdTyp(info.getIdTyp());
	    				lcRR.setIdNo(info.getIdNo());
	    				lcRR.setPassInd("N");
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(info.getCustNm()+"收入支出比例过大");
						// A failed save only logs a warning; the reject result is still returned.
						if(!DBTools.saveLcRiskResu(lcRR, conn)){
	    					log.warn("申请流水号["+lcRR.getApplSeq()+"]对应的风险拦截数据保存到风险拦截结果表LC_RISK_RESU未成功！");
	    				}
                        stResult.setValue("02");
                        setValue(desc, "收入支出比例过大");
					} catch (SQLException e) {
						e.printStackTrace();
						// An SQLException from the sequence lookup or the save is rethrown as
						// FormulaException, so no result code is returned.
						throw new FormulaException("获取运行结果流水号异常！", e);
					}
    			}else{
    				stResult.setValue("01");
    				setValue(desc, "通过");
    			}
			}else{
				// 月收入*阀值（比例）得到阀值范围内的金额，再用月支出减去该金额
				BigDecimal multiply = totalIncom.multiply(new BigDecimal(incomeOutRatio));
				BigDecimal sub = totalOutCom.subtract(multiply);
				if(sub.compareTo(zero)>0){
					// 收入支出比例大于阀值   返回02
					// 生成评级结果流水号
    				try {
						lcRR.setResultSeq(DBTools.getSequence(conn));
						// 风险拦截数据保存到风险拦截结果表LC_RISK_RESU
	    				lcRR.setIdTyp(info.getIdTyp());
	    				lcRR.setIdNo(info.getIdNo());
	    				lcRR.setPassInd("N");
						lcRR.setRuleResType("02");
						lcRR.setErrorMsg(info.getCustNm()+"收入支出比例过大");
						if(!DBTools.saveLcRiskResu(lcRR, conn)){
	    					log.warn("申请流水号["+lcRR.getApplSeq()+"]对应的风险拦截数据保存到风险拦截结果表LC_RISK_RESU未成功！");
	    				}
                        stResult.setValue("02");
                        setValue(desc, "收入支出比例过大");
					} catch (SQLException e) {
						e.printStackTrace();
						throw new FormulaException("获取运行结果流水号异常！", e);
					}
				}else{
					// 收入支出比例小于等于阀值   返回01
					// 生成评级结果流水号
					try {
						lcRR.setResultSeq(DBTools.getSequence(conn));
						// 风险拦截数据保存到风险拦截结果表LC_RISK_RESU
	    				lcRR.setIdTyp(info.getIdTyp());
	    				lcRR.setIdNo(info.getIdNo());
	    				// A passing record gets flag Y and no error message, unlike the two reject
	    				// branches.
	    				lcRR.setPassInd("Y");
						lcRR.setRuleResType("02");
						if(!DBTools.saveLcRiskResu(lcRR, conn)){
	    					log.warn("申请流水号["+lcRR.getApplSeq()+"]对应的风险拦截数据保存到风险拦截结果表LC_RISK_RESU未成功！");
	    				}
						stResult.setValue("01");
                        setValue(desc, "通过");
					} catch (SQLException e) {
						e.printStackTrace();
						throw new FormulaException("获取运行结果流水号异常！", e);
					}

				}
			}
        }else{
        	stResult.setValue("02");
            setValue(desc, "申请流水号不存在！！");
        }
        return stResult;
	}
	
	/**
     * 创建输出结果数据项
     * @param desc
     * @param val
     */
    private void setValue(String desc, String val){
        // Any failure to store the description is only logged, so the result code from getValue is
        // still returned.
        try{
            getValueMap().put(desc, val);
        }catch (Exception e){
            log.error("设置["+desc+"]时异常！");
        }
    }
}

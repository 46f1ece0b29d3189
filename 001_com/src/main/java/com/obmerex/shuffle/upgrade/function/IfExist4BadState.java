/*
 * Runs a credit-report rule for one application: it loads the applicants listed under the given
 * application sequence number, checks each applicant's newest credit record for bad-debt,
 * asset-disposal or guarantor-repayment counts, and returns "01" (pass) or "02" (fail). The reason
 * text is written into the shared value map under the output variable name passed as the second
 * argument. One connection from getConnection is used for the applicant lookup, the credit-record
 * queries, sequence generation and the LC_RISK_RESU insert. At most one result row is saved per
 * call.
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

public class IfExist4BadState extends ExtendedFunction {
    private static final Log log = LogFactory.getLog(IfExist4BadState.class);

    /**
     * 【征信报告中呆账资产处置保证人代偿判定】：判断是否存在呆账、资产处置、保证人代偿
     * @param argList 申请流水号、规则结果描述输出变量名
     * @return 01-通过；02-不通过
     * @throws FormulaException 入参不正确或获取运行结果流水号异常
     */
    @Override
    public FormulaValue getValue(List argList) throws FormulaException {
        // 1.校验入参个数，如不正确，则抛异常
        if (argList.size() != 2) {
            throw new FormulaException("Invalid paramater for Function @征信报告中呆账资产处置保证人代偿判定($IN_申请流水号，'OUT_规则结果描述')!");
        }
        // 2.校验【申请流水号】入参
        FormulaValue seqValue = (FormulaValue) argList.get(0);
        // Both arguments must carry type tag 2; any other tag stops the call with a
        // FormulaException before a connection is requested.
        if (seqValue.nDataType != 2) {
            throw new FormulaException("Invalid $申请流水号 paramaters for the Function @征信报告中呆账资产处置保证人代偿判定($IN_申请流水号，'OUT_规则结果描述')!");
        }
        String applSeq = seqValue.sStringValue();
        // 3.校验【规则结果描述】入参
        FormulaValue resDesc = (FormulaValue) argList.get(1);
        // This argument is the key under which the reason text is stored by setValue; its own
        // value is never read as data.
        if (resDesc.nDataType != 2) {
            throw new FormulaException("Invalid OUT_规则结果描述 paramaters for the Function @征信报告中呆账资产处置保证人代偿判定($IN_申请流水号, 'OUT_规则结果描述')!");
        }
        String desc = resDesc.sStringValue();
        // 4.获取返回值
        FormulaValue stResult = new FormulaValue();
        stResult.nDataType = 2;
        // 5.获取连接
        Connection conn = null;
        // A failure here is only logged, so conn stays null and the check below turns it into a
        // "02" result rather than an exception.
        try {
            conn = getConnection();
        } catch (Exception e1) {
            log.error("获取全局函数【@征信报告中呆账资产处置保证人代偿判定】配置的数据库连接异常！");
            e1.printStackTrace();
        }
        if (conn == null) {
            stResult.setValue("02");
            setValue(desc, "获取不到数据库连接！");
            return stResult;
        }
        // 6.根据申请流水号，获取该笔申请流水号一般申请基本信息集合
        List<CacheManager.BasicApplInfo> applList =
                CacheManager.getInstance().queryMainApplBasicInfoByApplSeq(applSeq, conn);
        // A null or empty applicant list fails the rule. No result row is written because no
        // applicant identity is available.
        if (applList == null || applList.isEmpty()) {
            stResult.setValue("02");
            setValue(desc, "申请流水号不存在！！");
            return stResult;
        }
        // 7.设置lcRisk返回对象
        LcRiskResu lcRR = new LcRiskResu();
        // applSeq reaches this line only after the lookup found applicants; a string that is not a
        // decimal number makes new BigDecimal throw NumberFormatException.
        lcRR.setApplSeq(new BigDecimal(applSeq));
        lcRR.setRulesCde("PBCCreditSet");//规则集代码
        lcRR.setRulesDesc("自动拒绝规则集");//规则集描述
        lcRR.setRuleId("PBCNotExist4BadCond");//规则编号
        lcRR.setRuleDesc("呆账、资产处置、保证人代偿的情况匹配结果");//规则描述
        lcRR.setRuleType("01");//规则类型
        lcRR.setRuleReq("02");
        // 8.循环去判定每个申请人，是否存在呆账、资产处置、保证人代偿
        int notPassCount = 0;//不通过个数
        CacheManager.BasicApplInfo info = null;
        int size = applList.size();
        // Applicants are checked in list order. The first applicant whose newest record has a
        // positive count ends the call with "02", so later applicants are not queried.
        for (int i = 0; i < size; i++) {
            info = applList.get(i);
            // An applicant with no records is skipped, which counts as passing. The code calls
            // size() directly, so the query must return a list and never null.
            List<CacheManager.BadCondInfo> list = CacheManager.getInstance().queryBadLoanOfLast6MonthByCert(info.getIdTyp(), info.getIdNo(), conn);
            if (list.size() == 0) {
                continue;
            }
            //按查询时间降序排序
            Collections.sort(list, new Comparator<CacheManager.BadCondInfo>() {
                @Override
                public int compare(CacheManager.BadCondInfo bad1, CacheManager.BadCondInfo bad2) {
                    return bad2.getQueryTime().compareTo(bad1.getQueryTime());//降序
                }
            });
            //判定最新的一条信息
            if (list.get(0).getBadDebtNum() > 0) {//存在呆账
                notPassCount++;
                //执行结果流水号
                try {
                    // Each saved row gets a fresh result sequence from the same connection. A
                    // SQLException aborts the call with a FormulaException, and nothing is saved.
                    lcRR.setResultSeq(DBTools.getSequence(conn));
                } catch (SQLException e) {
                    e.printStackTrace();
                    throw new FormulaException("获取运行结果流水号异常！", e);
                }
                lcRR.setIdTyp(info.getIdTyp());//证件类型
                lcRR.setIdNo(info.getIdNo());//证件号码
                lcRR.setPassInd("N");//通过标志
                lcRR.setRuleResType("02");//规则结果类型
                lcRR.setErrorMsg(info.getCustNm() + "客户逾期征信记录中，存在呆账数据、资产处置及保证人代偿信息");//错误信息
                //入库
                if (!DBTools.saveLcRiskResu(lcRR, conn)) {
                    log.warn("申请流水号[" + lcRR.getApplSeq() + "]对应的风险拦截数据保存到风险拦截结果表LC_RISK_RESU未成功！");
                }
                //不通过
                stResult.setValue("02");
                setValue(desc, "客户逾期征信记录中，存在呆账数据、资产处置及保证人代偿信息");
                return stResult;
            }
            // Uses the same record fields and message as the bad-debt branch and differs only in
            // which count triggers it.
            if (list.get(0).getAssetDispositNum() > 0) {//存在资产处置
                notPassCount++;
                //执行结果流水号
                try {
                    lcRR.setResultSeq(DBTools.getSequence(conn));
                } catch (SQLException e) {
                    e.printStackTrace();
                    throw new FormulaException("获取运行结果流水号异常！", e);
                }
                lcRR.setIdTyp(info.getIdTyp());//证件类型
                lcRR.setIdNo(info.getIdNo());//证件号码
                lcRR.setPassInd("N");//通过标志
                lcRR.setRuleResType("02");//规则结果类型
                lcRR.setErrorMsg(info.getCustNm() + "客户逾期征信记录中，存在呆账数据、资产处置及保证人代偿信息");//错误信息
                //入库
                if (!DBTools.saveLcRiskResu(lcRR, conn)) {
                    log.warn("申请流水号[" + lcRR.getApplSeq() + "]对应的风险拦截数据保存到风险拦截结果表LC_RISK_RESU未成功！");
                }
                //不通过
                stResult.setValue("02");
                setValue(desc, "客户逾期征信记录中，存在呆账数据、资产处置及保证人代偿信息");
                return stResult;
            }
            // Last of the three checks; uses the same failure record and message as the two
            // branches above.
            if (list.get(0).getAssureRepayNum() > 0) {//存在保证人代偿
                notPassCount++;
                //执行结果流水号
                try {
                    lcRR.setResultSeq(DBTools.getSequence(conn));
                } catch (SQLException e) {
                    e.printStackTrace();
                    throw new FormulaException("获取运行结果流水号异常！", e);
                }
                lcRR.setIdTyp(info.getIdTyp());//证件类型
                lcRR.setIdNo(info.getIdNo());//证件号码
                lcRR.setPassInd("N");//通过标志
                lcRR.setRuleResType("02");//规则结果类型
                lcRR.setErrorMsg(info.getCustNm() + "客户逾期征信记录中，存在呆账数据、资产处置及保证人代偿信息");//错误信息
                //入库
                if (!DBTools.saveLcRiskResu(lcRR, conn)) {
                    log.warn("申请流水号[" + lcRR.getApplSeq() + "]对应的风险拦截数据保存到风险拦截结果表LC_RISK_RESU未成功！");
                }
                //不通过
                stResult.setValue("02");
                setValue(desc, "客户逾期征信记录中，存在呆账数据、资产处置及保证人代偿信息");
                return stResult;
            }
        }
        if (notPassCount == 0) {
            //执行结果流水号
            try {
                // Reached when no applicant has records or a latest record with a count above zero.
                // The row is written for the last applicant in the list, which is non-null because
                // the list was non-empty.
                lcRR.setResultSeq(DBTools.getSequence(conn));
            } catch (SQLException e) {
                e.printStackTrace();
                throw new FormulaException("获取运行结果流水号异常！", e);
            }
            // info holds the final applicant from the loop, so on a pass the saved identity
            // belongs to that applicant only.
            lcRR.setIdTyp(info.getIdTyp());//证件类型
            lcRR.setIdNo(info.getIdNo());//证件号码
            lcRR.setPassInd("Y");//通过标志
            lcRR.setRuleResType("02");//规则结果类型
            //入库
            if (!DBTools.saveLcRiskResu(lcRR, conn)) {
                log.warn("申请流水号[" + lcRR.getApplSeq() + "]对应的风险拦截数据保存到风险拦截结果表LC_RISK_RESU未成功！");
            }
        }
        // Returns "01" when every applicant either had no records or had a newest record with all
        // three counts at zero or below.
        stResult.setValue("01");
        setValue(desc, "通过");
        return stResult;
    }

    /**
     * Stores val in the map returned by getValueMap under the key desc. Any exception is logged
     * without a stack trace and swallowed, so the formula result is unaffected.
     */
    private void setValue(String desc, String val) {
        try {
            getValueMap().put(desc, val);
        } catch (Exception e) {
            log.error("设置["
                    + desc + "]时异常！");
        }
    }
}

/*
 * Checks the applicants of a credit application against a maximum allowed count of overdue months
 * in their credit-report records. getValue validates three arguments: the application sequence,
 * the integer threshold and the output key. It then opens a connection and loads the applicants
 * for the sequence through CacheManager. For each applicant it scans loan entries and then card
 * entries, and the first entry at or above the threshold returns "02", writes a description and
 * saves an LcRiskResu row. Otherwise it returns "01".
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
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 功能：个人征信中最大逾期月数 <br>
 */

public class MaxMonthsOverDue extends ExtendedFunction {

	private static final Log log =LogFactory.getLog(MaxMonthsOverDue.class);
    
	/**
	 * Returns a type-2 FormulaValue holding "01" or "02". As a side effect it stores a description
	 * in the value map under the key given by the third argument.
	 */
	public FormulaValue getValue(final List argList) throws FormulaException {
		// 参数1：申请流水号
		final FormulaValue seqValue;
		// 参数2：最大逾期月份
		final FormulaValue maxMonth;
		// 参数3：结果描述在returnMap 中的key
		final FormulaValue resDesc;
		
		// 校验全局函数的参数
		if (argList.size() != 3) {
			throw new FormulaException("Invalid paramater for Function "
					+ "@征信记录最大逾期月数处理($IN_申请流水号，$$征信记录最大允许逾期月数,'OUT_规则结果描述')!");
		}

		seqValue = (FormulaValue) argList.get(0);
		// Type code 2 is required here, the same code as the third argument, and the value is read
		// with sStringValue.
		if (seqValue.nDataType != 2) {
			throw new FormulaException("Invalid $申请流水号 paramaters for the Function "
					+ "@征信记录最大逾期月数处理($IN_申请流水号，$$征信记录最大允许逾期月数,'OUT_规则结果描述')!");
		}

		String applSeq= seqValue.sStringValue();

		maxMonth=(FormulaValue) argList.get(1);
		// Type code 0 is required, and the threshold is read with nIntValue.
		if (maxMonth.nDataType != 0) {
			throw new FormulaException("Invalid $$征信记录最大允许逾期月数 paramaters for the Function "
					+ "@征信记录最大逾期月数处理($IN_申请流水号，$$征信记录最大允许逾期月数,'OUT_规则结果描述')!");
		}

		int maxDueMonth=maxMonth.nIntValue();

		resDesc = (FormulaValue) argList.get(2);
		if (resDesc.nDataType != 2) {
			throw new FormulaException("Invalid OUT_规则结果描述 paramaters for the Function "
					+ "@征信记录逾期处理($IN_申请流水号,$$最近24个月征信记录中最大逾期月数, 'OUT_规则结果描述')!");
		}
		String desc=resDesc.sStringValue();

		FormulaValue stResult = new FormulaValue();
		stResult.nDataType = 2;

		Connection conn = null;
		try {
			conn=getConnection();
		} catch (Exception e1) {
			log.error("获取全局函数【@征信记录最大逾期月数处理】配置的数据库连接异常！");
			e1.printStackTrace();
		}
		// If getConnection threw, the exception is only logged, conn stays null and the function
		// returns "02" instead of failing.
		if(conn==null){
			stResult.setValue("02");
			setValue(desc,"获取不到数据库连接！");
			return stResult;
		}
		List<CacheManager.BasicApplInfo> applList = CacheManager.getInstance().queryApplBasicInfoByApplSeq(applSeq,conn);
		// A null list and an empty list are both treated as an unknown sequence.
		if(applList==null || applList.isEmpty()){
			stResult.setValue("02");
			setValue(desc,"申请流水号不存在！！");
			return stResult;
		}
		if(log.isDebugEnabled()){
			log.debug("申请流水号【"+applSeq+"】");
		}

		LcRiskResu lcRR = new LcRiskResu();
		// new BigDecimal throws NumberFormatException if the sequence text is not numeric.
		lcRR.setApplSeq(new BigDecimal(applSeq));
		lcRR.setRulesCde("PBCCreditSet");
		lcRR.setRulesDesc("自动拒绝规则集");
		lcRR.setRuleId("LoanAllOverDueMonths");
		// One record is built per call, and its remaining fields are set and saved only for the
		// first entry that breaches the threshold.
		lcRR.setRuleDesc("超过"+maxDueMonth+"个月的逾期");	// 设置规则描述
		lcRR.setRuleType("01");
		lcRR.setRuleReq("02");
        int size = applList.size();
		for(int i=0;i< size;i++){
			CacheManager.BasicApplInfo info = applList.get(i);
			// Loan entries are checked before card entries, and a breach returns at once, so later
			// applicants are never queried.
			List<String> list = CacheManager.getInstance().queryPBCLoanOverDueMothsByCert(info.getIdTyp(),info.getIdNo(),conn);

			for(int j=0;j< list.size();j++){
				String lastMonths = list.get(j);
				// Blank entries are skipped, but a non-numeric entry makes parseInt throw.
				if (lastMonths == null || lastMonths.trim().length()==0){
					continue;
				}
				int overDueLastMonths= Integer.parseInt(lastMonths);
				if(log.isDebugEnabled()){
					log.debug("申请人["+info.getCustNm()+"]征信记录中贷款最大逾期月数["+overDueLastMonths+"]");
				}
				// 记录最大逾期月份根据提供的参数值是否大于等于maxDueMonth进行判断
				if (overDueLastMonths >= maxDueMonth) {
					stResult.setValue("02");
					setValue(desc, info.getCustNm()+" 客户逾期征信记录中，征信中出现超过" + maxDueMonth + "个月的逾期情况");

					// 需保存到风险拦截结果表
					try {
						// If no sequence can be obtained, the call ends in FormulaException and no
						// row is saved, though the description has already been written.
						lcRR.setResultSeq(DBTools.getSequence(conn));
					} catch (SQLException e) {
						e.printStackTrace();
						throw new FormulaException("获取运行结果流水号异常！",e);
					}

					lcRR.setIdTyp(info.getIdTyp());
					lcRR.setIdNo(info.getIdNo());
					lcRR.setPassInd("N");
					lcRR.setRuleResType("02");
					lcRR.setErrorMsg(info.getCustNm()+" 客户逾期征信记录中，征信中出现超过" + maxDueMonth + "个月的逾期情况");
					// A failed save is only logged, and "02" is still returned.
					if(!DBTools.saveLcRiskResu(lcRR,conn)){
						log.warn("申请流水号["+ lcRR.getApplSeq() +"]对应的风险拦截数据保存到风险拦截结果表LC_RISK_RESU未成功！");
					}
					return stResult;
				}
			}

			// The card entries get the same parse, compare and save steps as the loan entries.
			list = CacheManager.getInstance().queryPBCCardOverDueMothsByCert(info.getIdTyp(),info.getIdNo(),conn);

			for(int j=0;j< list.size();j++){
				String lastMonths = list.get(j);
				if (lastMonths == null || lastMonths.trim().length()==0){
					continue;
				}
				int overDueLastMonths= Integer.parseInt(lastMonths);
				if(log.isDebugEnabled()){
					log.debug("申请人["+info.getCustNm()+"]征信记录中贷记卡最大逾期月数["+overDueLastMonths+"]");
				}
				// 记录最大逾期月份根据提供的参数值是否大于等于maxDueMonth进行判断
				if (overDueLastMonths >= maxDueMonth) {
					stResult.setValue("02");
					setValue(desc, info.getCustNm()+" 客户逾期征信记录中，征信中出现超过" + maxDueMonth + "个月的逾期情况");

					// 需保存到风险拦截结果表
					try {
						lcRR.setResultSeq(DBTools.getSequence(conn));
					} catch (SQLException e) {
						e.printStackTrace();
						throw new FormulaException("获取运行结果流水号异常！",e);
					}

					lcRR.setIdTyp(info.getIdTyp());
					lcRR.setIdNo(info.getIdNo());
					lcRR.setPassInd("N");
					lcRR.setRuleResType("02");
					lcRR.setErrorMsg(info.getCustNm()+" 客户逾期征信记录中，征信中出现超过" + maxDueMonth + "个月的逾期情况");
					if(!DBTools.saveLcRiskResu(lcRR,conn)){
						log.warn("申请流水号["+ lcRR.getApplSeq() +"]对应的风险拦截数据保存到风险拦截结果表LC_RISK_RESU未成功！");
					}
					return stResult;
				}
			}
		}
		// Reached when no entry of any applicant meets the threshold, including when every list is
		// empty.
		stResult.setValue("01");// 通过
		setValue(desc, "通过");
		return stResult;
	}

	/**
	 * Exceptions from the value map are logged and swallowed, so callers still get the result code
	 * even when the description was not stored.
	 */
	private void setValue(String desc,String val){
		try {
			this.getValueMap().put(desc,val);
		} catch (Exception e) {
			log.error("设置["+desc+"]时异常！");
		}
	}
}

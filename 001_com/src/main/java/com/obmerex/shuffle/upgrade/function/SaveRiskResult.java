/*
 * Formula function that appends one risk-control result record to a list held in the shared value
 * map. It reads fifteen arguments by position and stores them under fixed keys, from result_seq
 * through error_msg. The argument order in the formula must therefore match that key order.
 */
package com.obmerex.shuffle.upgrade.function;

import com.obmerex.shuffle.exception.FormulaException;
import com.obmerex.shuffle.formula.FormulaValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveRiskResult extends ExtendedFunction{
	public FormulaValue getValue(List argList) throws FormulaException{
		Map<String,Object> record = new HashMap<String, Object>();
		Map valueMap;
		try {
			valueMap = this.getValueMap();
			// Reuses the list already stored under this key, so repeated calls in one evaluation
			// add up records; the first call starts a new list.
			List<Map<String,Object>> list = (List<Map<String,Object>>)valueMap.get("风险控制结果信息");
			if(list == null){
				list = new ArrayList<Map<String,Object>>();
			}
			// Fewer than fifteen arguments cause an IndexOutOfBoundsException, which the catch
			// wraps in IllegalStateException; extra arguments are ignored.
			record.put("result_seq",((FormulaValue)argList.get(0)).getValue());
			record.put("appl_seq",((FormulaValue)argList.get(1)).getValue());
			record.put("rule_id",((FormulaValue)argList.get(2)).getValue());
			record.put("rule_type",((FormulaValue)argList.get(3)).getValue());
			record.put("rule_res_type",((FormulaValue)argList.get(4)).getValue());
			record.put("rule_req",((FormulaValue)argList.get(5)).getValue());
			record.put("rule_desc",((FormulaValue)argList.get(6)).getValue());
			record.put("id_typ",((FormulaValue)argList.get(7)).getValue());
			record.put("id_no",((FormulaValue)argList.get(8)).getValue());
			record.put("last_chg_dt",((FormulaValue)argList.get(9)).getValue());
			record.put("last_chg_usr",((FormulaValue)argList.get(10)).getValue());
			record.put("pass_ind",((FormulaValue)argList.get(11)).getValue());
			record.put("rules_cde",((FormulaValue)argList.get(12)).getValue());
			record.put("rules_desc",((FormulaValue)argList.get(13)).getValue());
			record.put("error_msg",((FormulaValue)argList.get(14)).getValue());
			
			
			list.add(record);
			
			// Needed when the list was just created; for an existing list this puts back the same
			// object.
			valueMap.put("风险控制结果信息", list);
		} catch (Exception e) {
			if (e instanceof FormulaException) {
				throw (FormulaException) e;
			}
			throw new IllegalStateException(e);
		}
		// Exceptions are rethrown, so callers get null only on success.
		return null;
	}

}

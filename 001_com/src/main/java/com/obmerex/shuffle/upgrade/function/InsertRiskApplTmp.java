/*
 * Appends one row of matched history data, built from positional formula arguments, to the list
 * kept under "历史进程匹配结果" in the shared value map, where later rules can read it. The first fifteen
 * arguments are required and the last nine are optional; the function always returns null.
 */
package com.obmerex.shuffle.upgrade.function;

import com.obmerex.shuffle.exception.FormulaException;
import com.obmerex.shuffle.formula.FormulaValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsertRiskApplTmp extends ExtendedFunction {

	/** 
	 * 将规则匹配的风险数据放入valueMap
	 */
	@SuppressWarnings({ "unchecked" })
	public FormulaValue getValue(List argList) throws FormulaException {
		
		Map<String, Object> hm = new HashMap<String, Object>();
		
		try {
			Map valueMap = this.getValueMap();//获得valuemap
			// If the list already exists, it is appended in place.
			List<Map<String, Object>> valueMapList = (List<Map<String, Object>>)valueMap.get("历史进程匹配结果");//转成List<Map<String, Object>>对象
			if(valueMapList == null)
				valueMapList = new ArrayList<Map<String, Object>>();
			// Each key comes from a fixed argument position, so callers must pass values in this
			// order. Fewer than fifteen arguments throw IndexOutOfBoundsException, which the catch
			// below swallows, and the list stays unchanged because hm is added only at the end.
			hm.put("result_seq", ((FormulaValue) argList.get(0)).getValue());
			hm.put("rules_cde", ((FormulaValue) argList.get(1)).getValue());
			hm.put("rule_id", ((FormulaValue) argList.get(2)).getValue());
			hm.put("rule_desc", ((FormulaValue) argList.get(3)).getValue());
			hm.put("appl_seq", ((FormulaValue) argList.get(4)).getValue());
			hm.put("appl_cde", ((FormulaValue) argList.get(5)).getValue());
			hm.put("appl_typ", ((FormulaValue) argList.get(6)).getValue());
			hm.put("error_tel", ((FormulaValue) argList.get(7)).getValue());
			hm.put("cust_name", ((FormulaValue) argList.get(8)).getValue());
			hm.put("his_appl_seq", ((FormulaValue) argList.get(9)).getValue());//匹配到的申请流水号
			hm.put("his_appl_cde", ((FormulaValue) argList.get(10)).getValue());
			hm.put("his_dt", ((FormulaValue) argList.get(11)).getValue());
			hm.put("his_roles", ((FormulaValue) argList.get(12)).getValue());
			hm.put("his_cust_name", ((FormulaValue) argList.get(13)).getValue());
			hm.put("his_emp_name", ((FormulaValue) argList.get(14)).getValue());
			// The fields from here on take arguments 15 to 23; any that are not passed are stored
			// as null.
			hm.put("his_province", optArg(argList, 15));
			hm.put("his_city", optArg(argList, 16));
			hm.put("his_area", optArg(argList, 17));
			hm.put("his_addr", optArg(argList, 18));
			hm.put("cur_live_addr", optArg(argList, 19));
			hm.put("cur_corp_addr", optArg(argList, 20));
			hm.put("cur_corp_name", optArg(argList, 21));
			hm.put("error_msg", optArg(argList, 22));
			hm.put("appt_role", optArg(argList, 23));			
			valueMapList.add(hm);
			// Needed when the list was just created; for an existing list this stores the same
			// reference again.
			valueMap.put("历史进程匹配结果", valueMapList);
						
		} catch (Exception e) {
			// A missing required argument, or a value under the key that is not a List, ends here
			// with only a stack trace, and no row is added.
			e.printStackTrace();
		}	
		return null;
	}

	private static Object optArg(List argList, int i) {
		return i < argList.size() ? ((FormulaValue) argList.get(i)).getValue() : null;
	}
	
}

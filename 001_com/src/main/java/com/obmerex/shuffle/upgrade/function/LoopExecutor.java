/*
 * Runs one target rule of the current rule set once per element of a list, exposing each element's
 * entries to the rule as inputs prefixed with "T_". Elements must be maps, and each new "T_" key
 * is also registered as a TEMP parameter in the rule set's parameter map. After the loop it
 * returns the string "0"; a non-List argument throws FormulaException.
 */
package com.obmerex.shuffle.upgrade.function;

import com.obmerex.shuffle.exception.FormulaException;
import com.obmerex.shuffle.formula.FormulaValue;
import com.obmerex.shuffle.upgrade.RuleSetInstance;
import com.obmerex.shuffle.upgrade.rule.RulesParameter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LoopExecutor extends ExtendedFunction {

	public FormulaValue getValue(final List argList) throws FormulaException {
		if (argList.size() != 2) {
			throw new FormulaException("全局函数@循环($规则ID，$循环对象)的参数个数非法!");
		}
		String ruleID = ((FormulaValue)argList.get(0)).sStringValue();
		Object loopObj = ((FormulaValue)argList.get(1)).getValue();
		
		if(loopObj instanceof List){
			List list = (List)loopObj;
			
			String ruleSetId = getRuleSetId();
			RuleSetInstance instance = new RuleSetInstance(ruleSetId);
			
			//取规则集参数
			Map paramMap = null;
			try {
				paramMap = getParamMap();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			Iterator it = null;
			Map.Entry<String,Object> entry = null;
			int size = 0;
			String key = "";
			Map temp = null;		
			size = list.size();
			for(int i=0; i<size; i++){
				try {
					Map inputMap = getValueMap();
					// Clears the previous element's "T_" keys first, so with {a:1,b:2} then {a:3}
					// the second firing sees T_a=3 and no T_b; the last element's keys stay in the
					// value map after the loop.
					if(temp != null){
						for(Object oldKey : temp.keySet()){
							inputMap.remove("T_" + oldKey);
						}
					}
					temp = (Map)list.get(i);
					it = temp.entrySet().iterator();
					// 将当前元素的各项以"T_"前缀放入输入，并登记为临时参数
					while(it.hasNext()){
						entry = (Map.Entry<String,Object>)it.next();
						key = "T_" + entry.getKey();
						inputMap.put(key, entry.getValue());
						if(!paramMap.containsKey(key)){
							RulesParameter newParam = new RulesParameter(key, "", "OBJECT", "TEMP");
							paramMap.put(key, newParam);
						}
					}
					
					instance.fireTargetRules(ruleID, inputMap);
				} catch (Exception e) {
					// A failure on one element is printed and the loop goes on with the next.
					e.printStackTrace();
				}
			}
			
			FormulaValue result = new FormulaValue();
			result.nDataType = 2;
			result.setValue("0");
			return result;
		}else{
			throw new FormulaException("全局函数@循环($规则ID，$循环对象)的传入参数【$循环对象】非法，循环只支持List类型!");
		}
	}
}

package com.lanrovio.cmis.platform.shuffle.msi;

import java.util.Map;

/**
 * @ClassName: ShuffleService.java
 * @Description: 规则引擎接口
 */
public interface ShuffleService {

	/**
	 * 调用规则集参规则方法
	 * @param rulesetId     规则集Id
	 * @param ruleId        规则Id
	 * @param param         入参
	 * @return 返回一个由rule生成的结果集map,map中的key是rule里面指定的scoreList或者 actionList中的变量<br>，value是scoreList/actionList中的变量的值，<br>
	 * @throws Exception
	 */
	public Map<String, Object> fireTargetRule(String rulesetId, String ruleId,
			Map<String, Object> param) throws Exception;
	
	
}

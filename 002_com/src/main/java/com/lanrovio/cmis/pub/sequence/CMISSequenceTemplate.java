/*
 * Lets a custom sequence scheme turn a raw sequence value into its final string, using the
 * sequence id and context.
 */
package com.lanrovio.cmis.pub.sequence;

import com.obmerex.emp.core.Context;
import com.obmerex.emp.core.EMPException;

/**
 * 
* @ClassName: CMISSequenceTemplate 
* @Description: 序号模板，用于自定义序号的处理机制。
*					格式化接口主要用于将取到的序号进行定制化的格式处理。
*
 */
public interface CMISSequenceTemplate {

	public String format(String seqId,String sequence,Context context) throws EMPException;
	
	public String getAType();
	
}

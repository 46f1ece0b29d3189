/*
 * Line item of a replace-limit request that adds nothing to ULMSAddLimitItem except its own
 * serialization id.
 */
package com.lanrovio.cmis.ulms.domain;

public class ULMSReplaceLimitItem extends ULMSAddLimitItem{

	private static final long serialVersionUID = -4537307129364425663L;

}

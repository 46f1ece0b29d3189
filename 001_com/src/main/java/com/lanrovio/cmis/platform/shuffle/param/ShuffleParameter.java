package com.lanrovio.cmis.platform.shuffle.param;

/**
 * 规则参数基类：各规则集的入参对象（如CmisPbcParameter、OrderWfListParameter）由此派生
 */
public class ShuffleParameter {

}

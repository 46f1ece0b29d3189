/*
 * Subclass of the echarts Option that adds no members beyond a fixed serial version.
 */
package com.lanrovio.cmis.platform.shuffle.echarts.option;

import com.github.abel533.echarts.Option;

/**
  * @ClassName EchartsOption.java
  * @Description echarts扩展option类
  */
public class EchartsOption extends Option {
	private static final long serialVersionUID = -4224629742638891751L;
}

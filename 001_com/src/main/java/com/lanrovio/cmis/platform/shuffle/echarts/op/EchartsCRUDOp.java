package com.lanrovio.cmis.platform.shuffle.echarts.op;

import com.lanrovio.cmis.operation.CMISOperation;

/**
 * @ClassName EchartsCRUDOp.java
 * @Description 作为cycle（op有参构造方法）echarts类继承
 */

public class EchartsCRUDOp extends CMISOperation {
}

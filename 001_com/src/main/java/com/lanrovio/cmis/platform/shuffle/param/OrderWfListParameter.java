/*
 * Holds the order time for a work-order workflow list. Instances come only from newInstance.
 */
package com.lanrovio.cmis.platform.shuffle.param;

/**
 * 工单工作流清单参数
 */
public class OrderWfListParameter extends ShuffleParameter{

	/**
	 * 申请时间
	 */
        protected String orderTime;
	
	
	/**
	 * Private, so newInstance is the only way to create one.
	 */
	private OrderWfListParameter(){}
	
	public static OrderWfListParameter newInstance(){
		OrderWfListParameter instance = new OrderWfListParameter();
		return instance;
	}

	/**
	 * Returns the stored string as it is, or null if it was never set.
	 */
	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

}

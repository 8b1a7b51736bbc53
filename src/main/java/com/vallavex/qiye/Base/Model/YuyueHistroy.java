/*
 * Plain holder for one booking record, with every field kept as a display string.
 */
package com.vallavex.qiye.Base.Model;

/**
 * 预约历史记录
 */
public class YuyueHistroy {
	public String shop_name;
	
	/**
	 * 预约时间
	 */
	public String time;
	
	/**
	 * 预约类型
	 */
	public String type;
	
	/**
	 * 预约状态
	 */
	public String status;
	
	/**
	 * 备注
	 */
	public String remarks;
}

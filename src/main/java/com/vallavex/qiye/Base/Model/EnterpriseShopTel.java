package com.vallavex.qiye.Base.Model;

/**
 * 分店的一个预约电话
 */
public class EnterpriseShopTel {
	/**
	 * 电话号码
	 */
	public String telephone;
	
	/**
	 * 电话类型，如“销售”
	 */
	public String telephone_type;
}

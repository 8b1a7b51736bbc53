package com.vallavex.qiye.Base.Model;

import java.util.List;

/**
 * 电话预约的分店
 */
public class BookingShopInfo {
	/**
	 * 分店名称
	 */
	public String shop_name;
	
	/**
	 * 分店的预约电话
	 */
	public List<EnterpriseShopTel> telephones;
}

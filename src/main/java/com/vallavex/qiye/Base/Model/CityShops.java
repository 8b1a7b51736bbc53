package com.vallavex.qiye.Base.Model;

import java.util.ArrayList;

/**
 * 一个城市可预约的分店
 */
public class CityShops {
	/**
	 * 该城市的分店列表
	 */
	public ArrayList<BranchStoreInfo> branchStoreData;
}

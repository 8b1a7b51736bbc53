/*
 * Requests the cities that have branch shops for one baike id and turns each entry's city_name
 * into a BranchStoreCity. cityList is cleared before parsing and assigned only after the whole
 * array is read, so any failure inside parsing leaves it null.
 */
package com.vallavex.qiye.Module.BranchShop.Data;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Model.BranchStoreCity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有分店的城市列表。请求失败时为null，没有城市时为空列表。
 */
public class ShopCityData extends AbstractRequest {

	private ArrayList<BranchStoreCity> cityList = null;

	public ShopCityData(String baikeId) {
		super(URL_BAIKE_INTEFACE + "?m=baike&a=get_shop_city_list&datatype=json&baike_id=" + baikeId);
	}

	public ArrayList<BranchStoreCity> getCityList() {
		return cityList;
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		// Cleared first, so a failed reread does not leave the previous cities visible.
		cityList = null;
		JSONObject json = readReply(str, "获取城市列表失败");
		ArrayList<BranchStoreCity> list = new ArrayList<BranchStoreCity>();
		JSONArray array = json.optJSONArray("value");
		// A missing value array yields an empty list, which separates "no cities" from a failed
		// request (null).
		int len = array == null ? 0 : array.length();
		for (int i = 0; i < len; i++) {
			BranchStoreCity city = new BranchStoreCity();
			city.setCityName(array.getJSONObject(i).getString("city_name"));
			list.add(city);
		}
		cityList = list;
	}
}

/*
 * Reads bookable cities and their shops. Each non-empty city becomes a CityShops entry and is
 * flattened into parallel arrays of city names, shop names and shop IDs, for pickers that index by
 * city and then by shop. While flattening, it records which city holds the shop named in the
 * constructor.
 */
package com.vallavex.qiye.Module.Booking.Data;

import android.content.Context;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Model.BranchStoreInfo;
import com.vallavex.qiye.Base.Model.CityShops;
import com.vallavex.qiye.Module.BranchShop.Data.ShopData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可预约的城市与分店。cities[i]、cityShops[i]、cityShopIds[i]与yuyueshops的第i项是同一城市；
 * 没有分店的城市不列出。mCurrentCityItem是含有给定分店名的城市下标，找不到时为0。
 * 请求失败时yuyueshops为null。
 */
public class BookShopData extends AbstractRequest {

	public List<CityShops> yuyueshops = null;
	public String[] cities;
	public String[][] cityShops;
	public String[][] cityShopIds;
	public int mCurrentCityItem = 0;
	private String mShopName;

	public BookShopData(Context context, String shopName) {
		super(BOOKING_BRANCH_SHOP_URL);
		mShopName = shopName;
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		JSONObject json = readReply(str, "获取分店失败");
		List<CityShops> shops = new ArrayList<CityShops>();
		List<String> names = new ArrayList<String>();
		JSONArray array = json.optJSONArray("value");
		int len = array == null ? 0 : array.length();
		for (int i = 0; i < len; i++) {
			JSONObject city = array.getJSONObject(i);
			JSONArray cityShopArray = city.optJSONArray("shops");
			// Cities with no shops are skipped before anything is added, so every array stays
			// aligned by index.
			if (cityShopArray == null || cityShopArray.length() == 0) {
				continue;
			}
			CityShops item = new CityShops();
			item.branchStoreData = new ArrayList<BranchStoreInfo>();
			for (int j = 0; j < cityShopArray.length(); j++) {
				item.branchStoreData.add(ShopData.readShop(cityShopArray.getJSONObject(j)));
			}
			shops.add(item);
			// getString throws when a city has no city_name, which aborts the parse before
			// yuyueshops is set.
			names.add(city.getString("city_name"));
		}
		int count = shops.size();
		cities = names.toArray(new String[count]);
		cityShops = new String[count][];
		cityShopIds = new String[count][];
		for (int i = 0; i < count; i++) {
			ArrayList<BranchStoreInfo> infos = shops.get(i).branchStoreData;
			cityShops[i] = new String[infos.size()];
			cityShopIds[i] = new String[infos.size()];
			for (int j = 0; j < infos.size(); j++) {
				cityShops[i][j] = infos.get(j).name;
				cityShopIds[i][j] = infos.get(j).id;
				// If the name occurs in several cities, the last one wins. For example, matches in
				// cities 0 and 2 leave 2.
				if (mShopName != null && mShopName.equals(infos.get(j).name)) {
					mCurrentCityItem = i;
				}
			}
		}
		// Assigned last, so a null here means the parse did not complete.
		yuyueshops = shops;
	}
}

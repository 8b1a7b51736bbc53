/*
 * Loads the branch shops from a URL set by the caller and provides readShop, the single-shop
 * parser that ShopDetailData also uses. setUrl and parseRemaingInfo both clear the list, so
 * getBranchStoreInfoList returns null until a reply has been fully parsed. readShop reads the
 * global Constant.currentLocation to fill each shop's distance.
 */
package com.vallavex.qiye.Module.BranchShop.Data;

import android.location.Location;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Model.BranchStoreInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某城市的分店列表，地址由调用者以setUrl给出（m=baike&a=get_shop_list）。
 * 解析失败或请求失败时列表为null，没有分店时为空列表。
 */
public class ShopData extends AbstractRequest {

	private ArrayList<BranchStoreInfo> branchStoreInfoList = null;

	/**
	 * No URL is given here; it comes from setUrl.
	 */
	public ShopData() {
	}

	/**
	 * 每次换地址即是一次新的请求，先清掉上次的结果
	 */
	@Override
	public void setUrl(String url) {
		super.setUrl(url);
		branchStoreInfoList = null;
	}

	public ArrayList<BranchStoreInfo> getBranchStoreInfoList() {
		return branchStoreInfoList;
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		branchStoreInfoList = null;
		JSONObject json = readReply(str, "获取分店列表失败");
		ArrayList<BranchStoreInfo> list = new ArrayList<BranchStoreInfo>();
		JSONArray array = json.optJSONArray("value");
		int len = array == null ? 0 : array.length();
		for (int i = 0; i < len; i++) {
			// One entry with a missing id throws JSONException and ends parsing, so the list stays
			// null.
			list.add(readShop(array.getJSONObject(i)));
		}
		branchStoreInfoList = list;
	}

	/**
	 * 解析一个分店（分店列表、分店详细与预约分店共用），距离按当前定位位置计算，未定位时为-1
	 */
	public static BranchStoreInfo readShop(JSONObject json) throws JSONException {
		BranchStoreInfo info = new BranchStoreInfo();
		// id is required, since getString throws when it is absent; the text fields fall back to
		// empty strings and the coordinates to 0.
		info.id = json.getString("id");
		info.name = json.optString("shop_name");
		info.address = json.optString("address");
		info.latitude = json.optDouble("lat", 0);
		info.longitude = json.optDouble("lng", 0);
		info.openinghours = json.optString("openinghours");
		info.transit = json.optString("transit");
		info.characteristic = json.optString("characteristic");
		JSONArray tels = json.optJSONArray("telephones");
		int len = tels == null ? 0 : tels.length();
		// Both arrays have the same length, and branchTel_des[i] describes branchTel[i]; no
		// telephones gives two empty arrays.
		info.branchTel = new String[len];
		info.branchTel_des = new String[len];
		for (int i = 0; i < len; i++) {
			JSONObject tel = tels.getJSONObject(i);
			info.branchTel[i] = tel.optString("telephone");
			info.branchTel_des[i] = tel.optString("telephone_type");
		}
		// A 0 latitude or longitude on either side counts as unknown, so the distance stays -1;
		// for example, a shop with lat 0 keeps -1 even when the device is located. Otherwise
		// distanceBetween writes the distance in meters into results[0].
		info.distance = -1;
		if (Constant.currentLocation != null && Constant.currentLocation.latitude != 0
				&& Constant.currentLocation.longitude != 0 && info.latitude != 0 && info.longitude != 0) {
			float[] results = new float[1];
			Location.distanceBetween(Constant.currentLocation.latitude, Constant.currentLocation.longitude,
					info.latitude, info.longitude, results);
			info.distance = results[0];
		}
		return info;
	}
}

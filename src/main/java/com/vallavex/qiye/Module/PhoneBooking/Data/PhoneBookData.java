/*
 * Requests the branch shops and their booking phones for one baike id and city name, building a
 * BookingShopInfo with a telephones list for each shop. shopinfos is assigned only after every
 * shop has parsed, so a failure leaves the earlier value.
 */
package com.vallavex.qiye.Module.PhoneBooking.Data;

import android.content.Context;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Model.BookingShopInfo;
import com.vallavex.qiye.Base.Model.EnterpriseShopTel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某城市各分店的预约电话（城市为“全部”时是所有分店）。请求失败时为null，没有分店时为空列表。
 */
public class PhoneBookData extends AbstractRequest {

	public List<BookingShopInfo> shopinfos = null;

	public PhoneBookData(Context context, int baikeId, String cityName) {
		// cityName goes into the query as given.
		super(PHONEBOOKING_SHOPINFO_URL + "&baike_id=" + baikeId + "&city_name=" + cityName);
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		JSONObject json = readReply(str, "获取分店电话失败");
		List<BookingShopInfo> list = new ArrayList<BookingShopInfo>();
		JSONArray array = json.optJSONArray("value");
		int len = array == null ? 0 : array.length();
		for (int i = 0; i < len; i++) {
			JSONObject shop = array.getJSONObject(i);
			BookingShopInfo info = new BookingShopInfo();
			// shop_name is required; a missing one throws and ends the whole list.
			info.shop_name = shop.getString("shop_name");
			// Each shop gets a list, empty when "telephones" is missing.
			info.telephones = new ArrayList<EnterpriseShopTel>();
			JSONArray tels = shop.optJSONArray("telephones");
			int count = tels == null ? 0 : tels.length();
			for (int j = 0; j < count; j++) {
				EnterpriseShopTel tel = new EnterpriseShopTel();
				// Missing telephone or telephone_type fields become "".
				tel.telephone = tels.getJSONObject(j).optString("telephone");
				tel.telephone_type = tels.getJSONObject(j).optString("telephone_type");
				info.telephones.add(tel);
			}
			list.add(info);
		}
		shopinfos = list;
	}
}

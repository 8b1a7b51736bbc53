/*
 * Requests one page of booking history, filtered by store, user ID and device ID. The reply's
 * value array is read into YuyueHistroyData.
 */
package com.vallavex.qiye.Module.Booking.Data;

import android.content.Context;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Model.YuyueHistroy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一页预约历史，按用户ID（已登录时）或设备ID查找。请求失败时为null，没有更多时为空列表。
 */
public class BookHistroyData extends AbstractRequest {

	public List<YuyueHistroy> YuyueHistroyData = null;

	public BookHistroyData(Context context, int page, int count, int baikeId, String userId, String uuid) {
		// The page number and the page size are both sent in the query, along with the IDs.
		super(BOOKING_HISTROY_URL + "&baikeid=" + baikeId + "&userid=" + userId + "&uuid=" + uuid
				+ "&page=" + page + "&count=" + count);
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		JSONObject json = readReply(str, "获取历史预约失败");
		List<YuyueHistroy> list = new ArrayList<YuyueHistroy>();
		// A missing value array yields an empty list, so a page with no entries is told apart from
		// a failed request, which leaves null.
		JSONArray array = json.optJSONArray("value");
		int len = array == null ? 0 : array.length();
		for (int i = 0; i < len; i++) {
			JSONObject item = array.getJSONObject(i);
			YuyueHistroy histroy = new YuyueHistroy();
			// Every field uses optString, so a missing key becomes an empty string instead of
			// failing the whole page.
			histroy.shop_name = item.optString("shop_name");
			histroy.time = item.optString("time");
			histroy.type = item.optString("type");
			histroy.status = item.optString("status");
			histroy.remarks = item.optString("remarks");
			list.add(histroy);
		}
		YuyueHistroyData = list;
	}
}

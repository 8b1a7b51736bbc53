/*
 * Fetches the booking types and keeps them as two index-aligned arrays of names and ids plus a
 * list over the names. parseRemaingInfo builds the arrays locally and assigns all three fields
 * only after every entry has been read, so a failed reply or a bad entry leaves the earlier values
 * unchanged.
 */
package com.vallavex.qiye.Module.Booking.Data;

import android.content.Context;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.ErrorMsg;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约类型：名称与ID两个数组下标一一对应。请求失败时yuyueTypes为null。
 */
public class BookTypeData extends AbstractRequest {

	/**
	 * Arrays.asList view over the same names array as strArrayYuyueTypeName; it is assigned last.
	 */
	public List<String> yuyueTypes = null;
	public String[] strArrayYuyueTypeName;
	public String[] strArrayYuyueTypeId;

	public BookTypeData(Context context) {
		super(BOOKING_TYPE_URL);
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		JSONObject json = readReply(str, "获取预约类型失败");
		JSONArray array = json.optJSONArray("value");
		// A missing "value" array gives zero types, so the fields become empty rather than null.
		int len = array == null ? 0 : array.length();
		String[] names = new String[len];
		String[] ids = new String[len];
		for (int i = 0; i < len; i++) {
			JSONObject type = array.getJSONObject(i);
			ids[i] = type.getString("id");
			names[i] = type.getString("name");
		}
		strArrayYuyueTypeName = names;
		strArrayYuyueTypeId = ids;
		yuyueTypes = Arrays.asList(names);
	}
}

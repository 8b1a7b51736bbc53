/*
 * Reads booking help as one group per booking type. Each type's name goes into yuyueTypeHelps, and
 * its tip strings go into child at the same index.
 */
package com.vallavex.qiye.Module.Booking.Data;

import android.content.Context;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Model.YuyueTypeHelp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约帮助：每个预约类型一组，child的同一下标是该类型的帮助条目。请求失败时两者都为null。
 */
public class BookHelpData extends AbstractRequest {

	public List<YuyueTypeHelp> yuyueTypeHelps = null;
	public List<List<String>> child = null;

	public BookHelpData(Context context) {
		super(BOOKING_HELP_URL);
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		JSONObject json = readReply(str, "获取预约帮助失败");
		List<YuyueTypeHelp> helps = new ArrayList<YuyueTypeHelp>();
		List<List<String>> tips = new ArrayList<List<String>>();
		// A missing or empty value array yields two empty lists rather than null.
		JSONArray array = json.optJSONArray("value");
		int len = array == null ? 0 : array.length();
		for (int i = 0; i < len; i++) {
			JSONObject type = array.getJSONObject(i);
			YuyueTypeHelp help = new YuyueTypeHelp();
			// A type without a name throws, and then neither list is assigned.
			help.name = type.getString("name");
			List<String> items = new ArrayList<String>();
			// A type without tips still gets an empty child list, which keeps the two lists the
			// same length.
			JSONArray typeTips = type.optJSONArray("tips");
			int count = typeTips == null ? 0 : typeTips.length();
			for (int j = 0; j < count; j++) {
				items.add(typeTips.getString(j));
			}
			helps.add(help);
			tips.add(items);
		}
		// Both lists are assigned together at the end, so they are either both null or both filled
		// with equal sizes.
		yuyueTypeHelps = helps;
		child = tips;
	}
}

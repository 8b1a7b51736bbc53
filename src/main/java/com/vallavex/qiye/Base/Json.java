/*
 * Wraps a JSONObject so callers can read fields without try/catch. Arrays of objects come back as
 * further Json wrappers through the private constructor.
 */
package com.vallavex.qiye.Base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 不抛异常的JSON读取：内容有误或字段缺失时给出0、空串或空数组。
 */
public class Json {

	private JSONObject mObject;

	public Json(String str) {
		try {
			mObject = new JSONObject(str);
		} catch (JSONException e) {
			// Content that cannot be parsed becomes an empty object, so every getter then returns
			// its default.
			mObject = new JSONObject();
		}
	}

	private Json(JSONObject object) {
		mObject = object;
	}

	public int getInt(String name) {
		return mObject.optInt(name);
	}

	public String getString(String name) {
		return mObject.optString(name);
	}

	/**
	 * 非对象的元素为null
	 */
	public Json[] getJsonArray(String name) {
		JSONArray array = mObject.optJSONArray(name);
		if (array == null) {
			return new Json[0];
		}
		// Keeps the array length so positions match the JSON; callers must null-check the entries.
		Json[] jsons = new Json[array.length()];
		for (int i = 0; i < jsons.length; i++) {
			JSONObject item = array.optJSONObject(i);
			jsons[i] = item == null ? null : new Json(item);
		}
		return jsons;
	}
}

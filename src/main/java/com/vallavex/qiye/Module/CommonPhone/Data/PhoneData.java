/*
 * Requests the common phone numbers for one baike id and turns each entry's name and tel into a
 * TelModel. The list is replaced with a new empty one before readReply, so a failed reply leaves
 * it empty rather than keeping the previous numbers.
 */
package com.vallavex.qiye.Module.CommonPhone.Data;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Module.LoginRegister.Data.TelModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用电话列表，从不为null：请求失败时为空列表。
 */
public class PhoneData extends AbstractRequest {

	private ArrayList<TelModel> telList = new ArrayList<TelModel>();

	public PhoneData(String baikeId) {
		super(URL_BAIKE_INTEFACE + "?m=app_car&a=get_common_phone&datatype=json&baikeid=" + baikeId);
	}

	public ArrayList<TelModel> getTelList() {
		return telList;
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		telList = new ArrayList<TelModel>();
		JSONObject json = readReply(str, "获取常用电话失败");
		JSONArray array = json.optJSONArray("value");
		int len = array == null ? 0 : array.length();
		for (int i = 0; i < len; i++) {
			JSONObject item = array.getJSONObject(i);
			// name and tel are required; a missing one throws JSONException and stops the loop,
			// keeping the entries added so far.
			telList.add(new TelModel(item.getString("name"), item.getString("tel")));
		}
	}
}

/*
 * Posts a booking as form data and keeps the server's reply in status and msg. buildParams gathers
 * the booking fields, the saved user ID and the device ID into the parameter map.
 */
package com.vallavex.qiye.Module.Booking.Data;

import android.content.Context;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Model.BookQiyeInfo;
import com.vallavex.qiye.Base.Utils.CommonTool;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交预约（表单POST）。同时提交用户ID（未登录为空）与设备ID，预约历史按这两者查找。
 * 返回的状态值与提示信息在status、msg中，请求失败时status为0。
 */
public class BookData extends AbstractRequest {

	public int status = 0;
	public String msg = "预约失败";
	private Context mContext;

	public BookData(Context context) {
		super(URL_BAIKE_INTEFACE + "?m=app_reserve&a=add_reserve&datatype=json");
		mContext = context;
	}

	/**
	 * The keys and values arrays are written in matching order; a new field needs an entry at the
	 * same position in both.
	 */
	public Map<String, String> buildParams(BookQiyeInfo bqi, String typeId, String shopId) {
		String userId = CommonTool.getGlobal("User", "userId", mContext);
		String[] keys = { "baikeid", "name", "time", "telephone", "count", "remark",
				"type_id", "shop_id", "userid", "uuid" };
		// A null shop ID or user ID is sent as an empty string; the other booking fields are
		// passed unchanged.
		String[] values = { String.valueOf(bqi.baikeid), bqi.name, bqi.time, bqi.telephone,
				String.valueOf(bqi.count), bqi.remark, typeId, shopId == null ? "" : shopId,
				userId == null ? "" : userId, CommonTool.getUUID(mContext) };
		return CommonTool.getMap(keys, values);
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		JSONObject json = new JSONObject(str);
		// A missing msg keeps the default failure text, and a missing status reads as 0.
		msg = json.optString("msg", "预约失败");
		status = json.optInt("status");
	}
}

/*
 * read parses one platform response and decides success by that platform's convention. It logs
 * failures and passes the WeiboResult from result to the callback. A response that is not a JSON
 * object is reported as an error and then as a failure. result maps the type and the outcome to
 * the UI message number.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读平台的返回：type 0到3为发到该平台（plat_id）的分享，10001、10003、10004为关注新浪、腾讯、
 * 网易的官方微博。结果以WeiboResult交给回调的onCompleteUI。
 */
public class ShareListData {

	public static void read(String json, int type, SocialBaseActivity.WeiboCallback callback) {
		try {
			JSONObject o = new JSONObject(json);
			boolean ok;
			String error;
			// For Tencent, a missing ret defaults to -1 and counts as failure; every other type
			// fails on any error key or a result other than 1.
			if (type == 2 || type == 10003) {
				// 腾讯微博：ret为0即成功
				ok = o.optInt("ret", -1) == 0;
				error = o.optString("msg");
			} else {
				// 新浪、网易出错时有error与error_code，人人网有error_code与error_msg，status.set失败时result为0
				ok = !o.has("error_code") && !o.has("error") && o.optInt("result", 1) == 1;
				// error_msg wins, then error, then an empty string; a Renren response of
				// {"result":0} fails with an empty hint.
				error = o.optString("error_msg", o.optString("error"));
			}
			if (!ok)
				Log.e("ShareListData", type + ": " + json);
			callback.onCompleteUI(result(type, ok, error));
		} catch (JSONException e) {
			callback.onErrorUI(e);
			callback.onCompleteUI(result(type, false, null));
		}
	}

	/** 分享：10000成功、10001失败，带平台名；关注：100019、100020、100021成功，100018失败带提示 */
	static WeiboResult result(int type, boolean ok, String error) {
		// Share types 0 to 3 index names to get the platform name.
		if (type < 10000)
			return new WeiboResult(ok ? 10000 : 10001, WeiboUIConstant.names[type]);
		if (!ok)
			return new WeiboResult(100018, "关注失败" + (error == null || error.length() == 0 ? "" : "：" + error));
		if (type == 10003)
			return new WeiboResult(100020, WeiboUIConstant.names[2]);
		return new WeiboResult(type == 10001 ? 100019 : 100021, null);
	}
}

/*
 * Once a token is obtained, fetches the user's profile from the platform on a new thread to get
 * the nickname, and for Renren and NetEase the user id. It then stores the binding with
 * DBManager.bind. Each public method picks the profile endpoint and parameters for one plat_id and
 * hands them to the shared bind. bind parses the platform-specific JSON, writes the row, and posts
 * a WeiboResult to the Handler through WeiboUIConstant.sendMessage.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权之后读取平台上的用户信息，把绑定写入数据库。成功时Handler收到10005（带昵称），失败时10006。
 */
public class ModuleGetInfo {

	public static void getSinaInfo(Handler handler, Context context, Intent intent,
			String access_token, String uid, long access_token_life, long access_token_time,
			String user_id) {
		bind(handler, context, 0, WeiboUIConstant.SINA_API + "users/show.json",
				SocialUtility.params("access_token", access_token, "uid", uid), access_token, uid,
				access_token_life, access_token_time, user_id);
	}

	public static void getRenrenInfo(Handler handler, Context context, Intent intent,
			String access_token, long access_token_life, long access_token_time, String user_id) {
		// No uid is passed; this platform's id is read from the response instead.
		bind(handler, context, 1, WeiboUIConstant.RENREN_API,
				SocialUtility.renren(access_token, "method", "users.getInfo"), access_token, null,
				access_token_life, access_token_time, user_id);
	}

	public static void getTencentInfo(Handler handler, Context context, Intent intent,
			String access_token, String openid, long access_token_life, long access_token_time,
			String user_id) {
		bind(handler, context, 2, WeiboUIConstant.TENCENT_API + "user/info",
				SocialUtility.tencent(access_token, openid), access_token, openid,
				access_token_life, access_token_time, user_id);
	}

	public static void getWangyiInfo(Handler handler, Context context, Intent intent,
			String access_token, long access_token_life, long access_token_time, String user_id) {
		bind(handler, context, 3, WeiboUIConstant.WANGYI_API + "users/show.json",
				SocialUtility.params("access_token", access_token), access_token, null,
				access_token_life, access_token_time, user_id);
	}

	private static void bind(final Handler handler, final Context context, final int plat,
			final String url, final Map<String, String> params, final String token,
			final String uid, final long life, final long time, final String userId) {
		new Thread() {
			@Override
			public void run() {
				WeiboResult result;
				try {
					// id starts as the caller's uid, which Sina and Tencent keep; Renren and
					// NetEase replace it with the id from the response.
					String id = uid, nick;
					if (plat == 1) {
						// 人人网的REST接口用POST，返回用户数组
						JSONObject user = new JSONArray(SocialUtility.post(url, params, null, null))
								.getJSONObject(0);
						id = user.getString("uid");
						nick = user.getString("name");
					} else if (plat == 2) {
						// Tencent wraps the profile in a data object; a missing data or nick
						// throws JSONException.
						nick = new JSONObject(SocialUtility.get(url, params)).getJSONObject("data")
								.getString("nick");
					} else {
						// Sina and NetEase both return screen_name at the top level of the object.
						JSONObject user = new JSONObject(SocialUtility.get(url, params));
						nick = user.getString("screen_name");
						if (plat == 3)
							id = user.getString("id");
					}
					// A negative grant time is replaced with the current time in milliseconds; for
					// example, -1 becomes the time of this call.
					DBManager.getInstance(context).bind(userId, plat, token, life,
							time < 0 ? System.currentTimeMillis() : time, id, nick);
					// Success carries the nickname; a network error or a missing or malformed
					// field in either branch below gives 10006 with no payload.
					result = new WeiboResult(10005, nick);
				} catch (IOException e) {
					Log.e("ModuleGetInfo", "" + e);
					result = new WeiboResult(10006, null);
				} catch (JSONException e) {
					Log.e("ModuleGetInfo", "" + e);
					result = new WeiboResult(10006, null);
				}
				// Posted from the worker thread; the Handler delivers it on its own looper.
				WeiboUIConstant.sendMessage(handler, result);
			}
		}.start();
	}
}

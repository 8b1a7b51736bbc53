/*
 * On its own thread, follows a fixed Tencent Weibo account using the token, openid and common
 * Tencent parameters; SocialUtility.send reports the response under type 10003.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.content.Context;

/** 收听腾讯微博上的官方微博，结果经回调报告 */
public class NaticeTencent extends Thread {

	private String openid, access_token;
	private SocialBaseActivity.WeiboCallback callback;

	public NaticeTencent(Context context, String openid, String access_token,
			SocialBaseActivity.WeiboCallback callback) {
		this.openid = openid;
		this.access_token = access_token;
		this.callback = callback;
	}

	@Override
	public void run() {
		SocialUtility.send(callback, 10003, WeiboUIConstant.TENCENT_API + "friends/add",
				SocialUtility.tencent(access_token, openid, "name", "YOUR_TENCENT_OFFICIAL_ACCOUNT"));
	}
}

/*
 * On its own thread, follows a fixed Sina Weibo account with the given token through
 * SocialUtility.send, which reports the response under type 10001 or turns a network error into a
 * failed follow result.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.content.Context;

/** 关注新浪微博上的官方微博，结果经回调报告 */
public class NaticeSina extends Thread {

	private String access_token;
	private SocialBaseActivity.WeiboCallback callback;

	public NaticeSina(Context context, String access_token, SocialBaseActivity.WeiboCallback callback) {
		this.access_token = access_token;
		this.callback = callback;
	}

	@Override
	public void run() {
		SocialUtility.send(callback, 10001, WeiboUIConstant.SINA_API + "friendships/create.json",
				SocialUtility.params("access_token", access_token, "screen_name", "YOUR_SINA_OFFICIAL_ACCOUNT"));
	}
}

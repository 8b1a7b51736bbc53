/*
 * On its own thread, follows a fixed NetEase Weibo account with the token through
 * SocialUtility.send, which reports the response under type 10004 or a failed follow result.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.content.Context;

/** 关注网易微博上的官方微博，结果经回调报告 */
public class NaticeWangyi extends Thread {

	private String access_token;
	private SocialBaseActivity.WeiboCallback callback;

	public NaticeWangyi(Context context, String access_token, SocialBaseActivity.WeiboCallback callback) {
		this.access_token = access_token;
		this.callback = callback;
	}

	@Override
	public void run() {
		SocialUtility.send(callback, 10004, WeiboUIConstant.WANGYI_API + "friendships/create.json",
				SocialUtility.params("access_token", access_token, "screen_name", "YOUR_WANGYI_OFFICIAL_ACCOUNT"));
	}
}

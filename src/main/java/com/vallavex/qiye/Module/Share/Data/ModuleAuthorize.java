/*
 * Starts the given authorization screen for one of four platforms and passes the OAuth endpoint,
 * client id, redirect address and optional display, scope and renew values as Intent extras. Each
 * public method fixes a request type from 10001 to 10004 and the plat_id used for the screen
 * title. The shared authorize builds and starts the Intent. response_type is always token, and the
 * redirect address goes out under both redirect_uri and callback_uri.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.content.Context;
import android.content.Intent;

/**
 * 打开各平台的OAuth 2.0授权页（response_type=token，令牌随回调地址带回），参数以extras交给授权界面。
 */
public class ModuleAuthorize {

	/** 在各平台登记应用时得到的key、secret与回调地址 */
	static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
	static final String SINA_REDIRECT_URI = "https://api.weibo.com/oauth2/default.html";
	static final String RENREN_API_KEY = "YOUR_RENREN_API_KEY";
	static final String RENREN_SECRET = "YOUR_RENREN_SECRET_KEY";
	static final String RENREN_REDIRECT_URI = "http://graph.renren.com/oauth/login_success.html";
	static final String TENCENT_APP_KEY = "YOUR_TENCENT_APP_KEY";
	static final String TENCENT_REDIRECT_URI = "http://YOUR_TENCENT_REDIRECT_URI/";
	static final String WANGYI_APP_KEY = "YOUR_WANGYI_APP_KEY";
	static final String WANGYI_REDIRECT_URI = "http://YOUR_WANGYI_REDIRECT_URI/";

	public static void sinaAuthorize(Context context, Class<?> cls) {
		authorize(context, cls, 10001, 0, "https://api.weibo.com/oauth2/authorize", SINA_APP_KEY,
				SINA_REDIRECT_URI, "mobile", null, null);
	}

	public static void renrenAuthorize(Context context, Class<?> cls) {
		// Only this platform passes scope and x_renew; ShareAuthorizaData.loadView leaves null
		// values out of the query.
		authorize(context, cls, 10002, 1, "https://graph.renren.com/oauth/authorize", RENREN_API_KEY,
				RENREN_REDIRECT_URI, "touch", "status_update photo_upload", "true");
	}

	public static void tencentAuthorize(Context context, Class<?> cls) {
		authorize(context, cls, 10003, 2, "https://open.t.qq.com/cgi-bin/oauth2/authorize",
				TENCENT_APP_KEY, TENCENT_REDIRECT_URI, null, null, null);
	}

	public static void wangyiAuthorize(Context context, Class<?> cls) {
		authorize(context, cls, 10004, 3, "https://api.t.163.com/oauth2/authorize", WANGYI_APP_KEY,
				WANGYI_REDIRECT_URI, "mobile", null, null);
	}

	/**
	 * type comes back to ShareAuthorizaData.onStart and identifies the platform there; platId must
	 * be a valid index into WeiboUIConstant.names.
	 */
	private static void authorize(Context context, Class<?> cls, int type, int platId,
			String oauth_uri, String client_id, String redirect_uri, String display, String scope,
			String x_renew) {
		Intent intent = new Intent(context, cls);
		intent.putExtra("type", type);
		intent.putExtra("webview_title", WeiboUIConstant.names[platId]);
		intent.putExtra("oauth_uri", oauth_uri);
		intent.putExtra("client_id", client_id);
		intent.putExtra("response_type", "token");
		intent.putExtra("redirect_uri", redirect_uri);
		intent.putExtra("callback_uri", redirect_uri);
		// display, scope and x_renew may be null here; the Tencent call, for example, passes all
		// three as null.
		intent.putExtra("display", display);
		intent.putExtra("scope", scope);
		intent.putExtra("x_renew", x_renew);
		context.startActivity(intent);
	}
}

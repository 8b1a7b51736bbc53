/*
 * Drives the in-app OAuth page. loadView builds the authorization URL from the non-null parameters
 * and loads it. onStart takes the redirect URL the page reached and copies its parameters into an
 * Intent for the binding screen. The authorization activity is finished in both outcomes, so the
 * context passed to onStart must be that Activity.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Toast;

/** 授权页：拼出授权地址载入WebView；回调地址出现时取出令牌与有效期，转到绑定页 */
public class ShareAuthorizaData {

	public static void loadView(Context context, Handler handler, WebView webView,
			String oauth_uri, String client_id, String response_type, String redirect_uri,
			String display, String scope, String x_renew) {
		String[] keys = { "client_id", "response_type", "redirect_uri", "display", "scope", "x_renew" };
		String[] values = { client_id, response_type, redirect_uri, display, scope, x_renew };
		// appendQueryParameter encodes each value, so a scope such as "status_update photo_upload"
		// is sent with its space encoded.
		Uri.Builder builder = Uri.parse(oauth_uri).buildUpon();
		for (int i = 0; i < keys.length; i++)
			if (values[i] != null)
				builder.appendQueryParameter(keys[i], values[i]);
		webView.loadUrl(builder.build().toString());
	}

	/**
	 * url为回调地址，参数在#之后（没有#时在?之后），原样作为字符串extras交给cls（人人网的令牌由绑定页解码），
	 * 另加access_token_time与type。没有access_token时提示授权失败。授权页随即关闭。
	 */
	public static void onStart(Context context, String url, Class<?> cls, int type) {
		// Token responses put parameters after #; with neither # nor ?, start stays -1 and the
		// whole URL is split.
		int start = url.indexOf('#');
		if (start < 0)
			start = url.indexOf('?');
		Intent intent = new Intent(context, cls);
		// A default so expires_in is always present; a value in the URL overwrites it.
		intent.putExtra("expires_in", "0");
		for (String pair : url.substring(start + 1).split("&")) {
			int eq = pair.indexOf('=');
			// Pairs with no = or with an empty key are skipped; values stay URL-encoded.
			if (eq > 0)
				intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
		}
		if (intent.getStringExtra("access_token") != null) {
			intent.putExtra("access_token_time", System.currentTimeMillis());
			intent.putExtra("type", type);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "授权失败，请重新授权", Toast.LENGTH_LONG).show();
		}
		((Activity) context).finish();
	}
}

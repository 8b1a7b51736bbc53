/*
 * Static helper that clears a WebView's cache and all cookies.
 */
package com.vallavex.qiye.Base.Utils;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

public class CleanCacheWebView {

	/**
	 * 清除WebView的缓存和Cookie，刷新时重新取页面
	 */
	public static void clearCookie(WebView view) {
		view.clearCache(true);
		// On older platform versions CookieSyncManager must exist before CookieManager is used.
		CookieSyncManager.createInstance(view.getContext());
		CookieManager.getInstance().removeAllCookie();
	}
}

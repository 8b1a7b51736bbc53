/*
 * Applies one fixed set of WebView settings: scrollbars overlaid inside the content, cache before
 * network, file access, JavaScript with automatic window opening, plugins and normal layout.
 * setWebView must run before webSetting is read, since that is the only place it is assigned.
 */
package com.vallavex.qiye.Base.Utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * webview的设置
 *
 */
public class MyWebSetting {

	protected WebSettings webSetting;
	protected WebView myWebView;

	public MyWebSetting(WebView myWebView) {
		this.myWebView = myWebView;
	}

	/* 设置webview */
	public void setWebView() {
		myWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webSetting = myWebView.getSettings();
		// 开启 Application Caches 功能
		webSetting.setAppCacheEnabled(true);
		// 优先使用缓存
		webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSetting.setAllowFileAccess(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setLoadsImagesAutomatically(true);
		webSetting.setPluginsEnabled(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
	}

}

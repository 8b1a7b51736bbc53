/*
 * Drives the page-loading UI of a WebView. onPageStarted shows the progress bar and overlay;
 * onPageFinished and onReceivedError hide them and end any pull-to-refresh, and an error also sets
 * a network empty view and shows a toast. Each constructor fills only its own subset of fields,
 * and the rest stay null or false. The callbacks skip null views but use webview and context
 * without checks. In the third-party-login setup, the first page start whose URL begins with
 * callbackUri is passed once to ShareAuthorizaData.onStart.
 */
package com.vallavex.qiye.Base.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.vallavex.qiye.Base.View.PullToRefreshWebView;
import com.vallavex.qiye.Module.Share.Data.ShareAuthorizaData;
import com.vallavex.qiye.sdrxyy.R;

/**
 * 自定义webviewClient
 *
 */

/*
 * webViewClient在实例有个ProgressBar提示进度的时候，需要ProgressBar，
 * WebView,context,如果只是其中两个，就需要传入null
 */
public class MyWebViewClient extends WebViewClient {
	Context context;
	WebView webview;
	ProgressBar progressbar;
	PullToRefreshWebView pullWebView;
	private static final String TAG = "MyWebViewClient";
	/**
	 * flag turns on callback detection, and isLoad becomes true after the first callback hit, so
	 * later loads of the same URI are ignored.
	 */
	boolean flag, isLoad;
	String callbackUri;
	Class<?> intentClass;
	int type;
	View layoutProgress;

	// 只有webview显示的时候，需要传入webview，context，可能还有进度条
	public MyWebViewClient(Context context, WebView webview,
			ProgressBar progressbar) {
		this.context = context;
		this.progressbar = progressbar;
		this.webview = webview;
	}

	// 有下拉刷新的webview，这里需要进度条
	public MyWebViewClient(Context context, WebView webview,
			ProgressBar progressbar, PullToRefreshWebView pullWebView) {
		this.context = context;
		this.progressbar = progressbar;
		this.webview = webview;
		this.pullWebView = pullWebView;
	}

	// 这里是有关第三方登陆用到的，在分享模块可能会使用
	public MyWebViewClient(Context context, WebView webview,
			ProgressBar progressbar, boolean flag, boolean isLoad,
			String callBack, Class<?> aClass, int type, View layoutProgress) {
		this.context = context;
		this.progressbar = progressbar;
		this.webview = webview;
		this.flag = flag;
		this.isLoad = isLoad;
		callbackUri = callBack;
		intentClass = aClass;
		this.type = type;
		this.layoutProgress = layoutProgress;
	}

	// 这个需要下拉刷新
	public MyWebViewClient(Context context, WebView webview,
			PullToRefreshWebView pullWebView) {
		this.context = context;
		this.webview = webview;
		this.pullWebView = pullWebView;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) { // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边

		Log.e("url", url);
		// One specific URL is consumed without loading. Every other URL loads in this same view,
		// and returning true tells the WebView that the host has handled it.
		if (url.equals("http://portal.example/app")) {
			return true;
		} else {
			view.loadUrl(url);
		} // 设置 WebView 不调用第三方浏览器即 WebView 响应

		return true;
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (progressbar != null) {
			progressbar.setVisibility(View.VISIBLE);
		}
		if (layoutProgress != null) {
			layoutProgress.setVisibility(View.VISIBLE);
		}
		webview.setVisibility(View.VISIBLE);
		// Because of the short-circuit order, startsWith is never reached while flag is false, so
		// callbackUri may be null under the other constructors.
		if (flag && !isLoad && url.startsWith(callbackUri)) {
			isLoad = true;
			ShareAuthorizaData.onStart(context, url, intentClass, type);
		}
		super.onPageStarted(view, url, favicon);
	}

	public void onPageFinished(WebView view, String url) {
		if (pullWebView != null) {
			pullWebView.onRefreshComplete();
		}
		if (progressbar != null) {
			progressbar.setVisibility(View.GONE);
		}
		if (layoutProgress != null) {
			layoutProgress.setVisibility(View.GONE);
		}
		webview.setVisibility(View.VISIBLE);
		super.onPageFinished(view, url);
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		if (pullWebView != null) {
			pullWebView.onRefreshComplete();
			pullWebView.setEmptyView(R.layout.plug_network);
		}
		if (progressbar != null) {
			progressbar.setVisibility(View.GONE);
		}
		if (layoutProgress != null) {
			layoutProgress.setVisibility(View.GONE);
		}
		Log.e(TAG,
				"error[" + errorCode + " - " + failingUrl + "] "
						+ description);
		Toast.makeText(context, "错误:" + description, Toast.LENGTH_LONG).show();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	/**
	 * Cancelling makes every page with a certificate error fail to load, with no prompt to the
	 * user.
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// 证书有问题时不继续加载
		handler.cancel();
	}

}

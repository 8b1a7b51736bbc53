/*
 * Shows a service's authorization page in a WebView. initViewData reads the OAuth parameters,
 * title text and type from the launching Intent extras. createView then builds the view and
 * attaches a MyWebViewClient, giving it the callback URI, NaticeUI as the next screen and the
 * type. It then asks ShareAuthorizaData to load the page. The back button and the Back key both
 * step back through the page history first and only close the screen when no history is left.
 */
package com.vallavex.qiye.Module.Share.UI;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallavex.qiye.Base.Utils.MyWebSetting;
import com.vallavex.qiye.Base.Utils.MyWebViewClient;
import com.vallavex.qiye.Module.Share.Data.ShareAuthorizaData;
import com.vallavex.qiye.Module.Share.Data.SocialBaseActivity;
import com.vallavex.qiye.sdrxyy.R;

public class ShareAuthorzationUI extends SocialBaseActivity {
	private WebView webView;
	private ProgressBar progress;
	private String client_id, response_type, redirect_uri, display, scope,
			oauth_uri, callback_uri, x_renew;
	private int type;
	private String web_title;
	private TextView tvTitle;
	private boolean isLoaded;
	private View layoutProgress;
	Handler mHandler = new Handler();

	@Override
	public void createView() {
		setTheme(R.style.Theme_Foo);
		setContentView(R.layout.ui_share_authorzation);
		initWebView();
		Class<?> cls = NaticeUI.class;
		MyWebViewClient webViewClient = new MyWebViewClient(this, webView,
				progress, true, isLoaded, callback_uri, cls, type,layoutProgress);
		webView.setWebViewClient(webViewClient);
		ShareAuthorizaData.loadView(social_activity, mHandler, webView,
				oauth_uri, client_id, response_type, redirect_uri, display,
				scope, x_renew);
	}

	@Override
	public void initViewData() {
		isLoaded = false;
		getBundleData(this);
		// getExtras() must be non-null here; the title is needed before createView, because
		// initWebView puts it in the header.
		web_title = getIntent().getExtras().getString("webview_title");
		type = getIntent().getExtras().getInt("type");
	}

	protected void getBundleData(Context context) {
		// A missing key leaves its field null.
		Bundle bundle = ((Activity) context).getIntent().getExtras();
		client_id = bundle.getString("client_id");
		response_type = bundle.getString("response_type");
		redirect_uri = bundle.getString("redirect_uri");
		display = bundle.getString("display");
		oauth_uri = bundle.getString("oauth_uri");
		callback_uri = bundle.getString("callback_uri");
		scope = bundle.getString("scope");
		x_renew = bundle.getString("x_renew");
	}

	protected void initWebView() {
		webView = (WebView) findViewById(R.id.wv_oauth);
		progress = (ProgressBar) findViewById(R.id.pb_oauth);
		tvTitle = (TextView) findViewById(R.id.textview_title_oauth);
		tvTitle.setText(web_title + "绑定");
		TextView tvTip=(TextView)findViewById(R.id.tv_progress_tip);
		tvTip.setText(getString(R.string.tip_oauth_text));
		layoutProgress=findViewById(R.id.ll_ouath_layout);
		MyWebSetting webSetting = new MyWebSetting(webView);
		webSetting.setWebView();
		Button btnBack = (Button) findViewById(R.id.button_back_oauth);
		btnBack.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
					closeAnimation(social_activity);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks back through the page history and only finishes, with the closing
		// animation, when none is left; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			closeAnimation(social_activity);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}

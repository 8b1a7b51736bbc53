/*
 * Shows one external web page in a WebView, with the address and title read from the "url" and
 * "title" intent extras. A toolbar moves back and forward through the page history or reloads
 * without cache. The title back button either slides TabActivity's view, when the extra
 * "TabActivity" is true, or closes this screen. The WebView cache is also cleared when the
 * activity is destroyed.
 */
package com.vallavex.qiye.Module.Common.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Utils.MyWebSetting;
import com.vallavex.qiye.Base.Utils.MyWebViewClient;
import com.vallavex.qiye.sdrxyy.R;

/**
 * 外链 WebView
 */
public class MenuLinkActivity extends BaseActivity implements View.OnClickListener {

	private WebView web;
	private ImageButton goback;
	private ImageButton foward;
	private ImageButton refesh;
	Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_menu_link);
		
		web = (WebView) findViewById(R.id.wv_menulink);
		ProgressBar pb = (ProgressBar) findViewById(R.id.pb_menulink);

		TextView title = (TextView) findViewById(R.id.tv_title_menulink);
		String data = getIntentData();
		title.setText(data);
		title.setFocusable(true);

		LinearLayout toolbar = (LinearLayout) findViewById(R.id.rl_tool_bar_menulink);
		// 153 of 255 leaves the toolbar background about 60% opaque.
		toolbar.getBackground().setAlpha(153);
		Button titleBack = (Button)findViewById(R.id.btn_title_back_menulink);
		foward = (ImageButton)findViewById(R.id.btn_foward_toolbar_menulink);
		refesh = (ImageButton)findViewById(R.id.btn_refresh_toolbar_menulink);
		goback = (ImageButton)findViewById(R.id.btn_back_toolbar_menulink);
		//添加监听
		titleBack.setOnClickListener(this);
		foward.setOnClickListener(this);
		refesh.setOnClickListener(this);
		goback.setOnClickListener(this);

		new MyWebSetting(web).setWebView();
		web.setWebViewClient(new MyWebViewClient(this, web, pb));
		String url = getIntentUrl();
		// The user gets a warning, but loadView below is still called with the same value.
		if (TextUtils.isEmpty(url) || url == null) {
			Toast.makeText(this,
					getResources().getString(R.string.weblink_unable),
					Toast.LENGTH_SHORT).show();
		} 		
		loadView(url, web);
	}

	/**
	 * Returns null both when there is no intent and when the extra is empty, so callers never get
	 * an empty string.
	 */
	String getIntentData() {
		String data = null;
		Intent i = getIntent();
		if (i != null && !TextUtils.isEmpty(i.getStringExtra("title"))) {
			data = i.getStringExtra("title");
		}
		return data;
	}

	private String getIntentUrl() {
		String url = null;
		Intent i = getIntent();
		if (i != null && !TextUtils.isEmpty(i.getStringExtra("url"))) {
			url = i.getStringExtra("url");
		}
		return url;
	}

	/**
	 * Posting to a Handler made on the main thread defers loadUrl until the current main-loop
	 * task, such as onCreate, has returned.
	 */
	void loadView(final String url, final WebView view) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				view.loadUrl(url);
			}
		});
	}

	/**
	 * Left empty because all view setup is done in onCreate.
	 */
	@Override
	public void createView() {
	}

	@Override
	public void initViewData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back_menulink:
			//回到主界面
			Intent i = getIntent();			
			// The extra "TabActivity" marks a page shown inside the tab host, where going back
			// means sliding that view instead of finishing.
			if (i!=null&& i.getBooleanExtra("TabActivity", false)) {
				TabActivity.slidingView.showLeftOrMain();
			}else {
				finish();
			}
			break;
		case R.id.btn_back_toolbar_menulink: //返回上一界面
			if (web.canGoBack()) 
				web.goBack();
			break;
		case R.id.btn_foward_toolbar_menulink://向前一界面
			if (web.canGoForward()) 
				web.goForward();
			break;
		case R.id.btn_refresh_toolbar_menulink://刷新当前
			// Stopping first keeps a half-loaded page from continuing. Clearing the cache,
			// including files on disk, makes reload fetch fresh content.
			web.stopLoading();
			web.clearCache(true);
			web.reload();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		return super.onKeyDown(keyCode, e);
	}

	@Override
	protected void onDestroy() {
		// 清除缓存
		web.clearCache(true);
		// The cache is cleared before super.onDestroy while the WebView is still usable.
		super.onDestroy();
		
	}

}

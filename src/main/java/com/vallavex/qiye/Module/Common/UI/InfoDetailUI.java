/*
 * Shows one article in a pull-to-refresh web view and lets the page's script report the title,
 * summary, domain and image used for sharing. createView reads the article id either from a
 * parcelled Article, with an optional id list and position for prev and next, or from a plain
 * string extra when the screen is opened as a tab, then wires the listeners and calls reloadUI.
 * reloadUI checks the network, shows the loading views, registers the artShowAction bridge and
 * loads the article URL built from app_baike_id and mArticleId. onPageFinished hides the loading
 * views and turns sharing back on. A back press first walks the WebView history, then either
 * closes the screen or leaves it to the tab host.
 */
package com.vallavex.qiye.Module.Common.UI;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Model.AppParcelable;
import com.vallavex.qiye.Base.Model.Article;
import com.vallavex.qiye.Base.Model.ArticleId;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.OverrideGestureListener;
import com.vallavex.qiye.Base.View.PullToRefreshBase;
import com.vallavex.qiye.Base.View.PullToRefreshWebView;
import com.vallavex.qiye.Module.Share.Data.SocialShare;
import com.vallavex.qiye.sdrxyy.R;
import com.mobclick.android.MobclickAgent;

import java.net.URLDecoder;
import java.util.List;

public class InfoDetailUI extends BaseActivity implements View.OnTouchListener {
	final static private String TAG = "InfoDetailUI";
	/**
	 * Request code passed to the network check; a RESULT_OK result carrying this code makes
	 * onActivityResult call reloadUI.
	 */
	final int mRequestCode = 10010;

	String artPara = null;
	private PullToRefreshWebView pullWvArtShow;
	private ImageButton imgbtnArtShare;
	private View pb,pb_text;
	private String mArticleSummary = "";
	private String weixinUrl;

	/**
	 * Id of the article shown; prev and next change it before reloadUI builds the URL from it
	 * again.
	 */
	int mArticleId = -1;
	private GestureDetector mGestureDetector;
	WebView wvArtShow = null;
	WebSettings ws = null;
	String urlArtShow = null;
	int app_baike_id;

	int cacheArtHours = -1;
	Article mArt = null;
	/**
	 * Index into mArtListIdData of the article shown; a prev or next press that runs off either
	 * end puts it back in range.
	 */
	int mArtPosition = 0;
	List<ArticleId> mArtListIdData = null;
	private boolean mDisableNavButton = true;
	/**
	 * Title, image and domain are set by page script through ArtShowPlugin and read by the share
	 * button; they stay empty until the page reports them.
	 */
	private String articleTitle = "";
	private String img_url = "";
	private String articleUrl = "";
	private boolean isSpecialOffers = false;
	/**
	 * Set when no ART_PARCELABLE arrives, i.e. the screen is a tab page; it changes the title, the
	 * back icon and back-key handling.
	 */
	private boolean isFromTab = false;
	private String menuName = null;
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back key order: step back in WebView history first, then either let the tab host handle
		// the key or close this screen with the exit animation.
		if (keyCode == KeyEvent.KEYCODE_BACK && wvArtShow.canGoBack()) {
			wvArtShow.goBack();
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isFromTab) {
				handled = super.onKeyDown(keyCode, event);
			} else {
				finish();
				CommonTool.closeAnimation(InfoDetailUI.this);
				handled = true;
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == mRequestCode && resultCode == RESULT_OK) {
        	reloadUI();
        }
    }


	@SuppressLint("SetJavaScriptEnabled")
	private void reloadUI() {
		// When offline, the network placeholder becomes the empty view and its touches go through
		// onTouch to the shared gesture detector.
		if (CommonTool.checkNetWorkStatus(this, mRequestCode))  {
			pullWvArtShow.showWebView();
			pb.setVisibility(View.VISIBLE);
			pb_text.setVisibility(View.VISIBLE);
			imgbtnArtShare.setClickable(false);
			// Settings and the bridge are applied on every reload, before loadUrl, so the page can
			// call artShowAction once it runs.
			ws = wvArtShow.getSettings();
			ws.setAllowFileAccess(false);
			ws.setJavaScriptEnabled(true);
			wvArtShow.addJavascriptInterface(new ArtShowPlugin(), "artShowAction");
			String url = "https://www1.vallavex.com/api.php?m=article&a=view2&baike_id=" + this.app_baike_id 
											+ "&article_id=" + mArticleId;
			pullWvArtShow.showHeadView();
			 // weixinUrl holds the last URL loaded; loadPage updates it the same way.
			 weixinUrl = url;
			wvArtShow.loadUrl(url);
		} else {
			pullWvArtShow.onRefreshComplete();
			View emptyView = pullWvArtShow.setEmptyView(R.layout.plug_network);
			emptyView.setOnTouchListener(this);
			
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Both touch paths share one detector built with OverrideGestureListener, which decides
		// what a gesture does.
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(
					new OverrideGestureListener(this));
		}
		return mGestureDetector.onTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(
					new OverrideGestureListener(this));
		}
		return mGestureDetector.onTouchEvent(ev);
	}

	@Override
	public void createView() {
		setContentView(R.layout.ui_common_article_view);
		isSpecialOffers = getIntent().getBooleanExtra("is_special_offers", false);
		
		mGestureDetector = new GestureDetector(new OverrideGestureListener(this));
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// A non-numeric app_baike_id resource becomes 0, which closes the screen further down with
		// a toast.
		try {
			app_baike_id = Integer.parseInt(getString(R.string.app_baike_id));
		} catch (NumberFormatException e) {
			app_baike_id = 0;
		}
		AppParcelable parcelable = (AppParcelable) bundle
				.getParcelable("ART_PARCELABLE");
		// Without the parcel the id comes from a string extra; a missing or non-numeric value
		// gives 0, so the URL asks for article_id=0.
		if (parcelable == null) {
			try {
				mArticleId = Integer.parseInt(intent.getStringExtra("article_id"));
			} catch (Exception e) {
				mArticleId = 0;
			}
			menuName = getIntent().getStringExtra("name");
			if (menuName == null) {
				menuName = "";
			}
			isFromTab = true;
		} else {
			// Parcel path: the Article supplies the id, while the id list and position back prev
			// and next and default to null and 0.
			mArt = (Article) parcelable.getInfo();
			AppParcelable artIdListParcelable = (AppParcelable) bundle
					.getParcelable("ART_ID_LIST");
			if (artIdListParcelable != null) {
				mArtListIdData = (List<ArticleId>) artIdListParcelable
						.getInfo();
			}
			mArtPosition = bundle.getInt("ART_POSITION", 0);
			mArticleId = mArt.getArt_id();
			mDisableNavButton = bundle.getBoolean(
					"DISABLE_NAV_BUTTON", true);
		}
		// A zero site id stops here, so none of the views below are bound and reloadUI is never
		// reached.
		if (app_baike_id == 0) {
			CommonTool.showToastTip(getBaseContext(), "百科站点参数传递失败");
			finish();
		} else {
			pullWvArtShow = (PullToRefreshWebView) findViewById(R.id.wv_art_show);
			pullWvArtShow
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

						@Override
						public void onRefresh() {
							reloadUI();
						}
					});
			pullWvArtShow.setOnRefreshNoDataListener(new PullToRefreshWebView.OnRefreshNoDataListener() {
				
				@Override
				public void onRefresh(boolean isRefresh) {
					if (isRefresh) {
						reloadUI();
					}
				}
			});
			pullWvArtShow.setMode(1);
			wvArtShow = pullWvArtShow.getRefreshableView();
			wvArtShow.setOnTouchListener(this);
			pullWvArtShow.setOnTouchListener(this);
			pb = findViewById(R.id.art_show_loading_pb);
			pb_text = findViewById(R.id.art_show_loading_tip);
			wvArtShow.setWebViewClient(new WebViewClient() {

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// A load error ends the refresh and replaces the page with the network
					// placeholder; no touch listener is attached to this placeholder.
					pullWvArtShow.onRefreshComplete();
					pullWvArtShow.setEmptyView(R.layout.plug_network);
					CommonTool.showToastTip(InfoDetailUI.this,
							"网络错误,请稍后再试!");
					Log.e(TAG, "错误[" + errorCode + " - " + failingUrl + "]： "
							+ description);
				}

				// Links inside the page are never followed.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String urlLink) {
					if (TextUtils.indexOf(urlLink, "att.hudong.com") > 0){
					}
					else if(TextUtils.indexOf(urlLink, "vallavex.com") >= 0){
					}
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Sharing comes back only once a load finishes, matching setClickable(false)
					// in reloadUI.
					wvArtShow.setVisibility(View.VISIBLE);
					pullWvArtShow.onRefreshComplete();
					pb.setVisibility(View.GONE);
					pb_text.setVisibility(View.GONE);
					imgbtnArtShare.setClickable(true);
				}
			});

			TextView tvTitle = (TextView) findViewById(R.id.art_title_tv);
			if (isSpecialOffers) {
				tvTitle.setText("优惠详情");
			} else {
				tvTitle.setText("文章详情");
			}
			// Tab mode replaces either title with the menu name passed in the intent.
			if (isFromTab) {
				tvTitle.setText(menuName);
			}
			final ImageButton imgbtnArtPrev = (ImageButton) findViewById(R.id.art_toolbar_prev_button);
			final ImageButton imgbtnArtNext = (ImageButton) findViewById(R.id.art_toolbar_next_button);
			if (mDisableNavButton) {
				imgbtnArtPrev.setVisibility(View.GONE);
				imgbtnArtNext.setVisibility(View.GONE);
			} else {
				imgbtnArtPrev.setVisibility(View.GONE);
				imgbtnArtNext.setVisibility(View.GONE);
			}
			imgbtnArtShare = (ImageButton) findViewById(R.id.art_toolbar_share_button);
			ImageButton imgbtnArtBack = (ImageButton) findViewById(R.id.art_toolbar_back_button);

			imgbtnArtPrev.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The position is lowered first and then checked; at position 0 it becomes -1,
					// fails the check, shows a toast and is reset to 0 without a reload.
					mArtPosition -= 1;
					if (mArtPosition < mArtListIdData.size() && mArtPosition >= 0) {
						ArticleId artid = mArtListIdData.get(mArtPosition);
						mArticleId = artid.getArt_id();
						reloadUI();
					} else {
						CommonTool.showToastTip(v.getContext(), "已经到第一篇文章！");
						mArtPosition = 0;
					}
				}
			});
			imgbtnArtNext.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// At the last index n-1 it becomes n, fails the check, shows a toast and is
					// set back to n-1.
					mArtPosition += 1;
					if (mArtPosition < mArtListIdData.size() && mArtPosition >= 0) {
						ArticleId artid = mArtListIdData.get(mArtPosition);
						mArticleId = artid.getArt_id();
						reloadUI();
					} else {
						CommonTool.showToastTip(v.getContext(), "已经到当前分页的最后一篇文章！");
						mArtPosition = mArtListIdData.size() - 1;
					}
				}
			});
			imgbtnArtShare.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					String appName = getString(R.string.app_name);
					SocialShare.clickShareBtn(InfoDetailUI.this, v,articleTitle,mArticleSummary,articleUrl,mArticleId,img_url,appName);
				}
			});
			if (isFromTab) {
				imgbtnArtBack.setImageResource(R.drawable.menu);
			}
			imgbtnArtBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// In tab mode the back button toggles the sliding menu when TabActivity holds
					// one; otherwise it closes the screen as in the non-tab case.
					if (isFromTab) {
						if (TabActivity.slidingView != null) {
							TabActivity.slidingView.showLeftOrMain();
						} else {
							finish();
							CommonTool.closeAnimation(InfoDetailUI.this);
						}
					} else {
						finish();
						CommonTool.closeAnimation(InfoDetailUI.this);
					}
				}
			});
			reloadUI();
		}
	}

	@Override
	public void initViewData() {

	}
	
	/**
	 * Page script calls these methods through the artShowAction name registered in reloadUI; the
	 * get methods only store values that the share button reads later.
	 */
	private class ArtShowPlugin {
		/**
		 * Only image URLs that contain the image host string past index 0 open the viewer, and the
		 * file name is changed to its _950 form: without an underscore a.jpg becomes a_950.jpg,
		 * and with one a_120.jpg becomes a_950.jpg by cutting at the first underscore and keeping
		 * the last extension.
		 */
		public void showImg(String imgsrc) {
			if (CommonTool.checkNetWorkStatus( InfoDetailUI.this, mRequestCode)) {
				String urlLinkNewTmp = null;
				if (TextUtils.indexOf(imgsrc, "att.hudong.com") > 0) {
					if (imgsrc.indexOf("_") < 0) {
						urlLinkNewTmp = imgsrc.substring(0,
								imgsrc.lastIndexOf("."));
						urlLinkNewTmp += "_950";
						urlLinkNewTmp += imgsrc.substring(imgsrc
								.lastIndexOf("."));
					} else if (imgsrc.indexOf("_") > 0) {
						urlLinkNewTmp = imgsrc.substring(0,
								imgsrc.indexOf("_"));
						urlLinkNewTmp += "_950";
						urlLinkNewTmp += imgsrc.substring(imgsrc
								.lastIndexOf("."));
					}
					final String URL_LINK_NEW = urlLinkNewTmp;
					// The viewer gets the changed URL and the DEFAULT flag, which keeps its delete
					// button hidden.
					new Thread(new Runnable() {

						@Override
						public void run() {
							Intent itent = new Intent();
							itent.setClass(InfoDetailUI.this,
									InfoImgDetailUI.class);
							Bundle bundle = new Bundle();
							bundle.putString("imgURL", URL_LINK_NEW);
							bundle.putInt("flag", InfoImgDetailUI.DEFAULT);
							itent.putExtras(bundle);
							startActivity(itent);
						}
					}).start();
				}
			}
		}

		/**
		 * Decodes the URL-encoded value sent by the script; the one-argument decode uses the
		 * platform default charset.
		 */
		public void getArticleTitle(String title) {
				articleTitle = URLDecoder.decode(title);
				Log.d("标题", articleTitle);
		}
		
		public void getArticleSummary(String summary) {
				mArticleSummary = URLDecoder.decode(summary);
				Log.d("摘要",mArticleSummary );
		}
		
		public void getArticleDomain(String domain){
			articleUrl = domain;
			Log.d("域名",articleUrl );
		}
		
		public void getArticleImageUrl(String imageUrl){
			img_url = imageUrl;
			Log.d("图片",img_url );
		}
		
		/**
		 * Reloads the current article from script with the same URL that reloadUI builds, but
		 * without the network check or the loading views.
		 */
		public void loadPage() {
			final String url = "https://www1.vallavex.com/api.php?m=article&a=view2&baike_id=" + app_baike_id 
					+ "&article_id=" + mArticleId;
		 	weixinUrl = url;
			// 页面脚本在桥接线程调用，WebView只能在界面线程操作
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					wvArtShow.loadUrl(url);
				}
			});
		}
		
		
		/**
		 * Goes through onKeyDown with a null event, so a back request from script follows the same
		 * history, tab and close order.
		 */
		public void backLast() {
			
			InfoDetailUI.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}
}

/*
 * Wraps a WebView in a pull-to-refresh container whose overridden hooks supply the WebView and put
 * it in a FrameLayout that can also hold an empty view. A pull reloads the page, and the refresh
 * indicator is cleared when the page reports full progress. setEmptyView hides the WebView behind
 * the empty view, and showWebView reverses that. Touches over the empty view either notify a
 * listener or close the hosting activity.
 */
package com.vallavex.qiye.Base.View;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.sdrxyy.R;

/**
 * A WebView which is wrapped in a PullToRefreshBase. This WebView adds
 * functionality to have an "Empty View", which can be shown instead of the
 * WebView.
 * 
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	private View emptyView;
	private FrameLayout refreshableViewHolder;
	private Context context ; 
	public PullToRefreshWebView(Context context) {
		super(context);
		this.context = context ;
		// Each constructor uses refreshableView right after super, so the superclass constructor
		// must already have set it.
		setOnRefreshListener(defaultOnRefreshListener);
		refreshableView.setWebChromeClient(defaultWebChromeClient);
	}
	

	public PullToRefreshWebView(Context context, int mode) {
		super(context, mode);
		this.context = context ;
		setOnRefreshListener(defaultOnRefreshListener);
		refreshableView.setWebChromeClient(defaultWebChromeClient);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context ;
		setOnRefreshListener(defaultOnRefreshListener);
		refreshableView.setWebChromeClient(defaultWebChromeClient);
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		WebView webView;
		webView = new WebView(context, attrs);
		webView.setId(R.id.webview);
		return webView;
	}

	@Override
	protected void addRefreshableView(Context context, WebView refreshableView) {
		refreshableViewHolder = new FrameLayout(context);
		// -1 is MATCH_PARENT, so the WebView fills the holder in both directions.
		refreshableViewHolder.addView(refreshableView, -1, -1);
		// Zero size with weight 1 makes the holder take the space left along the layout's axis.
		addView(refreshableViewHolder, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0f));
	}

	public void setEmptyView(View newEmptyView) {

		// The old empty view is detached first so that only one overlay sits in the holder.
		// Passing null leaves the WebView's visibility as it is, so a hidden WebView stays hidden
		// until showWebView.
		if (null != emptyView) {
			refreshableViewHolder.removeView(emptyView);
			this.emptyView = newEmptyView;
		} else {
			this.emptyView = newEmptyView;
		}

		// Show the empty view in place of the WebView
		if (null != newEmptyView) {

			// A view can have only one parent, and addView fails if it already has one, so it is
			// detached first.
			ViewParent newEmptyViewParent = newEmptyView.getParent();
			if (null != newEmptyViewParent
					&& newEmptyViewParent instanceof ViewGroup) {
				((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
			}

			refreshableViewHolder.addView(newEmptyView,
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			this.refreshableView.setVisibility(View.GONE);
			this.emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示webview
	 */
	public void showWebView(){
		// The empty view stays attached but hidden, so a later setEmptyView call can show it
		// again.
		this.refreshableView.setVisibility(View.VISIBLE);
		if (null != emptyView) {
			this.emptyView.setVisibility(View.GONE);
		}
	}
	
	
	public View setEmptyView(int layoutResId) {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		// Inflating with a null root drops the XML root's layout params, but setEmptyView applies
		// FILL_PARENT anyway.
		View emptyView = inflater.inflate(layoutResId, null);
		setEmptyView(emptyView);
		return emptyView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		// The page counts as at the top only when it is not scrolled at all.
		return refreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		// Ready once scrolled to the bottom. The content height is in page units, so it is scaled
		// to pixels first: content 1000 at scale 2 and view height 800 means ready at
		// scrollY >= 1200.
		return refreshableView.getScrollY() >= (Math.floor(refreshableView
				.getContentHeight() * refreshableView.getScale()) - refreshableView.getHeight());
	}

	/**
	 * Only horizontal travel between ACTION_DOWN and ACTION_UP is measured.
	 */
	private float x1, x2;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			x1 = event.getX();
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			x2 = event.getX();
			if (null != emptyView) {
				// Under 6 pixels counts as a tap, even when the empty view is hidden, and
				// isRefresh reports whether it was showing. A move of 3 pixels is a tap and 8 does
				// nothing. A move of 15 with the empty view visible closes the activity.
				if (Math.abs(x1 - x2) < 6 && onRefreshNoDataListener != null) {
					boolean isRefresh = emptyView.getVisibility() == View.VISIBLE ;
					onRefreshNoDataListener.onRefresh(isRefresh); //无网络情况下处理
				}

				if (Math.abs(x1 - x2) >= 10 && (emptyView.getVisibility() == View.VISIBLE) && context!=null && context instanceof BaseActivity){
					Activity baseActivity = (BaseActivity) context;
					baseActivity.finish();
					CommonTool.closeAnimation(baseActivity);
				}
			}
		}

		// Every event still reaches the base class, so pull handling is unaffected.
		return super.onInterceptTouchEvent(event);
	}



	final private OnRefreshListener defaultOnRefreshListener = new OnRefreshListener() {

		@Override
		public void onRefresh() {
			PullToRefreshWebView.this.refreshableView.reload();
		}
	};

	private final WebChromeClient defaultWebChromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Any page load that reaches 100 ends the refresh state, not only loads started by a
			// pull.
			if (newProgress == 100) {
				PullToRefreshWebView.this.onRefreshComplete();
			}
		}
	};
	
	

	/** 无网络情况下处理 */
	private OnRefreshNoDataListener onRefreshNoDataListener ;

	public static interface OnRefreshNoDataListener {

		/**
		 * 点击无网络链接
		 */
		void onRefresh(boolean isRefresh);
	}
	
	/**
	 * 无网络情况下处理
	 */
	public final void setOnRefreshNoDataListener(OnRefreshNoDataListener onRefreshNoDataListener) {
		// Passing null turns off the tap callback.
		this.onRefreshNoDataListener = onRefreshNoDataListener;
	}

}

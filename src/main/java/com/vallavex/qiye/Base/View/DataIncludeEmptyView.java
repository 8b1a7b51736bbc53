/*
 * A LinearLayout holding an inflated layout with three panels: a content area, a failure or empty
 * panel, and a loading progress panel. showView, showEmptyView and showLoadView each make exactly
 * one of them visible. Callers place content with addShowView and clear it with removeShowView.
 * While the content panel is hidden, touch interception turns a tap into a refresh request to the
 * registered listener and a horizontal swipe into finishing the hosting BaseActivity.
 */
package com.vallavex.qiye.Base.View;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.sdrxyy.R;

public class DataIncludeEmptyView extends LinearLayout {
	private Context context;
	private LinearLayout dataIncludeEmptyView;
	/**
	 * Last instance handed out by getInst; it is replaced whenever a different Activity asks.
	 */
	private static DataIncludeEmptyView _inst = null;

	/**
	 * A call from another Activity creates a view of its own for it; later calls from the same
	 * Activity return that same instance.
	 */
	public static synchronized DataIncludeEmptyView getInst(Activity c, AttributeSet attr) {
		if (_inst == null || _inst.context != c) {
			_inst = new DataIncludeEmptyView(c, attr);
		}
		return _inst;
	}
	
	private DataIncludeEmptyView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public DataIncludeEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	private void init() {
		// Inflated without a parent, so its layout params are set by hand before it is added to
		// this view.
		dataIncludeEmptyView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.plug_data_include_empty, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dataIncludeEmptyView.setLayoutParams(params);
		addView(dataIncludeEmptyView);
	}
	
	public void addShowView(View view) {
		// Content goes into the layout_show container inside the inflated layout, not directly
		// into this view.
		ViewGroup showView = (ViewGroup) dataIncludeEmptyView.findViewById(R.id.layout_show);
		showView.addView(view);
	}
	
	public void addShowView(int layoutId) {
		View showView = LayoutInflater.from(context).inflate(layoutId, null);
		addShowView(showView);
	}
	
	public void showView() {
		dataIncludeEmptyView.findViewById(R.id.layout_show).setVisibility(VISIBLE);
		dataIncludeEmptyView.findViewById(R.id.layout_fail).setVisibility(GONE);
		dataIncludeEmptyView.findViewById(R.id.layout_loading_progress).setVisibility(GONE);
	}
	
	public void removeShowView() {
		LinearLayout showLayout = (LinearLayout) dataIncludeEmptyView.findViewById(R.id.layout_show);
		if (null != showLayout)
			showLayout.removeAllViews();
	}
	
	public LinearLayout getShowView() {
		return (LinearLayout) dataIncludeEmptyView.findViewById(R.id.layout_show);
	}
	
	public void showLoadView() {
		dataIncludeEmptyView.findViewById(R.id.layout_show).setVisibility(GONE);
		dataIncludeEmptyView.findViewById(R.id.layout_fail).setVisibility(GONE);
		dataIncludeEmptyView.findViewById(R.id.layout_loading_progress).setVisibility(VISIBLE);
	}
	
	public void showEmptyView() {
		dataIncludeEmptyView.findViewById(R.id.layout_show).setVisibility(GONE);
		dataIncludeEmptyView.findViewById(R.id.layout_fail).setVisibility(VISIBLE);
		dataIncludeEmptyView.findViewById(R.id.layout_loading_progress).setVisibility(GONE);
	}
	
	private float x2;
	private float x1;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// x1 holds the down position so the up event can measure horizontal travel.
		if(ev.getAction() == MotionEvent.ACTION_DOWN) {
		    	x1 = ev.getX();
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			x2 = ev.getX();
			// Gestures are acted on only while the content panel is not visible, that is, while
			// the loading or failure panel shows.
			if (null != dataIncludeEmptyView && dataIncludeEmptyView.findViewById(R.id.layout_show).getVisibility() != View.VISIBLE) {
				// 点击刷新，横向滑动关闭页面
				if (Math.abs(x1 - x2) < 6 && onRefreshNoDataListener != null) {
					onRefreshNoDataListener.onRefresh();
				}
				float offsetX = 10;
				if (Math.abs(x1 - x2) >= offsetX && context != null && context instanceof BaseActivity) {
					BaseActivity activity = (BaseActivity) context;
					activity.finish();
					CommonTool.closeAnimation(activity);
				}
			}
		}
		switch (ev.getAction()) {
		    case MotionEvent.ACTION_DOWN:
		    	interPrint(ev, "down");
		    	break;
		    case MotionEvent.ACTION_MOVE:
		    	interPrint(ev, "move");
		    	break;	
			case MotionEvent.ACTION_UP:
				interPrint(ev, "up");
				break;
		}
		// The superclass result is returned unchanged, so these checks do not take the event away
		// from child views.
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		    case MotionEvent.ACTION_DOWN:
		    	print(event, "down");
		    	break;
		    case MotionEvent.ACTION_MOVE:
		    	print(event, "move");
		    	break;	
			case MotionEvent.ACTION_UP:
				print(event, "up");
				break;
		}
		return super.onTouchEvent(event);
	}
	
	public void print(MotionEvent event, String msg) {
		// Logs the superclass handler's result for the event, tagged with the action name.
		Log.e("ontouch------", msg + "------" + super.onTouchEvent(event));
	}
	
	public void interPrint(MotionEvent event, String msg) {
		Log.e("onInterceptTouchEvent------", msg + "------" + super.onInterceptTouchEvent(event));
	}
	
    /**
     * 刷新无数据内容
     */
	public interface OnRefreshNoDataListener {
		void onRefresh();
	}
	/**
	 * Null until set; the tap check tests for null before calling it.
	 */
	private OnRefreshNoDataListener onRefreshNoDataListener;
    /**
     * 设置点击刷新监听事件
     */
    public final void setOnRefreshNoDataListener(OnRefreshNoDataListener listener) {
    	onRefreshNoDataListener = listener;
	}
}

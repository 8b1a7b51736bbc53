/*
 * A click-to-refresh container whose refreshable content, created through the base class hook, is
 * a plain FrameLayout built with the same context and attributes; the constructor that takes a
 * mode passes only the context up.
 */
package com.vallavex.qiye.Base.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ClickToRefreshView extends ClickToRefreshBase {
	public ClickToRefreshView(Context context) {
		super(context);
	}
	
	public ClickToRefreshView(Context context, int mode){
		super(context);
	}
	
	public ClickToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 创建内容布局
	 */
	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return new FrameLayout(context, attrs);
	}
}

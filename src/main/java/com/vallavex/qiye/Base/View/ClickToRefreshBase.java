/*
 * Layout base class whose constructors add the subclass's content view, sized to fill the whole
 * layout.
 */
package com.vallavex.qiye.Base.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 点击刷新基类: 承载子类createRefreshableView创建的内容布局。
 */
public abstract class ClickToRefreshBase extends LinearLayout {

	public ClickToRefreshBase(Context context) {
		super(context);
		// createRefreshableView runs from this constructor, before the subclass's own field
		// initializers, so implementations must not rely on their instance fields.
		addView(createRefreshableView(context, null), new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	public ClickToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(createRefreshableView(context, attrs), new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	protected abstract View createRefreshableView(Context context, AttributeSet attrs);
}

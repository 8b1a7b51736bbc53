/*
 * Pull-to-refresh base for AbsListView contents. It wraps the list in a FrameLayout so that an
 * empty view can be stacked in the same place. The list's own setEmptyView decides when that view
 * shows. A click on it goes to OnRefreshNoDataListener. It answers the base class's pull checks by
 * the list's scroll position, treating an empty list as ready for both directions.
 */
package com.vallavex.qiye.Base.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavex.qiye.sdrxyy.R;

/**
 * 列表的下拉刷新: 列表为空时在列表的位置显示空视图(无数据、无网络)，点击空视图回调OnRefreshNoDataListener。
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	/**
	 * Set by addRefreshableView during the superclass constructor. It has no initializer, so that
	 * value is kept.
	 */
	private FrameLayout refreshableViewHolder;
	private View emptyView;
	private OnRefreshNoDataListener onRefreshNoDataListener;

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void addRefreshableView(Context context, T refreshableView) {
		// 空视图和列表叠放在同一个FrameLayout中
		refreshableViewHolder = new FrameLayout(context);
		refreshableViewHolder.addView(refreshableView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		addView(refreshableViewHolder, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 1.0f));
	}

	/**
	 * 设置空视图，null只移除旧的空视图。列表有数据时空视图自动隐藏。
	 */
	public void setEmptyView(View newEmptyView) {
		if (null != emptyView) {
			// Only the previous empty view is removed; the list itself stays in the holder.
			refreshableViewHolder.removeView(emptyView);
		}
		emptyView = newEmptyView;
		if (null != newEmptyView) {
			ViewParent parent = newEmptyView.getParent();
			// A view can have only one parent, so it is detached from any earlier one before being
			// added.
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(newEmptyView);
			}
			refreshableViewHolder.addView(newEmptyView, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			// 点击空视图重新加载
			newEmptyView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onRefreshNoDataListener != null) {
						onRefreshNoDataListener.onRefresh();
					}
				}
			});
		}
		// Hands the view, or null, to the list, which then switches between showing itself and
		// showing the empty view.
		refreshableView.setEmptyView(newEmptyView);
	}

	public void setEmptyView(int layoutResId) {
		// The holder is passed only as the parent for layout params; the inflated view is not
		// attached here.
		setEmptyView(LayoutInflater.from(getContext()).inflate(layoutResId, refreshableViewHolder, false));
	}

	/**
	 * @param text 显示在空视图txt_tip上的提示
	 */
	public void setEmptyView(int layoutResId, String text) {
		View view = LayoutInflater.from(getContext()).inflate(layoutResId, refreshableViewHolder, false);
		((TextView) view.findViewById(R.id.txt_tip)).setText(text);
		setEmptyView(view);
	}

	@Override
	protected boolean isReadyForPullDown() {
		// With no items, a pull may start from either edge.
		if (refreshableView.getCount() == 0) {
			return true;
		}
		View first = refreshableView.getChildAt(0);
		// The top counts as reached when the first row is at position 0 and its top edge is not
		// scrolled above the list.
		return refreshableView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullUp() {
		int count = refreshableView.getCount();
		if (count == 0) {
			return true;
		}
		View last = refreshableView.getChildAt(refreshableView.getChildCount() - 1);
		// The bottom counts as reached when the last item is visible and its bottom fits inside
		// the list height.
		return refreshableView.getLastVisiblePosition() == count - 1 && last != null
				&& last.getBottom() <= refreshableView.getHeight();
	}

	/**
	 * 无数据或无网络时点击空视图
	 */
	public static interface OnRefreshNoDataListener {
		void onRefresh();
	}

	public final void setOnRefreshNoDataListener(OnRefreshNoDataListener listener) {
		onRefreshNoDataListener = listener;
	}
}

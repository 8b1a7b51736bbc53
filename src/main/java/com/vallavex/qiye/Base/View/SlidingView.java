/*
 * Horizontal three-pane container: the left menu, the main view and an optional right list are
 * laid side by side. A pane is shown by scrolling to it. A state number (0 main, 1 left, 2 right)
 * maps to a scroll x through scrollOf. flip() animates there with a Scroller that computeScroll
 * advances frame by frame. Horizontal drags that win over vertical movement are intercepted and
 * followed directly. On release, flip() snaps to the nearest pane. Setting canFlip to false leaves
 * every touch to the children.
 */
package com.vallavex.qiye.Base.View;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 三屏滑动控件：左边菜单，中间主界面，右边可选的列表（城市、目录等）。
 * 状态 0 显示主界面，1 显示左边菜单，2 显示右边列表。
 */
public class SlidingView extends ViewGroup {
	private int screenWidth, screenHeight;
	private int menuWidth;// 左右两屏的宽度，主界面露出其余部分
	private View mainView, leftView, rightView;
	private int nowState;
	private boolean canFlip = true;
	private Scroller mScroller;
	private int touchSlop;
	private float downX, downY, lastX;
	private boolean dragging;

	public SlidingView(Context context, int width, int height) {
		super(context);
		screenWidth = width;
		screenHeight = height;
		// For example, a 1000 px screen gives 800 px side panes, so 200 px of the main view stays
		// visible beside an open pane.
		menuWidth = width * 4 / 5;
		mScroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * 放入主界面、左边菜单、右边列表（可为null），state 为起始显示的屏
	 */
	public void initScreenSize(View main, View left, View right, int state) {
		removeAllViews();
		mainView = main;
		leftView = left;
		addView(leftView);
		// Children are stored left, main, then right; layout places them by reference, not by
		// index.
		addView(mainView);
		rightView = null;
		initRightView(right);
		nowState = state;
		// Jumps without animation to the starting pane.
		scrollTo(scrollOf(state), 0);
	}

	/**
	 * 更换右边列表，null 表示没有右边列表
	 */
	public void initRightView(View right) {
		if (rightView != null) {
			removeView(rightView);
		}
		rightView = right;
		if (rightView != null) {
			addView(rightView);
		}
	}

	public void showLeftOrMain() {
		flip(nowState == 0 ? 1 : 0);
	}

	public void showRightOrMain() {
		// Without a right list this always returns to the main view.
		flip(nowState == 2 || rightView == null ? 0 : 2);
	}

	public void showMain() {
		flip(0);
	}

	public int getNowState() {
		return nowState;
	}

	public void setCanFlip(boolean canFlip) {
		this.canFlip = canFlip;
	}

	private int scrollOf(int state) {
		// Scroll 0 shows the left pane. menuWidth shows the main view. 2 × menuWidth shows the
		// right pane with the main view's right edge peeking in on the left.
		return state == 1 ? 0 : state == 2 ? menuWidth * 2 : menuWidth;
	}

	private void flip(int state) {
		nowState = state;
		int dx = scrollOf(state) - getScrollX();
		// Animates from the current x over 300 ms, so a flip started mid-drag continues smoothly.
		mScroller.startScroll(getScrollX(), 0, dx, 0, 300);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			// Keeps requesting frames until the Scroller reports that it has finished.
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An unspecified height falls back to the height given to the constructor.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? screenHeight : MeasureSpec.getSize(heightMeasureSpec);
		int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The main view is as wide as the screen, and both side panes are menuWidth wide.
			child.measure(MeasureSpec.makeMeasureSpec(child == mainView ? screenWidth : menuWidth, MeasureSpec.EXACTLY), h);
		}
		setMeasuredDimension(resolveSize(screenWidth, widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		if (leftView != null) {
			leftView.layout(0, 0, menuWidth, height);
		}
		if (mainView != null) {
			mainView.layout(menuWidth, 0, menuWidth + screenWidth, height);
		}
		if (rightView != null) {
			rightView.layout(menuWidth + screenWidth, 0, menuWidth * 2 + screenWidth, height);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canFlip) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// A new touch stops a running flip, so the finger takes over from the current
			// position.
			mScroller.abortAnimation();
			break;
		case MotionEvent.ACTION_MOVE:
			// 横向移动超过阈值才接管，竖向滑动留给子控件
			float dx = Math.abs(ev.getX() - downX);
			// Only clearly horizontal movement is claimed; vertical scrolling stays with the
			// children.
			dragging = dx > touchSlop && dx > Math.abs(ev.getY() - downY);
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canFlip) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			int x = getScrollX() + (int) (lastX - ev.getX());
			// Dragging is limited to the range 0..2 × menuWidth when a right list exists, and
			// 0..menuWidth otherwise.
			scrollTo(Math.max(0, Math.min(scrollOf(rightView != null ? 2 : 0), x)), 0);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松手后停到最近的一屏
			int scrollX = getScrollX();
			// Snaps to the nearest pane. With menuWidth 800, x < 400 opens the left pane, x < 1200
			// shows the main view, and anything larger shows the right pane when one exists.
			flip(scrollX < menuWidth / 2 ? 1 : (rightView == null || scrollX < menuWidth * 3 / 2) ? 0 : 2);
			break;
		}
		return true;
	}
}

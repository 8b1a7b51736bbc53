/*
 * Vertical LinearLayout with a header, a content view built by the subclass, and a footer. The
 * header and footer sit outside the visible area through negative margins and are revealed by
 * scrolling the whole layout. Intercepted vertical drags past touchSlop start a pull from
 * whichever edge the subclass reports as ready. The scroll follows half the finger distance, and
 * the state moves between pull and release as it crosses headerHeight. Releasing in the release
 * state shows the refreshing header and calls OnRefreshListener. Callers must then call
 * onRefreshComplete, because while refreshing no new pull can start.
 */
package com.vallavex.qiye.Base.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavex.qiye.sdrxyy.R;

/**
 * 下拉刷新基类: 头部(下拉刷新)、内容视图、底部(上拉加载更多)竖排。
 * 拉动超过头部高度后松开即进入刷新状态并回调OnRefreshListener。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** mode: 从顶部下拉 */
	private static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
	/** mode: 从底部上拉 */
	private static final int MODE_PULL_UP_TO_REFRESH = 0x2;
	/**
	 * Both bit flags together. Modes are tested with & in checkStartDrag, so 3 enables both edges.
	 */
	private static final int MODE_BOTH = 0x3;

	/**
	 * Pull progress: reset, pulling below the threshold, past the threshold (release), then
	 * refreshing until onRefreshComplete.
	 */
	private static final int STATE_RESET = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	/** 拉动距离与头部移动距离之比 */
	private static final float FRICTION = 2.0f;

	protected T refreshableView;
	private View headerLayout;
	private View footerLayout;
	private int headerHeight;
	private int mode = MODE_BOTH;
	/**
	 * Edge of the current or last pull or refresh; hasPullFromTop reads it.
	 */
	private int currentMode = MODE_PULL_DOWN_TO_REFRESH;
	private int state = STATE_RESET;
	private int touchSlop;
	/**
	 * Pull distance is always measured from this down position, not from the previous move.
	 */
	private float initialMotionY;
	private boolean isBeingDragged = false;
	private OnRefreshListener onRefreshListener;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, int mode) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		LayoutInflater inflater = LayoutInflater.from(context);
		headerLayout = inflater.inflate(R.layout.plug_refresh_header, this, false);
		// The footer reuses the header layout; resetHeader gives it its own text and arrow.
		footerLayout = inflater.inflate(R.layout.plug_refresh_header, this, false);
		// Taken from the inflated layout params and used as a size, a margin and a scroll
		// distance, so the header layout needs an exact height.
		headerHeight = headerLayout.getLayoutParams().height;

		// Called from the constructor, so subclass overrides run before the subclass's own field
		// initializers.
		refreshableView = createRefreshableView(context, attrs);

		// 头部、底部用负边距藏在可见区域之外，拉动时滚动整个布局露出它们
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, headerHeight);
		lp.topMargin = -headerHeight;
		addView(headerLayout, lp);
		// A subclass field assigned in this override keeps its value only if it is declared
		// without an initializer.
		addRefreshableView(context, refreshableView);
		lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, headerHeight);
		lp.bottomMargin = -headerHeight;
		addView(footerLayout, lp);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
			// A mode set in XML overrides the one passed to the constructor.
			mode = a.getInteger(R.styleable.PullToRefresh_mode, mode);
			if (a.hasValue(R.styleable.PullToRefresh_headerBackground)) {
				headerLayout.setBackgroundDrawable(a.getDrawable(R.styleable.PullToRefresh_headerBackground));
				footerLayout.setBackgroundDrawable(a.getDrawable(R.styleable.PullToRefresh_headerBackground));
			}
			if (a.hasValue(R.styleable.PullToRefresh_headerTextColor)) {
				int color = a.getColor(R.styleable.PullToRefresh_headerTextColor, 0);
				((TextView) headerLayout.findViewById(R.id.pull_to_refresh_text)).setTextColor(color);
				((TextView) footerLayout.findViewById(R.id.pull_to_refresh_text)).setTextColor(color);
			}
			if (a.hasValue(R.styleable.PullToRefresh_adapterViewBackground)) {
				refreshableView.setBackgroundDrawable(a.getDrawable(R.styleable.PullToRefresh_adapterViewBackground));
			}
			a.recycle();
		}
		resetHeader(headerLayout, true);
		resetHeader(footerLayout, false);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 是否已到顶部，可以下拉 */
	protected abstract boolean isReadyForPullDown();

	/** 是否已到底部，可以上拉 */
	protected abstract boolean isReadyForPullUp();

	protected void addRefreshableView(Context context, T refreshableView) {
		addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 1.0f));
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	/**
	 * @param mode 1 仅下拉, 2 仅上拉, 3 两者
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	/** 本次刷新是否由顶部下拉引起(否则为底部上拉) */
	public final boolean hasPullFromTop() {
		// Stays true after a top refresh until a later pull or refresh from the bottom changes
		// currentMode.
		return currentMode == MODE_PULL_DOWN_TO_REFRESH;
	}

	/** 显示顶部刷新头(不回调onRefresh) */
	public final void setRefreshing() {
		// Sets the refreshing state, which blocks new pulls, and calls no listener.
		setRefreshingInternal(MODE_PULL_DOWN_TO_REFRESH);
	}

	public final void showHeadView() {
		setRefreshing();
	}

	/** 刷新结束，收起头部 */
	public final void onRefreshComplete() {
		state = STATE_RESET;
		isBeingDragged = false;
		resetHeader(headerLayout, true);
		resetHeader(footerLayout, false);
		// Scroll 0 hides both header and footer again.
		scrollTo(0, 0);
	}

	private void setRefreshingInternal(int pullMode) {
		state = STATE_REFRESHING;
		currentMode = pullMode;
		boolean top = pullMode == MODE_PULL_DOWN_TO_REFRESH;
		View header = top ? headerLayout : footerLayout;
		((TextView) header.findViewById(R.id.pull_to_refresh_text)).setText(top
				? R.string.pull_to_refresh_refreshing_label : R.string.pull_to_more_refreshing_label);
		header.findViewById(R.id.pull_to_refresh_image).setVisibility(View.GONE);
		header.findViewById(R.id.pull_to_refresh_progress).setVisibility(View.VISIBLE);
		// A negative scroll reveals the header above, and a positive one reveals the footer below,
		// each by exactly its height.
		scrollTo(0, top ? -headerHeight : headerHeight);
	}

	private void resetHeader(View header, boolean top) {
		((TextView) header.findViewById(R.id.pull_to_refresh_text)).setText(top
				? R.string.pull_to_refresh_pull_label : R.string.pull_to_more_pull_label);
		ImageView image = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		image.setImageResource(top ? R.drawable.pulltorefresh_down_arrow : R.drawable.pulltorefresh_up_arrow);
		image.setVisibility(View.VISIBLE);
		header.findViewById(R.id.pull_to_refresh_progress).setVisibility(View.GONE);
	}

	/** 松手可刷新时换文字和箭头方向 */
	private void setReleaseHeader(View header, boolean top) {
		((TextView) header.findViewById(R.id.pull_to_refresh_text)).setText(top
				? R.string.pull_to_refresh_release_label : R.string.pull_to_more_release_label);
		((ImageView) header.findViewById(R.id.pull_to_refresh_image)).setImageResource(top
				? R.drawable.pulltorefresh_up_arrow : R.drawable.pulltorefresh_down_arrow);
	}

	/**
	 * 按下后移动超过touchSlop时判断能否开始拉动
	 */
	private boolean checkStartDrag(MotionEvent event) {
		float dy = event.getY() - initialMotionY;
		// No pull starts during a refresh, or before the finger has moved more than the touch
		// slop.
		if (state == STATE_REFRESHING || Math.abs(dy) <= touchSlop) {
			return false;
		}
		// A finger moving down (dy > 0) pulls from the top, but only if that mode bit is set and
		// the content is at its top.
		if (dy > 0 && (mode & MODE_PULL_DOWN_TO_REFRESH) != 0 && isReadyForPullDown()) {
			currentMode = MODE_PULL_DOWN_TO_REFRESH;
			isBeingDragged = true;
		} else if (dy < 0 && (mode & MODE_PULL_UP_TO_REFRESH) != 0 && isReadyForPullUp()) {
			currentMode = MODE_PULL_UP_TO_REFRESH;
			isBeingDragged = true;
		}
		// When neither edge qualifies, isBeingDragged stays false, so later moves check again.
		return isBeingDragged;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				initialMotionY = event.getY();
				isBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!isBeingDragged) {
					checkStartDrag(event);
				}
				break;
		}
		// Once a pull starts, true steals the rest of the gesture from the content view.
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				initialMotionY = event.getY();
				isBeingDragged = false;
				// Claims the down only when a pull could begin, so that later moves are delivered
				// here.
				return state != STATE_REFRESHING && (isReadyForPullDown() || isReadyForPullUp());
			case MotionEvent.ACTION_MOVE:
				if (!isBeingDragged && !checkStartDrag(event)) {
					return false;
				}
				pullEvent(event.getY() - initialMotionY);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!isBeingDragged) {
					return false;
				}
				isBeingDragged = false;
				// 松手位置决定是否刷新; 被取消的拉动只收起
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The final finger position decides whether the pull ends in the release
					// state.
					pullEvent(event.getY() - initialMotionY);
				} else {
					state = STATE_RESET;
				}
				// Only the release state starts a refresh; a short pull just folds back.
				if (state == STATE_RELEASE) {
					setRefreshingInternal(currentMode);
					if (onRefreshListener != null) {
						onRefreshListener.onRefresh();
					}
				} else {
					onRefreshComplete();
				}
				return true;
		}
		return false;
	}

	/** 按拉动距离移动头部或底部，并在超过头部高度时提示松手刷新 */
	private void pullEvent(float dy) {
		boolean top = currentMode == MODE_PULL_DOWN_TO_REFRESH;
		// Movement toward the other edge counts as 0. With headerHeight 60, a dy of 130 gives a
		// scroll of 65, which is the release state; a dy of 100 gives 50, which is still pulling.
		int scroll = Math.round((top ? Math.max(0, dy) : Math.max(0, -dy)) / FRICTION);
		scrollTo(0, top ? -scroll : scroll);
		View header = top ? headerLayout : footerLayout;
		// The state and header are changed only when the threshold is crossed, not on every move.
		if (scroll >= headerHeight && state != STATE_RELEASE) {
			state = STATE_RELEASE;
			setReleaseHeader(header, top);
		} else if (scroll < headerHeight && state != STATE_PULL) {
			state = STATE_PULL;
			resetHeader(header, top);
		}
	}

	public static interface OnRefreshListener {

		/**
		 * 拉动刷新时回调
		 */
		void onRefresh();
	}
}

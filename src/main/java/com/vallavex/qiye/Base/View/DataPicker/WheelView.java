/*
 * Vertical picker that draws adapter texts as rows, with the current item centred over a tinted
 * band, and steps through them as the finger drags. Touch moves feed drag(). drag() adds the
 * pixels to scrollOffset, turns whole rows into index steps through setCurrentItem, and keeps the
 * remainder as the offset that onDraw shifts the rows by. Lifting the finger clears that offset,
 * so the wheel snaps back. setCurrentItem is the only path that notifies change listeners, because
 * setViewAdapter clamps the index silently. With no adapter or no items, nothing is drawn and
 * touches are ignored.
 */
package com.vallavex.qiye.Base.View.DataPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vallavex.qiye.Base.View.DataPicker.Adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖向拖动逐项滚动，中间一项为当前项并高亮显示
 */
public class WheelView extends View {
	private AbstractWheelTextAdapter adapter;
	/**
	 * Index of the centred item; kept within 0..count-1 by setViewAdapter and setCurrentItem.
	 */
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	private int scrollOffset;// 拖动中当前项偏离中间的像素
	/**
	 * Y of the previous touch event, so each move passes drag() only the change since then.
	 */
	private float lastY;
	/**
	 * True from the first move until up or cancel, so onScrollingStarted fires once per gesture.
	 */
	private boolean scrolling;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		// 新数据项数变少时当前项不越界
		currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 循环时下标首尾相接，否则限制在数据范围内；改变时通知监听
	 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		// Cyclic wraps negatives too: with count 5, index -1 gives (-1 % 5 + 5) % 5 = 4.
		// Non-cyclic clamps, so 7 becomes 4.
		index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemHeight() {
		// Row height is the view height shared among visibleItems, but at least 1, because drag()
		// divides by it.
		return Math.max(1, getHeight() / visibleItems);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		if (adapter != null) {
			paint.setTextSize(adapter.getTextSize());
			for (int i = 0; i < adapter.getItemsCount(); i++) {
				width = Math.max(width, (int) paint.measureText(adapter.getItemText(i)));
			}
		}
		// A row is taken as twice the text size. The width adds one text size to the widest item.
		// For example, text size 20 gives 40 px rows and a 200 px height for 5 visible items.
		int itemHeight = (int) (paint.getTextSize() * 2);
		setMeasuredDimension(resolveSize(width + itemHeight / 2, widthMeasureSpec),
				resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		int center = getHeight() / 2;
		// 中间当前项的高亮底色
		paint.setColor(0x3300a0e9);
		canvas.drawRect(0, center - itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
		paint.setTextSize(adapter.getTextSize());
		// Ascent is negative, so this shift puts the middle of the glyphs on the y passed to
		// drawText.
		float baseline = -(paint.ascent() + paint.descent()) / 2;
		// One extra row beyond each edge is drawn so rows sliding in during a drag already show.
		// With 5 visible items, i runs from -3 to 3, which is 7 rows.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(i == 0 ? 0xff0a5aa0 : 0xff777777);
			paint.setFakeBoldText(i == 0);
			canvas.drawText(adapter.getItemText(index), getWidth() / 2, center + scrollOffset + i * itemHeight + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops enclosing containers from taking over the vertical drag once the wheel is
			// touched.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				scrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			drag((int) (event.getY() - lastY));
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松手后当前项回到中间
			scrollOffset = 0;
			invalidate();
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			break;
		}
		return true;
	}

	/**
	 * 向下拖动 dy 像素：越过半项即换到上一项，向上则换到下一项
	 */
	private void drag(int dy) {
		int count = adapter.getItemsCount();
		int itemHeight = getItemHeight();
		int half = itemHeight / 2;
		scrollOffset += dy;
		// Rounds the offset to the nearest whole row, with the half-row cut away from zero. With
		// 40 px rows, an offset of 25 gives (25+20)/40 = 1 step and leaves -15; an offset of 15
		// gives 35/40 = 0; an offset of -25 gives -45/40 = -1, because Java division truncates.
		int steps = (scrollOffset + (scrollOffset > 0 ? half : -half)) / itemHeight;
		if (!cyclic) {
			// Clamps steps so that currentItem - steps stays within 0..count-1. A step of
			// currentItem reaches index 0, and a step of currentItem - count + 1 reaches the last
			// index.
			steps = Math.max(currentItem - count + 1, Math.min(currentItem, steps));
		}
		scrollOffset -= steps * itemHeight;
		if (!cyclic) {
			// 到头后最多拖出半项
			if (currentItem - steps == 0) {
				scrollOffset = Math.min(scrollOffset, half);
			}
			if (currentItem - steps == count - 1) {
				scrollOffset = Math.max(scrollOffset, -half);
			}
		}
		// A positive (downward) offset lowers the index, bringing earlier items to the centre.
		setCurrentItem(currentItem - steps);
		invalidate();
	}
}

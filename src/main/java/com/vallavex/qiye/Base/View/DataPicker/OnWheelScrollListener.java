/*
 * Callbacks WheelView fires at the first move of a drag and when that touch ends.
 */
package com.vallavex.qiye.Base.View.DataPicker;

/**
 * 滚轮拖动开始和结束的监听
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}

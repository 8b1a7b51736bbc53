/*
 * Gesture callback bound to one activity; a fast, mostly horizontal rightward fling finishes that
 * activity and plays its closing animation.
 */
package com.vallavex.qiye.Base.Utils;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听：向右滑动关闭当前页面
 */
public class OverrideGestureListener extends GestureDetector.SimpleOnGestureListener {

	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MIN_VELOCITY = 200;

	private Activity mActivity;

	public OverrideGestureListener(Activity activity) {
		mActivity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Events passed as null are ignored rather than dereferenced.
		if (e1 == null || e2 == null)
			return false;
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		// 向右滑动，且水平距离大于垂直距离
		if (dx > SWIPE_MIN_DISTANCE && Math.abs(dx) > Math.abs(dy)
				&& Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
			mActivity.finish();
			CommonTool.closeAnimation(mActivity);
			// Returning true marks the fling as consumed.
			return true;
		}
		return false;
	}
}

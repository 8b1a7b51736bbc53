/*
 * Base for wheel-picker text sources: subclasses give the item count and texts, and this class
 * holds the context and the text size.
 */
package com.vallavex.qiye.Base.View.DataPicker.Adapter;

import android.content.Context;

/**
 * 滚轮的文字数据源
 */
public abstract class AbstractWheelTextAdapter {
	protected Context context;
	private int textSize = 16;// sp

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/** 文字大小，像素 */
	public float getTextSize() {
		// Converts sp to pixels: 16 sp at scaledDensity 2.0 gives 32.0 px.
		return textSize * context.getResources().getDisplayMetrics().scaledDensity;
	}

	public abstract int getItemsCount();

	public abstract String getItemText(int index);
}

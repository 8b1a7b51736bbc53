/*
 * Wheel text source for a closed integer range, with optional formatting and suffix.
 */
package com.vallavex.qiye.Base.View.DataPicker.Adapter;

import android.content.Context;

/**
 * minValue 到 maxValue 的数字滚轮数据源，format 为空时直接显示数字，label 接在数字后面（如"年"）
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
	private int minValue, maxValue;
	private String format, label;

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, String label) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
		this.label = label;
	}

	@Override
	public int getItemsCount() {
		// The range is inclusive: minValue 1 and maxValue 12 give 12 items.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItemText(int index) {
		int value = minValue + index;
		// Example: minValue 0, format "%02d" and label "时" make index 5 show "05时"; with no
		// format, index 5 shows "5时".
		String text = format != null ? String.format(format, value) : Integer.toString(value);
		return label != null ? text + label : text;
	}
}

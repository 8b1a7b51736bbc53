/*
 * Wheel text source over an array that shows each element's toString.
 */
package com.vallavex.qiye.Base.View.DataPicker.Adapter;

import android.content.Context;

/**
 * 数组数据的滚轮数据源
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItemText(int index) {
		// index must lie between 0 and length - 1, and the element at that index must not be null.
		return items[index].toString();
	}
}

/*
 * Shows each booking type's name as a group header and the help strings at the same index of child
 * beneath it, using the shared two-level adapter.
 */
package com.vallavex.qiye.Module.Booking.UI.Adapter;

import android.content.Context;

import com.vallavex.qiye.Base.Model.YuyueTypeHelp;
import com.vallavex.qiye.Module.Common.UI.Adapter.CategoryListAdapter;

import java.util.List;

/**
 * 预约帮助：每组一个预约类型，子项是child中同一下标的帮助条目（只供阅读，不可选）
 */
public class BookHelpAdapter extends CategoryListAdapter<YuyueTypeHelp, String> {

	public BookHelpAdapter(Context context, List<YuyueTypeHelp> group, List<List<String>> child) {
		super(context, group, child);
	}

	@Override
	protected String getGroupText(YuyueTypeHelp item) {
		return item.name;
	}

	@Override
	protected String getChildText(String item) {
		return item;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Overrides the base adapter's true, so help lines report themselves as not selectable.
		return false;
	}
}

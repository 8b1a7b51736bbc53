package com.vallavex.qiye.Module.Booking.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavex.qiye.Base.Model.YuyueTypeHelp;
import com.vallavex.qiye.sdrxyy.R;

import java.util.List;

/**
 * 预约帮助：每组一个预约类型，子项是child中同一下标的帮助条目
 */
public class BookHelpAdapter extends BaseExpandableListAdapter {
	Context parentContext;
	List<YuyueTypeHelp> group;
	List<List<String>> child;

	public BookHelpAdapter(Context context, List<YuyueTypeHelp> group, List<List<String>> child) {
		parentContext = context;
		this.group = group;
		this.child = child;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return child.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		View v = LayoutInflater.from(parentContext).inflate(R.layout.baike_site_category_list_child, null);
		((TextView) v.findViewById(R.id.childText)).setText(child.get(groupPosition).get(childPosition));
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return child.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		View v = LayoutInflater.from(parentContext).inflate(R.layout.baike_site_category_list_group, null);
		((TextView) v.findViewById(R.id.groupText)).setText(group.get(groupPosition).name);
		ImageView indicator = (ImageView) v.findViewById(R.id.groupIndicator);
		if (getChildrenCount(groupPosition) == 0) {
			indicator.setImageResource(R.drawable.arrow_no);
		} else if (isExpanded) {
			indicator.setImageResource(R.drawable.arrow_blue_down);
		} else {
			indicator.setImageResource(R.drawable.arrow_blue_right);
		}
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}

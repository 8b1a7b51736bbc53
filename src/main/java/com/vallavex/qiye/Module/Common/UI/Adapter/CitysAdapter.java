package com.vallavex.qiye.Module.Common.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavex.qiye.Base.Model.City;
import com.vallavex.qiye.sdrxyy.R;

import java.util.List;

/** 天气城市列表：每组一个省/直辖市，子项是child中同一下标的城市 */
public class CitysAdapter extends BaseExpandableListAdapter {
	Context parentContext;
	List<City> group;
	List<List<City>> child;

	public CitysAdapter(Context context, List<City> group, List<List<City>> child) {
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
		((TextView) v.findViewById(R.id.childText)).setText(child.get(groupPosition).get(childPosition).getCityName());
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
		((TextView) v.findViewById(R.id.groupText)).setText(group.get(groupPosition).getCityName());
		// 没有下级城市的省/直辖市本身即可选择，不显示箭头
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
		return true;
	}
}

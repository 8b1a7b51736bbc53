package com.vallavex.qiye.Module.InfoConsulting.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavex.qiye.sdrxyy.R;

import java.util.List;

/**
 * 文章栏目目录：组为一级栏目，子项为child中同一下标的二级栏目（没有二级栏目时为null）
 */
public class InfoMuluApater extends BaseExpandableListAdapter {

	/**
	 * 一个栏目
	 */
	public static class TreeNode {
		public int id;
		public String catname;
	}

	private Context mContext;
	private List<TreeNode> group;
	private List<List<TreeNode>> child;

	public InfoMuluApater(Context context, List<TreeNode> group, List<List<TreeNode>> child) {
		mContext = context;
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
		View v = LayoutInflater.from(mContext).inflate(R.layout.baike_site_category_list_child, null);
		((TextView) v.findViewById(R.id.childText)).setText(child.get(groupPosition).get(childPosition).catname);
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<TreeNode> nodes = child.get(groupPosition);
		return nodes == null ? 0 : nodes.size();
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
		View v = LayoutInflater.from(mContext).inflate(R.layout.baike_site_category_list_group, null);
		((TextView) v.findViewById(R.id.groupText)).setText(group.get(groupPosition).catname);
		// 没有二级栏目的栏目点击即选中，不显示箭头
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

/*
 * Backs an ExpandableListView from two parallel lists: group i is shown with getGroupText, and its
 * children are child.get(i), shown with getChildText. Subclasses supply only the two text methods
 * and may override selection. A null inner list counts as zero children, and the group's arrow
 * depends on that count and on whether the group is expanded. Both lists are kept as passed, not
 * copied.
 */
package com.vallavex.qiye.Module.Common.UI.Adapter;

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
 * 两级列表（栏目目录、城市列表、预约帮助）共用的适配器：组为group中的项，子项为child中同一下标的列表
 * （可为null）；子类只给出每项显示的文字。没有子项的组点击即选中，不显示箭头。
 */
public abstract class CategoryListAdapter<G, C> extends BaseExpandableListAdapter {
	private Context mContext;
	private List<G> group;
	/**
	 * Must have an entry for every group index, since getChildrenCount calls
	 * child.get(groupPosition); an entry may be null for a group with no children.
	 */
	private List<List<C>> child;

	public CategoryListAdapter(Context context, List<G> group, List<List<C>> child) {
		mContext = context;
		this.group = group;
		this.child = child;
	}

	protected abstract String getGroupText(G item);

	protected abstract String getChildText(C item);

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Throws for a group whose inner list is null; such groups report zero children.
		return child.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// A new view is inflated on every call; convertView is not reused.
		View v = LayoutInflater.from(mContext).inflate(R.layout.baike_site_category_list_child, null);
		((TextView) v.findViewById(R.id.childText)).setText(getChildText(child.get(groupPosition).get(childPosition)));
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<C> items = child.get(groupPosition);
		// For example, a top category with no subcategories has a null entry and reports 0.
		return items == null ? 0 : items.size();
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
		((TextView) v.findViewById(R.id.groupText)).setText(getGroupText(group.get(groupPosition)));
		ImageView indicator = (ImageView) v.findViewById(R.id.groupIndicator);
		// The no-children check comes first, so an expanded empty group still shows arrow_no.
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
		// Ids are positions, so they do not follow items when the lists change.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}

/*
 * Feeds a two-level menu into an ExpandableListView: groups come from one list, and the children
 * of group i come from the i-th entry of a parallel list of lists. Each row is built from a fresh
 * layout and styled by comparing its position with a stored selected group and child. The
 * highlight therefore moves only after setCurrentItem is called and the list redraws. Groups
 * without children act as plain buttons with a no-arrow indicator and can be highlighted
 * themselves, while groups with children show a down or right arrow depending on whether they are
 * expanded.
 */
package com.vallavex.qiye.Module.Common.UI.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavex.qiye.Module.Common.Menu.MenuModle;
import com.vallavex.qiye.sdrxyy.R;

import java.util.List;

/** 常用菜单的Adapter */
public class MenuAdapter extends BaseExpandableListAdapter
{
	Context parentContext;
	List<MenuModle> group;
	List<List<MenuModle>> child;
	/**
	 * Both start at -1, which matches no position, so nothing is highlighted until setCurrentItem
	 * is called.
	 */
	private int currentGroupItem = -1, currentChildItem = -1;

	public MenuAdapter(Context parentContext, List<MenuModle> group, List<List<MenuModle>> child)
	{
		this.parentContext = parentContext;
		this.group = group;
		this.child = child;
	}

	/**
	 * Only stores the positions; the new highlight appears once the list rebinds its rows, for
	 * example after notifyDataSetChanged. setCurrentItem(1, 2) highlights child 2 of group 1,
	 * while setCurrentItem(3, -1) highlights group 3 only if that group has no children.
	 */
	public void setCurrentItem(int currentGroupItem, int currentChildItem)
	{
		this.currentGroupItem = currentGroupItem;
		this.currentChildItem = currentChildItem;
	}

	public Object getChild(int groupPosition, int childPosition)
	{
		return child.get(groupPosition).get(childPosition);
	}

	/**
	 * The id is the child position alone, so children in different groups share ids, and
	 * hasStableIds returns false to match.
	 */
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		String content = child.get(groupPosition).get(childPosition).getName();

		return getGenericChildView(groupPosition, childPosition, content);
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
	 */
	public int getChildrenCount(int groupPosition)
	{
		// A null inner list counts as zero children, which also makes getGenericGroupView treat
		// that group as a childless button.
		List<?> c = this.child.get(groupPosition);
		return c != null ? c.size() : 0; // 先检查子项是否为空
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroup(int)
	 */
	public Object getGroup(int groupPosition)
	{
		return this.group == null ? null : this.group.get(groupPosition);
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroupCount()
	 */
	public int getGroupCount()
	{
		return this.group == null ? 0 : this.group.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroupId(int)
	 */
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View, android.view.ViewGroup)
	 */
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		String content = this.group.get(groupPosition).getName();
		return getGenericGroupView(content, isExpanded, groupPosition);
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#hasStableIds()
	 */
	public boolean hasStableIds()
	{
		return false;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	/** 子项目 */
	public View getGenericChildView(int groupPosition, int childPosition, String ChildTitle)
	{
		// 初始化变量
		View contentView = null;
		// A new row is inflated on every call and convertView is not reused, so the background set
		// below always starts from the layout's default.
		try
		{
			// 初始化View
			contentView = LayoutInflater.from(parentContext).inflate(R.layout.item_common_menucontrol_list_child, null);
			// 初始化控件
			final TextView TextViewtitle = (TextView) contentView.findViewById(R.id.childText);
			// 设置正在被点的菜单样式
			if (currentGroupItem == groupPosition && currentChildItem == childPosition)
			{
				// Both the group and the child position must match the stored selection for this
				// background.
				contentView.setBackgroundResource(R.drawable.menubutton_child_2_p);// 选中后的记录
			}
			else
			{
				contentView.setBackgroundResource(R.drawable.article_category_chrild_bg);
			}

			// 设置标题
			TextViewtitle.setText(ChildTitle);
			return contentView;
		}
		catch (Exception e)
		{
			// Any failure is logged and the view built so far is returned, which is null if
			// inflation itself failed.
			Log.e(this.getClass().getName(), e.getMessage(), e);
			return contentView;
		}
	}

	/** 父项目 */
	public View getGenericGroupView(String groupTitle, boolean isExpanded, int groupPostion)
	{
		// 初始化变量
		View contentView = null;
		try
		{
			// 初始化View
			contentView = LayoutInflater.from(parentContext).inflate(R.layout.item_common_menucontrol_list_group, null);// 初始化控件
			final TextView TextViewtitle = (TextView) contentView.findViewById(R.id.groupText);
			final ImageView indicator = (ImageView) contentView.findViewById(R.id.groupIndicator);
			// 设置箭头
			if (this.getChildrenCount(groupPostion) == 0)
			{
				// A childless group is highlighted by group position alone, since there is no
				// child to match; groups with children keep the layout's own background.
				if (currentGroupItem == groupPostion)
				{
					contentView.setBackgroundResource(R.drawable.menubutton_child_2_p);
				}
				else
				{
					contentView.setBackgroundResource(R.drawable.public_menu_button);// 一般背景样式
				}
				indicator.setImageResource(R.drawable.arrow_no);
			}
			else if (isExpanded)
			{
				indicator.setImageResource(R.drawable.arrow_blue_down);
			}
			else
			{
				indicator.setImageResource(R.drawable.arrow_blue_right);
			}
			// 设置标签
			setGroupTextView(TextViewtitle, contentView, groupTitle, groupPostion);

			return contentView;
		}
		catch (Exception e)
		{
			Log.e(this.getClass().getName(), e.getMessage(), e);
			return contentView;
		}
	}

	/** 设置组名称 */
	private void setGroupTextView(TextView TextViewtitle, View grouplayoutMain, String groupTitle, int groupPostion)
			throws Exception
	{
		TextViewtitle.setText(groupTitle);
	}
}

/*
 * Shows top categories as groups and their subcategories as children, by catname for both;
 * TreeNode is the node type that InfoMuluData builds.
 */
package com.vallavex.qiye.Module.InfoConsulting.UI.Adapter;

import android.content.Context;

import com.vallavex.qiye.Module.Common.UI.Adapter.CategoryListAdapter;

import java.util.List;

/**
 * 文章栏目目录：组为一级栏目，子项为child中同一下标的二级栏目（没有二级栏目时为null）
 */
public class InfoMuluApater extends CategoryListAdapter<InfoMuluApater.TreeNode, InfoMuluApater.TreeNode> {

	/**
	 * 一个栏目
	 */
	public static class TreeNode {
		/**
		 * From the reply's "id".
		 */
		public int id;
		public String catname;
	}

	public InfoMuluApater(Context context, List<TreeNode> group, List<List<TreeNode>> child) {
		super(context, group, child);
	}

	@Override
	protected String getGroupText(TreeNode item) {
		return item.catname;
	}

	@Override
	protected String getChildText(TreeNode item) {
		return item.catname;
	}
}

/*
 * Parses a two-level category tree into the parallel lists that InfoMuluApater takes as group and
 * child: groupList[i] is a top category and childList[i] holds its subcategories or null. Both
 * fields are assigned together, only after a complete parse.
 */
package com.vallavex.qiye.Module.InfoConsulting.Data;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Module.InfoConsulting.UI.Adapter.InfoMuluApater.TreeNode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章栏目目录（两级）。请求失败时两个列表都为null；没有二级栏目的一级栏目，其子列表为null。
 */
public class InfoMuluData extends AbstractRequest {

	private List<TreeNode> groupList = null;
	private List<List<TreeNode>> childList = null;

	public InfoMuluData(String url) {
		super(url);
	}

	public List<TreeNode> getGroupList() {
		return groupList;
	}

	public List<List<TreeNode>> getChildList() {
		return childList;
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		JSONObject json = readReply(str, "获取文章类别失败");
		List<TreeNode> groups = new ArrayList<TreeNode>();
		List<List<TreeNode>> children = new ArrayList<List<TreeNode>>();
		JSONArray array = json.optJSONArray("value");
		int len = array == null ? 0 : array.length();
		for (int i = 0; i < len; i++) {
			JSONObject item = array.getJSONObject(i);
			groups.add(readNode(item));
			JSONArray sub = item.optJSONArray("children");
			// Stays null rather than empty when there are no subcategories, e.g. for "children":
			// []; the adapter counts that as zero children and draws no arrow.
			List<TreeNode> nodes = null;
			if (sub != null && sub.length() > 0) {
				nodes = new ArrayList<TreeNode>();
				for (int j = 0; j < sub.length(); j++) {
					nodes.add(readNode(sub.getJSONObject(j)));
				}
			}
			// Added for every group, even when null, so index i stays aligned with groups.
			children.add(nodes);
		}
		groupList = groups;
		childList = children;
	}

	private static TreeNode readNode(JSONObject item) throws JSONException {
		TreeNode node = new TreeNode();
		// id is required; catname defaults to "".
		node.id = item.getInt("id");
		node.catname = item.optString("catname");
		return node;
	}
}

/*
 * Pull-to-refresh container whose content is an ExpandableListView.
 */
package com.vallavex.qiye.Base.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PullToRefreshExpandListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

	public PullToRefreshExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		// The container's XML attributes are passed on, so list attributes in the same layout tag
		// reach the inner list.
		ExpandableListView listView = new ExpandableListView(context, attrs);
		// 与外层的id区分
		listView.setId(android.R.id.list);
		return listView;
	}
}

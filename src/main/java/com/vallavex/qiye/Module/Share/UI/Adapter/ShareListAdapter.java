/*
 * Binds a list of share-platform records to list rows, each showing the platform icon plus one of
 * three states: a bind button for an unbound platform, an expired label, or an on/off toggle. Row
 * children are found once and cached in a ListItem holder kept in the view's tag, so recycled rows
 * skip the lookups. Toggling a platform writes the change through getStatus first and only then
 * updates the record and beUsedCount. The owning ShareListUI sets beUsedCount and later compares
 * its send-success messages against it.
 */
package com.vallavex.qiye.Module.Share.UI.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavex.qiye.Module.Share.Data.WeiboAuthorizeInfo;
import com.vallavex.qiye.Module.Share.Data.WeiboShareUtilty;
import com.vallavex.qiye.Module.Share.Data.getStatus;
import com.vallavex.qiye.Module.Share.UI.ShareListUI;
import com.vallavex.qiye.sdrxyy.R;

import java.util.List;

public class ShareListAdapter extends BaseAdapter {
	/**
	 * Backing rows; ShareListUI refills this list in place in onResume and then calls
	 * notifyDataSetChanged.
	 */
	public List<WeiboAuthorizeInfo> weiboData;
	private Context context;
	private String userId;
	private Handler handler;
	/**
	 * Number of enabled platforms, seeded by the screen, moved by toggles and expired rows, and
	 * read by the screen to know when every enabled platform has sent.
	 */
	public int beUsedCount = 0;
	public int beBindCount = 0;

	public ShareListAdapter(Context context,
			List<WeiboAuthorizeInfo> weiboList, String userId, Handler handler) {
		this.weiboData = weiboList;
		this.context = context;
		this.userId = userId;
		this.handler = handler;
	}

	public int getCount() {
		return weiboData.size();
	}

	public WeiboAuthorizeInfo getItem(int position) {
		return weiboData.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Rebuilds a row's whole state from its record each time, because a recycled view still
	 * carries the previous row's visibility, text and listeners.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem mblogcount = null;
		View view = convertView;
		WeiboAuthorizeInfo sendobject = getItem(position);
		// The adapter must be built with a ShareListUI as its context; any other Context makes
		// this cast throw.
		ShareListUI activity = (ShareListUI) context;
		if (convertView == null) {
			view = activity.getLayoutInflater().inflate(R.layout.item_share, null);
			mblogcount = new ListItem();
			mblogcount.weiboImg = (ImageView) view
					.findViewById(R.id.iv_weibo_icon);
			mblogcount.mblogName = (TextView) view
					.findViewById(R.id.mblog_count_name);
			mblogcount.rb = (RadioButton) view.findViewById(R.id.rb_open_close);
			mblogcount.b_unbind = (Button) view.findViewById(R.id.b_unbind);
			mblogcount.rl_item_weibo = (RelativeLayout) view
					.findViewById(R.id.rl_item_weibo);
			mblogcount.ll_item_weibo = (LinearLayout) view
					.findViewById(R.id.ll_item_weibo);
			view.setTag(mblogcount);
		} else {
			mblogcount = (ListItem) view.getTag();
		}
		WeiboShareUtilty.setback2List(position, mblogcount.ll_item_weibo, weiboData);
		// All optional controls are hidden first so that each branch below only has to show its
		// own.
		mblogcount.rb.setVisibility(View.GONE);
		mblogcount.b_unbind.setVisibility(View.GONE);
		mblogcount.weiboImg.setVisibility(View.VISIBLE);
		mblogcount.mblogName.setVisibility(View.GONE);
		mblogcount.weiboImg.setBackgroundResource(sendobject.icon);
		// The states are tested in this order, so an unbound platform shows the bind button even
		// if it is also out of date.
		if (getStatus.statusUnbind(context, sendobject)) {
			mblogcount.b_unbind.setVisibility(View.VISIBLE);
			mblogcount.b_unbind.setText("绑定");
			mblogcount.b_unbind.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					WeiboShareUtilty.clickAuthorize(context,sendobject.plat_id);
				}
			});
		} else if (getStatus.statusOutDate(sendobject)) {
			mblogcount.b_unbind.setVisibility(View.VISIBLE);
			mblogcount.b_unbind.setText("过期");
			// An expired platform is updated in the database and, if it was on, counted out of the
			// enabled total.
			if (sendobject.be_used == 1)
				beUsedCount--;
			getStatus.statusUpdateDB(context, sendobject, userId);
		} else {
			mblogcount.rb.setVisibility(View.VISIBLE);
			// A be_used value other than 0 or 1 leaves the toggle's checked state and text as the
			// recycled view had them.
			if (sendobject.be_used == 0) {
				mblogcount.rb.setChecked(false);
				mblogcount.rb.setTextColor(Color.BLACK);
				mblogcount.rb.setText("已关");
			} else if (sendobject.be_used == 1) {
				mblogcount.rb.setChecked(true);
				mblogcount.rb.setTextColor(Color.BLACK);
				mblogcount.rb.setText("已开");
			}
		}
		mblogcount.mblogName.setText(sendobject.plat_name);
		mblogcount.rl_item_weibo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getStatus.statusUnbindCheck(sendobject, handler);
			}
		});
		// mblogcount is assigned more than once, so the click listener needs this final copy to
		// reach the holder.
		final ListItem item = mblogcount;
		mblogcount.rb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count and be_used change only when the database update succeeds, and the
				// toggle shows be_used afterwards. The count is clamped so it never drops below
				// zero.
				if (sendobject.be_used == 0) {
					if (getStatus.statusBeUsed(context, sendobject, userId)) {
						sendobject.be_used = 1;
						beUsedCount++;
					}
					item.rb.setChecked(sendobject.be_used == 1);
					item.rb.setText(sendobject.be_used == 1 ? "已开" : "已关");
				} else {
					if (getStatus.statusUnUsed(context, sendobject.plat_id,userId)) {
						sendobject.be_used = 0;
						beUsedCount--;
						if (beUsedCount < 0) {
							beUsedCount = 0;
						}
					}
					item.rb.setChecked(sendobject.be_used == 1);
					item.rb.setText(sendobject.be_used == 1 ? "已开" : "已关");
				}
			}
		});
		return view;
	}

	/**
	 * Holder for one row's child views, created with the row and stored in its tag.
	 */
	class ListItem {
		ImageView weiboImg;
		TextView mblogName;
		RadioButton rb;
		Button b_unbind;
		RelativeLayout rl_item_weibo;
		LinearLayout ll_item_weibo;
	}
}

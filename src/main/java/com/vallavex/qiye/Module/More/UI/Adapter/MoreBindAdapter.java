/*
 * Feeds a list view of share platforms, one row per WeiboAuthorizeInfo, each with a platform name
 * and a button that reads 绑定 or 解绑. getView reuses row views through a ViewHolder kept in the view
 * tag. It picks a top, center or bottom background by position and sets the button from
 * binding_state and getStatus.statusOutDate. A click either starts authorization through
 * WeiboShareUtilty.clickAuthorize or unbinds through getStatus.statusUnUbind, then marks the item
 * unbound in memory. The owning screen may replace the list in partys and then call
 * notifyDataSetChanged.
 */
package com.vallavex.qiye.Module.More.UI.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavex.qiye.Module.Share.Data.WeiboAuthorizeInfo;
import com.vallavex.qiye.Module.Share.Data.WeiboIcon;
import com.vallavex.qiye.Module.Share.Data.WeiboShareUtilty;
import com.vallavex.qiye.Module.Share.Data.getStatus;
import com.vallavex.qiye.sdrxyy.R;

import java.util.List;

public class MoreBindAdapter extends BaseAdapter{

	/**
	 * Read by getCount, getItem and getView on each call, so a list swapped in here takes effect
	 * at the next notifyDataSetChanged; MoreBindUI replaces it on resume.
	 */
	public List<WeiboAuthorizeInfo> partys;
	private Context context;
	private String user_id;
	public MoreBindAdapter(Context context, 
			List<WeiboAuthorizeInfo> socialList, String user_id) {
		this.context = context;
		this.user_id = user_id;
		this.partys = socialList;
	}

	@Override
	public int getCount() {
		return partys.size();
	}

	@Override
	public WeiboAuthorizeInfo getItem(int position) {
		return partys.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids do not stay with an item when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final WeiboAuthorizeInfo sendobject = getItem(position);
		final ViewHolder holder ;
		if (view == null) {
			// The context is cast to Activity to reach its inflater, so the adapter must be built
			// with an Activity or this line throws ClassCastException.
			view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_more_bind, null);
			holder = new ViewHolder();
			holder.mblogName = (TextView) view.findViewById(R.id.tv_more_count_name);
			holder.fl = (android.widget.FrameLayout)view.findViewById(R.id.more_bind_fl);
			holder.iv = (android.widget.ImageView)view.findViewById(R.id.more_bind_iv);
			holder.b   = (android.widget.Button)view.findViewById(R.id.more_bind_b);
			holder.rl  = (RelativeLayout)view.findViewById(R.id.rl_more_sharetoitem);
			holder.b_unbind  = (android.widget.Button)view.findViewById(R.id.more_bind_b_unbind);
			// Storing the holder in the tag lets a recycled row skip the findViewById lookups in
			// this branch.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// With three items, rows 0, 1 and 2 get table_top, table_center and table_bottom. A single
		// item is both first and last but gets table_top, because position 0 is tested first.
		if (position == 0) {
			holder.rl.setBackgroundResource(R.drawable.table_top);
		}
		else 
			if (position == partys.size() - 1)
				holder.rl.setBackgroundResource(R.drawable.table_bottom);
		else {
			holder.rl.setBackgroundResource(R.drawable.table_center);
		}
		holder.fl.setVisibility(View.GONE);
		holder.b_unbind.setVisibility(View.VISIBLE);
		// The row shows 解绑 only when binding_state is 1 and the binding has not expired. An
		// expired binding still has binding_state 1 but shows 绑定, and a click on it authorizes
		// again as for an unbound platform.
		if(sendobject.binding_state==1){//判断是否绑定过
			if(getStatus.statusOutDate(sendobject)){//绑定之后判断绑定时间是否过期
				holder.b_unbind.setBackgroundResource(R.drawable.btn_share_bind);
				holder.b_unbind.setTextColor(Color.BLACK);
				holder.b_unbind.setText("绑定");
				
			}else{
				holder.b_unbind.setBackgroundResource(R.drawable.btn_share_unbind);
				holder.b_unbind.setTextColor(Color.BLACK);
				holder.b_unbind.setText("解绑");
			}
		}else{
			holder.b_unbind.setBackgroundResource(R.drawable.btn_share_bind);
			holder.b_unbind.setTextColor(Color.BLACK);
			holder.b_unbind.setText("绑定");
		}
		holder.mblogName.setText(sendobject.plat_name);
		// Each bind sets a new listener that captures this row's item and holder, replacing the
		// listener left by the previous item on a recycled view.
		holder.b_unbind.setOnClickListener(new Button.OnClickListener() {
			@Override 
			public void onClick(View v) {
				
				if(sendobject.binding_state==0 || getStatus.statusOutDate(sendobject)){//未绑定或绑定已过期：重新授权
					holder.b_unbind.setBackgroundResource(R.drawable.btn_share_bind);
					WeiboShareUtilty.clickAuthorize(context,sendobject.plat_id);
				}else{
					// Unbinding updates the in-memory item to unbound, so the row shows 绑定 without
					// reloading the list. Only a binding that has not expired takes this branch.
					int icon = WeiboIcon.getNIcon(sendobject.plat_id);
					// The icon from WeiboIcon.getNIcon is passed to statusUnUbind and also stored
					// on the item, so both use the same unbound icon.
					getStatus.statusUnUbind(context, sendobject, user_id, icon);
					sendobject.icon = icon;
					sendobject.binding_state = 0;sendobject.be_used = 0;
					holder.b_unbind.setBackgroundResource(R.drawable.btn_share_bind);
					holder.b_unbind.setTextColor(Color.BLACK);
					holder.b_unbind.setText("绑定");
				}
			}
		});
		return view;
	}
	
	class ViewHolder {
		TextView  	mblogName;
		android.widget.FrameLayout fl;
		android.widget.ImageView  iv; 
		android.widget.Button b;
		android.widget.Button b_unbind;
		RelativeLayout rl;
	}
	
	
	
}

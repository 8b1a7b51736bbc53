/*
 * Feeds an expandable list with shops as groups and each shop's telephone entries as children. The
 * group list and the outer child list are indexed in parallel, so child.get(i) holds the numbers
 * for group.get(i). Each row is inflated anew from its layout, without reusing convertView. The
 * group row picks its arrow from the child count and the expanded flag, and binding errors are
 * only logged.
 */
package com.vallavex.qiye.Module.PhoneBooking.UI.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavex.qiye.Base.Model.BookingShopInfo;
import com.vallavex.qiye.Base.Model.EnterpriseShopTel;
import com.vallavex.qiye.sdrxyy.R;

import java.util.List;

public class PhoneBookingAdapter extends BaseExpandableListAdapter {
	List<BookingShopInfo>group;
	/**
	 * One inner list per group, at the same index as its shop in group; a null inner list counts
	 * as zero children.
	 */
	List<List<EnterpriseShopTel>>child;
	float textSize;
	Context parentContext;
    int viewHeight = 50;
    
    /**
     * Leaves both lists and the context null, so getGroupCount and getChildrenCount report zero.
     */
    public PhoneBookingAdapter(){
    }
    public PhoneBookingAdapter(Context context, List<BookingShopInfo> group, List<List<EnterpriseShopTel>>child) {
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
		// Ids are plain positions and shift whenever the lists change, which agrees with
		// hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		EnterpriseShopTel phone = child.get(groupPosition).get(childPosition);
		return getGenericChildView(phone);
	}

	@Override
	public int getChildrenCount(int groupPosition) { 
        // A null or empty outer list means no children for any group; otherwise it must have an
        // entry at groupPosition, or get throws.
        if (null == child || child.size() == 0) return 0;
        List<EnterpriseShopTel> childList = child.get(groupPosition);
        return (childList != null)?childList.size():0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (null == group) return null;
		return group.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		if (null == group) return 0;
		return group.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String value = group.get(groupPosition).shop_name;
		return getGenericGroupView(value, isExpanded, groupPosition);
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	
	public View getGenericChildView(EnterpriseShopTel phone) {
		View v = null;
		try {
			// Inflating with a null root gives a detached view, so layout_ attributes on the
			// layout's root element are not applied.
			v = LayoutInflater.from(parentContext).inflate(R.layout.item_phone_booking_child, null);
			TextView text_type = (TextView)v.findViewById(R.id.TV_child_type);
			TextView text_tel = (TextView)v.findViewById(R.id.TV_child_tel);
			ImageView view = (ImageView)v.findViewById(R.id.IV_child_clickcall_img);
			text_type.setText(phone.telephone_type+":");
			text_tel.setText(phone.telephone);
			
		} catch (Exception e) {
			// The caller then gets null if inflation failed, or a partly filled row if a later
			// step failed.
			Log.e(getClass().getName(), e.getMessage(), e);
		}
		
		return v;
	}
	
	public View getGenericGroupView(String name, boolean isExpanded, int groupPosition) {
		View v = null;
		try {
			v = LayoutInflater.from(parentContext).inflate(R.layout.item_phone_booking_group, null);
		 
			TextView text = (TextView) v.findViewById(R.id.TV_enterprise_tel_group);
			
			ImageView image = (ImageView) v.findViewById(R.id.IV_enterprise_tel_groupIndicator);
	        // Zero children show arrow_no whatever isExpanded says; otherwise the arrow points
	        // down when expanded and right when collapsed.
	        int groupCount = getChildrenCount(groupPosition);
	        if (groupCount == 0) {
	        	image.setImageResource(R.drawable.arrow_no);
	        } else if (isExpanded) {
	        	image.setImageResource(R.drawable.arrow_blue_down);
	        } else {
	        	image.setImageResource(R.drawable.arrow_blue_right);
	        }
	        
	        setGroupTextView(text, v, name, groupPosition);
		}catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
		return v;
	}
	
	private void setGroupTextView(TextView text, View parent,String name, int groupPosition) throws Exception {
        text.setText(name);
	}

}

/*
 * Binds booking-history records to list rows, reusing recycled rows through a ViewHolder kept in
 * each row's tag. For each row it fills the shop name and the type, status and remarks with fixed
 * labels. It parses the time string with a shared formatter and shows the result of
 * ConvertUtils.getTimePassed, or the raw string when parsing fails.
 */
package com.vallavex.qiye.Module.Booking.UI.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vallavex.qiye.Base.Model.YuyueHistroy;
import com.vallavex.qiye.Base.Utils.ConvertUtils;
import com.vallavex.qiye.sdrxyy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BookHistroyAdapter extends ArrayAdapter<YuyueHistroy> {

	/**
	 * One formatter instance serves every getView call on this adapter. A time string laid out
	 * differently from this pattern, for example one missing the seconds field, throws
	 * ParseException and takes the raw-text fallback below.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public BookHistroyAdapter(Context context,
			List<YuyueHistroy> histroys) {
		// Resource id 0 is passed because getView inflates its own row layout, so ArrayAdapter's
		// default view creation is never used; the list object itself backs the adapter.
		super(context, 0, histroys);
	}

	/**
	 * These three overrides only delegate to ArrayAdapter, so the item id equals the position.
	 */
	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public YuyueHistroy getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The adapter must be built with an Activity as its context, or this cast throws
		// ClassCastException.
		final Activity activity = (Activity) getContext();
		final YuyueHistroy histroy = getItem(position);
		final ViewHolder viewHolder;
		// A new row and holder are made only when the list has no recycled view to offer;
		// otherwise the existing holder is reused without another findViewById lookup.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_book_histroy, null);

			viewHolder = new ViewHolder();
			viewHolder.mTextViewShopName = (TextView) convertView
					.findViewById(R.id.histroy_shop_name);
			viewHolder.mTextViewYuyueTime = (TextView) convertView
					.findViewById(R.id.histroy_shop_time);
			viewHolder.mTextViewYuyueType = (TextView) convertView
					.findViewById(R.id.histroy_shop_type);
			viewHolder.mTextViewYuyueStatus = (TextView) convertView
					.findViewById(R.id.histroy_shop_status);
			viewHolder.mTextViewRemarks = (TextView) convertView
					.findViewById(R.id.histroy_shop_remarks);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every field is set on every call, because a recycled row still shows the previous item's
		// text.
		viewHolder.mTextViewShopName
				.setText(histroy.shop_name);

		try {
			Date dateQT = sdf.parse(histroy.time);
			viewHolder.mTextViewYuyueTime.setText(ConvertUtils.getTimePassed(dateQT));
		} catch (ParseException e) {
			viewHolder.mTextViewYuyueTime.setText(histroy.time);
		}

		// String concatenation renders a null field as the text "null" after the label.
		viewHolder.mTextViewYuyueType.setText("预约类型:"+histroy.type);
		viewHolder.mTextViewYuyueStatus.setText("预约状态:"+histroy.status);
		viewHolder.mTextViewRemarks.setText("备注:"+histroy.remarks);

		return convertView;
	}

	/**
	 * Static so a holder keeps no reference to the adapter.
	 */
	private static class ViewHolder {
		private TextView mTextViewShopName;
		private TextView mTextViewYuyueTime;
		private TextView mTextViewYuyueType;
		private TextView mTextViewYuyueStatus;
		private TextView mTextViewRemarks;
	}

}

/*
 * Draws one Baidu map marker per branch shop and shows a popup bubble for the tapped marker.
 * mGeoList and mInfoList are parallel lists matched by index: populate() reads markers through
 * size() and createItem, and onTap(int) uses the same index to look up the shop info. The overlay
 * drives views owned by ShopUI directly (mMapView, mPopView, popView_tv, popView_Iv), so they must
 * exist before a tap. Tapping a marker positions and fills the bubble, and tapping the bubble's
 * image opens ShopDetailUI; any map tap first hides the bubble.
 */
package com.vallavex.qiye.Module.BranchShop;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.vallavex.qiye.Base.Model.BranchStoreInfo;
import com.vallavex.qiye.Module.BranchShop.UI.ShopDetailUI;
import com.vallavex.qiye.Module.BranchShop.UI.ShopUI;
import com.vallavex.qiye.sdrxyy.R;

import java.util.List;

public class MapOverItemOverlay extends ItemizedOverlay<OverlayItem> {
	List<OverlayItem> mGeoList; // 所有OverlayItem（Geo坐标）
	List<BranchStoreInfo> mInfoList; // 与OverlayItem对应的分店信息
	private Drawable marker;
	ShopUI mActivity;
	int cId;

	public MapOverItemOverlay(Drawable marker, List<OverlayItem> geoList,
			List<BranchStoreInfo> infoList, ShopUI context) {
		// boundCenterBottom sets the marker bounds so that its bottom centre sits on the geo
		// point.
		super(boundCenterBottom(marker));
		this.marker = marker;
		this.mGeoList = geoList;
		this.mInfoList = infoList;
		this.mActivity = context;
		// 调用此方法来填充所有的OverlayItem
		// 他将会调用createItem(int)和 size()两个方法
		// 来获得需要在地图上显示的item，并在内部进行缓存，方便显示
		populate();
	}

	/**
	 * Call this after changing mGeoList so populate() reads the new size and items again.
	 */
	public void updateOverlay() {
		populate();
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);
		boundCenterBottom(marker);
	}

	@Override
	protected OverlayItem createItem(int i) {
		// mInfoList must hold at least as many entries as mGeoList, in the same order, because
		// onTap reads both lists with this index.
		return mGeoList.get(i);
	}

	@Override
	public int size() {
		// 返回所有OverlayItem的数量
		return mGeoList.size();
	}

	@Override
	protected boolean onTap(final int index) {
		// info is final because the click listener below reads it after this method returns.
		final BranchStoreInfo info = mInfoList.get(index);
		setFocus(mGeoList.get(index));
		GeoPoint pt = mGeoList.get(index).getPoint();
		// 底部居中对齐
		mActivity.mMapView.updateViewLayout(mActivity.mPopView,
				new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, pt,
						MapView.LayoutParams.BOTTOM_CENTER));
		mActivity.mPopView.setVisibility(View.VISIBLE);
		LinearLayout ll = (LinearLayout) mActivity.mPopView
				.findViewById(R.id.layout_popup);
		// This drawable is loaded only to measure its height, so the bubble's bottom margin equals
		// the icon height and the bubble sits above the marker.
		Drawable marker = mActivity.getResources().getDrawable(
				R.drawable.ic_qiye_position);
		// 气泡底部留出标记图标的高度
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(0, 0, 0, marker.getIntrinsicHeight());
		ll.setLayoutParams(params);
		// The bubble text comes from the marker's snippet, not from the shop info.
		mActivity.popView_tv.setText(mGeoList.get(index).getSnippet());

		// The listener is replaced on every tap, so the bubble always opens the most recently
		// tapped shop.
		mActivity.popView_Iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, ShopDetailUI.class);
				intent.putExtra("shop_id", info.getId());
				intent.putExtra("shop_name", info.getName());
				// The marker index travels as currentId, and FROMMAP tells the detail screen it
				// was opened from the map.
				intent.putExtra("currentId", index);
				intent.putExtra("fromFlag", ShopDetailUI.FROMMAP);
				mActivity.startActivity(intent);
			}
		});

		// Returning true marks the marker tap as handled.
		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mMapView) {
		// 点击地图时隐藏气泡
		mActivity.mPopView.setVisibility(View.GONE);
		// The bubble is hidden on every map tap before the base class handles it.
		return super.onTap(pt, mMapView);
	}
}

/*
 * Shows a single text popup on a Baidu map, drawn above a marker at a chosen point. addOverlay
 * copies the item's snippet into an inflated layout, renders that layout to a bitmap and stores it
 * as the marker of the one held item. draw projects that item's point to screen pixels and paints
 * the bitmap there, and dismiss clears the item. A tap on the popup is passed to the listener
 * given to setPopupViewListener.
 */
package com.vallavex.qiye.Base.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;
import com.vallavex.qiye.sdrxyy.R;

public class MapPopupView extends ItemizedOverlay<OverlayItem> {
	Context mContext;
	LinearLayout mPopupView;
	TextView mPopTitle;
	int mIconHeight;
	Paint mPaint;
	PopupViewTapListener listener;

	public MapPopupView(Context context, Drawable marker) {
		super(boundCenterBottom(marker));
		mContext = context;
		// 用context获取LayoutInflater对象
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 把布局展开成View对象
		mPopupView = (LinearLayout) inflater.inflate(
				R.layout.plug_brachshop_map_popup_view, null);
		mPopTitle = (TextView) mPopupView.findViewById(R.id.tv_popup_title);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		// The marker icon's height is kept so the popup bitmap can later be lifted clear of the
		// icon.
		mIconHeight = marker.getIntrinsicHeight();
		populate();
	}

	/**
	 * 设置弹出pop被点击事件
	 */
	public void setPopupViewListener(PopupViewTapListener listener) {
		this.listener = listener;
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlayItem;
	}

	@Override
	public int size() {
		// The overlay holds at most one item, so createItem can return the field for any index.
		return mOverlayItem == null ? 0 : 1;
	}

	/**
	 * 添加popup点
	 */
	public void addOverlay(OverlayItem infoItem) {
		if (null != infoItem) {
			String title = infoItem.getSnippet();
			if (!TextUtils.isEmpty(title)) {
				mPopTitle.setVisibility(View.VISIBLE);
				StringBuilder sb = new StringBuilder();
				// A 40-character snippet becomes its first 15 characters, a newline and characters
				// 15 to 28 (14 characters), and the rest is dropped. A 20-character snippet keeps
				// its last 5 characters on the second line.
				if (title.length() >= 15) {
					sb.append(title.substring(0, 15)).append("\n");
					if (title.substring(15).length() >= 15)
						sb.append(title.substring(15, 29));
					else
						sb.append(title.substring(15));
				} else {
					sb.append(title);
				}
				mPopTitle.setText(sb.toString());
			}// end if
			// With the drawing cache on and an unspecified measure, the layout takes its natural
			// size before it is rendered to a bitmap.
			mPopupView.setDrawingCacheEnabled(true);
			mPopupView.measure(MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED));
			mPopupView.layout(0, 0, mPopupView.getMeasuredWidth(),
					mPopupView.getMeasuredHeight());
			mPopupView.buildDrawingCache();
			Bitmap popupBitmap = mPopupView.getDrawingCache();
			Drawable marker = new BitmapDrawable(popupBitmap);
			// For a 200x60 bitmap and a 40-pixel icon, the bounds are (-100,-100,100,-40), so the
			// popup is centred and its bottom edge sits on top of the icon.
			marker.setBounds(-popupBitmap.getWidth() / 2, -popupBitmap
					.getHeight()
					- mIconHeight, popupBitmap.getWidth() / 2, -mIconHeight);
			mOverlayItem = new OverlayItem(infoItem.getPoint(), "", "");
			mOverlayItem.setMarker(marker);
			populate();
		}// end if
	}// end addOverlay

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (null != mOverlayItem) {
			Projection projection = mapView.getProjection();
			Point point = projection.toPixels(mOverlayItem.getPoint(), null);
			drawAt(canvas, mOverlayItem.getMarker(0), point.x, point.y + 5,
					false);
		}
	}

	public void dismiss() {
		mOverlayItem = null;
		mPopupView.setDrawingCacheEnabled(false);
		// Clearing the focused index before populate leaves no focus on the item that was just
		// removed.
		setLastFocusedIndex(-1);
		populate();
	}

	@Override
	protected boolean onTap(int i) {
		listener.onPopupViewTap();
		return true;
	}

	OverlayItem mOverlayItem;

	public interface PopupViewTapListener {
		void onPopupViewTap();
	}

}

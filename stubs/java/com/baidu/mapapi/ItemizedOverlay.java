/*
 * Stand-in for the Baidu Map SDK 1.x ItemizedOverlay: a layer of markers. populate() reads the
 * subclass's items through size() and createItem(int) and keeps them; draw() puts each marker (its
 * own or the default one) on its point, the focused item on top; a tap inside a marker's bounds goes
 * to onTap(int) with the item's index.
 */
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable mDefaultMarker;
	private final List<Item> mItems = new ArrayList<Item>();
	private int mLastFocusedIndex = -1;

	public ItemizedOverlay(Drawable defaultMarker) {
		mDefaultMarker = defaultMarker;
	}

	/** Sets the bounds so that the marker's bottom centre sits on the point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int w = marker.getIntrinsicWidth();
		int h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		mItems.clear();
		int n = size();
		for (int i = 0; i < n; i++) {
			mItems.add(createItem(i));
		}
	}

	protected void setLastFocusedIndex(int i) {
		mLastFocusedIndex = i;
	}

	public void setFocus(Item item) {
		mLastFocusedIndex = mItems.indexOf(item);
	}

	/** Called with the index of the tapped item; true when the tap was handled. */
	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		Point tap = mapView.getProjection().toPixels(pt, null);
		// Topmost first: the focused item, then from the last drawn down.
		int focused = focusedIndex();
		if (focused >= 0 && hits(mapView, mItems.get(focused), tap)) {
			return onTap(focused);
		}
		for (int i = mItems.size() - 1; i >= 0; i--) {
			if (hits(mapView, mItems.get(i), tap)) {
				return onTap(i);
			}
		}
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		int focused = focusedIndex();
		for (int i = 0; i < mItems.size(); i++) {
			if (i != focused) {
				drawItem(canvas, mapView, mItems.get(i), shadow);
			}
		}
		if (focused >= 0) {
			drawItem(canvas, mapView, mItems.get(focused), shadow);
		}
	}

	private int focusedIndex() {
		return mLastFocusedIndex < mItems.size() ? mLastFocusedIndex : -1;
	}

	private boolean hits(MapView mapView, Item item, Point tap) {
		Point p = mapView.getProjection().toPixels(item.getPoint(), null);
		return markerOf(item).getBounds().contains(tap.x - p.x, tap.y - p.y);
	}

	private void drawItem(Canvas canvas, MapView mapView, Item item, boolean shadow) {
		Point p = mapView.getProjection().toPixels(item.getPoint(), null);
		drawAt(canvas, markerOf(item), p.x, p.y, shadow);
	}

	private Drawable markerOf(Item item) {
		Drawable marker = item.getMarker(0);
		return marker != null ? marker : mDefaultMarker;
	}
}

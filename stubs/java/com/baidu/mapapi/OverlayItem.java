/*
 * Stand-in for the Baidu Map SDK 1.x OverlayItem: one marked point of an ItemizedOverlay, with its
 * snippet text and an optional marker of its own.
 */
package com.baidu.mapapi;

import android.graphics.drawable.Drawable;

public class OverlayItem {
	private final GeoPoint mPoint;
	private final String mSnippet;
	private Drawable mMarker;

	/** The title is not shown by the stand-in. */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		mPoint = point;
		mSnippet = snippet;
	}

	public GeoPoint getPoint() {
		return mPoint;
	}

	public String getSnippet() {
		return mSnippet;
	}

	public void setMarker(Drawable marker) {
		mMarker = marker;
	}

	/** The item's own marker, null when it uses the overlay's default; one for every state. */
	public Drawable getMarker(int stateBitset) {
		return mMarker;
	}
}
